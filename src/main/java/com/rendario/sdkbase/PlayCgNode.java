/*
 * Plays a full-screen intro video from a raw resource as one step of a chain, with a
 * loading-percentage overlay on top, and advances the chain when the video ends or is skipped.
 * process() keeps the controller, adds the video layout and the progress overlay to the activity's
 * content, starts playback and starts the counter. finishVideo() is the common exit: it sets
 * "cg_done" in the chain bundle, removes both views, cancels pending counter ticks and calls
 * controller.next(). The bundle flag "unity_ready" both speeds up the counter and enables
 * tap-to-skip.
 */
package com.rendario.sdkbase;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rendario.galabasesdk.chain.Chain;
import com.rendario.galabasesdk.chain.impl.AbstractActivityNode;
import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;
import com.rendario.galabasesdk.utils.deviceInfo.AbScreenUtil;
import com.rendario.newsoccer.R;
import com.rendario.sdkbase.CustomView.FullScreenVideoView;

public class PlayCgNode extends AbstractActivityNode {
    private View videoLayout;
    private FullScreenVideoView videoView;
    private View progressView;
    /**
     * Bound to the main looper so the counter runnable updates views on the UI thread;
     * finishVideo() clears every callback queued on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Percentage shown by the overlay; it rises by one per tick and stops at 100.
     */
    private int progress = 0;
    private Chain.Controller controller;

    public PlayCgNode(Activity activity) {
        super(activity);
    }

    @Override
    public void process(final Chain.Controller controller) {
        // Kept in a field because finishVideo() runs later from listeners, after process() has
        // returned.
        this.controller = controller;
        final Activity activity = getActivity();
        // With no activity there is nothing to show on, so the step is passed over by advancing
        // the chain at once.
        if (activity == null) {
            controller.next();
            return;
        }

        videoLayout = View.inflate(activity, R.layout.video_layout, null);
        videoView = videoLayout.findViewById(R.id.video_layout_video_view);

        AbScreenUtil.adaptNotchScreen(activity, true);
        activity.addContentView(videoLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        videoView.setZOrderOnTop(true);
        videoView.setZOrderMediaOverlay(true);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finishVideo();
            }
        });

        // The black background covers the video surface until the first frame renders; the info
        // listener below then clears it to transparent.
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            videoView.setAlpha(1);
                            videoView.setBackgroundColor(0);
                        }
                        return true;
                    }
                });
                // The "BgmMute" preference (default false) silences the video by setting both
                // channel volumes to zero.
                boolean mute = SharedPreferenceManager.getBoolean("BgmMute", false, activity);
                if (mute) {
                    mp.setVolume(0, 0);
                }
            }
        });

        videoView.setVideoURI(getResourceUri(activity, R.raw.cg));
        // Playback starts 100 ms into the clip.
        videoView.seekTo(100);
        videoView.start();

        progressView = View.inflate(activity, R.layout.loading_progress, null);
        activity.addContentView(progressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Started only after the overlay is attached, because the counter looks up its TextView
        // and later removes the overlay from its parent.
        showProgress(activity, controller);
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps skip the video only once the bundle's "unity_ready" is true; before that
                // they are ignored and playback continues.
                if (controller.getBundle().getBoolean("unity_ready")) {
                    finishVideo();
                }
            }
        });
    }


    private Uri getResourceUri(Context context, int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }

    private void finishVideo() {
        // Set before the views are torn down and before controller.next(), so the next step sees
        // it.
        controller.getBundle().putBoolean("cg_done", true);
        if (progressView != null && progressView.getParent() != null) {
            ((ViewGroup) progressView.getParent()).removeView(progressView);
        }

        // Drops pending counter ticks so the runnable cannot update or remove the overlay after it
        // has been taken down here.
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.stopPlayback();
        }

        if (videoLayout != null) {
            videoLayout.setVisibility(View.GONE);
            if (videoLayout.getParent() != null) {
                ((ViewGroup) videoLayout.getParent()).removeView(videoLayout);
            }
            // Cleared so that a second call finds it null and skips this removal block.
            videoLayout = null;
        }

        if (controller != null) {
            controller.next();
        }
    }

    private void showProgress(final Activity activity, final Chain.Controller controller) {
        final View view = progressView;
        final TextView progressTv = view.findViewById(R.id.progressTv);
        final Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                int postTime;
                // Tick delay: with "unity_ready" it is 20 ms, so 100 ticks take about 2 s;
                // otherwise 6*2*1000/72 = 166 ms (integer division) while below 90, so 0 to 90
                // takes about 15 s, then 1000 ms for each of the last ten.
                if (controller.getBundle().getBoolean("unity_ready")) {
                    postTime = 20;
                } else {
                    postTime = progress < 90 ? 6 * 2 * 1000 / 72 : 1000;
                }

                // Incremented before display, so the first value shown is 1.
                progress++;
                progressTv.setText(activity.getString(R.string.video_init_loading, String.valueOf(progress)));

                // At 100 the runnable stops reposting and the overlay removes itself; the video
                // keeps playing until it finishes or is tapped.
                if (progress < 100) {
                    handler.postDelayed(this, postTime);
                } else {
                    ((ViewGroup) view.getParent()).removeView(view);
                }

            }
        };
        handler.post(progressRunnable);
    }
}
