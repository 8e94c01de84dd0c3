/*
 * Plays up to three clips in a row in full screen: an optional preroll ad, the content video and
 * an optional postroll ad. onStart reads the paths from the intent extras and loads each ad's VAST
 * document through VastLoadTask, following wrapper documents. The task reports back through
 * onVastDocumentRetrieved or onVastFailed, and both go on to startOrResumePlayback. The completion
 * and error listeners advance videoStep and call playStep, which picks the next clip or finishes
 * the activity. A Handler-driven runnable fires the quartile tracking events and updates the
 * countdown text. videoWidth, videoHeight, adTextView and adControlView are package fields because
 * VastVideoView.onMeasure reads them.
 */
package de.tordevo.videoVast;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;

import de.tordevo.android.res.R;
import de.tordevo.videoVast.vast.VastCallback;
import de.tordevo.videoVast.vast.VastLoadTask;
import de.tordevo.videoVast.vast.VastParser;
import de.tordevo.videoVast.model.VastDetails;
import de.tordevo.videoVast.model.VastEvent;

public class VideoActivity extends Activity implements VastCallback {

    private static final String LOG_TAG = VideoActivity.class.getSimpleName();

    /**
     * Filled by VastParser and merged level by level as wrapper documents are followed; it stays
     * null until the first document for that ad arrives.
     */
    private VastDetails prerollDetails;
    private VastDetails postrollDetails;
    /**
     * Details of the clip now playing; null during content, which makes fireEvent and the quartile
     * checks do nothing.
     */
    private VastDetails currentDetails;

    private VastVideoView videoView;
    private TextView timeTextView;
    TextView adTextView;// AD Laufzeit anzeige oder text
    private String contentPath;

    private String prerollXmlPath;
    private String postrollXmlPath;
    private String videoType;
    /**
     * Counts the wrapper documents followed for the ad now loading; it is reset to 0 before each
     * ad's first request.
     */
    private int retryCount;

    private String touchTargetClass;
    private String completeTargetClass;
    private String urlExtraKey;

    private String userAgent;

    /**
     * Playback position in ms, saved whenever playback is paused so that start plus seekTo can
     * continue from the same place.
     */
    private int resumePosition;

    /** Loading state of the VAST documents */
    public static final class Step {
        public static final int
                IDLE            = 1,
                PRE_ROLL        = 2,
                POST_ROLL       = 3;

        /**
         * values() hands out a clone, so callers cannot change this shared array.
         */
        private static final int[] VALUES = {IDLE, PRE_ROLL, POST_ROLL};

        public static int[] values() {
            return VALUES.clone();
        }
    }

    /**
     * Outer reference used to build the click-through Intent inside the anonymous touch listener.
     */
    private final Activity activity = this;
    private Boolean isContent = false;
    private Boolean clickedThrough = false;
    private Boolean paused = false;
    private Boolean hasPreroll = false;
    private Boolean hasPostroll = false;
    // 1= start 2 = content 3= post
    private int videoStep = 0;
    /**
     * Written by onPrepared and read by VastVideoView.onMeasure to keep the clip's aspect ratio.
     */
    int videoWidth = 0;
    int videoHeight = 0;
    LinearLayout adControlView;
    private Button playPauseButton;
    private Boolean firstQuartileReported = false;
    private Boolean midpointReported = false;
    private Boolean thirdQuartileReported = false;
    private Boolean errorOccurred = false;
    private MediaController mediaController;
    private boolean contentStarted = false;
    /**
     * Tells onVastDocumentRetrieved which ad the incoming document belongs to.
     */
    private int loadStep = Step.IDLE;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Full Screen VideoView
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.video);
        getWindow().setFormat(PixelFormat.TRANSPARENT);

        videoStep = 1;

        // AD Laufzeit anzeige oder text
        timeTextView = findViewById(R.id.TimeTextView);
        adTextView = findViewById(R.id.AdTextView);

        // VideoView
        videoView = findViewById(R.id.SurfaceView);

        // Video Controller
        mediaController = new VideoControls(this);

        mediaController.setMediaPlayer(videoView);
        mediaController.setAnchorView(videoView);
        mediaController.setEnabled(true);
        videoView.setMediaController(mediaController);

        // Ad Controll View zum unterbrechen des Video
        adControlView = findViewById(R.id.AdControlView);
        playPauseButton = adControlView.findViewById(R.id.buttonPlayPause);

        adTextView.setVisibility(LinearLayout.GONE);
        adControlView.setVisibility(LinearLayout.GONE);

        timeTextView.setText("");

        // Tapping the ad control bar toggles pause and play. The saved position is restored after
        // start, so a resume continues where the pause left off.
        adControlView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.v(LOG_TAG, "AdControlView.setOnTouchListener.onTouch()");

                    if (videoView.isPlaying()) {
                        videoView.pause();

                        resumePosition = videoView.getCurrentPosition();

                        playPauseButton.setBackgroundResource(R.drawable.play_btn);

                        paused = true;
                    } else {
                        videoView.start();
                        videoView.seekTo(resumePosition);

                        playPauseButton.setBackgroundResource(R.drawable.pause_btn);

                        paused = false;
                    }
                    // Consuming ACTION_DOWN keeps the tap from reaching views behind the bar;
                    // other actions are passed on.
                    return true;
                } else {
                    return false;
                }
            }
        });

        videoView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.v(LOG_TAG, "SurfaceView.setOnTouchListener.onTouch()");
                    // Only an ad tap leads anywhere. Before the first playStep videoType is null,
                    // and isAdPlaying also returns true then.
                    if (isAdPlaying()) {
                        String url = null;
                        // Click-through follows the clip type, so a postroll finds its URL
                        // whichever step it plays as.
                        if ("videoTypePreroll".equals(videoType) && prerollDetails != null) {
                            url = prerollDetails.clickThroughUrl;
                        }else if ("videoTypePostroll".equals(videoType) && postrollDetails != null) {
                            url = postrollDetails.clickThroughUrl;
                        }
                        Log.v(LOG_TAG, "SurfaceView.setOnTouchListener.onTouch() Url: "+ url);
                        // The ad is paused and marked paused before the click-through screen
                        // opens, so onResume restarts it at resumePosition when the user returns.
                        if (url != null) {

                            videoView.pause();

                            resumePosition = videoView.getCurrentPosition();

                            playPauseButton.setBackgroundResource(R.drawable.play_btn);

                            paused = true;

                            clickedThrough = true;

                            if (currentDetails != null) {
                                // Every non-empty click-tracking URL of the current ad is fired in
                                // its own background task.
                                for (String urltracking : currentDetails.clickTrackingUrls) {
                                    if (urltracking != null && urltracking.length() > 0) {
                                        fireTrackingUrl(urltracking);
                                    }
                                }
                            }

                            // Start new activity here
                            try {
                                // The target Activity comes from the "videoTouchTargetClass"
                                // extra. It receives the click URL under the caller-chosen key,
                                // plus the step and position; a missing or invalid class is only
                                // logged.
                                Class targetClass = Class.forName(touchTargetClass);

                                Intent nextScreen = new Intent(activity, targetClass);

                                nextScreen.putExtra(urlExtraKey, url);
                                nextScreen.putExtra("videoStep", videoStep);
                                nextScreen.putExtra("videoPos", videoView.getCurrentPosition());
                                startActivity(nextScreen);
                                Log.v(LOG_TAG, "onTouch() startActivity : "+nextScreen);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

                // Returning false lets VideoView's own touch handling run as well, such as showing
                // the media controller.
                return false;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer player) {

                Log.v(LOG_TAG, "COMPLETION EVENT Called");
                fireEvent("complete");
                // The player is reset and the surface reattached before the next clip loads;
                // stopProgressUpdates keeps the countdown from running on the old clip.
                videoStep++;
                player.setDisplay(null);
                player.reset();
                player.setDisplay(videoView.getHolder());
                stopProgressUpdates();
                contentStarted = false;

                playStep(videoStep);

            }

        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                String ttt = "onError Called : what: " + what + " - extra: " + extra;
                // Handled exactly like a completion, except that no "complete" event fires: the
                // failed clip is skipped and the next step plays.
                errorOccurred = true;

                if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                    ttt = ttt + " MEDIA_ERROR_SERVER_DIED";
                } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                    ttt = ttt + " MEDIA_ERROR_UNKNOWN";
                }
                Log.v(LOG_TAG, ttt);
                videoStep++;
                mp.setDisplay(null);
                mp.reset();
                mp.setDisplay(videoView.getHolder());
                stopProgressUpdates();
                contentStarted = false;

                playStep(videoStep);

                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener, which would advance the step a second time.
                return true;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                //Adjust the size of the video
                //based on the media size

                Log.v(LOG_TAG, "VideoActivity.onPrepared(): new width: " + mp.getVideoWidth() + ", new height: " + mp.getVideoHeight());

                // Storing the real clip size here replaces the 300 x 200 default that onMeasure
                // writes while the size is unknown.
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // The extras are read again on every start, including a return from the click-through
        // screen, but they only decide which ads are loaded while nothing has played.
        Bundle extras = getIntent().getExtras();
        prerollXmlPath = extras.getString("pathPrerollXML");
        postrollXmlPath = extras.getString("pathPostrollXML");
        contentPath = extras.getString("pathContentVideo");
        userAgent = extras.getString("userAgent");

        touchTargetClass = extras.getString("videoTouchTargetClass");
        completeTargetClass = extras.getString("videoComleteTargetClass");
        urlExtraKey = extras.getString("keyToUrl");

        // The ads are decided at the first start only; a return keeps the ones that were dropped.
        if (videoType == null && loadStep == Step.IDLE) {
            hasPreroll = prerollXmlPath != null;
            hasPostroll = postrollXmlPath != null;
        }

        // The preroll loads first; its callback then chains the postroll load. Ads whose details
        // are already present are skipped, so a restart goes straight to playback.
        if (hasPreroll && prerollDetails == null) {
            loadStep = Step.PRE_ROLL;
            retryCount = 0;
            startVastTask(new VastLoadTask(this, prerollXmlPath, true, userAgent));
        } else if (hasPostroll && postrollDetails == null) {
            loadStep = Step.POST_ROLL;
            retryCount = 0;
            startVastTask(new VastLoadTask(this, postrollXmlPath, true, userAgent));
        } else {
            startOrResumePlayback();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * True for both ads and for the state before the first clip, when videoType is still null.
     */
    public final boolean isAdPlaying() {
        return !"videoTypeContent".equals(videoType);
    }

    /** Method for starting the video player */
    private void playStep(int videoStepID) {
        Log.v(LOG_TAG, "VideoActivity.playNextVideo(" + videoStepID + ")");
        // Quartile flags are cleared so that each clip reports its own quartiles once.
        firstQuartileReported = midpointReported = thirdQuartileReported = errorOccurred = false;
        videoStep = videoStepID;

        // Example: hasPreroll false and hasPostroll true gives content at step 1, postroll at step
        // 2, and finish() at step 3.
        if (videoStep == 1 && hasPreroll) {
            videoType = "videoTypePreroll";
            currentDetails = prerollDetails;
            isContent = false;
            adTextView.setVisibility(LinearLayout.VISIBLE);
            adControlView.setVisibility(LinearLayout.VISIBLE);
            playVideo(prerollDetails.mediaUrl);
        } else if (videoStep == 1 && !hasPreroll || videoStep == 2
                && hasPreroll) {
            videoType = "videoTypeContent";
            currentDetails = null;
            isContent = true;
            adTextView.setVisibility(LinearLayout.GONE);
            adControlView.setVisibility(LinearLayout.GONE);
            playVideo(contentPath);
        } else if (videoStep == 2 && !hasPreroll && hasPostroll
                || videoStep == 3 && hasPreroll && hasPostroll) {
            videoType = "videoTypePostroll";
            currentDetails = postrollDetails;
            isContent = false;
            adTextView.setVisibility(LinearLayout.VISIBLE);
            adControlView.setVisibility(LinearLayout.VISIBLE);
            playVideo(postrollDetails.mediaUrl);
        } else {
            finish();
        }
    }

    /** Method for playing a video */
    private void playVideo(String videoPath) {
        if (videoPath != "") {
            try {
                videoView.setVideoPath(videoPath);
                videoView.requestFocus();
                videoView.start();
                // Marks that a clip has started, so startOrResumePlayback resumes it on a later
                // onStart instead of restarting at step 1.
                contentStarted = true;

                startProgressUpdates();

                fireEvent("creativeView");
                fireEvent("start");

                if (currentDetails != null) {
                    // Video tracking
                    VideoTrackingTask trackingTask = new VideoTrackingTask(userAgent);

                    // All impression URLs go to a single VideoTrackingTask as one varargs array;
                    // content has no details and skips this.
                    String[] trackingCallbacks = new String[currentDetails.impressionUrls.size()];

                    trackingCallbacks = currentDetails.impressionUrls.toArray(trackingCallbacks);

                    Log.v(LOG_TAG, "VideoTrackingTask:" + trackingCallbacks);
                    // On API 11 and later execute() runs tasks one after another, so the thread
                    // pool is chosen to let tracking run alongside other tasks.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        trackingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, trackingCallbacks);
                    } else {
                        trackingTask.execute(trackingCallbacks);
                    }

                }
            } catch (Exception e) {
                // Any failure while starting the clip ends the whole activity.
                Log.wtf(LOG_TAG, "VideoActivity.playNextVideo(" + videoPath + ") ERROR ON setDataSource()");
                finish();
            }
        }
    }

    private Handler handler = new Handler();

    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                // Example: duration 30500 ms and position 12300 ms give current 12 and time 30 -
                // 12 = 18 s left; 12300 / 30500 = 0.40 has passed the first quartile but not the
                // midpoint.
                int current = videoView.getCurrentPosition() / 1000;

                int pos = videoView.getCurrentPosition();
                int duration = videoView.getDuration();

                int time = Math.round((duration / 1000) - current);

                if (currentDetails != null) {
                    double quarter = (double) pos / (double) duration;

                    // Each flag makes sure its event fires only once per clip, even though the
                    // check runs every 500 ms.
                    if (quarter > 0.25 && !firstQuartileReported) {
                        firstQuartileReported = true;
                        fireEvent("firstQuartile");
                    }

                    if (quarter > 0.5 && !midpointReported) {
                        midpointReported = true;
                        fireEvent("midpoint");
                    }

                    if (quarter > 0.75 && !thirdQuartileReported) {
                        thirdQuartileReported = true;
                        fireEvent("thirdQuartile");

                    }
                }

                if (videoType == "videoTypePreroll") {
                    timeTextView.setText("Video beginnt in " + time
                            + " Sekunden");
                }
                if (videoType == "videoTypePostroll") {
                    timeTextView.setText("Noch " + time + " Sekunden");
                }
            }
            // The runnable posts itself again even while the video is paused, so it keeps ticking
            // until stopProgressUpdates removes it.
            handler.postDelayed(this, 500);
        }
    };

    private void startProgressUpdates() {
        // Pending callbacks are removed first, so only one update chain is ever running; the first
        // tick comes after 100 ms.
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, 100);
    }

    private void stopProgressUpdates() {
        handler.removeCallbacks(progressUpdater);
        timeTextView.setText("");
    }

    @Override
    public void onPause() {
        CookieSyncManager.getInstance().stopSync();

        stopProgressUpdates();
        // suspend releases the player's resources; onResume calls resume to restore them.
        videoView.suspend();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        CookieSyncManager.getInstance().startSync();

        if (videoView != null) {
            videoView.resume();

            // A clip paused by the user or by a click-through is started again at resumePosition
            // as soon as the activity is back in front.
            if (paused) {
                videoView.start();

                videoView.seekTo(resumePosition);

                playPauseButton.setBackgroundResource(R.drawable.pause_btn);

                paused = false;
            }
        }
    }

    @Override
    protected void onStop() {
        mediaController.hide();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        if (isAdPlaying()) {
            // The close event is only sent when the ad is left before it reaches its end position.
            if (videoView.getDuration() != videoView.getCurrentPosition()) {
                fireEvent("close");
            }
        }
        super.onBackPressed();
    }

    private void startOrResumePlayback() {
        // Reached on every onStart once the ads are decided. Playback starts at step 1 only if no
        // clip is underway.
        if (contentStarted) {
            videoView.resume();
            startProgressUpdates();
        } else {
            playStep(1);
        }
    }

    /**
     * Same choice as for tracking: the thread pool on API 11 and later keeps VAST loads from
     * queuing behind other tasks.
     */
    private static void startVastTask(VastLoadTask task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            task.execute();
        }
    }

    @Override
    public final void onVastDocumentRetrieved(String xmlDocument) {
        if (this.loadStep == Step.PRE_ROLL) {
            // The old wrapper URL is cleared before the merge, so only a wrapper found in this new
            // document can start another load.
            if (prerollDetails != null) {
                prerollDetails.wrapperUrl = null;
            }

            prerollDetails = VastParser.parse(xmlDocument, prerollDetails);

            String wrapperUrl = prerollDetails.wrapperUrl;

            // Wrappers are followed up to 10 times; after that the last document's details are
            // used as they stand.
            if (wrapperUrl != null && retryCount < 10) {
                retryCount++;
                startVastTask(new VastLoadTask(this, wrapperUrl, false, userAgent));
            } else {
                String d =  "onVastDocumentRetrieved LOADING_PRE_ROLL _vastDetailsPreroll.getMediaURL() : " + prerollDetails.mediaUrl;
                Log.v(LOG_TAG, d);
                // Without a media URL the preroll is dropped, so playStep puts the content at step
                // 1, and the ad's error URL is reported if it has one.
                if (prerollDetails.mediaUrl == null) {
                    hasPreroll = false;
                    String trackingURL = prerollDetails.errorUrl;
                    if (trackingURL != null) {
                        fireTrackingUrl(trackingURL);
                    }
                }
                for (Object entry : prerollDetails.clickTrackingUrls) {
                    Log.v(LOG_TAG, "_vastDetailsPreroll : "+entry);

                }
                // The postroll load is chained here, so both ads are resolved before any playback
                // starts.
                if (hasPostroll && postrollDetails == null) {
                    loadStep = Step.POST_ROLL;
                    retryCount = 0;
                    startVastTask(new VastLoadTask(this, postrollXmlPath, true, userAgent));
                } else {
                    loadStep = Step.IDLE;
                    startOrResumePlayback();
                }
            }
        } else if (this.loadStep == Step.POST_ROLL) {
            if (postrollDetails != null) {
                postrollDetails.wrapperUrl = null;
            }

            postrollDetails = VastParser.parse(xmlDocument, postrollDetails);

            String wrapperUrl = postrollDetails.wrapperUrl;

            if (wrapperUrl != null && retryCount < 10) {
                retryCount++;
                startVastTask(new VastLoadTask(this, wrapperUrl, false, userAgent));
            } else {
                String d =  "onVastDocumentRetrieved LOADING_POST_ROLL _vastDetailsPostroll.getMediaURL() : " + postrollDetails.mediaUrl;
                Log.v(LOG_TAG,d);
                if (postrollDetails.mediaUrl == null) {
                    hasPostroll = false;
                    String trackingURL = postrollDetails.errorUrl;
                    if (trackingURL != null) {
                        fireTrackingUrl(trackingURL);
                    }
                }
                for (Object entry : postrollDetails.clickTrackingUrls) {
                    Log.v(LOG_TAG, "_vastDetailsPostroll : "+entry);
                }
                // The postroll result is the last load, so playback starts here whether or not the
                // ad could be used.
                loadStep = Step.IDLE;
                startOrResumePlayback();
            }
        }
    }

    @Override
    public final void onVastFailed() {
        // A failure in either load drops both ads, so playback begins with the content.
        hasPreroll = false;
        hasPostroll = false;
        startOrResumePlayback();
    }

    /** Fire Tracking URL */
    private void fireTrackingUrl(String trackingUrl) {
        VideoTrackingTask trackingTask = new VideoTrackingTask(userAgent);

        // execute Vast action parallel or serially depending on Android OS functionality
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            trackingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{trackingUrl});
        } else {
            trackingTask.execute(new String[]{trackingUrl});
        }
    }

    /**
     * Fires the URL of every tracking event whose name matches, so duplicate entries each send a
     * request; it does nothing while content plays.
     */
    private void fireEvent(String eventName) {

        if (currentDetails != null) {
            for (int x = 0; x < currentDetails.trackingEvents.size(); x++) {
                VastEvent et = currentDetails.trackingEvents.get(x);

                if (et.name.equals(eventName)) {
                    fireTrackingUrl(et.trackingUrl);
                    Log.v(LOG_TAG, "Event tracked: "+ et.trackingUrl);
                }
            }
        }
    }
}
