package com.torrovel.hulubao;

import backend.StubBackend;
import host.CryptoProvider;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * What the host gives the app here, for every test and for the launcher: the replacement server
 * in-process, reached through the JVM's proxy settings as a device reaches it through its Wi-Fi
 * proxy; the "Crypto" provider old devices have; and the media length a device learns from the stream.
 */
public final class TestSupport {
    public static StubBackend server;

    private TestSupport() {
    }

    public static synchronized StubBackend host() throws IOException {
        if (server == null) {
            server = StubBackend.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        CryptoProvider.register();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(wavLength(source.toString()), 0));
        return server;
    }

    /** Reads a WAV stream's header: the data size over the byte rate gives its length in ms. */
    private static int wavLength(String url) {
        try (InputStream in = new URL(url).openStream()) {
            byte[] head = new byte[44];
            new DataInputStream(in).readFully(head);
            return (int) (le32(head, 40) * 1000L / le32(head, 28));
        } catch (Exception e) {
            return 1000;
        }
    }

    private static long le32(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (long) (b[at + 3] & 0xff) << 24;
    }
}
