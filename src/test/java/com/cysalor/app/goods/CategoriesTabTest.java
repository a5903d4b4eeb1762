package com.cysalor.app.goods;

import static com.cysalor.app.goods.GoodsTestSupport.clickText;
import static com.cysalor.app.goods.GoodsTestSupport.findText;
import static com.cysalor.app.goods.GoodsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.MainActivity;
import com.cysalor.app.feature.ui.activity.goodscategory.GoodsListActivity;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The categories tab lists the supplier's categories, switches their sub-categories and opens a sub-category's goods. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTabTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // The screens are destroyed before the server is closed, and the static list in
        // GoodsTestSupport is emptied for the next test.
        GoodsTestSupport.finishAll();
        server.close();
    }

    @Test
    public void aCategoryShowsItsSubCategoriesAndOneOpensItsGoodsList() throws Exception {
        MainActivity main = GoodsTestSupport.start(MainActivity.class, null);
        View content = main.findViewById(R.id.fl_content);
        // The tab is found by its label text inside main_tab_layout, so a change to that label
        // breaks the test.
        clickText(main.findViewById(R.id.main_tab_layout), "分类");
        // The list comes back on another thread, so waitUntil keeps running the main looper until
        // the first sub-category text is shown.
        waitUntil(() -> findText(content, "苹果") != null);
        assertEquals("1155", server.last("classify/getClassifyList").fields.get("supplierId"));
        // The other category's sub-category is absent at first, which shows that only the selected
        // category's sub-categories are on screen.
        assertNull(findText(content, "大米"));

        clickText(content, "粮油");
        waitUntil(() -> findText(content, "大米") != null);
        assertNull(findText(content, "苹果"));

        clickText(content, "大米");
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        // arg_type 0 with arg_id 121 is the same pair of extras that GoodsListTest builds by hand,
        // there with id 111, to open this screen.
        assertEquals(0, list.getIntExtra("arg_type", -1));
        assertEquals(121, list.getIntExtra("arg_id", -1));
    }
}
