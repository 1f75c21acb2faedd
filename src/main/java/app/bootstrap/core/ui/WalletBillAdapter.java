/*
 * Backs a list of wallet bills: getCount and getItem read the current list, and getView builds
 * each row in code as a horizontal LinearLayout of three TextViews (title, time, money) and
 * refills their texts on every call. updateData swaps in a new list and tells attached views to
 * redraw.
 */
package app.bootstrap.core.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarex.dingdatacontact.Entity.WalletBean;

import java.util.List;

/**
 * The wallet bill list: one row per bill with its title, time and money.
 */
public class WalletBillAdapter extends BaseAdapter {
    private List<WalletBean.DataBean> data;
    private final Context context;

    public WalletBillAdapter(List<WalletBean.DataBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void updateData(List<WalletBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before bills arrive; getItem
        // has no null check and relies on positions staying below this count.
        return data == null ? 0 : data.size();
    }

    @Override
    public WalletBean.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the three TextViews, so only the texts are reset below; the
        // cast holds because every row this adapter creates is a LinearLayout.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 12 dp in pixels: at density 3.0 this is 36 px, and the int cast drops any fraction.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            // Width 0 with weight 1 makes the title take all space left after the time and money
            // views, pushing those two to the right edge.
            row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(new TextView(context));
            TextView money = new TextView(context);
            money.setPadding(pad, 0, 0, 0);
            row.addView(money);
        }
        WalletBean.DataBean bean = getItem(position);
        ((TextView) row.getChildAt(0)).setText(bean.title);
        ((TextView) row.getChildAt(1)).setText(bean.time);
        ((TextView) row.getChildAt(2)).setText(bean.money);
        return row;
    }
}
