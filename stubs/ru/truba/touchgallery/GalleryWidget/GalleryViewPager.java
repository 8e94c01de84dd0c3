// Stand-in for the Touch Gallery library (ru.truba.touchgallery, not served here): the pager that the gallery screens use.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The gallery's pager: one image a page. */
public class GalleryViewPager extends ViewPager {
    /**
     * A plain ViewPager, without Touch Gallery's pinch-zoom touch handling.
     */
    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
