/*
 * Hosts ResearchImageFragment in a plain FragmentActivity and checks the page end to end. The test
 * writes a 7 × 5 PNG to the cache directory, gives its path to the page, waits for the PhotoView
 * to get a drawable of those exact sizes, and checks that tapping the picture finishes the host
 * activity.
 */
package app.feature.module.data.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.norvarex.dingdatacontact.TestSupport;
import com.norvarex.dingdatacontact.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class ResearchImageFragmentTest {

    @Test
    public void imagePageLoadsItsPictureAndATapClosesTheHost() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        // The container gets the id the fragment is placed into, and the layout the page inflates
        // supplies the photoview id looked up below.
        container.setId(R.id.explore_fragment_content);
        host.setContentView(container);
        File png = new File(host.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An odd 7 × 5 size, so the drawable's sizes prove this file was the one loaded.
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.getSupportFragmentManager().呉袙踤().賣燢黦镐悭哣囿鈧峘(R.id.explore_fragment_content,
                ResearchImageFragment.newInstance(png.getPath())).揚悚礕哲受堛纈候箢捨黗();
        PhotoView photo = host.findViewById(R.id.photoview);
        // The picture loads asynchronously, so this polls for up to 8000 ms.
        TestSupport.await(() -> photo.getDrawable() != null, 8000);
        assertEquals(7, photo.getDrawable().getIntrinsicWidth());
        assertEquals(5, photo.getDrawable().getIntrinsicHeight());
        photo.performClick();
        // A short settle lets work posted by the click run before isFinishing is checked.
        TestSupport.settle(50);
        assertTrue(host.isFinishing());
    }
}
