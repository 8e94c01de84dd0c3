/*
 * Runs one deferred action on a Timer thread, selected by kind and applied to target.
 * REFRESH_WIDGETS redraws every large widget through the controller singleton. The other kinds
 * post work to an activity's UI thread unless that activity is finishing.
 */
package app.widget.large;

import androidx.lifecycle.i0_2;

import de.tordevo.android.app.spon.offline_library.ui.OfflinePublicationReaderActivity;

import app.devsettings.MediaHandlingActivity;

import braletor.BraleTorFactory;

import java.util.TimerTask;

public final class TimerAction extends TimerTask {

   public final Object target;
   public final int kind;
   /**
    * The target's class must match the kind, or the cast in run fails.
    */
   static final int REFRESH_WIDGETS = 0;
   static final int MEDIA_ACTIVITY_ACTION = 1;

   public TimerAction(Object pTarget, int pKind) {
      super();
      kind = pKind;
      target = pTarget;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case REFRESH_WIDGETS:
            BraleTorFactory factory = (BraleTorFactory) target;
            // getInstance creates and starts the controller with the factory's context if none
            // exists yet.
            BraleTorController.getInstance(factory.context).refreshWidgets();
            break;
         case MEDIA_ACTIVITY_ACTION:
         {
            MediaHandlingActivity element = (MediaHandlingActivity) target;
            if (!element.isFinishing()) {
               // Timer threads are not the UI thread, so the work is posted to the activity.
               element.runOnUiThread(new i0_2(element, 25));
            }
            break;
         }
         default:
         {
            // Every kind other than the two named ones reaches this branch.
            OfflinePublicationReaderActivity mainReaderActivity = (OfflinePublicationReaderActivity) target;
            if (!mainReaderActivity.isFinishing()) {
               mainReaderActivity.runOnUiThread(new i0_2(mainReaderActivity, 27));
            }
         }
      }
   }
}
