package com.jalnotor.vidmaker;

import android.os.Environment;

import java.net.InetSocketAddress;
import java.net.ProxySelector;

import com.jalnotor.vidmaker.server.MusicServer;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host side of the tests and the start class: shared storage laid out as on a device, media for
 * Robolectric's MediaPlayer and the music server stand-in. Robolectric resets these between tests,
 * so call this in each @Before.
 */
public class Host {

    public static void setUp() throws Exception {
        // On a device the public folders (Movies, Music, Pictures) lie in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Every data source plays a 2-second track.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        MusicServer.start();
        ProxySelector.setDefault(ProxySelector.of(null));
    }

    /** The network drops: every connection of this JVM fails, until the next setUp. */
    public static void dropNetwork() {
        ProxySelector.setDefault(ProxySelector.of(InetSocketAddress.createUnresolved("offline.invalid", 80)));
    }
}
