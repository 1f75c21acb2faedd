// Stand-in for the IM SDK's message service (a cloud messaging service; plain stand-in). The
// download is real: the attachment's URL is fetched over HTTP with okhttp.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MsgService {
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Downloads the message's FileAttachment URL into its getPathForSave() on a background thread.
     * Progress goes to the MsgServiceObserve attachment progress observers as bytes arrive; at the
     * end the message's status is transferred (and the attachment's path set) or fail, and the
     * message goes to the status observers. An aborted download reports nothing more. There are no
     * thumbnails here, so thumb is not used.
     */
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        Download download = new Download((MessageImpl) message);
        new Thread(download, "download-" + message.getUuid()).start();
        return download;
    }

    private class Download implements AbortableFuture<Void>, Runnable {
        private final MessageImpl message;
        private volatile Call call;
        private volatile boolean aborted;

        Download(MessageImpl message) {
            this.message = message;
            message.setAttachStatus(AttachStatusEnum.transferring);
        }

        @Override
        public boolean abort() {
            aborted = true;
            Call running = call;
            if (running != null) {
                running.cancel();
            }
            return true;
        }

        @Override
        public void run() {
            MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
            FileAttachment attachment = (FileAttachment) message.getAttachment();
            try {
                call = client.newCall(new Request.Builder().url(attachment.getUrl()).build());
                if (!aborted) {
                    save(call.execute(), attachment, observe);
                }
                if (aborted) {
                    return;
                }
                attachment.setPath(attachment.getPathForSave());
                message.setAttachStatus(AttachStatusEnum.transferred);
            } catch (IOException | RuntimeException e) {
                if (aborted) {
                    return;
                }
                message.setAttachStatus(AttachStatusEnum.fail);
            }
            observe.postMsgStatus(message);
        }

        /** Writes the body to getPathForSave(), posting the progress after each chunk. */
        private void save(Response response, FileAttachment attachment, MsgServiceObserve observe) throws IOException {
            try (Response r = response) {
                if (!r.isSuccessful()) {
                    throw new IOException("HTTP " + r.code());
                }
                long total = r.body().contentLength();
                if (total < 0) {
                    total = attachment.getSize();
                }
                File file = new File(attachment.getPathForSave());
                file.getParentFile().mkdirs();
                try (InputStream in = r.body().byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long transferred = 0;
                    int n;
                    while (!aborted && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        transferred += n;
                        observe.postAttachmentProgress(new AttachmentProgress(transferred, total));
                    }
                }
            }
        }
    }
}
