/*
 * Posts supplier, city, classification and advertisement queries through HttpClient.post.
 * getMallSaleAdById takes any Object as the request tag, while the other methods pass an Android
 * Context in that position. Ids come either from the arguments or from CysaLorHelper, and each
 * call builds its own RequestParams.
 */
package com.cysalor.app.data.http.api;

import android.content.Context;

import com.cysalor.app.data.http.base.callback.ResponseCallback;
import com.cysalor.app.data.http.base.model.RequestParams;
import com.cysalor.app.data.http.client.HttpClient;
import com.cysalor.app.util.CysaLorHelper;

/**
 * 供应商接口
 */
public class SupplierApi {

    /**
     * 获取供应商列表
     */
    public static void getSupplierList(Context context, String city, long userId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // city is put as given, including null. Here it travels with a caller-supplied userId
        // rather than one from CysaLorHelper.
        params.put("city", city);
        params.put("userId", userId);
        HttpClient.post(context, "https://api.shop.example/rest/v1/supplier/getSupplierList", params, callback);
    }

    /**
     * 获取供应商城市列表
     */
    public static void getSupplierCityList(Context context, String city, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("city", city);
        // Only the city is sent. No user or supplier id is attached.
        HttpClient.post(context, "https://api.shop.example/rest/v1/supplier/getSupplierCityList", params, callback);
    }

    /**
     * 添加供应商用户
     */
    public static void addSupplierUser(Context context, ResponseCallback callback) {
        // Links the current user to the current supplier, both read from CysaLorHelper; getUser()
        // supplies the user id.
        RequestParams params = new RequestParams();
        params.put("supplierId", CysaLorHelper.getSupplierId());
        // The id is read through getUserLoginInfo().getUserId(). If the login info is null, this
        // throws before the post.
        params.put("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        HttpClient.post(context, "https://api.shop.example/rest/v1/supplier/addSupplierUser", params, callback);
    }

    /**
     * 获取商品分类列表
     */
    public static void getClassifyList(Context context, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("supplierId", CysaLorHelper.getSupplierId());
        // type is fixed at 1, the same value GoodsApi.getGoodsList sends to the classify
        // endpoints.
        params.put("type", 1);
        HttpClient.post(context, "https://api.shop.example/rest/v1/classify/getClassifyList", params, callback);
    }

    /**
     * 获取商城营销广告
     */
    public static void getMallSaleAdById(Object tag, long adId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // Only the ad id is sent. No supplier or user context is attached, and the tag is any
        // Object rather than a Context.
        params.put("adId", adId);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/supplier/getMallSaleAdById", params, callback);
    }
}
