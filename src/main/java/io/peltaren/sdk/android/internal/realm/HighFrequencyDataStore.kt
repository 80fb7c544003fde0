package io.peltaren.sdk.android.internal.realm

import android.content.Context
import io.peltaren.sdk.android.internal.modelrealm.HighFrequencyDataObject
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

class HighFrequencyDataStore {
    companion object {
        private val logger: Logger = LoggerFactory.getLogger(HighFrequencyDataStore::class.java)

        /**
         * Finds all HFD records
         *
         * @param realm The Realm instance.
         * @return The list of matching HFD data objects.
         */
        fun findAll(realm: Realm): RealmResults<HighFrequencyDataObject> {
            // Every HFD record, newest trip start first, so index 0 holds the most recent trip.
            return realm
                .where(HighFrequencyDataObject::class.java)
                .findAll()
                .sort("tripStartDate", Sort.DESCENDING)
        }

        /**
         * Adds packet path to existing HFD.
         *
         * @param context The context.
         * @param realm The Realm instance.
         * @param id The ID of the HFD to add the packet to.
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
                        val tripData =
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
                            while (packets.any { it?.getTripPacketFilePath() == id + "-" + packetNumber + ".zip" }) {
                                packetNumber++
                            }
                            val packetFileName = id + "-" + packetNumber + ".zip"

                            // The idea is to save each packet in its own file
                            if (FileUtils.zipAndSaveToInternal(
                                    context, data, "PeltaRen_hfd", packetFileName, id,
                                )
                            ) {
                                // The packet record is added only after its file was written, so a
                                // failed write leaves the list unchanged and no path points to an
                                // unsaved file.
                                val packet = SDKTripPacketRealm()
                                packet.setTripPacketFilePath(packetFileName)
                                packet.setDateCreated(DateUtil.formatISODateFromUTC(Date().time))
                                packets.add(packet)
                                logger.debug("HFD Packet: $packetFileName Added!!!")
                            } else {
                                logger.debug("HFD Packet: $packetFileName NOT added!!!")
                            }
                        } else {
                            // A missing id is only logged; no HFD record is created here.
                            logger.debug("HFD with id: $id does not exist!")
                        }
                    }
                },
            )
        }

        /**
         * Removes a packet from a HFD data object and deletes the data object once no packets are left.
         *
         * @param realm The Realm instance.
         * @param data The HFD data object to search through.
         * @param packet The packet to remove.
         */
        fun removePacket(
            realm: Realm,
            data: HighFrequencyDataObject,
            packet: SDKTripPacketRealm,
        ) {
            // Matching runs over a plain copy of the list. Only the removal itself touches the
            // stored list, inside the transaction.
            val packets = data.getPackets()
            val copyPackets: MutableList<SDKTripPacketRealm?> = ArrayList()
            copyPackets.addAll(packets)
            var deletePacket: SDKTripPacketRealm? = null

            for (copyPacket: SDKTripPacketRealm? in copyPackets) {
                // Matched with equals against the given packet; the first equal entry wins.
                if (copyPacket!!.equals(packet)) {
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
                        logger.debug("HFD packet $packet has been deleted.")

                        // Checked after the removal whether or not anything matched, so a record
                        // whose list was already empty is deleted too.
                        if (packets.size == 0) {
                            data.deleteFromRealm()
                            logger.debug("HFD data $data has been deleted.")
                        }
                    }
                },
            )
        }

        /**
         * Deletes a HFD.
         *
         * @param realm The Realm instance.
         * @param id The ID of the HFD to delete.
         */
        fun deleteHfd(
            realm: Realm,
            id: String,
        ) {
            realm.executeTransaction(
                object : Realm.Transaction {
                    override fun execute(r: Realm) {
                        val hfd =
                            queryById(
                                realm,
                                id,
                            )
                        // A missing id is not an error; the message is logged either way.
                        hfd?.deleteFromRealm()
                        logger.debug("HFD $id has been removed.")
                    }
                },
            )
        }

        /**
         * Closes an existing HFD by its ID.
         *
         * @param realm The Realm instance.
         * @param id The ID of the HFD to close.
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
                        val hfd =
                            queryById(
                                realm,
                                id,
                            )

                        if (hfd != null) {
                            // The stop date is set even when the record has no packets to flag.
                            hfd.setTripStopDate(stopDate)

                            // Flag packets
                            val packets = hfd.getPackets()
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
                            logger.debug("HFD with id: $id does not exist!")
                        }
                    }
                },
            )
        }

        /**
         * Deletes all HFD.
         *
         * @param realm The Realm instance.
         */
        fun deleteAll(realm: Realm) {
            realm.executeTransaction(
                object : Realm.Transaction {
                    override fun execute(r: Realm) {
                        r.delete(HighFrequencyDataObject::class.java)
                    }
                },
            )
        }

        /**
         * Creates a HFD.
         *
         * @param realm The Realm instance.
         * @param id The ID of the HFD to create.
         */
        fun createHfd(
            realm: Realm,
            id: String,
        ) {
            realm.executeTransaction(
                object : Realm.Transaction {
                    override fun execute(r: Realm) {
                        val hfd = HighFrequencyDataObject()
                        hfd.setId(id)
                        // The start date is the moment of creation rather than a passed value;
                        // findAll sorts on it.
                        hfd.setTripStartDate(Date())
                        realm.copyToRealmOrUpdate(hfd)
                        logger.debug("HFD $id has been created.")
                    }
                },
            )
        }

        private fun queryById(
            realm: Realm,
            id: String?,
        ): HighFrequencyDataObject? {
            val query = realm.where(HighFrequencyDataObject::class.java)
            query.equalTo("id", id)
            // Null when no record has this id; every caller here treats null as "does not exist".
            return query.findFirst()
        }
    }
}
