// Stand-in for the IM SDK's file attachment (a cloud messaging service; plain stand-in): the file's
// name, size and download URL, and where MsgService.downloadAttachment saves it.
package com.netease.nimlib.sdk.msg.attachment;

public class FileAttachment implements MsgAttachment {
    private static final long serialVersionUID = 1L;

    private final String displayName;
    private final String url;
    private final long size;
    private final String pathForSave;
    private String path;

    public FileAttachment(String displayName, String url, long size, String pathForSave) {
        this.displayName = displayName;
        this.url = url;
        this.size = size;
        this.pathForSave = pathForSave;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public String getPathForSave() {
        return pathForSave;
    }

    /** The local file; null until the download finished. */
    public String getPath() {
        return path;
    }

    /** Set by MsgService when the download finished. */
    public void setPath(String path) {
        this.path = path;
    }
}
