/*
 * Drives the membership purchase flow under Robolectric against a local backend server that the
 * Backend rule starts before each test and stops after it. Most tests sign in through
 * TestSupport.signIn and open a purchase screen, either from MainActivity or directly through
 * startPurchase. They then open the PlayChannelDialog with openChannels and press its pay button.
 * Each result is checked in three places: the toast or result screen, the stored user's type from
 * XiangCeApplication.getUser_2, and the order status read back from the server through post.
 * notifyPaid sends the provider's server-side notice, so a test can mark an order paid whatever
 * the client SDK reports.
 */
package com.velmetia.mimaxiangce;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.gallatix.wallet.core.data.beans.BeanBase;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velmetia.mimaxiangce.dialog.PlayChannelDialog;
import com.velmetia.mimaxiangce.views.activity.PurchaseActivity;
import com.velmetia.mimaxiangce.views.activity.PurchaseActivityNext;
import com.velmetia.mimaxiangce.views.activity.RenewVipActivity;
import com.velmetia.mimaxiangce.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying membership with Alipay and WeChat Pay, the list form, renewal. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Mobile number used by every signing-in test here; signIn reads the SMS code the server
     * issued for it.
     */
    private static final String MOBILE = "13800000015";
    /**
     * Gives each test a fresh default EventBus and its own server; tests read order ids and make
     * direct HTTP calls through backend.server.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * lastClickPosition is a static field, so it is not reset when a new activity is built.
     * listFormAndProductChoice taps position 2; without this reset that choice could carry into a
     * later test that expects the first product (12.00) as the default.
     */
    @After
    public void tearDown() {
        PurchaseActivityNext.lastClickPosition = 0;
    }

    /** VIP button -> grid -> Alipay unpaid (6001), 9000 on an unpaid order, then a paid order -> VIP -> renewal. */
    @Test
    public void alipayFromMainScreenThenRenew() {
        TestSupport.signIn(backend.server, MOBILE);
        MainActivity main = TestSupport.startScreen(MainActivity.class, null);
        // For a NORMAL user this top-right button starts the grid purchase screen with type 1; for
        // a member the same button starts RenewVipActivity (checked at 113).
        main.findViewById(R.id.rightImageView).performClick();
        Intent next = TestSupport.nextStartedScreen();
        assertEquals(PurchaseActivityNext.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(1, next.getIntExtra("purchaseType", -1));
        // Robolectric only records the start, so follow builds the named activity from the
        // recorded intent.
        PurchaseActivityNext purchase = TestSupport.follow(next);
        RecyclerView grid = purchase.findViewById(R.id.recyclerView);
        // Products load from the server off the main thread, so the looper is run until all three
        // reach the adapter.
        TestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 3);
        // Type 1 gives this label; type 2 gives "续费高级版本" (see 124 and 181).
        assertEquals("开通高级版", ((Button) purchase.findViewById(R.id.openingBtn)).getText().toString());

        PlayChannelDialog dialog = openChannels(purchase);
        // the first product (月卡 12.00) is the default choice
        assertEquals("支付金额：￥12.00", text(dialog, R.id.amountTextView));
        // Index 0 is the Alipay row and index 1 the WeChat row; wechatPayResultScreen relies on
        // this order when it clicks child 1.
        RecyclerView channels = dialog.findViewById(R.id.mRecycler);
        assertEquals(2, channels.getAdapter().getItemCount());
        // The RecyclerView has no window here, so it is measured and laid out by hand in a
        // 1000x1000 box; otherwise it has no child views for getChildAt to return.
        channels.measure(0, 0);
        channels.layout(0, 0, 1000, 1000);
        assertEquals("支付宝支付", ((TextView) channels.getChildAt(0).findViewById(R.id.descTextView)).getText().toString());
        assertEquals("微信支付", ((TextView) channels.getChildAt(1).findViewById(R.id.descTextView)).getText().toString());

        // PayTask answers unpaid by default: tip, account and order stay unpaid
        dialog.findViewById(R.id.playBtn).performClick();
        // The payment answer reaches the app off the main thread and the toast is posted back, so
        // the looper must be idled until the toast appears.
        TestSupport.idleUntil(() -> "用户中途取消".equals(TestSupport.lastToast()));
        // The order is created on the server before the payment step runs, so an id exists even
        // though nothing was paid.
        String first = backend.server.lastOrderId();
        assertNotNull(first);
        assertEquals("UNPAID", orderStatus(first));
        assertEquals("NORMAL", XiangCeApplication.getUser_2().getType());

        // 9000 from the client alone does not make a member
        PayTask.setNextResultStatus("9000");
        // Each press creates a new order, as the next assertion shows. With 9000 but an unpaid
        // order, the app shows "订单未支付" and keeps the screen open.
        dialog.findViewById(R.id.playBtn).performClick();
        TestSupport.idleUntil(() -> "订单未支付".equals(TestSupport.lastToast()));
        assertNotEquals(first, backend.server.lastOrderId());
        assertEquals("NORMAL", XiangCeApplication.getUser_2().getType());
        assertFalse(purchase.isFinishing());

        // the backend records the payment of the new order, then Alipay answers 9000
        String before = backend.server.lastOrderId();
        PayTask.setNextResultStatus("9000");
        dialog.findViewById(R.id.playBtn).performClick();
        // Unlike idleUntil, waitFor never runs the main looper, so callbacks posted to it stay
        // queued. Meanwhile the server is polled for the new order id and notifyPaid marks that
        // order paid. Only after that does idleUntil let the app handle the 9000 answer.
        waitFor(() -> !before.equals(backend.server.lastOrderId()));
        notifyPaid("aliPayNotify", backend.server.lastOrderId());
        // On a confirmed payment the purchase screen finishes itself.
        TestSupport.idleUntil(purchase::isFinishing);
        assertEquals("支付成功", TestSupport.lastToast());
        assertEquals("PAID", orderStatus(backend.server.lastOrderId()));
        assertEquals("VIP", XiangCeApplication.getUser_2().getType());
        // Kept so the renewal screen's text can be compared with the exact stored value.
        String expiry = XiangCeApplication.getUser_2().getVipExpireTime();
        assertFalse(expiry.isEmpty());

        // a member's VIP button opens the renewal screen with the expiry, which buys with type 2
        MainActivity again = TestSupport.startScreen(MainActivity.class, null);
        again.findViewById(R.id.rightImageView).performClick();
        next = TestSupport.nextStartedScreen();
        assertEquals(RenewVipActivity.class.getName(), next.getComponent().getClassName());
        RenewVipActivity renew = TestSupport.follow(next);
        // The expiry comes right after a space and is followed by "到期" with no space in between.
        assertEquals("尊贵的高级用户，您的会员将于 " + expiry + "到期", text(renew, R.id.vipExpireTime));
        // The flag is set to true first. Reading it back as false, with true as the default, then
        // proves the click wrote false, not that the key was simply missing.
        BeanBase.saveBoolean("vipExpireDays", true);
        renew.findViewById(R.id.openingBtn).performClick();
        assertFalse(BeanBase.getBoolean("vipExpireDays", true));
        next = TestSupport.nextStartedScreen();
        // Renewal reuses the grid screen, but with type 2.
        assertEquals(2, next.getIntExtra("purchaseType", -1));
        PurchaseActivityNext renewal = TestSupport.follow(next);
        assertEquals("续费高级版本", ((Button) renewal.findViewById(R.id.openingBtn)).getText().toString());
    }

    /** WeChat channel -> WXPayEntryActivity; -2/-1 fail with 1000, 0 is VIP only once the backend recorded payment, 999 closes the purchase. */
    @Test
    public void wechatPayResultScreen() {
        TestSupport.signIn(backend.server, MOBILE);
        // Type 1, so the screen opens with the first product selected.
        PurchaseActivityNext purchase = startPurchase(PurchaseActivityNext.class, 1);
        PlayChannelDialog dialog = openChannels(purchase);
        RecyclerView channels = dialog.findViewById(R.id.mRecycler);
        channels.measure(0, 0);
        channels.layout(0, 0, 1000, 1000);
        // Selects the WeChat channel before paying.
        channels.getChildAt(1).performClick();
        dialog.findViewById(R.id.playBtn).performClick();
        // On the WeChat channel the dialog closes and WXPayEntryActivity starts, with no toast to
        // wait for.
        TestSupport.idleUntil(() -> !dialog.isShowing());
        Intent wx = TestSupport.nextStartedScreen();
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        // The orderId extra must be the order that was just created on the server.
        assertEquals(backend.server.lastOrderId(), wx.getStringExtra("orderId"));
        // The server builds prepayid as "wx" plus the order id, so an order "abc" gives "wxabc". A
        // match shows the pay info belongs to this order.
        assertEquals("wx" + backend.server.lastOrderId(),
                JsonParser.parseString(wx.getStringExtra("payInfoBean")).getAsJsonObject().get("prepayid").getAsString());

        // cancelled and failed answers
        for (int code : new int[]{-2, -1}) {
            // A fresh result screen is built for each code, because pressResultButton finishes the
            // previous one.
            WXPayEntryActivity screen = TestSupport.follow(wx);
            assertEquals("正在支付中...", text(screen, R.id.wechatTextView));
            // onResp is called directly with the code the WeChat SDK would deliver.
            screen.onResp(payResp(code));
            assertEquals("支付失败", text(screen, R.id.wechatTextView));
            // Both a cancelled and a failed payment return result code 1000 to the caller.
            assertEquals(1000, pressResultButton(screen));
        }
        // Checked once after the loop, so it sees only the latest toast the two answers left.
        assertEquals("用户取消", TestSupport.lastToast());

        // success from WeChat while the backend has no payment: no member, 1000
        WXPayEntryActivity unpaid = TestSupport.follow(wx);
        // A success code makes the screen ask the server about the order; it only reports success
        // once the server has recorded the payment.
        unpaid.onResp(payResp(0));
        // Waits for the loading dialog of that order check to close before the text is read.
        waitLoaded();
        assertEquals("正在支付中...", text(unpaid, R.id.wechatTextView));
        assertEquals("NORMAL", XiangCeApplication.getUser_2().getType());
        assertEquals(1000, pressResultButton(unpaid));
        // Robolectric does not pass results between activities by itself. receiveResult hands 1000
        // to the purchase screen, which must stay open so the user can retry.
        shadowOf(purchase).receiveResult(wx, 1000, null);
        assertFalse(purchase.isFinishing());

        // backend records it: success, VIP, 999 closes the purchase screen
        notifyPaid("weChatPayNotify", backend.server.lastOrderId());
        WXPayEntryActivity paid = TestSupport.follow(wx);
        paid.onResp(payResp(0));
        TestSupport.idleUntil(() -> "VIP".equals(XiangCeApplication.getUser_2().getType()));
        assertEquals("支付成功", text(paid, R.id.wechatTextView));
        // 999 is the code that tells the purchase screen the payment succeeded.
        assertEquals(999, pressResultButton(paid));
        shadowOf(purchase).receiveResult(wx, 999, null);
        assertTrue(purchase.isFinishing());
    }

    /** The list form started directly: renewal text, default second product; a tapped grid product is the one ordered. */
    @Test
    public void listFormAndProductChoice() {
        TestSupport.signIn(backend.server, MOBILE);
        // The list form with type 2 shows the renewal label. The amount comes from its preselected
        // product, with no tap.
        PurchaseActivity list = startPurchase(PurchaseActivity.class, 2);
        assertEquals("续费高级版本", ((Button) list.findViewById(R.id.openingBtn)).getText().toString());
        assertEquals("支付金额：￥30.00", text(openChannels(list), R.id.amountTextView));

        PurchaseActivityNext grid = startPurchase(PurchaseActivityNext.class, 1);
        RecyclerView products = grid.findViewById(R.id.recyclerView);
        // Laid out by hand, as at 77, so the third product's view exists to be clicked.
        products.measure(0, 0);
        products.layout(0, 0, 1000, 1000);
        // Position 2 is the last of the three products.
        products.getChildAt(2).performClick();
        PlayChannelDialog dialog = openChannels(grid);
        // The tapped product's price reaches the dialog.
        assertEquals("支付金额：￥98.00", text(dialog, R.id.amountTextView));
        // With PayTask's default answer nothing is paid, but the order is still created, so the
        // server can report which product it was for.
        dialog.findViewById(R.id.playBtn).performClick();
        TestSupport.idleUntil(() -> "用户中途取消".equals(TestSupport.lastToast()));
        // queryDetail reports the order's product on the server, proving the tapped product was
        // the one ordered.
        assertEquals("VIP_YEAR", post("queryDetail", "{\"orderId\":\"" + backend.server.lastOrderId() + "\"}")
                .getAsJsonObject("result").get("productId").getAsString());
    }

    /** The upgrade offers: importing a 6th picture (Constant.openVip) and a 2nd album both open the purchase with type 1. */
    @Test
    public void upgradeOffersOpenPurchase() {
        TestSupport.signIn(backend.server, MOBILE);
        MainActivity main = TestSupport.startScreen(MainActivity.class, null);
        // The add button opens a dialog whose rows choose between importing pictures and creating
        // an album.
        main.findViewById(R.id.addImageView).performClick();
        TestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.importLayout).performClick();
        Intent pick = TestSupport.nextStartedScreen();
        // Six picked items are built with made-up paths and handed back as the picker's result.
        // They use request code 1004 and the extra_result_items key that MainActivity reads.
        ArrayList<ImageItem> six = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            ImageItem item = new ImageItem();
            item.path = "/sdcard/DCIM/p" + i + ".jpg";
            six.add(item);
        }
        // Delivered straight to MainActivity, because the picker never really runs.
        shadowOf(main).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", six));
        Intent next = TestSupport.nextStartedScreen();
        assertEquals(PurchaseActivityNext.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("purchaseType", -1));

        // A new main screen, so the second offer starts from a clean view.
        MainActivity again = TestSupport.startScreen(MainActivity.class, null);
        again.findViewById(R.id.addImageView).performClick();
        TestSupport.idle();
        // For this user creating an album opens a limit dialog, not the album form.
        ShadowDialog.getLatestDialog().findViewById(R.id.createAlbumLayout).performClick();
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals("已超出限制", text(limit, R.id.titleTextView));
        // Confirming the limit dialog leads to the same purchase screen as the picture limit.
        limit.findViewById(R.id.greeaBtn).performClick();
        next = TestSupport.nextStartedScreen();
        assertEquals(PurchaseActivityNext.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("purchaseType", -1));
    }

    /** Alipay's other answers only give their tip: no order check, no member. */
    @Test
    public void alipayFailureTips() {
        TestSupport.signIn(backend.server, MOBILE);
        PurchaseActivityNext purchase = startPurchase(PurchaseActivityNext.class, 1);
        PlayChannelDialog dialog = openChannels(purchase);
        // Each pair is an Alipay result status and the toast the app must show for it.
        String[][] answers = {{"4000", "支付失败"}, {"5000", "重复请求"}, {"6002", "网络连接出错"}, {"8000", "其它支付错误"}};
        for (String[] answer : answers) {
            PayTask.setNextResultStatus(answer[0]);
            dialog.findViewById(R.id.playBtn).performClick();
            // Each answer must leave exactly its own toast.
            TestSupport.idleUntil(() -> answer[1].equals(TestSupport.lastToast()));
            notifyPaid("aliPayNotify", backend.server.lastOrderId());   // even a paid order is not checked without 9000
            // Lets any queued work run, so a late membership change would show up before the
            // checks.
            TestSupport.idle();
            assertEquals("NORMAL", XiangCeApplication.getUser_2().getType());
            assertFalse(purchase.isFinishing());
        }
    }

    /** Signed out: no products load, and paying without a product is refused by the backend.server. */
    @Test
    public void signedOutPurchaseCreatesNoOrder() {
        // No signIn here, so no user is stored and the product request returns nothing.
        PurchaseActivityNext purchase = startPurchase(PurchaseActivityNext.class, 1);
        assertEquals(0, ((RecyclerView) purchase.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        PlayChannelDialog dialog = openChannels(purchase);
        dialog.findViewById(R.id.playBtn).performClick();
        // The server refuses the order for the missing account; the app shows its message as a
        // toast.
        TestSupport.idleUntil(() -> "账户不存在".equals(TestSupport.lastToast()));
        // No order was ever recorded on this test's server.
        assertEquals(null, backend.server.lastOrderId());
        assertEquals(null, XiangCeApplication.getUser_2());
    }

    // ---- helpers ----

    private static <T extends Activity> T startPurchase(Class<T> cls, int type) {
        Bundle extras = new Bundle();
        extras.putInt("purchaseType", type);
        // Extras reach the activity through its starting intent, as a real start would deliver
        // them.
        T activity = TestSupport.startScreen(cls, extras);
        // Returns only after the screen's first request (the product list) has finished loading.
        waitLoaded();
        return activity;
    }

    /** Clicks the open button and returns the pay-channel dialog once it shows. */
    private static PlayChannelDialog openChannels(Activity purchase) {
        // Runs pending main-looper work first, so the click acts on a settled screen.
        TestSupport.idle();
        purchase.findViewById(R.id.openingBtn).performClick();
        // A loading dialog can be the latest dialog in between, so the wait requires a
        // PlayChannelDialog that is actually showing.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PlayChannelDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (PlayChannelDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits until the loading dialog of the last request is gone. */
    private static void waitLoaded() {
        TestSupport.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A null dialog means none was ever shown, which also counts as loaded.
            return d == null || !d.isShowing();
        });
    }

    private static int pressResultButton(Activity screen) {
        // Runs pending updates first, so the button acts on the screen's latest state.
        TestSupport.idle();
        screen.findViewById(R.id.wechatBtn).performClick();
        // Pressing the button must close the result screen; the code it set is then read from its
        // shadow.
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultCode();
    }

    private static PayResp payResp(int code) {
        // Only errCode is set; the screens under test read nothing else from the response.
        PayResp resp = new PayResp();
        resp.errCode = code;
        return resp;
    }

    private static String text(Object owner, int id) {
        // Accepts only an Activity or a Dialog; any other owner fails the cast.
        Object v = owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((Dialog) owner).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) {
        // Ten-second limit, polled every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                // The AssertionError thrown here is an Error, not an Exception, so the catch below
                // lets it through unchanged.
                assertTrue("not reached in time", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Checked exceptions from the condition and from sleep surface as test failures.
            throw new AssertionError(e);
        }
    }

    private String orderStatus(String orderId) {
        // The server answers with {"result":{"status":...}}, for example "UNPAID" or "PAID".
        return post("queryPayOrder", "{\"orderId\":\"" + orderId + "\"}").getAsJsonObject("result").get("status").getAsString();
    }

    /** The payment provider's notice to the backend.server. */
    private void notifyPaid(String notify, String orderId) {
        // The route is callback/pay/ plus the provider's notice name, so "aliPayNotify" posts to
        // callback/pay/aliPayNotify. The server must answer with success set to true.
        assertTrue(post("callback/pay/" + notify, "{\"orderId\":\"" + orderId + "\"}").get("success").getAsBoolean());
    }

    private com.google.gson.JsonObject post(String path, String json) {
        try {
            // Every API path sits under /standard/ on the test server's base URL.
            HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl() + "/standard/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // The body is fully written and closed before the response is read.
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // The \A delimiter makes the whole response body a single token. An error status makes
            // getInputStream throw, and the catch turns that into a test failure.
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return JsonParser.parseString(s.next()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
