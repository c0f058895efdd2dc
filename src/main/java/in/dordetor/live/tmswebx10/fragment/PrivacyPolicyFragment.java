/*
 * Shows a web page in a WebView, taking its address from the fragment argument WebPageURL. Once
 * the activity is created, it hides the toolbar, finds the WebView and starts loading. Each page
 * start shows the shared progress dialog and each page finish cancels it. Back presses step back
 * through the WebView history and pass to the activity once no history is left.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.util.CommonMethods;

public class PrivacyPolicyFragment extends Fragment {
    public View view;

    public WebView mWebView;
    /**
     * This stays empty unless the arguments carry WebPageURL.
     */
    public String mWeburl = "";

    public PrivacyPolicyFragment() {
    }

    private void init() {
        mWebView = (WebView) view.findViewById(R.id.wv_custom);
        // This must run after onCreateView has set view, because mWebView is looked up from it.
        startWebView(mWeburl);
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
    }

    private void showProgressDialog() {
        if (getActivity() != null) {
            // Cancelling first keeps only one dialog open when onPageStarted fires again before
            // onPageFinished.
            cancelProgressDialog();
            CommonMethods.showProgressDialog(getActivity());
        }
    }

    private void cancelProgressDialog() {
        CommonMethods.cancelProgressDialog();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments are read before init runs, so startWebView gets the argument URL instead
        // of the empty default.
        if (bundle != null && bundle.containsKey("WebPageURL")) {
            mWeburl = bundle.getString("WebPageURL");
        }
        setToolBar();
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void startWebView(String url) {
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN acts, so one back press moves one step. Other back key actions,
                // the back key-up included, are consumed here.
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return keyCode == KeyEvent.KEYCODE_BACK;
                // When the history is empty, the back press goes to the activity. Either way, true
                // marks the key as handled.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        getActivity().onBackPressed();
                    }
                    return true;
                }
                // Any other key is left for the WebView to handle.
                return false;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Every link is loaded inside this WebView and true is returned, so navigation
                    // never moves to an outside browser. A load failure is only printed.
                    view.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This pairs with showProgressDialog in onPageStarted, so the dialog lasts only
                // while a page loads.
                cancelProgressDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog();
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport fits the page width to the screen, and
        // built-in zoom lets the user pinch to zoom.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.loadUrl(url);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_privacy_policy, container, false);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // The root consumes every touch that reaches it, so touches do not pass through to
                // views beneath this fragment.
                return true;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a visit to this screen under a fixed name each time the fragment resumes.
        CommonMethods.RecordScreen(getActivity(),"Privacy policy screen");
    }
}
