/*
 * Shows a gallery introduction window anchored to the top of the screen, with its info text pushed
 * down to the vertical position passed in the start intent. A tap on the root container or a touch
 * outside the window closes it. Both paths go through finish(), which in non-dev builds stores
 * "disabled" under PREF_SHOW_NEW_GALLERY_INTRO.
 */
package de.tordevo.android.lib.spon.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.SponApplication;

public class PhotoGalleryIntroductionActivity extends FragmentActivity {

	/**
	 * Target vertical position in pixels, read from the "de.tordevo.spon.POSITION" extra. It
	 * defaults to 0, which leaves the padding unchanged.
	 */
	private int position = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		
		Bundle extras = intent.getExtras();
		
		if(extras != null) {
			this.position = extras.getInt("de.tordevo.spon.POSITION", 0);
		}
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setGravity(Gravity.TOP);

		setContentView(R.layout.activity_photo_gallery_introduction);

		final LinearLayout infoLayout = (LinearLayout) findViewById(R.id.info_text_layout);

		if(infoLayout != null) {
			infoLayout.getViewTreeObserver().addOnGlobalLayoutListener(

					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {

							// Waits for the first layout with a nonzero size, then removes itself
							// so the padding is adjusted only once.
							if (!((infoLayout.getWidth() == 0) && (infoLayout.getHeight() == 0))) {

								infoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

								int topPaddingOrg = infoLayout.getPaddingTop();

								int contentTop = infoLayout.getHeight() - topPaddingOrg;

								// Example: a height of 300 with a top padding of 20 gives
								// contentTop 280. A position of 350 then sets the top padding to
								// 20 + 70 = 90. Left, right and bottom padding become 0.
								if (PhotoGalleryIntroductionActivity.this.position > contentTop) {

									int paddingNew = topPaddingOrg + (PhotoGalleryIntroductionActivity.this.position - contentTop);

									infoLayout.setPadding(0, paddingNew, 0, 0);
								}

							}
						}
					});
		}

		View rootContainer = (View) findViewById(R.id.root_container);

		if(rootContainer != null) {
			rootContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PhotoGalleryIntroductionActivity.this.finish();
				}
			});
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event){

	    Rect rect = new Rect();
	    Window window = getWindow();
	    View root = window.getDecorView();
	
	    root.getHitRect(rect);
	
	    // A touch whose coordinates fall outside the decor view's hit rectangle closes the window
	    // and is consumed.
	    if(!rect.contains((int) event.getX(), (int) event.getY())) {
	        finish();
	        return true;
	    }
	    return super.dispatchTouchEvent(event);
	}
	
    @Override
    public void finish() {
    	
    	boolean isDevBuild = SponApplication.getInstance().isDevBuild();
    	
    	if(!isDevBuild) {
			// This runs on every close path, including taps and touches outside, so in non-dev
			// builds any exit stores the disabled value.
			SponApplication.getInstance().getPreferenceStore().putString("PREF_SHOW_NEW_GALLERY_INTRO", "disabled");
		}
    	
        super.finish();
    }
}
