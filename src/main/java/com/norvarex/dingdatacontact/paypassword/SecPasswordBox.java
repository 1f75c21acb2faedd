package com.norvarex.dingdatacontact.paypassword;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six masked cells for the pay password. KeyBoardUtils' keypad types into it; the sixth digit
 * hands the password to the listener once, and the box then takes no more input until reset().
 */
public class SecPasswordBox extends LinearLayout {

    public interface PasswordFinishListener {
        void finish(String passwordText);
    }

    private static final int LENGTH = 6;

    private final StringBuilder password = new StringBuilder();
    private final TextView[] cells = new TextView[LENGTH];
    private PasswordFinishListener listener;

    public SecPasswordBox(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // The grey background shows through 1px gaps as the cell borders.
        setBackgroundColor(Color.parseColor("#CCCCCC"));
        // Together with the 1px left margins between cells, this gives a grey border on every
        // side.
        setPadding(1, 1, 1, 1);
        for (int i = 0; i < LENGTH; i++) {
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setBackgroundColor(Color.WHITE);
            cells[i].setTextColor(Color.BLACK);
            cells[i].setTextSize(20);
            // Width 0 with weight 1 gives six equal cells.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = i > 0 ? 1 : 0;
            addView(cells[i], params);
        }
    }

    public void setPasswordFinishListener(PasswordFinishListener listener) {
        this.listener = listener;
    }

    /** Clears the typed digits. */
    public void reset() {
        password.setLength(0);
        refresh();
    }

    void append(char digit) {
        // Once full, more digits are ignored until reset, so finish fires at most once per entry.
        if (password.length() == LENGTH) {
            return;
        }
        password.append(digit);
        refresh();
        // Fires only on the step from five to six digits; with no listener the six digits stay
        // until reset.
        if (password.length() == LENGTH && listener != null) {
            listener.finish(password.toString());
        }
    }

    void deleteLast() {
        // A full password cannot be edited; only reset clears it.
        if (password.length() > 0 && password.length() < LENGTH) {
            password.setLength(password.length() - 1);
            refresh();
        }
    }

    private void refresh() {
        for (int i = 0; i < LENGTH; i++) {
            cells[i].setText(i < password.length() ? "●" : "");
        }
    }
}
