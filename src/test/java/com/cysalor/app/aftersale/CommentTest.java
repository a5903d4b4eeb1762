/*
 * Starts GoodsToCommentListActivity for the second fixture order, opens CustomerCommentActivity
 * from a goods row and checks the voucher it posts. Pictures are fed in through PictureConfig's
 * static picked-file list instead of a real picker, and the stub server answers the uploads. After
 * a successful post the comment screen finishes and the list row becomes a disabled done label.
 * The second test shows the score is checked before the words, and that neither missing case
 * reaches the server.
 */
package com.cysalor.app.aftersale;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.reflect.TypeToken;
import com.cysalor.app.R;
import com.cysalor.app.data.constants.CommentKeys;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.http.JsonUtil;
import com.cysalor.app.feature.ui.activity.backorder.CustomerCommentActivity;
import com.cysalor.app.feature.ui.activity.backorder.GoodsToCommentListActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.luck.picture.lib.model.PictureConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.cysalor.app.aftersale.Screens.click;
import static com.cysalor.app.aftersale.Screens.row;
import static com.cysalor.app.aftersale.Screens.startNext;
import static com.cysalor.app.aftersale.Screens.text;
import static com.cysalor.app.aftersale.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Commenting on an order's goods with a score, words and pictures. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    /**
     * Gives the picked pictures real files, which are deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ShopServer server;
    private GoodsToCommentListActivity goodsToComment;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        Screens.signIn();
        List<MyOrderResponse> orders = JsonUtil.GsonUtils.fromJson(Screens.data("order/getOrderList"), new TypeToken<List<MyOrderResponse>>() {
        }.getType());
        goodsToComment = Screens.start(GoodsToCommentListActivity.class, new Intent().putExtra(CommentKeys.goodsToCommentKey, orders.get(1)));
    }

    @After
    public void tearDown() throws Exception {
        Screens.closeAll();
        // The picked files are static state; clearing them keeps a later test from receiving these
        // paths.
        PictureConfig.setPickedFiles((String[]) null);
        server.close();
    }

    @Test
    public void commentsOnAGoodsWithTwoPicturesAndMarksItDone() throws Exception {
        RecyclerView goods = goodsToComment.findViewById(R.id.rcv_goods);
        assertEquals("东北大米", text(row(goods, 0).findViewById(R.id.tv_goods_name)));
        click(row(goods, 0).findViewById(R.id.rtv_comment));

        // startNext returns the activity that the click asked to start.
        CustomerCommentActivity comment = startNext(CustomerCommentActivity.class);
        ((RatingBar) comment.findViewById(R.id.ratingbar)).setRating(4.5f);
        ((EditText) comment.findViewById(R.id.edt_comment)).setText("米很香");
        // Set before the picture tile is clicked so that the pick returns these two paths.
        PictureConfig.setPickedFiles(folder.newFile("rice1.png").getAbsolutePath(), folder.newFile("rice2.png").getAbsolutePath());
        click(row(comment.findViewById(R.id.rcv_comment_pics), 0).findViewById(R.id.iv_pic));
        // The wait ends once the picture list holds three rows, one more than the two picked
        // files, so both pictures have been added.
        waitUntil(() -> ((RecyclerView) comment.findViewById(R.id.rcv_comment_pics)).getAdapter().getItemCount() == 3);
        // Every upload gets this same answer, so each picture's digest is "md5-rice".
        server.answer("userRest/uploadFiles", "{\"picMD5\":\"md5-rice\"}");
        click(comment.findViewById(R.id.tv_comment));
        waitUntil(comment::isFinishing);

        // The request carries the goods and order ids, the text, a picture flag of 1 and the
        // digests joined by commas.
        Map<String, String> fields = server.last("order/addOrderVoucher").fields;
        assertEquals("2003", fields.get("goodsId"));
        assertEquals("9002", fields.get("orderId"));
        assertEquals("米很香", fields.get("voucherNote"));
        assertEquals("1", fields.get("isPic"));
        assertEquals("md5-rice,md5-rice", fields.get("pics"));
        // The 4.5-star rating is sent as 9, which is twice the star value.
        assertEquals("9", fields.get("grade"));
        assertEquals("评价成功", Screens.lastToast());
        // goods is the list screen's RecyclerView, held from before, so this checks that the row
        // was updated after the comment screen closed.
        assertEquals("已评价", text(row(goods, 0).findViewById(R.id.rtv_comment)));
        assertFalse(row(goods, 0).findViewById(R.id.rtv_comment).isEnabled());
    }

    @Test
    public void aCommentNeedsAScoreAndWords() throws Exception {
        click(row(goodsToComment.findViewById(R.id.rcv_goods), 0).findViewById(R.id.rtv_comment));
        CustomerCommentActivity comment = startNext(CustomerCommentActivity.class);
        click(comment.findViewById(R.id.tv_comment));
        // Committing with no rating gives the score toast first; the words are only checked once a
        // score exists.
        assertEquals("给商品打个分吧~", Screens.lastToast());
        ((RatingBar) comment.findViewById(R.id.ratingbar)).setRating(5f);
        click(comment.findViewById(R.id.tv_comment));
        assertEquals("请填写评价内容", Screens.lastToast());
        // Neither refused commit reaches the server.
        assertNull(server.last("order/addOrderVoucher"));
    }
}
