// Stand-in for the UI kit's base activity (com.netease.nim.uikit.common.activity.UI).
package com.netease.nim.uikit.common.activity;

import android.view.View;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

public class UI extends FragmentActivity {

    /** Sets the title of the android.widget.Toolbar with this id from the options. */
    public void setToolBar(int toolbarId, ToolBarOptions options) {
        Toolbar toolbar = findViewById(toolbarId);
        if (options.titleId != 0) {
            toolbar.setTitle(options.titleId);
        } else {
            toolbar.setTitle(options.titleString);
        }
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public void toast(String text) {
        ToastHelper.showToast(this, text);
    }

    public void hideProgressDialog() {
        DialogMaker.dismissProgressDialog();
    }

    public boolean isDestroyedCompatible() {
        return isDestroyed();
    }
}
