/*
 * Shows a list of security settings and opens a follow-up screen when a row is tapped. onCreate
 * sets up the toolbar and calls initUI, which fills the items list from the user session, binds it
 * to the list view through a SettingsAdapter, and sends each tapped row to dispatchItem.
 * dispatchItem picks a screen from the item's type code. onResume asks the adapter to redraw, and
 * switch toggles from the adapter are written back onto their item.
 */
package com.norvarex.dingdatacontact.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvarex.dingdatacontact.R;
import com.norvarex.dingdatacontact.contact.activity.BlackListActivity;
import com.netease.nim.uikit.GetChildAc;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;

import java.util.ArrayList;
import java.util.List;

import app.core.bootstrap.settings.adapter.SettingsAdapter;
import app.core.bootstrap.settings.model.SettingItem;
import app.bootstrap.UserSession;

public class SecurityActivity extends UI implements SettingsAdapter.SettingsItemListener{

    public ListView listView;

    public SettingsAdapter adapter;

    private static final int ITEM_TYPE_101 = 101;

    private static final int ITEM_TYPE_100 = 100;

    private static final int ITEM_CHANGE_PWD = 102;

    private static final int ITEM_BLACK_LIST = 103;


    /**
     * The click handler reads rows from this list by position, and loadItems clears and refills
     * it.
     */
    private List<SettingItem> items = new ArrayList<>();

    private void initAdapter() {
        adapter = new SettingsAdapter(this,this, items);
        listView.setAdapter(adapter);
    }

    private void initUI() {
        // Items are loaded before the adapter is built so it starts with the filled list, and the
        // list view is looked up before initAdapter because initAdapter calls setAdapter on it.
        loadItems();
        listView = findViewById(R.id.settings_listview);
        initAdapter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used directly as an index into items.
                final SettingItem item = items.get(position);
                dispatchItem(item);
            }
        });
    }

    private void dispatchItem(SettingItem item) {
        if (item == null) {
            return;
        }
        // Any type other than these two codes is ignored.
        switch (item.getType()) {
            case ITEM_CHANGE_PWD:
                startActivity(new Intent(this, GetChildAc.getParentAc("ChangePwdActivity")));
                break;
            case ITEM_BLACK_LIST:
                BlackListActivity.start(this);
                break;
            default:
                break;
        }
    }

    private void loadItems() {
        items.clear();
        // Rows are added only when the session reports isChangeLoginPwd as true; otherwise the
        // list stays empty.
        if (UserSession.getInstance().isChangeLoginPwd()){
            items.add(SettingItem.createChangePwdItem());
            items.add(new SettingItem(ITEM_CHANGE_PWD, "登录密码"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        ToolBarOptions options = new NimToolBarOptions();
        options.titleId = R.string.security_and_privacy;
        setToolBar(R.id.toolbar, options);
        initUI();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initUI runs in onCreate before onResume, so the adapter is already set when this redraw
        // runs.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSwitched(SettingItem item, boolean checked) {
        // This only stores the switch state on the item; nothing here saves it anywhere else.
        item.setChecked(checked);
    }
}
