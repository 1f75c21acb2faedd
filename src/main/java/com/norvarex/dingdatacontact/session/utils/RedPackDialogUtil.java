/*
 * Builds and shows two red-packet popups from one reusable instance. One is a result dialog that
 * shows the sender, the packet type and the outcome. The other is a voice dialog whose
 * hold-to-talk button changes its hint text and background as the finger presses, moves and lifts.
 * Both popups share the dialog, closeButton and dialogShown fields, so while either one is up,
 * further show calls on the same instance build nothing. For a packet the user got, the result
 * dialog sends a signed request to the wallet detail endpoint and writes the returned amount into
 * the money text when the reply arrives.
 */
package com.norvarex.dingdatacontact.session.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvarex.dingdatacontact.Entity.RedPacketDetailBean;
import com.norvarex.dingdatacontact.R;
import com.norvarex.dingdatacontact.redpacket.RedPacketDetail;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.imageview.WxHeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.extension.VoiceRedPacketAttachment;
import com.netease.nim.uikit.rest.Host;
import com.netease.nim.uikit.rest.JsonCallback;
import com.netease.nim.uikit.rest.SignUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import app.bootstrap.core.service.helper.RedPacketHolder;
import app.bootstrap.core.RedPacketParamsHelper;
import base.net.core.http.HttpClient;

public class RedPackDialogUtil {
    //记录弹窗是否正在展示
    private boolean dialogShown = false;


    private Context context;
    //手指抬起或取消时是否在按钮外
    private boolean voiceNormal = true;

    //录音弹窗
    private IMMessage message;
    /**
     * Holds whichever dialog was built last; both close buttons dismiss through this field.
     */
    private Dialog dialog;
    private WxHeadImageView voiceHead;
    private TextView voiceTitle;
    private TextView voiceContent;
    private TextView voiceRemindText;
    private TextView voiceButton;
    private TextView closeButton;

    //录音文件目录
    public String voiceCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "voiceCache";
    //语音红包内容
    private String rpContent;

    private RedPacketHolder rpHolder;
    private BaseMultiItemFetchLoadAdapter adapter;
    private int rpType;
    private int rpCount;

    //结束弹窗
    private WxHeadImageView finishHead;
    private TextView finishFromText;
    private TextView symbolText;
    private TextView missTipText;
    private ConstraintLayout gotLayout;
    private TextView gotMoneyText;
    private TextView finishTypeText;
    private TextView detailButton;

    //判断当前手指是否移出了按钮
    private boolean isTouchOutside(View view, MotionEvent event) {
        int[] location = new int[2];
        // Screen coordinates are used on both sides of the test, because getRawX and getRawY are
        // also screen-based rather than view-relative.
        view.getLocationOnScreen(location); // 按钮在屏幕中的位置
        // 根据手指点击的位置及按钮在屏幕中的位置计算手指是否按在按钮上
        if ((event.getRawX() < location[0]) || (event.getRawX() > (location[0] + view.getWidth()))
                || (event.getRawY() < (location[1] - 40))) {
            // Any outside position resets the hint to the normal text here, before the caller
            // applies its own text. The test checks left, right and top, with a 40 px upward
            // allowance, and has no bottom bound. E.g. for a button at x 100, width 200, top 500:
            // (50, 520) is outside; (150, 470) is inside because 470 ≥ 460; (150, 450) is outside.
            voiceRemindText.setText(context.getResources().getString(R.string.red_packet_pop_voice_remind_normal));
            return true;
        } else {
            return false;
        }
    }

    //获取录音文件路径
    private String getCacheFilePath() {
        // mkdir creates only the last directory level, so the external storage root must already
        // exist. The file name is fixed, so every call returns the same cache.wav path.
        File file = new File(voiceCacheDir);
        if (!file.exists()) {
            file.mkdir();
        }
        return voiceCacheDir + File.separator + "cache.wav";
    }

    //显示弹窗提示内容
    private void showVoiceNormal(boolean touchOutside) {
        // Stores the outside result of the finished gesture, then restores the idle hint and
        // normal background whatever that result was.
        voiceNormal = touchOutside;
        voiceRemindText.setText(context.getResources().getString(R.string.red_packet_pop_voice_remind_normal));
        voiceButton.setBackgroundResource(R.drawable.red_pack_pop_voice_normal);
    }

    //显示弹窗提示内容
    private void showVoicePressed() {
        // Runs on ACTION_DOWN: shows the recording hint and the pressed background.
        voiceRemindText.setText(context.getResources().getString(R.string.red_packet_pop_voice_remind_running));
        voiceButton.setBackgroundResource(R.drawable.red_pack_pop_voice_pressed);
    }

    //显示弹窗提示内容
    private void showVoiceMoving(boolean in) {
        // in is the touch-outside result: outside shows the move hint, inside keeps the recording
        // hint. In both cases the button returns to the normal background while the finger moves.
        if (in) {
            voiceRemindText.setText(context.getResources().getString(R.string.red_packet_pop_voice_remind_move));
        } else {
            voiceRemindText.setText(context.getResources().getString(R.string.red_packet_pop_voice_remind_running));
        }

        voiceButton.setBackgroundResource(R.drawable.red_pack_pop_voice_normal);
    }

    private void bindFinishViews(Dialog dialog) {
        // These lookups need the finish layout. closeButton is shared with the voice dialog, so
        // this rebinds it to the finish dialog's close view.
        finishHead = dialog.findViewById(R.id.red_pack_pop_finish_head);
        finishFromText = dialog.findViewById(R.id.red_pack_pop_finish_from);
        symbolText = dialog.findViewById(R.id.red_pack_pop_symbol);
        missTipText = dialog.findViewById(R.id.red_pack_pop_miss_tip);
        gotLayout = dialog.findViewById(R.id.red_pack_pop_got_layout);
        gotMoneyText = dialog.findViewById(R.id.red_pack_pop_got_money);
        finishTypeText = dialog.findViewById(R.id.red_pack_pop_finish_type);
        detailButton = dialog.findViewById(R.id.red_pack_pop_detail);
        closeButton = dialog.findViewById(R.id.red_pack_pop_close);
    }

    /**
     * state picks the outcome. 1 shows the amount area and fetches the amount; 2 and 3 show the
     * expired or all-claimed tip; any other value shows neither. rpType 0 to 3 picks the type
     * label, and any other value leaves it empty.
     */
    public void showFinishDialog(Context context,final String redPacketId, int rpType, int state, IMMessage imMessage) {
        // The context is stored even when a dialog is already up, so later string lookups in the
        // voice handlers use the newest caller's context.
        this.context = context;
        //如果已有弹窗正在展示则不再重复展示
        if (!dialogShown) {
            dialog = new Dialog(context, R.style.RedPackDialog);
            dialog.setContentView(R.layout.red_packet_pop_finish);
            dialog.setCancelable(true);
            // Must run before any view below is touched, because the fields still point at the
            // previous dialog's views or are null.
            bindFinishViews(dialog);
            //设置用户头像
            finishHead.loadBuddyAvatar(imMessage.getFromAccount());

            //设置用户昵称
            UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(imMessage.getFromAccount());
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                finishFromText.setText(context.getResources().getString(R.string.red_packet_pop_from, userInfo.getName()));
            }

            //如果是口令或者语音红包，则显示￥符号
            if (rpType ==2 || rpType == 3) {
                // Only password (2) and voice (3) packets show the currency sign; for other types
                // the layout's own visibility stays.
                symbolText.setVisibility(View.VISIBLE);
            }

            //根据红包状态设置显示
            switch (state) {
                case 1:
                    gotLayout.setVisibility(View.VISIBLE);

                    // Request parameters are start 0 and the packet id, plus the os tag and a
                    // value signed from the current timestamp. SignUtil.genParams then works on
                    // this same map before it is sent.
                    Map<String, String> map = new HashMap<>();
                    map.put("start", "0");
                    map.put("redid", redPacketId);
                    map.put("os", "android");
                    map.put("v", RedPacketParamsHelper.sign(RedPacketParamsHelper.getTimestamp()));
                    SignUtil.genParams(map);

                    // Asynchronous: the callback runs after this method has returned and the
                    // dialog is already on screen.
                    HttpClient.getInstance()
                            .url(Host.getApi_WalletRedDetail()).params(map)
                            .build().enqueue(new JsonCallback<RedPacketDetailBean>() {
                        @Override
                        public void onResponse(RedPacketDetailBean response) {
                            // A missing level anywhere in the reply, down to myamount, shows "--"
                            // in place of the amount.
                            if (response == null || response.data == null || response.data.getRed() == null ||
                                    response.data.getRed().getMyamount() == null) {
                                // The money view is read through getGotMoney when the reply
                                // arrives, so it is whichever finish dialog was bound last.
                                getGotMoney(RedPackDialogUtil.this).setText("--");
                                return;
                            }

                            // String.valueOf prints the amount as the bean holds it, with no
                            // currency formatting.
                            getGotMoney(RedPackDialogUtil.this).setText(String.valueOf(response.data.getRed().getMyamount()));
                        }

                        // On a network or server error the amount stays at the layout default
                        // text ("--") and the user is told.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastHelper.showToast(context, "网络连接失败，请稍后重试");
                        }
                    });
                    break;
                case 2:
                    missTipText.setVisibility(View.VISIBLE);
                    missTipText.setText(context.getResources().getString(R.string.red_packet_pop_finish_over_time));
                    break;
                case 3:
                    missTipText.setVisibility(View.VISIBLE);
                    missTipText.setText(context.getResources().getString(R.string.red_packet_pop_finish_over_num));
                    break;
            }

            //设置红包类型
            String wallet_type = "";
            switch (rpType) {
                case 0:
                    wallet_type = "普通红包";
                    break;
                case 1:
                    wallet_type = "拼手气红包";
                    break;
                case 2:
                    wallet_type = "口令红包";
                    break;
                case 3:
                    wallet_type = "语音红包";
                    break;
            }

            finishTypeText.setText(wallet_type);

            //当前查看明细按钮
            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the packet id captured at show time; this handler does not dismiss
                    // the dialog itself.
                    RedPacketDetail.openDetail(redPacketId, context);
                }
            });

            //当前关闭按钮
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing fires the listener below, which clears the guard flag.
                    dialog.dismiss();
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Since the dialog is cancelable, the back key also ends here, so any way of
                    // closing lets the next show call build a fresh dialog.
                    dialogShown = false;
                }
            });

            dialog.show();
        }

        // Set outside the guard, so it is true even when this call built nothing; only a dismiss
        // clears it.
        dialogShown = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void showVoiceDialog(Context context, final BaseMultiItemFetchLoadAdapter adapter, final IMMessage message, RedPacketHolder rpHolder) {
        // These fields are replaced even when the guard then skips building, so they can differ
        // from what the visible dialog shows.
        this.adapter = adapter;
        this.message = message;
        this.rpHolder = rpHolder;
        this.context = context;

        //如果已有弹窗正在展示则不再重复展示
        if (!dialogShown) {
            dialog = new Dialog(context, R.style.RedPackDialog);
            dialog.setContentView(R.layout.red_packet_pop_voice);
            dialog.setCancelable(true);

            voiceHead = dialog.findViewById(R.id.red_pack_pop_voice_head);
            voiceTitle = dialog.findViewById(R.id.red_pack_pop_voice_title);
            voiceContent = dialog.findViewById(R.id.red_pack_pop_voice_content);
            voiceRemindText = dialog.findViewById(R.id.red_pack_pop_voice_remind);
            voiceButton = dialog.findViewById(R.id.red_pack_pop_voice_btn);
            closeButton = dialog.findViewById(R.id.red_pack_pop_close);

            //设置用户头像
            voiceHead.loadBuddyAvatar(message.getFromAccount());

            //设置用户昵称
            UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                voiceTitle.setText(context.getResources().getString(R.string.red_packet_pop_from, userInfo.getName()));
            }

            //获取语音红包内容
            VoiceRedPacketAttachment voiceRedPacketAttachment = (VoiceRedPacketAttachment) message.getAttachment();
            // The message's attachment must be a VoiceRedPacketAttachment, or this cast throws
            // ClassCastException.
            rpContent = voiceRedPacketAttachment.getRpContent();
            voiceContent.setText(context.getResources().getString(R.string.red_packet_pop_content, rpContent));

            voiceButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true below also consumes ACTION_DOWN, which keeps MOVE, UP and
                    // CANCEL events coming to this listener for the whole gesture.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            showVoicePressed();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            boolean isTouchOutside = checkTouchOutside(RedPackDialogUtil.this, v, event);
                            RedPackDialogUtil.this.updateVoiceMoving(RedPackDialogUtil.this, isTouchOutside);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            isTouchOutside = checkTouchOutside(RedPackDialogUtil.this, v, event);
                            // For UP and CANCEL the outside check only feeds the stored flag,
                            // while the hint and background always reset to normal.
                            RedPackDialogUtil.this.updateVoiceNormal(RedPackDialogUtil.this, isTouchOutside);
                            break;
                    }

                    // Consuming every event also keeps the button's own click handling from
                    // running.
                    return true;
                }
            });

            //当前关闭按钮
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogShown = false;
                }
            });

            dialog.show();
        }

        dialogShown = true;
    }

    /**
     * These static helpers reach the private members through an instance argument, and the touch
     * listener calls them with RedPackDialogUtil.this.
     */
    public static boolean checkTouchOutside(RedPackDialogUtil redPackDialogUtil, View v,MotionEvent event) {
        return redPackDialogUtil.isTouchOutside(v,event);
    }

    public static void updateVoiceNormal(RedPackDialogUtil redPackDialogUtil, boolean isTouchOutside) {
        redPackDialogUtil.showVoiceNormal(isTouchOutside);
    }

    public static void updateVoiceMoving(RedPackDialogUtil redPackDialogUtil, boolean isTouchOutside) {
        redPackDialogUtil.showVoiceMoving(isTouchOutside);
    }

    public static Dialog getDialog(RedPackDialogUtil redPackDialogUtil) {
        // Null before the first show call on this instance.
        return redPackDialogUtil.dialog;
    }

    public static void updateVoicePressed(RedPackDialogUtil redPackDialogUtil) {
        redPackDialogUtil.showVoicePressed();
    }

    public static boolean setDialogShown(RedPackDialogUtil redPackDialogUtil,boolean dialogShown)
    {
        redPackDialogUtil.dialogShown = dialogShown;
        // Returns the argument just stored, not the previous value.
        return dialogShown;
    }

    public static TextView getGotMoney(RedPackDialogUtil redPackDialogUtil)
    {
        // Null until a finish dialog has been bound on this instance.
        return redPackDialogUtil.gotMoneyText;
    }
}
