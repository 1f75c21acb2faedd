package base.app.core.util.storage.lines;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norvarex.dingdatacontact.Entity.DomainBean;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;

/**
 * The server lines saved under the "mylines" preference (a JSON array of DomainBean.DataBean).
 */
public class LineStorage {

    /** A new mutable list of the saved lines' URLs; empty when none are saved or they cannot be read. */
    public static List<String> getLines(Context context) {
        List<String> lines = new ArrayList<>();
        String saved = AppPrefs.getString("mylines");
        if (TextUtils.isEmpty(saved)) {
            return lines;
        }
        try {
            // An entry without a url adds null to the list.
            for (DomainBean.DataBean bean : JSON.parseArray(saved, DomainBean.DataBean.class)) {
                lines.add(bean.getUrl());
            }
        } catch (JSONException e) {
            // Discards anything added before the error, so a read error always gives an empty
            // list.
            lines.clear();
        }
        return lines;
    }
}
