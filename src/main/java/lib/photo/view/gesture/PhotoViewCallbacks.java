package lib.photo.view.gesture;

import android.view.View;

/**
 * Callbacks of the photo view.
 */
public interface PhotoViewCallbacks {

    interface OnPhotoTapListener {
        /** A tap on the photo in view, at x, y. */
        void onPhotoTap(View view, float x, float y);
    }
}
