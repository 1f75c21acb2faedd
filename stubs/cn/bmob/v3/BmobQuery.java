// Stand-in for cn.bmob.v3.BmobQuery (Bmob cloud database SDK): a query that answers that the service is not reachable here.
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

public class BmobQuery<T> {

    private final Map<String, Object> where = new LinkedHashMap<>();

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }

    /** Answers on the main thread with no list and a BmobException: the cloud service is not reachable here. */
    public void findObjects(FindListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.done(null, new BmobException("Bmob service is not reachable here")));
    }
}
