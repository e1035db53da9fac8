// Stand-in for Google Sign-In's GoogleSignInAccount, not the real SDK.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import java.util.Collections;
import java.util.Set;

public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String idToken;
    private final String email;

    public GoogleSignInAccount(String id, String displayName, String idToken, String email) {
        this.id = id;
        this.displayName = displayName;
        this.idToken = idToken;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Split from the display name here, not read from the profile.
     */
    public String getGivenName() {
        return displayName == null ? null : displayName.split(" ", 2)[0];
    }

    public String getFamilyName() {
        if (displayName == null || displayName.indexOf(' ') < 0) {
            return null;
        }
        return displayName.substring(displayName.lastIndexOf(' ') + 1);
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Always null here, unlike a real account with a profile photo.
     */
    public Uri getPhotoUrl() {
        return null;
    }

    public String getServerAuthCode() {
        return null;
    }

    public Set<String> getGrantedScopes() {
        return email == null ? Collections.singleton("profile") : Set.of("profile", "email");
    }
}
