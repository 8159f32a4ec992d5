/*
 * Checks the update dialog fed by a live base request, and the two consent dialogs, under
 * Robolectric. fetchBase runs MainPresenter.getBase against the backend rule's server and waits
 * for a view callback. showUpdate builds an UpdateDialog on that result, and its link callback
 * hands the URL to AppMarketUtils.updateRight with the store flag set. Every listener appends its
 * callback name to calls, so the tests assert which callbacks ran and in what order, alongside the
 * intents the host AboutActivity started. links finds the clickable spans of a dialog text and
 * checks that they cover the expected words before the tests click them.
 */
package com.velmetia.mimaxiangce;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velmetia.mimaxiangce.dialog.TreatyDialog;
import com.velmetia.mimaxiangce.dialog.UpdateDialog;
import com.velmetia.mimaxiangce.dialog.YinsiDialog;
import com.velmetia.mimaxiangce.mvp.model.AppBaseModel;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.mvp.presenter.MainPresenter;
import com.velmetia.mimaxiangce.mvp.view.MainView;
import com.velmetia.mimaxiangce.util.AppMarketUtils;
import com.velmetia.mimaxiangce.views.activity.AboutActivity;
import com.velmetia.mimaxiangce.views.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update check with UpdateDialog and AppMarketUtils; the consent dialogs. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndConsentTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();
    private Activity host;
    /**
     * Callback names in the order the listeners ran; fetchBase also puts error messages here,
     * prefixed with error.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // A new AboutActivity per test hosts each dialog, and its shadow records the intents the
        // dialog buttons start.
        host = TestSupport.startScreen(AboutActivity.class, null);
    }

    @Test
    public void updateCheckShowsTheNewVersionAndOpensItsLink() {
        // The base reply will carry version 2.3.0 with forceUp false, which the title, the content
        // and a visible close button reflect.
        backend.server.setLatestVersion("2.3.0", false);
        UpdateDialog dialog = showUpdate(fetchBase());
        assertEquals("发现新版本 2.3.0", text(dialog, R.id.titleTextView));
        assertTrue(text(dialog, R.id.contentTextView).contains("升级到 2.3.0"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.closeImageView).getVisibility());

        dialog.findViewById(R.id.greeaBtn).performClick();    // no vivo store here: the link opens
        Intent opened = shadowOf(host).getNextStartedActivity();
        // The opened link is the server's /download address, the linkUrl the base reply builds
        // from baseUrl.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(backend.server.baseUrl() + "/download"), opened.getData());

        // Close reports cancel exactly once and dismisses the dialog.
        dialog.findViewById(R.id.closeImageView).performClick();
        assertEquals(Arrays.asList("cancel"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateHidesCloseAndPrefersTheChannelStore() {
        backend.server.setLatestVersion("3.0.0", true);
        AppBaseModel.ResultBean base = fetchBase();
        UpdateDialog dialog = showUpdate(base);
        assertEquals(View.GONE, dialog.findViewById(R.id.closeImageView).getVisibility());

        Intent market = new Intent("android.intent.action.VIEW")
                .setData(Uri.parse("market://details?id=" + host.getPackageName()))
                .setPackage(AppMarketUtils.PACKAGE_VIVO_MARKET);
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = AppMarketUtils.PACKAGE_VIVO_MARKET;
        store.activityInfo.name = "StoreActivity";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(market, store);
        dialog.findViewById(R.id.greeaBtn).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(market.getData(), opened.getData());
        assertEquals(AppMarketUtils.PACKAGE_VIVO_MARKET, opened.getPackage());

        // without the store flag the link opens directly; no link at all gives a tip
        String link = base.getVersionInfoVo().getLinkUrl();
        // The mkvivo channel stays the same as in the forced-update click above, so only the store
        // flag differs.
        AppMarketUtils.updateRight(host, "mkvivo", link, "NO");
        assertEquals(Uri.parse(link), shadowOf(host).getNextStartedActivity().getData());
        AppMarketUtils.updateRight(host, "mkvivo", "", "NO");
        assertEquals("暂无更新渠道", TestSupport.lastToast());
    }

    @Test
    public void yinsiDialogLinksOpenTheAssetPages() throws Exception {
        YinsiDialog dialog = new YinsiDialog(host, new YinsiDialog.YinsiInterfaces() {
            @Override public void agree() { calls.add("agree"); }
            @Override public void close() { calls.add("close"); }
        });
        dialog.show();
        ClickableSpan[] links = links(dialog.findViewById(R.id.tv_yinsi), "《用户协议》", "《隐私政策》");
        // Each row pairs the asset URL a span must open with the page title, in the same order as
        // the sorted spans.
        String[][] pages = {{"file:///android_asset/network.html", "用户协议"}, {"file:///android_asset/privacy.html", "隐私政策"}};
        for (int i = 0; i < 2; i++) {
            // A span click is expected to start WebViewActivity with the asset URL in the url
            // extra; the followed page must show the title and load that URL in its WebView.
            links[i].onClick(dialog.findViewById(R.id.tv_yinsi));
            Intent intent = TestSupport.nextStartedScreen();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(pages[i][0], intent.getStringExtra("url"));
            WebViewActivity page = TestSupport.follow(intent);
            assertEquals(pages[i][1], ((TextView) page.findViewById(R.id.titleTextView)).getText().toString());
            assertEquals(pages[i][0], shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
            // The asset is opened by its file name, the last path segment of the URL, and must
            // hold at least one byte; read returns -1 for an empty file.
            try (InputStream in = host.getAssets().open(Uri.parse(pages[i][0]).getLastPathSegment())) {
                assertTrue(in.read() >= 0);
            }
        }
        // Agree dismisses the dialog; it is shown again so close can be clicked too, which leaves
        // calls as agree then close.
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.tv_close).performClick();
        assertEquals(Arrays.asList("agree", "close"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void treatyDialogLinksAndButtonsReachItsListener() {
        TreatyDialog dialog = new TreatyDialog(host);
        dialog.setListener(new TreatyDialog.TreatyListener() {
            @Override public void agree() { calls.add("agree"); }
            @Override public void cancel() { calls.add("cancel"); }
            @Override public void treaty() { calls.add("treaty"); }
            @Override public void privacy() { calls.add("privacy"); }
        });
        dialog.show();
        View tip = dialog.findViewById(R.id.treatyTipTextView);
        ClickableSpan[] links = links(tip, "《用户协议》", "《隐私政策》");
        // The first span reports treaty and the second privacy, matching the reading order that
        // links returns.
        links[0].onClick(tip);
        links[1].onClick(tip);
        // greeaBtn reports agree but leaves the dialog showing, while LogOutTextView reports
        // cancel and dismisses it.
        dialog.findViewById(R.id.greeaBtn).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.LogOutTextView).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("treaty", "privacy", "agree", "cancel"), calls);
    }

    /** The clickable spans of a text view in reading order, checked to cover exactly the given words. */
    private static ClickableSpan[] links(View view, String... words) {
        Spanned text = (Spanned) ((TextView) view).getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Sorting by start offset makes index i match words[i], whatever order getSpans returns
        // the spans in.
        Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
        // A count mismatch fails before any text is compared.
        assertEquals(words.length, spans.length);
        for (int i = 0; i < spans.length; i++) {
            assertEquals(words[i], text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
        }
        return spans;
    }

    private AppBaseModel.ResultBean fetchBase() {
        // A one-element array lets the anonymous view store the result, since captured locals must
        // be effectively final.
        final AppBaseModel.ResultBean[] got = new AppBaseModel.ResultBean[1];
        new MainPresenter(new MainView() {
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            // An error is recorded rather than thrown, so the wait below ends on it and the
            // assertNotNull message shows it.
            @Override public void showErrorMessage(String msg) { calls.add("error " + msg); }
            @Override public void baseSuccess(AppBaseModel.ResultBean resultBean) { got[0] = resultBean; }
            @Override public void updateUserInfo(UserInfoCenterModel.ResultBean resultBean) { }
        }).getBase("1.0.0");
        TestSupport.idleUntil(() -> got[0] != null || !calls.isEmpty());
        assertNotNull(calls.toString(), got[0]);
        return got[0];
    }

    private UpdateDialog showUpdate(AppBaseModel.ResultBean base) {
        UpdateDialog dialog = new UpdateDialog(host, base);
        dialog.setListener(new UpdateDialog.UpdateListener() {
            @Override public void cancel() { calls.add("cancel"); }
            // The dialog's link callback goes to updateRight with the mkvivo channel and flag YES,
            // so a resolvable store is preferred over the plain link.
            @Override public void linkUrl(String url) { AppMarketUtils.updateRight(host, "mkvivo", url, "YES"); }
        });
        dialog.show();
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
