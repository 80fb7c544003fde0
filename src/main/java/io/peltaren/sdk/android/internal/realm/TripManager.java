package io.peltaren.sdk.android.internal.realm;

import android.content.Context;

import io.peltaren.sdk.android.internal.parser.FileUtils;
import io.peltaren.sdk.android.internal.modelrealm.SDKTripPacketRealm;
import io.peltaren.sdk.android.internal.modelrealm.TripSDK;
import io.peltaren.sdk.android.model.O7ConnectedVehicle;
import io.peltaren.sdk.android.util.DateUtil;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible for realm data manipulation for trips and packets.
 */
public class TripManager {

    private static final Logger logger = LoggerFactory.getLogger(TripManager.class);

    /**
     * Find trip by id trip.
     *
     * @param realm  the realm
     * @param tripId the o seven trip id
     * @return the trip, or null
     */
    public static TripSDK findTripById(Realm realm, String tripId) {
        RealmQuery<TripSDK> query = realm.where(TripSDK.class);
        query.equalTo("id", tripId); // matches id field
        return query.findFirst();
    }

    /**
     * Query all trip realm results.
     *
     * @param realm the realm
     * @return the realm results
     */
    public static RealmResults<TripSDK> queryAllTrips(Realm realm) {
        // Newest trips come first, ordered by start date.
        return realm.where(TripSDK.class).findAll().sort("tripStartDate", Sort.DESCENDING);
    }

    /**
     * Start trip.
     *
     * @param context the context
     * @param realm   the realm
     * @return the new trip id
     */
    public static String startTrip(Context context, Realm realm) {
        // Open trips are dealt with before the new trip is created. This call runs its own
        // transactions, so it has to stay outside the one below.
        endObsoleteTrips(context, realm);

        return new RealmTransaction<String>() {
            @Override
            protected String perform() {
                TripSDK trip = new TripSDK();
                // The id is the random UUID in upper case, 36 characters with hyphens. The start
                // time is stored both as a Date and as an ISO string.
                String uuid = UUID.randomUUID().toString();
                String tripId = uuid.toUpperCase();
                trip.setId(tripId);
                logger.debug("Started recording trip " + uuid.toUpperCase());
                Date now = new Date();
                trip.setTripStartDate(now);
                trip.setTripStart(DateUtil.formatISODateFromUTC(now.getTime()));
                realm.copyToRealmOrUpdate(trip);
                return tripId;
            }
        }.execute(realm);
    }

    /**
     * Adds a packet to trip's packets list.
     *
     * @param context          the context
     * @param tripId           the trip id
     * @param filePath         the file path
     * @param realm            the realm
     * @param connectedVehicle the connected vehicle, may be null
     */
    public static void insertPacket(Context context, final String tripId, String filePath, Realm realm, O7ConnectedVehicle connectedVehicle) {

        new RealmTransaction() {
            @Override
            protected Void perform() {
                TripSDK trip = findTripById(realm, tripId);
                if (trip != null) {

                    RealmList<SDKTripPacketRealm> packets = trip.getPackets();
                    int packetCounter = packets.size();
                    // Packet numbers start at 1 and follow the current list size. A trip "ABC"
                    // holding 2 packets gets "ABC-3.zip" next, or the next number whose name is
                    // not already held by a packet of the trip.
                    String packetName = tripId + "-" + (packetCounter + 1) + ".zip";
                    while (isPacketNameUsed(packets, packetName)) {
                        packetCounter++;
                        packetName = tripId + "-" + (packetCounter + 1) + ".zip";
                    }

                    // A packet record is added only when the zip was saved. On failure the trip is
                    // left unchanged.
                    if (FileUtils.zipAndSaveToInternal(context, filePath, "PeltaRen", packetName, tripId)) {
                        SDKTripPacketRealm packetRealm = new SDKTripPacketRealm();
                        packetRealm.setTripPacketFilePath(packetName);
                        packetRealm.setDateCreated(DateUtil.formatISODateFromUTC(new Date().getTime()));

                        if (connectedVehicle != null) {
                            // The stored car identifier is "identifier/name".
                            packetRealm.setCarIdentifier(connectedVehicle.getIdentifier().concat("/").concat(connectedVehicle.getName()));
                        }

                        packets.add(packetRealm);
                        // numberOfPackets is kept equal to the list size after every add.
                        trip.setNumberOfPackets(packets.size());
                        logger.debug("Packet: " + packetName + " Added!!!");
                    } else {
                        logger.debug("Packet: " + packetName + " NOT added!!!");
                    }
                } else {
                    logger.debug("O7Trip is null in insertsEvents with tripID: " + tripId);
                }
                return null;
            }
        }.execute(realm);
    }

    /**
     * Ends a started trip by tripId.
     *
     * @param context  the context
     * @param tripId   the trip id
     * @param stopDate the stop date
     * @param realm    the realm
     */
    public static void endTrip(Context context, String tripId, Date stopDate, Realm realm) {

        new RealmTransaction() {
            @Override
            protected Void perform() {

                TripSDK trip = findTripById(realm, tripId);
                if (trip != null) {
                    // stopDate must not be null, because its time is read for the ISO string.
                    trip.setTripStopDate(stopDate);
                    trip.setTripStop(DateUtil.formatISODateFromUTC(stopDate.getTime()));

                    RealmList<SDKTripPacketRealm> packetRealms = trip.getPackets();
                    // Add isLastPacket value to packets
                    for (int i = 0; i < packetRealms.size(); i++) {
                        // Only the final packet gets the string "true"; every earlier one gets
                        // "false". Three packets give false, false, true. An empty list gets no
                        // flags.
                        packetRealms.get(i).setIsLastPacket((i == packetRealms.size() - 1) ? "true" : "false");
                    }
                } else {
                    logger.debug("Could not end trip with id: " + tripId);
                }

                return null;
            }
        }.execute(realm);
    }

    /**
     * Remove packet.
     *
     * @param peltaRenTripSdk the o seven trip sdk
     * @param tripPacketRealm  the trip packet realm
     * @param realm            the realm
     */
    public static void removePacket(TripSDK peltaRenTripSdk, SDKTripPacketRealm tripPacketRealm, Realm realm) {

        // The match is found in a copy of the list, and only the removal runs inside the
        // transaction.
        final RealmList<SDKTripPacketRealm> packetRealms = peltaRenTripSdk.getPackets();
        ArrayList<SDKTripPacketRealm> packetRealmArrayList = new ArrayList<>();
        packetRealmArrayList.addAll(packetRealms);

        SDKTripPacketRealm packetRealmToRemove = null;
        for (SDKTripPacketRealm realmObject : packetRealmArrayList) {
            if (realmObject.equals(tripPacketRealm)) {
                packetRealmToRemove = realmObject;
                break;
            }
        }
        if (packetRealmToRemove != null) {

            final SDKTripPacketRealm finalPacketRealmToRemove = packetRealmToRemove;

            new RealmTransaction() {
                @Override
                protected Void perform() {
                    packetRealms.remove(finalPacketRealmToRemove);
                    return null;
                }
            }.execute(realm);
        }
    }

    /**
     * Ends trip, adding an end date, if there are trips not ended.
     *
     * @param context the context
     * @param realm   the realm
     * @return the trips that were not ended, or null if there are none
     */
    public static RealmResults<TripSDK> endObsoleteTrips(Context context, Realm realm) {

        // Trips with no packets are deleted first, so every trip the loop ends has packets to take
        // a stop date from.
        deleteTripsWithoutPackets(realm);

        RealmQuery<TripSDK> query = realm.where(TripSDK.class);
        query.isNull("tripStop");

        RealmResults<TripSDK> tripSdks = query.findAll();

        // Callers must handle null, which is returned when no trip is open.
        if (tripSdks.isEmpty()) {
            logger.debug("Obsolete trips list is empty, return.");
            return null;
        }

        return new RealmTransaction<RealmResults<TripSDK>>() {
            @Override
            protected RealmResults<TripSDK> perform() {

                for (TripSDK peltaRenTripSDK : tripSdks) {
                    logger.debug("Ending obsolete trip: " + peltaRenTripSDK.getId());
                    RealmList<SDKTripPacketRealm> packets = peltaRenTripSDK.getPackets();
                    if (packets != null && packets.size() > 0) {
                        SDKTripPacketRealm tripPacketRealm = packets.last();
                        tripPacketRealm.setIsLastPacket("true");

                        // The trip's stop time is taken from this packet's creation string.
                        // tripStop therefore equals the packet's dateCreated exactly.
                        String createdDate = tripPacketRealm.getDateCreated();
                        Date stopDate = DateUtil.convertToDate(context, createdDate);
                        peltaRenTripSDK.setTripStopDate(stopDate);
                        peltaRenTripSDK.setTripStop(createdDate);
                        logger.debug("O7Trip: " + peltaRenTripSDK.getId() + " not empty.");
                    }
                }

                return tripSdks;
            }
        }.execute(realm);
    }

    /**
     * Deletes all trips.
     *
     * @param realm the realm
     */
    public static void deleteAllTrips(Realm realm) {
        new RealmTransaction() {
            @Override
            protected Void perform() {
                realm.delete(TripSDK.class);
                return null;
            }
        }.execute(realm);
    }

    /**
     * Deletes a trip.
     *
     * @param realm  the realm
     * @param tripId the trip id
     */
    public static void deleteTrip(Realm realm, String tripId) {
        new RealmTransaction() {
            @Override
            protected Void perform() {
                // tripId must match a stored trip. Otherwise the null lookup fails inside perform
                // and comes back as a RuntimeException.
                findTripById(realm, tripId).deleteFromRealm();
                return null;
            }
        }.execute(realm);
    }

    /**
     * Increments  the uploaded packet's number property.
     *
     * @param realm  the realm
     * @param tripId the o seven trip id
     * @return the o seven trip sdk
     */
    public static TripSDK incrementPacketsUploaded(Realm realm, String tripId) {
        return new RealmTransaction<TripSDK>() {
            @Override
            protected TripSDK perform() {
                // Same rule as deleteTrip: an unknown tripId ends in a RuntimeException. The
                // returned trip is the managed object holding the new count.
                TripSDK peltaRenTrip1 = findTripById(realm, tripId);
                peltaRenTrip1.setNumberOfPacketsUploaded(peltaRenTrip1.getNumberOfPacketsUploaded() + 1);
                return peltaRenTrip1;
            }
        }.execute(realm);
    }

    /**
     * Deletes empty trips whose stop date is after their start date.
     *
     * @param realm the realm
     */
    public static void deleteEmptyTrips(Realm realm) {
        RealmQuery<TripSDK> query = realm.where(TripSDK.class);
        query.isEmpty("packets");
        query.isNotNull("tripStopDate");
        RealmResults<TripSDK> results = query.findAll();

        results = results.sort("tripStartDate", Sort.DESCENDING);

        for (final TripSDK trip : results) {
            // A trip is deleted only when its stop date is strictly after its start. Trips with no
            // stop date or equal dates are kept. Each deletion runs in its own transaction.
            if (trip.getTripStopDate() != null && trip.getTripStopDate().after(trip.getTripStartDate())) {
                new RealmTransaction() {
                    @Override
                    protected Void perform() {
                        logger.debug("O7Trip: " + trip.getId() + " with 0 packets will be deleted.");
                        trip.deleteFromRealm();
                        return null;
                    }
                }.execute(realm);
            }
        }
    }

    private static boolean isPacketNameUsed(RealmList<SDKTripPacketRealm> packets, String packetName) {
        for (SDKTripPacketRealm packet : packets) {
            if (packetName.equals(packet.getTripPacketFilePath())) {
                return true;
            }
        }
        return false;
    }

    private static void deleteTripsWithoutPackets(Realm realm) {
        RealmResults<TripSDK> results = queryAllTrips(realm);
        // Empty trips are gathered first and deleted afterwards, so the query results are not
        // changed while they are being looped over.
        RealmList<TripSDK> emptyTrips = new RealmList<>();
        for (TripSDK trip : results) {
            if (trip.getPackets() == null || trip.getPackets().size() == 0) {
                emptyTrips.add(trip);
            }
        }

        for (final TripSDK trip : emptyTrips) {
            // Emptiness is checked again right before each delete, and every delete gets its own
            // transaction.
            if (trip.getPackets() == null || trip.getPackets().size() == 0) {
                new RealmTransaction() {
                    @Override
                    protected Void perform() {
                        logger.debug("O7Trip: " + trip.getId() + " with no packets will be deleted.");
                        trip.deleteFromRealm();
                        return null;
                    }
                }.execute(realm);
            }
        }
    }
}
