/*
 * Immutable sign-in payload of token, app type, expiry time and vehicle type, fixed in the
 * constructor and read through getters.
 */
package io.peltaren.safedriving.models;

import app.config.AppHelpers;

public class FastTrackSignInData {

  private String token;
  private String appType;
  private Long expiresAt;
  private Integer vehicleType;

  /**
   * Token and appType become "" whenever AppHelpers.isNullOrEmpty accepts the argument; expiresAt
   * and vehicleType end up stored exactly as passed, null included.
   */
  public FastTrackSignInData(String token, String appType, Long expiresAt, Integer vehicleType) {
    this.token = "";
    this.appType = "";
    this.expiresAt = 0L;
    if (!AppHelpers.isNullOrEmpty(token))
      this.token = token;
    if (!AppHelpers.isNullOrEmpty(appType))
      this.appType = appType;

    this.expiresAt = expiresAt;
    this.vehicleType = vehicleType;
  }

  public String getAppType() {
    return appType;
  }

  public Long getExpiresAt() {
    return expiresAt;
  }

  public String getToken() {
    return token;
  }

  public Integer getVehicleType() {
    return vehicleType;
  }
}
