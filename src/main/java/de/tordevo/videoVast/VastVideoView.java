/*
 * Sizes the video to the screen when the view sits in a VideoActivity, using the clip size and ad
 * views that the activity keeps in package fields. The clip fills the screen width at its own
 * aspect ratio and is capped by the screen height. While an ad plays it shrinks further so the ad
 * text and controls still fit. In any other context it measures like a plain VideoView.
 */
package de.tordevo.videoVast;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.VideoView;

public class VastVideoView extends VideoView {

	public VastVideoView(Context context) {
		super(context);
		attachActivity(context);
	}

	public VastVideoView(Context context, AttributeSet attribs) {
		super(context, attribs);
		attachActivity(context);
	}

	public VastVideoView(Context context, AttributeSet attribs, int defStyle) {
		super(context, attribs, defStyle);
		attachActivity(context);
	}

	/**
	 * Set only when the view's context is a VideoActivity; while it stays null, onMeasure keeps
	 * the default VideoView sizing.
	 */
	private VideoActivity activity = null;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (activity != null) {
			int width = 0;
			int height = 0;

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.adControlView.getLayoutParams();

			// Both values stay 0 until onPrepared reports the clip size, and the ratios below
			// would then divide by zero, so a 3:2 default ratio is written back into the activity.
			if (activity.videoWidth == 0) {
				activity.videoWidth = 300;
			}
			if (activity.videoHeight == 0) {
				activity.videoHeight = 200;
			}

            int adMessageTextHeight = activity.adTextView.getHeight();
            int adControlViewHeight = activity.adControlView.getHeight() + lp.topMargin;
            int adControlsSpace = adControlViewHeight;
            adControlsSpace += adMessageTextHeight;

			int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
			int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();

			Log.v("VideoActivity", "VideoActivity.updateVideoSize() Video size: " + activity.videoWidth + " x " + activity.videoHeight);
			Log.v("VideoActivity", "VideoActivity.updateVideoSize() Screen size: " + screenWidth + " x " + screenHeight);

			width = screenWidth;
			// Example: a 1080 x 1920 screen with a 1280 x 720 clip gives width 1080 and height
			// round(607.5) = 608.
			height = (int) Math.round((double) screenWidth * ((double) activity.videoHeight / (double) activity.videoWidth));

			if (height > screenHeight) {
				height = screenHeight;
				width = (int) Math.round((double) screenHeight * ((double) activity.videoWidth / (double) activity.videoHeight));
			}

			if (width > screenWidth) {
				width = screenWidth;
				height = (int) Math.round((double) screenWidth * ((double) activity.videoHeight / (double) activity.videoWidth));
			}

			// Example: a 1920 x 1080 screen and a 1280 x 720 clip first give 1920 x 1080; with 150
			// px of ad controls the height becomes 930 and the width round(1653.3) = 1653.
			if (activity.isAdPlaying() && height + adControlsSpace > screenHeight) {
				height = screenHeight - adControlsSpace;
				width = (int) Math.round(height * ((double) activity.videoWidth / (double) activity.videoHeight));
			}

			Log.v("VideoActivity", "VideoActivity.updateVideoSize() Display video size: " + width + " x " + height);

			LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(width, height);
			
			// EXACTLY specs make this size final and override whatever the parent asked for.
			super.onMeasure(MeasureSpec.makeMeasureSpec(videoParams.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(videoParams.height, MeasureSpec.EXACTLY));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}

	private void attachActivity(Context context) {
		if (context instanceof VideoActivity) {
			activity = (VideoActivity) context;
		}
	}

}
