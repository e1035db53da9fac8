// Stand-in for Google Play Games' Games entry point, not the real SDK.
package com.google.android.gms.games;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class Games {
    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    public static class GamesClient {
        public Task<Void> setViewForPopups(View view) {
            return Task.forResult(null);
        }
    }
}
