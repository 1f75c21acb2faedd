// Stand-in for the IM SDK's attachment transfer progress event (a cloud messaging service; plain
// stand-in).
package com.netease.nimlib.sdk.msg.model;

public class AttachmentProgress {
    private final long transferred;
    private final long total;

    public AttachmentProgress(long transferred, long total) {
        this.transferred = transferred;
        this.total = total;
    }

    public long getTransferred() {
        return transferred;
    }

    public long getTotal() {
        return total;
    }
}
