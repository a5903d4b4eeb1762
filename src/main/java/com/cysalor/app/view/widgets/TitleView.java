/*
 * Builds a title bar in code as a vertical stack: a status bar strip on top, a fixed-height row
 * holding left, right and center icons plus center and right text, and an optional bottom line.
 * The constructor converts the default size and margin to pixels and reads each styled attribute
 * into fields in applyAttributes. Only then does it run init, which creates the child views from
 * those fields in a set order and optionally tints the strip. Afterwards the public setters and
 * getters work on the created views, and the setters return this so calls can be chained.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.ColorUtils;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.cysalor.app.R;

/**
 * 顶部布局(标题、左图标、右图标、右文字)条
 */
public class TitleView extends LinearLayout {
    /**
     * -1 as an ARGB int is opaque white, so the text and status bar colors fall back to white when
     * their attribute is absent.
     */
    private int unsetColor = -1;
    private int defaultTextSize = 18;
    /**
     * Here 0 means no limit: addCenterText and addRightText apply max lines or max ems only when
     * the value is nonzero.
     */
    private int defaultMaxEms = 0;
    private int defaultMaxLines = 0;
    private int defaultMargin = 12;
    private int defaultBottomLineColor = 0xffe8e8e8;

    //中间文字、右侧文字
    private String rightText, centerText;
    private TextView rightTextView, centerTextView;//右侧文字,中间文字
    private RelativeLayout.LayoutParams rightTextParams, centerTextParams;
    private int rightTextColor, centerTextColor;
    private int rightTextSize, centerTextSize;
    private int rightMaxLines, centerMaxLines;
    private int rightMaxEms, centerMaxEms;
    private int rightTextMarginRight;//右侧文字间距右侧的距离


    private ImageView leftIconView, rightIconView;//左边和右边图标
    private RelativeLayout.LayoutParams leftIconParams, rightIconParams;
    private int leftIconWidth, leftIconHeight;//左图标宽高
    private int rightIconWidth, rightIconHeight;//右图标宽高
    private int leftIconMarginLeft;//左图标距离左边的距离
    private int rightIconMarginRight;//右图标距离右边的距离
    private Drawable leftIconDrawable, rightIconDrawable;

    //中间图标
    private RelativeLayout.LayoutParams centerIconParams;
    private ImageView centerIconView;

    private View bottomLineView;//底部线条
    private int bottomLineColor;//底部线条颜色
    private int bottomLineHeight;//底部线条高度
    private RelativeLayout.LayoutParams bottomLineParams;

    private RelativeLayout titleRow;
    private View statusBarView;
    private boolean statusBarTintEnabled;
    private int statusBarColor;
    private int statusBarAlpha;
    private int titleBarHeight;

    private int centerIconWidth, centerIconHeight;//中间Icon宽高
    private Drawable centerIconDrawable;


    private Context context;
    private Drawable background;
    private OnRightIconClickListener rightIconClickListener;//右边点击事件
    private OnRightTextClickListener rightTextClickListener;//右边字体点击事件
    private OnLeftIconClickListener leftIconClickListener;//左边点击事件

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // These conversions must run before applyAttributes, which uses the fields as fallbacks.
        // The 18 and 12 become the pixel sizes of 18sp and 12dp.
        defaultTextSize = SizeUtils.sp2px(defaultTextSize);
        defaultMargin = SizeUtils.dp2px(defaultMargin);
        setOrientation(VERTICAL);
        applyAttributes(attrs);
        init();
    }

    /**
     * 各种属性调用初始化
     */
    private void applyAttributes(AttributeSet attrs) {
        // Attributes are read by their position in the TitleView styleable. Text sizes and margins
        // fall back to the converted defaults, and icon sizes and the bottom line height fall back
        // to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        centerText = a.getString(8);
        rightText = a.getString(24);

        centerTextColor = a.getColor(4, unsetColor);
        rightTextColor = a.getColor(19, unsetColor);

        centerTextSize = a.getDimensionPixelSize(7, defaultTextSize);
        rightTextSize = a.getDimensionPixelSize(23, defaultTextSize);

        centerMaxLines = a.getInt(5, defaultMaxLines);
        rightMaxLines = a.getInt(20, defaultMaxLines);
        centerMaxEms = a.getInt(6, defaultMaxEms);
        rightMaxEms = a.getInt(22, defaultMaxEms);

        leftIconWidth = a.getDimensionPixelSize(14, 0);
        leftIconHeight = a.getDimensionPixelSize(11, 0);

        rightIconWidth = a.getDimensionPixelSize(18, 0);
        rightIconHeight = a.getDimensionPixelSize(15, 0);

        bottomLineColor = a.getColor(9, defaultBottomLineColor);
        bottomLineHeight = a.getDimensionPixelSize(10, 0);

        leftIconMarginLeft = a.getDimensionPixelSize(12, defaultMargin);
        rightIconMarginRight = a.getDimensionPixelSize(16, defaultMargin);
        rightTextMarginRight = a.getDimensionPixelSize(21, defaultMargin);

        leftIconDrawable = a.getDrawable(13);
        rightIconDrawable = a.getDrawable(17);
        centerIconDrawable = a.getDrawable(2);
        background = a.getDrawable(0);

        //中间图标
        centerIconWidth = a.getDimensionPixelSize(3, 0);
        centerIconHeight = a.getDimensionPixelSize(1, 0);

        statusBarTintEnabled = a.getBoolean(28, false);
        statusBarColor = a.getColor(27, unsetColor);
        statusBarAlpha = a.getInt(26, 0);
        // The default is 45dp, converted to pixels.
        titleBarHeight = a.getDimensionPixelSize(25, SizeUtils.dp2px(45));

        a.recycle();

    }

    private void init() {
        if (background != null) {
            setBackgroundDrawable(background);
        }
        // Order matters here. The title row must exist before the icon and text methods, which
        // attach their views only when titleRow is non-null. Children added later draw over
        // earlier ones where they overlap, so the right text draws over the right icon because
        // both pin to the right edge.
        addStatusBar();
        addTitleRow();
        addLeftIcon();
        addRightIcon();
        addCenterIcon();
        addCenterText();
        addRightText();
        addBottomLine();
        if (statusBarTintEnabled) {
            // blendARGB moves statusBarColor toward black by statusBarAlpha/255. An alpha of 0
            // keeps the color, 255 gives black, and 128 lands about halfway.
            BarUtils.setStatusBarColor(statusBarView, ColorUtils.blendARGB(statusBarColor, Color.BLACK, statusBarAlpha / 255f));
        }

    }

    /**
     * The strip starts 0 pixels tall, and nothing in this class gives it another height.
     */
    private void addStatusBar() {
        if (null == statusBarView) {
            statusBarView = new View(context);
        }
        LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        statusBarView.setLayoutParams(statusBarParams);
        addView(statusBarView);
    }

    private void addTitleRow() {
        if (null == titleRow) {
            titleRow = new RelativeLayout(context);
        }
        LayoutParams titleRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, titleBarHeight);
        titleRow.setLayoutParams(titleRowParams);
        addView(titleRow);
    }

    /**
     * 添加左边按钮的图标
     */
    private void addLeftIcon() {
        if (leftIconView == null) {
            leftIconView = new ImageView(context);
        }
        leftIconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        leftIconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // A custom size is used only when both width and height are nonzero. Setting just one
        // leaves the icon at wrap_content.
        if (leftIconWidth != 0 && leftIconHeight != 0) {
            leftIconParams.width = leftIconWidth;
            leftIconParams.height = leftIconHeight;
        }
        leftIconView.setId(R.id.sLeftIvId);
        leftIconView.setLayoutParams(leftIconParams);
        // The margins are set after setLayoutParams, but on the same params object the view now
        // holds, so they still apply at the first layout.
        leftIconParams.setMargins(leftIconMarginLeft, 0, 0, 0);
        if (leftIconDrawable != null) leftIconView.setImageDrawable(leftIconDrawable);
        if (titleRow != null) {
            titleRow.addView(leftIconView);
        }
    }

    private void addRightIcon() {
        if (rightIconView == null) {
            rightIconView = new ImageView(context);
        }
        rightIconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightIconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        if (rightIconWidth != 0 && rightIconHeight != 0) {
            rightIconParams.width = rightIconWidth;
            rightIconParams.height = rightIconHeight;
        }
        rightIconView.setId(R.id.sRightIvId);
        rightIconView.setLayoutParams(rightIconParams);
        rightIconParams.setMargins(0, 0, rightIconMarginRight, 0);
        if (rightIconDrawable != null) rightIconView.setImageDrawable(rightIconDrawable);
        if (titleRow != null) {
            titleRow.addView(rightIconView);
        }
    }

    private void addCenterIcon() {
        if (centerIconView == null) {
            centerIconView = new ImageView(context);
        }
        centerIconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Centered in the row, as is the center text added next, so when both are present the text
        // draws over the icon.
        centerIconParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        if (centerIconWidth != 0 && centerIconHeight != 0) {
            centerIconParams.width = centerIconWidth;
            centerIconParams.height = centerIconHeight;
        }
        centerIconView.setId(R.id.sCenterIvId);
        centerIconView.setLayoutParams(centerIconParams);
        if (centerIconDrawable != null) {
            centerIconView.setImageDrawable(centerIconDrawable);
        }
        if (titleRow != null)
            titleRow.addView(centerIconView);
    }

    private void addCenterText() {
        if (centerTextView == null) {
            centerTextView = new TextView(context);
        }
        centerTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerTextParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        centerTextView.setId(R.id.sCenterTvId);
        centerTextView.setLayoutParams(centerTextParams);
        centerTextView.setTextColor(centerTextColor);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTextSize);
        if (centerMaxLines != 0) {
            centerTextView.setMaxLines(centerMaxLines);
        }
        // Max ems limits the text width, and overflow ends with an ellipsis.
        if (centerMaxEms != 0) {
            centerTextView.setEllipsize(TextUtils.TruncateAt.END);
            centerTextView.setMaxEms(centerMaxEms);
        }
        centerTextView.setText(centerText);
        // Empty or null text hides the view with GONE, so it takes no space in the row.
        centerTextView.setVisibility(TextUtils.isEmpty(centerText) ? GONE : VISIBLE);
        if (titleRow != null) {
            titleRow.addView(centerTextView);
        }
    }


    private void addRightText() {
        if (rightTextView == null) {
            rightTextView = new TextView(context);
        }
        rightTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightTextParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rightTextParams.setMargins(0, 0, rightTextMarginRight, 0);
        rightTextView.setId(R.id.sRightTvId);
        rightTextView.setLayoutParams(rightTextParams);
        rightTextView.setTextColor(rightTextColor);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        if (rightMaxLines != 0) {
            rightTextView.setMaxLines(rightMaxLines);
        }
        if (rightMaxEms != 0) {
            rightTextView.setEllipsize(TextUtils.TruncateAt.END);
            // Unlike the center text, the right text's limit is a character-count filter rather
            // than a width. With rightMaxEms 4, "Settings" shows as "Sett", and setRightText is
            // cut the same way.
            rightTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(rightMaxEms)});
        }
        rightTextView.setText(rightText);
        rightTextView.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        if (titleRow != null) {
            titleRow.addView(rightTextView);
        }
    }

    private void addBottomLine() {
        // The null checks make the line get built once. It is appended below the title row in the
        // vertical stack, and only when bottomLineHeight is nonzero, so with the default 0 no line
        // appears.
        if (null == bottomLineView) {
            if (null == bottomLineParams) {
                bottomLineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, bottomLineHeight);//底部线条的高度
            }
            bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            bottomLineView = new View(context);
            bottomLineView.setLayoutParams(bottomLineParams);
            bottomLineView.setBackgroundColor(bottomLineColor);
            if (bottomLineHeight != 0 && titleRow != null)
                addView(bottomLineView);

        }
    }


    ////////// 以下为对外方法 //////////

    public TitleView setCenterText(CharSequence text) {
        if (centerTextView != null) {
            centerTextView.setText(text);
            // Passing null or "" hides the title, and any non-empty text shows it again.
            centerTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
        return this;
    }

    public TitleView setRightText(CharSequence text) {
        if (rightTextView != null) {
            rightTextView.setText(text);
            rightTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
        return this;
    }

    /**
     * Returns "" when the view is missing, otherwise the shown text trimmed, so a hidden empty
     * title also yields "".
     */
    public String getCenterString() {
        String result = "";
        if (centerTextView != null) {
            result = centerTextView.getText().toString().trim();
        }
        return result;
    }

    public String getRightString() {
        String result = "";
        if (rightTextView != null) {
            result = rightTextView.getText().toString().trim();
        }
        return result;
    }

    /**
     * The getters expose the child views directly, so callers can change them beyond what the
     * setters offer.
     */
    public ImageView getIvLeft() {
        return leftIconView;
    }

    public ImageView getIvRight() {
        return rightIconView;
    }

    public ImageView getIvCenter() {
        return centerIconView;
    }

    public TextView getTvCenter() {
        return centerTextView;
    }

    public TextView getTvRight() {
        return rightTextView;
    }

    public TitleView setRightIconResource(int iconResId) {
        if (rightIconView != null) {
            rightIconView.setImageResource(iconResId);
        }
        return this;
    }

    /**
     * The handler reads rightIconClickListener at click time, so a later call swaps the listener.
     * Passing null keeps a handler attached that does nothing, and the view stays clickable.
     */
    public TitleView setOnRightIconClickListener(OnRightIconClickListener l) {
        this.rightIconClickListener = l;
        if (rightIconView != null) {
            rightIconView.setOnClickListener(v -> {
                if (rightIconClickListener != null) rightIconClickListener.onClick();
            });
        }
        return this;
    }

    /**
     * Same pattern as the right icon: the field is read when the icon is clicked.
     */
    public TitleView setOnLeftIconClickListener(OnLeftIconClickListener l) {
        this.leftIconClickListener = l;
        if (leftIconView != null) {
            leftIconView.setOnClickListener(v -> {
                if (leftIconClickListener != null) leftIconClickListener.onClick();
            });
        }
        return this;
    }

    /**
     * Same pattern again, applied to the right text view.
     */
    public TitleView setOnRightTextClickListener(OnRightTextClickListener l) {
        this.rightTextClickListener = l;
        if (rightTextView != null) {
            rightTextView.setOnClickListener(v -> {
                if (rightTextClickListener != null) rightTextClickListener.onClick();
            });
        }
        return this;
    }

    public interface OnRightTextClickListener {
        void onClick();
    }

    public interface OnLeftIconClickListener {
        void onClick();
    }

    public interface OnRightIconClickListener {
        void onClick();
    }


}
