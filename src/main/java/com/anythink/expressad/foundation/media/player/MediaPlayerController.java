/*
 * Wraps an Android MediaPlayer so callers can start asynchronous preparation and learn when it
 * finishes, by polling or through a listener. prepare installs its own prepared callback, which
 * sets the prepared flag under the shared lock and forwards to whatever listener is registered at
 * that moment.
 */
package com.anythink.expressad.foundation.media.player;

import android.media.MediaPlayer;

public final class MediaPlayerController {

    Object lock = new Object();

    private MediaPlayer mediaPlayer;

    private volatile boolean prepared = false;
    private volatile MediaPlayer.OnPreparedListener preparedListener;

    private String url;

    private volatile boolean initialized;

    public final void prepare(MediaPlayer mp, String url) {
        this.mediaPlayer = mp;
        this.url = url;
        this.initialized = true;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mp) {
               // Sharing the lock with setPreparedListener and isPrepared means a listener set
               // after this block runs is not called here, so callers should also check
               // isPrepared.
               synchronized (MediaPlayerController.this.lock){
                   MediaPlayerController.this.prepared = true;
                   if (MediaPlayerController.this.preparedListener != null) {
                       MediaPlayerController.this.preparedListener.onPrepared(mp);
                   }
               }
            }
        });
        try {
            // Any failure from prepareAsync is swallowed, so prepared just stays false.
            mp.prepareAsync();
        } catch (Throwable e) {
        }
    }

    private boolean isInitialized() {
        synchronized (this.lock) {
            return this.initialized;
        }
    }

    public final boolean isPrepared() {
        synchronized (this.lock) {
            return prepared;
        }
    }

    public final void setPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        synchronized (this.lock) {
            this.preparedListener = preparedListener;
        }
    }

    private String getUrl() {
        return this.url;
    }

    public final MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
