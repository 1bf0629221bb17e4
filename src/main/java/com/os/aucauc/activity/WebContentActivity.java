/*
 * Full-screen web page viewer whose URL arrives as an intent extra and is loaded into a
 * JavaScript-enabled WebView once the layout is bound. When each page finishes loading, the title
 * bar shows either the URL's title= query value or the page's own title. Links containing pid= are
 * not loaded; they open an auction detail screen instead. The title-bar back button and the
 * hardware back key both step back through WebView history before leaving, and the screen closes
 * itself on login-success and re-login events from the shared event bus.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.application.BDApplication;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.enums.AuctionType;
import com.os.aucauc.pojo.TipsReLoginEvent;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.widget.TitleView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class WebContentActivity extends BaseActivity {

  private static final String EXTRA_URL = "extra_url";

  /**
   * Assigned by ButterKnife.bind in onCreate, so it is null before that call.
   */
  @Bind(R.id.at_web_content_webview) WebView mWebView;

  @Bind(R.id.at_web_content_title) TitleView mTitle;

  /**
   * Looked up from the title view's root because the back button lives inside the title widget's
   * layout.
   */
  private View mBackBtn;

  public static Intent getStartIntent(Context context, String url) {
    Intent intent = new Intent(context, WebContentActivity.class);
    intent.putExtra(EXTRA_URL, url);
    return intent;
  }

  /**
   * Same intent as getStartIntent, but started at once from the given context.
   */
  public static void startWithUrl(@NonNull Context context, @NonNull String url) {

    context.startActivity(new Intent(context, WebContentActivity.class)
        .putExtra(WebContentActivity.EXTRA_URL, url));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final String url = getIntent().getStringExtra(EXTRA_URL);

    setContentView(R.layout.activity_web_content);
    ButterKnife.bind(this);

    mBackBtn = mTitle.getRootView().findViewById(R.id.title_back_btn);

    // Registration is paired with the callback handed to beforeOnDestroy, so the subscriber
    // methods below stop receiving events once the screen is torn down.
    Bus bus = BusProvider.getDefault();
    bus.register(this);
    beforeOnDestroy(() -> {
      bus.unregister(this);
    });

    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.getSettings().setFixedFontFamily("");

    WebSettings settings = mWebView.getSettings();
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    // Runs after every finished page, including in-page navigations, so the title is refreshed
    // each time.
    mWebView.setWebViewClient(new CustomWebViewClient(
            () -> mTitle.setTitle(url.contains("title=")?getUrlTitle(url):mWebView.getTitle())
    ));
    mWebView.setWebChromeClient(new WebChromeClient());

    mWebView.loadUrl(url);
    // Returning true consumes every long press, so the WebView's default long-press handling never
    // runs.
    mWebView.setOnLongClickListener(v -> true);

    mBackBtn.setOnClickListener(v -> {
      if (mWebView.canGoBack()) {
        mWebView.goBack();
      } else {
        // Pages opened with a title= parameter get a wsClose() call into their script before the
        // activity finishes.
        if (url.contains("title=")){
          mWebView.loadUrl("javascript:wsClose()");
        }
        finish();
      }
    });
  }

  /**
   * Takes the part after the first '?', splits it on '&' and keeps the value of the last parameter
   * containing title=; e.g. "p?a=1&title=Sale" gives "Sale". The -1 limit keeps a trailing empty
   * piece, so a bare "title=" yields an empty title. The default is returned when no parameter
   * contains title=.
   */
  private String getUrlTitle(String url) {
    String title = "专题";
    String[] param = url.split("\\?")[1].split("\\&");
    for (int i = 0; i < param.length; i++) {
      if (param[i].contains("title=")){
        title = param[i].split("\\=", -1)[1];
      }
    }
    return title;
  }

  /**
   * The hardware back key mirrors the title button: it navigates WebView history while possible
   * and otherwise falls through to the default handling.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
      mWebView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private static void dealUrlRedirect(String url) {
    // The pid is the value of the pid= parameter, e.g. "detail?a=1&pid=42&t=2" gives 42.
    String[] uri = url.split("pid=");
    if (uri.length > 1) {
      long pid = Long.parseLong(uri[1].split("&")[0]);
      Intent startIntent =
          BaseAuctionDetailActivity.getStartIntent(BDApplication.getApplication(), pid,
              AuctionType.Rebate);
      // The intent is started from the application context rather than an activity, which Android
      // requires to carry FLAG_ACTIVITY_NEW_TASK.
      startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      BDApplication.getApplication().startActivity(startIntent);
    }
  }

  @Subscribe public void onUserLoginSuccess(UserInfoBo.UserLoginSuccessEvent event) {
    finish();
  }

  @Subscribe public void onReLoginEvent(TipsReLoginEvent tipsReLoginEvent) {
    finish();
  }

  /**
   * Static nested class, so it holds no implicit reference to the activity; it only reaches the
   * activity through the runnable it is given.
   */
  private static class CustomWebViewClient extends WebViewClient {

    public Runnable onPageFinishAction;

    private CustomWebViewClient(Runnable onPageFinishAction) {
      this.onPageFinishAction = onPageFinishAction;
    }

    @Override public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      if (onPageFinishAction != null) {
        onPageFinishAction.run();
      }
    }

    /**
     * Returning true stops the WebView from loading a pid= URL itself and sends it to the auction
     * detail screen; any other URL loads normally.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (!url.contains("pid=")) {
        return false;
      } else {
        WebContentActivity.dealUrlRedirect(url);
        return true;
      }
    }
  }
}
