/*
 * Exercises SearchActivity against ShopServer. Typing a word and pressing search sends
 * classify/getGoodsList with the name, paging and supplier fields, a result row opens
 * GoodsDetailsActivity, and a new search page lists earlier words in its history. Other tests
 * cover an empty result with its go-shopping button, a hot word starting a search, and the
 * activity label shown only on goods whose answer has an activitySign. Every page is started
 * through GoodsTestSupport so that tearDown can destroy it.
 */
package com.cysalor.app.goods;

import static com.cysalor.app.goods.GoodsTestSupport.clickText;
import static com.cysalor.app.goods.GoodsTestSupport.findText;
import static com.cysalor.app.goods.GoodsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.goodscategory.GoodsDetailsActivity;
import com.cysalor.app.feature.ui.activity.search.SearchActivity;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Searching goods by name, with the hot words and the history the search page keeps. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
    }

    @After
    public void tearDown() throws Exception {
        GoodsTestSupport.finishAll();
        server.close();
    }

    private SearchActivity open() {
        // as the categories tab's search box starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("hot_search_list", new ArrayList<String>());
        // The Intent passes an empty hot-word list, so the hot words the tests wait for must come
        // from the server.
        return GoodsTestSupport.start(SearchActivity.class, intent);
    }

    @Test
    public void aWordFindsTheGoodsAndStaysInTheHistory() throws Exception {
        SearchActivity search = open();
        View root = search.getWindow().getDecorView();
        // Waiting for a hot word ensures the page's first answers have arrived before a word is
        // typed.
        waitUntil(() -> findText(root, "大米") != null);

        ((EditText) search.findViewById(R.id.mEtSearch)).setText("苹果");
        // The word is set directly on the EditText, and the search button is then tapped by its
        // text.
        clickText(root, "搜索");
        // The wait is on a goods from the server's list, not on the word searched.
        waitUntil(() -> findText(root, "赣南脐橙") != null);
        ShopServer.Call call = server.last("classify/getGoodsList");
        assertEquals("苹果", call.fields.get("goodsName"));
        assertEquals("1", call.fields.get("pageNo"));
        assertEquals("20", call.fields.get("pageSize"));
        // supplierId 1155 is the same value the categories tab sends with its list request.
        assertEquals("1155", call.fields.get("supplierId"));

        clickText(root, "红富士苹果");
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2001L, details.getLongExtra("goodsId", 0));
        // The result row passes both the goods id and its SKU id.
        assertEquals(20011L, details.getLongExtra("goodsSkuId", 0));

        // a new search page lists the word under 历史搜索; tapping it searches again
        SearchActivity again = open();
        View againRoot = again.getWindow().getDecorView();
        // Looking only inside mRcvHistory keeps a hot word with the same text from matching.
        assertNotNull(findText(againRoot.findViewById(R.id.mRcvHistory), "苹果"));
        // An empty array makes the repeated search find nothing, so the empty view appearing shows
        // the request was answered.
        server.answer("classify/getGoodsList", "[]");
        clickText(againRoot.findViewById(R.id.mRcvHistory), "苹果");
        waitUntil(() -> findText(againRoot, "去逛逛") != null);
        assertEquals("苹果", server.last("classify/getGoodsList").fields.get("goodsName"));
    }

    @Test
    public void anEmptyResultGoesShoppingAndAHotWordSearches() throws Exception {
        SearchActivity search = open();
        View root = search.getWindow().getDecorView();
        waitUntil(() -> findText(root, "牛奶") != null);
        // The answer is set before the tap, so the hot-word search gets an empty result.
        server.answer("classify/getGoodsList", "[]");
        clickText(root, "牛奶");
        waitUntil(() -> findText(root, "去逛逛") != null);
        assertEquals("牛奶", server.last("classify/getGoodsList").fields.get("goodsName"));
        // Once the empty result is shown, the hot-word heading is no longer visible.
        assertNull(findText(root, "热门搜索"));

        clickText(root, "去逛逛");
        // The go-shopping button finishes the search page.
        assertTrue(search.isFinishing());
    }

    @Test
    public void onlyGoodsOfAnActivityCarryItsLabel() throws Exception {
        // Only the first of the two goods carries an activitySign, so only it should show the
        // label.
        server.answer("classify/getGoodsList", "[{\"goodsId\": 2001, \"goodsName\": \"红富士苹果\", \"price\": 39.9, \"activitySign\": \"限时特价\"},"
                + " {\"goodsId\": 2003, \"goodsName\": \"东北大米\", \"price\": 69.0}]");
        SearchActivity search = open();
        View root = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.mEtSearch)).setText("特价");
        clickText(root, "搜索");
        waitUntil(() -> findText(root, "东北大米") != null);
        assertNotNull(findText(root, "限时特价"));
        View rice = findText(root, "东北大米");
        // Climbs from the goods name to its grid cell, so the label found belongs to that goods
        // and not to the other one.
        while (rice.getId() != R.id.ll_goods_grid) {
            rice = (View) rice.getParent();
        }
        // Goods without an activitySign have the label view GONE, not just empty.
        assertEquals(View.GONE, rice.findViewById(R.id.tv_goods_label).getVisibility());
    }
}
