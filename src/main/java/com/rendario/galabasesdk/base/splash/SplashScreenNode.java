/*
 * Shows a sequence of splash screens as one step of a chain. It first covers the activity with a
 * black backing view, then displays each configured splash in list order, and finally hands
 * control to the next step. Each splash view is either supplied ready-made or inflated
 * asynchronously, then either faded through alpha keyframes as an image or played as a bundled
 * video with warning and bottom images laid over it. When a splash ends, an optional
 * OnSplashEndListener decides whether the sequence moves on. Video results are saved in
 * preferences: a failure replays the same splash as an image and keeps video off for three days,
 * and a success clears the failure record.
 */
package com.rendario.galabasesdk.base.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.core.util.Consumer;

import com.rendario.galabasesdk.R;
import com.rendario.galabasesdk.base.AbstractActivityLifecycleCallbacks;
import com.rendario.galabasesdk.base.ui.FullscreenVideoView;
import com.rendario.galabasesdk.chain.Chain;
import com.rendario.galabasesdk.chain.impl.AbstractActivityNode;
import com.rendario.galabasesdk.galalog.log.LogManager;
import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;
import com.rendario.galabasesdk.utils.deviceInfo.DisplayUtils;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class SplashScreenNode extends AbstractActivityNode {

    private static final String TAG = "SplashScreenNode";

    /**
     * Three days in milliseconds: 1000*60*60*24*3 = 259,200,000. This still fits in int arithmetic
     * before it is widened to long.
     */
    private static final long VIDEO_PLAY_RETRY_AFTER_FAILURE_INTERVAL_MS = 1000 * 60 * 60 * 24 * 3;

    /**
     * Written on every successful video play and otherwise only read, to add context to failure
     * logs.
     */
    private static final String KEY_VIDEO_PLAY_SUCCESS_TIMESTAMP = "video_play_success_timestamp";

    /**
     * Set when video playback fails and cleared by the next success. While it is recent, it turns
     * video splashes into image splashes.
     */
    private static final String KEY_VIDEO_PLAY_FAIL_TIMESTAMP = "video_play_fail_timestamp";

    /**
     * Main-looper handler that gotoNextNode uses to detach the backing view, since gotoNextNode
     * can run on whatever thread called process.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 需要展示的闪屏画面列表
     */
    private final List<SplashScreen> splashScreenList;

    /**
     * Black full-screen view added once per process call, underneath the splashes. It is removed
     * by gotoNextNode or by SplashViewControllerImpl.removeSplashView.
     */
    private View emptyView;

    public SplashScreenNode(Activity activity, SplashScreenConfig config) {
        super(activity);
        splashScreenList = config.getSplashList();
    }

    @Override
    public void process(final Chain.Controller controller) {
        final Activity activity = getActivity();
        // If the activity has been released, the node moves straight on. emptyView is still null
        // at that point, so nothing is removed.
        if (activity == null) {
            gotoNextNode(controller);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Added before any splash, so every splash view added later with addContentView
                // sits above it in the content frame.
                View view = new View(activity);
                view.setBackgroundColor(Color.BLACK);
                emptyView = view;
                activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                showSplash(activity, controller, 0);
            }
        });
    }

    /**
     * 显示单个闪屏
     *
     * @param activity 当前 Activity
     * @param index    闪屏在总闪屏数组中的下标【注意：闪屏顺序只以此顺序为准】
     */
    private void showSplash(final Activity activity, Chain.Controller controller, int index) {
        // An out-of-range index ends the sequence. After the last splash the index equals size and
        // control passes on, and an empty list passes on at the first call.
        if (index < 0 || index >= splashScreenList.size()) {
            gotoNextNode(controller);
        } else {
            SplashScreen splashScreen = splashScreenList.get(index);
            if (splashScreen.isVideoSplash()) {
                // 如果之前视频播放失败，在重新尝试播放的间隔以内，不再播放视频闪屏
                long failTimestamp = SharedPreferenceManager.getLong(KEY_VIDEO_PLAY_FAIL_TIMESTAMP, 0, activity);
                // A timestamp of 0 means no failure was recorded. For example, a failure one day
                // ago gives 86,400,000 < 259,200,000, so this splash is shown as an image. Once
                // three days have passed, video is tried again.
                if (failTimestamp > 0 && System.currentTimeMillis() - failTimestamp < VIDEO_PLAY_RETRY_AFTER_FAILURE_INTERVAL_MS) {
                    splashScreen.setVideoSplash(false);
                }
            }
            // A new listener is created for each splash and captures its index, so the view
            // delivered later is matched to the right list entry.
            this.getView(activity, splashScreen, controller, new MyOnGetViewAsyncListener(activity, controller, index));
        }
    }

    private void getView(Activity activity, SplashScreen splashScreen, Chain.Controller controller, AsyncLayoutInflater.OnInflateFinishedListener onInflateFinishedListener) {
        // Layout id 0 means the splash supplies a ready view, which is delivered synchronously
        // with resid 0. If no view is supplied, the whole remaining sequence is skipped, not just
        // this splash.
        if (splashScreen.getLayoutId() == 0) {
            View view = splashScreen.getView();
            if (null != onInflateFinishedListener && null != view) {
                onInflateFinishedListener.onInflateFinished(view, 0, null);
            } else {
                gotoNextNode(controller);
            }
        } else {
            try {
                // A video splash always inflates the shared splash_video layout instead of its own
                // layout id. The inflated view reaches the listener later, on the UI thread.
                AsyncLayoutInflater layoutInflater = new AsyncLayoutInflater(activity);
                layoutInflater.inflate(
                        splashScreen.isVideoSplash() ? R.layout.splash_video : splashScreen.getLayoutId(),
                        null,
                        onInflateFinishedListener);
            } catch (Exception e) {
                // A failure to start inflation abandons the remaining splashes and continues the
                // chain.
                GalaLogManager.e(e);
                gotoNextNode(controller);
            }
        }
    }

    /**
     * Per-splash callback that attaches the inflated view and moves to the next index when the
     * splash ends. The activity is held weakly only until inflation finishes; after that, the
     * video and animation callbacks hold it directly.
     */
    private class MyOnGetViewAsyncListener implements AsyncLayoutInflater.OnInflateFinishedListener {

        private final int index;

        private final WeakReference<Activity> activityWeakRef;

        private final Chain.Controller controller;

        /**
         * Assigned in videoSplash and shared by the completion, error and info callbacks, so every
         * way a video can end goes through the same teardown.
         */
        private Consumer<Boolean> onCompletion;

        MyOnGetViewAsyncListener(Activity activity, Chain.Controller controller, int index) {
            this.activityWeakRef = new WeakReference<>(activity);
            this.controller = controller;
            this.index = index;
        }

        @Override
        public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
            Activity activity = activityWeakRef.get();
            // A collected or finishing activity ends the whole node instead of showing this
            // splash.
            if (activity == null || activity.isFinishing()) {
                gotoNextNode(controller);
                return;
            }
            SplashScreen splashScreen = splashScreenList.get(index);
            if (splashScreen.isVideoSplash()) {
                // Any exception while setting up playback ends the node directly, without falling
                // back to an image.
                try {
                    videoSplash(activity, view, splashScreen);
                } catch (Exception e) {
                    GalaLogManager.e(e);
                    gotoNextNode(controller);
                }
            } else {
                imageSplash(activity, view, splashScreen);
            }
        }

        private void imageSplash(Activity activity, View view, SplashScreen splashScreen) {
            float[] value = splashScreen.getValues();
            if (null == value) {
                // Default keyframes spaced evenly over the duration. With the default 2000 ms,
                // each of the six intervals takes about 333 ms: alpha rises from 0 to 1 in the
                // first, stays at 1 for four, and falls to 0 in the last.
                value = new float[]{0, 1, 1, 1, 1, 1, 0};
            }
            long duration = splashScreen.getDuration();
            if (duration <= 0) {
                duration = 2000;
            }
            // The view is attached only in onAnimationStart, so it never appears on screen before
            // its first keyframe is applied.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", value);
            objectAnimator.setDuration(duration);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (activity.isFinishing()) {
                        gotoNextNode(controller);
                        return;
                    }
                    activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (activity.isFinishing()) {
                        gotoNextNode(controller);
                        return;
                    }
                    boolean result;
                    // The listener is read when the splash ends, so one set after this splash
                    // started still applies.
                    OnSplashEndListener onSplashEndListener = SplashScreenNode.this.onSplashEndListener;
                    if (null != onSplashEndListener) {
                        result = onSplashEndListener.onSplashEnd(controller, new SplashViewControllerImpl(view, emptyView), index, splashScreenList.size());
                    } else {
                        result = true;
                    }
                    // A false result leaves the view attached and stops the sequence here.
                    // Removing it and calling the controller are then up to the listener, which
                    // receives both.
                    if (result) {
                        ((ViewGroup) view.getParent()).removeView(view);
                        showSplash(activity, controller, index + 1);
                    }
                }
            });
            objectAnimator.start();
        }

        private void videoSplash(Activity activity, View view, SplashScreen splashScreen) {
            int screenWidth = DisplayUtils.getScreenWidth(activity);
            int screenHeight = DisplayUtils.getScreenHeight(activity);

            final int[] drawableRes;
            final int designedHeight;
            // An aspect ratio of at most 1.5 picks the larger image set with a design height of
            // 2048; otherwise the regular set with 1440 is used. For example, 2048x1536 gives 1.33
            // and picks the larger set, while 2400x1080 gives 2.22 and picks the regular set.
            if (screenWidth * 1.0f / screenHeight <= 1.5) {
                // 2:3 iPad
                drawableRes = splashScreen.getLargerDrawableRes();
                designedHeight = 2048;
            } else {
                // 16:9
                drawableRes = splashScreen.getDrawableRes();
                designedHeight = 1440;
            }

            int[] lastDrawableRes;
            // A missing resource array becomes empty, so neither overlay image is set and both
            // heights stay 0.
            if (null != drawableRes) {
                lastDrawableRes = drawableRes;
            } else {
                lastDrawableRes = new int[0];
            }

            final FullscreenVideoView videoView = view.findViewById(R.id.videoView);
            final ImageView warningIv = view.findViewById(R.id.warningIv);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding gives each image's height without building a bitmap. The one
            // Options object is reused, and the second decode overwrites outHeight.
            options.inJustDecodeBounds = true;

            final int warningImageHeight;
            // Element 0 is the warning image and element 1 the bottom image, so a one-element
            // array sets only the warning image.
            if (lastDrawableRes.length > 0) {
                final int id = lastDrawableRes[0];
                warningIv.setImageResource(id);
                BitmapFactory.decodeResource(activity.getResources(), id, options);
                warningImageHeight = options.outHeight;
            } else {
                warningImageHeight = 0;
            }
            final ImageView bottomIv = view.findViewById(R.id.bottomIv);
            final int bottomImageHeight;
            if (lastDrawableRes.length > 1) {
                final int id = lastDrawableRes[1];
                bottomIv.setImageResource(id);
                BitmapFactory.decodeResource(activity.getResources(), id, options);
                bottomImageHeight = options.outHeight;
            } else {
                bottomImageHeight = 0;
            }
            // The video is addressed as a resource of this app's own package through its resource
            // id.
            videoView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + splashScreen.getVideoResId()));
            // Both overlays fade in together over 500 ms, starting 1500 ms after the set is
            // started, which happens on the first rendered frame.
            ObjectAnimator warningIvAlphaAnim = ObjectAnimator.ofFloat(warningIv, "alpha", 0, 1);
            ObjectAnimator bottomIvAlphaAnim = ObjectAnimator.ofFloat(bottomIv, "alpha", 0, 1);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(warningIvAlphaAnim, bottomIvAlphaAnim);
            animatorSet.setStartDelay(1500); // 需要在开始播放1.5秒后
            animatorSet.setDuration(500);
            videoView.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int videoWidth, int videoHeight) {
                    // Volume is applied here because the MediaPlayer is only available through
                    // these callbacks.
                    float volume = splashScreen.getVolume();
                    mp.setVolume(volume, volume);
                    // Posted so that videoView's measured size is available when the overlay
                    // positions are computed.
                    videoView.post(new Runnable() {
                        @Override
                        public void run() {
                            int width = videoView.getMeasuredWidth();
                            int height = videoView.getMeasuredHeight();
                            float videoAspectRatio = videoWidth * 1.0f / videoHeight;
                            // 视频的实际宽高比小于播放控件的宽高比
                            boolean videoTrim;
                            // 图片比例是宽高按比例缩放
                            if (videoAspectRatio < width * 1.0f / height) {
                                // 视频会被容器裁剪
                                videoTrim = true;
                            } else {
                                videoTrim = false;
                            }
                            ViewGroup.MarginLayoutParams warningIvLayoutParams = (ViewGroup.MarginLayoutParams) warningIv.getLayoutParams();
                            ViewGroup.MarginLayoutParams bottomIvLayoutParams = (ViewGroup.MarginLayoutParams) bottomIv.getLayoutParams();
                            int warningImageBottom;
                            // When the video's aspect ratio is below the view's, the layout
                            // subtracts half of the view height beyond the screen height. For
                            // example, height 1200 on a 1080 screen removes 60.
                            if (videoTrim) {
                                // 需要减去被裁剪的显示内容高度
                                warningImageBottom = (int) (height * 0.4f) - (height - screenHeight) / 2;
                            } else {
                                warningImageBottom = (int) (height * 0.4f);
                            }
                            // Worked example: screenHeight 1080 and design height 1440 give a
                            // ratio of 0.75, and a 200 px warning image becomes 150 px. With no
                            // trim, height 1080 and a 100 px bottom image, warningImageBottom is
                            // 432, so bottomMargin = (432 - 340*0.75)*3/5 + 140*0.75 = 106.2 + 105
                            // = 211.
                            float ratio = 1.0f * screenHeight / designedHeight;
                            warningIvLayoutParams.height = (int) (warningImageHeight * ratio);
                            warningIvLayoutParams.bottomMargin = (int) ((warningImageBottom - (warningImageHeight + bottomImageHeight + 40) * ratio) * 3.0f / 5 + (bottomImageHeight + 40) * ratio);

                            bottomIvLayoutParams.height = (int) (bottomImageHeight * ratio);
                            bottomIvLayoutParams.bottomMargin = (int) (40f * ratio);
                            bottomIv.setLayoutParams(bottomIvLayoutParams);
                        }
                    });
                }
            });
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    String message = "videoView onInfo, what: " + what + ", extra: " + extra;
                    GalaLogManager.i(TAG, message);
                    // The first rendered frame starts the overlay fade. A not-playing report is
                    // treated as a failure in the same way as onError.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        animatorSet.start();
                        return true;
                    } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_NOT_PLAYING) {
                        long lastSuccessTimestamp = SharedPreferenceManager.getLong(KEY_VIDEO_PLAY_SUCCESS_TIMESTAMP, 0L, activity);
                        LogManager.platform().error(message + "， 上次播放成功时间戳：" + lastSuccessTimestamp, "视频闪屏");
                        onVideoCompletion(false);
                        return true;
                    }
                    return false;
                }
            });
            AbstractActivityLifecycleCallbacks activityLifecycleCallbacks = new AbstractActivityLifecycleCallbacks() {
                // The playback position is saved on pause and restored on resume. These callbacks
                // fire for every activity in the application, and act only for this one.
                int lastPosition;

                @Override
                public void onActivityResumed(@NonNull Activity anotherActivity) {
                    if (anotherActivity != activity) {
                        return;
                    }
                    videoView.seekTo(lastPosition);
                    videoView.start();
                }

                @Override
                public void onActivityPaused(@NonNull Activity anotherActivity) {
                    if (anotherActivity != activity) {
                        return;
                    }
                    videoView.pause();
                    lastPosition = videoView.getCurrentPosition();
                }

                // When the activity is destroyed before the video ends, they are unregistered here.
                @Override
                public void onActivityDestroyed(@NonNull Activity anotherActivity) {
                    if (anotherActivity == activity) {
                        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }
            };
            onCompletion = new Consumer<Boolean>() {
                @Override
                public void accept(Boolean success) {
                    // Unregistering first means a later resume cannot restart the stopped video.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                    videoView.stopPlayback();
                    if (activity.isFinishing()) {
                        gotoNextNode(controller);
                        return;
                    }
                    boolean result;
                    OnSplashEndListener onSplashEndListener = SplashScreenNode.this.onSplashEndListener;
                    if (null != onSplashEndListener) {
                        result = onSplashEndListener.onSplashEnd(controller, new SplashViewControllerImpl(view, emptyView), index, splashScreenList.size());
                    } else {
                        result = true;
                    }
                    if (result) {
                        ((ViewGroup) view.getParent()).removeView(view);
                        // On success the failure record is cleared, so the next launch may play
                        // video immediately, and the sequence moves to the next index.
                        if (success) {
                            SharedPreferenceManager.putLong(KEY_VIDEO_PLAY_SUCCESS_TIMESTAMP, System.currentTimeMillis(), activity);
                            long failTimestamp = SharedPreferenceManager.getLong(KEY_VIDEO_PLAY_FAIL_TIMESTAMP, 0L, activity);
                            if (failTimestamp > 0) {
                                LogManager.platform().info("视频闪屏播放成功, 上次播放失败时间戳：" + failTimestamp, "视频闪屏");
                                SharedPreferenceManager.remove(KEY_VIDEO_PLAY_FAIL_TIMESTAMP, activity);
                            }
                            showSplash(activity, controller, index + 1);
                        } else {
                            // 播放失败，改为非视频方式重新显示当前闪屏
                            SharedPreferenceManager.putLong(KEY_VIDEO_PLAY_FAIL_TIMESTAMP, System.currentTimeMillis(), activity);
                            // Turning video off on this object makes the retry of the same index
                            // inflate the image layout. The saved failure time also keeps later
                            // launches on images for three days.
                            splashScreen.setVideoSplash(false);
                            showSplash(activity, controller, index);
                        }
                    }
                }
            };
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A natural end of the video counts as success.
                    onVideoCompletion(true);
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    long lastSuccessTimestamp = SharedPreferenceManager.getLong(KEY_VIDEO_PLAY_SUCCESS_TIMESTAMP, 0L, activity);
                    LogManager.platform().error("videoView onError, what: " + what + ", extra: " + extra + "， 上次播放成功时间戳：" + lastSuccessTimestamp, "视频闪屏");
                    // Returning true marks the error as handled by this listener.
                    onVideoCompletion(false);
                    return true;
                }
            });
            // The view is attached and the lifecycle callbacks registered before start, so pause
            // and resume handling apply from the beginning of playback.
            activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            activity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
            videoView.start();
        }

        private void onVideoCompletion(boolean success) {
            // The value is null only before videoSplash assigns it, and in that case the event is
            // ignored.
            if (null != onCompletion) {
                onCompletion.accept(success);
            }
        }
    }

    private OnSplashEndListener onSplashEndListener;

    public void setOnSplashEndListener(OnSplashEndListener onSplashEndListener) {
        this.onSplashEndListener = onSplashEndListener;
    }

    private void gotoNextNode(final Chain.Controller controller) {
        if (null != this.emptyView) {
            // The field is copied into a local so the posted removal acts on this particular view
            // even if the field changes before it runs.
            final View emptyView = this.emptyView;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ViewParent parent = emptyView.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(emptyView);
                    }
                }
            });
        }
        // Advances the chain immediately, while removal of the backing view waits for the main
        // thread.
        controller.next();
    }

    /**
     * <h1>闪屏隐藏的监听器</h1>
     *
     * <p>通过 {@literal boolean onSplashEnd(Chain.Controller controller, SplashViewController splashView, int index, int total)}
     * 方法的返回值决定闪屏是否被移除而显示下一个闪屏或者进入下一个 Node</p>
     */
    public interface OnSplashEndListener {

        /**
         * index is zero-based and total is the list size, so index == total - 1 marks the last
         * splash.
         */
        boolean onSplashEnd(Chain.Controller controller, SplashViewController splashView, int index, int total);

    }

    public interface SplashViewController {

        View getSplashView();

        void removeSplashView();

    }

    /**
     * Passed to the end listener so it can remove the current splash together with the backing
     * view when it takes over the flow.
     */
    private static class SplashViewControllerImpl implements SplashViewController {

        private View splashView;

        private View emptyView;

        public SplashViewControllerImpl(View splashView, View emptyView) {
            this.splashView = splashView;
            this.emptyView = emptyView;
        }

        @Override
        public View getSplashView() {
            return splashView;
        }

        /**
         * Removes the splash view and then the backing view from their parents and clears both
         * references. It does not advance the chain itself.
         */
        @Override
        public void removeSplashView() {
            ViewGroup parent = (ViewGroup) splashView.getParent();
            if (null != parent) {
                parent.removeView(splashView);
            }
            splashView = null;
            if (null != emptyView) {
                ViewParent emptyViewParent = emptyView.getParent();
                if (null != emptyViewParent) {
                    ((ViewGroup) emptyViewParent).removeView(emptyView);
                }
                emptyView = null;
            }
        }

    }

}
