/*
 * Maps a competition and its standing to the small values the UI needs: a participation state, a
 * display name, a rank text and several yes/no checks. All members are stateless and reached
 * through the single INSTANCE. Each accepts a null argument and returns a default for it. The
 * repository also uses toUserState to decide whether a stored competition changed.
 */
package app.competition.format;

import android.content.Context;

import app.competition.Competition;
import app.competition.ParticipationState;
import app.competition.Standing;

import io.peltaren.safedriving.R;
import io.peltaren.sdk.android.model.O7CompetitionStatus;
import io.peltaren.sdk.android.model.O7CompetitionUserStatus;

public final class CompetitionFormatter {
    public static final CompetitionFormatter INSTANCE = new CompetitionFormatter();

    private CompetitionFormatter() {
    }

    /**
     * Reads the competition status together with the user's status. An Offered user gets register
     * while Pending or Started; Accepted gives accepted before the start and running after it;
     * Finished gives won or lost. Every other pair, such as Finished with Offered, falls through
     * to notExist.
     */
    public final ParticipationState toUserState(Competition competition) {
        if (competition == null) {
            return ParticipationState.notExist;
        }

        O7CompetitionStatus status = competition.readStatus();
        O7CompetitionUserStatus userStatus = competition.readParticipation().getStatus();
        if (status == O7CompetitionStatus.Pending && userStatus == O7CompetitionUserStatus.Offered) {
            return ParticipationState.register;
        } else if (status == O7CompetitionStatus.Pending && userStatus == O7CompetitionUserStatus.Accepted) {
            return ParticipationState.accepted;
        } else if (status == O7CompetitionStatus.Started && userStatus == O7CompetitionUserStatus.Offered) {
            return ParticipationState.register;
        } else if (status == O7CompetitionStatus.Started && userStatus == O7CompetitionUserStatus.Accepted) {
            return ParticipationState.running;
        } else if (status == O7CompetitionStatus.Finished && userStatus == O7CompetitionUserStatus.Won) {
            return ParticipationState.won;
        } else if (status == O7CompetitionStatus.Finished && userStatus == O7CompetitionUserStatus.Lost) {
            return ParticipationState.lost;
        }
        return ParticipationState.notExist;
    }

    public final String getDisplayName(Competition competition, Context context) {
        // A null competition falls back to the generic competition string resource.
        String string = competition != null ? competition.getName() : context.getString(R.string.competition);
        return string;
    }

    public final String formatRange(Standing standing) {
        if (standing == null) {
            return "";
        }

        // Equal values print once, otherwise they are joined with a dash: rank 3 and points 3 give
        // "3", while rank 2 and points 5 give "2-5".
        if (standing.readRank() == standing.readPoints()) {
            return standing.readRank() + "";
        }
        return standing.readRank() + "-" + standing.readPoints();
    }

    public final boolean hasStats(Competition competition) {
        // Reports no stats either when there is no competition or when it has zero recorded
        // sessions.
        if (competition == null || competition.readParticipation().readStats().readSessions() == 0) {
            return false;
        }

        return true;
    }

    public final boolean isStateEmpty(Competition competition) {
        // True for a null competition and also whenever the participation is qualified.
        return competition == null || competition.readParticipation().readQualified();
    }

    public final boolean hasTerms(Competition competition) {
        return competition != null && competition.readLinks() != null && competition.readLinks().getTerms() != null
                && !competition.readLinks().getTerms().isEmpty();
    }

    public final boolean hasTitle(Competition competition) {
        CharSequence title = null;
        if (competition != null && competition.readParticipation() != null
                && competition.readParticipation().readAward() != null) {
            title = competition.readParticipation().readAward().getTitle();
        }
        return title != null;
    }
}
