/*
 * Static helpers for files in app-private directories that Context.getDir resolves with mode 0,
 * covering deletion, truncation, appending, copying, text reading and single-entry zip writing.
 * The class holds no state beyond its logger, so calls are independent. Most helpers catch their
 * own exceptions, log them and return false, null or partial text instead of throwing, so callers
 * must check results. zipAndSaveToInternal and readZippedData pair up: the first writes a
 * compressed archive to dir/name, and the second returns that file's bytes still compressed,
 * leaving unzipping to the caller.
 */
package io.peltaren.sdk.android.internal.parser;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtils {

    private static final Logger log = LoggerFactory.getLogger(FileUtils.class);

    public static void clearFiles(Context context, String dir) {
        // getDir creates the directory if it is absent; only direct children are deleted, and
        // File.delete fails on non-empty subdirectories, so those remain.
        File filesDir = context.getDir(dir, 0);
        deleteFilesIn(filesDir);
    }

    public static void deleteMatchingFiles(Context context, String dir, String matching) {
        // listFiles returns null when the directory cannot be listed, hence the check; delete
        // results are ignored, so a failed delete goes unreported.
        File[] files = listFilesIn(context, dir);
        if (files != null && files.length != 0) {
            for (File file : files) {
                // Matches on a substring, so "trip" deletes both "trip.zip" and "old_trip".
                if (file.getName().contains(matching)) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Deletes all contents of the file and closes it
     */
    public static void truncateFile(File file) {
        // Opening with append set to false already truncates the file to zero length, or creates
        // it if it is missing; the empty write and flush add nothing.
        try (FileWriter fileWriter = new FileWriter(file, false)) {
            fileWriter.write("");
            fileWriter.flush();
        } catch (Exception e) {
            // Catches every exception, so a missing parent directory or a permission error is only
            // logged.
            log.error(e.toString(), e);
        }
    }

    /**
     * Appends the given text to the given file
     */
    public static void appendToFile(File file, String text) {

        // Append mode creates the file if it is absent and writes the text at the end in the
        // default charset.
        try (FileWriter fileWriter = new FileWriter(file, true)) {
            fileWriter.append(text);
            fileWriter.flush();
        } catch (IOException ex) {
            log.error(ex.toString(), ex);
        }
    }

    /**
     * Public overload for input streams; the caller must pass a non-null stream, because null
     * throws NullPointerException and only IOException is caught.
     */
    public static void closeQuietly(InputStream closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            log.debug("closeInputStreamSilently: " + e.toString());
        }
    }

    /**
     * Tolerates null so that the finally block in zipAndSaveToInternal can close a file stream
     * that was never opened.
     */
    private static void closeQuietly(OutputStream outputStream) {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            log.debug("closeOutPutStreamSilently: " + e.toString());
        }
    }

    /**
     * Builds the whole archive in memory and then writes it in a single call, so a failure before
     * the write leaves no file on disk; any exception returns false.
     */
    public static boolean zipAndSaveToInternal(Context context, String dataToZip, String dirName, String nameOfFile, String nameToUseWithTheZip) {
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream arrayOutputStream = null;
        try {
            arrayOutputStream = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(arrayOutputStream);
            // The archive holds one entry named nameToUseWithTheZip, whatever the on-disk name
            // nameOfFile is.
            zip.putNextEntry(new ZipEntry(nameToUseWithTheZip));
            // Encodes the text as UTF-8; the entry uses ZipOutputStream's default deflate
            // compression.
            zip.write(dataToZip.getBytes("UTF-8"));

            //Close the zip. If it is not closed, it will not be readable. In addition, we are ready to write.
            closeQuietly(zip);

            File dir = context.getDir(dirName, 0);
            File file = new File(dir, nameOfFile);
            // Overwrites any existing file with that name rather than appending to it.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(arrayOutputStream.toByteArray());
            return true;
        } catch (Exception e) {
            log.debug("zipFileAndSaveInInternalStorage: " + e.toString());
            return false;
        } finally {
            closeQuietly(fileOutputStream);
            closeQuietly(arrayOutputStream);
        }
    }

    public static boolean copyFile(File src, File dst) {
        try (FileInputStream inStream = new FileInputStream(src);
             FileOutputStream outStream = new FileOutputStream(dst)) {
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            // Copies the source's length as measured at this moment, starting at position 0, into
            // dst, which is created or overwritten.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            return true;
        } catch (Exception e) {
            log.error(e.toString(), e);
            return false;
        }
    }

    @NonNull
    public static String readFileToString(File file) {
        StringBuilder text = new StringBuilder();

        // Lines are rejoined with '\n', so CRLF becomes LF and a file without a final newline
        // gains one; e.g. "a\r\nb" reads back as "a\nb\n".
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException e) {
        }

        // On an IO error the text read so far is returned, or an empty string if the file could
        // not be opened.
        return text.toString();
    }

    /**
     * Returns the file's raw bytes, still zip-compressed, or null if the file cannot be opened or
     * read; no unzipping happens here.
     */
    public static byte[] readZippedData(Context context, String dirName, String nameOfFileToload) {
        ByteArrayOutputStream arrayOutputStream = null;
        byte[] dataFromZippedFile = null;
        File dir = context.getDir(dirName, 0);
        File file = new File(dir, nameOfFileToload);
        try {
            // A FileNotFoundException from this constructor reaches the outer IOException catch,
            // so the result stays null.
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                arrayOutputStream = new ByteArrayOutputStream();
                int c;
                byte[] buffer = new byte[1024];
                // Writes only the c bytes each read returned, so the final partial chunk of the
                // 1024-byte buffer is not padded.
                while ((c = fileInputStream.read(buffer)) != -1) {
                    arrayOutputStream.write(buffer, 0, c);
                }
                // Assigned only after a full read, so a failure partway through still returns
                // null.
                dataFromZippedFile = arrayOutputStream.toByteArray();
            } catch (Exception e) {
                log.debug("getDataFromZipFile 1st catch: " + e.toString());
            } finally {
                closeQuietly(fileInputStream);
                closeQuietly(arrayOutputStream);
            }
        } catch (IOException e) {
            log.debug("getDataFromZipFile 2nd catch: " + e.toString());
        }
        return dataFromZippedFile;
    }

    private static File[] listFilesIn(Context context, String dirName) {
        File dir = context.getDir(dirName, 0);
        // Returns null when the directory cannot be listed.
        return dir.listFiles();
    }

    /**
     * Only resolves the path; getDir creates the directory, but the file itself is not created.
     */
    public static File getFile(Context context, String dirName, String nameOfFileToLoad) {
        File dir = context.getDir(dirName, 0);
        File file = new File(dir, nameOfFileToLoad);
        return file;
    }

    public static void deleteFilesIn(File dir) {
        // A null directory or one that cannot be listed makes this a no-op.
        if (dir != null && dir.listFiles() != null) {
            File[] files = dir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static boolean deleteFile(Context context, String dirName, String nameOfFileToLoad) {
        File dir = context.getDir(dirName, 0);
        File file = new File(dir, nameOfFileToLoad);
        // Returns false when the file is absent or cannot be deleted.
        return file.delete();
    }

    /**
     * If creation fails, the stack trace is printed and the File is still returned, pointing at a
     * path that may not exist.
     */
    public static File getOrCreateFile(Context context, String dirName, String nameOfFileToLoad) {
        File dir = context.getDir(dirName, 0);
        File file = new File(dir, nameOfFileToLoad);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

}
