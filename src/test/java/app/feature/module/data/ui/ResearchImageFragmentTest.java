package app.feature.module.data.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.norvarex.dingdatacontact.Jobs;
import com.norvarex.dingdatacontact.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class ResearchImageFragmentTest {

    @Test
    public void imagePageLoadsItsPictureAndATapClosesTheHost() {
        Jobs.backend();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.explore_fragment_content);
        host.setContentView(container);
        host.getSupportFragmentManager().呉袙踤().賣燢黦镐悭哣囿鈧峘(R.id.explore_fragment_content,
                ResearchImageFragment.newInstance("http://127.0.0.1:18080/files/picture.png")).揚悚礕哲受堛纈候箢捨黗();
        PhotoView photo = host.findViewById(R.id.photoview);
        Jobs.await(() -> photo.getDrawable() != null, 8000);
        assertNotNull(photo.getDrawable());
        photo.performClick();
        Jobs.settle(50);
        assertTrue(host.isFinishing());
    }
}
