/*
 * Builds a three-column LinkageOptionsPickerView from nested lists: the city list at index i
 * belongs to province i, and the area list at [i][j] belongs to city j of that province. The test
 * selects province 1. It then checks that the city and area wheels' adapters switch to that
 * province's lists, and that Submit reports (1, 0, 0) and closes the picker.
 */
package com.taldavio.pickerview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.taldavio.pickerview.lib.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The province / city / area picker of the address form: the columns follow each other. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkageOptionsPickerViewTest {

    /**
     * Copies into a new ArrayList, because Arrays.asList alone gives a fixed-size list that is not
     * an ArrayList, the type the nested lists are built of.
     */
    @SafeVarargs
    private static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void choosingAProvinceRefillsCitiesAndAreasAndSubmitReportsTheChoice() {
        // setup() takes the activity through to resume, so the picker has a live window to show
        // in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinkageOptionsPickerView<String> picker = new LinkageOptionsPickerView<>(activity);
        // For example, P1 has cities C10 and C11, and C11 (index [1][1]) has areas A110 and A111.
        picker.setPicker(list("P0", "P1"),
                list(list("C00"), list("C10", "C11")),
                list(list(list("A000")), list(list("A100"), list("A110", "A111"))), true);
        // An array, so that the anonymous listener can write into it; onOptionsCancel stays empty
        // because only Submit is exercised.
        final int[] chosen = new int[3];
        picker.setOnoptionsSelectListener(new LinkageOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                chosen[0] = options1;
                chosen[1] = option2;
                chosen[2] = options3;
            }

            @Override
            public void onOptionsCancel(int options1, int option2, int options3) {
            }
        });
        picker.show();
        assertTrue(picker.isShowing());

        // Only the first column is set, and the others are expected back at index 0, so the area
        // wheel shows A100, the area of C10, and not those of C11.
        picker.setSelectOptions(1);
        WheelView cities = (WheelView) picker.findViewById(R.id.options2);
        WheelView areas = (WheelView) picker.findViewById(R.id.options3);
        assertEquals(list("C10", "C11"), cities.getAdapter());
        assertEquals(list("A100"), areas.getAdapter());

        picker.findViewById(R.id.btnSubmit).performClick();
        // Submit passes the current indexes 1, 0, 0 to onOptionsSelect and also dismisses the
        // picker.
        assertArrayEquals(new int[]{1, 0, 0}, chosen);
        assertFalse(picker.isShowing());
    }
}
