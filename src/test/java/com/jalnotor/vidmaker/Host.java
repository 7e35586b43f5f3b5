package com.jalnotor.vidmaker;

import com.jalnotor.vidmaker.server.MusicServer;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host side of the tests and the start class: media for Robolectric's MediaPlayer and the
 * music server stand-in. Robolectric resets the media between tests, so call this in each @Before.
 */
public class Host {

    public static void setUp() throws Exception {
        // Every data source plays a 2-second track.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        MusicServer.start();
    }
}
