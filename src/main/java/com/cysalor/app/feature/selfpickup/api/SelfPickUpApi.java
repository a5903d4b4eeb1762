/*
 * Static wrappers for the self-pickup site endpoints. Each one builds RequestParams and posts
 * them, either through HttpClient with a ResponseCallback or, for observeSiteList, through
 * RequestFactory as an RxJava Observable of parsed site beans. The supplier id comes from
 * CysaLorHelper, and the user id comes from the login info when it is present. The caller's
 * Context or tag is handed to HttpClient along with the request.
 */
package com.cysalor.app.feature.selfpickup.api;

import android.content.Context;

import com.taldavio.utils.StringUtils;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.http.adapter.rx.RxCallAdapter;
import com.cysalor.app.data.http.base.RequestFactory;
import com.cysalor.app.data.http.base.callback.ResponseCallback;
import com.cysalor.app.data.http.base.model.RequestParams;
import com.cysalor.app.data.http.callback.BaseResponseParser;
import com.cysalor.app.data.http.client.HttpClient;
import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

import io.reactivex.Observable;

/**
 * desc 自提点相关 API
 */

public class SelfPickUpApi {
    /**
     * latitude and longitude are sent only when non-empty, and isHot only when non-null;
     * supplierId, type, pageNo and pageSize are always sent.
     */
    public static void fetchSiteList(Context context, String latitude, String longitude, Integer isHot, int type, int pageNo, int pageSize, final ResponseCallback responseCallback) {
        RequestParams params = new RequestParams();

        params.put("supplierId", CysaLorHelper.getSupplierId());
        if (!StringUtils.isEmpty(latitude))
            params.put("latitude", latitude);
        if (!StringUtils.isEmpty(longitude))
            params.put("longitude", longitude);
        if (isHot != null)
            params.put("isHot", isHot);
        params.put("type", type);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        HttpClient.post(context, "https://api.shop.example/rest/v1/selfPurchase/getSelfPurchaseList", params, responseCallback);
    }

    /**
     * Builds the same parameters as fetchSiteList but returns an Observable instead of taking a
     * callback, and takes no Context.
     */
    public static Observable<BaseResponse<List<SelfPickUpSiteBean>>> observeSiteList(String latitude, String longitude, Integer isHot, int type, int pageNo, int pageSize) {
        RequestParams params = new RequestParams();

        params.put("supplierId", CysaLorHelper.getSupplierId());
        if (!StringUtils.isEmpty(latitude))
            params.put("latitude", latitude);
        if (!StringUtils.isEmpty(longitude))
            params.put("longitude", longitude);
        if (isHot != null)
            params.put("isHot", isHot);
        params.put("type", type);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        // The empty anonymous BaseResponseParser subclass keeps
        // BaseResponse<List<SelfPickUpSiteBean>> in its generic superclass signature, where a
        // parser can read the target type at runtime.
        return RequestFactory.post("https://api.shop.example/rest/v1/selfPurchase/getSelfPurchaseList")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<List<SelfPickUpSiteBean>>>() {
                })
                .adapt(new RxCallAdapter());
    }


    /**
     * Uses the same list endpoint, with selfSiteName as the search key. type is fixed at 1, there
     * is no isHot filter, and key is put without any emptiness check.
     */
    public static void searchSiteList(Object tag, String key, String latitude, String longitude, int pageNo, int pageSize, final ResponseCallback responseCallback) {
        RequestParams params = new RequestParams();

        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("selfSiteName", key);
        if (!StringUtils.isEmpty(latitude))
            params.put("latitude", latitude);
        if (!StringUtils.isEmpty(longitude))
            params.put("longitude", longitude);
        params.put("type", 1);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        HttpClient.post(tag, "https://api.shop.example/rest/v1/selfPurchase/getSelfPurchaseList", params, responseCallback);
    }

    public static void giveSelfPurchase(Context context, long selfPurchaseId, int type, final ResponseCallback responseCallback) {
        RequestParams params = new RequestParams();

        // Without login info the userId is sent as 0 (a float literal); otherwise the logged-in
        // user's id is sent.
        params.put("userId", CysaLorHelper.getUserLoginInfo() == null ? 0.0F : CysaLorHelper.getUserLoginInfo().getUserId());
        params.put("selfPurchaseId", selfPurchaseId);
        params.put("type", type);

        HttpClient.post(context, "https://api.shop.example/rest/v1/selfPurchase/giveSelfPurchase", params, responseCallback);
    }

    public static void fetchSiteDetail(Context context, String latitude, String longitude, long id, int anticipate, final ResponseCallback responseCallback) {
        RequestParams params = new RequestParams();

        params.put("selfPurchaseId", id);
        params.put("anticipate", anticipate);
        // Unlike the list calls, latitude and longitude are sent here even when empty; userId is
        // added only for a logged-in user.
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        if (CysaLorHelper.getUserLoginInfo() != null)
            params.put("userId", CysaLorHelper.getUserLoginInfo().getUserId());

        HttpClient.post(context, "https://api.shop.example/rest/v1/selfPurchase/getSelfPurchaseDetail", params, responseCallback);
    }

    public static void fetchGoodsFileDetail(Context context, long selfPurchaseId, long goodsId, long goodsSkuId, final ResponseCallback responseCallback) {
        RequestParams params = new RequestParams();

        params.put("goodsId", goodsId);
        params.put("goodsSkuId", goodsSkuId);
        params.put("selfPurchaseId", selfPurchaseId);

        HttpClient.post(context, "https://api.shop.example/rest/v1/selfPurchase/getGoodsFileDetail", params, responseCallback);
    }
}
