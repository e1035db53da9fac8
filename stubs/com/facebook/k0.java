// Stand-in for the Facebook SDK's exception (obfuscated name), not the real SDK.
package com.facebook;

public class k0 extends RuntimeException {
    public k0(String message) {
        super(message);
    }
}
