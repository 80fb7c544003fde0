package io.peltaren.sdk.android.internal.realm

import android.content.Context
import io.peltaren.sdk.android.internal.modelrealm.GNSSData
import io.peltaren.sdk.android.internal.modelrealm.SDKTripPacketRealm
import io.peltaren.sdk.android.internal.parser.FileUtils
import io.peltaren.sdk.android.util.DateUtil
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.util.ArrayList
import java.util.Date
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class GnssStore {
    companion object {
        private val logger: Logger = LoggerFactory.getLogger(GnssStore::class.java)

        /**
         * Finds all GNSS records
         *
         * @param realm The Realm instance.
         * @return The list of matching GNSSS data objects.
         */
        fun findAll(realm: Realm): RealmResults<GNSSData> {
            // Every GNSS record, newest trip start first, so index 0 holds the most recent trip.
            return realm
                .where(GNSSData::class.java)
                .findAll()
                .sort("tripStartDate", Sort.DESCENDING)
        }

        /**
         * Adds packet path to existing GNSS.
         *
         * @param context The context.
         * @param realm The Realm instance.
         * @param id The ID of the GNSS to add the packet to.
         * @param data The contents of the packet.
         */
        fun addPacket(
            context: Context,
            realm: Realm,
            id: String,
            data: String,
        ) {
            realm.executeTransaction(
                object : Realm.Transaction {
                    override fun execute(r: Realm) {
                        val tripData: GNSSData? =
                            queryById(
                                realm,
                                id,
                            )

                        if (tripData != null) {
                            val packets = tripData.getPackets()
                            // Numbering starts from the current list length and skips numbers whose
                            // file name a stored packet already uses: with two packets stored, id
                            // "abc" gives file "abc-3.zip" unless that name is taken.
                            var packetNumber = packets.size + 1
                            while (packets.any { it?.getTripPacketFilePath() == "$id-$packetNumber.zip" }) {
                                packetNumber++
                            }
                            val packetFileName = "$id-$packetNumber.zip"

                            // The idea is to save each packet in its own file
                            if (FileUtils.zipAndSaveToInternal(
                                    context, data,
                                    "PeltaRen_gnss", packetFileName, id,
                                )
                            ) {
                                // The packet record is added only after its file was written, so a
                                // failed write leaves the list unchanged and no path points to an
                                // unsaved file.
                                val packet = SDKTripPacketRealm()
                                packet.setTripPacketFilePath(packetFileName)
                                packet.setDateCreated(DateUtil.formatISODateFromUTC(Date().time))
                                packets.add(packet)
                                logger.debug("GNSS Packet: $packetFileName Added!!!")
                            } else {
                                logger.debug("GNSS Packet: $packetFileName NOT added!!!")
                            }
                        } else {
                            // A missing id is only logged; no GNSS record is created here.
                            logger.debug("GNSS with id: $id does not exist!")
                        }
                    }
                },
            )
        }

        /**
         * Removes a packet from a GNSS data object and deletes the data object once no packets are left.
         *
         * @param realm The Realm instance.
         * @param data The GNSS data object to search through.
         * @param packet The packet to remove.
         */
        fun removePacket(
            realm: Realm,
            data: GNSSData,
            packet: SDKTripPacketRealm,
        ) {
            // Matching runs over a plain copy of the list. Only the removal itself touches the
            // stored list, inside the transaction.
            val packets = data.getPackets()
            val copyPackets: MutableList<SDKTripPacketRealm?> = ArrayList()
            copyPackets.addAll(packets)
            var deletePacket: SDKTripPacketRealm? = null

            for (copyPacket: SDKTripPacketRealm? in copyPackets) {
                // Matched by equality with the given packet; the first equal entry wins.
                if (copyPacket == packet) {
                    deletePacket = copyPacket
                    break
                }
            }

            // Stays null when no entry matched, and remove is then called with null.
            val finalDeletePacket: SDKTripPacketRealm? = deletePacket

            realm.executeTransaction(
                object : Realm.Transaction {
                    override fun execute(r: Realm) {
                        packets.remove(finalDeletePacket)
                        logger.debug("GNSS packet $packet has been deleted.")

                        // Checked after the removal whether or not anything matched, so a record
                        // whose list was already empty is deleted too.
                        if (packets.size == 0) {
                            data.deleteFromRealm()
                            logger.debug("GNSS data $data has been deleted.")
                        }
                    }
                },
            )
        }

        /**
         * Deletes a GNSS.
         *
         * @param realm The Realm instance.
         * @param id The ID of the GNSS to delete.
         */
        fun deleteGnss(
            realm: Realm,
            id: String,
        ) {
            realm.executeTransaction(
                object : Realm.Transaction {
                    override fun execute(r: Realm) {
                        val gnss: GNSSData? =
                            queryById(
                                realm,
                                id,
                            )
                        // A missing id is not an error; the message is logged either way.
                        gnss?.deleteFromRealm()
                        logger.debug("GNSS $id has been removed.")
                    }
                },
            )
        }

        /**
         * Closes an existing GNSS by its ID.
         *
         * @param realm The Realm instance.
         * @param id The ID of the GNSS to close.
         * @param stopDate The stop date of the trip.
         */
        fun closeTrip(
            realm: Realm,
            id: String,
            stopDate: Date,
        ) {
            realm.executeTransaction(
                object : Realm.Transaction {
                    override fun execute(r: Realm) {
                        val gnss: GNSSData? =
                            queryById(
                                realm,
                                id,
                            )

                        if (gnss != null) {
                            // The stop date is set even when the record has no packets to flag.
                            gnss.setTripStopDate(stopDate)

                            // Flag packets
                            val packets = gnss.getPackets()
                            val packetsSize = packets.size

                            // Exactly one packet, the last, gets "true" and all earlier ones get
                            // "false", stored as strings. With three packets, indexes 0 and 1 get
                            // "false" and 2 gets "true".
                            for (i in 0 until packetsSize) {
                                val packet = packets[i]
                                packet!!.setIsLastPacket(
                                    if (i == packets.size - 1) "true" else "false",
                                )
                            }
                        } else {
                            // containing GNSSS does not exist
                            logger.debug("GNSS with id: $id does not exist!")
                        }
                    }
                },
            )
        }

        /**
         * Creates a GNSS.
         *
         * @param realm The Realm instance.
         * @param id The ID of the GNSS to create.
         */
        fun createGnss(
            realm: Realm,
            id: String,
        ) {
            realm.executeTransaction(
                object : Realm.Transaction {
                    override fun execute(r: Realm) {
                        val gnssData = GNSSData()
                        gnssData.setId(id)
                        // The start date is the moment of creation rather than a passed value;
                        // findAll sorts on it.
                        gnssData.setTripStartDate(Date())
                        realm.copyToRealmOrUpdate(gnssData)
                        logger.debug("GNSS $id has been created.")
                    }
                },
            )
        }

        private fun queryById(
            realm: Realm,
            id: String?,
        ): GNSSData? {
            val query = realm.where(GNSSData::class.java)
            query.equalTo("id", id)
            // Null when no record has this id; every caller here treats null as "does not exist".
            return query.findFirst()
        }
    }
}
