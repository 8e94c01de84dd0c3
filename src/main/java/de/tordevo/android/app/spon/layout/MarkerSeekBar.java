/*
 * SeekBar that draws a marker bitmap over its track at each position in markerPositions and then
 * draws the thumb again on top. Markers appear only after both setters have supplied a bitmap and
 * a non-empty list. Each setter invalidates the view, so the next onDraw picks up the change.
 */
package de.tordevo.android.app.spon.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Iterator;

import android.widget.SeekBar;

public final class MarkerSeekBar extends SeekBar {
    public Bitmap markerBitmap;
    public ArrayList<Integer> markerPositions;

    public MarkerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        canvas.getClass();
        super.onDraw(canvas);
        // Returns before the division below, which would otherwise divide by zero or a negative
        // max.
        if (getMax() <= 0) {
            return;
        }
        ArrayList<Integer> arrayList = this.markerPositions;
        if (arrayList == null) {
            return;
        }
        arrayList.getClass();
        if (arrayList.isEmpty() || this.markerBitmap == null) {
            return;
        }
        float paddingLeft = getPaddingLeft();
        float paddingRight = getPaddingRight();
        float width = getWidth();
        // Track width in pixels per unit of progress; for example width 500 with 25 px padding on
        // each side gives 450, and with max 90 each unit is 5 px.
        float max = (width - paddingLeft) - paddingRight;
        int max2 = getMax();
        float f = max / max2;
        float height = getHeight() / 2.0f;
        Bitmap bitmap = this.markerBitmap;
        bitmap.getClass();
        // Top edge that centres the bitmap vertically on the view: for a 40 px high view and a 10
        // px bitmap this is 20 - 5 = 15.
        float height2 = height - (bitmap.getHeight() / 2.0f);
        ArrayList<Integer> arrayList2 = this.markerPositions;
        arrayList2.getClass();
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            next.getClass();
            int intValue = ((Number) next).intValue();
            // Markers at 0 or at max and beyond are skipped, so none lands on either end of the
            // track.
            if (1 <= intValue && intValue < getMax()) {
                // With 5 px per unit and 25 px left padding, a marker at 30 is drawn with its left
                // edge at 30 * 5 + 25 = 175.
                float paddingLeft2 = (intValue * f) + getPaddingLeft();
                Bitmap bitmap2 = this.markerBitmap;
                bitmap2.getClass();
                canvas.drawBitmap(bitmap2, paddingLeft2, height2, (Paint) null);
            }
        }
        // Draw the thumb again so that it stays on top of the markers
        if (getThumb() != null) {
            // Shifts the canvas the same way the track is drawn, so the thumb's own bounds place
            // it correctly; restoreToCount undoes the shift even if drawing throws.
            float paddingLeft3 = getPaddingLeft() - getThumbOffset();
            float paddingTop = getPaddingTop();
            int save = canvas.save();
            canvas.translate(paddingLeft3, paddingTop);
            try {
                Drawable thumb = getThumb();
                thumb.getClass();
                thumb.draw(canvas);
            } finally {
                canvas.restoreToCount(save);
            }
        }
    }

    public final void setMarkerBitmap(Bitmap bitmap) {
        bitmap.getClass();
        this.markerBitmap = bitmap;
        invalidate();
    }

    /**
     * The list is kept by reference, so later edits to it show only on the next redraw; values are
     * in the same units as getMax, not converted from seconds.
     */
    public final void setMarkerPositionsSeconds(ArrayList<Integer> markerTimes) {
        this.markerPositions = markerTimes;
        invalidate();
    }
}
