// Stand-in for the Facebook SDK's callback manager type (obfuscated name), not the real SDK.
package com.facebook;

import android.content.Intent;

public interface f0 {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
