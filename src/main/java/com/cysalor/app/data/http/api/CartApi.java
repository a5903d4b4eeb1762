/*
 * Builds form parameters for the shopping-cart endpoints and posts each set through
 * HttpClient.post with the caller's tag and callback. Every method fills a new RequestParams, so
 * calls share no state and need no set order. Only deleteCartGoods reads user and supplier ids
 * from CysaLorHelper. The other methods take every id from their arguments, so callers must pass
 * the ids for the current session.
 */
package com.cysalor.app.data.http.api;

import com.cysalor.app.data.http.base.callback.ResponseCallback;
import com.cysalor.app.data.http.base.model.RequestParams;
import com.cysalor.app.data.http.client.HttpClient;
import com.cysalor.app.util.CysaLorHelper;

/**
 * 购物车接口
 */
public class CartApi {

    /**
     * 购物车商品兑换
     */
    public static void exchangeCartGoods(Object tag, long userId, long supplierId, long shopId, long goodsId, long goodsSkuId, int goodsSourcesType,
                                         long exchangeGoodsId, long exchangeGoodsSkuId, int exchangeNumber, int exchangeGoodsSourcesType, ResponseCallback callback) {
        // All ids come from the caller and none from CysaLorHelper. The current item and the
        // replacement each carry their own sources type.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("supplierId", supplierId);
        params.put("shopId", shopId);
        params.put("goodsId", goodsId);
        params.put("goodsSkuId", goodsSkuId);
        params.put("goodsSourcesType", goodsSourcesType);
        // The exchange-prefixed keys describe the replacement item. exchangeNumber is sent as
        // given, and nothing here checks it for zero or a negative value.
        params.put("exchangeGoodsId", exchangeGoodsId);
        params.put("exchangeGoodsSkuId", exchangeGoodsSkuId);
        params.put("exchangeNumber", exchangeNumber);
        params.put("exchangeGoodsSourcesType", exchangeGoodsSourcesType);
        // No argument is validated before posting, so zero or negative ids reach the server
        // unchanged.
        HttpClient.post(tag, "https://api.shop.example/rest/v1/shoppingCart/exchangeGoodsShoppingCart", params, callback);
    }

    /**
     * 删除购物车商品
     */
    public static void deleteCartGoods(Object tag, long shopId, String goodsId, String goodsSkuId, String number, String goodsSourcesType, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // If getUserLoginInfo() returns null, this line throws a NullPointerException and nothing
        // is posted.
        params.put("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("shopId", shopId);
        // These values arrive as Strings and are put as given, so a null or non-numeric value is
        // not caught here.
        params.put("goodsId", goodsId);
        params.put("goodsSkuId", goodsSkuId);
        params.put("number", number);
        params.put("goodsSourcesType", goodsSourcesType);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/shoppingCart/delGoodsShoppingCart", params, callback);
    }

    /**
     * 获取购物车列表
     */
    public static void getCartList(Object tag, long userId, long supplierId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // The list is scoped only by the passed userId and supplierId. No shop id is sent, unlike
        // the other cart calls.
        params.put("userId", userId);
        params.put("supplierId", supplierId);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/shoppingCart/getShoppingCartList", params, callback);
    }

    /**
     * 设置购物车
     */
    public static void setShoppingCart(Object tag, long userId, long goodsId, long supplierId, long shopId, long goodsSkuId, int number,
                                       int type, int goodsSourcesType, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("goodsId", goodsId);
        params.put("supplierId", supplierId);
        params.put("shopId", shopId);
        params.put("goodsSkuId", goodsSkuId);
        // number and type are forwarded as raw ints, with no check for zero or negative values.
        params.put("number", number);
        params.put("type", type);
        params.put("goodsSourcesType", goodsSourcesType);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/shoppingCart/setShoppingCart", params, callback);
    }
}
