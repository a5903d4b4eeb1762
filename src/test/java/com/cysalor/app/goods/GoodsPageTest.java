/*
 * Checks the tabbed goods page for goods 2001, sku 20011, opened with the same intent extras the
 * goods list uses. The first test walks the info page, the details and specs tab, the comments
 * filtered by type, and a comment picture's preview. The second pages comments while a filter is
 * on. The third collects the sku picked in the spec popup. Each test starts its own ShopServer;
 * tearDown finishes the screens before closing it. Requests are checked through the last recorded
 * call for each path, and pages are found among the activity's support fragments.
 */
package com.cysalor.app.goods;

import static com.cysalor.app.goods.GoodsTestSupport.clickText;
import static com.cysalor.app.goods.GoodsTestSupport.findText;
import static com.cysalor.app.goods.GoodsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.goodscategory.GoodsActivity;
import com.cysalor.app.feature.ui.activity.goodscategory.PicturePreviewActivity;
import com.cysalor.app.feature.ui.fragment.goodscategory.GoodsDetailsFragment;
import com.cysalor.app.feature.ui.fragment.goodscategory.GoodsInfoFragment;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.view.refresh.loadmoreview.HeaderAndFooterRecyclerViewAdapter;
import com.taldavio.utils.EventMessage;
import com.taldavio.slidedetails.SlideDetailsLayout;
import com.yalantis.ucrop.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The tabbed goods page: the goods, its specs, its comments by filter, and a comment's pictures previewed. */
@RunWith(RobolectricTestRunner.class)
public class GoodsPageTest {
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

    private GoodsActivity open() throws Exception {
        // as CysaLorHelper.openGoodsActivity builds it (the goods list's rows)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class)
                .putExtra("goodsId", 2001L).putExtra("goodsSkuId", 20011L).putExtra("is_from_shopping_cart", false);
        GoodsActivity activity = GoodsTestSupport.start(GoodsActivity.class, intent);
        // Waiting for the goods name means the detail load has finished and been shown before any
        // test goes on.
        waitUntil(() -> findText(activity.getWindow().getDecorView(), "红富士苹果") != null);
        return activity;
    }

    /**
     * Returns the view of the first fragment of the given class. Throwing AssertionError makes a
     * missing page fail as a test failure rather than as a null view later.
     */
    private static View pageOf(GoodsActivity activity, Class<?> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    @Test
    public void showsTheGoodsItsSpecsAndItsCommentsByFilter() throws Exception {
        GoodsActivity activity = open();
        View page = activity.getWindow().getDecorView();
        ShopServer.Call request = server.last("classify/getGoodsDetail");
        // The detail request carries the ids from the intent.
        assertEquals("2001", request.fields.get("goodsId"));
        assertEquals("20011", request.fields.get("goodsSkuId"));
        // the cart posts its count (1206), and the page's cart badge shows it
        EventBus.getDefault().post(new EventMessage<>(1206, 3));
        assertEquals("3", ((TextView) activity.findViewById(R.id.rtv_cart_num)).getText().toString());

        // the goods shows its labels; pulling it up shows its pictures below it; back closes them again
        View goods = pageOf(activity, GoodsInfoFragment.class);
        assertNotNull(findText(goods, "新鲜直达"));
        assertNotNull(findText(goods, "七天无理由"));
        ((SlideDetailsLayout) goods.findViewById(R.id.slide_details)).smoothOpen(false);
        waitUntil(() -> ((ViewGroup) goods.findViewById(R.id.container)).getChildCount() > 0);
        // Opening the slide loads the pictures into the container and shows the go-to-top button.
        assertEquals(View.VISIBLE, goods.findViewById(R.id.fab_go_top).getVisibility());
        activity.onBackPressed();
        // Back is taken by the open slide, which closes, so the page stays.
        assertEquals(SlideDetailsLayout.Status.CLOSE, ((SlideDetailsLayout) goods.findViewById(R.id.slide_details)).getStatus());

        clickText(page, "详情");
        View details = pageOf(activity, GoodsDetailsFragment.class);
        // the details page shows the pictures of the goods, its other tab the specs
        waitUntil(() -> ((ViewGroup) details.findViewById(R.id.container)).getChildCount() > 0);
        clickText(details, "规格参数");
        // The specs tab of the details page shows a spec value that only appears there.
        waitUntil(() -> findText(details, "山东烟台") != null);

        clickText(page, "评价");
        waitUntil(() -> findText(page, "很甜，下次还买") != null);
        ShopServer.Call comments = server.last("order/getGoodsVoucherList");
        assertEquals("2001", comments.fields.get("goodsId"));
        // The first comments load is unfiltered (type 0) from page 1.
        assertEquals("0", comments.fields.get("type"));
        assertEquals("1", comments.fields.get("pageNo"));
        assertNotNull(findText(page, "精彩评价"));

        // The filter's label includes its count, here 1. Picking it reloads with type "1", again
        // from page 1.
        clickText(page, "有图(1)");
        waitUntil(() -> "1".equals(server.last("order/getGoodsVoucherList").fields.get("type")));
        assertEquals("1", server.last("order/getGoodsVoucherList").fields.get("pageNo"));

        // the second picture of the first comment opens the preview on it
        waitUntil(() -> findText(page, "很甜，下次还买") != null);
        View comment = findText(page, "很甜，下次还买");
        // Climbs from the note's text view to the first ancestor holding the picture grid, which
        // is that comment's row.
        while (comment.findViewById(R.id.miv_pics) == null) {
            comment = (View) comment.getParent();
        }
        ((ViewGroup) ((ViewGroup) comment.findViewById(R.id.miv_pics)).getChildAt(1)).getChildAt(0).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview starts at position 1 of the two pictures.
        assertEquals(1, preview.getIntExtra("start_position", -1));
        @SuppressWarnings("unchecked")
        List<LocalMedia> pictures = (List<LocalMedia>) preview.getSerializableExtra("preview_list");
        assertEquals(2, pictures.size());
        PicturePreviewActivity shown = GoodsTestSupport.start(PicturePreviewActivity.class, preview);
        // The preview's pager really opens on the second picture.
        assertEquals(1, ((android.support.v4.view.ViewPager) shown.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** A page of n comments whose notes are prefix + index. */
    private static String comments(int n, String prefix) {
        // Each comment gets voucherId 900 + i and the note prefix + i; the comma is added before
        // every comment after the first. The type list's counts, 41 and 21, give the filter
        // labels, so the picture filter reads "有图(21)".
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < n; i++) {
            list.append(i == 0 ? "" : ",").append("{\"voucherId\": ").append(900 + i).append(", \"goodsId\": 2001, \"userAlias\": \"13800000009\", ")
                    .append("\"voucherNote\": \"").append(prefix).append(i).append("\", \"voucherDtm\": \"1700000000000\", \"isPic\": 0, \"isTop\": 0}");
        }
        return "{\"praiseRate\": \"98%\", \"voucherTypeList\": [{\"name\": \"全部\", \"type\": 0, \"count\": 41}, "
                + "{\"name\": \"有图\", \"type\": 1, \"count\": 21}], \"voucherList\": [" + list + "]}";
    }

    @Test
    public void theNextPageOfCommentsKeepsTheFilterAndIsAddedBelow() throws Exception {
        // A full first page of 20 comments is queued.
        server.answer("order/getGoodsVoucherList", comments(20, "第一页"));
        GoodsActivity activity = open();
        View page = activity.getWindow().getDecorView();
        clickText(page, "评价");
        waitUntil(() -> findText(page, "第一页0") != null);
        clickText(page, "有图(21)");
        waitUntil(() -> "1".equals(server.last("order/getGoodsVoucherList").fields.get("type")));
        // The note is waited for again, since the filtered reload replaces the list.
        waitUntil(() -> findText(page, "第一页0") != null);

        // The next load gets a single comment.
        server.answer("order/getGoodsVoucherList", comments(1, "第二页"));
        RecyclerView list = activity.findViewById(R.id.rcv_load_more);
        // Scrolling far past the end reaches the bottom of the list, which triggers loading the
        // next page.
        list.scrollBy(0, 100000);
        waitUntil(() -> "2".equals(server.last("order/getGoodsVoucherList").fields.get("pageNo")));
        // Page 2 keeps the picture filter's type.
        assertEquals("1", server.last("order/getGoodsVoucherList").fields.get("type"));
        // the header, the first page and the second page's one comment
        RecyclerView.Adapter rows = ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getAdapter();
        // 1 header + 20 comments + 1 comment = 22, so the second page is appended rather than
        // replacing the first.
        waitUntil(() -> rows.getItemCount() == 22);
    }

    @Test
    public void theSkuPickedOnThePageIsTheOneCollected() throws Exception {
        GoodsTestSupport.signIn();
        GoodsActivity activity = open();
        activity.findViewById(R.id.rml_goods_spec).performClick();
        // The spec tap opens a popup, found as the latest one.
        PopupWindow spec = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(spec.getContentView(), "10斤");
        spec.dismiss();

        activity.findViewById(R.id.ll_collect_goods).performClick();
        waitUntil(() -> server.last("userEnshrine/setUserEnshrine") != null);
        ShopServer.Call collect = server.last("userEnshrine/setUserEnshrine");
        assertEquals("2001", collect.fields.get("goodsId"));
        // The collected sku is 20012, the one picked as "10斤", not the 20011 the page was opened
        // with.
        assertEquals("20012", collect.fields.get("goodsSkuId"));
        assertEquals("1", collect.fields.get("type"));
    }
}
