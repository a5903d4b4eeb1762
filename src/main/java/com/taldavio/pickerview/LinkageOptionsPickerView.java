/*
 * Shows a three-wheel options picker with a title bar, and reports the chosen wheel indexes when
 * the user taps submit or cancel. The constructor inflates the options layout into the base view's
 * content container and points both buttons at this class's onClick. It then hands the wheel
 * container to one LinkageWheelOptions instance. Setters either forward data, selection and wheel
 * settings to that instance or restyle the title bar views. onClick reads the three current
 * indexes from the same instance and passes them to the listener as a select or a cancel.
 */
package com.taldavio.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldavio.pickerview.view.BasePickerView;
import com.taldavio.pickerview.view.LinkageWheelOptions;

import java.util.ArrayList;

public class LinkageOptionsPickerView<T> extends BasePickerView implements View.OnClickListener {
    /**
     * Created once in the constructor, this instance receives every wheel setter and is the only
     * source of the indexes reported on a click.
     */
    LinkageWheelOptions linkagePicker;
    // 自定义控件
    private TextView submitButton;
    private TextView cancelButton;
    private TextView titleView;// 标题
    private OnOptionsSelectListener optionsSelectListener;

    public LinkageOptionsPickerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_options, contentContainer);
        // -----title dialog样式
        submitButton = (TextView) findViewById(R.id.btnSubmit);
        // onClick branches on these tag strings rather than on the view: a tag equal to "cancel"
        // cancels, and any other String tag submits.
        submitButton.setTag("submit");
        cancelButton = (TextView) findViewById(R.id.btnCancel);
        cancelButton.setTag("cancel");
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);

        // ----选项转轮
        final View optionspicker = findViewById(R.id.optionspicker);
        // This must come after inflation, because the optionspicker container only exists once the
        // layout is in the content container.
        linkagePicker = new LinkageWheelOptions(optionspicker);

    }

    public void setPicker(ArrayList<T> options1Items) {
        // Passes null for the second and third levels and false for linkage.
        linkagePicker.setPicker(options1Items, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        linkagePicker.setPicker(options1Items, options2Items, options3Items, linkage);
    }

    public void setSelectOptions(int option1) {
        // Only the first wheel is set and the other two are reset to 0, so setSelectOptions(4)
        // selects (4, 0, 0).
        linkagePicker.setCurrentItems(option1, 0, 0);
    }

    public void setLabelsVisible(boolean visible) {
        linkagePicker.setLabelsVisible(visible);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic
     */
    public void setCyclic(boolean cyclic) {
        linkagePicker.setCyclic(cyclic);
    }

    @Override
    public void onClick(View v) {
        // While the wheels report not ready, taps on either button do nothing and the view stays
        // shown.
        if (!linkagePicker.isReady()) {
            return;
        }

        String tag = (String) v.getTag();
        if (tag.equals("cancel")) {
            // On cancel the view is dismissed before the listener runs, while on submit the
            // listener runs first; in both cases the indexes are read from the wheels.
            dismiss();
            if (optionsSelectListener != null) {
                // The three indexes are read by position, so the returned array needs at least
                // three elements.
                int[] optionsCurrentItems = linkagePicker.getCurrentItems();
                optionsSelectListener.onOptionsCancel(optionsCurrentItems[0], optionsCurrentItems[1],
                        optionsCurrentItems[2]);
            }
            return;
        } else {
            if (optionsSelectListener != null) {
                int[] optionsCurrentItems = linkagePicker.getCurrentItems();
                optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1],
                        optionsCurrentItems[2]);
            }
            dismiss();
            return;
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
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

    /**
     * 设置取消按钮的文字
     *
     * @param text
     */
    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    /**
     * 设置提交按钮的文字
     *
     * @param text
     */
    public void setSubmitText(String text) {
        submitButton.setText(text);
    }

    public void setOffsets(float line_spacing_multilplier, int paddingLeft, int paddingTop, int paddingRight,
                           int paddingBottom, int padding) {
        linkagePicker.setOffsets(line_spacing_multilplier, paddingLeft, paddingTop, paddingRight, paddingBottom, padding);
    }

    public void setPickerBackgroundColor(int color) {
        findViewById(R.id.optionspicker).setBackgroundColor(color);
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
            // GONE rather than INVISIBLE, so a hidden line takes no layout space.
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
        // TextView treats a plain number as scaled pixels, so 16 means 16sp.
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
     * Submit calls onOptionsSelect and cancel calls onOptionsCancel, each with the first, second
     * and third wheel indexes, and only when a listener is set and the wheels are ready.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);

        void onOptionsCancel(int options1, int option2, int options3);
    }

}
