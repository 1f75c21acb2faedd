/*
 * Runs a file message's download screen against the local backend from start to end. The download
 * is started, survives a pause and resume, and is paused and resumed through its control icon. It
 * then completes into the cache, and the finished file is opened through the FileProvider, with a
 * notice when no app can view it.
 */
package com.norvarex.dingdatacontact.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.norvarex.dingdatacontact.TestSupport;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadActivityTest {

    @Test
    public void downloadPausesResumesThenOpensTheCachedCopyThroughTheFileProvider() {
        TestSupport.backend();
        // A new name per run keeps a copy from an earlier run from being found as already
        // downloaded.
        String name = "report-" + System.nanoTime() + ".pdf";
        File save = new File(RuntimeEnvironment.getApplication().getCacheDir(), "nim/" + name);
        FileAttachment attachment = new FileAttachment(name,
                "http://127.0.0.1:18080/files/" + name + "?size=3000000", 3000000, save.getPath());
        IMMessage message = MessageBuilder.createFileMessage("bob", SessionTypeEnum.P2P, attachment);
        // A plain activity serves as the caller, so the intent that start builds can be read from
        // its shadow.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        FileDownloadActivity.start(chat, message);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        ActivityController<FileDownloadActivity> controller = Robolectric.buildActivity(FileDownloadActivity.class, intent).setup();
        FileDownloadActivity activity = controller.get();
        Button button = activity.findViewById(com.norvarex.dingdatacontact.R.id.download_btn);
        ImageView control = activity.findViewById(com.norvarex.dingdatacontact.R.id.file_download_control);
        assertEquals("下载", button.getText().toString());

        button.performClick();
        // Leaving and coming back keeps the running download and its progress.
        controller.pause().resume();
        // While downloading, the button is hidden and the control icon takes over.
        assertEquals(View.GONE, button.getVisibility());
        control.performClick();
        // The first tap pauses and shows the resume icon; the second resumes and shows the pause
        // icon.
        assertEquals(R.drawable.nim_icon_download_resume, shadowOf(control.getDrawable()).getCreatedFromResId());
        control.performClick();
        assertEquals(R.drawable.nim_icon_download_pause, shadowOf(control.getDrawable()).getCreatedFromResId());
        // The button label changes to the open text once the file is complete, and the wait allows
        // 15 s of real time.
        TestSupport.await(() -> "打开".equals(button.getText().toString()), 15000);
        assertEquals(3000000, new File(activity.cacheDir, name).length());

        button.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("com.norvarex.dingdatacontact.fileProvider", open.getData().getAuthority());
        assertTrue(open.getData().getPath().endsWith(name));

        // No app to view the file: a notice, not a crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        button.performClick();
        assertEquals("没有可打开此文件的应用", ShadowToast.getTextOfLatestToast());
    }
}
