/*
 * Builds request parameters for activity endpoints and hands each set to HttpClient.request with a
 * fixed URL, so results reach the caller only through the given ResponseCallback. Three methods
 * take userId from the caller, while getActivityDetail works it out from the login state.
 */
package com.cysalor.app.data.http.api;

import com.cysalor.app.data.http.base.model.RequestParams;
import com.cysalor.app.data.http.base.callback.ResponseCallback;
import com.cysalor.app.data.http.client.HttpClient;
import com.cysalor.app.util.CysaLorHelper;

public class ActivityApi {

    /**
     * 获取活动列表
     */
    public static void getActivityList(Object tag, long userId, String shopId, int type, ResponseCallback callback) {
        // shopId is a String here, while the other ids in this class are long. It and type are
        // sent exactly as given.
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("userId", userId);
        params.put("type", type);

        HttpClient.request(tag, "https://api.shop.example/rest/v1/activity/getActivityList", params, callback);
    }

    /**
     * The gift list and the exchange-goods list send the same two keys and differ only in
     * endpoint.
     */
    public static void getActivityGiftList(Object tag, long activityId, long userId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("activityId", activityId);
        params.put("userId", userId);

        HttpClient.request(tag, "https://api.shop.example/rest/v1/activity/getActivityGiftList", params, callback);
    }

    public static void getActivityExchangeGoodsList(Object tag, long activityId, long userId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("activityId", activityId);
        params.put("userId", userId);

        HttpClient.request(tag, "https://api.shop.example/rest/v1/activity/getActivityExchangeGoodsList", params, callback);
    }

    public static void getActivityDetail(Object tag, long activityId, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("activityId", activityId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // When ensureLoggedIn(false) returns true, userId comes from the stored login info;
        // otherwise 0L is sent, so the detail can still be requested without a user. pageNo and
        // pageSize pass through unchecked.
        params.put("userId", CysaLorHelper.ensureLoggedIn(false)
                ? CysaLorHelper.getUserLoginInfo().getUserId() : 0L);

        HttpClient.request(tag, "https://api.shop.example/rest/v1/activity/getActivityDetail", params, callback);
    }

}
