/*
 * Keeps screen state that is shared around a selected competition: the competition itself, a
 * standings listener, a LiveData that pushes competitions to observers, and a two-state UI status.
 * The selected competition and the listener are plain fields that are only read back through their
 * getters, while the published competition and the status go through LiveData. The status starts
 * as Idle and can only move forward to Ready.
 */
package app.competition.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.competition.Competition;
import app.competition.Standing;

import java.util.Objects;

public final class CompetitionStatusViewModel extends ViewModel {
    private Competition competition;
    private Standing standingsListener;
    private final MutableLiveData<Competition> competitionData = new MutableLiveData<>();
    /**
     * Starts as Idle, so markReady has a state to move from before any observer attaches.
     */
    private final MutableLiveData<UiStatus> status = new MutableLiveData<>(UiStatus.Idle.INSTANCE);

    public final LiveData<UiStatus> getUiStatus() {
        return status;
    }

    public final Competition getSelectedCompetition() {
        return competition;
    }

    public final MutableLiveData<Competition> getCompetitionData() {
        return competitionData;
    }

    public final Standing getListener() {
        return standingsListener;
    }

    /**
     * setValue must run on the main thread, and it notifies observers even if the same competition
     * is set again.
     */
    public final void publishCompetition(Competition competition) {
        competitionData.setValue(competition);
    }

    /**
     * Unlike publishCompetition, this only stores the reference and notifies no one.
     */
    public final void setSelectedCompetition(Competition competition) {
        this.competition = competition;
    }

    public final void setListener(Standing standingsListener) {
        this.standingsListener = standingsListener;
    }

    /**
     * Moves Idle to Ready only once; calling it again while Ready leaves the status unchanged, so
     * observers see no second emission.
     */
    public final void markReady() {
        if (Objects.equals(status.getValue(), UiStatus.Idle.INSTANCE)) {
            status.setValue(UiStatus.Ready.INSTANCE);
        }
    }

    /**
     * The private constructor limits subclasses to the two nested types, so each status is one of
     * two singletons and Objects.equals compares identity.
     */
    public abstract static class UiStatus {
        private UiStatus() {}

        public static final class Idle extends UiStatus {
            public static final Idle INSTANCE = new Idle();

            private Idle() {}
        }

        public static final class Ready extends UiStatus {
            public static final Ready INSTANCE = new Ready();

            private Ready() {}
        }
    }
}
