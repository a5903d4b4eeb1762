/*
 * Sends one coupon lookup through HttpClient.request and returns the result only through the
 * callback.
 */
package com.cysalor.app.data.http.api;

import com.cysalor.app.data.http.base.callback.ResponseCallback;
import com.cysalor.app.data.http.base.model.RequestParams;
import com.cysalor.app.data.http.client.HttpClient;
import com.cysalor.app.util.CysaLorHelper;

public class CouponApi {

    /**
     * 获取我可用优惠券列表
     */
    public static void getMyCanUseCouponsList(Object tag, String goodsId, String goodsSkuId, String number, double amountPrice, ResponseCallback callback) {
        // goodsId, goodsSkuId and number arrive as Strings and amountPrice as a double, and all
        // are sent unconverted. Only userId is filled from CysaLorHelper, at call time.
        RequestParams params = new RequestParams();
        params.put("goodsId", goodsId);
        params.put("goodsSkuId", goodsSkuId);
        params.put("number", number);
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("amountPrice", amountPrice);

        HttpClient.request(tag, "https://api.shop.example/rest/v1/coupons/getMyCanUseCouponsList", params, callback);

    }
}
