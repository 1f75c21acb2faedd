/*
 * Splash screen that loads the encrypted app config, finds a server line that answers, makes it
 * the API base URL and then routes to login or the main screen. Probing runs as a chain of
 * asynchronous requests: a node list, two encrypted domain lists, url1 itself, then the configured
 * system lines or a timed race of url1 and url2, with each step's error callback starting the
 * next. A line that answers becomes the base URL and is persisted before navigation. Navigation
 * waits for linesReady, set by a successful probe, the fallback or the 15-second timeout started
 * in onResume.
 */
package com.norvarex.dingdatacontact.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alibaba.fastjson.JSON;
import com.norvarex.dingdatacontact.AppConstant;
import com.norvarex.dingdatacontact.Entity.AppData;
import com.norvarex.dingdatacontact.Entity.DomainBean;
import com.norvarex.dingdatacontact.Entity.UrlLineBeanThird;
import com.norvarex.dingdatacontact.Entity.UrlsData;
import com.norvarex.dingdatacontact.R;
import com.norvarex.dingdatacontact.login.LoginActivity;
import com.netease.nim.uikit.GetChildAc;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.AppDataProvider;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.rest.Host;
import com.netease.nim.uikit.rest.JsonCallback;
import com.netease.nim.uikit.rest.SignUtil;
import com.netease.nim.uikit.rest.entity.BaseBean;
import com.netease.nim.uikit.utils.AesUtil;
import com.netease.nim.uikit.utils.DESUtil;
import com.netease.nim.uikit.utils.GsonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

import androidx.annotation.NonNull;

import app.bootstrap.core.RedPacketParamsHelper;
import app.util.IoUtils;
import app.prefs.AppPrefs;
import base.app.core.util.storage.lines.LineStorage;
import base.net.core.http.HttpClient;

public class WelcomeActivity extends UI {
    private static final String TAG = "WelcomeActivity";

    /**
     * Connect and read timeout for each single-line probe and for the domain fetch in
     * fetchDomains; a line slower than two seconds counts as failed.
     */
    public static final long TIMEOUT_MILLIS = 2000L;
    /**
     * Fires 15 seconds after onResume unless onPause cancels it first, so the splash screen does
     * not wait longer than that in the foreground: it forces linesReady and runs onIntent, which
     * goes on with whatever base URL is set at that moment.
     */
    @SuppressLint("HandlerLeak")
    private final Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only the timeout code scheduled in onResume is handled; it also drops any queued
            // message with code 1 before navigating.
            if (msg.what == 12323) {
                getTimeoutHandler(WelcomeActivity.this).removeMessages(1);
                linesReady = true;
                onIntentStatic(WelcomeActivity.this, 1);
            }

        }
    };


    /**
     * Candidate lines for the latency race in buildLineList; finishLineSelection treats the race
     * as done when pendingLines reaches this list's size, so it must not change while probes are
     * in flight.
     */
    public List<DomainBean.DataBean> domainList=new ArrayList<>();
    /**
     * System lines that failed in checkSystemLine, kept for this instance only; the list persisted
     * across launches is AppConstant.errorUrlList.
     */
    public List<String>failedUrls=new ArrayList<>();

    /**
     * First system line that answered; once set it is not overwritten, so later successes reuse it
     * as the base URL.
     */
    private String fastUrl = "";

    /**
     * Position in the config's allLines that checkSystemLine is probing; advanced on each failure.
     */
    private int lineIndex=0;

    /**
     * Every line of the current race that has finished, whether it answered or failed;
     * fallbackToDefaultLine uses its first entry.
     */
    private List<DomainBean.DataBean> pendingLines=new ArrayList<>();
    /**
     * Lines that answered, later sorted by response time, merged and persisted as the saved line
     * list.
     */
    private List<DomainBean.DataBean> availableLines=new ArrayList<>();

    /**
     * Race results; successCount decides in finishLineSelection whether any line can be used.
     */
    public int successCount=0,failCount=0;

    /**
     * Set only by initBmobLines; while false, useFallbackUrl has no effect.
     */
    public boolean bmobReady=false;
    /**
     * Gate for checkAndNavigate and onIntent: neither does anything until a line has been chosen
     * or the fallback or timeout has given up.
     */
    private boolean linesReady=false;
    /**
     * When true, the first navigation runs after a 500 ms pause, and onNewIntent stores the intent
     * without navigating.
     */
    private boolean delayNavigation=false;
    /**
     * Static, so it holds across instances in the same process: only the first welcome screen
     * waits for the UI kit and picks login or main; later ones go straight to onIntent.
     */
    private static boolean firstLaunch=true;
    private boolean openSetHostFlag=false;
    /**
     * Line count reached by loadLines in fallback mode, used as the starting number when naming
     * lines from the domain lists; reset to 0 before each load and after each save.
     */
    public int lineOffset=0;

    /**
     * Hands the optional notification intent to the main screen and closes the splash, so Back
     * does not return here.
     */
    private void startMainAndFinishWith(Intent intent) {

        MainActivity.start(this, intent);
        finish();
    }

    /**
     * Goes to the default-line fallback only after the Bmob path has been initialised; otherwise
     * the call has no effect.
     */
    private void useFallbackUrl() {
        if (bmobReady) {
            fallbackToDefaultLine();
        }
    }



    /**
     * Adds url1 and url2 from the config to domainList, removes duplicates by URL, then starts one
     * timed probe per remaining line. The flag clears the list first and is passed on to
     * finishLineSelection for each result.
     */
    public void buildLineList(boolean isFallback) {
        if (isFallback) {
            domainList.clear();
        }
        TextUtils.isEmpty(AppPrefs.getString("mylines"));
        DomainBean.DataBean first = new DomainBean.DataBean();
        first.setUrl(RedPacketParamsHelper.getAppConfig().getUrl1());
        first.setId(0);
        // The name is the fixed prefix, then the current list size, then a literal 1: with an
        // empty list the first entry ends in 01 and the second in 11.
        first.setName("线路" + domainList.size() + "1");
        domainList.add(first);
        DomainBean.DataBean second = new DomainBean.DataBean();
        second.setUrl(RedPacketParamsHelper.getAppConfig().getUrl2());
        second.setId(1);
        second.setName("线路" + domainList.size() + "1");
        domainList.add(second);
        // A HashMap keeps one bean per URL, the last one added, but does not keep order; if url1
        // equals url2 only one probe runs, and the race order is not fixed.
        Map<String, DomainBean.DataBean> uniqueLines = new HashMap<>();
        for (DomainBean.DataBean bean : domainList) {
            uniqueLines.put(bean.url, bean);
        }
        domainList.clear();
        for (String url : uniqueLines.keySet()) {
            domainList.add(uniqueLines.get(url));
        }
        // Cleared before probing so the count of finished lines starts at zero for this race.
        pendingLines.clear();
        for (DomainBean.DataBean bean : domainList) {
            measureLine(bean, isFallback);
        }
    }

    private void resetAndLoadLines(String initUrl, boolean isFallback) {
        pendingLines.clear();
        availableLines.clear();
        successCount = 0;
        lineOffset = 0;
        loadLines(initUrl, isFallback);
    }

    private void startMainAndFinish(Intent intent) {
        startMainAndFinishWith(intent);
    }
    /**
     * Fetches a domain list from the API on initUrl and turns it into lines that start with url1
     * and url2, adding url1's port part to each. In fallback mode it appends initUrl when missing,
     * drops empty and duplicate URLs and adds the renumbered beans to availableLines; otherwise it
     * replaces domainList and starts the latency race. A bad code, missing data or any exception
     * leads to checkAndNavigate in fallback mode and to handleLoadFailure otherwise.
     */
    @Deprecated
    private void fetchDomains(String initUrl, boolean isFallback) {
        HttpClient.getInstance()
                .url(Host.getApi_GetDomainsUrl(initUrl))
                .build()
                .connectTimeout(TIMEOUT_MILLIS)
                .readTimeout(TIMEOUT_MILLIS)
                .enqueue(new JsonCallback<DomainBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(DomainBean result) {
                try {
                    if (result.getCode() == 0 && result.getData() != null) {
                        List<DomainBean.DataBean> list = new ArrayList<>();
                        List<String> data = result.getData();

                        // url2 and then url1 are each inserted at index 0, so the final order is
                        // url1, url2, then the fetched domains.
                        String s = RedPacketParamsHelper.getAppConfig().getUrl2();
                        data.add(0, s);

                        String s1 = RedPacketParamsHelper.getAppConfig().getUrl1();
                        data.add(0, s1);

                        boolean isInitUrlInList = false;
                        for (int i = 0; i < data.size(); i++) {
                            DomainBean.DataBean bean = new DomainBean.DataBean();
                            bean.setId(i);
                            bean.setName("线路" + (i + 1));

                            // Compared against the raw entry, before any port is appended.
                            if (data.get(i).equals(initUrl)) {
                                isInitUrlInList = true;
                            }
                            String url = data.get(i);
                            try {
                                String s2 = RedPacketParamsHelper.getAppConfig().getUrl1();
                                if (s2 != null && !s2.isEmpty()) {
                                    if (s2.contains(":")) {
                                        String[] split = s2.split(":");
                                        if (split.length >= 3 && split[2] != null && !split[2].isEmpty()) {
                                            url = data.get(i) + ":" + split[2];
                                        }
                                    }
                                }
                            }catch (Exception e){
                                url = data.get(i);
                            }
                            bean.setUrl(url);
                            list.add(bean);
                        }

                        if (isFallback) {
                            String s2 = "onResponse: " + result.getData().size();


                            if (data != null) {
                                if (!isInitUrlInList) {
                                    DomainBean.DataBean bean = new DomainBean.DataBean();
                                    bean.setName("线路" + (list.size() + 1));
                                    bean.setUrl(initUrl);
                                    bean.setId(list.size()+1);
                                    list.add(bean);
                                }

                                // Recorded before empty and duplicate URLs are dropped, so it can
                                // exceed the number of lines kept.
                                WelcomeActivity.this.lineOffset = list.size();
                                // A LinkedHashMap keeps each URL at the position of its first
                                // occurrence while the last bean for it wins; beans with an empty
                                // URL are skipped.
                                Map<String, DomainBean.DataBean> filteredMap = new LinkedHashMap<>();
                                for (DomainBean.DataBean bean : list) {
                                    if (TextUtils.isEmpty(bean.url)) {
                                        continue;
                                    }
                                    filteredMap.put(bean.url, bean);

                                }

                                int i=0;

                                // Beans are renamed and renumbered from 1 in list order before
                                // they are added to availableLines.
                                for (String url : filteredMap.keySet()) {
                                    i=i+1;
                                    DomainBean.DataBean bean = filteredMap.get(url);
                                    bean.setName("线路" + (i));
                                    bean.setId(i);
                                    getAvailableLines(WelcomeActivity.this).add(bean);
                                }
                            } else {
                                if (isFallback) {
                                    checkAndNavigateStatic(WelcomeActivity.this);
                                } else {
                                    handleLoadFailure(WelcomeActivity.this);
                                }
                            }

                        } else {
                            // Outside fallback mode the fetched lines replace domainList and go
                            // through the latency race.
                            WelcomeActivity.this.domainList.clear();
                            WelcomeActivity.this.domainList.addAll(list);
                            WelcomeActivity.this.buildLineList(false);
                        }

                    } else {
                        if (isFallback) {
                            checkAndNavigateStatic(WelcomeActivity.this);
                        } else {
                            handleLoadFailure(WelcomeActivity.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isFallback) {
                        checkAndNavigateStatic(WelcomeActivity.this);
                    } else {
                        handleLoadFailure(WelcomeActivity.this);
                    }
                }
            }
        });
    }


    /**
     * Returns the activity's own handler; the handler uses it to cancel its queued code-1
     * messages.
     */
    public static Handler getTimeoutHandler(WelcomeActivity welcomeActivity) {
        return welcomeActivity.timeoutHandler;
    }

    /**
     * First source in the probe chain. Posts a signed request carrying the os field to the
     * node-list address, turns each returned host into a URL and tests them one by one as stage 1;
     * a request error goes to initDomainsLine3. Both callbacks hide the progress dialog first.
     */
    private void initDomainsLine4() {
        String os = "android";
        Map<String, String> params = new HashMap<>();
        params.put("os", os);
        params.put("v", RedPacketParamsHelper.sign(RedPacketParamsHelper.getTimestamp()));
        SignUtil.genParams(params);

        String paramsLog = "initDomains: Line4 -> " + params;

        String url = Host.getApi_Nodes();
        // A non-empty lineAddress from the config replaces the default node endpoint.
        if (!RedPacketParamsHelper.getAppConfig().getLineAddress().isEmpty()){
            url =RedPacketParamsHelper.getAppConfig().getLineAddress();
        }

        String getLinesToNodes = "getLinesToNodes:" + RedPacketParamsHelper.getAppConfig().getLineAddress() + "--" + url;
        HttpClient.newPostRequest().url(url)
                .post(params)
                .build()
                .enqueue(new JsonCallback<DomainBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgressDialog();
                        String errorLog = "initDomains: Line4 -> onError()" + e.getMessage();
                        initDomainsLine3Fallback(WelcomeActivity.this);
                    }

                    @Override
                    public void onResponse(DomainBean result) {
                        hideProgressDialog();
                        if (result.getCode() == 0 && result.getData() != null) {
                            List<DomainBean.DataBean> list = new ArrayList<>();
                            List<String> data = result.getData();

                            String dataLog = "data: content Line4 -> " + data.toString();

                            for (int i = 0; i < data.size(); i++) {
                                DomainBean.DataBean bean = new DomainBean.DataBean();
                                bean.setId(i);
                                bean.setName("线路" + (WelcomeActivity.this.lineOffset + i));
                                
                                String url = data.get(i);
                                String s = RedPacketParamsHelper.getAppConfig().getUrl1();
                                if (s != null && !s.isEmpty()) {
                                    if (s.contains(":")) {
                                        String[] split = s.split(":");
                                        // Needs at least three characters after url1's second
                                        // colon so a three-character subdomain can be cut from it.
                                        if (split.length >= 3 && split[2].length() >= 3) {
                                            String domain = split[2];
                                            try {
                                                // The last digits of the primary line's port become the subdomain of each node
                                                if (domain.contains("/") && domain.length() >= 4) {
                                                    domain = domain.substring(Math.max(0, domain.length() - 4), 
                                                        domain.length() - 1);
                                                } else {
                                                    domain = domain.substring(Math.max(0, domain.length() - 3), 
                                                        domain.length());
                                                }
                                                url = "http://" + domain + "." + data.get(i);
                                            } catch (Exception e) {
                                                url = data.get(i);
                                            }
                                        }
                                    }
                                }
                                bean.setUrl(url);
                                list.add(bean);
                            }

                            // Stage 1 tells checkLines to continue with initDomainsLine3 if none
                            // of these nodes answers.
                            testLines(WelcomeActivity.this, list, 0, 1);
                        }
                    }
                });
    }

    /**
     * Runs initDomainsLine2; called when the request in initDomainsLine3 fails.
     */
    public static void checkPrimaryLineStatic(WelcomeActivity welcomeActivity) {
        welcomeActivity.initDomainsLine2();
    }

    /**
     * Used when a domain response fails outside fallback mode; has effect only after
     * initBmobLines.
     */
    public static void handleLoadFailure(WelcomeActivity welcomeActivity) {
        welcomeActivity.useFallbackUrl();
    }

    /**
     * Called after each race probe; finishLineSelection decides whether the race is over.
     */
    public static void selectLineAndFinish(WelcomeActivity welcomeActivity, boolean isFallback) {
        welcomeActivity.finishLineSelection(isFallback);
    }

    /**
     * Returns the live list, so callers add directly to the activity's state.
     */
    public static List getAvailableLines(WelcomeActivity welcomeActivity) {
        return welcomeActivity.availableLines;
    }

    public static void notifyFallback(WelcomeActivity welcomeActivity) {
        welcomeActivity.fallbackToDefaultLine();
    }

    /**
     * Opens the chat session named by an FCM payload. The payload is JSON with sessionID and a
     * numeric sessionType; when both parse and the type is known, an empty message for that
     * session is passed to the main screen as the notification extra. Empty, unparsable or
     * incomplete payloads, an unknown type and a non-numeric type, caught by the handler below,
     * all open the main screen with no extra.
     */
    private void parseFcmPayload(String payload) {
        if (TextUtils.isEmpty(payload)) {
            startMainAndFinishWith(null);
            return;
        }
        try {
            Map map = JSON.parseObject(payload, Map.class);
            if (map == null) {
                startMainAndFinishWith(null);
                return;
            }
            String sessionId = (String) map.get("sessionID");
            String sessionType = (String) map.get("sessionType");
            if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(sessionType)) {
                SessionTypeEnum type = SessionTypeEnum.typeOfValue(Integer.parseInt(sessionType));
                if (type != null) {
                    IMMessage message = MessageBuilder.createEmptyMessage(sessionId, type, 0L);
                    startMainAndFinishWith(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", message));
                    return;
                }
            }
        } catch (Exception e) {
            String errorLog = "parseFCMNotifyIntent error: " + payload;
        }
        startMainAndFinishWith(null);
    }

    /**
     * Read by checkSystemLine's error path after incrementLineIndex to pick the next system line.
     */
    public static int getLineIndex(WelcomeActivity welcomeActivity) {
        return welcomeActivity.lineIndex;
    }

    private void startMain() {
        startMainAndFinishWith(null);
    }

    /**
     * Probes a list of lines one at a time from index; stage picks the source to try when the list
     * runs out.
     */
    public static void testLines(WelcomeActivity welcomeActivity, List<DomainBean.DataBean> lines, int index, int stage) {
        welcomeActivity.checkLines(lines, index, stage);
    }

    /**
     * True only when both the stored messaging account id and token are non-empty;
     * checkAndNavigate uses it to choose between onIntent and the login screen.
     */
    private boolean hasLoginInfo() {
        String account = AppPrefs.getAccid();
        String token = AppPrefs.getNimToken();
        String tokenLog = "get local sdk token =" + token;
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token);
    }

    /**
     * Six letters, each drawn uniformly from a to z with a fresh Random per call.
     */
    private String randomLetters() {
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            builder.append("abcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(26)));
        }
        return builder.toString();
    }

    /**
     * Final step of a successful selection. When the config lists CDN lines, they are placed ahead
     * of the answered lines, duplicates by URL are merged and everything is renumbered from 1. The
     * result is saved as JSON under mylines, url becomes the saved login domain, the stored
     * failure list is cleared and navigation starts.
     */
    private void saveLinesAndContinue(String url) {
        if (RedPacketParamsHelper.getAppConfig().cdnLine != null
                && RedPacketParamsHelper.getAppConfig().cdnLine.size() > 0) {
            Map<String, DomainBean.DataBean> uniqueLines = new LinkedHashMap<>();
            for (String cdnUrl : RedPacketParamsHelper.getAppConfig().cdnLine) {
                if (!TextUtils.isEmpty(cdnUrl)) {
                    DomainBean.DataBean bean = new DomainBean.DataBean();
                    bean.setUrl(cdnUrl);
                    bean.setId(0);
                    bean.setName("线路1");
                    // Every CDN bean gets the same provisional id and name; the renumbering loop
                    // below replaces both.
                    uniqueLines.put(cdnUrl, bean);
                }
            }
            // An answered line with the same URL as a CDN line replaces that bean but keeps the
            // CDN line's position.
            for (DomainBean.DataBean bean : availableLines) {
                if (!TextUtils.isEmpty(bean.url)) {
                    uniqueLines.put(bean.url, bean);
                }
            }
            availableLines.clear();
            int i = 0;
            for (String key : uniqueLines.keySet()) {
                DomainBean.DataBean bean = uniqueLines.get(key);
                i++;
                bean.setName("线路" + i);
                bean.setId(i);
                availableLines.add(bean);
            }
        }
        // Written even when cdnLine is empty, so the stored list is whatever availableLines holds
        // at this point.
        AppPrefs.putString("mylines", JSON.toJSONString(availableLines));
        AppPrefs.saveLoginedDomain(url);
        AppPrefs.clearErrorUrl();
        lineOffset = 0;
        // The first welcome screen in the process goes through checkAndNavigate and its UI-kit
        // wait; later ones call onIntent directly.
        if (firstLaunch) {
            checkAndNavigate();
        } else {
            onIntent(4);
        }
        String linesLog = "查看线路信息: " + JSON.toJSONString(availableLines);
    }

    public static void resetAndLoadLinesStatic(WelcomeActivity welcomeActivity, String initUrl, boolean isFallback) {
        welcomeActivity.resetAndLoadLines(initUrl, isFallback);
    }

    private void enableDelayNavigation() {
        delayNavigation = true;
    }

    public static void checkUrl1LineStatic(WelcomeActivity welcomeActivity) {
        welcomeActivity.checkUrl1Line();
    }

    /**
     * Requests url/api on lines[index]; the first success becomes the base URL and is saved
     * through resetAndLoadLines in fallback mode, while each failure is added to
     * AppConstant.errorUrlList and the next index is tried. When the list runs out, stage 1 leads
     * to initDomainsLine3, stage 2 to initDomainsLine2 and any other value to checkUrl1Line.
     */
    private void checkLines(List<DomainBean.DataBean> lines, int index, int stage) {
        // Every line of this source failed: move on to the next source
        if (index >= lines.size()) {
            // Worked example: for a three-line list, failures at 0, 1 and 2 call back with index
            // 3, which reaches this branch.
            if (stage == 1) {
                initDomainsLine3();
            } else if (stage == 2) {
                initDomainsLine2();
            } else {
                checkUrl1Line();
            }
            return;
        }
        HttpClient.getInstance()
                .url(lines.get(index).getUrl() + "/api")
                .build()
                .connectTimeout(TIMEOUT_MILLIS)
                .readTimeout(TIMEOUT_MILLIS)
                .enqueue(new JsonCallback<BaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppConstant.errorUrlList.add(lines.get(index).getUrl());
                String failLog = "失败线路: " + lines.get(index).getUrl() + e.toString();
                testLines(WelcomeActivity.this, lines, index + 1, stage);
            }

            @Override
            public void onResponse(BaseBean result) {
                // linesReady is set before the save chain so the checkAndNavigate at its end is
                // not gated off.
                setLinesReady(WelcomeActivity.this, true);
                Host.setBaseUrl(lines.get(index).getUrl());
                String successLog = "成功线路: " + lines.get(index).getUrl();
                resetAndLoadLinesStatic(WelcomeActivity.this, lines.get(index).getUrl(), true);
            }
        });
    }

    /**
     * Last resort: makes the first finished line of the race, which may be one that failed, or
     * url1 when the race has none, the base URL, shows a network warning toast, marks lines ready
     * and opens the host-setting screen.
     */
    private void fallbackToDefaultLine() {
        if (pendingLines.size() > 0) {
            Host.setBaseUrl(pendingLines.get(0).url);
        } else {
            Host.setBaseUrl(RedPacketParamsHelper.getAppConfig().getUrl1());
        }
        ToastHelper.showToast(getApplication(), "网络连接不稳定，联系客服获取线路");
        linesReady = true;
        openSetHost();
    }

    /**
     * Starts the probe chain under a progress dialog, showing it only if none is visible already.
     */
    private void checkCurrentLines() {
        String linesLog = "checkCur getallLines : " + RedPacketParamsHelper.getAppConfig().allLines;
        if (!DialogMaker.isShowing()) {
            DialogMaker.showProgressDialog(this, "检查服务器");
        }
        initDomainsLine4();
    }

    /**
     * Third source. Posts the signed request to the other-domains endpoint, AES-decrypts the
     * returned content, splits it into one host per line, appends url1's port part and tests the
     * hosts as stage 3; a request error goes to checkUrl1Line.
     */
    private void initDomainsLine2() {
        Map<String, String> params = new HashMap<>();
        params.put("os", "android");
        params.put("v", RedPacketParamsHelper.sign(RedPacketParamsHelper.getTimestamp()));
        SignUtil.genParams(params);
        String paramsLog = "initDomains: Line2 -> " + params;
        HttpClient.getInstance().url(Host.getApi_GetOtherDomainsUrl())
                .post(params)
                .build()
                .enqueue(new JsonCallback<UrlLineBeanThird>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressDialog();
                checkUrl1LineStatic(WelcomeActivity.this);
            }

            @Override
            public void onResponse(UrlLineBeanThird result) {
                hideProgressDialog();
                if (!result.getContent().isEmpty()) {
                    List<DomainBean.DataBean> list = new ArrayList<>();
                    String content = result.getContent();
                    if (!content.isEmpty()) {
                        String decrypted = AesUtil.decrypt(content);
                        if (!decrypted.isEmpty()) {
                            list.clear();
                            String contentLog = "decrypt: content Line2 -> " + decrypted;
                            // \R matches any line break, so lists separated by \n, \r\n or \r
                            // split the same way.
                            List<String> lines = Arrays.asList(decrypted.split("\\R"));
                            for (int i = 0; i < lines.size(); i++) {
                                DomainBean.DataBean bean = new DomainBean.DataBean();
                                bean.setId(i);
                                bean.setName("线路" + (WelcomeActivity.this.lineOffset + i));
                                String url = lines.get(i);
                                try {
                                    String url1 = RedPacketParamsHelper.getAppConfig().getUrl1();
                                    if (url1 != null && !url1.isEmpty() && url1.contains(":")) {
                                        String[] split = url1.split(":");
                                        if (split.length >= 3 && split[2] != null && !split[2].isEmpty()) {
                                            url = lines.get(i) + ":" + split[2];
                                        }
                                    }
                                } catch (Exception e) {
                                    url = lines.get(i);
                                }
                                bean.setUrl(url);
                                list.add(bean);
                            }
                            // Stage 3 means that exhausting this list leads to checkUrl1Line.
                            testLines(WelcomeActivity.this, list, 0, 3);
                        }
                    }
                }
            }
        });
    }

    /**
     * Probes url1 directly. Success marks lines ready, makes url1 the base URL and saves it
     * through resetAndLoadLines; failure, recorded in the failure list, or an empty url1 moves to
     * the config's system lines when there are any and otherwise to the url1/url2 race in
     * buildLineList.
     */
    private void checkUrl1Line() {
        String url1 = RedPacketParamsHelper.getAppConfig().getUrl1();
        if (!TextUtils.isEmpty(url1)) {
            HttpClient.getInstance()
                    .url(url1 + "/api")
                    .build()
                    .connectTimeout(TIMEOUT_MILLIS)
                    .readTimeout(TIMEOUT_MILLIS)
                    .enqueue(new JsonCallback<BaseBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    AppConstant.errorUrlList.add(url1);
                    if (RedPacketParamsHelper.getAppConfig().allLines != null
                            && !RedPacketParamsHelper.getAppConfig().allLines.isEmpty()) {
                        checkSystemLinesStatic(WelcomeActivity.this);
                    } else {
                        WelcomeActivity.this.buildLineList(true);
                    }
                }

                @Override
                public void onResponse(BaseBean result) {
                    setLinesReady(WelcomeActivity.this, true);
                    TextUtils.isEmpty(AppPrefs.getString("mylines"));
                    Host.setBaseUrl(url1);
                    String lineLog = "checkCur getallLines : " + url1;
                    resetAndLoadLinesStatic(WelcomeActivity.this, url1, true);
                }
            });
        } else if (RedPacketParamsHelper.getAppConfig().allLines != null
                && !RedPacketParamsHelper.getAppConfig().allLines.isEmpty()) {
            checkSystemLines();
        } else {
            buildLineList(true);
        }
    }

    /**
     * Looks up the host-setting screen by name through GetChildAc; when none is found it warns
     * with a toast and tries to navigate with whatever is set.
     */
    private void openSetHost() {
        Class<?> parentAc = GetChildAc.getParentAc("SetHostActivity");
        if (parentAc != null) {
            startActivity(new Intent(this, parentAc));
        } else {
            ToastHelper.showToast(getApplication(), "线路设置页面加载失败，请检查应用配置");
            checkAndNavigate();
        }
    }

    /**
     * Probes one system line. On failure it records the URL in both failure lists, advances
     * lineIndex and either tries the next entry of allLines or, once all have failed, dismisses
     * the dialog and falls back. On success the first answering URL becomes the base URL and saved
     * login domain, stored failures are cleared and navigation runs.
     */
    private void checkSystemLine(String url) {
        if (url.startsWith("http://")) {
            url.replace("http://", "");
        }
        HttpClient.getInstance()
                .url(url + "/api")
                .build()
                .connectTimeout(TIMEOUT_MILLIS)
                .readTimeout(TIMEOUT_MILLIS)
                .enqueue(new JsonCallback<BaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                String errorLog = "checkSystemLine onError: " + url;
                WelcomeActivity.this.failedUrls.add(url);
                AppConstant.errorUrlList.add(url);
                incrementLineIndex(WelcomeActivity.this);
                // Worked example: with three system lines, the third failure moves lineIndex from
                // 2 to 3, which equals the size and ends the loop.
                if (getLineIndex(WelcomeActivity.this)
                        == RedPacketParamsHelper.getAppConfig().allLines.size()) {
                    DialogMaker.dismissProgressDialog();
                    notifyFallback(WelcomeActivity.this);
                } else {
                    String nextUrl = RedPacketParamsHelper.getAppConfig().allLines
                            .get(getLineIndex(WelcomeActivity.this));
                    checkSystemLineStatic(WelcomeActivity.this, nextUrl);
                }
            }

            @Override
            public void onResponse(BaseBean result) {
                DialogMaker.dismissProgressDialog();
                String responseLog = "checkSystemLine onResponse sysUrl: " + url + ",fastUrl: "
                        + getFastUrl(WelcomeActivity.this);
                if (getFastUrl(WelcomeActivity.this).isEmpty()) {
                    setFastUrl(WelcomeActivity.this, url);
                }
                setLinesReady(WelcomeActivity.this, true);
                Host.setBaseUrl(getFastUrl(WelcomeActivity.this));
                // Saves the domain and clears the stored failures like saveLinesAndContinue, but
                // the merged mylines list is not rewritten on this path.
                AppPrefs.saveLoginedDomain(getFastUrl(WelcomeActivity.this));
                AppPrefs.clearErrorUrl();
                String saveLog = "checkSystemLine saveLastLoginDomain fastUrl: "
                        + getFastUrl(WelcomeActivity.this);
                checkAndNavigateStatic(WelcomeActivity.this);
            }
        });
    }

    /**
     * Post-increment: returns the old index and leaves the field one higher, so 0 is returned and
     * lineIndex becomes 1; callers read the new value through getLineIndex.
     */
    public static int incrementLineIndex(WelcomeActivity welcomeActivity) {
        return welcomeActivity.lineIndex++;
    }

    public static void checkSystemLinesStatic(WelcomeActivity welcomeActivity) {
        welcomeActivity.checkSystemLines();
    }

    /**
     * Returns its argument so it can be used inline; setDelayNavigation and setLinesReady do the
     * same.
     */
    public static String setFastUrl(WelcomeActivity welcomeActivity, String url) {
        welcomeActivity.fastUrl = url;
        return url;
    }

    /**
     * Runs initDomainsLine3 when the node-list request of initDomainsLine4 fails.
     */
    public static void initDomainsLine3Fallback(WelcomeActivity welcomeActivity) {
        welcomeActivity.initDomainsLine3();
    }

    public static void checkAndNavigateStatic(WelcomeActivity welcomeActivity) {
        welcomeActivity.checkAndNavigate();
    }

    public static boolean setDelayNavigation(WelcomeActivity welcomeActivity, boolean delay) {
        welcomeActivity.delayNavigation = delay;
        return delay;
    }

    public static boolean setLinesReady(WelcomeActivity welcomeActivity, boolean ready) {
        welcomeActivity.linesReady = ready;
        return ready;
    }

    /**
     * Forwards a notification delivered by the messaging SDK: the extra holds a list of messages,
     * and when it is non-null with no more than one entry, element 0 goes to the main screen;
     * otherwise main opens with no extra.
     */
    private void parseNotifyIntent(Intent intent) {
        ArrayList messages = (ArrayList) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (messages != null && messages.size() <= 1) {
            startMainAndFinishWith(new Intent()
                    .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) messages.get(0)));
        } else {
            startMainAndFinishWith(null);
        }
    }

    public static List getPendingLines(WelcomeActivity welcomeActivity) {
        return welcomeActivity.pendingLines;
    }

    public static String getFastUrl(WelcomeActivity welcomeActivity) {
        return welcomeActivity.fastUrl;
    }

    /**
     * url1 and url2 always take positions 0 and 1, ahead of the lines kept in LineStorage. An
     * entry without a port gets url1's port part.
     */
    private void loadLines(String initUrl, boolean isFallback) {
        // Builds the candidate list from the saved lines; in fallback mode it merges it into
        // availableLines and finishes through saveLinesAndContinue, otherwise it hands it to
        // buildLineList for a latency race.
        List<DomainBean.DataBean> list = new ArrayList<>();
        List<String> savedLines = LineStorage.getLines(this);
        if (savedLines == null) {
            savedLines = new ArrayList<>();
        }
        String url1 = RedPacketParamsHelper.getAppConfig().getUrl1();
        int index = 0;
        savedLines.add(0, url1);
        savedLines.add(1, RedPacketParamsHelper.getAppConfig().getUrl2());
        boolean isInitUrlInList = false;
        for (int i = 0; i < savedLines.size(); i++) {
            DomainBean.DataBean bean = new DomainBean.DataBean();
            bean.setId(i);
            bean.setName("线路" + (i + 1));
            if (savedLines.get(i).equals(initUrl)) {
                isInitUrlInList = true;
            }
            String url = savedLines.get(i);
            try {
                String primaryUrl = RedPacketParamsHelper.getAppConfig().getUrl1();
                if (primaryUrl != null && primaryUrl.contains(":")) {
                    String[] split = primaryUrl.split(":");
                    if (split.length >= 3 && split[2] != null && !split[2].isEmpty() && url.split(":").length < 3) {
                        url = savedLines.get(i) + ":" + split[2];
                    }
                }
            } catch (Exception e) {
                url = savedLines.get(i);
            }
            bean.setUrl(url);
            list.add(bean);
        }
        if (isFallback) {
            if (savedLines != null) {
                if (!isInitUrlInList) {
                    DomainBean.DataBean bean = new DomainBean.DataBean();
                    bean.setName("线路" + (list.size() + 1));
                    bean.setUrl(initUrl);
                    bean.setId(list.size() + 1);
                    list.add(bean);
                }
                // Counted before duplicates and empty URLs are dropped, so it can exceed the
                // number of lines kept.
                lineOffset = list.size();
                Map<String, DomainBean.DataBean> uniqueLines = new LinkedHashMap<>();
                for (DomainBean.DataBean bean : list) {
                    if (!TextUtils.isEmpty(bean.url)) {
                        uniqueLines.put(bean.url, bean);
                    }
                }
                // Beans are appended to availableLines without clearing it; resetAndLoadLines, the
                // only caller of this method, empties it beforehand.
                for (String key : uniqueLines.keySet()) {
                    DomainBean.DataBean bean = uniqueLines.get(key);
                    index++;
                    bean.setName("线路" + index);
                    bean.setId(index);
                    availableLines.add(bean);
                }
                saveLinesAndContinue(initUrl);
            } else if (isFallback) {
                checkAndNavigate();
            } else {
                useFallbackUrl();
            }
        } else {
            // Non-fallback mode, reached through loadOurWebLines, replaces domainList and runs the
            // latency race; the false flag keeps finishLineSelection from trying the web URL
            // again.
            domainList.clear();
            domainList.addAll(list);
            buildLineList(false);
        }
    }

    /**
     * Does nothing until linesReady. The first instance in the process clears firstLaunch,
     * optionally waits 500 ms, polls every 100 ms until the UI kit finishes its init, then goes to
     * onIntent when login info is stored or to LoginActivity otherwise. Later instances call
     * onIntent directly.
     */
    private void checkAndNavigate() {
        if (linesReady) {
            if (firstLaunch) {
                // Cleared before the runnable starts, so calls from onResume or the probe chain
                // during the wait do not start a second runnable; they go to onIntent instead.
                firstLaunch = false;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!NimUIKit.isInitComplete()) {
                            AbsNimLog.i(TAG, "wait for uikit cache!");
                            // The runnable reposts itself, so the check repeats until init
                            // completes, with no upper limit.
                            new Handler().postDelayed(this, 100L);
                            return;
                        }
                        setDelayNavigation(WelcomeActivity.this, false);
                        if (hasLoginInfoStatic(WelcomeActivity.this)) {
                            onIntentStatic(WelcomeActivity.this, 5);
                        } else {
                            AbsNimLog.i(TAG, "onIntent...1008行！");
                            LoginActivity.start(WelcomeActivity.this);
                            WelcomeActivity.this.finish();
                        }
                    }
                };
                if (delayNavigation) {
                    new Handler().postDelayed(runnable, 500L);
                } else {
                    runnable.run();
                }
            } else {
                onIntent(6);
            }
        }
    }

    /**
     * Race bookkeeping that runs after every probe callback. Answered lines are sorted fastest
     * first; the fastest becomes the base URL and saved domain and is passed to resetAndLoadLines.
     * With no answers it tries the config's ourWebUrl only in fallback mode, and otherwise uses
     * the default-line fallback.
     */
    private void finishLineSelection(boolean isFallback) {
        // Wait until every line has answered or failed
        if (pendingLines.size() == domainList.size()) {
            Collections.sort(availableLines, new Comparator<DomainBean.DataBean>() {
                @Override
                public int compare(DomainBean.DataBean bean, DomainBean.DataBean other) {
                    // Ascending by measured milliseconds, so lines timed at 120 and 340 keep that
                    // order.
                    return (int) (bean.getExeTime() - other.getExeTime());
                }
            });
            // Set before either branch so the save chain and the fallback can both navigate.
            linesReady = true;
            if (successCount > 0) {
                Host.setBaseUrl(availableLines.get(0).url);
                AppPrefs.saveLoginedDomain(availableLines.get(0).url);
                // Worked example: url1 answers in 300 ms and url2 in 120 ms, so url2 is first
                // after sorting and becomes the base URL.
                resetAndLoadLines(availableLines.get(0).url, true);
            } else if (TextUtils.isEmpty(RedPacketParamsHelper.getAppConfig().getOurWebUrl())) {
                useFallbackUrl();
            } else if (isFallback) {
                loadOurWebLines();
            } else {
                useFallbackUrl();
            }
        }
    }

    /**
     * Starts system-line probing at lineIndex, or falls back at once when the config has no system
     * lines; the loop only builds log strings.
     */
    private void checkSystemLines() {
        if (RedPacketParamsHelper.getAppConfig().allLines != null
                && !RedPacketParamsHelper.getAppConfig().allLines.isEmpty()) {
            Iterator<String> iterator = RedPacketParamsHelper.getAppConfig().allLines.iterator();
            while (iterator.hasNext()) {
                String urlLog = "checkSystemLine url: " + iterator.next();
            }
            checkSystemLine(RedPacketParamsHelper.getAppConfig().allLines.get(lineIndex));
            return;
        }
        fallbackToDefaultLine();
    }

    public static boolean hasLoginInfoStatic(WelcomeActivity welcomeActivity) {
        return welcomeActivity.hasLoginInfo();
    }

    public static void checkSystemLineStatic(WelcomeActivity welcomeActivity, String url) {
        welcomeActivity.checkSystemLine(url);
    }

    /**
     * Final routing once linesReady: no stored account goes to login; otherwise a messaging-SDK
     * notification extra or an FCM intent opens that session, and any other intent opens the main
     * screen. The source number is only logged.
     */
    private void onIntent(int source) {
        AbsNimLog.i(TAG, "onIntent..." + source);
        if (linesReady) {
            if (TextUtils.isEmpty(RedPacketParamsHelper.getAccount())) {
                AbsNimLog.i(TAG, "onIntent...1068行！");
                LoginActivity.start(this);
                finish();
            } else {
                Intent intent = getIntent();
                if (intent != null) {
                    if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                        parseNotifyIntent(intent);
                        return;
                    }
                    if (NIMClient.getService(MixPushService.class).isFCMIntent(intent)) {
                        parseFcmPayload(NIMClient.getService(MixPushService.class).parseFCMPayload(intent));
                        return;
                    }
                }
                // A later instance with no intent closes instead of opening the main screen again.
                if (!firstLaunch && intent == null) {
                    finish();
                } else {
                    startMain();
                }
            }
        }
    }

    public static void onIntentStatic(WelcomeActivity welcomeActivity, int source) {
        welcomeActivity.onIntent(source);
    }

    /**
     * Times one race probe from just before the request. Success records the elapsed milliseconds
     * and adds the line to both pendingLines and availableLines; failure stores 2147483647, the
     * largest int, so the line would sort last, and adds it to pendingLines only. Both paths then
     * update a counter and call selectLineAndFinish.
     */
    private void measureLine(DomainBean.DataBean line, boolean isFallback) {
        long startTime = System.currentTimeMillis();
        HttpClient.getInstance()
                .url(line.getUrl() + "/api")
                .build()
                .connectTimeout(TIMEOUT_MILLIS)
                .readTimeout(TIMEOUT_MILLIS)
                .enqueue(new JsonCallback<BaseBean>() {
            @Override
            public void onResponse(BaseBean result) {
                line.setExeTime(System.currentTimeMillis() - startTime);
                getPendingLines(WelcomeActivity.this).add(line);
                WelcomeActivity activity = WelcomeActivity.this;
                activity.successCount++;
                getAvailableLines(activity).add(line);
                selectLineAndFinish(WelcomeActivity.this, isFallback);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                line.setExeTime(2147483647L);
                getPendingLines(WelcomeActivity.this).add(line);
                WelcomeActivity activity = WelcomeActivity.this;
                activity.failCount++;
                selectLineAndFinish(activity, isFallback);
            }
        });
    }

    /**
     * Alternative line source through Bmob: marks bmobReady, points Bmob at the config's server
     * URL and queries the UrlsData record named after the app. Its non-empty URLs, up to five, are
     * merged after the saved mylines list, renumbered, saved back, and the race counters reset
     * before buildLineList(true). No record or a query error goes to the default-line fallback.
     */
    private void initBmobLines() {
        bmobReady = true;
        Bmob.resetDomain(RedPacketParamsHelper.getAppConfig().getBmobUrl());
        Bmob.initialize(this, "YOUR_BMOB_APPLICATION_ID");
        BmobQuery<UrlsData> query = new BmobQuery<>();
        query.addWhereEqualTo("name", getApplication().getString(R.string.app_name));
        query.findObjects(new FindListener<UrlsData>() {
            @Override
            public void done(List<UrlsData> list, BmobException e) {
                if (e == null) {
                    if (list.size() > 0) {
                        UrlsData data = list.get(0);
                        String nameLog = "done: " + data.getName();
                        List<String> urls = new ArrayList<>();
                        if (!TextUtils.isEmpty(data.getUrl1())) {
                            urls.add(data.getUrl1());
                        }
                        if (!TextUtils.isEmpty(data.getUrl2())) {
                            urls.add(data.getUrl2());
                        }
                        if (!TextUtils.isEmpty(data.getUrl3())) {
                            urls.add(data.getUrl3());
                        }
                        if (!TextUtils.isEmpty(data.getUrl4())) {
                            urls.add(data.getUrl4());
                        }
                        if (!TextUtils.isEmpty(data.getUrl5())) {
                            urls.add(data.getUrl5());
                        }
                        WelcomeActivity.this.domainList.clear();
                        String savedLines = AppPrefs.getString("mylines");
                        String linesLog = "initDomains: " + savedLines;
                        if (!TextUtils.isEmpty(savedLines)) {
                            List<DomainBean.DataBean> saved = JSON.parseArray(savedLines, DomainBean.DataBean.class);
                            WelcomeActivity.this.domainList.addAll(saved);
                        }
                        for (int i = 0; i < urls.size(); i++) {
                            DomainBean.DataBean bean = new DomainBean.DataBean();
                            bean.setUrl(urls.get(i));
                            bean.setId(i);
                            bean.setName("线路" + WelcomeActivity.this.domainList.size() + "1");
                            WelcomeActivity.this.domainList.add(bean);
                        }
                        // Unlike buildLineList, a LinkedHashMap keeps first-seen order here, so
                        // saved lines stay ahead of the fetched ones.
                        Map<String, DomainBean.DataBean> uniqueLines = new LinkedHashMap<>();
                        for (DomainBean.DataBean bean : WelcomeActivity.this.domainList) {
                            uniqueLines.put(bean.url, bean);
                        }
                        WelcomeActivity.this.domainList.clear();
                        int index = 0;
                        for (String key : uniqueLines.keySet()) {
                            DomainBean.DataBean bean = uniqueLines.get(key);
                            index++;
                            bean.setName("线路" + index);
                            bean.setId(index);
                            WelcomeActivity.this.domainList.add(bean);
                        }
                        // An empty merged list is not written, so the stored mylines value is
                        // kept.
                        if (WelcomeActivity.this.domainList.size() > 0) {
                            AppPrefs.putString("mylines", JSON.toJSONString(WelcomeActivity.this.domainList));
                        }
                        getAvailableLines(WelcomeActivity.this).clear();
                        WelcomeActivity activity = WelcomeActivity.this;
                        activity.failCount = 0;
                        activity.successCount = 0;
                        activity.buildLineList(true);
                    } else {
                        notifyFallback(WelcomeActivity.this);
                    }
                } else {
                    notifyFallback(WelcomeActivity.this);
                }
            }
        });
    }

    /**
     * Second source, built like initDomainsLine2 but on the third-domains endpoint; its lines are
     * tested as stage 2, and a request error goes to initDomainsLine2.
     */
    private void initDomainsLine3() {
        Map<String, String> params = new HashMap<>();
        params.put("os", "android");
        params.put("v", RedPacketParamsHelper.sign(RedPacketParamsHelper.getTimestamp()));
        SignUtil.genParams(params);
        String paramsLog = "initDomains: Line3 -> " + params;
        HttpClient.getInstance().url(Host.getApi_GetThirdDomainsUrl())
                .post(params)
                .build()
                .enqueue(new JsonCallback<UrlLineBeanThird>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressDialog();
                checkPrimaryLineStatic(WelcomeActivity.this);
            }

            @Override
            public void onResponse(UrlLineBeanThird result) {
                hideProgressDialog();
                if (!result.getContent().isEmpty()) {
                    List<DomainBean.DataBean> list = new ArrayList<>();
                    String content = result.getContent();
                    if (!content.isEmpty()) {
                        String decrypted = AesUtil.decrypt(content);
                        if (!decrypted.isEmpty()) {
                            list.clear();
                            String contentLog = "decrypt: content Line3 -> " + decrypted;
                            List<String> lines = Arrays.asList(decrypted.split("\\R"));
                            for (int i = 0; i < lines.size(); i++) {
                                DomainBean.DataBean bean = new DomainBean.DataBean();
                                bean.setId(i);
                                bean.setName("线路" + (WelcomeActivity.this.lineOffset + i));
                                String url = lines.get(i);
                                try {
                                    String url1 = RedPacketParamsHelper.getAppConfig().getUrl1();
                                    if (url1 != null && !url1.isEmpty() && url1.contains(":")) {
                                        String[] split = url1.split(":");
                                        if (split.length >= 3 && split[2] != null && !split[2].isEmpty()) {
                                            url = lines.get(i) + ":" + split[2];
                                        }
                                    }
                                } catch (Exception e) {
                                    url = lines.get(i);
                                }
                                bean.setUrl(url);
                                list.add(bean);
                            }
                            // Stage 2 makes checkLines move to initDomainsLine2 when none of these
                            // lines answers.
                            testLines(WelcomeActivity.this, list, 0, 2);
                        }
                    }
                }
            }
        });
    }

    /**
     * Closes without a transition animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Loads the config from the DES-encrypted data.txt asset and installs a chat-colour provider
     * for the UI kit; any failure there leaves the config null, which shows a toast, opens host
     * setup and closes. Otherwise stored failed lines are removed from allLines before the probe
     * chain starts.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            String config = DESUtil.decryptDES(IoUtils.readString(getAssets().open("data.txt")),
                    "CHANGEME");
            String configLog = "onCreate: " + JSON.parseObject(config);
            RedPacketParamsHelper.setAppConfig(JSON.parseObject(config, AppData.class));
            // The provider reads the config at call time and returns an empty colour when none is
            // loaded.
            NimUIKit.setAppDataProvider(new AppDataProvider() {
                @Override
                public String getChatColor() {
                    return RedPacketParamsHelper.getAppConfig() != null
                            ? RedPacketParamsHelper.getAppConfig().getChatColor()
                            : "";
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_welcome);
        RedPacketParamsHelper.setWelcomeActive(true);
        if (RedPacketParamsHelper.getAppConfig() == null) {
            ToastHelper.showToast(getApplication(), "应用配置读取失败，请重新设置线路");
            openSetHost();
            finish();
            return;
        }
        // A restored instance gets an empty intent, so notification extras from the original
        // launch are not handled a second time.
        if (bundle != null) {
            setIntent(new Intent());
        }
        // Only the first launch in the process waits 500 ms before navigating.
        if (firstLaunch) {
            enableDelayNavigation();
        }
        String errorUrls = AppPrefs.getErrorUrl();
        List allLines = RedPacketParamsHelper.getAppConfig().allLines;
        int i = 0;
        String errorLog = "checkCur errorList : " + errorUrls + ",dur alllist size: " + (allLines == null ? 0
                : RedPacketParamsHelper.getAppConfig().allLines.size());
        ArrayList list = new ArrayList<>();
        // The stored failure list is JSON written in onStop; an unreadable value is removed from
        // prefs and treated as empty.
        if (errorUrls != null && !errorUrls.isEmpty()) {
            try {
                list = GsonUtil.getInstance().fromJson(errorUrls, ArrayList.class);
            } catch (Exception e) {
                AppPrefs.clearErrorUrl();
                list.clear();
            }
        }
        if (RedPacketParamsHelper.getAppConfig().allLines != null) {
            // removeAll matches by equals, so a stored URL must equal an allLines entry exactly to
            // be dropped. When every system line is dropped, the default-line fallback runs, yet
            // probing below still starts.
            RedPacketParamsHelper.getAppConfig().allLines.removeAll(list);
            if (RedPacketParamsHelper.getAppConfig().allLines.size() == 0) {
                fallbackToDefaultLine();
            }
        }
        String sizeLog = "checkCur alllist size : "
                + (RedPacketParamsHelper.getAppConfig().allLines != null
                ? RedPacketParamsHelper.getAppConfig().allLines.size() : i);
        checkCurrentLines();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RedPacketParamsHelper.setWelcomeActive(false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // While the first-launch delay is active, the pending runnable does the navigation and
        // reads this stored intent, so nothing more happens here.
        if (!delayNavigation) {
            onIntent(3);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timeout while the screen is not in front.
        timeoutHandler.removeMessages(12323);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps at most one timeout queued, and each resume restarts the 15-second
        // count; checkAndNavigate then routes at once if a line was chosen while the screen was
        // away.
        timeoutHandler.removeMessages(12323);
        timeoutHandler.sendEmptyMessageDelayed(12323, 15000L);
        checkAndNavigate();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Nothing is saved, but the bundle passed to onCreate on restore can still be non-null,
        // which triggers the intent reset there.
        bundle.clear();
    }

    /**
     * Persists this session's failed URLs as JSON for the next onCreate, then clears the shared
     * list and any progress dialog; a session with no failures leaves the stored list untouched.
     */
    @Override
    public void onStop() {
        super.onStop();
        List<String> errorUrlList = AppConstant.errorUrlList;
        if (errorUrlList != null && errorUrlList.size() > 0) {
            AppPrefs.saveErrorUrl(GsonUtil.getInstance().toJson(AppConstant.errorUrlList));
        }
        AppConstant.errorUrlList.clear();
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Retries selection from the config's ourWebUrl without fallback mode, so its race ends in
     * useFallbackUrl if nothing answers.
     */
    public void loadOurWebLines() {
        resetAndLoadLines("" + RedPacketParamsHelper.getAppConfig().getOurWebUrl(), false);
    }

}
