package com.cysalor.app.data.constants;

/**
 * <br> ClassName:   CommentKeys
 * <br> Description: 待评价商品 key
 */
public class CommentKeys {
    /**
     * Non-final, so any code can reassign this shared key.
     */
    public static String goodsToCommentKey = "goods_to_comment";
}
