// Stand-in for the Touch Gallery library (ru.truba.touchgallery, not served here): pages of images loaded from their URLs.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One page an image URL; each image is loaded in the background and shown when it is there. */
public class UrlPagerAdapter extends BasePagerAdapter {
    private static final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Context context;
    private final List<String> urls;

    public UrlPagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    /** The number of images. */
    public int getRealCount() {
        return urls.size();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are plain ImageViews, so unlike Touch Gallery's UrlTouchImageView pages they
        // cannot be zoomed.
        final ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final String url = urls.get(position);
        loader.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                image.post(() -> image.setImageBitmap(bitmap));
            } catch (IOException e) {
                Log.e(UrlPagerAdapter.class.getSimpleName(), "not loaded: " + url + ": " + e);
            }
        });
        container.addView(image);
        return image;
    }
}
