// Stand-in for the Facebook SDK's login manager type (obfuscated name), not the real SDK.
// k() = instance, y(callbackManager, callback) = register callback, t(activity, permissions) = log in.
// The one implementation is LoginManager.
package com.facebook.login;

import android.app.Activity;

import com.facebook.i0;

import java.util.Collection;

public abstract class f0 {
    public static f0 k() {
        return LoginManager.getInstance();
    }

    public abstract void y(com.facebook.f0 callbackManager, i0<h0> callback);

    public abstract void t(Activity activity, Collection<String> permissions);
}
