/*
 * Collects a group red packet's total amount, packet count and optional password from a form, then
 * posts the packet to the wallet API. Text watchers on the inputs clean up what is typed and parse
 * it into the shared fields totalMoney and count, and each change calls refreshState to enable or
 * disable the send button. Pressing send opens a payment keyboard popup showing the amount, and
 * the password entered there starts sendRedPacket, which builds and signs the request. A success
 * is returned to the host activity, which is then finished, while a rejected request shows the
 * server's message and clears the password box.
 */
package app.bootstrap.redpacket.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.icu.math.BigDecimal;
import android.icu.text.DecimalFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.norvarex.dingdatacontact.Entity.SendRedPacket;
import com.norvarex.dingdatacontact.R;
import com.norvarex.dingdatacontact.paypassword.KeyBoardUtils;
import com.norvarex.dingdatacontact.paypassword.SecPasswordBox;
import com.norvarex.dingdatacontact.redpacket.GroupRedPacketActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.L;
import com.netease.nim.uikit.rest.Host;
import com.netease.nim.uikit.rest.JsonCallback;
import com.netease.nim.uikit.rest.SignUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.bootstrap.core.RedPacketParamsHelper;
import base.net.core.http.HttpClient;

public class GroupRedPacketFragment extends Fragment{
    public LinearLayout redPacketTable;

    public TextView moneyTotalTitle;
    public TextView numberTitle;
    public TextView messageTitle;

    public EditText moneyTotalInput;
    public EditText numberInput;
    public EditText passwordInput;
    private KeyBoardUtils keyBoardUtils;

    private ConstraintLayout moneyTotalLayout;
    private ConstraintLayout numberLayout;
    private ConstraintLayout messageLayout;

    public TextView totalMoneyTip;
    public TextView totalNumberTip;
    public TextView sendButton;
    /**
     * Packet count parsed from numberInput, 0 while that field is empty.
     */
    public int count;
    /**
     * Amount parsed from moneyTotalInput, 0 when empty. With isRandom it is the whole sum,
     * otherwise the amount per packet, so the charged sum is totalMoney times count.
     */
    public double totalMoney;
    /**
     * While false, updateSendState ignores what the password field holds.
     */
    public boolean passwordRequired = false;
    /**
     * Selects the request's rand flag, and whether the shown and sent amounts are totalMoney as it
     * is or totalMoney times count.
     */
    public boolean isRandom = true;

    private void clearState() {}
    /**
     * Hook for extra request keys; it adds nothing here, so the request carries only the keys
     * sendRedPacket puts.
     */
    public void putExtraParams(Map<String, String> params) {}
    /**
     * Receives the fresh result intent before redid, words and money are put, so those three
     * extras replace any same-named ones set here.
     */
    public void fillResultIntent(Intent data) {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.group_red_packet_fragment, container,false);
        initViews(view);
        initData();
        return view;
    }

    /**
     * Called after initViews, so every view field is bound by then; it does nothing here.
     */
    public void initData() {

    }

    private void initViews(View v) {
        keyBoardUtils = new KeyBoardUtils(getActivity(),R.id.root_rl);
        redPacketTable = v.findViewById(R.id.red_packet_table);

        moneyTotalTitle = v.findViewById(R.id.group_red_packet_money_total_title);
        moneyTotalInput = v.findViewById(R.id.group_red_packet_money_total);
        totalMoneyTip = v.findViewById(R.id.red_packet_money_total_tip);
        numberTitle = v.findViewById(R.id.group_red_packet_number_title);
        numberInput = v.findViewById(R.id.group_red_packet_number);
        totalNumberTip = v.findViewById(R.id.red_packet_total_number_tip);
        messageTitle = v.findViewById(R.id.group_red_packet_message_title);
        passwordInput = v.findViewById(R.id.group_red_packet_password);
        sendButton = v.findViewById(R.id.group_red_packet_send_btn);

        moneyTotalLayout = v.findViewById(R.id.group_red_packet_money_total_layout);
        moneyTotalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusAndShowKeyboard(moneyTotalInput);
            }
        });
        numberLayout = v.findViewById(R.id.group_red_packet_money_number_layout);
        numberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusAndShowKeyboard(numberInput);
            }
        });
        messageLayout = v.findViewById(R.id.group_red_packet_money_message_layout);
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusAndShowKeyboard(passwordInput);
            }
        });
        // The hint string is formatted with TeamMessageActivity.Team_Virtual_Total as its
        // argument.
        numberInput.setHint(getResources().getString(R.string.red_packet_table_members,TeamMessageActivity.Team_Virtual_Total));
        moneyTotalInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                L.iz(s + "onTextChanged");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                L.iz(s + "beforeTextChanged");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                L.iz(value + "afterTextChanged");
                // value and l are taken before any edit below, so all later checks in this pass
                // look at the text as it stood when the pass began.
                int l = editable.length();
                if(!TextUtils.isEmpty(value)) {
                    // Normalize leading zeros/dot and keep at most two decimal places
                    String f = charAt(value,0);
                    switch (f) {
                        // A leading zero may only be followed by a dot: "05" loses everything
                        // after the zero and becomes "0", while "0.5" is kept.
                        case "0":
                            if (l > 1) {
                                String secF = charAt(value,1);
                                if (!secF.equals(".")) {
                                    editable.delete(1, l);
                                }
                            }
                            break;
                        case ".":
                            // A leading dot gets a zero in front, so ".5" becomes "0.5".
                            editable.replace(0,1,"0.");
                            break;
                        default:
                            break;
                    }

                    int firstIndex = value.indexOf(".");
                    if (firstIndex > 0) {
                        // A second dot typed at the end is removed: for "1.2." firstIndex is 1 and
                        // lastIndexOf is 3, so the trailing dot is deleted, leaving "1.2".
                        if (charAt(value, l - 1).equals(".") && (value.lastIndexOf(".") - firstIndex) != 0) {
                            editable.delete(l - 1, l);
                        }
                    }

                    if (firstIndex > 0) {
                        // Too many decimals drop the last character: "1.234" has 5 - 1 - 1 = 3
                        // digits after the dot and becomes "1.23". Only one character is removed
                        // per pass.
                        if ((value.length() - firstIndex -1) > 2) {
                            editable.delete(l - 1, l);
                        }
                    }

                    // The text as edited is parsed, so an outer pass keeps what a nested pass
                    // set. When it does not parse, the exception is swallowed and totalMoney
                    // keeps its previous value.
                    try {
                        totalMoney = Double.parseDouble(editable.toString());
                    } catch (NumberFormatException e) {
                        String ss = e.toString();
                    }
                } else {
                    // An emptied field resets the amount, which keeps the send button disabled.
                    totalMoney = 0;
                }
                refreshState();
            }
        });
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    String f = charAt(editable.toString(),0);
                    // A leading zero is never kept. Typing "0" removes it at once, so count only
                    // ever comes from text starting with 1 to 9, and an emptied field sets it to 0.
                    if (f.equals("0")) {
                        editable.delete(0, 1);
                    } else {
                        count = Integer.parseInt(editable.toString());
                    }
                } else {
                    count = 0;
                }
                refreshState();
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only re-checks the button, since with passwordRequired set the password text is
                // one of its conditions.
                refreshState();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Random mode shows the typed text unchanged, e.g. "¥12.5"; fixed mode shows the
                // formatted product, so 1.5 per packet with count 3 gives "¥4.50".
                if (isRandom){
                    keyBoardUtils.setPayMoney("¥" + moneyTotalInput.getText().toString());
                } else {
                    keyBoardUtils.setPayMoney("¥" + multiplyAmount(totalMoney,String.valueOf(count)));
                }
                keyBoardUtils.setPayName("红包");
                keyBoardUtils.showKeyBoards();
                // The finish listener is set on each press, after the popup is shown, and passes
                // the entered password on to submitPassword.
                keyBoardUtils.getSecPasswordBox().setPasswordFinishListener(new SecPasswordBox.PasswordFinishListener() {
                    @Override
                    public void finish(String passwordText) {
                        submitPassword(passwordText);
                    }
                });
            }
        });
    }

    /**
     * Returns one character as a String for use in switch and equals; callers check that the text
     * is long enough first, since an index past the end throws.
     */
    private String charAt(String s,int i) {
        return String.valueOf(s.charAt(i));
    }
    /**
     * Focus is requested at once, but the keyboard is shown 300 ms later on a Timer thread, giving
     * the focus change time to settle. The timer ends after that one run, and the input service is
     * taken from the field, so leaving the screen meanwhile is safe.
     */
    private void focusAndShowKeyboard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        },300);
    }

    /**
     * "0.00" always prints two decimals and at least one integer digit. For example, 1.5 with "3"
     * gives "4.50", and 0.25 with "2" gives "0.50". The double is converted through its string
     * form, so BigDecimal multiplies the shown digits rather than the binary expansion.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private String multiplyAmount(double money,String count) {
        // The android.icu classes used here exist only from API level 24, which the annotation
        // declares.
        DecimalFormat df = new DecimalFormat("0.00");
        BigDecimal bD = new BigDecimal(Double.toString(money));
        BigDecimal mul = bD.multiply(BigDecimal.valueOf(Double.valueOf(count)));
        return df.format(mul.doubleValue());
    }
    private void submitPassword(String payPassword) {
        sendRedPacket(payPassword);
    }
    private void sendRedPacket(String payPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("recv_id", GroupRedPacketActivity.receiverId);
        params.put("password", payPassword);
        params.put("count", String.valueOf(count));
        // type, recv_id, password and count are put before this hook, so it can replace them,
        // while rand, amount, os and v are put afterwards and replace anything it added under
        // those keys.
        putExtraParams(params);
        if (isRandom) {
            params.put("rand", "1");
            // Random mode sends the whole sum in double string form, e.g. 10.0 gives "10.0".
            params.put("amount", totalMoney + "");
        } else {
            params.put("rand", "0");
            // Fixed mode sends the product built from decimal strings: 0.5 with count 3 gives
            // "1.5".
            params.put("amount", new BigDecimal(Double.toString(totalMoney)).multiply(new BigDecimal(count)) + "");
        }
        params.put("os","android");
        params.put("v", RedPacketParamsHelper.sign(RedPacketParamsHelper.getTimestamp()));
        // Runs after every key is in place, so it is handed the complete map.
        SignUtil.genParams(params);

        HttpClient.getInstance().url(Host.getApi_WalletGiveRed())
                .params(params).build().enqueue(new JsonCallback<SendRedPacket>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The popup is dismissed before the attachment check, so it closes even when the
                // fragment has left its activity.
                keyBoardUtils.dismissPop();
                if (getActivity() != null) {
                    ToastHelper.showToast(getActivity(), "网络连接失败，请稍后重试");
                }
            }

            @Override
            public void onResponse(SendRedPacket sendRedPacket) {
                // The answer is dropped when the user has left the screen meanwhile.
                if (getActivity() == null) {
                    return;
                }
                // Code 0 is the only success case; any other code takes the else branch.
                if (sendRedPacket.getCode() == 0) {
                    keyBoardUtils.dismissPop();
                    Intent intent = new Intent();
                    fillResultIntent(intent);
                    intent.putExtra("redid",  sendRedPacket.getData().getRedid()+"");
                    intent.putExtra("words", sendRedPacket.getData().getWords());
                    // money carries totalMoney as parsed, which in fixed mode is the per-packet
                    // amount rather than the product sent as amount.
                    intent.putExtra("money",totalMoney);
                    // The result is set before finish so the launching screen receives it with
                    // RESULT_OK.
                    getActivity().setResult(Activity.RESULT_OK, intent);

                    L.iz(sendRedPacket.getData().getRedid()+"getRedid");
                    L.iz(sendRedPacket.getData().getWords()+"getWords");
                    getActivity().finish();
                } else {
                    ToastHelper.showToast(getActivity(),sendRedPacket.getMsg());
                    // On a rejected request the password box is cleared so the user can retry
                    // without reopening the keyboard. On a network error the popup is dismissed
                    // and a toast tells of the failure.
                    keyBoardUtils.getSecPasswordBox().reset();
                }
            }
        });
    }

    private void refreshState() {
        updateSendState();
    }
    private void updateSendState() {
        // The button is disabled first and re-enabled only when every condition holds: totalMoney
        // 0.01, count 1 and passwordRequired false enable it, while count 0 leaves it disabled.
        setSendEnabled(false);
        if(totalMoney > 0 && count > 0) {

            if (!passwordRequired || !TextUtils.isEmpty(passwordInput.getText().toString())) {
                setSendEnabled(true);
            }
        }
    }

    private void setSendEnabled(boolean flag) {
        if (flag == true) {
            sendButton.setBackgroundResource(R.drawable.red_packet_send_btn_ready);
            sendButton.setEnabled(true);
            if (isRandom) {
                // Random mode labels the button with String.valueOf(totalMoney), e.g. "10.0",
                // while fixed mode uses the two-decimal product from multiplyAmount.
                sendButton.setText(getResources().getString(R.string.red_packet_table_send_ready, String.valueOf(totalMoney)));
            } else {
                sendButton.setText(getResources().getString(R.string.red_packet_table_send_ready,multiplyAmount(totalMoney,String.valueOf(count))));
            }
        } else {
            // The disabled branch leaves the label text as it was.
            sendButton.setBackgroundResource(R.drawable.red_packet_send_btn_unready);
            sendButton.setEnabled(false);
        }
    }
}
