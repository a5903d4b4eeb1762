/*
 * Assembles the form fields for group-buy requests: product lists, one group's detail, a user's
 * groups, joining or opening a group, and the users already in a group. Three endpoints can be
 * reached both through a callback method and through an Observable method. The two variants fill
 * their fields differently, so each must be edited on its own. The current user, and for product
 * lists the supplier, are read from CysaLorHelper when each call is made. Nothing is kept between
 * calls, and every method builds its own RequestParams.
 */
package com.cysalor.app.data.http.api;

import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.group.GrouponOpenDTO;
import com.cysalor.app.data.entity.response.group.SpellGroupDetails;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.http.adapter.rx.RxCallAdapter;
import com.cysalor.app.data.http.base.RequestFactory;
import com.cysalor.app.data.http.base.callback.ResponseCallback;
import com.cysalor.app.data.http.base.model.RequestParams;
import com.cysalor.app.data.http.callback.BaseResponseParser;
import com.cysalor.app.data.http.client.HttpClient;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

/**
 * Static wrappers for the groupon endpoints. The void methods post through HttpClient with a
 * caller tag and callback. The fetch/submit methods return an io.reactivex.Observable built from
 * RequestFactory, BaseResponseParser and RxCallAdapter.
 */
public class GrouponApi {

    // 获取拼团商品列表
    public static void getGrouponGoods(Object tag, Long goodsCategoryId, Long goodsShopId, int currentPage, int osize, ResponseCallback responseCallback) {
        RequestParams params = new RequestParams();
        // supplierId is read from CysaLorHelper, not taken from the caller. The two boxed filters
        // below are put only when non-null, so passing null leaves that filter out of the request
        // instead of sending an empty value.
        params.put("supplierId", CysaLorHelper.getSupplierId());
        if (goodsCategoryId != null) {
            params.put("goodsId", goodsCategoryId);
        }
        if (goodsShopId != null) {
            params.put("goodSkuId", goodsShopId);
        }
        // Paging values are sent exactly as given, with no range check here. A zero or negative
        // page number or size reaches the server unchanged.
        params.put("pageNo", currentPage);
        params.put("pageSize", osize);
        HttpClient.request(tag, "https://api.shop.example/rest/v1/groupon/getGrouponGoodsList", params, responseCallback);
    }

    // 获取拼团详情
    public static void getGrouponOpenDetail(Object tag, long grouponId, String orderNo, ResponseCallback responseCallback) {
        RequestParams requestParams = new RequestParams();
        // A grouponId of 0 counts as absent, and so does a null orderNo. The group can therefore
        // be keyed by id, by order number, or by both. If neither is given, only userId is sent.
        if (grouponId != 0) {
            requestParams.put("grouponId", grouponId);
        }
        if (orderNo != null) {
            requestParams.put("orderNo", orderNo);
        }
        requestParams.put("userId", CysaLorHelper.getCurrentUserId());
        HttpClient.request(tag, "https://api.shop.example/rest/v1/groupon/getGrouponOpenDetail", requestParams, responseCallback);
    }

    /**
     * Unlike getGrouponOpenDetail, this method always sends grouponId, even when it is 0, and has
     * no orderNo input. It can only look a group up by id, and it takes userId from
     * getCurrentUserId without a login check.
     */
    public static io.reactivex.Observable<BaseResponse<SpellGroupDetails>> fetchGrouponOpenDetail(long grouponId) {
        RequestParams params = new RequestParams();
        params.put("grouponId", grouponId);
        params.put("userId", CysaLorHelper.getCurrentUserId());
        // The empty braces create an anonymous subclass, whose class metadata keeps the full type
        // argument that erasure would drop from a plain instance. Removing them changes what
        // generic type information the parser can see.
        return RequestFactory.<BaseResponse<SpellGroupDetails>>post("https://api.shop.example/rest/v1/groupon/getGrouponOpenDetail")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<SpellGroupDetails>>() {
                })
                .adapt(new RxCallAdapter<BaseResponse<SpellGroupDetails>>());
    }

    // 获取拼团列表
    public static void getUserGrouponList(Object tag, long supplierId, Integer statusCode, int currentPage, int osize, ResponseCallback responseCallback) {
        RequestParams requestParams = new RequestParams();
        // userId is added only when login info exists. statusCode is boxed; a null one (every
        // state) is left out of the form.
        if (CysaLorHelper.getUserLoginInfo() != null) {
            requestParams.put("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        }
        // Here supplierId is a parameter, whereas getGrouponGoods reads it from CysaLorHelper.
        requestParams.put("supplierId", supplierId);
        requestParams.put("statusCode", statusCode);
        requestParams.put("pageNo", currentPage);
        requestParams.put("pageSize", osize);
        HttpClient.request(tag, "https://api.shop.example/rest/v1/groupon/getUserGrouponList", requestParams, responseCallback);
    }


    /**
     * This is the callback way to join or open a group. Unlike submitGroupon, it also sends
     * cardItemId and cardItemPrice, which are put with no null check. userId is added only when
     * login info exists.
     */
    public static void setGroupon(Object tag, long activityId, long grouponId, int grouponType, long goodSkuId, long shoppingCartId, int goodNumber, long addressId, String cardItemId, String cardItemPrice, ResponseCallback responseCallback) {
        RequestParams params = new RequestParams();
        if (CysaLorHelper.getUserLoginInfo() != null) {
            params.put("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        }
        params.put("activityId", activityId);
        params.put("grouponId", grouponId);
        params.put("grouponType", grouponType);
        params.put("goodsId", goodSkuId);
        params.put("goodsSkuId", shoppingCartId);
        params.put("number", goodNumber);
        params.put("addressId", addressId);
        params.put("cardItemId", cardItemId);
        params.put("cardItemPrice", cardItemPrice);
        HttpClient.request(tag, "https://api.shop.example/rest/v1/groupon/setGroupon", params, responseCallback);
    }

    /**
     * Posts to the same endpoint as setGroupon but sends no card fields. userId comes from
     * getCurrentUserId, with no login-info check. The reply is parsed as
     * BaseResponse<MyOrderResponse>.
     */
    public static io.reactivex.Observable<BaseResponse<MyOrderResponse>> submitGroupon(long activityId, long grouponId, int grouponType, long goodsId, long goodsSkuId, int goodNumber, long addressId) {
        RequestParams params = new RequestParams();
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("activityId", activityId);
        params.put("grouponId", grouponId);
        params.put("grouponType", grouponType);
        params.put("goodsId", goodsId);
        params.put("goodsSkuId", goodsSkuId);
        params.put("number", goodNumber);
        params.put("addressId", addressId);
        return RequestFactory.<BaseResponse<MyOrderResponse>>post("https://api.shop.example/rest/v1/groupon/setGroupon")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<MyOrderResponse>>() {
                })
                .adapt(new RxCallAdapter<BaseResponse<MyOrderResponse>>());
    }

    /**
     * 获取参与某个拼团活动的用户列表
     */
    public static void getGrouponOpenUsers(Object tag, long activityId, long goodsId, ResponseCallback responseCallback) {
        RequestParams requestParams = new RequestParams();
        // userId is optional here, so the participant list can be requested without login info.
        if (CysaLorHelper.getUserLoginInfo() != null) {
            requestParams.put("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        }
        requestParams.put("activityId", activityId);
        requestParams.put("goodsId", goodsId);
        HttpClient.request(tag, "https://api.shop.example/rest/v1/groupon/getGrouponOpenUserList", requestParams, responseCallback);
    }

    /**
     * Sends the same fields as getGrouponOpenUsers, except that userId is always put from
     * getCurrentUserId. The reply body is parsed as a list of GrouponOpenDTO.
     */
    public static io.reactivex.Observable<BaseResponse<List<GrouponOpenDTO>>> fetchGrouponOpenUsers(long activityId, long goodsId) {
        RequestParams params = new RequestParams();
        params.put("activityId", activityId);
        params.put("goodsId", goodsId);
        params.put("userId", CysaLorHelper.getCurrentUserId());
        return RequestFactory.<BaseResponse<List<GrouponOpenDTO>>>post("https://api.shop.example/rest/v1/groupon/getGrouponOpenUserList")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<List<GrouponOpenDTO>>>() {
                })
                .adapt(new RxCallAdapter<BaseResponse<List<GrouponOpenDTO>>>());
    }

}
