/*
 * Shows a title bar over up to three option wheels, and reports the selected indexes when the user
 * taps submit or cancel. The constructor inflates the options layout into the base view's content
 * container and routes both buttons to this class's onClick. It then builds one WheelOptions
 * instance over the wheel container. Data, selection, cycling and spacing go to that instance, and
 * the style setters change the title bar views directly. A tap reads three indexes from the same
 * instance, passes them to the listener and then dismisses the view.
 */
package com.taldavio.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldavio.pickerview.view.BasePickerView;
import com.taldavio.pickerview.view.WheelOptions;

import java.util.ArrayList;

public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {
    WheelOptions optionsPicker;
    private Context context;
    // 自定义控件
    private TextView submitButton;
    private TextView cancelButton;
    private TextView titleView;// 标题
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pickerview_options, contentContainer);
        // -----title dialog样式
        submitButton = (TextView) findViewById(R.id.btnSubmit);
        // These tags, not the views, decide the branch in onClick: "cancel" cancels, and any other
        // String tag submits.
        submitButton.setTag("submit");
        cancelButton = (TextView) findViewById(R.id.btnCancel);
        cancelButton.setTag("cancel");
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);

        // ----选项转轮
        final View optionspicker = findViewById(R.id.optionspicker);
        // This must come after inflation, so that the optionspicker container already exists.
        optionsPicker = new WheelOptions(optionspicker);

    }

    public void setPicker(ArrayList<T> options1Items) {

        // Both deeper levels are null, so only the first list is supplied.
        optionsPicker.setPicker(options1Items, null, null);
    }

    public void setSelectOptions(int option1) {
        // The second and third wheels are forced to index 0, so setSelectOptions(2) selects (2, 0,
        // 0).
        optionsPicker.setCurrentItems(option1, 0, 0);
    }

    public void setCyclic(boolean isCyclic) {
        optionsPicker.setCyclic(isCyclic);
    }

    @Override
    public void onClick(View v) {
        // While the wheels report not ready, taps are ignored and the view stays shown.
        if (!optionsPicker.isReady()) {
            return;
        }

        // A button without a tag fails at equals, and a non-String tag fails at the cast.
        String tag = (String) v.getTag();
        if (tag.equals("cancel")) {
            // The listener runs before dismiss() in both branches, so it sees the view still
            // shown.
            if (optionsSelectListener != null) {
                // Indexes 0 to 2 are read, so the array must hold at least three values.
                int[] optionsCurrentItems = optionsPicker.getCurrentItems();
                optionsSelectListener.onOptionsCancel(optionsCurrentItems[0], optionsCurrentItems[1],
                        optionsCurrentItems[2]);
            }
            dismiss();
            return;
        } else {
            if (optionsSelectListener != null) {
                int[] optionsCurrentItems = optionsPicker.getCurrentItems();
                optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1],
                        optionsCurrentItems[2]);
            }
            dismiss();
            return;
        }
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOffsets(float line_spacing_multilplier, int paddingLeft, int paddingTop, int paddingRight,
                           int paddingBottom, int padding) {
        optionsPicker.setOffsets(line_spacing_multilplier, paddingLeft, paddingTop, paddingRight, paddingBottom, padding);
    }

    public void setPickerBackgroundColor(int color) {
        View view = findViewById(R.id.optionspicker);
        view.setBackgroundColor(color);
    }

    /**
     * 设置顶部和底部分割线是否可见
     *
     * @param showTopLine
     * @param showBottomLine
     */
    public void setTopBottomLinesVisible(boolean showTopLine, boolean showBottomLine) {

        if (showTopLine) {
            findViewById(R.id.top_line).setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the line's space collapses.
            findViewById(R.id.top_line).setVisibility(View.GONE);
        }

        if (showBottomLine) {
            findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bottom_line).setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题字体的颜色和字体大小
     *
     * @param color
     * @param textSize
     */
    public void setTitleStyle(int color, int textSize) {
        titleView.setTextColor(color);
        // A plain number is taken as scaled pixels, so 14 means 14sp.
        titleView.setTextSize(textSize);
    }

    /**
     * 设置提交按钮的字体的颜色和字体大小
     *
     * @param color
     * @param textSize
     */
    public void setSubmitStyle(int color, int textSize) {
        submitButton.setTextColor(color);
        submitButton.setTextSize(textSize);
    }

    /**
     * 设置取消按钮的字体的颜色和字体大小
     *
     * @param color
     * @param textSize
     */
    public void setCancelStyle(int color, int textSize) {
        cancelButton.setTextColor(color);
        cancelButton.setTextSize(textSize);
    }

    /**
     * Both callbacks receive the first, second and third wheel indexes, and neither runs if no
     * listener was set.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);

        void onOptionsCancel(int options1, int option2, int options3);
    }

}
