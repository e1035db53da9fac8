// Stand-in for the Facebook SDK's CallbackManager, not the real SDK.
// Routes activity results to the handler registered for their request code (see LoginManager.REQUEST_CODE).
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager implements f0 {
    private final Map<Integer, f0> handlers = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void register(int requestCode, f0 handler) {
        handlers.put(requestCode, handler);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        f0 handler = handlers.get(requestCode);
        return handler != null && handler.onActivityResult(requestCode, resultCode, data);
    }
}
