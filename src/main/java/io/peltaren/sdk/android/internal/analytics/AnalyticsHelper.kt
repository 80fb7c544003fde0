/*
 * Records analytics events as JSON fragments appended to a private file, and ships archived
 * batches to an SQS queue. recordEvent appends each event, comma-separated, to
 * mobile_analytics.json; once the file reaches 60 KiB, it is copied into a timestamped archive and
 * truncated. dispatchAnalyticsToSQS first archives any non-empty live file, then launches one
 * background upload per archive in the PeltaRen directory. A synchronized set of paths keeps the
 * same archive from being uploaded twice at once. Each upload wraps the file's contents in an
 * envelope with ids read from shared preferences, and deletes the archive only after SQS returns a
 * message id.
 */
package io.peltaren.sdk.android.internal.analytics

import android.content.Context
import android.text.format.DateFormat
import com.amazonaws.auth.CognitoCredentialsProvider
import com.amazonaws.regions.Regions
import com.amazonaws.services.sqs.AmazonSQSClient
import com.amazonaws.services.sqs.model.SendMessageRequest
import com.amazonaws.util.IOUtils
import io.peltaren.sdk.android.internal.network.AnalyticsEvent
import io.peltaren.sdk.android.internal.parser.FileUtils
import io.peltaren.sdk.android.util.GenUtil.closeJSON
import io.peltaren.sdk.android.util.GenUtil.enclose
import io.peltaren.sdk.android.util.PeltaRenHelper.isNetworkAvailable
import io.peltaren.sdk.android.util.PeltaRenHelper.isStringEmptyOrNull
import io.peltaren.sdk.android.util.RunTimeConfiguration
import java.io.File
import java.io.FileInputStream
import java.util.Collections
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

object AnalyticsHelper {
    private val logger = LoggerFactory.getLogger(AnalyticsHelper::class.java)
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Paths of archives with an upload in flight; add returns false for a path already present,
     * which is how dispatch skips duplicates.
     */
    private val uploading = Collections.synchronizedSet(HashSet<String>())

    /**
     * Wraps the comma-joined event objects read from an archive in a JSON array under "data",
     * beside a fresh random uuid and the three ids, which are written as bare numbers, so an unset
     * preference appears as -1.
     */
    private fun buildEnvelope(context: Context, eventsJson: String): String {
        val id = UUID.randomUUID().toString()
        val builder = StringBuilder()
        val envId = getEnvironmentId(context)
        val userId = getUserId(context)
        val deviceId = getDeviceId(context)

        builder.append(enclose("uuid"))
            .append(":")
            .append(enclose(id))
            .append(",")
            .append(enclose("env_id"))
            .append(":")
            .append(envId)
            .append(",")
            .append(enclose("user_id"))
            .append(":")
            .append(userId)
            .append(",")
            .append(enclose("device_id"))
            .append(":")
            .append(deviceId)
            .append(",")
            .append(enclose("data"))
            .append(":")
            .append("[").append(eventsJson).append("]")
        return closeJSON(builder.toString())
    }

    /**
     * state and extra are appended unquoted, so they go in as raw JSON, and extra is dropped when
     * empty or null; blocking is written as 1 or 0.
     */
    private fun buildEventJson(event: AnalyticsEvent): String {
        val builder = StringBuilder()
        val ts = event.timestamp()
        val name = event.name()
        val state = event.state()
        val extra = event.extra()
        val blocking = if (event.blocking()) 1 else 0

        builder.append(enclose("ts"))
            .append(":")
            .append(enclose(ts))
            .append(",")
            .append(enclose("name"))
            .append(":")
            .append(enclose(name))
            .append(",")
            .append(enclose("state"))
            .append(":")
            .append(state)
            .append(",")
        // Both branches end with the blocking field, so no trailing comma is left before the
        // object is closed.
        if (!isStringEmptyOrNull(extra)) {
            builder.append(enclose("extra"))
                .append(":")
                .append(extra)
                .append(",")
                .append(enclose("blocking"))
                .append(":")
                .append(blocking)
        } else {
            builder.append(enclose("blocking"))
                .append(":")
                .append(blocking)
        }
        return closeJSON(builder.toString())
    }

    @JvmStatic
    @Synchronized
    fun dispatchAnalyticsToSQS(context: Context) {
        val networkAvailable = isNetworkAvailable(context)
        if (!networkAvailable) {
            return
        }
        val analyticsUrl = getAnalyticsUrl(context)
        if (isStringEmptyOrNull(analyticsUrl)) {
            return
        }

        val current =
            FileUtils.getOrCreateFile(context, "PeltaRen", "mobile_analytics.json")
        if (!current.exists()) {
            logger.debug("Mobile analytics file does not exist")
            return
        }
        // Moving pending events into an archive first lets them go out in this same pass, since
        // only archives are uploaded.
        if (current.length() > 0) {
            //Make current file archive
            archiveFile(context, current)
        }
        val directory = context.getDir("PeltaRen", Context.MODE_PRIVATE)
        val analyticsFiles = directory.listFiles()
        if (analyticsFiles.isNullOrEmpty()) {
            return
        }
        // The live file is skipped by exact name, and any file without mobile_analytics in its
        // name is ignored.
        for (file in analyticsFiles) {
            if (file.name == "mobile_analytics.json") {
                continue
            }
            if (!file.name.contains("mobile_analytics")) {
                continue
            }
            if (!uploading.add(file.path)) {
                continue
            }
            // Uploads run on the Default dispatcher, so this method returns before sending
            // finishes; finally frees the path even if the upload throws, letting a later dispatch
            // retry it.
            scope.launch {
                try {
                    uploadAnalytics(context, file)
                } finally {
                    uploading.remove(file.path)
                }
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun recordEvent(context: Context, analyticsEvent: AnalyticsEvent) {
        object : LazyValue<Void>() {
            override fun create(): Void? {
                val current =
                    FileUtils.getOrCreateFile(context, "PeltaRen", "mobile_analytics.json")
                if (!current.exists()) {
                    logger.debug("Mobile analytics file does not exist")
                    return null
                }
                val fileSize = Integer.parseInt(current.length().toString())

                val eventJson = buildEventJson(analyticsEvent)

                when {
                    // An empty file gets the bare object, which keeps the stored content a
                    // comma-separated list with no leading comma.
                    fileSize == 0 -> {
                        FileUtils.appendToFile(current, eventJson)
                    }

                    // After the empty case, this branch is taken once the size before the append
                    // is at least 60 * 1024 = 61440 bytes; for example, at 61500 bytes the event
                    // is appended and then the whole file is archived.
                    1 > fileSize || (60 * 1024) <= fileSize -> {
                        FileUtils.appendToFile(current, ",$eventJson")
                        archiveFile(context, current)
                    }

                    else -> {
                        FileUtils.appendToFile(current, ",$eventJson")
                    }
                }
                return null
            }
        }.get()
    }

    private fun archiveFile(context: Context, file: File) {
        ArchiveFileTask(context, file).get()
    }

    /**
     * Copies the live file to a new timestamped file and empties the source only when the copy
     * succeeds, so a failed copy leaves the events in place for a later archive.
     */
    private class ArchiveFileTask(private val context: Context, private val file: File) :
        LazyValue<Void>() {
        override fun create(): Void? {
            // The name keeps the mobile_analytics prefix that dispatch uses to pick out archives.
            val archiveName = "mobile_analytics_${
                DateFormat.format("yyyyMMdd_HHmmsss", Date()).toString()
            }.json"
            val destination = FileUtils.getOrCreateFile(context, "PeltaRen", archiveName)
            if (!destination.exists()) {
                logger.debug("New file was not created!!!")
                return null
            }

            val success = FileUtils.copyFile(file, destination)
            if (success) {
                FileUtils.truncateFile(file)
            }
            return null
        }
    }

    /**
     * The empty-string default makes dispatch return without uploading anything.
     */
    private fun getAnalyticsUrl(context: Context): String? {
        return context.getSharedPreferences("ANALYTICS_PREFERENCES_KEY", Context.MODE_PRIVATE)
            .getString("analyticsUrl", "")
    }

    /**
     * Builds a new Cognito-backed client on each call, pointed at the base URL from
     * RunTimeConfiguration. Any exception inside the try is logged and reported as false.
     */
    private fun sendToSqs(context: Context, analyticsFile: File): Boolean {
        val analyticsUrl = getAnalyticsUrl(context)
        val cognitoPoolId = getCognitoPoolId(context)
        val region = getRegion(context)
        val credentialsProvider = CognitoCredentialsProvider(
            cognitoPoolId,
            region
        )
        val sqs = AmazonSQSClient(credentialsProvider)
        sqs.setEndpoint(RunTimeConfiguration.getBaseUrl(context))

        try {
            val eventsJson = FileInputStream(analyticsFile).use { IOUtils.toString(it) }
            val envelope = buildEnvelope(context, eventsJson)
            val sendMessageRequest = SendMessageRequest()
            sendMessageRequest.queueUrl = analyticsUrl
            sendMessageRequest.messageBody = envelope
            val result = sqs.sendMessage(sendMessageRequest)
            // Success is judged only by a non-empty message id in the response.
            if (!isStringEmptyOrNull(result.messageId)) {
                return true
            }
        } catch (e: Exception) {
            logger.debug(e.toString())
        }
        return false
    }

    private fun getCognitoPoolId(context: Context): String? {
        return context.getSharedPreferences("ANALYTICS_PREFERENCES_KEY", Context.MODE_PRIVATE)
            .getString("cognitoIdentityPoolIdUnAuthorized", "")
    }

    /**
     * Falls back to eu-west-1 when unset; Regions.fromName throws for a name it does not
     * recognise.
     */
    private fun getRegion(context: Context): Regions {
        val region = context.getSharedPreferences("ANALYTICS_PREFERENCES_KEY", Context.MODE_PRIVATE)
            .getString(
                "regionNameUnAuthorized",
                "eu-west-1"
            )
        return Regions.fromName(region)
    }

    /**
     * -1 stands for an id that was never stored.
     */
    private fun getDeviceId(context: Context): Int {
        return context.getSharedPreferences("ANALYTICS_PREFERENCES_KEY", Context.MODE_PRIVATE)
            .getInt("deviceId", -1)
    }

    private fun getUserId(context: Context): Int {
        return context.getSharedPreferences("ANALYTICS_PREFERENCES_KEY", Context.MODE_PRIVATE)
            .getInt("userId", -1)
    }

    private fun getEnvironmentId(context: Context): Int {
        return context.getSharedPreferences("ANALYTICS_PREFERENCES_KEY", Context.MODE_PRIVATE)
            .getInt("environmentId", -1)
    }

    /**
     * Sending runs on the caller's dispatcher; only the delete moves to IO, and it happens only
     * after a confirmed send, so an unsent archive stays for the next dispatch.
     */
    internal suspend fun uploadAnalytics(context: Context, analyticsFile: File) {
        val sent = sendToSqs(context, analyticsFile)
        withContext(Dispatchers.IO) {
            if (sent && analyticsFile.exists()) {
                analyticsFile.delete()
            }
        }
    }
}
