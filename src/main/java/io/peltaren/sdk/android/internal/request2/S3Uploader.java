package io.peltaren.sdk.android.internal.request2;

import android.content.Context;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.util.Md5Utils;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Uploads a zipped packet to S3 using the access key, secret key and region saved by the last
 * check-in.
 */
public abstract class S3Uploader {

    private static final Logger logger = LoggerFactory.getLogger(S3Uploader.class);

    /**
     * Returns 200 when the upload call returns a result, and 0 otherwise. Any exception, including
     * one from a null stats, is logged and also gives 0.
     */
    public static int uploadPacket(Context context,
                                   File logFile,
                                   InputStream logStream,
                                   byte[] stats,
                                   String dataBucket,
                                   String statsFileName,
                                   Map<String, String> metadata) {
        int statusCode = 0;
        try {
            String accessKey = SessionPreferences.getAccessKey(
                    context);
            String secretKey = SessionPreferences.getSecretKey(
                    context);
            AmazonS3 s3Client = new AmazonS3Client(new BasicAWSCredentials(accessKey, secretKey),
                    Region.getRegion(SessionPreferences.getRegion(context)));

            ObjectMetadata awsMetadata = new ObjectMetadata();
            awsMetadata.setUserMetadata(metadata);
            awsMetadata.setContentMD5(Md5Utils.md5AsBase64(stats));
            awsMetadata.setContentType("application/zip");
            awsMetadata.setContentLength(stats.length);

            PutObjectRequest o7AwsUploadRequest = null;
            // logStream takes precedence when both are given. The object key is statsFileName plus
            // ".zip", so "trip42" becomes "trip42.zip".
            if (logStream != null) {
                o7AwsUploadRequest = new PutObjectRequest(dataBucket,
                        statsFileName + ".zip",
                        logStream,
                        awsMetadata);

            } else if (logFile != null) {
                o7AwsUploadRequest = new PutObjectRequest(dataBucket,
                        statsFileName + ".zip",
                        logFile);
                o7AwsUploadRequest.setMetadata(awsMetadata);
            }

            if (s3Client.putObject(o7AwsUploadRequest) != null) {
                statusCode = 200;
            }
        } catch (Exception e) {
            logger.error("Failed to upload packet " + statsFileName + " with O7Error: " + e.toString());
        }

        return statusCode;
    }

}
