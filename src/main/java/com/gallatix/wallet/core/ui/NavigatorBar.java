/*
 * Custom title bar that inflates its own layout into itself and configures the title, background,
 * left and right icons and the back button from XML attributes. Taps on the left icon, the right
 * icon and the right text are passed to a single NavigatorListener. The listener is read when a
 * tap happens, so setListener can be called at any time after construction. The setters afterwards
 * only change title text and the visibility of the right text and the bottom line.
 */
package com.gallatix.wallet.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallatix.wallet.core.R;
import com.gallatix.wallet.core.interfaces.NavigatorListener;

/**
 * @Description:
 *
 * -  barStyle = 0：  透明背景，leftButton = svg_left_arrow，title 文本色 = white
 * -  barStyle = 1：  白色背景，leftButton = back_arrow，title 文本色 = black
 */

public class NavigatorBar extends LinearLayout {
    public final static String TAG = "NAVIGATOR_BAR";
    private TextView titleTextView, rightTextView;
    private View titleLineView;
    private ImageView leftButton, rightButton;
    /**
     * Held listener for taps; null means taps are ignored.
     */
    private NavigatorListener mListener;

    public void setListener(NavigatorListener listener) {
        this.mListener = listener;
    }

    public NavigatorBar(Context context) {
        // The shorter constructors delegate here with null attributes and a zero default style, so
        // all setup lives in the three-argument constructor.
        this(context, null);
    }

    public NavigatorBar(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NavigatorBar(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflating with this as the root adds the layout's views as children, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.action_bar, this);

        leftButton = findViewById(R.id.backImageView);
        rightButton = findViewById(R.id.rightImageView);

        titleTextView = findViewById(R.id.titleTextView);
        rightTextView = findViewById(R.id.rightTextView);

        titleLineView = findViewById(R.id.titleLineView);

        // The TypedArray is recycled once the last attribute is read.
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.NavigatorBar);
        // The title is only set when the attribute is present, so text from the layout is kept
        // otherwise.
        String barTitle = array.getString(R.styleable
                .NavigatorBar_barTitle);
        if (barTitle != null) {
            titleTextView.setText(barTitle);
        }

        // An absent barStyle reads as 0, the transparent style; any value other than 0 or 1
        // matches no case and leaves the layout's own colours and icon.
        switch (array.getInteger(R.styleable.NavigatorBar_barStyle, 0)) {
            case 0:     // 默认透明色
                if (leftButton != null) {
                    leftButton.setImageDrawable(getResources().getDrawable(R.drawable.svg_left_arrow));
                }
                titleTextView.setTextColor(getResources().getColor(R.color.white));
                setBackgroundColor(Color.TRANSPARENT);
                break;
            case 1:     // 白色色背景色
                if (leftButton != null) {
                    leftButton.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow));
                }
                titleTextView.setTextColor(getResources().getColor(R.color.black));
                setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }

        // A missing barRightImage yields -1, which hides the icon with INVISIBLE, so it still
        // takes up its space in the row.
        int rightImgId = array.getResourceId(R.styleable.NavigatorBar_barRightImage, -1);
        if (rightImgId != -1) {
            rightButton.setVisibility(VISIBLE);
            rightButton.setImageDrawable(getResources().getDrawable(rightImgId));
        } else {
            rightButton.setVisibility(INVISIBLE);
        }

        // Read before recycle(), because the TypedArray cannot be used after it is recycled.
        boolean notGoBack = array.getBoolean(R.styleable.NavigatorBar_barNoback, false);
        array.recycle();
        if (leftButton != null) {
            leftButton.setOnTouchListener(new UserTouchListener());
            leftButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onLeftClick();
                    }
                }
            });
            // With barNoback true the back icon is made INVISIBLE rather than GONE, so its space
            // in the row is kept.
            leftButton.setVisibility(notGoBack ? INVISIBLE : VISIBLE);
        }
        if (rightButton != null) {
            // The right icon and the right text both call onRightClick, so the listener cannot
            // tell which one was tapped.
            rightButton.setOnTouchListener(new UserTouchListener());
            rightButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onRightClick();
                    }
                }
            });
        }

        if (rightTextView != null) {
            rightTextView.setOnTouchListener(new UserTouchListener());
            rightTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onRightClick();
                    }
                }
            });
        }

        // Marks this view with the TAG string so it can be matched by tag.
        this.setTag(TAG);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    /**
     * The int overload takes a string resource id, not a number to print.
     */
    public void setTitle(int title) {
        titleTextView.setText(title);
    }

    /**
     * Setting right text also forces the view to VISIBLE, so callers need not call
     * setRightTextViewShow first.
     */
    public void setRightText(int title) {
        rightTextView.setVisibility(VISIBLE);
        rightTextView.setText(title);
    }

    public void setRightText(String title) {
        rightTextView.setVisibility(VISIBLE);
        rightTextView.setText(title);
    }

    /**
     * 控制右上角 textView 显示 还是 不显示
     */
    public void setRightTextViewShow(boolean isShow) {
        if (isShow) {
            rightTextView.setVisibility(VISIBLE);
        } else {
            // Hiding uses GONE, so the freed space is given to the other views, unlike the
            // INVISIBLE used for the icons.
            rightTextView.setVisibility(GONE);
        }
    }

    public void setBottomLineGone() {
        titleLineView.setVisibility(GONE);
    }
}
