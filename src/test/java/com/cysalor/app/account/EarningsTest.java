/*
 * Opens earnings details the way the me tab does, through CysaLorHelper.openEarningsDetails with
 * 2, and replays the started intent into the screen. It checks the week request, totals, a record
 * row and the week range. It then swaps the canned answer and checks that the accumulated tab
 * sends type 0, shows the new total and hides the range.
 */
package com.cysalor.app.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.EarningsDetailsActivity;
import com.cysalor.app.util.CysaLorHelper;

import org.junit.Test;

/** Earnings details, opened on this week's page as the me tab opens it, then the accumulated page. */
public class EarningsTest extends AccountTestBase {

    @Test
    public void showsTheWeeksEarningsAndSwitchesToTheAccumulatedOnes() throws Exception {
        // A bare Activity is enough as the context the helper starts from.
        Activity me = start(Activity.class, null);
        CysaLorHelper.openEarningsDetails(me, 2);
        Intent intent = waitForStart(EarningsDetailsActivity.class);
        EarningsDetailsActivity activity = start(EarningsDetailsActivity.class, intent);
        assertEquals("2", waitForCall("myInfo/getMyIncomeDetail").fields.get("type"));
        View page = activity.getWindow().getDecorView();
        waitForText(page, "收益：¥36.8");
        waitForText(page, "好友下单收益");
        waitForText(page, "+6.8");
        TextView week = activity.findViewById(R.id.mTvWeekRange);
        assertEquals(View.VISIBLE, week.getVisibility());
        // The expected range is built by the same helper the screen uses, so the check holds on
        // any date.
        assertEquals(CysaLorHelper.getWeekRange(CysaLorHelper.getWeekStartDate()), week.getText().toString());

        // The answer is replaced before the tab tap, so the reload shows 120.5 instead of the
        // week's 36.8.
        server.answer("myInfo/getMyIncomeDetail", "{\"earnings\": 120.5, \"userBeanRecordList\": []}");
        tapText(page, "累计收益");
        waitForText(page, "收益：¥120.5");
        assertEquals("0", server.last("myInfo/getMyIncomeDetail").fields.get("type"));
        assertEquals(View.GONE, week.getVisibility());
    }
}
