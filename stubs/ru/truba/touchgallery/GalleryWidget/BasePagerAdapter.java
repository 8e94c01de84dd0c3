// Stand-in for the Touch Gallery library (ru.truba.touchgallery, not served here): the pager adapter's base.
package ru.truba.touchgallery.GalleryWidget;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/** Pages of a gallery; its listener hears which page is in front. */
public abstract class BasePagerAdapter extends PagerAdapter {
    private OnItemChangeListener onItemChangeListener;
    private int currentPosition = -1;

    public interface OnItemChangeListener {
        void onItemChange(int currentPosition);
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        onItemChangeListener = listener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (position != currentPosition) {
            currentPosition = position;
            if (onItemChangeListener != null) onItemChangeListener.onItemChange(position);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
