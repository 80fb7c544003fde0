/*
 * Holds the outcome of one API call, filled in through setters and read through getters. It
 * records the request's method, URL and content type, the HTTP status and description, and a
 * success flag. It also carries a payload, an error or sign-in metadata when those are set.
 */
package io.peltaren.sdk.android.internal.network;

import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.model.O7MetadataSignIn;

/**
 * Model used to transport data received from API.
 */
public class ApiResponse {
    /**
     * payload, error and signInMetadata stay null until their setters run.
     */
    private Payload payload;
    private O7Error error;
    private O7MetadataSignIn signInMetadata;
    /**
     * success and statusCode are set independently; nothing here keeps them consistent.
     */
    private boolean success;
    private String method;
    private String url;
    private String contentType;
    /**
     * Defaults to 400, so a response whose status is never set reads as a client error.
     */
    private int statusCode = 400;
    /**
     * Starts empty rather than null, so getDescription returns "" until set.
     */
    private String description = "";
    private String path;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public void setError(O7Error error) {
        this.error = error;
    }

    public void setSignInMetadata(O7MetadataSignIn signInMetadata) {
        this.signInMetadata = signInMetadata;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getPath() {
        return path;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getDescription() {
        return description;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getMethod() {
        return method;
    }

    public String getContentType() {
        return contentType;
    }

    public boolean isSuccess() {
        return success;
    }

    public Payload getPayload() {
        return payload;
    }

    public O7Error getError() {
        return error;
    }

    public O7MetadataSignIn getSignInMetadata() {
        return signInMetadata;
    }
}
