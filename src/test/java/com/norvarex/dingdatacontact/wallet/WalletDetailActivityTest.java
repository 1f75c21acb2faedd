package com.norvarex.dingdatacontact.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.netease.nim.uikit.rest.Host;
import com.norvarex.dingdatacontact.Jobs;
import com.norvarex.dingdatacontact.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletDetailActivityTest {

    @Before
    public void backend() {
        Jobs.backend();
        Host.setBaseUrl("http://127.0.0.1:18080");
    }

    @Test
    public void billsLoadAPageThenTheNextAtTheEndUntilNoMore() {
        WalletDetailActivity activity = Robolectric.buildActivity(WalletDetailActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.flow_slv);
        Jobs.await(() -> activity.dataList.size() >= 20, 8000);
        int pages = 1;
        while (!"暂无数据".equals(ShadowToast.getTextOfLatestToast()) && pages < 5) {
            int before = activity.dataList.size();
            list.setSelection(before - 1);
            Jobs.await(() -> activity.dataList.size() > before || "暂无数据".equals(ShadowToast.getTextOfLatestToast()), 8000);
            pages++;
        }
        // At least the 45 generated bills, paged by 20, then an empty page.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.dataList.size() >= 45);
        assertEquals(activity.dataList.size(), list.getAdapter().getCount());
    }

    @Test
    public void failedRefreshTellsTheUserAndShowsNoRows() {
        Host.setBaseUrl("http://127.0.0.1:1");
        WalletDetailActivity activity = Robolectric.buildActivity(WalletDetailActivity.class).setup().get();
        Jobs.await(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals(0, activity.dataList.size());
    }
}
