/*
 * Renders a list of SettingItem as plain TextViews built in code, styling each row by whether its
 * type is TYPE_HEADER. The listener is only stored here; getView never calls it.
 */
package app.core.bootstrap.settings.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.core.bootstrap.settings.model.SettingItem;

/**
 * A settings list: one row per item showing its title; header rows are smaller and grey.
 */
public class SettingsAdapter extends BaseAdapter {

    /** Told when a switch row is toggled; no SettingItem type is a switch yet, so nothing calls it. */
    public interface SettingsItemListener {
        void onItemSwitched(SettingItem item, boolean checked);
    }

    private final Context context;
    private final SettingsItemListener listener;
    private final List<SettingItem> items;

    public SettingsAdapter(Context context, SettingsItemListener listener, List<SettingItem> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list is held as given, not copied, so it must not be null and later changes to it
        // show when the list next redraws.
        return items.size();
    }

    @Override
    public SettingItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old style, so padding, size and colour are set on every call;
        // otherwise a header's grey text would stay on a reused normal row.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
        }
        SettingItem item = getItem(position);
        boolean header = item.getType() == SettingItem.TYPE_HEADER;
        // Padding is in dp: at density 2.0 the sides are 32 px and the top and bottom 16 px for a
        // header or 28 px otherwise. setTextSize takes sp, so 13 and 16 need no conversion.
        float dp = context.getResources().getDisplayMetrics().density;
        int side = (int) (16 * dp);
        int pad = (int) ((header ? 8 : 14) * dp);
        row.setPadding(side, pad, side, pad);
        row.setTextSize(header ? 13 : 16);
        row.setTextColor(header ? Color.GRAY : Color.BLACK);
        row.setText(item.getTitle());
        return row;
    }
}
