/*
 * Handles row gestures for two list screens, branching on type in each callback: the audio
 * playlist dialog when type is 0, and the offline publications activity for any other value. Each
 * row's flag mask comes from its adapter position: positions 0 and size + 1 get none, and position
 * p maps to list index p - 1. While a row moves, a coloured strip and an icon are painted in the
 * gap it leaves. Dragging reorders the playlist list in place, and the final order goes to a
 * coroutine once the drag ends. Finished swipes start a download or move coroutine in the dialog,
 * or open a delete confirmation in the activity; host flags written while drawing decide whether a
 * finished swipe is acted on.
 */
package app.audio.playlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.x0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.c5_2;

import d2.c1;
import d2.s_2;

import app.audio.DownloadState;
import app.audio.sync.MediaItem;
import app.playlistsync.PlaylistSyncCoroutine;
import app.selritec.ActionDialogListener;
import app.selritec.DeletePublicationListener;
import app.selritec.OfflinePublicationsAdapter;
import app.ui.AppHelpers;
import app.ui.DensityUtils;
import app.widget.ToastMessage;
import de.tordevo.android.app.spon.audio.ui.AudioPlaylistBottomSheetDialog;
import de.tordevo.android.app.spon.offline_library.ui.SelriTecActivity;
import j.b_2;
import kg.w_2;

import de.tordevo.android.app.spon.R;

import java.util.Collections;
import java.util.HashMap;

/**
 * Shared swipe and drag callback for two screens, chosen by type. The host must be an
 * AudioPlaylistBottomSheetDialog when type is 0 and an SelriTecActivity otherwise, because
 * every method casts it without checking.
 */
public final class SwipeActionCallback extends s_2 {
   // 0: audio playlist dialog, any other value: offline library activity
   public final int type;
   public final Object host;

   public SwipeActionCallback(Object host, int type) {
      super();
      this.type = type;
      this.host = host;
      this.a = -1;
   }

   /**
    * For the playlist, a PlaylistViewHolderBase row is passed to resetAppearance before the
    * superclass runs; these are the rows h dims when a drag starts. The cast assumes every such
    * holder is a BraleTorFactory, so any other subclass would throw ClassCastException. Other
    * holder types skip the reset.
    */
   @Override
   public void a(RecyclerView recyclerView, c1 viewHolder) {
      PlaylistViewHolderBase playlistHolder = null;
      switch (this.type) {
         case 0:
            if (viewHolder instanceof PlaylistViewHolderBase) {
               playlistHolder = (PlaylistViewHolderBase)viewHolder;
            }

            if (playlistHolder != null) {
               ((BraleTorFactory)playlistHolder).resetAppearance();
            }

            super.a(recyclerView, viewHolder);
            break;
         default:
            super.a(recyclerView, viewHolder);
            break;
      }

   }

   /**
    * Builds the mask from the row's adapter position. For the playlist, rows other than the ends
    * get drag value 3 and swipe value 16 when the item is IN_PROGRESS or FINISHED, otherwise 48.
    * Example: a FINISHED item gives 16|3|16<<8 = 4115 plus 3<<16 = 196608, returning 200723, while
    * a not-downloaded item returns 208947. Activity rows return 48 | 48<<8 = 12336, and its ends
    * return 0.
    */
   @Override
   public final int d(RecyclerView recyclerView, c1 viewHolder) {
      int lowFlags;
      int highFlags;
      switch (this.type) {
         case 0: {
            int position = viewHolder.b();
            AudioPlaylistBottomSheetDialog dialog = (AudioPlaylistBottomSheetDialog)this.host;
            PlaylistAdapter adapter = dialog.adapter;
            int swipeFlags = 0;
            int dragFlags;
            // Positions 0 and size + 1 lie outside the item list, which fills positions 1 through
            // size.
            if (position != 0 && position != adapter.items.size() + 1) {
               dragFlags = 3;
            } else {
               dragFlags = 0;
            }

            if (position != 0 && position != adapter.items.size() + 1) {
               int index = position - 1;
               // A position past size + 1 falls back to 48 instead of reading the list, so a stale
               // position never indexes out of bounds.
               if (index >= 0 && index < adapter.items.size()) {
                  DownloadState state = ((MediaItem)adapter.items.get(index)).downloadPolicy;
                  // Items already downloading or downloaded can only be swiped to delete
                  if (state == DownloadState.IN_PROGRESS || state == DownloadState.FINISHED) {
                     swipeFlags = 16;
                  } else {
                     swipeFlags = 48;
                  }
               } else {
                  swipeFlags = 48;
               }
            }

            // swipe flags go to bits 8-15, drag flags to bits 16-23
            lowFlags = swipeFlags | dragFlags | swipeFlags << 8;
            highFlags = dragFlags << 16;
            break;
         }
         default: {
            int position = viewHolder.b();
            OfflinePublicationsAdapter adapter = ((SelriTecActivity)this.host).selriTecAdapter;
            if (position != 0 && position != adapter.publications.size() + 1) {
               lowFlags = 48;
            } else {
               lowFlags = 0;
            }

            highFlags = lowFlags << 8;
            break;
         }
      }

      return lowFlags | highFlags;
   }

   /**
    * Paints behind the moving row before the superclass draws it. When dX > 0 the strip starts at
    * the row's left edge, otherwise at its right edge; it is |dX| wide, and the icon sits 30 dp in
    * from that edge, centred vertically. Example: a 100 px row with a 48 px icon gives
    * verticalOffset 26, so the icon spans top + 26 to bottom - 26.
    */
   @Override
   public final void f(Canvas c, RecyclerView recyclerView, c1 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
      switch (this.type) {
         case 0: {
            AudioPlaylistBottomSheetDialog dialog = (AudioPlaylistBottomSheetDialog)this.host;
            // Only actionState 1 updates these host flags. An active gesture clears isDismissing,
            // and i returns early while that flag is set.
            if (actionState == 1) {
               dialog.isReadyForDismiss = isCurrentlyActive;
               if (isCurrentlyActive) {
                  dialog.isDismissing = false;
               }
            }

            // Each drawable is built on the first frame that needs it and cached on the dialog, so
            // later frames reuse it.
            if (dialog.swipeBackgroundDelete == null) {
               int deleteColor = c5_2.v(recyclerView, R.attr.colorInvariantSwipeDeleteBackground);
               dialog.swipeBackgroundDelete = new ColorDrawable(deleteColor);
            }

            if (dialog.swipeIconDelete == null) {
               Drawable deleteDrawable = dialog.requireContext().getDrawable(R.drawable.icon_delete);
               dialog.swipeIconDelete = deleteDrawable;
            }

            if (dialog.swipeBackgroundDownload == null) {
               int downloadColor = c5_2.v(recyclerView, R.attr.colorInvariantSwipeDownloadBackground);
               dialog.swipeBackgroundDownload = new ColorDrawable(downloadColor);
            }

            if (dialog.swipeIconDownload == null) {
               Drawable downloadDrawable = dialog.requireContext().getDrawable(R.drawable.icon_download_less_margin);
               dialog.swipeIconDownload = downloadDrawable;
            }

            View itemView = viewHolder.a;
            int iconMarginPx = DensityUtils.dpToPx(30.0F, dialog.requireContext());
            ColorDrawable background;
            Drawable icon;
            // A dX of exactly zero takes the delete branch and gives a zero-width strip.
            if (dX > 0.0F) {
               int verticalOffset = (itemView.getHeight() - dialog.swipeIconDownload.getIntrinsicHeight()) / 2;
               dialog.swipeBackgroundDownload.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + (int)dX, itemView.getBottom());
               dialog.swipeIconDownload.setBounds(itemView.getLeft() + iconMarginPx, itemView.getTop() + verticalOffset, itemView.getLeft() + iconMarginPx + dialog.swipeIconDownload.getIntrinsicWidth(), itemView.getBottom() - verticalOffset);
               background = dialog.swipeBackgroundDownload;
               icon = dialog.swipeIconDownload;
            } else {
               int verticalOffset = (itemView.getHeight() - dialog.swipeIconDelete.getIntrinsicHeight()) / 2;
               dialog.swipeBackgroundDelete.setBounds(itemView.getRight() + (int)dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
               dialog.swipeIconDelete.setBounds(itemView.getRight() - iconMarginPx - dialog.swipeIconDelete.getIntrinsicWidth(), itemView.getTop() + verticalOffset, itemView.getRight() - iconMarginPx, itemView.getBottom() - verticalOffset);
               background = dialog.swipeBackgroundDelete;
               icon = dialog.swipeIconDelete;
            }

            background.draw(c);
            // The clip is saved and restored in finally, so it cannot limit the superclass drawing
            // at the end of the method, even if the icon draw throws.
            int saveCount = c.save();

            try {
               // Only draw the icon inside the area uncovered by the swipe
               if (dX > 0.0F) {
                  c.clipRect(itemView.getLeft(), itemView.getTop(), (int)dX, itemView.getBottom());
               } else {
                  c.clipRect(itemView.getRight() + (int)dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
               }

               icon.draw(c);
            } finally {
               c.restoreToCount(saveCount);
            }
            break;
         }
         default: {
            // The activity uses the delete colour and delete icon for both swipe directions,
            // cached on the activity the same way as the dialog's drawables.
            SelriTecActivity activity = (SelriTecActivity)this.host;
            // touchEvent is cleared when a gesture becomes active; i does nothing while it is
            // true.
            if (actionState == 1) {
               activity.renderedDimmedBackground = isCurrentlyActive;
               if (isCurrentlyActive) {
                  activity.touchEvent = false;
               }
            }

            if (activity.backgroundColorDrawable == null) {
               int deleteColor = c5_2.v(recyclerView, R.attr.colorInvariantSwipeDeleteBackground);
               activity.backgroundColorDrawable = new ColorDrawable(deleteColor);
            }

            if (activity.backgroundDrawable == null) {
               Drawable deleteDrawable = activity.getDrawable(R.drawable.icon_delete);
               activity.backgroundDrawable = deleteDrawable;
            }

            View itemView = viewHolder.a;
            int verticalOffset = (itemView.getHeight() - activity.backgroundDrawable.getIntrinsicHeight()) / 2;
            int deleteIconMarginPx = DensityUtils.dpToPx(30.0F, activity);
            ColorDrawable swipeBackground = activity.backgroundColorDrawable;
            if (dX > 0.0F) {
               swipeBackground.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + (int)dX, itemView.getBottom());
               activity.backgroundDrawable.setBounds(itemView.getLeft() + deleteIconMarginPx, itemView.getTop() + verticalOffset, itemView.getLeft() + deleteIconMarginPx + activity.backgroundDrawable.getIntrinsicWidth(), itemView.getBottom() - verticalOffset);
            } else {
               swipeBackground.setBounds(itemView.getRight() + (int)dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
               activity.backgroundDrawable.setBounds(itemView.getRight() - deleteIconMarginPx - activity.backgroundDrawable.getIntrinsicWidth(), itemView.getTop() + verticalOffset, itemView.getRight() - deleteIconMarginPx, itemView.getBottom() - verticalOffset);
            }

            activity.backgroundColorDrawable.draw(c);
            int saveCount = c.save();

            try {
               if (dX > 0.0F) {
                  c.clipRect(itemView.getLeft(), itemView.getTop(), (int)dX, itemView.getBottom());
               } else {
                  c.clipRect(itemView.getRight() + (int)dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
               }

               activity.backgroundDrawable.draw(c);
            } finally {
               c.restoreToCount(saveCount);
            }
            break;
         }
      }

      super.f(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
   }

   /**
    * Moves the dragged item one swap at a time, so the items in between shift by one. Forward
    * example: from 2 to 4 gives indexes 1 to 3 and swaps (1,2) then (2,3). Backward example: from
    * 4 to 2 swaps (3,2) then (2,1), stopping once index reaches to = 2, which leaves the item at
    * index 1. A drop onto position 0 or size + 1 changes nothing but still returns true. The
    * activity returns false for every move.
    */
   @Override
   public final boolean g(RecyclerView recyclerView, c1 viewHolder, c1 target) {
      switch (this.type) {
         case 0: {
            PlaylistAdapter adapter = ((AudioPlaylistBottomSheetDialog)this.host).adapter;
            int from = viewHolder.b();
            int to = target.b();
            if (to != 0 && to != adapter.items.size() + 1) {
               // Adapter positions are shifted by one against the item list
               int index = from - 1;
               int targetIndex = to - 1;
               if (index < targetIndex) {
                  for (; index < targetIndex; ++index) {
                     Collections.swap(adapter.items, index, index + 1);
                  }
               } else if (to <= index) {
                  while (true) {
                     Collections.swap(adapter.items, index, index - 1);
                     if (index == to) {
                        break;
                     }

                     --index;
                  }
               }

               // Marks the order as changed so that h persists it when the drag ends. If from
               // equals to there are no swaps, but the flag is still set.
               adapter.pendingRefresh = true;
               adapter.a.c(from, to);
               adapter.bottomSheet.isRegistered = true;
            }

            return true;
         }
         default:
            return false;
      }
   }

   /**
    * For the playlist, actionState 2 dims the dragged row's four views to half alpha. actionState
    * 0 with pendingRefresh set sends every item's id with its list index, then clears the flag so
    * a later release without moves sends nothing. Other states, and the activity, do nothing here.
    */
   @Override
   public void h(c1 viewHolder, int actionState) {
      PlaylistViewHolderBase playlistHolder = null;
      switch (this.type) {
         case 0: {
            AudioPlaylistBottomSheetDialog dialog = (AudioPlaylistBottomSheetDialog)this.host;
            if (actionState != 0) {
               if (actionState == 2) {
                  if (viewHolder instanceof PlaylistViewHolderBase) {
                     playlistHolder = (PlaylistViewHolderBase)viewHolder;
                  }

                  if (playlistHolder != null) {
                     BraleTorFactory draggedHolder = (BraleTorFactory)playlistHolder;
                     draggedHolder.contentView.setAlpha(0.5F);
                     draggedHolder.detailView.setAlpha(0.5F);
                     draggedHolder.imageView.setAlpha(0.5F);
                     draggedHolder.iconView.setAlpha(0.5F);
                  }
               }
            } else {
               // Drag finished: persist the new order if it changed
               if (dialog.adapter.pendingRefresh) {
                  // If two items share an id, only the later index is kept.
                  HashMap<String, Integer> positions = new HashMap<>();
                  int size = dialog.adapter.items.size();

                  for (int i = 0; i < size; ++i) {
                     positions.put(((MediaItem)dialog.adapter.items.get(i)).id, i);
                  }

                  w_2.q(dialog.coroutineScope, null, null, new PlaylistSyncCoroutine(positions, null, 3), 3);
                  dialog.adapter.pendingRefresh = false;
               }
            }
            return;
         }
         default:
            return;
      }
   }

   /**
    * Returns at once while the host's dismiss guard is set. For the playlist, value 32 reads the
    * item id at position - 1, shows a long toast and launches the download coroutine; a row
    * outside the list yields no id, so nothing happens. Value 16 launches PlaylistMoveLambda with
    * the adapter and the raw adapter position. Other values are ignored.
    */
   @Override
   public final void i(c1 viewHolder, int actionState) {
      switch (this.type) {
         case 0: {
            AudioPlaylistBottomSheetDialog dialog = (AudioPlaylistBottomSheetDialog)this.host;
            if (dialog.isDismissing) {
               return;
            }

            if (actionState != 16) {
               if (actionState == 32) {
                  PlaylistAdapter adapter = dialog.adapter;
                  int index = viewHolder.b() - 1;
                  String itemId;
                  if (index >= 0 && index < adapter.items.size()) {
                     itemId = ((MediaItem)adapter.items.get(index)).id;
                  } else {
                     itemId = null;
                  }

                  if (itemId != null) {
                     Context context = dialog.requireContext();
                     Toast.makeText(context, new ToastMessage(context.getString(R.string.audio_playlist_single_download_toast, new Object[0])), 1).show();
                     w_2.q(dialog.coroutineScope, null, null, new PlaylistDownloadLambda(itemId, null, 0), 3);
                  }
               }
            } else {
               PlaylistAdapter adapter = dialog.adapter;
               int from = viewHolder.b();
               w_2.q(x0_2.d(adapter.controller), null, null, new PlaylistMoveLambda(adapter, from, null), 3);
            }
            return;
         }
         // Any finished swipe on the activity sets up the offline_publications_delete strings. The
         // positive DeletePublicationListener receives both list index position - 1 and the
         // adapter position, and the negative button gets an ActionDialogListener. The result is
         // stored in adapter.pendingDialog and passed to styleAlertDialog.
         default: {
            SelriTecActivity activity = (SelriTecActivity)this.host;
            if (activity.touchEvent) {
               return;
            }

            OfflinePublicationsAdapter adapter = activity.selriTecAdapter;
            int position = viewHolder.b();
            Context context = adapter.activity;
            y7.b_2 builder = new y7.b_2(context);
            String title = context.getString(R.string.offline_publications_delete_title);
            b_2 params = (b_2)builder.A;
            params.d = title;
            params.f = context.getString(R.string.offline_publications_delete_text);
            params.m = false;
            builder.D(context.getString(R.string.offline_publications_delete_button_positive), new DeletePublicationListener(adapter, position - 1, position));
            builder.B(context.getString(R.string.offline_publications_delete_button_negative), new ActionDialogListener(adapter, 1));
            AppHelpers.styleAlertDialog((j.f_2) (adapter.pendingDialog = builder.g()));
            return;
         }
      }
   }
}
