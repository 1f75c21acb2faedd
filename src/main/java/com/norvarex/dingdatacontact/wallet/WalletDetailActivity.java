/*
 * Shows the wallet's bill history in a list that pages on scroll and reloads on pull-to-refresh.
 * onCreate sets the layout and toolbar, then initViews wires the adapter and load listener and
 * starts the first refresh. fetchBills sends a signed request whose start offset is 0 for a
 * refresh and the current item count when loading more. Its callbacks either replace or extend
 * dataList, which the adapter shares, and switch the list's no-more state.
 */
package com.norvarex.dingdatacontact.wallet;

import android.os.Bundle;

import com.norvarex.dingdatacontact.Entity.WalletBean;
import com.norvarex.dingdatacontact.R;
import com.norvarex.dingdatacontact.common.SimpleListView;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.rest.Host;
import com.netease.nim.uikit.rest.JsonCallback;
import com.netease.nim.uikit.rest.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import app.bootstrap.core.RedPacketParamsHelper;
import app.bootstrap.core.ui.WalletBillAdapter;

import base.net.core.http.HttpClient;

public class WalletDetailActivity extends UI {

    public WalletBillAdapter adapter;
    /**
     * The one list the adapter shows; only the request callbacks clear it or append to it.
     */
    public List<WalletBean.DataBean> dataList;
    public SimpleListView listView;

    private void initViews() {
        listView = findViewById(R.id.flow_slv);
        dataList = new ArrayList<>();
        adapter = new WalletBillAdapter(dataList, this);

        // The refresh flag is passed straight through: a refresh restarts at offset 0, and a
        // load-more continues after the rows already held.
        listView.setOnLoadListener(new SimpleListView.OnLoadListener() {
            @Override
            public void onLoad(boolean refresh) {
                if (refresh) {
                    WalletDetailActivity.this.fetchBills(true);
                } else {
                    WalletDetailActivity.this.fetchBills(false);
                }
            }
        });
        listView.setAdapter(adapter);
        // Shows the refresh indicator for the first fetch that follows.
        listView.setRefreshing(true);
        fetchBills(true);
    }

    private void fetchBills(final boolean isRefresh) {
        int start = 0;

        if (isRefresh) {
            start = 0;
        } else {
            // The offset is the count already loaded; with 20 bills shown, the next request sends
            // start=20.
            start = dataList.size();
        }
        Map<String, String> params = new HashMap<>();
        params.put("start", "" + start);
        params.put("os", "android");
        // "v" carries a signature built over the current timestamp.
        params.put("v", RedPacketParamsHelper.sign(RedPacketParamsHelper.getTimestamp()));

        // Runs after every field is in the map, so whatever it works on sees the complete request.
        SignUtil.genParams(params);

        HttpClient.getInstance().url(Host.getApi_WalletBillList()).params(params).build().enqueue(new JsonCallback<WalletBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed refresh clears the list, but a failed load-more keeps the earlier
                // pages, and no-more stays off so the user can retry.
                toast("获取数据失败");
                listView.setNoMore(false);
                if (isRefresh) {
                    dataList.clear();
                }
                adapter.updateData(dataList);
            }

            @Override
            public void onResponse(WalletBean response) {
                if (isRefresh) {
                    dataList.clear();
                }
                // A null or empty page turns on no-more, so scrolling stops asking for pages; on a
                // refresh this also leaves the list empty.
                if (response.data != null && response.data.size() > 0) {
                    dataList.addAll(response.data);
                    listView.setNoMore(false);
                } else {
                    toast("暂无数据");
                    listView.setNoMore(true);
                }
                // Called on every response, so the cleared or extended list is always redrawn.
                adapter.updateData(dataList);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, which looks up flow_slv in this layout.
        setContentView(R.layout.sctivity_wallet_detail);

        ToolBarOptions options = new NimToolBarOptions();
        options.titleString = "零钱明细";
        setToolBar(R.id.toolbar, options);
        initViews();
    }
}
