// Stand-in for uk.co.senab.photoview.PhotoViewAttacher (PhotoView library): only its tap listener interface.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /** A tap on the photo in view, at x, y. */
        void onPhotoTap(View view, float x, float y);
    }
}
