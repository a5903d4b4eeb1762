/*
 * Holds the voucher-type list and praise-rate text that CommentHeaderAdapter binds into the header
 * row; the list is stored as given, not copied.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory.comment;

import com.cysalor.app.data.entity.response.category.GoodsCommentResponse;

import java.util.List;

/**
 * 评论头部实体类
 */

public class CommentHeader {

    /**
     * Each entry becomes one tag in the header, in this order; the adapter loops over it, so a
     * null list makes binding throw.
     */
    private List<GoodsCommentResponse.VoucherTypeListEntity> voucherTypes;
    private String praiseRate;

    public CommentHeader(List<GoodsCommentResponse.VoucherTypeListEntity> voucherTypes, String praiseRate) {
        this.voucherTypes = voucherTypes;
        this.praiseRate = praiseRate;
    }

    public List<GoodsCommentResponse.VoucherTypeListEntity> getVoucherTypes() {
        return voucherTypes;
    }

    public String getPraiseRate() {
        return praiseRate;
    }
}
