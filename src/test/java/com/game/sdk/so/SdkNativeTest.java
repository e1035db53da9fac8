/*
 * Checks SdkNative's count across calls on the application context: two calls of a should return 1
 * then 2, and after b the next call of a should return 1 again.
 */
package com.game.sdk.so;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each app open counts up from the last reset. */
@RunWith(RobolectricTestRunner.class)
public class SdkNativeTest {

    @Test
    public void countsOpensUntilReset() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(1, SdkNative.a(context));
        assertEquals(2, SdkNative.a(context));
        SdkNative.b(context);
        assertEquals(1, SdkNative.a(context));
    }
}
