/*
 * Shows a web page inside the app. init reads a title and a URL from the launching intent, puts
 * the title in the bar that BaseBackActivity supplies, and loadUrl sets up the WebView and starts
 * loading. A loading dialog opens before the load and PageClient.onPageFinished closes it, so
 * these two calls bracket every page load. PageClient keeps navigation inside the WebView, except
 * links starting with "tel", which go to the system as ACTION_VIEW intents.
 */
package com.telnolia.zqt_driver._activity._web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._base.BaseBackActivity;

public class WebActivity extends  BaseBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // BaseActivity.onCreate calls this after setContentView, so the title view and the WebView
        // already exist here. Callers must put the extras under the keys "title" and "url".
        Intent intent=getIntent();
        String title=intent.getStringExtra("title");
        String url=intent.getStringExtra("url");
        setTitleText(title);
        loadUrl(url);
    }

    @SuppressWarnings("deprecation")
    private void loadUrl(String url) {
        // The dialog cannot be cancelled (see BaseActivity), so it stays until the first
        // onPageFinished call.
        showLoading("正在加载");
        WebView webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();

        //允许js代码
        settings.setJavaScriptEnabled(true);

        //滚动条显示在内容之外,隐藏横向滚动条
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);

        //设置是否允许webview使用缩放的功能
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // The value 70 is a percentage; together with overview mode and wide viewport below, it
        // decides how a page first fits the screen.
        webView.setInitialScale(70);
        webView.setHorizontalScrollbarOverlay(true);

        //提高网页渲染的优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //取消WebView中滚动或拖动到顶部、底部时的阴影
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //排版使用单列方式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置自适应屏幕，两者合用
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小

        // 设置默认字符编码.
        settings.setDefaultTextEncodingName("UTF-8");

        // The client is set before loadUrl, so the first load and every later link click pass
        // through PageClient.
        webView.setWebViewClient(new PageClient());
        webView.loadUrl(url);
    }

    private class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The check is a prefix match after trimming, so "tel:" links go to whatever app the
            // system picks and every other URL loads in this same WebView. Returning true in both
            // branches tells the WebView that the override handled the URL itself.
            if (url.trim().startsWith("tel")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));//url为要拨打的电话号码
                startActivity(intent);
            } else {
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This runs for every finished page, including pages loaded from links. hideLoading
            // does nothing when the dialog is already gone.
            hideLoading();

        }

    }
}
