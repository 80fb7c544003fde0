package app.navigation

import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsEvents
import app.config.AppHelpers
import app.config.LocaleManager
import app.config.RuntimeParamsLoader
import app.config.UserPrefs
import io.peltaren.safedriving.activities.PortraitBaseActivity
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.onboarding.blepairing.PairViaBluetoothIntroActivity
import io.peltaren.safedriving.onboarding.general.OnBoardingFinishedActivity
import io.peltaren.safedriving.onboarding.locationandactivity.ActivityRecognitionHelper
import io.peltaren.safedriving.onboarding.locationandactivity.LocationAccessActivity
import io.peltaren.safedriving.onboarding.locationandactivity.LocationAccessRepositoryImplementation
import io.peltaren.safedriving.onboarding.locationandactivity.LocationPermissionActivity
import io.peltaren.safedriving.onboarding.locationandactivity.PermissionResult
import io.peltaren.safedriving.onboarding.locationandactivity.PermissionState
import io.peltaren.safedriving.onboarding.locationandactivity.PhysicalActivityPermissionActivity
import io.peltaren.sdk.android.O7Settings
import io.peltaren.sdk.android.enumeration.O7AppType
import io.peltaren.sdk.android.enumeration.O7TripRecordingMode
import io.peltaren.sdk.android.enumeration.O7VehicleType
import io.peltaren.sdk.android.model.O7ConnectedVehicle
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnBoardingViewModel(
        private val locationAccessRepository: LocationAccessRepositoryImplementation,
        private val activityRecognitionRepository: ActivityRecognitionHelper
) : ViewModel() {
    /**
     * SupervisorJob so that one failed coroutine does not cancel the others; onCleared cancels it,
     * which stops any permission flow still running after the ViewModel is gone.
     */
    private val job = SupervisorJob()
    /**
     * Permission and location work runs on Dispatchers.Default; each step that writes a LiveData
     * value switches to Dispatchers.Main first.
     */
    private val scope = CoroutineScope(Dispatchers.Default + job)
    /**
     * Stores the chosen app type both in the app's own preferences and in the SDK settings, so
     * both agree.
     */
    fun setAppType(context: Context, appType: O7AppType) {
        UserPrefs.updateDeviceSetUpData(context, appType)
        O7Settings.setApplicationType(context, appType)
    }

    /**
     * Passes the enum's value to the SDK through the application instance rather than the given
     * context.
     */
    fun setVehicleType(context: Context, vehicleType: O7VehicleType) {
        UserPrefs.updateDeviceSetUpData(context, vehicleType)
        O7Settings.setVehicleType(PeltaRenApplication.getInstance(), vehicleType.value)
    }

    /**
     * True only when the runtime params list more than one vehicle and fast-track sign-in gave no
     * vehicle type; for example, two vehicles with fastTrackSignInData null gives true, and one
     * vehicle gives false whatever the sign-in data.
     */
    fun isVehicleSelectionRequired(context: Context): Boolean {
        val peltaRenRuntimeParams = RuntimeParamsLoader.loadRuntimeParams(context)
        return peltaRenRuntimeParams.vehicles.size > 1 &&
                (PeltaRenApplication.getInstance().fastTrackSignInData == null || PeltaRenApplication.getInstance().fastTrackSignInData.vehicleType == null)
    }

    /**
     * Starts at Start, the idle state that requestLocationPermission maps to
     * handleIdleLocationPermissionState; Skip, Retry, Finish and GoToNextScreen are set later on
     * the main thread.
     */
    private val _locationPermissionState = MutableLiveData<NavigationEvent>(NavigationEvent.Start.instance)
    /**
     * Starts at Back, the idle state that requestActivityRecognitionPermission maps to the first
     * request; Close means a second request is due, and Home means the flow is done.
     */
    private val _activityRecognitionState = MutableLiveData<NavigationTarget>(NavigationTarget.Back.instance)
    val activityRecognitionState: LiveData<NavigationTarget>
        get() = _activityRecognitionState

    internal suspend fun showActivityRecognitionPermissionCautionDialog() {
        withContext(Dispatchers.Main) { _activityRecognitionState.value = NavigationTarget.Close.instance }
    }

    /**
     * retry selects Retry, otherwise Skip; on the next requestLocationPermission call both go to
     * the rationale handler, and Retry also lets the result be checked again.
     */
    internal suspend fun showLocationPermissionCautionDialog(retry: Boolean) {
        val action = if (retry) NavigationEvent.Retry.instance else NavigationEvent.Skip.instance
        withContext(Dispatchers.Main) { _locationPermissionState.value = action }
    }

    /**
     * Finish makes the next requestLocationPermission call request the permission without the
     * rationale shortcut.
     */
    internal suspend fun showLocationServiceInBgDialog() {
        withContext(Dispatchers.Main) { _locationPermissionState.value = NavigationEvent.Finish.instance }
    }

    /**
     * The flag is kept in the Bluetooth-pairing preference, which isBackgroundLocationPermitted
     * and goToNextScreenFromLocationPermission read back.
     */
    fun setBackgroundLocationEnabled(context: Context, backgroundLactionEnabled: Boolean) {
        UserPrefs.setSupportsBluetoothPairing(
                context,
                backgroundLactionEnabled
        )
    }

    /**
     * Read by handleIdleLocationPermissionState: 2 or more goes straight to the next screen, 1
     * shows the caution dialog with Skip, and 0 starts a real request.
     */
    var locationPermissionAttempts = 0
        private set

    @Synchronized
    fun setLocationPermissionAttempts(permissionAttempts: Int?, base: PortraitBaseActivity) {
        val attempts = permissionAttempts ?: 0
        locationPermissionAttempts = attempts
        if (locationPermissionAttempts > 0) {
            requestLocationPermission(base)
        }
    }

    val locationPermissionState: LiveData<NavigationEvent>
        get() = _locationPermissionState

    /**
     * Replaces the stored connected-vehicle list with a one-element list and sets recording mode
     * to connected vehicle, then reapplies the device default locale.
     */
    fun selectConnectedVehicle(context: Context, vehicle: O7ConnectedVehicle) {
        UserPrefs.setTripRecordingMode(context, O7TripRecordingMode.connectedVehicle)
        val vehicles: ArrayList<O7ConnectedVehicle> = ArrayList()
        vehicles.add(vehicle)
        UserPrefs.setAppConnectedVehicles(context, vehicles)
        LocaleManager.resolver.applyLocale(context, Locale.getDefault())
    }
    /**
     * Returns a new LiveData with no value; it receives the repository's result on the main thread
     * once the background call finishes.
     */
    fun enableLocation(activity: PortraitBaseActivity): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        scope.launch {
            val ret = locationAccessRepository.enableLocation(activity)
            withContext(Dispatchers.Main) { result.value = ret }
        }
        return result
    }

    /**
     * Branch order matters: each later branch assumes the earlier ones failed, so the first branch
     * also needs the stored pairing flag. With every check true but that flag false, the result is
     * OnBoardingFinishedActivity. Analytics are logged only on the two GPS branches, with the SDK
     * level as the os value.
     */
    fun resolveNextScreen(activity: PortraitBaseActivity): Class<*> {
        val isGpsOn = locationAccessRepository.isLocationEnabled(activity)
        val isLocationPermissionOn = locationAccessRepository.hasLocationPermission(activity)
        val isActivityPermissionOn = activityRecognitionRepository.checkActivityPermission(activity)
        return when {
            // All permissions on and Bluetooth pairing supported => Bluetooth pairing intro
            isActivityPermissionOn && isLocationPermissionOn && isGpsOn && isBackgroundLocationPermitted(activity) -> {
                PairViaBluetoothIntroActivity::class.java
            }
            // ACR on, LP on and GPS on => OnboardingFinishedActivity
            isActivityPermissionOn && isLocationPermissionOn && isGpsOn -> {
                OnBoardingFinishedActivity::class.java
            }

            // LP on and GPS on; Activity permission off => Activity screen
            isLocationPermissionOn && isGpsOn -> {
                PhysicalActivityPermissionActivity::class.java
            }
            // GPS on but LP off => LocationPermissionActivity
            isGpsOn -> {
                AnalyticsEvents.logEvent(activity, AnalyticsEvents.gpsEnabledStart, AnalyticsEvents.os, Build.VERSION.SDK_INT.toString())
                LocationPermissionActivity::class.java
            }

            // GPS off => LocationAccessActivity
            else -> {
                AnalyticsEvents.logEvent(activity, AnalyticsEvents.gpsDisabled, AnalyticsEvents.os, Build.VERSION.SDK_INT.toString())
                LocationAccessActivity::class.java
            }
        }
    }

    /**
     * Ignores GPS state and the pairing flag; with only location permission granted the result is
     * PhysicalActivityPermissionActivity.
     */
    fun resolvePostPermissionScreen(activity: PortraitBaseActivity): Class<*> {
        val isLocationPermissionOn = locationAccessRepository.hasLocationPermission(activity)
        val isActivityPermissionOn = activityRecognitionRepository.checkActivityPermission(activity)
        return when {
            isActivityPermissionOn && isLocationPermissionOn -> OnBoardingFinishedActivity::class.java
            isLocationPermissionOn -> PhysicalActivityPermissionActivity::class.java
            else -> LocationPermissionActivity::class.java
        }
    }

    /**
     * A Home state matches neither branch, so nothing happens once the flow has finished.
     */
    fun requestActivityRecognitionPermission(activity: PortraitBaseActivity) {
        scope.launch {
            when (_activityRecognitionState.value) {
                NavigationTarget.Back.instance -> handleIdleActivityRecognitionPermissionState(activity)
                NavigationTarget.Close.instance -> handleShowCautionDialogActivityRecognitionPermissionState(activity)
            }
        }
    }

    /**
     * MAIN LOGIC
     */
    fun requestLocationPermission(activity: PortraitBaseActivity) {
        scope.launch {
            // A null value stops the flow; GoToNextScreen falls into the else branch and does
            // nothing.
            val locationState = _locationPermissionState.value ?: return@launch
            when (_locationPermissionState.value) {
                NavigationEvent.Start.instance -> handleIdleLocationPermissionState(activity, locationState)
                NavigationEvent.Finish.instance -> handleLocationPermissionRequest(activity, locationState)
                NavigationEvent.Skip.instance, NavigationEvent.Retry.instance -> handleShowRationaleLocationPermissionState(activity, locationState)
                else -> return@launch
            }
        }
    }

    internal suspend fun handleShowRationaleLocationPermissionState(
            activity: PortraitBaseActivity,
            locationState: NavigationEvent
    ) {
        requestLocationPermissions(activity, true, locationState)
    }

    internal suspend fun handleLocationPermissionRequest(
            activity: PortraitBaseActivity,
            permissionState: NavigationEvent
    ) {
        requestLocationPermissions(activity, false, permissionState)
    }
    /**
     * STATES
     */
    internal suspend fun handleShowCautionDialogActivityRecognitionPermissionState(activity: PortraitBaseActivity) {
        activityRecognitionRepository.requestActivityPermission(activity)
        goToNextScreenFromActivityRecognitionPermission()
    }

    /**
     * Already granted goes straight to Home. After a request, Granted sets Close, so the next call
     * requests once more before reaching Home; any other result goes to Home now.
     */
    internal suspend fun handleIdleActivityRecognitionPermissionState(activity: PortraitBaseActivity) {
        if (activityRecognitionRepository.checkActivityPermission(activity)) {
            goToNextScreenFromActivityRecognitionPermission()
            return
        }
        val permissionState = activityRecognitionRepository.requestActivityPermission(activity)
        when (permissionState) {
            PermissionResult.Granted.INSTANCE -> showActivityRecognitionPermissionCautionDialog()
            else -> goToNextScreenFromActivityRecognitionPermission()
        }
    }

    internal suspend fun handleIdleLocationPermissionState(activity: PortraitBaseActivity, locationState: NavigationEvent) {
        // Having the permission or two or more recorded attempts both skip the prompt.
        if (locationAccessRepository.hasLocationPermission(activity) || locationPermissionAttempts >= 2) {
            goToNextScreenFromLocationPermission(activity)
            return
        }
        if (locationPermissionAttempts == 1) {
            showLocationPermissionCautionDialog(false)
            return
        }
        // On Android 10 and newer the first visit shows the background-location dialog by setting
        // Finish instead of asking now.
        if (AppHelpers.isAndroid10OrNewer()) {
            showLocationServiceInBgDialog()
        } else {
            requestLocationPermissions(activity, false, locationState)
        }
    }

    /**
     * HANDLE NAVIGATIONS
     */
    internal suspend fun requestLocationPermissions(
            activity: PortraitBaseActivity,
            rationaleShouldBeShown: Boolean,
            locationState: NavigationEvent
    ) {
        val locationPermissionState = locationAccessRepository.requestLocationPermission(activity)
        if (!rationaleShouldBeShown || locationState == NavigationEvent.Retry.instance) {
            when (locationPermissionState) {
                PermissionState.Unknown.INSTANCE, PermissionState.PermanentlyDenied.INSTANCE -> goToNextScreenFromLocationPermission(activity)
                // Retry with Granted sets Skip, so a later call takes the rationale path and ends
                // on the next screen.
                PermissionState.Granted.INSTANCE -> when (locationState) {
                    NavigationEvent.Retry.instance -> showLocationPermissionCautionDialog(false)
                    else -> if (!AppHelpers.isAndroid10OrNewer())
                        requestLocationPermissions(activity, true, locationState)
                    else
                        showLocationPermissionCautionDialog(false)
                }
                PermissionState.Denied.INSTANCE -> {
                    // On Android 10 and newer, Denied sets Retry so the user can be asked again
                    // after the caution dialog.
                    if (AppHelpers.isAndroid10OrNewer())
                        showLocationPermissionCautionDialog(true)
                    else
                        requestLocationPermissions(activity, true, locationState)
                }
            }
        } else
            goToNextScreenFromLocationPermission(activity)
    }

    /**
     * Runs on Main because it reads preferences and sets the LiveData. Missing activity permission
     * wins, then the pairing flag: with activity permission granted and the flag false, the result
     * is OnBoardingFinishedActivity.
     */
    internal suspend fun goToNextScreenFromLocationPermission(activity: PortraitBaseActivity) {
        withContext(Dispatchers.Main) {
            val nextScreen = if (!activityRecognitionRepository.checkActivityPermission(activity)) PhysicalActivityPermissionActivity::class.java
            else if (UserPrefs.getSupportsBluetoothPairing(activity)) PairViaBluetoothIntroActivity::class.java
            else OnBoardingFinishedActivity::class.java
            _locationPermissionState.value = NavigationEvent.GoToNextScreen(nextScreen)
        }
    }

    /**
     * Reads the same preference that setBackgroundLocationEnabled writes; resolveNextScreen uses
     * it to choose Bluetooth pairing.
     */
    fun isBackgroundLocationPermitted(context: Context): Boolean {
        return UserPrefs.getSupportsBluetoothPairing(context)
    }

    internal suspend fun goToNextScreenFromActivityRecognitionPermission() {
        withContext(Dispatchers.Main) { _activityRecognitionState.value = NavigationTarget.Home.instance }
    }

    /**
     * Two or more app types or more than one vehicle is enough; unlike isVehicleSelectionRequired,
     * fast-track data plays no part.
     */
    fun hasMultipleAppTypesOrVehicles(context: Context): Boolean {
        val peltaRenRuntimeParams = RuntimeParamsLoader.loadRuntimeParams(context)
        return peltaRenRuntimeParams.appTypes.size >= 2 ||
                peltaRenRuntimeParams.vehicles.size > 1
    }

    /**
     * Sets the preference that records the device set-up as done.
     */
    fun markOnboardingComplete(context: Context) {
        UserPrefs.setUserHasPerformedDeviceSetUp(context, true)
    }

    /**
     * Sets the value directly, so it must be called on the main thread, as LiveData requires.
     */
    fun resetActivityRecognitionState() {
       _activityRecognitionState.value = NavigationTarget.Back.instance
    }

    /**
     * Clears the attempt count as well, so the next request goes through the first-visit branch of
     * handleIdleLocationPermissionState again.
     */
    fun resetLocationPermissionState() {
        locationPermissionAttempts = 0
        _locationPermissionState.value = NavigationEvent.Start.instance
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

}
