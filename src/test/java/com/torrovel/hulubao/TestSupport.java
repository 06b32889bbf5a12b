package com.torrovel.hulubao;

/**
 * What the host gives the app here, set up once for every test and for the launcher.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void host() {
    }
}
