// Stand-in for the Touch Gallery library (ru.truba.touchgallery, not served here): pages of asset images.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** Pages of the app's asset images, by their asset paths; fit: whether an image is scaled to fit its page. */
public class AssetPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> paths;
    private final boolean fit;

    public AssetPagerAdapter(Context context, List<String> paths, boolean fit) {
        this.context = context;
        this.paths = paths;
        this.fit = fit;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(fit ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER);
        try (InputStream in = context.getAssets().open(paths.get(position))) {
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // a missing asset leaves its page empty
        }
        container.addView(image);
        return image;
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
