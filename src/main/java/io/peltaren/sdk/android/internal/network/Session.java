/*
 * Holds session data from the API as plain strings: access and refresh tokens, device, vehicle and
 * trip ids, a session key and an expiry. Every field is null until its setter runs, and nothing
 * here validates or parses any value.
 */
package io.peltaren.sdk.android.internal.network;

/**
 * Model used to transport session related data.
 */
public class Session {

    private String accessToken;
    private String refreshToken;
    private String deviceId;
    private String vehicleId;
    private String tripId;
    private String sessionKey;
    /**
     * Kept as unparsed text; this class never compares it with the current time.
     */
    private String expiry;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getTripId() {
        return tripId;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }
}
