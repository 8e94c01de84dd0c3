/*
 * Touch handler that lets the user drag the floating podcast layout sideways and decides on
 * release whether it was a tap, a fast fling or a slow drag. Down records the layout's x and the
 * finger's raw x and starts velocity tracking; move drags the layout and fades it by distance; up
 * measures velocity and starts the matching animations. The host screen's AudioController carries
 * the shared state. Its velocityTracker lives from down to up, and its paused flag is set while an
 * exit animation runs, so touches are ignored until an end listener clears it. Every path returns
 * false, so the view still gets its own touch handling.
 */
package app.ui;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import de.tordevo.android.app.spon.R;

import app.audio.sync.AudioController;
import app.activity.HostScreen;
import widget.callback.ItemSourceProvider;
import m7.LayoutUpdateListener;
import d2.DismissListener;

import java.lang.ref.WeakReference;

public final class PodcastSwipeListener implements View.OnTouchListener {

    public final WeakReference activityRef;
    /**
     * Layout x at the last down event, as an int; each move positions the layout relative to it.
     */
    public int touchStartX;
    public final RelativeLayout floatingLayout;
    /**
     * Finger's raw screen x at the last down event; move and up measure the drag from it.
     */
    public float touchDownRawX;

    public PodcastSwipeListener(WeakReference activityRef, RelativeLayout floatingLayout) {
        this.activityRef = activityRef;
        this.floatingLayout = floatingLayout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final HostScreen activity = (HostScreen)this.activityRef.get();

        if (activity == null) {
            return false;
        }

        final ItemSourceProvider itemSourceProvider = ((ItemSourceProvider) activity);
        final AudioController sheetManager = itemSourceProvider.getItemSource();

        // Set at the start of the tap and fling animations; while true, each event is passed on
        // untouched.
        if (sheetManager.paused) {
            return false;
        }

        final int action = event.getAction();

        // A leftover tracker is reused and cleared, otherwise a fresh one is obtained, since up
        // recycles it and sets the field to null.
        if (action == MotionEvent.ACTION_DOWN) {
            if (itemSourceProvider.getItemSource().velocityTracker == null) {
                itemSourceProvider.getItemSource().velocityTracker = VelocityTracker.obtain();
            } else {
                final VelocityTracker velocityTracker = itemSourceProvider.getItemSource().velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
            }

            final VelocityTracker velocityTracker = sheetManager.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
            }

            // The start x is passed through e_2.x and kept as an int, so drag positions are whole
            // pixels.
            touchStartX = com.bumptech.glide.e_2.x(this.floatingLayout.getX());
            this.touchDownRawX = event.getRawX();

            return false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float v2;
            float v3;

            final VelocityTracker velocityTracker = sheetManager.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
            }

            // Raw screen coordinates are used because the layout moves under the finger, which
            // would shift view-relative coordinates.
            final int xOffset = (int) (event.getRawX() - this.touchDownRawX);
            // The expression reduces to the absolute offset, so drags of 10 px or less leave the
            // layout in place.
            if (Math.abs(touchStartX - (touchStartX + xOffset)) > 10.0f) {
                this.floatingLayout.setX((float) (this.touchStartX + xOffset));

                int newX = this.touchStartX + xOffset;

                if (this.touchStartX > newX) {
                    v2 = (float) newX;
                } else {
                    v2 = (float) this.touchStartX;
                }

                if (this.touchStartX > newX) {
                    v3 = (float) this.touchStartX;
                } else {
                    v3 = (float) newX;
                }

                // Alpha is the smaller of start and new x over the larger, kept between 0.1 and 1,
                // or 0 when the larger is 0. Example: start 100 dragged 40 left to 60 gives 0.6;
                // dragged 50 right to 150 gives 100/150, about 0.67.
                this.floatingLayout.setAlpha(v3 != 0.0f ? Math.max(0.1f, Math.min(1.0f, Math.abs(v2 / v3))) : 0.0f);
            }

            return false;
        } else if (action != MotionEvent.ACTION_UP) {
            return false;
        }

        boolean leftFlinged = event.getRawX() < this.touchDownRawX;
        final boolean tapped = Math.abs(this.touchDownRawX - event.getRawX()) < 10.0f; // this moved too less, probably a tap

        final AudioController player = itemSourceProvider.getItemSource();
        final VelocityTracker velocityTracker = player.velocityTracker;
        final SwipeOutcome swipe;

        // With no tracker the outcome is ERROR, so neither the fling nor the spring-back runs; a
        // tap still does.
        if (velocityTracker == null) {
            swipe = SwipeOutcome.ERROR;
        } else {
            // Velocity is in pixels per second; the tracker is then recycled and cleared so the
            // next down obtains a new one. Example: 350 px/s in either direction is a fling
            // (TRUE), 150 px/s is FALSE.
            velocityTracker.computeCurrentVelocity(1000);
            float xVelocity = velocityTracker.getXVelocity();

            VelocityTracker velocityTracker2 = player.velocityTracker;
            velocityTracker2.recycle();

            player.velocityTracker = null;
            if (Math.abs(xVelocity) > 200.0f) {
                swipe = SwipeOutcome.TRUE;
            } else {
                swipe = SwipeOutcome.FALSE;
            }
        }

        // A tap is checked before the fling, so a short fast release counts as a tap. The layout
        // slides on y from its place to 100 px below the screen height over 200 ms, and
        // AnimatorEndListener mode 0 then opens the audio sheet.
        if (tapped) {
            final HostScreen activity2 = ((HostScreen) this.activityRef.get());

            final AudioController audioController = ((ItemSourceProvider) activity2).getItemSource();
            View floatingView = activity2.findViewById(R.id.podcast_floating_view);

            final RelativeLayout layout = (RelativeLayout) floatingView;

            audioController.fadeOutAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofInt("y",
                    new int[]{(int) layout.getY(), DensityUtils.getScreenHeight(activity2) + 100}));

            final ValueAnimator fadeInAnimator = audioController.fadeOutAnimator;
            fadeInAnimator.getClass();

            fadeInAnimator.setInterpolator(new AccelerateInterpolator());

            ValueAnimator fadeInAnimator2 = audioController.fadeOutAnimator;
            fadeInAnimator2.getClass();

            fadeInAnimator2.addUpdateListener(new LayoutAnimationUpdater(layout, 1));

            Animator fadein = audioController.fadeOutAnimator;
            fadein.getClass();

            fadein.addListener(new AnimatorEndListener(activityRef, 0));

            // Set before start so touches are ignored until the end listener clears the flag.
            audioController.paused = true;

            ValueAnimator fadeInAnimator3 = audioController.fadeOutAnimator;
            fadeInAnimator3.getClass();

            fadeInAnimator3.setDuration(200L);

            ValueAnimator fadeOutAnimator = audioController.fadeOutAnimator;
            fadeOutAnimator.getClass();

            fadeOutAnimator.start();

        } else if (swipe == SwipeOutcome.TRUE) {
            final HostScreen activity3 = ((HostScreen) this.activityRef.get());
            final AudioController audioController2 = ((ItemSourceProvider) activity3).getItemSource();
            final View view = activity3.findViewById(R.id.podcast_floating_view);

            final RelativeLayout layout2 = (RelativeLayout) view;

            // Flinging left sends x to -1000, otherwise to retryCount plus 1000, over 150 ms;
            // DismissListener handles the end.
            audioController2.fadeInAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofInt("x",
                    new int[]{(int) layout2.getX(), leftFlinged ? -1000 : audioController2.retryCount + 1000}));

            ValueAnimator fadeInAnimator = audioController2.fadeInAnimator;
            fadeInAnimator.getClass();

            fadeInAnimator.setInterpolator(new AccelerateInterpolator());

            ValueAnimator fadeInAnimator2 = audioController2.fadeInAnimator;
            fadeInAnimator2.getClass();

            fadeInAnimator2.addUpdateListener(new LayoutUpdateListener(1, layout2, audioController2));

            ValueAnimator fadeInAnimator3 = audioController2.fadeInAnimator;
            fadeInAnimator3.getClass();

            fadeInAnimator3.addListener(new DismissListener(layout2, activity3, audioController2, activityRef));

            audioController2.paused = true;

            ValueAnimator fadein = audioController2.fadeInAnimator;
            fadein.getClass();

            fadein.setDuration(150L);

            ValueAnimator fadeInAnimator4 = audioController2.fadeInAnimator;
            fadeInAnimator4.getClass();

            fadeInAnimator4.start();

        }

        // Not chained to the branches above: a tap released slowly also gets here, so the layout
        // springs back on x while sliding down on y. The layout returns to an x equal to the
        // controller's retryCount over 250 ms, with overshoot, at full alpha.
        if (swipe == SwipeOutcome.FALSE) {
            this.floatingLayout.setAlpha(1.0f);

            final View layout4 = activity.findViewById(R.id.podcast_floating_view);
            final RelativeLayout layout3 = (RelativeLayout) layout4;

            final int[] coords = {(int) layout3.getX(), itemSourceProvider.getItemSource().retryCount};
            final ValueAnimator backAnimation = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofInt("x", coords));
            backAnimation.setInterpolator(new OvershootInterpolator());
            backAnimation.addUpdateListener(new LayoutAnimationUpdater(layout3, 2));
            backAnimation.setDuration(250L);
            backAnimation.start();
        }

        return false;

    }
}
