/*
 * Extends a full-screen video view so that a size-change listener can be attached. Its own
 * prepared listener, installed at construction, sets the size callback on the MediaPlayer, reports
 * any size already known, and then calls the caller's prepared listener. setOnPreparedListener is
 * overridden to store the caller's listener instead of replacing that wrapper.
 */
package com.rendario.galabasesdk.base.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.rendario.sdkbase.CustomView.FullScreenVideoView;

/**
 * 全屏视频控件。VideoView 本身不提供视频尺寸变化的回调，这里在 MediaPlayer 准备好后把监听设置给它。
 */
public class FullscreenVideoView extends FullScreenVideoView {

    private MediaPlayer.OnPreparedListener onPreparedListener;

    private MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;

    public FullscreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // super is called here because the override below only stores the listener.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        // Replaces VideoView's own listener, so its surface sizing is kept here.
                        if (width != 0 && height != 0) {
                            // Fixes the surface buffer to the video's pixel size; zero sizes,
                            // reported while dimensions are unknown, are skipped.
                            getHolder().setFixedSize(width, height);
                        }
                        if (onVideoSizeChangedListener != null) {
                            onVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
                        }
                    }
                });
                // The first size usually arrives before onPrepared, so a known size is reported once here.
                if (onVideoSizeChangedListener != null && mp.getVideoWidth() != 0 && mp.getVideoHeight() != 0) {
                    onVideoSizeChangedListener.onVideoSizeChanged(mp, mp.getVideoWidth(), mp.getVideoHeight());
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        // Only stored; it runs after the wrapper has set up size reporting.
        onPreparedListener = l;
    }

    /**
     * Set it before preparation to receive the initial size from onPrepared; it is read at each
     * callback, so later changes still receive subsequent size events.
     */
    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
        onVideoSizeChangedListener = l;
    }
}
