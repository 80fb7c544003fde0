/*
 * Turns callbacks from the O7SDK broadcast receiver into effects inside the app: user
 * notifications through NotificationHelper, settings written to UserPrefs, Realm writes for
 * messages and pending trips, ServiceLocator refreshes, and EventBus posts for screens that
 * listen. onEventReceived sorts SDK events by type, and only the background-problem and
 * location-settings cases do any work. Each of those two cases limits its notification by
 * comparing the current time with its own timestamp stored in UserPrefs. Work bound for the main
 * thread is wrapped in small Runnable classes and posted to a main-looper Handler. Realm instances
 * are opened with use, so each is closed when its block ends, even on an exception.
 */
package io.peltaren.safedriving.receivers

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.config.AppHelpers
import app.config.NotificationHelper
import app.config.RealmMapper
import app.config.ServiceLocator
import app.config.UserPrefs
import app.core.common.events.TripRecordingStatusEvent
import app.sdk.model.ForceUpdateEvent
import app.core.common.events.PendingTripEvent
import com.google.android.gms.common.api.ApiException
import io.peltaren.safedriving.R
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.models.MessageRealm
import io.peltaren.safedriving.models.TripRealm
import io.peltaren.safedriving.realm.MessageRealmDao
import io.peltaren.safedriving.realm.TripRealmDao
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.enumeration.O7NotificationType
import io.peltaren.sdk.android.enumeration.O7SignOutReason
import io.peltaren.sdk.android.enumeration.O7StopTripDetectionReason
import io.peltaren.sdk.android.events.O7Event
import io.peltaren.sdk.android.model.O7AppUpdatesPOJO
import io.peltaren.sdk.android.model.O7FeaturesConfiguration
import io.peltaren.sdk.android.model.O7Message
import io.peltaren.sdk.android.model.O7MessageInfo
import io.peltaren.sdk.android.model.O7Trip
import io.peltaren.sdk.android.osevenreceiver.PeltaRenBroadcastReceiver
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.slf4j.LoggerFactory
import java.util.Date

class PeltaRenUIBroadcastReceiver : PeltaRenBroadcastReceiver() {

	companion object {
		private val LOGGER = LoggerFactory.getLogger(PeltaRenUIBroadcastReceiver::class.java)
		/**
		 * Equals 24 × 60 × 60 × 1000 ms, the shortest gap allowed between two background-problem
		 * notifications or between two GPS notifications.
		 */
		private var DAY_IN_MILLIS = 86400000L
	}

	override fun onEventReceived(context: Context, event: O7Event?) {
		// A null event and every listed type except BackgroundProblem and
		// LocationSettingsResolutionRequired land in empty branches and are ignored.
		when (event) {
			is O7Event.ActivityRecognitionApiConnection -> {
			}
			is O7Event.BackgroundProblem -> {
				sdkBackGroundProblem(context)
			}
			is O7Event.GPSStatus -> {
			}
			is O7Event.LocationInBackGroundPermissionGranted -> {
			}
			is O7Event.LocationPermissionGranted -> {
			}
			is O7Event.LocationSettingsResolutionRequired -> {
				locationServicesNotSatisfied(context, event.exception)
			}
			is O7Event.PoorGPSDetected -> {
			}
			is O7Event.SDKInactivity -> {
			}
			else -> {
			}
		}
	}

	override fun onTripStart(tripStart: String) {
		LOGGER.debug("Trips started!")
	}

	override fun onTripStop(tripStop: String) {
		LOGGER.debug("Trips Stopped!")
	}


	/**
	 * Holds this instance's monitor, so concurrent calls on the same receiver object apply their
	 * UserPrefs writes one at a time.
	 */
	@Synchronized
	override fun sdkHasUpdates(context: Context, o7AppUpdatesPOJO: O7AppUpdatesPOJO) {
		LOGGER.debug(o7AppUpdatesPOJO.toString())
		// Each field of the payload is optional and applied on its own; a null field leaves the
		// stored preference as it was.
		val featuresConfiguration = o7AppUpdatesPOJO.o7FeaturesConfiguration
		featuresConfiguration?.let {
			this.setFeaturesConfiguration(context, it)
		}

		o7AppUpdatesPOJO.discounts?.let {
			UserPrefs.setDiscounts(context, it)
		}

		// Risky hours are stored only as a pair: if either bound is null or empty, neither one is
		// written, so a stored range is never half updated.
		if (!AppHelpers.isNullOrEmpty(o7AppUpdatesPOJO.riskyHoursFrom) && (!AppHelpers.isNullOrEmpty(o7AppUpdatesPOJO.riskyHoursTo))) {
			UserPrefs.setRiskyHoursFrom(context, o7AppUpdatesPOJO.riskyHoursFrom)
			UserPrefs.setRiskyHoursUntil(context, o7AppUpdatesPOJO.riskyHoursTo)

		}
		val logLevel = o7AppUpdatesPOJO.logLevel

		if(!AppHelpers.isNullOrEmpty(logLevel)) {
			UserPrefs.setLogsLevel(context, logLevel)
		}

		// Queues ServiceLocator.syncConsents on the main thread 1000 ms later, not on the
		// caller's thread.
		if(o7AppUpdatesPOJO.isConsentApprovalRequired){
			Handler(Looper.getMainLooper()).postDelayed(ConsentSyncRunnable(), 1000)
		}
	}

	override fun messageReceived(context: Context, o7MessageInfo: O7MessageInfo?) {
		// A null info is dropped without any notification.
		if (o7MessageInfo == null) {
			return
		}
		LOGGER.debug("O7Message received with id ${o7MessageInfo.messageId}")
		// Plain messages are only displayed. With no external URL they get a simple notification;
		// otherwise an action notification carries the URL as its payload.
		if (o7MessageInfo.isPlain) {
			if (AppHelpers.isNullOrEmpty(o7MessageInfo.externalUrl)) {
				NotificationHelper.showSimpleNotification(
					context,
					o7MessageInfo.title,
					o7MessageInfo.body,
					7
				)
			} else {
				NotificationHelper.showActionNotification(
					context,
					o7MessageInfo.title,
					o7MessageInfo.body,
					"ACTION_EXTERNAL_URL",
					o7MessageInfo.externalUrl,
					10
				)
			}
		} else {
			Realm.getDefaultInstance().use {
				// The lookup runs before the save, so a null result means this message id was not
				// stored yet.
				val message: MessageRealm? = MessageRealmDao.findById(it, o7MessageInfo.messageId)
				// The new notification id is one above the highest stored one; for example, a
				// stored maximum of 41 gives 42, and an empty table gives
				// MessageRealm.MIN_NOTIFICATION_ID.
				val maxNotificationIdValue =
					it.where(MessageRealm::class.java).max("notificationId")
				var maxNotificationId = MessageRealm.MIN_NOTIFICATION_ID
				if (maxNotificationIdValue != null) {
					maxNotificationId = maxNotificationIdValue.toInt() + 1
				}
				// Only the id is set on this O7Message before it is mapped and saved.
				val o7Message = O7Message()
				o7Message.id = o7MessageInfo.messageId
				MessageRealmDao.saveMessage(
					context,
					it,
					RealmMapper.toMessageRealm(o7Message),
					maxNotificationId
				)
				// The status update is reported only for ids seen for the first time; a repeated
				// id still goes through saveMessage but skips this call.
				if (message == null) {
					ServiceLocator.instance.updateMessageStatus(o7MessageInfo.messageId, maxNotificationId)
				}
			}

			// Shown after the Realm block has closed, for new and repeated messages alike, with
			// the message id as the action payload.
			NotificationHelper.showActionNotification(
				context,
				o7MessageInfo.title,
				o7MessageInfo.body,
				"ACTION_MESSAGE",
				o7MessageInfo.messageId,
				8
			)
		}
	}

	override fun forcedLogout(context: Context, o7SignOutReason: O7SignOutReason) {
		LOGGER.debug("Force logout received")
		// Sign-out runs for every reason, first, as it cancels every notification; only
		// AUTHENTICATION then shows one.
		AppHelpers.signOut2(context)
		when (o7SignOutReason) {
			O7SignOutReason.AUTHENTICATION -> {
				NotificationHelper.showSimpleNotification(
					context,
					context.getString(R.string.force_sign_out_title),
					context.getString(R.string.force_sign_out_message),
					0
				)
			}
			else -> {
			}
		}
	}

	override fun competitionReceived(context: Context, title: String, message: String) {
		LOGGER.debug("O7Competition received")
		// The competition notification has an empty payload; refreshCompetition runs after it is
		// shown.
		NotificationHelper.showActionNotification(
			context,
			title,
			message,
		"ACTION_COMPETITION",
			"",
			6
		)
		ServiceLocator.instance.refreshCompetition(context)
	}


	override fun challengeReceived(
		context: Context,
		title: String,
		message: String,
		challengeId: String
	) {
		LOGGER.debug("O7Challenge received: $challengeId")
		// The challenge id is passed as the action payload.
		NotificationHelper.showActionNotification(
			context,
			title,
			message,
			"ACTION_CHALLENGE",
			challengeId,
			9
		)
		ServiceLocator.instance.refreshChallenge(context)
	}

	override fun newTripsReceived(context: Context, o7Trip: O7Trip?) {
		LOGGER.debug("Receiving new events in App!")
		// These three refreshes run on every call, even when o7Trip is null; a notification
		// follows only when a trip is given.
		ServiceLocator.instance.refreshScorecard()
		ServiceLocator.instance.refreshTrips()
		ServiceLocator.instance.refreshMessages()
		if(o7Trip != null){
			// The SDK trip is copied field by field into a TripRealm built in memory; this method
			// passes it to the notification and does not write it to Realm.
			val tripRealm = TripRealm()
			tripRealm.notificationTitle = o7Trip.notificationTitle
			tripRealm.notificationMessage = o7Trip.notificationMessage
			tripRealm.notificationPrediction = o7Trip.notificationPrediction
			tripRealm.isDriver = o7Trip.isDriver
			tripRealm.isPersonal = o7Trip.isPersonal
			tripRealm.score = o7Trip.score
			tripRealm.totalDistance = o7Trip.totalDistance
			tripRealm.id = o7Trip.id
			tripRealm.tripStart = o7Trip.tripStart
			tripRealm.tripStop = o7Trip.tripStop
			tripRealm.totalDuration = o7Trip.totalDuration
			tripRealm.startLocality = o7Trip.startLocality
			tripRealm.stopLocality = o7Trip.stopLocality
			tripRealm.vehicleType = o7Trip.vehicleType
			NotificationHelper.showNewTripNotification(context, null, true, tripRealm)
		}

	}

	override fun pendingTrip(
		context: Context,
		id: String,
		tripStart: String,
		tripEnd: String,
		totalPackets : Int,
		numberOfPacketsUploaded : Int
	) {
		LOGGER.debug("Pending trip received: $id")
		// The trip is saved through the Realm opened here. PendingTripEvent is then queued on the
		// main looper, so subscribers receive it on the main thread and not on the caller's
		// thread.
		Realm.getDefaultInstance().use {
			TripRealmDao.saveTrip(context, it, id, tripStart, tripEnd,  totalPackets , numberOfPacketsUploaded )
			Handler(Looper.getMainLooper()).post(EventPostRunnable())
		}
	}

	override fun uBICampaignReceived(
		context: Context,
		title: String,
		body: String,
		externalUrl: String,
		policyId: String,
		o7NotificationType: O7NotificationType?
	) {
		LOGGER.debug("UBI Campaign Received")
		ServiceLocator.instance.refreshProfile()
		// The messages are refreshed only for FULL notifications; the profile is refreshed for every
		// type.
		if(o7NotificationType == O7NotificationType.FULL) {
			ServiceLocator.instance.refreshMessages()
		}
		// The action depends on policyId: null or empty selects the acquisition action, any other
		// value the retention action. externalUrl is the payload in both cases.
		NotificationHelper.showActionNotification(context , title, body, if(AppHelpers.isNullOrEmpty(policyId)) "ACTION_UBI_CAMPAIGN_ACQUISITION" else "ACTION_UBI_CAMPAIGN_RETENTION", externalUrl, 11)
	}

	private class EventPostRunnable : Runnable {
		override fun run() {
			EventBus.getDefault().post(PendingTripEvent())
		}
	}

	private fun locationServicesNotSatisfied(context: Context, exception: ApiException?) {
		LOGGER.debug("Location Services Not Satisfied")
		// Only an event that carries an exception can lead to a notification; a null exception is
		// just logged.
		if(exception != null) {
			val lastGpsNotificationDate = UserPrefs.getLastGpsNotificationDate(context)
			val now = Date().time
			// For example, a stored time of 1,000 and a current time of 86,401,000 give a gap of
			// 86,400,000 ≥ DAY_IN_MILLIS, so the notification shows. At 86,400,999 the gap is
			// 86,399,999 and nothing happens. The new time is stored before the notification is
			// shown.
			if(now - lastGpsNotificationDate >= DAY_IN_MILLIS) {
				UserPrefs.setLastGpsNotificationDate(context, now)
				NotificationHelper.showActionNotification(
					context,
					context.resources.getString(R.string.gps_error_title),
					context.resources.getString(R.string.gps_error_message),
					"ACTION_RESOLVE_GPS_PROBLEM",
					"",
					13)
			}
		}
	}

	private class ConsentSyncRunnable : Runnable {
		override fun run() {
			ServiceLocator.instance.syncConsents()
		}
	}

	private fun sdkBackGroundProblem(context: Context) {
		// This uses the same daily check as the GPS case but its own stored time, so neither kind
		// of notification holds back the other.
		val lastBackgroundProblem = UserPrefs.getLastBatteryNotificationMillis(context)
		val now = Date().time
		if (now - lastBackgroundProblem >= DAY_IN_MILLIS) {
			UserPrefs.setLastBatteryNotificationMillis(context, now)
			NotificationHelper.showActionNotification(
				context,
				context.resources.getString(R.string.caution),
				context.resources.getString(R.string.background_error_message),
				"ACTION_BACKGROUND_PROBLEM",
				"",
				5)

		}
	}

	private fun setFeaturesConfiguration(context: Context, featuresConfiguration: O7FeaturesConfiguration) {
		LOGGER.debug("App features = $featuresConfiguration")
		UserPrefs.setFeaturesConfiguration(context, featuresConfiguration)
	}

	override fun shortTripDetected() {
		LOGGER.debug("Short trip detected")
	}

	/**
	 * The reason is not read; every stop posts a disabled TripRecordingStatusEvent.
	 */
	override fun onTripRecordingDisabled(reason : O7StopTripDetectionReason) {
		LOGGER.debug("Disable TripRecordingBroadcastReceiver received")
		val tripRecordingEvent = TripRecordingStatusEvent(false)
		EventBus.getDefault().post(tripRecordingEvent)
	}

	override fun onTripRecordingResumed() {
		LOGGER.debug("Enable TripRecordingBroadcastReceiver received")
		val peltaRenApplication = PeltaRenApplication.getInstance()
		// A resume is announced only while the SDK reports a signed-in user; otherwise there is
		// neither a notification nor an event.
		if (O7SDK.getInstance(peltaRenApplication).isSignedIn) {
			NotificationHelper.showSimpleNotification(
				PeltaRenApplication.getInstance(),
				PeltaRenApplication.getInstance().getString(R.string.trip_recording),
				PeltaRenApplication.getInstance().getString(R.string.trip_recording_resumed),
				0
			)
			val tripRecordingEvent = TripRecordingStatusEvent(true)
			EventBus.getDefault().post(tripRecordingEvent)
		}
	}

	override fun sdkNeedsUpdate(context: Context) {
		LOGGER.debug("Force Update App received")
		// With the debug bypass, the forced update becomes a ForceUpdateEvent on EventBus.
		// Otherwise only NotificationHelper.initialize is called and no event is posted.
		if (PeltaRenApplication.isDebugBypass()) {
			EventBus.getDefault().post(ForceUpdateEvent())
		}
		else {
			NotificationHelper.initialize(context)
		}
	}


}
