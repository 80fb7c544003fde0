/*
 * Exposes the repository's three remote-config values to the UI through trigger-driven LiveData.
 * Each request method sets its trigger to true. switchMap then calls the matching repository fetch
 * method and switches the exposed LiveData to the source it returns. A getter's observers receive
 * nothing until the matching request method has been called at least once. Because the triggers
 * use setValue, requests must come from the main thread.
 */
package app.remoteconfig;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import io.peltaren.safedriving.models.ExtraMenuItem;
import io.peltaren.safedriving.models.ManualRecording;

import java.util.List;

public final class RemoteConfigViewModel extends ViewModel {

    /**
     * Only updates to a trigger matter, not its Boolean value, since every request sets TRUE.
     */
    private final MutableLiveData<Boolean> learnMoreTrigger = new MutableLiveData<>();
    private final LiveData<String> learnMoreLinkData;

    private final MutableLiveData<Boolean> manualRecordingTrigger = new MutableLiveData<>();
    private final LiveData<ManualRecording> manualRecordingData;

    private final MutableLiveData<Boolean> menuItemsTrigger = new MutableLiveData<>();
    private final LiveData<List<ExtraMenuItem>> menuItemsData;

    /**
     * Ignores the trigger value and re-reads the learn-more link from the repository on each
     * trigger emission.
     */
    private static final class LearnMoreLinkMapper implements Function<Boolean, LiveData<String>> {

        private final FirebaseRemoteConfigRepository repository;

        LearnMoreLinkMapper(FirebaseRemoteConfigRepository repository) {
            this.repository = repository;
        }

        @Override
        public LiveData<String> apply(Boolean trigger) {
            return repository.fetchLearnMoreLink();
        }
    }

    /**
     * Like the link mapper, it ignores the trigger and re-reads the manual-recording value on each
     * emission.
     */
    private static final class ManualRecordingMapper implements Function<Boolean, LiveData<ManualRecording>> {

        private final FirebaseRemoteConfigRepository repository;

        ManualRecordingMapper(FirebaseRemoteConfigRepository repository) {
            this.repository = repository;
        }

        @Override
        public LiveData<ManualRecording> apply(Boolean trigger) {
            return repository.fetchManualRecording();
        }
    }

    private static final class MenuItemsMapper implements Function<Boolean, LiveData<List<ExtraMenuItem>>> {

        private final FirebaseRemoteConfigRepository repository;

        MenuItemsMapper(FirebaseRemoteConfigRepository repository) {
            this.repository = repository;
        }

        @Override
        public LiveData<List<ExtraMenuItem>> apply(Boolean trigger) {
            return repository.fetchExtraMenuItems();
        }
    }

    public RemoteConfigViewModel(FirebaseRemoteConfigRepository firebaseRemoteConfigRepository) {
        super();

        // switchMap calls the mapper only while the result has an active observer and the trigger
        // has a value. The repository returns the same LiveData every time, so repeated requests
        // keep one source and only re-set its value.
        learnMoreLinkData = Transformations
            .switchMap(
                learnMoreTrigger,
                new LearnMoreLinkMapper(firebaseRemoteConfigRepository)
            );
        manualRecordingData = Transformations
            .switchMap(
                manualRecordingTrigger,
                new ManualRecordingMapper(firebaseRemoteConfigRepository)
            );
        menuItemsData = Transformations
            .switchMap(
                menuItemsTrigger,
                new MenuItemsMapper(firebaseRemoteConfigRepository)
            );
    }

    public final LiveData<ManualRecording> getManualRecording() {
        return manualRecordingData;
    }

    public final LiveData<List<ExtraMenuItem>> getMenuItems() {
        return menuItemsData;
    }

    /**
     * Each call re-reads the active remote values, so calling it again after a fetch completes
     * refreshes the menu.
     */
    public final void requestMenuItems() {
        menuItemsTrigger.setValue(Boolean.TRUE);
    }

    public final LiveData<String> getLearnMoreLink() {
        return learnMoreLinkData;
    }

    public final void requestLearnMore() {
        learnMoreTrigger.setValue(Boolean.TRUE);
    }

    public final void requestManualRecording() {
        manualRecordingTrigger.setValue(Boolean.TRUE);
    }
}
