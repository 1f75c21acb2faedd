/*
 * Shows a file message's attachment and lets the user download it through the NIM message service,
 * copy it into a folder on external storage and open it with another app. onCreate reads the
 * message from the intent, binds the views, checks for an existing copy and registers two
 * observers, which onDestroy unregisters. Progress events move the progress bar, while status
 * events for this message copy the file on success or reset the buttons on failure. The fields
 * downloading, downloadFuture, lastFraction and localFile are shared by the click handlers,
 * observers and onResume, and decide whether the main button downloads or opens.
 */
package com.norvarex.dingdatacontact.session.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.netease.nim.uikit.GetChildAc;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.activity.StatusUtil;
import com.netease.nim.uikit.common.activity.UI;
import app.masking.ConvertUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.AppContextUtils;
import app.util.IoUtils;
import app.bootstrap.core.util.FileIconHelper;

/**
 * 文件下载页面
 */

public class FileDownloadActivity extends UI {

    /**
     * start writes the message under this key and onParseIntent reads it back with
     * getSerializableExtra.
     */
    private static final String EXTRA_DATA_KEY = "INTENT_EXTRA_DATA";

    private Button downloadBtn;
    private TextView fileNameView;

    private IMMessage fileMessage;

    /**
     * Set true by startDownload and false only by stopDownload; the control icon toggles on it.
     */
    private boolean downloading;
    /**
     * Null means no download is in flight; onResume refreshes only then. stopDownload,
     * onDownloadFailed and showOpenButton clear it.
     */
    private AbortableFuture downloadFuture;

    private ImageView fileBackView;
    private ImageView fileImageView;
    private ImageView downloadBgView;
    private ImageView downloadFgView;
    private TextView downloadTextView;
    private ImageView downloadControlView;

    private ConstraintLayout downloadLayout;

    private float lastFraction; // 上次的下载比例
    /**
     * Set from a found cached copy or after a transferred status; the main button opens it only
     * while it exists on disk.
     */
    private File localFile;

    /**
     * Redraws only on steps of at least a tenth. With total 1000 and events at 50, 120 and 230:
     * 0.05 is drawn because lastFraction is still 0, 0.12 is skipped (step 0.07), and 0.23 is
     * drawn (step 0.18).
     */
    private Observer<AttachmentProgress> attachmentProgressObserver = new Observer<AttachmentProgress>() {
        @Override
        public void onEvent(AttachmentProgress attachmentProgress) {
            long total = attachmentProgress.getTotal();
            long transferred = attachmentProgress.getTransferred();
            float fraction = (float) transferred / total;
            // Clamps overshoot so the bar never grows wider than its background and the text never
            // shows more than the total.
            if (fraction > 1.0) {
                fraction = 1.0f;
                transferred= total;
            }
            if (fraction - lastFraction >= 0.1) {
                lastFraction = fraction;
                setDownloadProgress(getString(R.string.download_video), transferred, total);
            } else {
                // After startDownload resets lastFraction to 0, the first event is always drawn
                // even when its step is under a tenth.
                if (lastFraction == 0) {
                    lastFraction = fraction;
                    setDownloadProgress(getString(R.string.download_video), transferred, total);
                }
                // Ensures the finished state is drawn when the last step from, say, 0.95 to 1.0 is
                // under a tenth.
                if (fraction == 1.0 && lastFraction != 1.0) {
                    lastFraction = fraction;
                    setDownloadProgress(getString(R.string.download_video), transferred, total);
                }
            }
        }
    };

    private Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // Status events arrive for every message; only the one shown here matters.
            if (!message.isTheSame(fileMessage)) {
                return;
            }

            // Skips UI work once the activity is destroyed.
            if (isDestroyedCompatible()) {
                return;
            }

            // A finished download is copied into cacheDir under its display name. copyFile
            // switches the button to "open", and the click handler then opens localFile; a failed
            // copy shows the download button again.
            if (message.getAttachStatus() == AttachStatusEnum.transferred && hasLocalPath(message)) {
                FileAttachment fileAttachment = (FileAttachment)message.getAttachment();
                if (!copyFile(fileAttachment.getPathForSave(),fileAttachment.getDisplayName())) {
                    onDownloadFailed();
                }
                // resolveCacheFile returns null for a name that would land outside cacheDir, so
                // the button then falls back to downloading.
                localFile = resolveCacheFile(fileAttachment.getDisplayName());
            } else if (message.getAttachStatus() == AttachStatusEnum.fail) {
                ToastHelper.showToast(FileDownloadActivity.this, "download failed");
                onDownloadFailed();
            }
        }
    };

    /**
     * The target class comes from GetChildAc.getParentAc for the key "FileDownloadActivity"; the
     * message travels as a Serializable extra.
     */
    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA_KEY, message);
        intent.setClass(context, GetChildAc.getParentAc("FileDownloadActivity"));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setImmersiveStatusBar(this, true);
        setContentView(com.norvarex.dingdatacontact.R.layout.file_download_activity);
        onParseIntent();
        findViews();
        updateFileInfo();
        registerObservers(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing false removes the same observer instances registered in onCreate.
        registerObservers(false);
    }

    private void findViews() {
        fileNameView = (TextView) findView(com.norvarex.dingdatacontact.R.id.file_name);
        downloadBtn = (Button) findView(com.norvarex.dingdatacontact.R.id.download_btn);
        fileBackView = findViewById(com.norvarex.dingdatacontact.R.id.file_back);
        fileImageView = findViewById(com.norvarex.dingdatacontact.R.id.file_image);
        downloadBgView = findViewById(com.norvarex.dingdatacontact.R.id.file_download_bg);
        downloadFgView = findViewById(com.norvarex.dingdatacontact.R.id.file_download_fg);
        downloadControlView = findViewById(com.norvarex.dingdatacontact.R.id.file_download_control);
        downloadTextView = findViewById(com.norvarex.dingdatacontact.R.id.file_download_text);
        downloadLayout = findViewById(com.norvarex.dingdatacontact.R.id.file_download_layout);

        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exists check catches a copy deleted after localFile was set, so the click
                // starts a new download instead.
                if (localFile != null && localFile.exists()) {
                    openFile(FileDownloadActivity.this, localFile);
                } else {
                    startDownload();
                }
            }
        });
        
        downloadControlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloading) {
                    stopDownload();
                } else {
                    startDownload();
                }
                // The icon is picked after the toggle, so it reflects the new state: the pause
                // icon while downloading, the resume icon after stopping.
                downloadControlView.setImageResource(downloading ? R.drawable.nim_icon_download_pause : R.drawable.nim_icon_download_resume);
            }
        });
        
        fileBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        // Re-checks the cache on each resume, so a copy removed while away shows the download
        // button again. A download still running keeps its progress and its future.
        if (downloadFuture == null) {
            updateFileInfo();
        }
        super.onResume();
    }

    private void startDownload() {
        // Swaps the button for the progress layout, draws 0 of the attachment size, and resets
        // lastFraction so the next progress event is drawn.
        downloadLayout.setVisibility(View.VISIBLE);
        downloadBtn.setVisibility(View.GONE);
        setDownloadProgress(getString(R.string.download_video), 0, ((FileAttachment) fileMessage.getAttachment()).getSize());
        downloading = true;
        lastFraction = 0;
        // 发起下载请求
        downloadFuture = NIMClient.getService(MsgService.class).downloadAttachment(fileMessage, false);
    }

    private void stopDownload() {
        // With no future there is nothing to abort, and downloading is left as it is.
        if (downloadFuture != null) {
            downloadFuture.abort();
            downloadFuture = null;
            downloading = false;
        }
    }

    /**
     * Three outcomes: a cached copy shows the open button; no copy but a local path deletes the
     * file at getPathForSave and shows the download button; otherwise just the download button.
     */
    private void updateFileInfo() {
        FileAttachment fileAttachment = (FileAttachment) fileMessage.getAttachment();
        fileNameView.setText(fileAttachment.getDisplayName());
        fileImageView.setImageResource(FileIconHelper.getFileIcon(fileAttachment.getDisplayName()));
        File localFile1 = resolveCacheFile(fileAttachment.getDisplayName());
        if (localFile1 != null && localFile1.exists()) {
            localFile = localFile1;
            showOpenButton();
        } else if (hasLocalPath(fileMessage)) {
            new File(fileAttachment.getPathForSave()).delete();
            onDownloadFailed();
        }else{
            onDownloadFailed();
        }
    }

    /**
     * 下载失败
     */
    private void onDownloadFailed() {
        downloadFuture = null;
        downloadBtn.setVisibility(View.VISIBLE);
        downloadLayout.setVisibility(View.GONE);
        downloadBtn.setText("\u4e0b\u8f7d");
    }

    /**
     * 显示打开按钮
     */
    private void showOpenButton() {
        // Called from copyFile once the copy succeeds; clearing the future lets onResume re-check
        // the cache.
        downloadFuture = null;
        downloadBtn.setVisibility(View.VISIBLE);
        downloadLayout.setVisibility(View.GONE);
        downloadBtn.setText("\u6253\u5f00");
    }

    private void onParseIntent() {
        fileMessage = (IMMessage) getIntent().getSerializableExtra(EXTRA_DATA_KEY);
    }

    /**
     * true registers both observers, false removes them.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(attachmentProgressObserver, register);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either gives false.
     */
    private boolean hasLocalPath(IMMessage message) {
        FileAttachment fileAttachment = (FileAttachment) message.getAttachment();
        if (!TextUtils.isEmpty(fileAttachment.getPath())) {
            return true;
        }
        return false;
    }

    /**
     * 设置文件下载进度
     * @param text 进度描述前缀
     * @param progress 已下载字节数
     * @param totalProgress 总字节数
     */
    private void setDownloadProgress(final String text, long progress, long totalProgress) {
        // Computed in double, then narrowed: 512 of 2048 bytes gives 0.25, so the foreground is a
        // quarter of the background's width. Posting to the UI thread lets observer callbacks call
        // this directly.
        final float fraction = (float) ((double) progress / totalProgress);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = downloadFgView.getLayoutParams();
                layoutParams.width = (int) (downloadBgView.getWidth() * fraction);
                downloadFgView.setLayoutParams(layoutParams);
                downloadTextView.setText(String.format(getString(R.string.download_progress_description), text, ConvertUtils.formatFileSize(progress), ConvertUtils.formatFileSize(totalProgress)));
            }
        });
    }

    /**
     * The extension taken from the file URI gives the MIME type, which is null for an unknown
     * extension.
     */
    private void openFile(Context context, File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        // From Android N a file URI cannot be shared with another app, so a FileProvider content
        // URI is used; its authority, package name plus ".fileProvider", must match a provider
        // declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri fileUri = FileProvider.getUriForFile(context,AppContextUtils.requireContext().getPackageName() + ".fileProvider", file);
            intent.setDataAndType(fileUri, mimeType);
        } else {
            intent.setDataAndType(Uri.fromFile(file), mimeType);
        }
        // With no app that views this type, or no type at all, the user is told instead.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToast(context, "没有可打开此文件的应用");
        }
    }


    /**
     * Created lazily by copyFile; every cached copy and lookup is resolved inside it.
     */
    public File cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +"/yiliaoCache");

    /**
     * Both paths are made canonical and the file is returned only when strictly inside the base.
     * "a.pdf" gives base/a.pdf; "../x" resolves outside and gives null; "" resolves to the base
     * itself, which lacks the trailing separator, so null. An IOException also gives null.
     */
    private File resolveCacheFile(String name) {
        try {
            File base = cacheDir.getCanonicalFile();
            File file = new File(base, name).getCanonicalFile();
            if (file.getPath().startsWith(base.getPath() + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            // fall through
        }
        return null;
    }
    /**
     * 流复制文件到缓存目录
     * @param source 源文件路径
     * @param target 目标文件名
     * @return
     * boolean        true 复制成功         false 出现异常
     */
    public boolean copyFile(String source, String target) {
        // Copies source into cacheDir under the target name, then switches to the open button. Any
        // exception, including a rejected name, shows a toast and returns false; the finally block
        // closes both streams quietly, including after the explicit closes.
        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            // mkdir creates only the last folder level, directly under the external storage root.
            if(!cacheDir.exists()){ cacheDir.mkdir(); }
            File targetFile = resolveCacheFile(target);
            if (targetFile == null) {
                throw new IOException("invalid file name: " + target);
            }
            is = new FileInputStream(source);
            os = new FileOutputStream(targetFile);
            int len = 0;
            byte buffer[] = new byte[4096];
            // read returns -1 at end of stream; writing only len bytes keeps a short last chunk
            // from carrying stale buffer bytes.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            is.close();
            os.flush();
            os.close();
            // Runs on the caller's thread before returning true.
            showOpenButton();
            return true;
        } catch (Exception e) {
            ToastHelper.showToast(this, "文件保存失败");
            return false;
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
        }
    }

}
