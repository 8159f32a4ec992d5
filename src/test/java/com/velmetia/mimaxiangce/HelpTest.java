/*
 * Robolectric tests of the help screen. Each of its five rows opens feedback with a category tip
 * and type. Feedback text is length-checked before it is posted to the local backend. The
 * cancellation row asks for confirmation once and afterwards goes straight to the recorded
 * request. Every test first signs in through TestSupport against the rule's server. Screens are
 * followed by popping started intents with next(), which fails unless the popped screen is the
 * expected class.
 */
package com.velmetia.mimaxiangce;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velmetia.mimaxiangce.dialog.CancellationDialog;
import com.velmetia.mimaxiangce.views.activity.CancellationActivity;
import com.velmetia.mimaxiangce.views.activity.FeedBackActivity;
import com.velmetia.mimaxiangce.views.activity.HelpActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Help rows, feedback, account cancellation. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * Used both to sign in and to check the account line on the cancellation screen.
     */
    private static final String MOBILE = "13900002222";
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void setUp() {
        TestSupport.signIn(backend.server, MOBILE);
    }

    @Test
    public void feedbackFromHelpReachesTheBackend() {
        HelpActivity help = TestSupport.startScreen(HelpActivity.class, null);
        help.findViewById(R.id.Layout2).performClick();
        // The intent popped by next, already checked to name FeedBackActivity, is handed to follow
        // to build the screen with the extras the row set.
        final FeedBackActivity feedback = TestSupport.follow(next(FeedBackActivity.class));
        assertEquals("功能问题:", ((TextView) feedback.findViewById(R.id.tipTextView)).getText().toString());
        ((EditText) feedback.findViewById(R.id.contentEditText)).setText("导入照片后相册封面没有更新");
        feedback.findViewById(R.id.commitBtn).performClick();
        // Waits for the screen to finish before reading the toast and what the server stored,
        // instead of relying on a single idle.
        TestSupport.idleUntil(feedback::isFinishing);
        assertEquals("感谢您的反馈~", TestSupport.lastToast());
        assertEquals("导入照片后相册封面没有更新", backend.server.lastFeedback());
    }

    @Test
    public void helpRowsCarryTipsAndTypes() {
        HelpActivity help = TestSupport.startScreen(HelpActivity.class, null);
        // rows[i] pairs with expected[i]: the second row must send the "功能问题:" tip and type
        // FUNCTION, and so on for all five.
        int[] rows = {R.id.Layout1, R.id.Layout2, R.id.Layout3, R.id.Layout4, R.id.Layout5};
        String[][] expected = {{"界面问题:", "UI"}, {"功能问题:", "FUNCTION"}, {"内容问题:", "CONTENT"},
                {"其他问题:", "OTHER"}, {"产品建议:", "PROD_SUGGEST"}};
        for (int i = 0; i < rows.length; i++) {
            help.findViewById(rows[i]).performClick();
            // Lets the click's posted work run so the feedback start is recorded before next pops
            // it.
            TestSupport.idle();
            // Each pass pops exactly one start, so a row that started two screens would shift
            // every later row's check.
            Intent intent = next(FeedBackActivity.class);
            assertEquals(expected[i][0], intent.getStringExtra("tips"));
            assertEquals(expected[i][1], intent.getStringExtra("type"));
        }
    }

    @Test
    public void feedbackUnderFourCharactersIsRefused() {
        Intent intent = new Intent().putExtra("tips", "其他问题:").putExtra("type", "OTHER");
        // Built directly with the extras a help row would send, so no help screen is needed.
        final FeedBackActivity feedback = TestSupport.startScreen(FeedBackActivity.class, intent.getExtras());
        EditText content = feedback.findViewById(R.id.contentEditText);
        assertFalse(feedback.findViewById(R.id.commitBtn).isEnabled());
        // performClick calls the listener even on a disabled view, so the empty-input toast can
        // still be checked.
        feedback.findViewById(R.id.commitBtn).performClick();
        assertEquals("不能为空~", TestSupport.lastToast());
        // Three characters enable the button but stay below the four-character minimum, so the
        // next click is refused and nothing reaches the server.
        content.setText("太慢了");
        assertTrue(feedback.findViewById(R.id.commitBtn).isEnabled());
        TestSupport.idle();
        feedback.findViewById(R.id.commitBtn).performClick();
        assertEquals("至少输入4个字符~", TestSupport.lastToast());
        TestSupport.idle();
        assertNull(backend.server.lastFeedback());
        assertFalse(feedback.isFinishing());
        // Four characters pass the check, and the screen finishes after submitting.
        content.setText("有点太慢");
        feedback.findViewById(R.id.commitBtn).performClick();
        TestSupport.idleUntil(feedback::isFinishing);
        assertEquals("有点太慢", backend.server.lastFeedback());
    }

    @Test
    public void cancellationAsksOnceThenShowsTheRecord() {
        HelpActivity help = TestSupport.startScreen(HelpActivity.class, null);
        help.findViewById(R.id.logoutLayout).performClick();
        // The dialog appears asynchronously, so the test polls until the latest dialog is a
        // CancellationDialog that is showing.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CancellationDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.greeaBtn).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = next(CancellationActivity.class);
        assertTrue(intent.getBooleanExtra("cancelTime", false));
        final CancellationActivity applied = TestSupport.follow(intent);
        // The record screen fills its fields after loading, so the wait keys on the account line
        // and the times are read only afterwards.
        TestSupport.idleUntil(() -> text(applied, R.id.accountNameTextView).equals("注销账号：" + MOBILE));
        String applyTime = text(applied, R.id.cancellTimeTextView);
        // The application time must have the yyyy-MM-dd HH:mm:ss form; passing it as the message
        // shows the actual text on failure.
        assertTrue(applyTime, applyTime.matches("注销申请时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(text(applied, R.id.expect_tv).matches("预计注销时间：\\d{4}-.+"));
        assertEquals("账号注销将于7日以内完成，您需要了解一下信息", text(applied, R.id.tipsTextView));

        // already applied: no dialog again, straight to the record
        TestSupport.idle();
        // With a request already on record, this click must skip the dialog and start the record
        // screen with cancelTime false.
        help.findViewById(R.id.logoutLayout).performClick();
        // A one-element array lets the lambda store the intent it polls, since a lambda cannot
        // assign a local variable.
        final Intent[] box = new Intent[1];
        TestSupport.idleUntil(() -> (box[0] = TestSupport.nextStartedScreen()) != null);
        Intent again = box[0];
        assertEquals(CancellationActivity.class.getName(), again.getComponent().getClassName());
        // Exactly one CancellationDialog over the whole test shows that the second click did not
        // ask again.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CancellationDialog).count());
        assertFalse(again.getBooleanExtra("cancelTime", true));
        final CancellationActivity shown = TestSupport.follow(again);
        // The record must show the same application time as the first visit, so the request was
        // not made again.
        TestSupport.idleUntil(() -> text(shown, R.id.cancellTimeTextView).equals(applyTime));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started screen, failing unless one exists and it targets cls.
     */
    private static Intent next(Class<?> cls) {
        Intent intent = TestSupport.nextStartedScreen();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
