/*
 * Shows a tab bar of web pages whose addresses come from a discovery request, and when that
 * request fails, probes alternate server lines until one answers and then repeats the request.
 * onCreateView binds the views and listeners, resets urlIndex and calls loadDiscoverTabs. Its
 * success callback builds one WebTabFragment per entry and buttons for named entries, then shows
 * the first. Its error callback shows the error line and calls checkErrorUrls, which probes the
 * candidate at urlIndex and hands later failures to checkServerLine. The first line that answers
 * becomes the base URL and triggers loadDiscoverTabs again, so urlIndex is shared across every
 * step of a sweep.
 */
package com.norvarex.dingdatacontact;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norvarex.dingdatacontact.Entity.DiscoverBean;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.rest.Host;
import com.netease.nim.uikit.rest.JsonCallback;
import com.netease.nim.uikit.rest.SignUtil;
import com.netease.nim.uikit.rest.entity.BaseBean;
import com.netease.nim.uikit.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pD7GXktYwQWudmcqEGpb.MtwefqV2rzNRZvwDdRn2.Q9M6OXwhMP8eG1EPMHIk.u52f4u8ee7u5ba6u8df4u8a43u96ecu8458;
import pD7GXktYwQWudmcqEGpb.pD7GXktYwQWudmcqEGpb.u7b7eu73deu5828u8eeeu8b13u570au9844u7b10u5284u7a02u92ca;

import rT8x3NZTChpGQt5fx6P9.tFIf4kjtU8CGpxEwtvW4.Q9M6OXwhMP8eG1EPMHIk.u682du9368u68f6u9c66u5cd1u4fe6u8ae3u9d25u77deu94e9;

import app.prefs.AppPrefs;
import app.bootstrap.core.RedPacketParamsHelper;
import shared.feature.common.WebTabFragment;

import tFIf4kjtU8CGpxEwtvW4.ldlc1Q4WqyFQ2nndlleC.Q9M6OXwhMP8eG1EPMHIk.Q9M6OXwhMP8eG1EPMHIk.tFIf4kjtU8CGpxEwtvW4.u7c61u9888u6d44;
import tFIf4kjtU8CGpxEwtvW4.ldlc1Q4WqyFQ2nndlleC.Q9M6OXwhMP8eG1EPMHIk.Q9M6OXwhMP8eG1EPMHIk.u7a6du97a4u7c7cu6823u7ab1u97b3u6722;

public class ExploreContentFragment extends Fragment {

    private RadioGroup tabGroup;
    /**
     * Indexed like the response entries: position i holds the WebTabFragment for entry i. Cleared
     * and refilled on each successful load that returns entries.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The fragment most recently passed through switchFragment; the next switch hands it to the
     * transaction before the new target.
     */
    private Fragment currentFragment;
    /**
     * Holds only buttons for entries with a name, in entry order; its first element is clicked to
     * choose the starting tab.
     */
    private List<RadioButton> tabButtons = new ArrayList<>();
    private ImageView backButton;
    private ImageView homeButton;
    private ImageView refreshButton;
    private TextView errorView;
    /**
     * Position in urlList of the next line to probe. Every line tried, answering or not, moves it
     * on, so one sweep tries each line once; a new view starts a new sweep from zero.
     */
    private int urlIndex = 0;
    /**
     * Candidate server lines for the current sweep, read by position through urlIndex in
     * checkErrorUrls and checkServerLine.
     */
    private List<String> urlList = new ArrayList<>();

    @Override
    @u7b7eu73deu5828u8eeeu8b13u570au9844u7b10u5284u7a02u92ca
    public View onCreateView(LayoutInflater inflater, @u7b7eu73deu5828u8eeeu8b13u570au9844u7b10u5284u7a02u92ca ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_explore, container, false);
        initViews(v);
        initListeners();
        // The fragment instance can outlive its view, so urlIndex may still hold a value from an
        // earlier sweep; resetting it before loading lets a failing load start at the first
        // candidate.
        urlIndex = 0;
        loadDiscoverTabs();
        return v;
    }

    @Override
    public void onStop() {
        super.onStop();
        // DialogMaker is queried statically, so the dialog is shared state; dismissing it on stop
        // keeps a probe still in flight from leaving it on screen.
        if (DialogMaker.isShowing()) {
            DialogMaker.dismissProgressDialog();
        }
    }

    private void initViews(View v) {
        backButton = v.findViewById(R.id.wBack);
        tabGroup = v.findViewById(R.id.explore_tab);
        homeButton = v.findViewById(R.id.wHome);
        refreshButton = v.findViewById(R.id.wRefresh);
        errorView = v.findViewById(R.id.tvError);
    }

    private void initListeners() {
        homeButton.setOnClickListener(this::onHomeClick);
        backButton.setOnClickListener(this::onBackClick);
        refreshButton.setOnClickListener(this::onRefreshClick);

    }

    private void loadDiscoverTabs() {
        // Also reached from network callbacks, which can arrive after the fragment is detached;
        // the guard stops the request and its callbacks from touching views or the activity then.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        Map map = new HashMap<>();
        map.put("os", "android");
        map.put("v", RedPacketParamsHelper.sign(RedPacketParamsHelper.getTimestamp()));
        // genParams is called after both entries are in place, so it receives the complete
        // parameter map.
        SignUtil.genParams(map);
        ((u7c61u9888u6d44) u7a6du97a4u7c7cu6823u7ab1u97b3u6722.俥缴喀谾赺乆縧蘹().傥蠣加箌诈攸帋巜籚议酽(Host.getApi_Tansuo()))
                .穭鞤籼栣窱鞳朢(map)
                .礸殎埇兖跚憧奮溴櫦誄裊()
                .圉膼喽(new JsonCallback<DiscoverBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // The callback is not assumed to run on the main thread, so view changes
                        // below go through runOnUiThread.
                        if (!isAdded() || getActivity() == null) return;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                errorView.setVisibility(View.VISIBLE);
                                // The error line stays visible while other lines are probed; a
                                // later successful load hides it.
                                checkErrorUrls();
                            }
                        });
                    }

                    @Override
                    public void onResponse(DiscoverBean response) {

                        try {
                            if (!isAdded() || getActivity() == null) return;

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (DialogMaker.isShowing()) {
                                        DialogMaker.dismissProgressDialog();
                                    }
                                    errorView.setVisibility(View.GONE);
                                }
                            });

                            // A null or empty entry list leaves the existing tabs, fragments and
                            // current page as they were.
                            if (response.getData() != null && response.getData().size() > 0) {
                                // 清空现有数据
                                fragments.clear();
                                tabButtons.clear();
                                tabGroup.removeAllViews(); // 确保移除所有旧标签

                                int totalTabs = response.getData().size();

                                // 创建Fragment
                                for (int i = 0; i < totalTabs; i++) {
                                    Fragment webTabFragment = new WebTabFragment();
                                    Bundle args = new Bundle();
                                    args.putString("url", response.getData().get(i).getUrl());
                                    webTabFragment.setArguments(args);
                                    fragments.add(webTabFragment);


                                    // 创建Tab按钮

                                    if (i == totalTabs - 1) {
                                        for (int j = 0; j < totalTabs; j++) {
                                            // The lambda needs an effectively final copy of j, so
                                            // each button keeps the entry index it was built for.
                                            int k = j;
                                            // An entry with an empty name gets a fragment but no
                                            // button. When that happens, button positions and
                                            // fragment positions no longer match. For example,
                                            // with names ["A", "", "C"], tabButtons holds 2
                                            // buttons while fragments holds 3. If entry 0 has no
                                            // name, tabButtons.get(0) opens a later fragment,
                                            // so the first button is clicked rather than
                                            // fragment 0 shown.
                                            if (!TextUtils.isEmpty(response.getData().get(j).getName())) {
                                                // createTabButton receives the entry count and entry
                                                // index, not the button count, so background choice
                                                // follows entry positions even when some entries are
                                                // skipped.
                                                createTabButton(totalTabs, j, response.getData().get(j).getName())
                                                        .setOnClickListener((v) -> onTabClick(k, v));
                                            }
                                        }
                                        // 显示第一个按钮及其Fragment；没有按钮时显示第一个Fragment
                                        if (tabButtons.isEmpty()) {
                                            // When no entry has a name, no button exists to click,
                                            // so fragment 0 is shown directly.
                                            switchFragment(fragments.get(0));
                                        } else {
                                            // performClick on a RadioButton checks it and runs its
                                            // listener, so the first button becomes selected and
                                            // its fragment is shown in one step.
                                            tabButtons.get(0).performClick();
                                        }


                                    }

                                }


                            }
                        } catch (Exception e) {
                            // A failure while rebuilding can leave the tab bar partially built, so
                            // the error line is shown.
                            e.printStackTrace();
                            // Guarded separately because the failure may come from getActivity
                            // returning null earlier in the block.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> errorView.setVisibility(View.VISIBLE));
                            }
                        }
                    }
                });
    }


    /**
     * Builds one styled button, appends it to tabButtons and to tabGroup, and returns it so the
     * caller can attach the click listener. With 2 entries the buttons get the left and right
     * backgrounds, with 3 entries left, center and right, and with 1 or 4 and more entries every
     * button gets center_only.
     */
    private RadioButton createTabButton(int totalTabs, int index, String text) {
        RadioButton button = new RadioButton(getActivity());
        // Removing the button drawable leaves only the text and background, so the button reads as
        // a segment of the tab bar.
        button.setButtonDrawable(null);
        button.setGravity(Gravity.CENTER);
        // 设置选中状态颜色
        ColorStateList colorStateList = getResources().getColorStateList(R.color.selector_explore_txt);
        button.setTextColor(colorStateList);
        button.setText(text);
        // The single-argument setTextSize takes scaled pixels, so the size follows the user's font
        // scale.
        button.setTextSize(12);
        if (totalTabs == 2) {
            switch (index) {
                case 0:
                    button.setBackgroundResource(R.drawable.selector_explore_left); // 第一个按钮背景
                    break;
                case 1:
                    button.setBackgroundResource(R.drawable.selector_explore_right); // 最后一个按钮背景
                    break;
            }
        } else if (totalTabs == 3) {
            switch (index) {
                case 0:
                    button.setBackgroundResource(R.drawable.selector_explore_left); // 第一个按钮背景
                    break;
                case 1:
                    button.setBackgroundResource(R.drawable.selector_explore_center); // 中间按钮背景
                    break;
                case 2:
                    button.setBackgroundResource(R.drawable.selector_explore_right); // 最后一个按钮背景
                    break;
            }
        } else {
            button.setBackgroundResource(R.drawable.selector_explore_center_only); // 其他数量统一使用居中背景
        }
        // Each button takes one third of the group, or an equal share when there are more than
        // three tabs. Weights do not need the group to be laid out yet.
        tabGroup.setWeightSum(Math.max(3, totalTabs));
        // Zero width with weight 1 lets the weight sum decide each button's share. With 2 tabs the
        // sum is 3, so each takes a third and the last third of the group stays empty; with 5 tabs
        // each takes a fifth.
        ViewGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        tabButtons.add(button);
        tabGroup.addView(button, layoutParams);
        return button;
    }

    private void switchFragment(Fragment targetFragment) {
        // Skips the switch when detached or when there is no target. currentFragment then stays as
        // it was. The tabs are this fragment's own children, so they go into its child manager.
        if (!isAdded() || getChildFragmentManager() == null || targetFragment == null) return;

        FragmentManager fragmentManager = getChildFragmentManager();
        u52f4u8ee7u5ba6u8df4u8a43u96ecu8458 transaction = fragmentManager.呉袙踤();

        // 根据目标Fragment是否已添加分别处理
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.鰓櫴獠耻菁(currentFragment);
            }
            transaction.賣燢黦镐悭哣囿鈧峘(R.id.explore_fragment_content, targetFragment).揚悚礕哲受堛纈候箢捨黗();
        } else {
            if (currentFragment != null) {
                transaction.鰓櫴獠耻菁(currentFragment);
            }
            transaction.垥嫰纣婢闗匏饀収錬鑫(targetFragment).揚悚礕哲受堛纈候箢捨黗();
        }
        // Updated only after the commit call, so a skipped switch never changes which fragment
        // counts as current.
        currentFragment = targetFragment;
    }

    private void onTabClick(int i, View v) {
        // i is the entry index captured when the button was built, so it indexes fragments rather
        // than tabButtons.
        switchFragment(fragments.get(i));
    }

    /**
     * Home, back and refresh post a TabIndex carrying ACTION_HOME, ACTION_BACK or ACTION_REFRESH
     * respectively.
     */
    private void onHomeClick(View v) {
        u682du9368u68f6u9c66u5cd1u4fe6u8ae3u9d25u77deu94e9.賣燢黦镐悭哣囿鈧峘().赹茌躑謞憡萹煛辪髋琵檮(new TabIndex(ACTION_HOME));
    }

    private void onBackClick(View v) {
        u682du9368u68f6u9c66u5cd1u4fe6u8ae3u9d25u77deu94e9.賣燢黦镐悭哣囿鈧峘().赹茌躑謞憡萹煛辪髋琵檮(new TabIndex(ACTION_BACK));

    }

    private void onRefreshClick(View v) {
        u682du9368u68f6u9c66u5cd1u4fe6u8ae3u9d25u77deu94e9.賣燢黦镐悭哣囿鈧峘().赹茌躑謞憡萹煛辪髋琵檮(new TabIndex(ACTION_REFRESH));
    }

    /**
     * These values are what TabIndex carries from the home, back and refresh handlers.
     */
    public static final int ACTION_BACK = 0;
    public static final int ACTION_HOME = 1;
    public static final int ACTION_REFRESH = 2;


    public void onCurrent() {
    }

    /**
     * As a non-static inner class, each TabIndex keeps a reference to the fragment instance that
     * created it.
     */
    public class TabIndex {
        public int index;

        public TabIndex(int index) {
            this.index = index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    private void checkErrorUrls() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // Stored failures are read as a JSON array string; a null or empty value means nothing is
        // excluded.
        String errorUrls = AppPrefs.getErrorUrl();
        // Without the app config or its line list there is nothing to probe, so the message is
        // shown and no request is made.
        if (RedPacketParamsHelper.getAppConfig() == null || RedPacketParamsHelper.getAppConfig().allLines == null) {
            Toast.makeText(getActivity(), "当前网络服务较差,请联系客服更换线路稍后试试", Toast.LENGTH_SHORT).show();
            return;
        }
        String logMsg = "wallet errorList : " + errorUrls + ",dur alllist size: " + RedPacketParamsHelper.getAppConfig().allLines.size();
        ArrayList list = new ArrayList();
        if (errorUrls != null && !errorUrls.isEmpty()) {
            // Gson fills a raw ArrayList, so removeAll below compares the parsed elements with the
            // configured line strings by equals.
            list = GsonUtil.getInstance().fromJson(errorUrls, ArrayList.class);
        }

        // Candidate order follows allLines. urlIndex picks the next one to probe. The list is built
        // only when a sweep starts: saving a line that answers clears the stored failures, and a
        // list rebuilt after that would shift under urlIndex.
        if (urlIndex == 0) {
            urlList.clear();
            if (RedPacketParamsHelper.getAppConfig().allLines != null) {
                urlList.addAll(RedPacketParamsHelper.getAppConfig().allLines);
                // For example, with allLines [a, b, c] and stored failures ["b"], urlList becomes
                // [a, c] and the first probe targets a.
                urlList.removeAll(list);
            }
        }

        String allUrlLog = "wallet allUrlList : " + urlList;
        // An exhausted sweep probes nothing. With urlList [a, c], a answers and urlIndex becomes
        // 1; if the reload fails, c is probed and urlIndex becomes 2; a further failure finds 2
        // not below 2 and shows the message.
        if (urlList.size() > 0 && urlList.size() > urlIndex) {

            // The isShowing check keeps a second dialog from opening when a probe is already
            // showing one.
            if (!DialogMaker.isShowing()) {
                DialogMaker.showProgressDialog(getActivity(), "检查服务器");
            }

            String url = urlList.get(urlIndex);
            String firstUrl = "wallet firstUrl : " + url;

            // The line is probed through its "/api" path; any response that reaches onResponse
            // counts as the line answering, since its content is never inspected.
            u7a6du97a4u7c7cu6823u7ab1u97b3u6722.俥缴喀谾赺乆縧蘹().傥蠣加箌诈攸帋巜籚议酽(url + "/api").礸殎埇兖跚憧奮溴櫦誄裊().栭鍨棶鱦峑俦諣鴥矞铩(2000L).郞湐煇蠩鬃剷蔁亮烋計閨(2000L).圉膼喽(new JsonCallback<BaseBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // 记录错误域名
                    urlIndex++;
                    // urlIndex has already moved past this line, so the next candidate is read at
                    // the new index; checkServerLine then repeats this failover for each later
                    // line.
                    AppConstant.errorUrlList.add(url);


                    // 尝试下一个域名
                    if (urlIndex < urlList.size()) {
                        String nextUrl = urlList.get(urlIndex);
                        checkServerLine(nextUrl);
                    } else {
                        // 所有域名都失败
                        DialogMaker.dismissProgressDialog();
                        // The dialog is dismissed even when detached; only the message needs an
                        // attached activity.
                        if (isAdded() && getActivity() != null) {
                            Toast.makeText(getActivity(), "当前网络服务较差,请联系客服更换线路稍后试试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onResponse(BaseBean response) {
                    // The first line that responds becomes the base URL and is saved. Reloading
                    // the tabs then uses it; should that fail, the next line is probed.
                    urlIndex++;
                    // This branch leaves the dialog up; the reload's success callback dismisses
                    // it, and if the reload fails the next probe reuses it because showing is
                    // guarded by isShowing.
                    Host.setBaseUrl(url);
                    AppPrefs.saveLoginedDomain(url);

                    loadDiscoverTabs();

                }
            });
        } else {
            Toast.makeText(getActivity(), "当前网络服务较差,请联系客服更换线路稍后试试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Probes one candidate and, on failure, calls itself for the next, so the sweep runs one
     * request at a time and stops when urlIndex reaches urlList.size() or a line answers.
     */
    private void checkServerLine(String url) {
        if (!isAdded() || getActivity() == null) return;

        String lineLog = "wallet checkNextLine checkNewLineIndex : " + urlIndex + ",nextUrl: " + url + " ,total line: " + urlList.size();
        String fastUrl = url;
        if (fastUrl.startsWith("http://")) {
            fastUrl = fastUrl.replace("http://", "");
        }

        // Reached again on each step of the chain, so the isShowing check keeps one dialog for the
        // whole sweep.
        if (!DialogMaker.isShowing()) {
            DialogMaker.showProgressDialog(getActivity(), "检查服务器");
        }


        u7a6du97a4u7c7cu6823u7ab1u97b3u6722.俥缴喀谾赺乆縧蘹().傥蠣加箌诈攸帋巜籚议酽(url + "/api").礸殎埇兖跚憧奮溴櫦誄裊().栭鍨棶鱦峑俦諣鴥矞铩(2000L).郞湐煇蠩鬃剷蔁亮烋計閨(2000L).圉膼喽(new JsonCallback<BaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                String systemLog = "checkSystemLine onError: " + url;

                // 记录错误域名
                AppConstant.errorUrlList.add(url);

                // 尝试下一个域名
                urlIndex++;
                // For example, with urlList [a, c, d] and a failing at index 0, c is probed at
                // index 1; if c fails too, d is probed at index 2, and a failure there ends the
                // chain with the message.
                if (urlIndex < urlList.size()) {
                    String nextUrl = urlList.get(urlIndex);
                    checkServerLine(nextUrl);
                } else {
                    // 所有域名都失败
                    DialogMaker.dismissProgressDialog();
                    // The dialog is dismissed before this guard so it closes even when the
                    // fragment has been detached.
                    if (!isAdded() || getActivity() == null) return;
                    Toast.makeText(getActivity(), "当前网络服务较差,请联系客服更换线路稍后试试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(BaseBean response) {
                // When detached, the method returns before urlIndex, the base URL or the saved
                // domain change, so an answering line is not recorded.
                if (!isAdded() || getActivity() == null) return;

                DialogMaker.dismissProgressDialog();
                String responseLog = "checkSystemLine onResponse sysUrl: " + url + ",fastUrl: " + url;
                // Advancing past the answering line means that if the reload still fails, the next
                // sweep step probes the following candidate instead of this one again.
                urlIndex++;
                Host.setBaseUrl(url);

                // 保存成功域名
                AppPrefs.saveLoginedDomain(url);
                String saveLog = "checkSystemLine saveLastLoginDomain fastUrl: " + url;

                loadDiscoverTabs();

            }
        });
    }

}
