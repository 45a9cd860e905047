// Stand-in for ImageWatcher: shows a tapped image full screen over the activity, loaded through the app's Loader.
package byc.imagewatcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcher extends FrameLayout {

    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public static class Helper {
        private final Activity activity;
        private int statusBarHeight;
        private int errorImageRes;
        private Loader loader;

        private Helper(Activity activity) {
            this.activity = activity;
        }

        public static Helper with(Activity activity) {
            return new Helper(activity);
        }

        public Helper setTranslucentStatus(int statusBarHeight) {
            this.statusBarHeight = statusBarHeight;
            return this;
        }

        public Helper setErrorImageRes(int errorImageRes) {
            this.errorImageRes = errorImageRes;
            return this;
        }

        public Helper setLoader(Loader loader) {
            this.loader = loader;
            return this;
        }

        /** Adds the hidden viewer on top of the activity's content. */
        public ImageWatcher create() {
            ImageWatcher watcher = new ImageWatcher(activity, loader, errorImageRes);
            watcher.setPadding(0, statusBarHeight, 0, 0);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(watcher, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return watcher;
        }
    }

    private final ImageView imageView;
    private final Loader loader;
    private final int errorImageRes;

    private ImageWatcher(Context context, Loader loader, int errorImageRes) {
        super(context);
        this.loader = loader;
        this.errorImageRes = errorImageRes;
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
    }

    /** Shows the image of i (one of imageGroupList) from the url at the same index of urlList. */
    public void show(ImageView i, List<ImageView> imageGroupList, List<String> urlList) {
        // Unlike the ImageWatcher library, where the user can swipe through every image of the
        // group and the viewer opens and closes with an animation, this stub shows only the tapped
        // image and switches its visibility at once.
        int index = Math.max(0, imageGroupList.indexOf(i));
        imageView.setImageDrawable(i.getDrawable());
        setVisibility(VISIBLE);
        bringToFront();
        loader.load(getContext(), urlList.get(index), new LoadCallback() {
            @Override
            public void onResourceReady(Bitmap resource) {
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (placeholder != null) {
                    imageView.setImageDrawable(placeholder);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (errorImageRes != 0) {
                    imageView.setImageResource(errorImageRes);
                }
            }
        });
    }

    /** Closes the viewer; true when it was showing. */
    public boolean handleBackPressed() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        setVisibility(GONE);
        return true;
    }
}
