/*
 * Plain, non-persisted holder for a username, a trial expiration string and a list of profile
 * items; no field is initialised, so each getter returns null until its setter runs.
 */
package io.peltaren.safedriving.models;

import java.util.ArrayList;

public class Profile {
    private ArrayList<ProfileItem> profileItems;
    private String trialExpiration;
    private String username;

    public ArrayList<ProfileItem> getProfileItems() {
        return profileItems;
    }

    public String getTrialExpiration() {
        return trialExpiration;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show through
     * getProfileItems.
     */
    public void setProfileItems(ArrayList<ProfileItem> profileItems) {
        this.profileItems = profileItems;
    }

    public void setTrialExpiration(String trialExpiration) {
        this.trialExpiration = trialExpiration;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
