package app.image.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.support.core.util.image.GlideTagHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image from an http(s) URL or a file path into an ImageView:
 * {@code ImageLoader.with(context).load(url).into(view)}. The bitmap is fetched and decoded on a
 * background thread and set on the main thread. The view is tagged with the URL it waits for (under
 * GlideTagHelper's tag id, or as its plain tag when none is set), so the result of an older load
 * that finishes late is dropped. A failed load leaves the view as it is.
 */
public class ImageLoader {

    /**
     * Daemon threads, so pending loads never keep the process alive. The cached pool grows with
     * the number of loads running at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ImageLoader");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * One shared client for every load, so all loads use its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private String url;

    private ImageLoader() {
    }

    /**
     * Each call gives a new loader, so loads for different views share no state.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public void into(final ImageView view) {
        // Copied to a final local, so the background task keeps this URL even if load is called
        // again on the same loader.
        final String url = this.url;
        final int tagId = GlideTagHelper.getTag();
        if (tagId != 0) {
            // The view is tagged before the load starts, so a later into on the same view replaces
            // the tag and this load's result is dropped.
            view.setTag(tagId, url);
        } else {
            view.setTag(url);
        }
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = decode(url);
            // An ImageView may only be changed on the main thread, so the check and the set are
            // posted there.
            new Handler(Looper.getMainLooper()).post(() -> {
                Object waitingFor = tagId != 0 ? view.getTag(tagId) : view.getTag();
                // Checked on the main thread against the current tag, so only the newest request's
                // bitmap is shown.
                if (bitmap != null && url.equals(waitingFor)) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap decode(String url) {
        try {
            // Only http and https URLs go over the network. Anything else is taken as a local file
            // path.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    // A non-2xx status gives null, the same as a failed decode.
                    if (!response.isSuccessful()) {
                        return null;
                    }
                    // The whole body is read into memory before decoding.
                    byte[] bytes = response.body().bytes();
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            }
            // decodeFile gives null for a missing or undecodable file, which leaves the view
            // unchanged.
            return BitmapFactory.decodeFile(url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
