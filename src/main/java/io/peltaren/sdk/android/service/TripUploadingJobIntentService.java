/*
 * Uploads recorded data held in Realm and as zipped files in three passes: trip packets, then
 * high-frequency packets, then GNSS packets, each to its own storage bucket. For every packet it
 * checks in, builds metadata, uploads under a key of driver ID, record ID and packet number, and
 * on HTTP 200 deletes the file and the packet record. Trip uploads also bump the uploaded count
 * and broadcast progress. A packet that fails stays in place for a later run. The bucket fields
 * are filled at the start of each run and read by the per-packet methods.
 */
package io.peltaren.sdk.android.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import io.peltaren.sdk.android.internal.gnss.GnssSupport;
import io.peltaren.sdk.android.internal.parser.FileUtils;
import io.peltaren.sdk.android.internal.preferences.PreferenceStore;
import io.peltaren.sdk.android.internal.realm.GnssStore;
import io.peltaren.sdk.android.internal.realm.HighFrequencyDataStore;
import io.peltaren.sdk.android.internal.realm.TripManager;
import io.peltaren.sdk.android.internal.request2.CheckInManager;
import io.peltaren.sdk.android.internal.request2.S3Uploader;
import io.peltaren.sdk.android.internal.request2.SessionPreferences;
import io.peltaren.sdk.android.internal.modelrealm.GNSSData;
import io.peltaren.sdk.android.internal.modelrealm.HighFrequencyDataObject;
import io.peltaren.sdk.android.internal.modelrealm.SDKTripPacketRealm;
import io.peltaren.sdk.android.internal.modelrealm.TripSDK;
import io.peltaren.sdk.android.util.DateUtil;
import io.peltaren.sdk.android.util.GenUtil;
import io.peltaren.sdk.android.util.PeltaRenHelper;
import io.peltaren.sdk.android.util.PreferencesHelper;
import io.peltaren.sdk.android.util.SDKHelper;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TripUploadingJobIntentService extends JobIntentService {

    /**
     * This field and the three buckets are set in uploadPendingData before any upload method runs;
     * the upload methods rely on that order.
     */
    private String appVersionName;
    private String uploadBucket;
    private String hfdBucket;
    private String gnssBucket;
    private final Logger logger = LoggerFactory.getLogger(TripUploadingJobIntentService.class);

    /**
     * The intent's content is ignored; each enqueued job runs one full upload pass.
     */
    @Override
    protected void onHandleWork(@NonNull final Intent intent) {
        uploadPendingData();
    }

    private void uploadPendingData() {
        logger.debug("TripUploadingService onHandleIntent called");

        // Without an eligible connection the run ends before Realm is opened, so nothing changes.
        if (!GenUtil.hasEligibleNetworkConnection(getApplicationContext())) {
            return;
        }

        uploadBucket = SessionPreferences.getDataBucket(getBaseContext());
        hfdBucket = PreferenceStore.Companion.getCrashUploadBucket(getBaseContext());
        gnssBucket = PreferenceStore.Companion.getGnssBucket(getBaseContext());

        this.appVersionName = PeltaRenHelper.getVersionName(getBaseContext());

        // One Realm instance is opened on this worker thread and shared by all three passes; Realm
        // instances are confined to the thread that opened them.
        Realm realm = Realm.getInstance(SDKHelper.getRealmConfiguration(getBaseContext()));

        uploadTrips(realm);

        uploadHighFrequencyData(realm);

        uploadGnssData(realm);

        // Runs after the three passes, so it sees packets removed during this run.
        TripManager.deleteEmptyTrips(realm);

        realm.close();
    }

    public static void enqueueUpload(Context context, Intent work) {
        // JobIntentService needs the same job ID (1000) for every enqueue to this class.
        enqueueWork(context, TripUploadingJobIntentService.class, 1000, work);
    }

    private void uploadTrips(Realm realm) {
        RealmResults<TripSDK> tripSDKResults = TripManager.queryAllTrips(realm);
        for (TripSDK trip : tripSDKResults) {
            // isValid skips records deleted from Realm. A null stop date skips trips still in
            // progress, so only finished trips upload.
            if (trip.isValid() && trip.getTripStopDate() != null) {
                uploadTripPackets(realm, trip);
            }
        }
    }

    /**
     * Uploads one GNSS packet from the "PeltaRen_gnss" directory to gnssBucket, removing the file
     * and the packet record only on HTTP 200.
     */
    private void uploadGnssPacket(Realm realm, GNSSData gnssData, SDKTripPacketRealm tripPacketRealm) {

        // The check-in runs before every packet, so a run makes one check-in call per packet. Any
        // result other than 200 skips this packet and leaves it for later.
        if (CheckInManager.checkIn(getBaseContext(), true) != 200) {
            return;
        }

        try {
            String packetNumberForward = extractPacketNumber(tripPacketRealm.getTripPacketFilePath());

            String tripStartDate = DateUtil.formatISODate(getBaseContext(), gnssData.getTripStartDate());
            String tripEndDate = DateUtil.formatISODate(getBaseContext(), gnssData.getTripStopDate());
            Map<String, String> metadata = buildUploadMetadata(gnssData.getId(), tripStartDate, tripEndDate, packetNumberForward, tripPacketRealm);

            File tripAsFile = FileUtils.getFile(getBaseContext(), "PeltaRen_gnss", tripPacketRealm.getTripPacketFilePath());

            String userId = SessionPreferences.getDriverId(getBaseContext());
            byte[] pendingUploadData = FileUtils.readZippedData(getBaseContext(), "PeltaRen_gnss", tripPacketRealm.getTripPacketFilePath());

            // Key example: driver "u1", record "t9", packet "3" with lastPacket "true" gives
            // "u1/t9/3.last"; otherwise "u1/t9/3". The flag is compared as the String "true".
            int responseCode = S3Uploader.uploadPacket(getApplicationContext(), tripAsFile, null, pendingUploadData, gnssBucket, userId + "/" + gnssData.getId() + "/" + (tripPacketRealm.getIsLastPacket().equals("true") ? packetNumberForward.concat(".last") : packetNumberForward), metadata);
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                FileUtils.deleteFile(getBaseContext(), "PeltaRen_gnss", tripPacketRealm.getTripPacketFilePath());

                // packetId is used only in the success log.
                String packetId = userId + "/" + gnssData.getId() + "/" + packetNumberForward + ".zip";

                GnssStore.Companion.removePacket(realm, gnssData, tripPacketRealm);

                logger.debug("Success GNSS packet: " + packetId + " in app version: " +
                        appVersionName);
            } else {
                logger.debug("S3 Error GNSS with responseCode: " + responseCode + " and metadata: " + withoutSecrets(metadata).toString());
            }
        } catch (Exception pPE) {
            logger.debug("Exception: " + pPE.toString());
        }
    }

    /**
     * Takes the text after the last "-" and strips ".zip". For example, "trip-abc-7.zip" splits to
     * [trip, abc, 7.zip] and returns "7"; a name with no "-" returns the whole name without
     * ".zip". A null name throws inside the try, and "" is returned.
     */
    private String extractPacketNumber(String packetFileName) {

        String packetNumberForward = "";

        try {

            String[] packetSplitForward = packetFileName.split("-");

            // split drops trailing empty strings, so the length is 0 only for a name made entirely
            // of dashes.
            if (packetSplitForward.length > 0) {
                packetNumberForward = packetSplitForward[packetSplitForward.length - 1];
                packetNumberForward = packetNumberForward.replace(".zip", "");
            } else {
                logger.debug("filepath: " + packetFileName + " could not retrieve packet number");
            }
        } catch (Exception e) {
            logger.debug(e.toString());
        }
        return packetNumberForward;
    }

    /**
     * Same flow as uploadGnssPacket but with the "PeltaRen_hfd" directory, hfdBucket and
     * HighFrequencyDataStore.
     */
    private void uploadHfdPacket(Realm realm, HighFrequencyDataObject hfdData, SDKTripPacketRealm tripPacketRealm) {

        if (CheckInManager.checkIn(getBaseContext(), true) != 200) {
            return;
        }

        try {
            String packetNumberForward = extractPacketNumber(tripPacketRealm.getTripPacketFilePath());

            String tripStartDate = DateUtil.formatISODate(getBaseContext(), hfdData.getTripStartDate());
            String tripEndDate = DateUtil.formatISODate(getBaseContext(), hfdData.getTripStopDate());
            Map<String, String> metadata = buildUploadMetadata(hfdData.getId(), tripStartDate, tripEndDate, packetNumberForward, tripPacketRealm);

            File tripAsFile = FileUtils.getFile(this.getBaseContext(), "PeltaRen_hfd", tripPacketRealm.getTripPacketFilePath());

            String userId = SessionPreferences.getDriverId(getBaseContext());
            byte[] pendingUploadData = FileUtils.readZippedData(getBaseContext(), "PeltaRen_hfd", tripPacketRealm.getTripPacketFilePath());

            int responseCode = S3Uploader.uploadPacket(getApplicationContext(), tripAsFile, null, pendingUploadData, hfdBucket, userId + "/" + hfdData.getId() + "/" + (tripPacketRealm.getIsLastPacket().equals("true") ? packetNumberForward.concat(".last") : packetNumberForward), metadata);
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                FileUtils.deleteFile(getBaseContext(), "PeltaRen_hfd", tripPacketRealm.getTripPacketFilePath());

                String packetId = userId + "/" + hfdData.getId() + "/" + packetNumberForward + ".zip";

                HighFrequencyDataStore.Companion.removePacket(realm, hfdData, tripPacketRealm);

                logger.debug("Success HFD packet: " + packetId +
                        " and is last " + tripPacketRealm.getIsLastPacket() + " in app version: " +
                        appVersionName);
            } else {
                logger.debug("S3 O7Error HFD with responseCode: " + responseCode + " and metadata: " + withoutSecrets(metadata).toString());
            }
        } catch (Exception pPE) {
            logger.debug("Exception: " + pPE.toString());
        }
    }

    /**
     * The packets are copied into an ArrayList first because uploadTripPacket removes entries from
     * the live RealmList while this loop runs.
     */
    private void uploadTripPackets(Realm realm, TripSDK tripPendingForUpload) {
        RealmList<SDKTripPacketRealm> packets = tripPendingForUpload.getPackets();

        List<SDKTripPacketRealm> tripPacketRealmList = new ArrayList<>();
        tripPacketRealmList.addAll(packets);
        for (SDKTripPacketRealm tripPacketRealm : tripPacketRealmList) {
            logger.debug("Will upload packet: " + tripPacketRealm.getTripPacketFilePath());

            uploadTripPacket(realm, tripPendingForUpload, tripPacketRealm);
        }
    }

    /**
     * Every value except the arguments is read from preferences or helpers at call time;
     * lastpacket carries the packet's String flag unchanged.
     */
    private Map<String, String> buildUploadMetadata(String tripId, String tripStart, String tripEnd, String packetNumberForward, SDKTripPacketRealm tripPacketRealm) {
        String tripId1 = tripId;
        String bundleVersion = PeltaRenHelper.getVersionName(getBaseContext());
        String environment = SessionPreferences.getEnvironmentName(getBaseContext());
        String userId = SessionPreferences.getDriverId(getBaseContext());

        Map<String, String> metadata = new HashMap<>();
        metadata.put("appinfo", bundleVersion);

        metadata.put("userid", userId);
        metadata.put("notificationtoken", SessionPreferences.getFcmToken(getBaseContext()));
        metadata.put("os", "android");
        metadata.put("tripid", tripId1);
        metadata.put("packetno", String.valueOf(packetNumberForward));
        metadata.put("lastpacket", tripPacketRealm.getIsLastPacket());
        metadata.put("session", SessionPreferences.getSession(getBaseContext()));
        metadata.put("tripstarted", tripStart);
        metadata.put("tripended", tripEnd);
        metadata.put("env", environment);
        metadata.put("sensordelay", String.valueOf(PreferencesHelper.getSensorDelay(getBaseContext())));
        metadata.put("locationmanagerprovider", PreferenceStore.Companion.getLocationManagerProvider(getBaseContext()).name());
        metadata.put("locale", PeltaRenHelper.getLocaleFormatted(getBaseContext()));
        // A null or empty car identifier is sent as "".
        metadata.put("connected-vehicle", PeltaRenHelper.isStringEmptyOrNull(tripPacketRealm.getCarIdentifier()) ? "" : tripPacketRealm.getCarIdentifier());
        metadata.put("recording-mode", PreferenceStore.Companion.getRecordingMode(getBaseContext()).name());

        return metadata;
    }

    // Session and notification token are left out of logged metadata
    private Map<String, String> withoutSecrets(Map<String, String> metadata) {
        // Works on a copy, so the map passed to the upload keeps both keys.
        Map<String, String> loggable = new HashMap<>(metadata);
        loggable.remove("session");
        loggable.remove("notificationtoken");
        return loggable;
    }

    private void uploadTripPacket(Realm realm, TripSDK tripPendingForUpload, SDKTripPacketRealm tripPacketRealm) {

        if (CheckInManager.checkIn(getBaseContext(), true) != 200) {
            return;
        }

        // Computed outside the try; extractPacketNumber catches its own exceptions and returns ""
        // instead.
        String packetNumberForward = extractPacketNumber(tripPacketRealm.getTripPacketFilePath());

        try {

            byte[] sData = FileUtils.readZippedData(getBaseContext(), "PeltaRen", tripPacketRealm.getTripPacketFilePath());

            // With no readable data, the packet record is removed without an upload, so the same
            // packet is not tried again on later runs.
            if (sData == null) {
                TripManager.removePacket(tripPendingForUpload, tripPacketRealm, realm);
                logger.debug("sData == null and Ignoring not found package with id " + tripPacketRealm.getTripPacketFilePath());
                return;
            }

            // Trip start and stop are passed as stored, whereas the HFD and GNSS paths format
            // dates through DateUtil.formatISODate.
            Map<String, String> metadata = buildUploadMetadata(tripPendingForUpload.getId(), tripPendingForUpload.getTripStart(), tripPendingForUpload.getTripStop(), packetNumberForward, tripPacketRealm);
            File tripAsFile = FileUtils.getFile(getBaseContext(), "PeltaRen", tripPacketRealm.getTripPacketFilePath());

            String userId = SessionPreferences.getDriverId(getBaseContext());
            int responseCode = S3Uploader.uploadPacket(getApplicationContext(), tripAsFile, null, sData, uploadBucket, userId + "/" + tripPendingForUpload.getId() + "/" + (tripPacketRealm.getIsLastPacket().equals("true") ? packetNumberForward.concat(".last") : packetNumberForward), metadata);
            if (responseCode == HttpsURLConnection.HTTP_OK) {

                String packetId = userId + "/" + tripPendingForUpload.getId() + "/" + packetNumberForward + ".zip";

                logger.debug("Success packet: " + packetId + " " + packetNumberForward + " out of " + tripPendingForUpload.getNumberOfPackets() + " and is last " + tripPacketRealm.getIsLastPacket() + " in app version: " + appVersionName);

                // The count is incremented first so the broadcast carries the updated trip. The
                // file and the packet record are removed only after that.
                TripSDK tempTrip = TripManager.incrementPacketsUploaded(realm, tripPendingForUpload.getId());

                SDKHelper.sendPendingTripBroadcast(getBaseContext(), tempTrip);

                FileUtils.deleteFile(getBaseContext(), "PeltaRen", tripPacketRealm.getTripPacketFilePath());

                TripManager.removePacket(tripPendingForUpload, tripPacketRealm, realm);

            } else {
                logger.debug("S3 O7Error with responseCode: " + responseCode + " and metadata: " + withoutSecrets(metadata).toString());
            }
        } catch (Exception pPE) {
            logger.debug("Exception: " + pPE.toString());
        }
    }

    private void uploadHighFrequencyData(Realm realm) {

        // The whole high-frequency pass is skipped unless crash upload is ready.
        if (!PreferenceStore.Companion.isCrashUploadReady(getBaseContext())) {
            logger.debug("Crash bucket is empty or crash is not allowed.");
            return;
        }

        final RealmResults<HighFrequencyDataObject> data = HighFrequencyDataStore.Companion.findAll(realm);

        // A null or empty result ends the pass with nothing to upload.
        if (data == null || data.size() == 0) {
            return;
        }

        for (HighFrequencyDataObject hfdData : data) {
            RealmList<SDKTripPacketRealm> packets = hfdData.getPackets();

            // Copied for the same reason as in uploadTripPackets: uploadHfdPacket removes packets
            // from the live list.
            List<SDKTripPacketRealm> tripPacketRealmList = new ArrayList<>();
            tripPacketRealmList.addAll(packets);
            for (SDKTripPacketRealm tripPacketRealm : tripPacketRealmList) {

                logger.debug("Will upload hfd packet: " + tripPacketRealm.getTripPacketFilePath());

                uploadHfdPacket(realm, hfdData, tripPacketRealm);
            }
        }
    }

    private void uploadGnssData(Realm realm) {

        // The GNSS pass runs only on devices where GnssSupport reports support.
        if (!GnssSupport.INSTANCE.isGnssSupported(this)) {
            logger.debug("GNSS not allowed.");
            return;
        }

        final RealmResults<GNSSData> data = GnssStore.Companion.findAll(realm);

        if (data == null || data.size() == 0) {
            return;
        }

        for (GNSSData gnssData : data) {
            RealmList<SDKTripPacketRealm> packets = gnssData.getPackets();

            // The copy lets uploadGnssPacket remove packets from the live list without disturbing
            // this loop.
            List<SDKTripPacketRealm> tripPacketRealmList = new ArrayList<>(packets);
            for (SDKTripPacketRealm tripPacketRealm : tripPacketRealmList) {

                logger.debug("Will upload gnss packet: " + tripPacketRealm.getTripPacketFilePath());

                uploadGnssPacket(realm, gnssData, tripPacketRealm);
            }
        }
    }
}
