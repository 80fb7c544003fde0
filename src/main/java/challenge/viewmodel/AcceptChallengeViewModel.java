/*
 * Tracks a one-way accept screen state in LiveData, starting at Idle. startLoading moves Idle to
 * Loading, onRefreshChanged moves Idle to Done when refreshing ends, and reset returns any state
 * to Idle. The three states are singletons compared with a null-safe equality, so each check is
 * effectively an identity test.
 */
package challenge.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.challenge.Challenge;

import kotlin.jvm.internal.Intrinsics;

public final class AcceptChallengeViewModel extends ViewModel {

  private final MutableLiveData<AcceptState> state;
  private Challenge challenge;
  /**
   * Set on the first successful startLoading and never cleared, not even by reset, so Loading is
   * entered at most once per view model instance.
   */
  private boolean loadStarted;

  public AcceptChallengeViewModel() {
    new MutableLiveData<>();
    state = new MutableLiveData<>(AcceptState.IdleState.INSTANCE);
  }

  public final LiveData<AcceptState> getState() {
    return state;
  }

  public final Challenge getChallenge() {
    return challenge;
  }

  public final void setChallenge(Challenge console) {
    this.challenge = console;
  }

  public final void reset() {
    // Skipping the set when already Idle avoids re-emitting the same value to observers.
    if (!Intrinsics.areEqual(state.getValue(), AcceptState.IdleState.INSTANCE)) {
      state.setValue(AcceptState.IdleState.INSTANCE);
    }
  }

  public final void startLoading() {
    if (!loadStarted && Intrinsics.areEqual(state.getValue(), AcceptState.IdleState.INSTANCE)) {
      loadStarted = true;
      state.setValue(AcceptState.LoadingState.INSTANCE);
    }
  }

  public final void onRefreshChanged(Boolean pullToRefresh) {
    if (pullToRefresh == null) return;

    // Only a false value while Idle counts; true, or any value while Loading or Done, leaves the
    // state unchanged.
    if (Intrinsics.areEqual(state.getValue(), AcceptState.IdleState.INSTANCE) &&
            Intrinsics.areEqual(pullToRefresh, false)) {
      state.setValue(AcceptState.DoneState.INSTANCE);
    }
  }

  public static abstract class AcceptState {
    /**
     * The private constructor limits subclasses to classes nested in this view model, which here
     * are the three singleton states.
     */
    private AcceptState() {}

    public static final class IdleState extends AcceptState {
      public static final IdleState INSTANCE = new IdleState();

      private IdleState() {

      }
    }

    public static final class LoadingState extends AcceptState {
      public static final LoadingState INSTANCE = new LoadingState();

      private LoadingState() {

      }
    }

    public static final class DoneState extends AcceptState {
      public static final DoneState INSTANCE = new DoneState();

      private DoneState() {

      }
    }
  }
}
