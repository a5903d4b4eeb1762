/*
 * Finds the three option wheels in the given view and applies lists, look and cyclic settings to
 * them column by column. The columns are independent here; the subclass links them.
 * getCurrentItems and isReady read all three wheels, hidden ones too: a column with no list
 * reports -1, or 0 when cyclic.
 */
package com.taldavio.pickerview.view;

import android.view.View;

import com.taldavio.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to three independent wheel columns (options1-3) inside the options picker's view. A column
 * whose list is null is hidden.
 */
public class WheelOptions<T> {

    protected final View view;
    protected final WheelView wv_option1;
    protected final WheelView wv_option2;
    protected final WheelView wv_option3;

    public WheelOptions(View view) {
        this.view = view;
        // The view must contain wheels with the ids options1, options2 and options3.
        wv_option1 = (WheelView) view.findViewById(R.id.options1);
        wv_option2 = (WheelView) view.findViewById(R.id.options2);
        wv_option3 = (WheelView) view.findViewById(R.id.options3);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<T> options2Items, ArrayList<T> options3Items) {
        setColumn(wv_option1, options1Items);
        setColumn(wv_option2, options2Items);
        setColumn(wv_option3, options3Items);
    }

    protected static void setColumn(WheelView wheel, List<?> items) {
        // setAdapter also returns the wheel to its first item.
        wheel.setAdapter(items);
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
    }

    public void setCyclic(boolean cyclic) {
        wv_option1.setCyclic(cyclic);
        wv_option2.setCyclic(cyclic);
        wv_option3.setCyclic(cyclic);
    }

    /**
     * @param lineSpacingMultiplier item height as a multiple of the text size
     * @param dividerColor          colour of the two lines around the chosen item
     * @param textColorCenter       colour of the chosen item
     * @param textColorOut          colour of the other items
     * @param itemsVisible          items shown at once
     * @param textSize              text size in sp
     */
    public void setOffsets(float lineSpacingMultiplier, int dividerColor, int textColorCenter, int textColorOut,
                           int itemsVisible, int textSize) {
        // The wheels' setters keep the multiplier and itemsVisible at least 1 and convert textSize
        // from sp.
        for (WheelView wheel : new WheelView[]{wv_option1, wv_option2, wv_option3}) {
            wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
            wheel.setDividerColor(dividerColor);
            wheel.setTextColorCenter(textColorCenter);
            wheel.setTextColorOut(textColorOut);
            wheel.setItemsVisible(itemsVisible);
            wheel.setTextSize(textSize);
        }
    }

    /** The chosen index of each of the three columns. */
    public int[] getCurrentItems() {
        return new int[]{wv_option1.getCurrentItem(), wv_option2.getCurrentItem(), wv_option3.getCurrentItem()};
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        wv_option1.setCurrentItem(option1);
        // Each wheel clamps or wraps its own index; no linkage is applied here.
        wv_option2.setCurrentItem(option2);
        wv_option3.setCurrentItem(option3);
    }

    /** False while a wheel is still moving after a drag. */
    public boolean isReady() {
        // Only the scrollers are checked, so a wheel still being dragged by a finger counts as
        // ready.
        return !wv_option1.isScrolling() && !wv_option2.isScrolling() && !wv_option3.isScrolling();
    }
}
