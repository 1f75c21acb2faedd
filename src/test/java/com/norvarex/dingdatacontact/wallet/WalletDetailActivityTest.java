/*
 * Robolectric tests of WalletDetailActivity's bill list against the backend set up before each
 * test. Sent red packets appear as negative amounts, newest first, 20 rows a page. Selecting the
 * last row loads the next page until a 暂无数据 toast marks the end, and a downward drag at the top
 * reloads just the first page. When requests fail the activity shows a 获取数据失败 toast and keeps no
 * rows.
 */
package com.norvarex.dingdatacontact.wallet;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.ListView;

import com.netease.nim.uikit.rest.Host;
import com.norvarex.dingdatacontact.TestSupport;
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
        TestSupport.backend();
        Host.setBaseUrl("http://127.0.0.1:18080");
    }

    /**
     * True once the latest toast is 暂无数据, which the paging loop below takes as the end of the
     * list.
     */
    private static boolean noMore() {
        return "暂无数据".equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sentPacketsShowAsBillsAPageAtATimeAndAPullRefreshesFromTheTop() {
        String last = null;
        // Sends 21 packets with amounts 1 to 21, one more than a page, so a second page is needed.
        for (int i = 1; i <= 21; i++) {
            last = TestSupport.sendPacket(i + "", "1");
        }
        int total = Integer.parseInt(last); // the server numbers every packet it recorded
        WalletDetailActivity activity = Robolectric.buildActivity(WalletDetailActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.flow_slv);
        TestSupport.await(() -> activity.dataList.size() == 20, 8000);
        // The last packet sent, amount 21, heads the first page as -21.00.
        assertEquals("-21.00", activity.dataList.get(0).money);
        while (!noMore()) {
            int before = activity.dataList.size();
            // Selecting the last loaded row asks for the next page; each pass waits until rows
            // grow or the end toast appears.
            list.setSelection(before - 1);
            TestSupport.await(() -> activity.dataList.size() > before || noMore(), 8000);
        }
        // The list and its adapter both hold every packet the server numbered, not just the 21
        // sent here.
        assertEquals(total, activity.dataList.size());
        assertEquals(total, list.getAdapter().getCount());

        TestSupport.sendPacket("0.5", "1");
        list.setSelection(0);
        TestSupport.settle(100);
        // A drag from y 5 to 400 with the list at its top pulls to refresh.
        TestSupport.touch(list, MotionEvent.ACTION_DOWN, 10, 5);
        TestSupport.touch(list, MotionEvent.ACTION_MOVE, 10, 400);
        TestSupport.touch(list, MotionEvent.ACTION_UP, 10, 400);
        TestSupport.await(() -> "-0.50".equals(activity.dataList.get(0).money), 8000);
        // The refresh replaces the list with the first page, so it is back to 20 rows with the new
        // -0.50 bill first.
        assertEquals(20, activity.dataList.size());
    }

    @Test
    public void failedRefreshTellsTheUserAndShowsNoRows() {
        // A base URL whose requests are expected to fail, so the first load reports the error.
        Host.setBaseUrl("http://127.0.0.1:1");
        WalletDetailActivity activity = Robolectric.buildActivity(WalletDetailActivity.class).setup().get();
        TestSupport.await(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals(0, activity.dataList.size());
    }
}
