/*
 * Three request states: idle, waiting for a response, or responded.
 */
package io.peltaren.safedriving.enums;

public enum RequestStateEnum {
    IDLE,
    WAITING_RESPONSE,
    RESPONDED
}
