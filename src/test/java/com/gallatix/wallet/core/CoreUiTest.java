/*
 * Builds NavigatorBar, TopTipView and SuperListView from Robolectric attribute sets. It checks
 * what each attribute produces and which clicks reach a shared Clicks recorder. Row supplies
 * @ListItem getters for the list's simple-layout binding. RowAdapter is a MultiAdapter subclass
 * that the list creates from the adapterClass attribute. laidOut measures and lays out a list so
 * its rows can be read as children.
 */
package com.gallatix.wallet.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallatix.wallet.core.data.beans.BeanBase;
import com.gallatix.wallet.core.interfaces.DataCase;
import com.gallatix.wallet.core.interfaces.ItemListener;
import com.gallatix.wallet.core.interfaces.ListItem;
import com.gallatix.wallet.core.interfaces.NavigatorListener;
import com.gallatix.wallet.core.ui.MultiAdapter;
import com.gallatix.wallet.core.ui.NavigatorBar;
import com.gallatix.wallet.core.ui.SuperListView;
import com.gallatix.wallet.core.ui.TopTipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** NavigatorBar, TopTipView and SuperListView built from XML attributes. */
@RunWith(RobolectricTestRunner.class)
public class CoreUiTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A row bean: the price is bound as text through a format, the icon as a drawable id. */
    public static class Row extends BeanBase {
        final String price;

        Row(String price) {
            this.price = price;
        }

        /**
         * The text binding applies the format, so a price of "5" shows "5 ¥".
         */
        @ListItem(id = R.id.tipContentTxt, type = DataCase.BindType.TEXT, format = "%s ¥")
        public String getPrice() {
            return price;
        }

        /**
         * The DRAWABLE binding takes a drawable resource id for the view with id tipIConIV.
         */
        @ListItem(id = R.id.tipIConIV, type = DataCase.BindType.DRAWABLE)
        public Integer getIcon() {
            return R.drawable.viplogo;
        }
    }

    /** An adapter named by the adapterClass attribute. */
    public static class RowAdapter extends MultiAdapter {
        /**
         * Public, with a public Context constructor, because the list creates it by class name.
         */
        public RowAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(final int i, View view, ViewGroup parent) {
            // Builds a plain TextView per row instead of inflating a layout, so the test reads
            // child 1 as a TextView.
            TextView text = new TextView(context);
            text.setText(((Row) allDatas.get(i)).getPrice());
            // listener and allDatas come from MultiAdapter; a click reports that row's bean.
            text.setOnClickListener(v -> listener.onItemClick(allDatas.get(i)));
            return text;
        }
    }

    /**
     * Records navigator clicks as "left" or "right" and item clicks as the bean itself, in arrival
     * order.
     */
    private static class Clicks implements NavigatorListener, ItemListener<BeanBase> {
        final List<Object> seen = new ArrayList<>();

        public void onLeftClick() {
            seen.add("left");
        }

        public void onRightClick() {
            seen.add("right");
        }

        public void onItemClick(BeanBase selected) {
            seen.add(selected);
        }
    }

    /**
     * Exact 480×800 specs give the list room for both rows before its children are read.
     */
    private static View laidOut(ViewGroup list, int child) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(child);
    }

    @Test
    public void navigatorBarAndTopTipFromAttributesReportClicks() {
        // barStyle "1" gives a white bar with a black title, the reverse of the default style 0.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.barTitle, "相册")
                .addAttribute(R.attr.barStyle, "1")
                .addAttribute(R.attr.barRightImage, "@drawable/viplogo")
                .build();
        NavigatorBar bar = new NavigatorBar(context, attrs);
        TextView title = bar.findViewById(R.id.titleTextView);
        assertEquals("相册", title.getText().toString());
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) bar.getBackground()).getColor());
        ImageView right = bar.findViewById(R.id.rightImageView);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertNotNull(right.getDrawable());
        // The bar tags itself with NavigatorBar.TAG, so the lookup returns the bar itself.
        assertSame(bar, bar.findViewWithTag(NavigatorBar.TAG));

        Clicks clicks = new Clicks();
        bar.setListener(clicks);
        // The back image reports onLeftClick, while the right image and the right text both report
        // onRightClick, giving left, right, right.
        bar.findViewById(R.id.backImageView).performClick();
        right.performClick();
        bar.setRightText("完成");
        bar.findViewById(R.id.rightTextView).performClick();
        assertEquals(Arrays.asList("left", "right", "right"), clicks.seen);

        TopTipView tip = new TopTipView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tipText, "已导入 3 张")
                .addAttribute(R.attr.tipIcon, "@drawable/viplogo").build());
        assertEquals("已导入 3 张", ((TextView) tip.findViewById(R.id.tipContentTxt)).getText().toString());
        assertNotNull(((ImageView) tip.findViewById(R.id.tipIConIV)).getDrawable());
    }

    @Test
    public void navigatorBarDefaultsAndNoBack() {
        // barStyle 0 (default): transparent bar, white title; no right image; barNoback hides back
        NavigatorBar bar = new NavigatorBar(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.barNoback, "true").build());
        assertEquals(Color.WHITE, ((TextView) bar.findViewById(R.id.titleTextView)).getCurrentTextColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.rightImageView).getVisibility());
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.backImageView).getVisibility());
        // Hiding the right text uses GONE, unlike the INVISIBLE used for the hidden images.
        bar.setRightTextViewShow(false);
        assertEquals(View.GONE, bar.findViewById(R.id.rightTextView).getVisibility());
        TopTipView tip = new TopTipView(context);
        // Without a tipIcon attribute, the icon has no drawable.
        assertNull(((ImageView) tip.findViewById(R.id.tipIConIV)).getDrawable());
    }

    @Test
    public void superListViewBindsListItemGettersThroughTheSimpleLayout() {
        // simpleLayout names the row layout the list inflates for each bean and fills from its
        // @ListItem getters.
        SuperListView list = new SuperListView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.simpleLayout, "@layout/item_toptip").build());
        Clicks clicks = new Clicks();
        list.setListener(clicks);
        Row first = new Row("5");
        // Two beans give two row children after layout.
        list.updateDatas(Arrays.asList(first, new Row("8")));
        View row = laidOut(list, 0);
        assertEquals("5 ¥", ((TextView) row.findViewById(R.id.tipContentTxt)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.tipIConIV)).getDrawable());
        assertEquals("8 ¥", ((TextView) list.getChildAt(1).findViewById(R.id.tipContentTxt)).getText().toString());
        // Clicking the first row hands its bean to the listener.
        row.performClick();
        assertEquals(Arrays.<Object>asList(first), clicks.seen);
    }

    @Test
    public void superListViewMakesTheNamedMultiAdapter() {
        // getName gives the nested class's binary name, with "$" between the outer and inner
        // class.
        SuperListView list = new SuperListView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adapterClass, RowAdapter.class.getName()).build());
        Clicks clicks = new Clicks();
        list.setListener(clicks);
        Row second = new Row("8");
        list.updateDatas(Arrays.asList(new Row("5"), second));
        assertEquals(RowAdapter.class, list.getAdapter().getClass());
        laidOut(list, 0);
        // Child 1 is RowAdapter's TextView, holding the raw price "8" with no format applied.
        assertEquals("8", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals(Arrays.<Object>asList(second), clicks.seen);

        // an unknown class or one that is no MultiAdapter gives no adapter; updates are ignored
        for (String name : new String[]{"no.such.Adapter", Row.class.getName()}) {
            SuperListView none = new SuperListView(context, Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.adapterClass, name).build());
            none.updateDatas(Arrays.asList(second));
            assertNull(none.getAdapter());
        }
    }
}
