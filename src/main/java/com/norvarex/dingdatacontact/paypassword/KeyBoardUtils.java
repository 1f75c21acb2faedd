/*
 * Builds the pay password panel on the first showKeyBoards, adds it at the bottom of the root
 * RelativeLayout, and afterwards only toggles its visibility. Payee and amount live in fields and
 * are copied into their views on each show, so setPayName and setPayMoney take effect at the next
 * show. Keypad buttons type into the one SecPasswordBox made with this object, whose finish
 * listener callers reach through getSecPasswordBox.
 */
package com.norvarex.dingdatacontact.paypassword;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarex.dingdatacontact.R;

/**
 * The pay password pop-up: a panel at the bottom of the activity's view rootId (a RelativeLayout)
 * with the payee, the amount, a SecPasswordBox and a keypad (0-9, delete).
 */
public class KeyBoardUtils {

    private final Activity activity;
    private final int rootId;
    private final SecPasswordBox secPasswordBox;
    /**
     * Null until the first showKeyBoards; nameView and moneyView are created in that same build.
     */
    private LinearLayout panel;
    private TextView nameView;
    private TextView moneyView;
    private String payName = "";
    private String payMoney = "";

    public KeyBoardUtils(Activity activity, int rootId) {
        this.activity = activity;
        this.rootId = rootId;
        // Made here rather than in buildPanel so callers can set its finish listener before the
        // panel exists.
        secPasswordBox = new SecPasswordBox(activity);
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public SecPasswordBox getSecPasswordBox() {
        return secPasswordBox;
    }

    /** Shows the panel (built on the first call) with the payee, the amount and an empty password. */
    public void showKeyBoards() {
        // rootId must name a ViewGroup in the current content view; the ALIGN_PARENT_BOTTOM rule
        // only takes effect inside a RelativeLayout.
        if (panel == null) {
            panel = buildPanel();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((ViewGroup) activity.findViewById(rootId)).addView(panel, params);
        }
        nameView.setText(payName);
        moneyView.setText(payMoney);
        // Each show starts from an empty password, which also unlocks a box filled to six digits
        // on the previous show.
        secPasswordBox.reset();
        panel.setVisibility(View.VISIBLE);
    }

    public void dismissPop() {
        if (panel != null) {
            // GONE keeps the panel attached so the next show reuses it; before the first show this
            // does nothing.
            panel.setVisibility(View.GONE);
        }
    }

    private LinearLayout buildPanel() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        // Taps on the panel do not reach the form below it.
        layout.setClickable(true);

        TextView cancel = addText(layout, activity.getString(R.string.pay_keyboard_cancel), 14, Color.GRAY);
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).gravity = Gravity.END;
        // Cancel only hides the panel; typed digits stay until the next show resets them.
        cancel.setOnClickListener(v -> dismissPop());
        addText(layout, activity.getString(R.string.pay_keyboard_title), 16, Color.BLACK);
        nameView = addText(layout, payName, 14, Color.DKGRAY);
        moneyView = addText(layout, payMoney, 28, Color.BLACK);
        LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(dp(288), dp(48));
        boxParams.setMargins(0, dp(8), 0, dp(16));
        layout.addView(secPasswordBox, boxParams);

        // Twelve keys in a 3x4 grid: the empty string is a blank cell left of 0, and the last
        // entry is delete.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0",
                activity.getString(R.string.pay_keyboard_delete)};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // Every third key starts a new row, so i = 0, 3, 6 and 9 begin rows 1 to 4.
            if (i % 3 == 0) {
                row = new LinearLayout(activity);
                layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
            }
            // Width 0 with weight 1 gives each key an equal third of the row.
            LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            if (keys[i].isEmpty()) {
                row.addView(new View(activity), keyParams);
                continue;
            }
            Button key = new Button(activity);
            key.setText(keys[i]);
            key.setTextSize(20);
            key.setTextColor(Color.BLACK);
            // Only index 11 deletes, whatever its label says; every other key types its first
            // character.
            final boolean delete = i == keys.length - 1;
            final char digit = keys[i].charAt(0);
            key.setOnClickListener(v -> {
                if (delete) {
                    secPasswordBox.deleteLast();
                } else {
                    secPasswordBox.append(digit);
                }
            });
            row.addView(key, keyParams);
        }
        return layout;
    }

    private TextView addText(LinearLayout parent, String text, int sp, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setPadding(dp(16), dp(6), dp(16), dp(6));
        parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels by screen density, truncating; e.g. 48 dp at density 2.75 gives
        // 132 px.
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }
}
