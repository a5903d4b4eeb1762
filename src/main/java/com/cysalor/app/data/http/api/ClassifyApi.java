/*
 * Wraps the catalogue, reserve, goods, banner, cart, voucher and setUserEnshrine endpoints. Each
 * method fills RequestParams and then either sends them at once through HttpClient.request with a
 * callback, or returns an Observable built from RequestFactory.post, a BaseResponseParser for the
 * typed body and RxCallAdapter. When a userId is sent, it comes from a caller argument, from
 * CysaLorHelper.getCurrentUserId, or from the ensureLoggedIn(false) check that falls back to 0L.
 * Some methods read supplierId from CysaLorHelper, others take it from the caller, and a few send
 * none.
 */
package com.cysalor.app.data.http.api;

import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.HotWordBean;
import com.cysalor.app.data.entity.response.category.GoodsDetails;
import com.cysalor.app.data.entity.response.category.GoodsInfo;
import com.cysalor.app.data.entity.response.home.BannerInfo;
import com.cysalor.app.data.entity.response.home.OperateSetInfo;
import com.cysalor.app.data.http.base.RequestFactory;
import com.cysalor.app.data.http.base.callback.ResponseCallback;
import com.cysalor.app.data.http.base.model.RequestParams;
import com.cysalor.app.data.http.client.HttpClient;
import com.cysalor.app.data.http.callback.BaseResponseParser;
import com.cysalor.app.data.http.adapter.rx.RxCallAdapter;
import com.cysalor.app.util.CysaLorHelper;

import io.reactivex.Observable;

import java.util.List;

/**
 * Catalogue, cart and favourite endpoints. Methods that use the login check send zero as userId
 * for a logged-out user, so browsing still works. Methods that use getCurrentUserId send whatever
 * CysaLorHelper holds.
 */
public class ClassifyApi {

    /**
     * 获取分类信息
     */
    public static void getClassifyList(Object tag, long supplierId, ResponseCallback callback) {
        // Only supplierId is sent, and it comes from the caller rather than from CysaLorHelper.
        RequestParams params = new RequestParams();
        params.put("supplierId", supplierId);

        HttpClient.request(tag, "https://api.shop.example/rest/v1/classify/getClassifyList", params, callback);
    }

    /**
     * Reserve detail and list read userId from CysaLorHelper with no login check, unlike the goods
     * browsing methods below.
     */
    public static void getReserveGoodsDetail(Object tag, long reserveId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("reserveId", reserveId);
        params.put("userId", CysaLorHelper.getCurrentUserId());

        HttpClient.request(tag, "https://api.shop.example/rest/v1/classify/getReserveGoodsDetail", params, callback);
    }

    public static void getReserveGoodsList(Object tag, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // supplierId and userId are both read from the helper at call time. Paging values pass
        // through unchecked.
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        HttpClient.request(tag, "https://api.shop.example/rest/v1/classify/getReserveGoodsList", params, callback);
    }

    public static void getGoodsList(Object tag, long classifyId, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("classifyId", classifyId);
        // ensureLoggedIn(false) is checked first, and getUserLoginInfo is read only when that
        // returns true. In the 0L case the login info is never dereferenced.
        params.put("userId", CysaLorHelper.ensureLoggedIn(false)
                ? CysaLorHelper.getUserLoginInfo().getUserId() : 0L);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        HttpClient.request(tag, "https://api.shop.example/rest/v1/classify/getGoodsList", params, callback);
    }

    public static void getCustomClassifyGoodsList(Object tag, long supplierId, int classifyId, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("supplierId", supplierId);
        // This posts to the same getGoodsList URL as getGoodsList, but it sends the category under
        // the key customClassifyId and takes supplierId from the caller, so the two methods send
        // different key sets to one endpoint.
        params.put("customClassifyId", classifyId);
        params.put("userId", CysaLorHelper.ensureLoggedIn(false)
                ? CysaLorHelper.getUserLoginInfo().getUserId() : 0L);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        HttpClient.request(tag, "https://api.shop.example/rest/v1/classify/getGoodsList", params, callback);
    }

    /**
     * Observe form of getGoodsList, with the same keys and URL; the body is parsed as a list of
     * GoodsInfo.
     */
    public static Observable<BaseResponse<List<GoodsInfo>>> observeGoodsList(long classifyId, int pageNo, int pageSize) {
        RequestParams params = new RequestParams();
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("classifyId", classifyId);
        params.put("userId", CysaLorHelper.ensureLoggedIn(false)
                ? CysaLorHelper.getUserLoginInfo().getUserId() : 0L);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        // The empty anonymous-class braces keep the full BaseResponse<List<GoodsInfo>> type in the
        // subclass signature after erasure. Every observe method in this class follows the same
        // pattern.
        return RequestFactory.<BaseResponse<List<GoodsInfo>>>post("https://api.shop.example/rest/v1/classify/getGoodsList")
                         .params(params)
                         .converter(new BaseResponseParser<BaseResponse<List<GoodsInfo>>>() {
                         })
                         .adapt(new RxCallAdapter<>());
    }

    public static void getGoodsDetail(Object tag, long goodsId, long goodsSkuId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("goodsId", goodsId);
        // goodsSkuId is sent next to goodsId with no check that the two belong together.
        // observeGoodsDetail sends the same three keys to the same URL.
        params.put("goodsSkuId", goodsSkuId);
        params.put("userId", CysaLorHelper.ensureLoggedIn(false)
                ? CysaLorHelper.getUserLoginInfo().getUserId() : 0L);

        HttpClient.request(tag, "https://api.shop.example/rest/v1/classify/getGoodsDetail", params, callback);
    }

    public static Observable<BaseResponse<GoodsDetails>> observeGoodsDetail(long goodsId, long goodsSkuId) {
        RequestParams params = new RequestParams();
        params.put("goodsId", goodsId);
        params.put("goodsSkuId", goodsSkuId);
        params.put("userId", CysaLorHelper.ensureLoggedIn(false)
                ? CysaLorHelper.getUserLoginInfo().getUserId() : 0L);

        return RequestFactory.<BaseResponse<GoodsDetails>>post("https://api.shop.example/rest/v1/classify/getGoodsDetail")
                         .params(params)
                         .converter(new BaseResponseParser<BaseResponse<GoodsDetails>>() {
                         })
                         .adapt(new RxCallAdapter<>());
    }

    public static Observable<BaseResponse<List<HotWordBean>>> observeHotWord() {
        RequestParams params = new RequestParams();
        // Hot words are requested with supplierId alone; no userId is sent.
        params.put("supplierId", CysaLorHelper.getSupplierId());

        return RequestFactory.<BaseResponse<List<HotWordBean>>>post("https://api.shop.example/rest/v1/classify/getHotWord")
                         .params(params)
                         .converter(new BaseResponseParser<BaseResponse<List<HotWordBean>>>() {
                         })
                         .adapt(new RxCallAdapter<>());
    }

    public static Observable<BaseResponse<List<BannerInfo>>> observeBannerList(int bannerType) {
        RequestParams params = new RequestParams();
        params.put("supplierId", CysaLorHelper.getSupplierId());
        // bannerType is forwarded unchanged, together with supplierId and the login-checked
        // userId.
        params.put("bannerType", bannerType);
        params.put("userId", CysaLorHelper.ensureLoggedIn(false)
                ? CysaLorHelper.getUserLoginInfo().getUserId() : 0L);

        return RequestFactory.<BaseResponse<List<BannerInfo>>>post("https://api.shop.example/rest/v1/classify/getBannerList")
                         .params(params)
                         .converter(new BaseResponseParser<BaseResponse<List<BannerInfo>>>() {
                         })
                         .adapt(new RxCallAdapter<>());
    }

    /**
     * Sends supplierId and the login-checked userId; the body is parsed as a list of
     * OperateSetInfo.
     */
    public static Observable<BaseResponse<List<OperateSetInfo>>> observeOperateSet() {
        RequestParams params = new RequestParams();
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("userId", CysaLorHelper.ensureLoggedIn(false)
                ? CysaLorHelper.getUserLoginInfo().getUserId() : 0L);

        return RequestFactory.<BaseResponse<List<OperateSetInfo>>>post("https://api.shop.example/rest/v1/classify/getOperateSet")
                         .params(params)
                         .converter(new BaseResponseParser<BaseResponse<List<OperateSetInfo>>>() {
                         })
                         .adapt(new RxCallAdapter<>());
    }

    /**
     * userId and supplierId always come from CysaLorHelper. The rest, including number, type and
     * goodsSourcesType, is sent as given with no checks here.
     */
    public static void setShoppingCart(Object tag, long goodsId, long shopId, long goodsSkuId, int number, int type, int goodsSourcesType, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("goodsId", goodsId);
        params.put("supplierId", CysaLorHelper.getSupplierId());
        // shopId is the only store key taken from the caller in this method; supplierId comes from
        // the helper.
        params.put("shopId", shopId);
        params.put("goodsSkuId", goodsSkuId);
        params.put("number", number);
        params.put("type", type);
        params.put("goodsSourcesType", goodsSourcesType);

        HttpClient.request(tag, "https://api.shop.example/rest/v1/shoppingCart/setShoppingCart", params, callback);
    }

    public static void setUserEnshrine(Object tag, int type, long userId, long supplierId, int enshrineType, long shopId, long goodsId, long goodsSkuId, ResponseCallback callback) {
        // Every key, including userId and supplierId, comes from the caller, and type and
        // enshrineType are sent as given. The observe forms below fix both of those values
        // instead.
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("userId", userId);
        params.put("supplierId", supplierId);
        params.put("enshrineType", enshrineType);
        params.put("shopId", shopId);
        params.put("goodsId", goodsId);
        params.put("goodsSkuId", goodsSkuId);

        HttpClient.request(tag, "https://api.shop.example/rest/v1/userEnshrine/setUserEnshrine", params, callback);
    }

    public static Observable<BaseResponse<List<Object>>> observeSetUserEnshrine(long shopId, long goodsId, long goodsSkuId) {
        RequestParams params = new RequestParams();
        // Sends type 1 with enshrineType 1. observeUnsetUserEnshrine posts to the same URL with
        // the same keys and sends type 0, so the two requests differ only in type.
        params.put("type", 1);
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("enshrineType", 1);
        params.put("shopId", shopId);
        params.put("goodsId", goodsId);
        params.put("goodsSkuId", goodsSkuId);

        // The data is parsed as a list of Object, so callers get no typed fields from the
        // response.
        return RequestFactory.<BaseResponse<List<Object>>>post("https://api.shop.example/rest/v1/userEnshrine/setUserEnshrine")
                         .params(params)
                         .converter(new BaseResponseParser<BaseResponse<List<Object>>>() {})
                         .adapt(new RxCallAdapter<>());
    }

    public static Observable<BaseResponse<List<Object>>> observeUnsetUserEnshrine(long shopId, long goodsId, long goodsSkuId) {
        RequestParams params = new RequestParams();
        params.put("type", 0);
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("enshrineType", 1);
        params.put("shopId", shopId);
        params.put("goodsId", goodsId);
        params.put("goodsSkuId", goodsSkuId);

        return RequestFactory.<BaseResponse<List<Object>>>post("https://api.shop.example/rest/v1/userEnshrine/setUserEnshrine")
                         .params(params)
                         .converter(new BaseResponseParser<BaseResponse<List<Object>>>() {})
                         .adapt(new RxCallAdapter<>());
    }

    public static void getActivityGoodsList(Object tag, int activityId, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // activityId is an int here, while ActivityApi uses long for the same key. It is sent as
        // given, with the login-checked userId.
        params.put("activityId", activityId);
        params.put("userId", CysaLorHelper.ensureLoggedIn(false)
                ? CysaLorHelper.getUserLoginInfo().getUserId() : 0L);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        HttpClient.request(tag, "https://api.shop.example/rest/v1/activity/getActivityGoodsList", params, callback);
    }

    public static void getGoodsVoucherList(Object tag, long goodsId, int type, int pageNo, int pageSize, ResponseCallback callback) {
        // No userId or supplierId is sent; the request carries only goodsId, type and paging.
        RequestParams params = new RequestParams();
        params.put("goodsId", goodsId);
        params.put("type", type);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        HttpClient.request(tag, "https://api.shop.example/rest/v1/order/getGoodsVoucherList", params, callback);
    }

    public static void getRecommendGoodsList(Object tag, long supplierId, long shopId, long goodsId, long goodsSkuId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // userId is resolved first through the login check, and then the four ids are sent as
        // passed. Here supplierId comes from the caller, not the helper.
        params.put("userId", CysaLorHelper.ensureLoggedIn(false)
                ? CysaLorHelper.getUserLoginInfo().getUserId() : 0L);
        params.put("supplierId", supplierId);
        params.put("shopId", shopId);
        params.put("goodsId", goodsId);
        params.put("goodsSkuId", goodsSkuId);

        HttpClient.request(tag, "https://api.shop.example/rest/v1/classify/getRecommendGoodsList", params, callback);
    }

}
