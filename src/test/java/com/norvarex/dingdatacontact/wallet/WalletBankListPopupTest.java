/*
 * Robolectric tests of WalletBankListPopup, filled with two cards and shown by showCards, which
 * asserts it is shown and collects every listener call into events. Row text is read from views
 * built by the list's adapter. The tests check that a row tap reports the card through
 * onBankSelected and an unbind tap reports its id through onUnbind, each closing the popup.
 */
package com.norvarex.dingdatacontact.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.norvarex.dingdatacontact.Entity.WalletBankBean;
import com.norvarex.dingdatacontact.TestSupport;
import com.norvarex.dingdatacontact.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletBankListPopupTest {
    /**
     * Holds selected cards and unbound ids in call order; JUnit makes a new instance per test, so
     * it starts empty each time.
     */
    private final List<Object> events = new ArrayList<>();

    private WalletBankListPopup showCards() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WalletBankListPopup popup = new WalletBankListPopup(activity);
        popup.bankList.add(card(7, "工商银行", "6222020200112233"));
        // A number shorter than four digits, shown whole in its row.
        popup.bankList.add(card(9, "建设银行", "123"));
        popup.listener = new WalletBankListPopup.OnBankSelectListener() {
            @Override
            public void onBankSelected(WalletBankBean.DataBean bean) {
                events.add(bean);
            }

            @Override
            public void onUnbind(int id) {
                events.add(id);
            }
        };
        popup.show();
        // Gives the show 100 ms to complete before isShown is checked.
        TestSupport.settle(100);
        assertTrue(popup.isShown());
        return popup;
    }

    private static WalletBankBean.DataBean card(int id, String bank, String number) {
        WalletBankBean.DataBean bean = new WalletBankBean.DataBean();
        bean.id = id;
        bean.bank_name = bank;
        bean.bank_card_no = number;
        return bean;
    }

    private static TextView row(WalletBankListPopup popup, int position, int id) {
        // Builds a fresh row from the adapter with no view to reuse, so it reflects the current
        // data without laying out the list.
        return popup.listView.getAdapter().getView(position, null, popup.listView).findViewById(id);
    }

    @Test
    public void tapSelectsOneCardShowingItsLastFourDigitsAndCloses() {
        WalletBankListPopup popup = showCards();
        // 6222020200112233 gives 2233 after the bank name; 123 has fewer than four digits and
        // appears as is.
        assertEquals("工商银行 (2233)", row(popup, 0, R.id.tvBankName).getText().toString());
        assertEquals("建设银行 (123)", row(popup, 1, R.id.tvBankName).getText().toString());
        // Card 0 is preselected so the tap on card 1 also shows the earlier selection being
        // cleared.
        popup.bankList.get(0).select = true;
        shadowOf(popup.listView).performItemClick(1);
        assertFalse(popup.bankList.get(0).select);
        assertTrue(popup.bankList.get(1).select);
        assertEquals(popup.bankList.get(1), events.get(0));
        assertFalse(popup.isShown());
    }

    @Test
    public void unbindReportsTheCardIdAndCloses() {
        WalletBankListPopup popup = showCards();
        // The unbind button in the first row reports that card's id, 7.
        row(popup, 0, R.id.tvUnBind).performClick();
        assertEquals(7, events.get(0));
        assertFalse(popup.isShown());
    }
}
