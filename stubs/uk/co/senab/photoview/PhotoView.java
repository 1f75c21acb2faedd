// Stand-in for uk.co.senab.photoview.PhotoView (PhotoView library): an ImageView that reports taps.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Reports each single tap (a click) to its OnPhotoTapListener with the tap's x and y as fractions
 * (0..1) of the view's width and height; a click without a touch reports the centre.
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private float lastX = -1f;
    private float lastY = -1f;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // Fractions of the view here; PhotoView measures them against the displayed drawable,
        // which it can also zoom.
        float x = lastX >= 0 && getWidth() > 0 ? lastX / getWidth() : 0.5f;
        float y = lastY >= 0 && getHeight() > 0 ? lastY / getHeight() : 0.5f;
        lastX = -1f;
        lastY = -1f;
        if (photoTapListener != null) {
            photoTapListener.onPhotoTap(this, x, y);
            return true;
        }
        return handled;
    }
}
