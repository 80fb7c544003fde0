/*
 * Names six participation stages, from not existing through registration and running to won or
 * lost.
 */
package app.competition;

public enum ParticipationState {
    notExist,
    register,
    accepted,
    running,
    won,
    lost
}
