/*
 * Drives the UI kit's like and unlike handlers against the local test backend. Each result is
 * checked by the latest toast text.
 */
package app.bootstrap.core.common;

import android.content.Context;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.rest.Host;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.norvarex.dingdatacontact.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LikeActionHandlerTest {

    private static void awaitToast(String text) {
        // The handlers answer after a network round trip, so the test waits on the toast, with
        // 8000 as the limit passed to TestSupport.await.
        TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    @Test
    public void likeAndUnlikeAPictureThroughTheKitHandlers() {
        TestSupport.backend();
        // Points the REST host at the same local server that the app config uses.
        Host.setBaseUrl("http://127.0.0.1:18080");
        Context context = RuntimeEnvironment.getApplication();
        // System.nanoTime makes the url unique, so the picture is not in the like list from an
        // earlier run.
        String url = "http://127.0.0.1:18080/files/like-" + System.nanoTime() + ".png";
        IMMessage picture = MessageBuilder.createFileMessage("bob", SessionTypeEnum.P2P,
                new FileAttachment("p.png", url, 10, context.getCacheDir() + "/p.png"));

        NimUIKitImpl.onAddPicToLike.onClick(picture, context);
        awaitToast("已收藏");
        // Unlike is keyed by the file url, not by the message.
        NimUIKitImpl.ondeletelike.onDelete(context, url);
        awaitToast("已取消收藏");
        // Deleting it again is refused by the server, whose message is shown.
        NimUIKitImpl.ondeletelike.onDelete(context, url);
        awaitToast("该图片不在喜欢列表中");
    }
}
