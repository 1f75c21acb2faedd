package app.bootstrap.core.common;

import android.content.Context;

import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.rest.Host;
import com.netease.nim.uikit.rest.JsonCallback;
import com.netease.nim.uikit.rest.SignUtil;
import com.netease.nim.uikit.rest.entity.BaseBean;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import app.bootstrap.core.RedPacketParamsHelper;
import base.net.core.http.HttpClient;
import okhttp3.Call;

/**
 * Adds a picture to the user's like list on the server, or removes one; a toast tells the result.
 */
public class LikeActionHandler {

    public LikeActionHandler() {
    }

    /** Sends the URL of the message's picture to the like list. */
    public void onLike(IMMessage message, Context context) {
        // The cast is unchecked, so the message must carry a FileAttachment; any other attachment
        // throws ClassCastException.
        String url = ((FileAttachment) message.getAttachment()).getUrl();
        send(context, Host.getApi_LikeAdd(), url, "已收藏");
    }

    /** Removes the picture URL {@code like} from the like list. */
    public void onDelete(Context context, String like) {
        send(context, Host.getApi_LikeDelete(), like, "已取消收藏");
    }

    private void send(final Context context, String api, String url, final String doneText) {
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("os", "android");
        // Each request gets a v made from a fresh timestamp.
        params.put("v", RedPacketParamsHelper.sign(RedPacketParamsHelper.getTimestamp()));
        // Called last, after url, os and v are already in the map.
        SignUtil.genParams(params);

        HttpClient.newPostRequest().url(api).post(params).build().enqueue(new JsonCallback<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                // Code 0 means success; any other code shows the server's msg instead.
                ToastHelper.showToast(context, response.code == 0 ? doneText : response.msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base callback's own error handling runs before the toast.
                super.onError(call, e, id);
                ToastHelper.showToast(context, "网络连接失败，请稍后重试");
            }
        });
    }
}
