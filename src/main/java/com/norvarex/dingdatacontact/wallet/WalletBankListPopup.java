/*
 * A bottom popup that lists the user's bank cards, each row showing the bank name, the card's last
 * digits and a marker for the selected card. Tapping a row makes that card the only selected one,
 * reports it through OnBankSelectListener and closes the popup. Tapping a row's unbind button goes
 * through the adapter's OnUnbindListener to unbindCard, which passes the card id to the same popup
 * listener and closes. The popup and its adapter share one list object, so the select flags set on
 * a tap are what the rows draw.
 */
package com.norvarex.dingdatacontact.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norvarex.dingdatacontact.Entity.WalletBankBean;
import com.norvarex.dingdatacontact.Entity.WalletBankBean.DataBean;
import com.norvarex.dingdatacontact.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.netease.nim.avchatkit.common.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public class WalletBankListPopup extends BottomPopupView {
    /**
     * Fill this before the popup is created, because onCreate hands this same list object to the
     * adapter.
     */
    public List<WalletBankBean.DataBean> bankList;
    private BankListAdapter adapter;
    public ListView listView;
    /**
     * Set this before the user taps a row or an unbind button, because both paths call it
     * directly.
     */
    public OnBankSelectListener listener;

    /**
     * Reuses row views through ViewHolder tags and reports unbind taps by card id.
     */
    public static class BankListAdapter extends BaseAdapter {
        public List<DataBean> banks;
        private Context context;
        public OnUnbindListener listener;

        public interface OnUnbindListener {
            void onUnbind(int id);
        }

        public BankListAdapter(Context context) {
            this.context = context;
            // Starts empty, so getCount returns 0 until setData is called.
            this.banks = new ArrayList();
        }

        public void setData(List<DataBean> list) {
            // Keeps the caller's list object itself, so later changes to its items appear on the
            // next notifyDataSetChanged.
            this.banks = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.banks.size();
        }

        @Override
        public DataBean getItem(int position) {
            return this.banks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position, so the id that reaches onItemClick equals the position.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View itemView;
            ViewHolder viewHolder;
            // A new row is inflated and its holder stored as the tag; a recycled row reuses that
            // holder and skips the findViewById lookups.
            if (view == null) {
                itemView = LayoutInflater.from(this.context).inflate(R.layout.dialog_bank_list_item, null);
                viewHolder = new ViewHolder(itemView);
                itemView.setTag(viewHolder);
            } else {
                itemView = view;
                viewHolder = (ViewHolder) view.getTag();
            }
            DataBean item = getItem(position);
            // show only the last four digits of the card number
            if (item.bank_card_no.length() > 4) {
                // For example, "6222001234" is shown as "(1234)", while a number of four
                // characters or fewer is shown whole.
                String cardNo = item.bank_card_no;
                viewHolder.bankName.setText(item.bank_name + " (" + cardNo.substring(cardNo.length() - 4) + ")");
            } else {
                viewHolder.bankName.setText(item.bank_name + " (" + item.bank_card_no + ")");
            }
            // GONE rather than INVISIBLE, so unselected rows take up no space for the marker.
            viewHolder.stateView.setVisibility(item.select ? View.VISIBLE : View.GONE);
            // The listener is reset on every bind, so a recycled row's button reports the item now
            // at this position and not the one it first held.
            viewHolder.unbindView.setOnClickListener(v -> BankListAdapter.this.onUnbindClicked(item, v));
            return itemView;
        }

        /**
         * Only the card id is passed on, and a tap does nothing while no listener is set.
         */
        private void onUnbindClicked(DataBean dataBean, View view) {
            OnUnbindListener onUnbindListener = this.listener;
            if (onUnbindListener != null) {
                onUnbindListener.onUnbind(dataBean.id);
            }
        }

        public class ViewHolder {
            public TextView bankName;
            public View itemView;
            public View stateView;
            public TextView unbindView;

            public ViewHolder(View view) {
                this.itemView = view;
                this.bankName = view.findViewById(R.id.tvBankName);
                this.stateView = view.findViewById(R.id.bankState);
                this.unbindView = view.findViewById(R.id.tvUnBind);
            }
        }
    }

    public WalletBankListPopup(@NonNull Context context) {
        super(context);
        // The adapter and list are created here but are linked only in onCreate, after the layout
        // exists.
        this.adapter = new BankListAdapter(context);
        this.bankList = new ArrayList();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_bank_list;
    }

    @Override
    public int getMaxHeight() {
        // For example, a 2000 px display gives a maximum height of 1400 px.
        return (int) (ScreenUtil.getDisplayHeight() * 0.7d);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.listView = findViewById(R.id.flow_slv);
        this.listView.setAdapter(this.adapter);
        this.adapter.setData(this.bankList);
        this.adapter.listener = new BankListAdapter.OnUnbindListener() {
            @Override
            public final void onUnbind(int id) {
                unbindCard(id);
            }
        };
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Walks the whole list so exactly one item ends with select set to true; with
                // three cards and a tap at 1 the flags become false, true, false, and the listener
                // fires once, for item 1.
                int index = 0;
                while (index < WalletBankListPopup.this.bankList.size()) {
                    if (index == position) {
                        WalletBankListPopup.this.bankList.get(index).select = true;
                        WalletBankListPopup.this.listener.onBankSelected(WalletBankListPopup.this.bankList.get(index));
                    } else {
                        WalletBankListPopup.this.bankList.get(index).select = false;
                    }
                    index++;
                }
                // Redraws the rows so the markers match the new flags, then closes the popup.
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });
    }

    /**
     * Forwards an unbind request; listener must be non-null here as well.
     */
    private void unbindCard(int id) {
        this.listener.onUnbind(id);
        // The popup closes after every unbind request, whatever the listener does with it.
        dismiss();
    }

    public interface OnBankSelectListener {
        void onBankSelected(WalletBankBean.DataBean bean);

        void onUnbind(int id);
    }
}
