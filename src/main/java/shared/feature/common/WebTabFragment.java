/*
 * A discover tab that shows a WebView on its "url" argument and reacts to tab events from the
 * process-wide poster. The fragment registers in onCreate and unregisters in onDestroy, so it
 * receives events for its whole lifetime. onEvent acts only while the view exists and the fragment
 * is added and not hidden, so when several tabs share the poster, only the shown one moves. The
 * poster delivers on the main thread, which is where the WebView calls run.
 */
package shared.feature.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.norvarex.dingdatacontact.ExploreContentFragment;

import rT8x3NZTChpGQt5fx6P9.tFIf4kjtU8CGpxEwtvW4.Q9M6OXwhMP8eG1EPMHIk.u682du9368u68f6u9c66u5cd1u4fe6u8ae3u9d25u77deu94e9;

/**
 * One discover tab: a WebView on the "url" argument. While it is the shown tab it answers the
 * back, home and refresh events ExploreContentFragment posts.
 */
public class WebTabFragment extends Fragment implements u682du9368u68f6u9c66u5cd1u4fe6u8ae3u9d25u77deu94e9.Subscriber {

    private WebView webView;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        u682du9368u68f6u9c66u5cd1u4fe6u8ae3u9d25u77deu94e9.賣燢黦镐悭哣囿鈧峘().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The url is kept in a field so the home action can reload the first page. Missing
        // arguments leave it null, and then nothing is loaded and home does nothing.
        url = getArguments() == null ? null : getArguments().getString("url");
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this tab, so back can return to the previous page.
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        u682du9368u68f6u9c66u5cd1u4fe6u8ae3u9d25u77deu94e9.賣燢黦镐悭哣囿鈧峘().unregister(this);
    }

    @Override
    public void onEvent(Object event) {
        // Events of other types are ignored. So are events before onCreateView has built the view,
        // events after detach, and events while this tab is hidden.
        if (!(event instanceof ExploreContentFragment.TabIndex) || webView == null || !isAdded() || isHidden()) {
            return;
        }
        switch (((ExploreContentFragment.TabIndex) event).getIndex()) {
            case ExploreContentFragment.ACTION_BACK:
                // With no history, back does nothing rather than leaving the tab.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case ExploreContentFragment.ACTION_HOME:
                // Home returns to the start url, not to whatever page the user has navigated to.
                if (url != null) {
                    webView.loadUrl(url);
                }
                break;
            case ExploreContentFragment.ACTION_REFRESH:
                webView.reload();
                break;
        }
    }
}
