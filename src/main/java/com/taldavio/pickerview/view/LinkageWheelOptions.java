/*
 * Fills the three inherited wheels from nested lists, so each column's contents depend on the
 * choices before it. setPicker stores the nested lists and fills every column for the first
 * entries. With linkage on, it also hooks the first two wheels' selection callbacks to refill the
 * later columns. Refilling through setAdapter returns that wheel to its first item, which is why
 * setCurrentItems sets and refills the columns one by one, in order.
 */
package com.taldavio.pickerview.view;

import android.view.View;

import com.taldavio.pickerview.lib.WheelView;

import java.util.ArrayList;

/**
 * Three linked columns: the second shows the list options2Items holds for the first column's
 * choice, the third the list options3Items holds for the first two choices (province, city,
 * area). With linkage on, changing a column refills the columns after it from index 0.
 */
public class LinkageWheelOptions<T> extends WheelOptions<T> {

    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;

    public LinkageWheelOptions(View view) {
        super(view);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        setColumn(wv_option1, options1Items);
        // A null nested list hides its column, and fillSecond or fillThird then leave that wheel
        // alone.
        wv_option2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wv_option3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        // Linked columns start on the lists for the first entries.
        fillSecond(0);
        fillThird(0, 0);
        if (linkage) {
            wv_option1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    fillSecond(index);
                    // The third column takes the second column's first list because fillSecond
                    // just reset that wheel to 0.
                    fillThird(index, 0);
                }
            });
            wv_option2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Reads the first column's current choice to pick the matching nested list.
                    fillThird(wv_option1.getCurrentItem(), index);
                }
            });
        } else {
            // Without linkage the later columns keep the lists for the first entries, whatever is
            // chosen.
            wv_option1.setOnItemSelectedListener(null);
            wv_option2.setOnItemSelectedListener(null);
        }
    }

    private void fillSecond(int option1) {
        if (options2Items != null) {
            // An index past the end of the nested list gives the wheel a null list, which shows as
            // an empty column.
            wv_option2.setAdapter(option1 < options2Items.size() ? options2Items.get(option1) : null);
        }
    }

    private void fillThird(int option1, int option2) {
        if (options3Items != null) {
            ArrayList<ArrayList<T>> cities = option1 < options3Items.size() ? options3Items.get(option1) : null;
            // Both indices must fall inside their lists; otherwise the third column is emptied the
            // same way.
            wv_option3.setAdapter(cities != null && option2 < cities.size() ? cities.get(option2) : null);
        }
    }

    /** Picks the items of all three columns, refilling the linked columns to match. */
    @Override
    public void setCurrentItems(int option1, int option2, int option3) {
        wv_option1.setCurrentItem(option1);
        // Uses the wheel's clamped or wrapped index rather than option1, so an out-of-range value
        // still picks an existing list.
        fillSecond(wv_option1.getCurrentItem());
        wv_option2.setCurrentItem(option2);
        fillThird(wv_option1.getCurrentItem(), wv_option2.getCurrentItem());
        wv_option3.setCurrentItem(option3);
    }

    public void setLabelsVisible(boolean visible) {
        wv_option1.setLabelVisible(visible);
        wv_option2.setLabelVisible(visible);
        wv_option3.setLabelVisible(visible);
    }
}
