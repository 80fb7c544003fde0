package io.peltaren.sdk.android.util

import android.content.Context
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.internal.geofence.GeoFenceTransitionsIntentService
import io.peltaren.sdk.android.internal.network.Attachment
import io.peltaren.sdk.android.internal.parser.FileUtils
import io.peltaren.sdk.android.internal.recordingengine.ActivityRecognitionIntentService
import io.peltaren.sdk.android.internal.request2.S3Uploader
import io.peltaren.sdk.android.internal.request2.SessionPreferences
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.service.PeltaRenForegroundService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Shared across callers: prepareLogs and addMetadataAndUploadToS3 are synchronized on this object,
 * so they never build and upload the pending attachment at the same time.
 */
object LogBackHelper {

    private val LOGGER = LoggerFactory.getLogger(LogBackHelper::class.java)
    private const val LOG_DIR = "logback"

    /**
     * SimpleDateFormat is not thread-safe. It is only used from prepareLogs, which is
     * synchronized. The output uses the device locale and time zone and has no zone suffix.
     */
    private val isoDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())

    /**
     * Holds the zipped logs built by prepareLogs until sendLogsToBucket uploads them or
     * clearLogEvent drops them.
     */
    private var logEvent: Attachment? = null

    @Synchronized
    private fun addMetadataAndUploadToS3(context: Context, packet: Attachment?): Int {
        // Stays 0 when there is no packet or the upload throws. Callers treat only 200 as success.
        var responseCode = 0
        packet?.let {
            try {
                val metadata = HashMap<String, String>(7)
                metadata["userid"] = SessionPreferences.getDriverId(context)
                metadata["appinfo"] = PeltaRenHelper.getVersionName(context)
                metadata["filename"] = packet.name
                metadata["os"] = "android"
                metadata["notificationtoken"] = SessionPreferences.getFcmToken(context)
                metadata["env"] = SessionPreferences.getEnvironmentName(context)
                metadata["session"] = SessionPreferences.getSession(context)

                val bucket = SessionPreferences.getLogsBucket(context)
                responseCode = S3Uploader.uploadPacket(
                    context,
                    null,
                    packet.stream,
                    packet.content,
                    bucket,
                    packet.name,
                    metadata
                )
            } catch (ex: Exception) {
                LOGGER.error(ex.toString(), ex)
            }

        }
        return responseCode
    }

    private fun appendAdditionalLogsInfo(context: Context): String {
        val piPreferences = PreferencesHelper.getLogConfigFromPreference(context)
        // With logging OFF, no service status is appended either.
        if (Level.OFF.levelStr == piPreferences.level) {
            return ""
        }
        var additionalLogsInfo = ""
        try {
            additionalLogsInfo = """
                PeltaRenForegroundService Running: ${PeltaRenHelper.isServiceRunning(context, PeltaRenForegroundService::class.java)}
                ActivityRecognitionService Running: ${PeltaRenHelper.isServiceRunning(context, ActivityRecognitionIntentService::class.java)}
                GeofenceService Running: ${PeltaRenHelper.isServiceRunning(context, GeoFenceTransitionsIntentService::class.java)}
                """.trimIndent()
        } catch (ex: Exception) {
        }
        return additionalLogsInfo
    }

    @JvmStatic
    fun clearLogEvent() {
        if (logEvent != null) {
            logEvent = null
        }
    }

    @JvmStatic
    fun configureLogbackDirectly(sdkContext: Context) {
        val preferences = PreferencesHelper.getLogConfigFromPreference(sdkContext)
        val loggerContext =
            LoggerFactory.getILoggerFactory() as LoggerContext

        // reset the default context (which may already have been initialized)
        // since we want to reconfigure it
        loggerContext.stop()

        // setup FileAppender
        val rfAppender = RollingFileAppender<ILoggingEvent>()
        rfAppender.isAppend = true;
        rfAppender.context = loggerContext

        val rollingPolicy =
            TimeBasedRollingPolicy<ILoggingEvent>()
        // A bare %d rolls once per day and puts that day's date in each file name.
        rollingPolicy.fileNamePattern = getLogsDirectory(sdkContext) + "/log.%d.txt"
        // Number of rolled periods kept; older files are removed by the policy.
        rollingPolicy.maxHistory = preferences.rollingWindow
        // The policy needs its parent and context set before start(), and it must be started
        // before the appender starts.
        rollingPolicy.setParent(rfAppender);
        rollingPolicy.context = loggerContext;
        rollingPolicy.start();

        rfAppender.rollingPolicy = rollingPolicy

        val encoder = PatternLayoutEncoder()
        encoder.pattern = "%d{yyyy-MM-dd HH:mm:ss} [%thread] %-5level %logger{36} - %msg%n"
        encoder.context = loggerContext;
        encoder.start()


        rfAppender.encoder = encoder
        // Started only after the rolling policy and encoder are attached.
        rfAppender.start()

        // add the newly created appenders to the root logger;
        // qualify Logger to disambiguate from org.slf4j.Logger
        val root =
            LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME) as ch.qos.logback.classic.Logger
        root.addAppender(rfAppender)
        try {
            // If converting the stored level throws, root logging is turned off.
            root.level = Level.valueOf(preferences.level)
        } catch (ex: Exception) {
            root.level = Level.OFF
        }
    }

    /**
     * Deletes local log files from the file system
     *
     * @param context used to get path to the log storage directory
     * @return nothing
     */
    internal fun deleteLogs(context: Context) {
        FileUtils.deleteFilesIn(File(getLogsDirectory(context)))
    }

    /**
     * Lists all the log files in the log storage directory
     *
     * @param context used to build path to the log storage directory
     * @return an array of logback log files
     */
    private fun getLogFiles(context: Context): Array<File> {
        val ligsDirectory = getLogsDirectory(context)
        return File(ligsDirectory).listFiles()
    }

    /**
     * Read all the log files sorted by file name into a singular string
     *
     * @param context used to build path to the log storage directory
     * @return a string containing all log files concatenated sorted by file name
     */
    private fun getLogsData(context: Context): String {
        val allFiles = getLogFiles(context)
        val filesNams = ArrayList<String>()
        for (file in allFiles) {
            filesNams.add(file.getName())
        }
        // File names carry the date from the rolling pattern, so sorting by name concatenates the
        // logs in date order.
        Collections.sort(filesNams)
        val logsData = StringBuilder()
        val baseDirectory = getLogsDirectory(context)
        for (i in filesNams.indices) {
            val file = File("$baseDirectory/${filesNams[i]}")
            // A file listed above may already be gone by the time it is read.
            if (file.exists()) {
                val message = FileUtils.readFileToString(file)

                logsData.append(message)
            }
        }

        return logsData.toString()
    }

    /**
     * Gets logs storage directory
     *
     * @param context used to get log directory path
     * @return a string containing path to log directory
     */
    private fun getLogsDirectory(context: Context): String {
        return context.getFileStreamPath(LOG_DIR).absolutePath
    }

    /**
     * Date to String with format of "yyyy-MM-dd'T'HH:mm:ss.SSS"
     *
     * @return current date as a string
     */
    private fun getTodayDateISOFormattedToString(): String {
        val date = Date()
        return isoDate.format(date)
    }

    /**
     * An empty log set (size 0) is reported as a failure. The callback always runs on
     * Dispatchers.Main (the callers touch their views).
     */
    suspend fun getLogsSize(context: Context, responded: OnServerResponded<Long, O7Error>) {
        val logsSize = prepareLogs(context)
        withContext(Dispatchers.Main) {
            if (logsSize > 0L) {
                responded.onSuccess(logsSize)
            } else {
                responded.onFailure(null)
            }
        }
    }

    suspend fun sendLogsToBucket(context: Context, responded: OnServerResponded<Int, O7Error>?) {
        // Reuses the attachment built by an earlier getLogsSize, so the upload matches the size
        // the caller was shown.
        val packet = synchronized(LogBackHelper) {
            if (logEvent == null) {
                prepareLogs(context)
            }
            logEvent
        }

        val result = addMetadataAndUploadToS3(context, packet)
        withContext(Dispatchers.Main) {
            // Only HTTP 200 counts. The local files are then deleted and logback is reconfigured
            // so that writing restarts in a fresh file.
            val isSuccess = result == 200
            if (isSuccess) {
                deleteLogs(context)
                configureLogbackDirectly(context)
            }
            // Cleared whatever the outcome, unless a newer attachment replaced it, so the next send
            // rebuilds from the current files.
            synchronized(LogBackHelper) {
                if (logEvent === packet) {
                    logEvent = null
                }
            }
            if (isSuccess) {
                responded?.onSuccess(result)
            } else {
                responded?.onFailure(null)
            }
        }

    }

    @Synchronized
    private fun prepareLogs(context: Context): Long {
        // Assigned before the try so that the final return always has an attachment, even when
        // building it fails.
        logEvent = Attachment()
        try {
            var logsData = ""
            logsData += getLogsData(context)
            logsData += appendAdditionalLogsInfo(context)

            // The object key groups uploads per user and is made unique by timestamp.
            val filePath = "android_mobile_logs/${SessionPreferences.getDriverId(context)}/logFile-${getTodayDateISOFormattedToString()}"
            val zippedData = try {
                val baos = ByteArrayOutputStream()
                val zos = ZipOutputStream(baos)
                val entry = ZipEntry("logFile-${getTodayDateISOFormattedToString()}")
                zos.putNextEntry(entry)
                zos.write(logsData.toByteArray(charset("UTF-8")))
                // Closing the zip stream writes the archive's trailing directory; bytes taken
                // before this would not be a complete zip.
                zos.close()
                baos.close()
                baos.toByteArray()
            } catch (ex: Exception) {
                // Only OutOfMemoryError is caught below, so this propagates to the caller.
                throw RuntimeException(ex)
            }

            val stream = ByteArrayInputStream(zippedData)

            logEvent!!.apply {
                content = zippedData
                this.stream = stream
                name = filePath
                length = zippedData.size.toLong()
            }
        } catch (ex: OutOfMemoryError) {
            //this is to deal with OUT_OF_MEM ERROR
            LOGGER.error(ex.toString(), ex)
            // Dropping every local log keeps the next attempt from running out of memory on the
            // same data.
            deleteLogs(context)
        }

        return logEvent!!.length
    }
}
