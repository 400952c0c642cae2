package com.rendario.sdkbase.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.VideoView;

import com.rendario.sdkbase.utils.DisplayTools;

/**
 * Measures as if the source were always 1280x720, whatever the stream's real size. The result is
 * then scaled to cover the screen at 16:9.
 */
public class FullScreenVideoView extends VideoView {

    private final int mVideoWidth = 1280;
    private final int mVideoHeight = 720;
    
    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first part follows VideoView's own aspect-fit measuring, using the fixed size.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
            // Cross-multiplication compares the ratios without floats. For a 1080x1080 spec,
            // 1080*1280=1382400 exceeds 1080*720=777600, so height becomes 777600/1280=607.
            int specAspectRatioBig = heightSpecSize * mVideoWidth;
            int specAspectRatioSmall = widthSpecSize * mVideoHeight;
            // the size is fixed
            width = widthSpecSize;
            height = heightSpecSize;
            // adjust size based on aspect ratio
            if (specAspectRatioBig < specAspectRatioSmall) {
                width = specAspectRatioBig / mVideoHeight;
            } else if (specAspectRatioBig > specAspectRatioSmall) {
                height = specAspectRatioSmall / mVideoWidth;
            }
        } else if (widthSpecMode == MeasureSpec.EXACTLY) {
            // only the width is fixed, adjust the height to match aspect ratio
            // if possible
            width = widthSpecSize;
            height = width * mVideoHeight / mVideoWidth;
            if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                // couldn't match aspect ratio within the constraints
                height = heightSpecSize;
            }
        } else if (heightSpecMode == MeasureSpec.EXACTLY) {
            // only the height is fixed, adjust the width to match aspect ratio
            // if possible
            height = heightSpecSize;
            width = height * mVideoWidth / mVideoHeight;
            if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                // couldn't match aspect ratio within the constraints
                width = widthSpecSize;
            }
        } else {
            // neither the width nor the height are fixed, try to use the
            // fixed video size
            width = mVideoWidth;
            height = mVideoHeight;
            if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                // too tall, decrease both width and height
                height = heightSpecSize;
                width = height * mVideoWidth / mVideoHeight;
            }
            if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                // too wide, decrease both width and height
                width = widthSpecSize;
                height = width * mVideoHeight / mVideoWidth;
            }
        }
        // The branches above only matter when the screen is exactly 16:9. Any other ratio
        // overrides them below.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width comes from the real display width. Height comes from the display metrics.
        float realWidth = DisplayTools.getRealWidth(getContext());
        float realHeight = metrics.heightPixels;
        final float screenRangeNarrow = 16f/9f;
        float rangeNarrow = realWidth / realHeight;
        // fill the screen while keeping the 16:9 ratio
        if(rangeNarrow > screenRangeNarrow){
            width = (int) realWidth;
            height = (int) (width * (float) mVideoHeight / mVideoWidth);
        }else if(rangeNarrow < screenRangeNarrow) {
            height = (int) realHeight;
            width = (int) (height * (float) mVideoWidth / mVideoHeight);
        }
        setMeasuredDimension(width, height);
    }
}
