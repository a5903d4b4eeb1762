/*
 * Builds form fields for order creation and validation, delivery quotes, logistics lookups, shop
 * detail, cancellation and a customer-service key. It posts them in one of two ways: through
 * HttpClient.request with a context or tag and a callback, or as an Observable built from
 * RequestFactory with a BaseResponseParser and an RxCallAdapter. Order lines travel as strings in
 * goodsId, goodsSkuId and number, and several fields are added only when their inputs mark them as
 * present. Each customer-service overload goes through requestAliKeFuKey. That method nests the
 * caller's identifiers under extInfo inside a JSON string, together with device and network
 * details. No state is kept, and each call reads the user from CysaLorHelper or takes it as an
 * argument.
 */
package com.cysalor.app.data.http.api;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.taldavio.utils.AppVersion;
import com.taldavio.utils.NetworkUtils;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.backorder.AliCloudService;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.entity.response.shoppingcart.ExpressInfo;
import com.cysalor.app.data.http.adapter.rx.RxCallAdapter;
import com.cysalor.app.data.http.base.RequestFactory;
import com.cysalor.app.data.http.base.callback.ResponseCallback;
import com.cysalor.app.data.http.base.model.RequestParams;
import com.cysalor.app.data.http.callback.BaseResponseParser;
import com.cysalor.app.data.http.client.HttpClient;
import com.cysalor.app.util.CysaLorHelper;

import org.json.JSONObject;

public class OrderApi {

    /**
     * userId comes from the caller, not from CysaLorHelper. Order lines are passed as strings in
     * goodsId, goodsSkuId and number, together with the activityJson payload.
     */
    public static void addOrder(Context context, long userId, String goodsId, String goodsSkuId, String goodsNumber, long adId, int orderType,
                                String orderJson, int payTypeId, long couponId, String cardItemId, String cardItemPrice, int hasInvoice,
                                int invoiceType, String invoiceTitle, int invoiceTitleType, Integer addOrderType, ResponseCallback responseCallback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("goodsId", goodsId);
        params.put("goodsSkuId", goodsSkuId);
        params.put("number", goodsNumber);
        params.put("addressId", adId);
        params.put("orderType", orderType);
        params.put("activityJson", orderJson);
        params.put("payType", payTypeId);
        params.put("couponsItemId", couponId);

        // The card fields are added only when StringUtils.isEmpty rejects them, so a caller leaves
        // out a card by passing an empty value.
        if (!StringUtils.isEmpty(cardItemId)) {
            params.put("cardItemId", cardItemId);
        }

        if (!StringUtils.isEmpty(cardItemPrice)) {
            params.put("cardItemPrice", cardItemPrice);
        }

        params.put("couponsItemId", couponId);
        params.put("hasInvoice", hasInvoice);
        // addOrderType is boxed so that null can mean "leave the key out". Any non-null value,
        // including 0, is sent.
        if (addOrderType != null) {
            params.put("addOrderType", addOrderType);
        }
        // A fixed version literal is sent with every order. It is not the installed app's version
        // name, which requestAliKeFuKey reads through AppVersion.
        params.put("version", "2.0.1");
        // Invoice details are attached only when hasInvoice is exactly 1. Any other value, such as
        // 0 or 2, sends hasInvoice alone and drops the title, the type and the title type.
        if (hasInvoice == 1) {
            params.put("invoiceTitle", invoiceTitle);
            params.put("invoiceType", invoiceType);
            params.put("invoiceTitleType", invoiceTitleType);
        }
        // The Context is passed as the request tag, in the slot where other methods pass an Object
        // tag.
        HttpClient.request(context, "https://api.shop.example/rest/v1/order/addOrder", params, responseCallback);
    }

    /**
     * 创建订单
     */
    public static io.reactivex.Observable<BaseResponse<MyOrderResponse>> createOrder(String goodsId, String goodsSkuId, String goodsNumber,
                                                                        long adId, int orderType, String orderJson, int payTypeId, long couponId, String cardItemId, String cardItemPrice, int hasInvoice,
                                                                        int invoiceType, String invoiceTitle, int invoiceTitleType, Integer addOrderType) {
        RequestParams params = new RequestParams();
        // The fields match addOrder for the Observable path, except that userId is read from
        // CysaLorHelper instead of being passed in.
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("goodsId", goodsId);
        params.put("goodsSkuId", goodsSkuId);
        params.put("number", goodsNumber);
        params.put("addressId", adId);
        params.put("orderType", orderType);
        params.put("activityJson", orderJson);
        params.put("payType", payTypeId);
        params.put("couponsItemId", couponId);

        if (!StringUtils.isEmpty(cardItemId)) {
            params.put("cardItemId", cardItemId);
        }

        if (!StringUtils.isEmpty(cardItemPrice)) {
            params.put("cardItemPrice", cardItemPrice);
        }
        params.put("hasInvoice", hasInvoice);
        if (addOrderType != null) {
            params.put("addOrderType", addOrderType);
        }
        params.put("version", "2.0.1");
        // The invoice rule is the same as in addOrder: the three invoice fields go only with
        // hasInvoice == 1.
        if (hasInvoice == 1) {
            params.put("invoiceTitle", invoiceTitle);
            params.put("invoiceType", invoiceType);
            params.put("invoiceTitleType", invoiceTitleType);
        }

        return RequestFactory.<BaseResponse<MyOrderResponse>>post("https://api.shop.example/rest/v1/order/addOrder")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<MyOrderResponse>>() {
                })
                .adapt(new RxCallAdapter<BaseResponse<MyOrderResponse>>());
    }

    /**
     * 创建自提订单
     *
     * @param selfPurchaseId 自提点
     * @param adName         联系人
     * @param adPhone        手机号
     */
    public static io.reactivex.Observable<BaseResponse<MyOrderResponse>> createSelfPurchaseOrder(String goodsId, String goodsSkuId, String goodsNumber,
                                                                                    int selfPurchaseId, String adName, String adPhone,
                                                                                    long couponId, String cardItemId, String cardItemPrice, String comments) {
        RequestParams params = new RequestParams();
        // Unlike createOrder, every field here is put without a presence check, including the card
        // fields and comments. No address, order type, pay type or invoice fields are sent.
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("goodsId", goodsId);
        params.put("goodsSkuId", goodsSkuId);
        params.put("number", goodsNumber);
        params.put("adName", adName);
        params.put("adPhone", adPhone);
        params.put("selfPurchaseId", selfPurchaseId);
        params.put("couponsItemId", couponId);
        params.put("cardItemId", cardItemId);
        params.put("cardItemPrice", cardItemPrice);
        params.put("comments", comments);

        // Self-pickup orders use their own selfPurchase endpoint, not order/addOrder. The reply is
        // still parsed as MyOrderResponse.
        return RequestFactory.<BaseResponse<MyOrderResponse>>post("https://api.shop.example/rest/v1/selfPurchase/addSelfPurchaseOrder")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<MyOrderResponse>>() {
                })
                .adapt(new RxCallAdapter<BaseResponse<MyOrderResponse>>());
    }

    public static void getExpress(Context context, long userId, long shopId, long addressId, long quantity, ResponseCallback responseCallback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("supplierId", shopId);
        params.put("addressId", addressId);
        params.put("shopId", quantity);
        HttpClient.request(context, "https://api.shop.example/rest/v1/order/express", params, responseCallback);
    }

    /**
     * The "supplierId" key is always filled from CysaLorHelper. The supplierId argument is sent
     * under "shopId".
     */
    public static io.reactivex.Observable<BaseResponse<ExpressInfo>> fetchExpress(long adId, long supplierId) {
        RequestParams params = new RequestParams();
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("addressId", adId);
        params.put("shopId", supplierId);
        return RequestFactory.<BaseResponse<ExpressInfo>>post("https://api.shop.example/rest/v1/order/express")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<ExpressInfo>>() {
                })
                .adapt(new RxCallAdapter<BaseResponse<ExpressInfo>>());
    }

    /**
     * Each fetchAliKeFuKey overload passes one context to requestAliKeFuKey and null for the rest.
     * For example, this one sets orderId, orderNo and orderPrice. The activity, reserve, goods,
     * picture and back-order fields stay out of extInfo.
     */
    public static io.reactivex.Observable<BaseResponse<AliCloudService>> fetchAliKeFuKeyByOrderId(long orderId, String orderNo, double orderPrice) {
        return requestAliKeFuKey(orderId, null, null, null, null, null, null, orderNo, orderPrice);
    }

    public static io.reactivex.Observable<BaseResponse<AliCloudService>> fetchAliKeFuKeyByBackOrderId(long backOrderId, String orderNo, double orderPrice) {
        // Only backOrderId, orderNo and the price go into extInfo. orderId stays null, so the
        // server can tell a return from a normal order.
        return requestAliKeFuKey(null, null, null, null, null, null, backOrderId, orderNo, orderPrice);
    }

    public static io.reactivex.Observable<BaseResponse<AliCloudService>> fetchAliKeFuKeyByGoods(long goodsId, long goodsSkuId, String goodsPic) {
        // goodsPic is sent inside extInfo under the key shareUrl, and only when it is non-empty.
        return requestAliKeFuKey(null, null, null, goodsId, goodsSkuId, goodsPic, null, null, null);
    }

    public static io.reactivex.Observable<BaseResponse<AliCloudService>> fetchAliKeFuKeyByActivity(long activityId, long goodsId, long goodsSkuId, String goodsPic) {
        // This is the goods context plus activityId, so the request carries both activity and
        // product.
        return requestAliKeFuKey(null, activityId, null, goodsId, goodsSkuId, goodsPic, null, null, null);
    }

    public static io.reactivex.Observable<BaseResponse<AliCloudService>> fetchAliKeFuKeyByReserve(long reserveId, String goodsPic) {
        return requestAliKeFuKey(null, null, reserveId, null, null, goodsPic, null, null, null);
    }

    public static io.reactivex.Observable<BaseResponse<AliCloudService>> fetchAliKeFuKey() {
        // With every argument null, extInfo carries only userId, while the outer device and user
        // fields are still filled.
        return requestAliKeFuKey(null, null, null, null, null, null, null, null, null);
    }

    /**
     * The boxed parameters let null mean absent. The result has two levels: extInfo holds userId
     * plus each non-null identifier, and the outer object adds user and device details. The whole
     * outer object is serialized into the jsonStr form field.
     */
    public static io.reactivex.Observable<BaseResponse<AliCloudService>> requestAliKeFuKey(
            Long orderId, Long activityId, Long reserveId, Long goodId, Long skuId,
            String pic, Long backOrderId, String orderNo, Double price) {
        // The variable is declared outside the try so that the payload can be logged and attached
        // after the block.
        JSONObject jsonObject = null;
        try {
            JSONObject jsonObjectData = new JSONObject();
            jsonObjectData.put("userId", CysaLorHelper.getCurrentUserId());
            // Each null argument is simply omitted. Nothing checks that at least one identifier is
            // present.
            if (orderId != null) {
                jsonObjectData.put("orderId", orderId);
            }
            if (orderNo != null) {
                jsonObjectData.put("orderNo", orderNo);
            }
            if (price != null) {
                jsonObjectData.put("orderPrice", price);
            }
            if (activityId != null) {
                jsonObjectData.put("activityId", activityId);
            }
            if (reserveId != null) {
                jsonObjectData.put("reserveId", reserveId);
            }
            if (goodId != null) {
                jsonObjectData.put("goodsId", goodId);
            }
            if (skuId != null) {
                jsonObjectData.put("goodsSkuId", skuId);
            }
            // Unlike the other inputs, the picture is tested with StringUtils.isEmpty instead of a
            // null check.
            if (!StringUtils.isEmpty(pic)) {
                jsonObjectData.put("shareUrl", pic);
            }
            if (backOrderId != null) {
                jsonObjectData.put("backOrderId", backOrderId);
            }

            jsonObject = new JSONObject();
            JSONObject infoBean = jsonObjectData;
            // The inner object is wrapped under extInfo, and the outer fields are added after it.
            jsonObject.put("extInfo", infoBean);

            // 用户账号
            jsonObject.put("userId", "" + CysaLorHelper.getCurrentUserId());
            // 用户姓名
            jsonObject.put("uname", CysaLorHelper.getMaskedDisplayName());
            // 网络
            jsonObject.put("network", NetworkUtils.getNetworkType(CysaLorApplication.getContext()));
            // 客户端的版本号
            jsonObject.put("appVersion", AppVersion.getVersionName(CysaLorApplication.getContext()));
            // 操作系统
            jsonObject.put("os", "Android");
            // 分辨率
            jsonObject.put("resolution", (ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight()));
            // 设备厂商和型号
            jsonObject.put("device", DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel());
            // 时间戳
            jsonObject.put("timestamp", System.currentTimeMillis());
        } catch (Exception e) {
        }
        // The payload is logged as JSON under the tag cinfo before the request is built.
        LogUtils.json("cinfo", jsonObject.toString());

        RequestParams params = new RequestParams();
        // userId is also sent as a plain form field, outside the JSON string.
        params.put("userId", CysaLorHelper.getCurrentUserId());
        if (jsonObject != null) {
            params.put("jsonStr", jsonObject.toString());
        }
        return RequestFactory.<BaseResponse<AliCloudService>>post("https://api.shop.example/rest/v1/backOrder/getAliKeFuKey")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<AliCloudService>>() {
                })
                .adapt(new RxCallAdapter<BaseResponse<AliCloudService>>());
    }

    /**
     * A couponId or reserveId of 0 means "none" and is left out. Here number is an int, unlike the
     * string used by createOrder.
     */
    public static io.reactivex.Observable<BaseResponse<MyOrderResponse>> createVipOrder(long adId, long goodsId, long goodsSkuId, int goodsNumber, long reserveId, long couponId) {
        RequestParams params = new RequestParams();
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("addressId", adId);
        params.put("goodsId", goodsId);
        params.put("goodsSkuId", goodsSkuId);
        params.put("goodsSkuId", goodsSkuId);
        if (couponId != 0) {
            params.put("couponsItemId", couponId);
        }
        params.put("number", goodsNumber);
        if (reserveId != 0) {
            params.put("reserveId", reserveId);
        }
        return RequestFactory.<BaseResponse<MyOrderResponse>>post("https://api.shop.example/rest/v1/order/vipOrder")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<MyOrderResponse>>() {
                })
                .adapt(new RxCallAdapter<BaseResponse<MyOrderResponse>>());
    }

    /**
     * Sends the same line-item fields as addOrder: ids and number as strings, plus activityJson.
     * It sends no address, payment or invoice fields, and userId comes from the caller.
     */
    public static void validateOrder(Object tag, long userId, String goodsId, String goodsSkuId, String goodsNumber, String orderJson, ResponseCallback responseCallback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("goodsId", goodsId);
        params.put("goodsSkuId", goodsSkuId);
        params.put("number", goodsNumber);
        params.put("activityJson", orderJson);
        HttpClient.request(tag, "https://api.shop.example/rest/v1/order/validateOrder", params, responseCallback);
    }

    /**
     * The com and num strings are passed through unchanged under the same keys. userId comes from
     * CysaLorHelper.
     */
    public static void queryExpress(Object tag, String com, String num, ResponseCallback responseCallback) {
        RequestParams params = new RequestParams();
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("com", com);
        params.put("num", num);
        HttpClient.request(tag, "https://api.shop.example/rest/v1/backOrder/kuaidi100", params, responseCallback);
    }

    /**
     * Only shopId is sent, with no user field.
     */
    public static void getShopDetail(Object tag, long shopId, ResponseCallback responseCallback) {
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        HttpClient.request(tag, "https://api.shop.example/rest/v1/classify/getShopDetail", params, responseCallback);
    }

    /**
     * reason and backPrice are always sent. refundNote is added only when StringUtils.isEmpty
     * rejects it. userId is read from the login info.
     */
    public static void cancelOrder(Object tag, long orderId, String reason, String refundNote, double backPrice, ResponseCallback responseCallback) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("reason", reason);
        params.put("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        if (!StringUtils.isEmpty(refundNote)) {
            params.put("refundNote", refundNote);
        }
        params.put("backPrice", backPrice);
        HttpClient.request(tag, "https://api.shop.example/rest/v1/backOrder/cannelOrder", params, responseCallback);
    }
}
