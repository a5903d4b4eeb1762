/*
 * Posts a paged goods search to the classify endpoint, taking the supplier and user ids from
 * CysaLorHelper and the name and paging values from the caller.
 */
package com.cysalor.app.data.http.api;

import com.cysalor.app.data.http.base.callback.ResponseCallback;
import com.cysalor.app.data.http.base.model.RequestParams;
import com.cysalor.app.data.http.client.HttpClient;
import com.cysalor.app.util.CysaLorHelper;

/**
 * 商品接口
 */
public class GoodsApi {

    /**
     * 获取商品列表
     */
    public static void getGoodsList(Object tag, String goodsName, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("goodsName", goodsName);
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // type is fixed at 1 for every call. pageNo and pageSize pass through unchecked.
        params.put("type", 1);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/classify/getGoodsList", params, callback);
    }
}
