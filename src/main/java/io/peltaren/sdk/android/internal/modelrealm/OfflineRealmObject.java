package io.peltaren.sdk.android.internal.modelrealm;

import com.amazonaws.http.HttpMethodName;
import com.amazonaws.util.Md5Utils;

import io.peltaren.sdk.android.internal.request.RequestType;
import io.peltaren.sdk.android.util.PeltaRenHelper;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Queued request kept in Realm. primaryKey comes only from url, method and payload, so queuing an
 * identical request again gives the same key and the same row.
 */
public class OfflineRealmObject extends RealmObject{

    private static final Logger LOGGER = LoggerFactory.getLogger(OfflineRealmObject.class);

    @PrimaryKey private String primaryKey;

    private String url;
    private String methodName;
    private String typeOfWebServiceEnumDescription;
    private String payload;
    private String tripId;
    private boolean isSQSQueue;
    /**
     * Starts at 0 and changes only through setNumberOfRetries.
     */
    private int numberOfRetries;

    public OfflineRealmObject() {
        // exists for realm
    }

    public OfflineRealmObject(String url, HttpMethodName httpMethodName, String payload, RequestType webServiceEnum, String tripId) {
        this.url = url;
        this.methodName = httpMethodName.toString();
        this.payload = payload;
        this.primaryKey = generateHashedPrimaryKey(this.url , this.methodName , this.payload);
        setTypeOfWebServiceEnum(webServiceEnum);
        this.tripId = tripId;
    }

    /**
     * In this variant methodName and the request type stay null, so getMethodName and
     * getTypeOfWebServiceEnum must not be called here; Enum.valueOf(null) throws
     * NullPointerException.
     */
    public OfflineRealmObject(String url, String sqsQueue, boolean isSQSQueue) {
        this.url = url;
        this.payload = sqsQueue;
        this.isSQSQueue = isSQSQueue;
        this.primaryKey = generateHashedPrimaryKey(this.url , this.payload);
    }

    // General method to create a unique key for the realm object.
    private String generateHashedPrimaryKey(String url, String payload){

        String key = url;
        // Null and empty payloads are both left out, so they give the same key.
        if (!PeltaRenHelper.isStringEmptyOrNull(payload)){

            key += "_" + payload;
        }

        try {

            // getBytes with a charset name declares a checked exception, hence the catch.
            key = Md5Utils.md5AsBase64(key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {

            LOGGER.debug(e.toString(), e);
            key = "";
        }

        return key;
    }

    // Creates a unique key from url, method name and payload.
    private String generateHashedPrimaryKey(String url, String methodName, String payload){

        String key = url + "_" + methodName;
        // Example: url "u", method "POST" and an empty payload give the input "u_POST", the same
        // as a null payload.
        if (!PeltaRenHelper.isStringEmptyOrNull(payload)){

            key += "_" + payload;
        }

        try {

            key = Md5Utils.md5AsBase64(key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {

            LOGGER.debug(e.toString(), e);
            key = "";
        }

        return key;
    }

    /* Mapping our custom type from RequestType to String
       in order to store it as String in Realm */
    public void setTypeOfWebServiceEnum(RequestType value){

        // Reading this back through RequestType.valueOf only works if toString returns the
        // constant's name.
        this.typeOfWebServiceEnumDescription = value.toString();
    }

    // Get HttpMethodName from string
    public HttpMethodName getMethodName() {

        return HttpMethodName.valueOf(this.methodName);
    }

    // Get number of retries
    public int getNumberOfRetries() {
        return numberOfRetries;
    }

    public void setNumberOfRetries(int numberOfRetries) { this.numberOfRetries = numberOfRetries; }

    // Get raw payload
    public String getPayload() {
        return payload;
    }

    // Get unique realm ID
    public String getPrimaryKey() {
        return primaryKey;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    // Get type of request
    public RequestType getTypeOfWebServiceEnum() {

        return RequestType.valueOf(this.typeOfWebServiceEnumDescription);
    }

    // Get endpoint URL
    public String getUrl() {
        return url;
    }

    // If message will need to be uploaded to an SQS queue, this flag will be true
    public boolean isSQSQueue() {
        return isSQSQueue;
    }

    public void setSQSQueue(boolean SQSQueue) {
        isSQSQueue = SQSQueue;
    }
}
