package com.facebook;

/** Stand-in for the Facebook SDK's user profile, and the current one, whose changes trackers hear. */
public final class Profile {
    private static Profile currentProfile = null;

    private final String id;

    public Profile(String id) {
        this.id = id;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile = currentProfile;
        currentProfile = profile;
        ProfileTracker.profileChanged(oldProfile, profile);
    }
}
