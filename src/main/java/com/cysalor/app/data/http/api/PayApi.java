/*
 * Two styles of payment request share the same parameter keys. The callback methods post through
 * HttpClient.post with a tag and callback and take the ids from their arguments. The Observable
 * methods read the supplier id, user id and alias from CysaLorHelper. They then chain
 * RequestFactory.post, a typed BaseResponseParser and RxCallAdapter, so the caller receives an
 * RxJava Observable of the parsed BaseResponse. The password methods pass the password through
 * PasswordEncoder.encode before posting it.
 */
package com.cysalor.app.data.http.api;

import com.taldavio.utils.PasswordEncoder;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.shoppingcart.MyBalance;
import com.cysalor.app.data.entity.response.shoppingcart.WXPay;
import com.cysalor.app.data.http.adapter.rx.RxCallAdapter;
import com.cysalor.app.data.http.base.RequestFactory;
import com.cysalor.app.data.http.base.callback.ResponseCallback;
import com.cysalor.app.data.http.base.model.RequestParams;
import com.cysalor.app.data.http.callback.BaseResponseParser;
import com.cysalor.app.data.http.client.HttpClient;
import com.cysalor.app.util.CysaLorHelper;

/**
 * 支付接口
 */
public class PayApi {

    /**
     * 支付宝支付
     */
    public static void payByAlipay(Object tag, long supplierId, long userId, String userName, int tradeType, double totalAmount,
                                   Double availableBalance, long orderId, String orderNo, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("supplierId", supplierId);
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("tradeType", tradeType);
        // totalAmount is a primitive double, so it is always sent, even when it is zero.
        params.put("totalAmount", totalAmount);
        // availableBalance is a nullable Double. When it is null the key is left out of the form
        // entirely rather than sent as zero.
        if (availableBalance != null)
            params.put("availableBalance", availableBalance);
        params.put("orderId", orderId);
        params.put("orderNo", orderNo);
        // Shares the alipay endpoint with createAlipayOrder. Both send the same keys and differ
        // only in where the ids come from and how the response is delivered.
        HttpClient.post(tag, "https://api.shop.example/rest/v1/pay/alipay", params, callback);
    }

    /**
     * Supplier id, user id and alias are read from CysaLorHelper on each call. A null user info
     * makes the alias lookup throw a NullPointerException before any request is built.
     */
    public static io.reactivex.Observable<BaseResponse<String>> createAlipayOrder(int tradeType, double totalAmount,
                                                                         Double availableBalance, long orderId, String orderNo) {
        RequestParams params = new RequestParams();
        // These helper values are read when the method is called, not when the returned Observable
        // is subscribed.
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("userName", CysaLorHelper.getUserLoginInfo().getUserAlias());
        params.put("tradeType", tradeType);
        params.put("totalAmount", totalAmount);
        if (availableBalance != null)
            params.put("availableBalance", availableBalance);
        params.put("orderId", orderId);
        params.put("orderNo", orderNo);
        // The trailing {} creates an anonymous subclass, so the type argument BaseResponse<String>
        // is recorded in its generic superclass and stays readable at runtime, which a plain
        // instance would lose through erasure.
        return RequestFactory.post("https://api.shop.example/rest/v1/pay/alipay")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<String>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     * 微信支付
     */
    public static void payByWeixin(Object tag, long supplierId, long userId, String userName, int tradeType, double totalAmount,
                                   Double availableBalance, long orderId, String orderNo, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("supplierId", supplierId);
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("tradeType", tradeType);
        params.put("totalAmount", totalAmount);
        if (availableBalance != null)
            params.put("availableBalance", availableBalance);
        params.put("orderId", orderId);
        params.put("orderNo", orderNo);
        // Sends the same keys as payByAlipay, with availableBalance again optional. Only the
        // endpoint differs.
        HttpClient.post(tag, "https://api.shop.example/rest/v1/pay/weixin", params, callback);
    }

    /**
     * Rx counterpart of payByWeixin. It sends the same keys, with the ids and alias from
     * CysaLorHelper, but parses the body as BaseResponse<WXPay> instead of a String.
     */
    public static io.reactivex.Observable<BaseResponse<WXPay>> createWeixinOrder(int tradeType, double totalAmount,
                                                                        Double availableBalance, long orderId, String orderNo) {
        RequestParams params = new RequestParams();
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("userName", CysaLorHelper.getUserLoginInfo().getUserAlias());
        params.put("tradeType", tradeType);
        params.put("totalAmount", totalAmount);
        if (availableBalance != null)
            params.put("availableBalance", availableBalance);
        params.put("orderId", orderId);
        params.put("orderNo", orderNo);
        return RequestFactory.post("https://api.shop.example/rest/v1/pay/weixin")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<WXPay>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     * 获取余额
     */
    public static void getMyBalance(Object tag, long supplierId, long userId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("supplierId", supplierId);
        params.put("userId", userId);
        // Callback version of the balance query. The caller supplies both ids.
        HttpClient.post(tag, "https://api.shop.example/rest/v1/pay/getMyBalance", params, callback);
    }

    /**
     * Rx counterpart of getMyBalance, with the body parsed into BaseResponse<MyBalance>. Unlike
     * the order builders it never calls getUserLoginInfo(), so it cannot fail on a missing alias.
     */
    public static io.reactivex.Observable<BaseResponse<MyBalance>> fetchMyBalance() {
        RequestParams params = new RequestParams();
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("userId", CysaLorHelper.getCurrentUserId());
        return RequestFactory.post("https://api.shop.example/rest/v1/pay/getMyBalance")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<MyBalance>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     * 余额支付
     */
    public static void payByAccount(Object tag, long supplierId, long userId, String userName, int tradeType, double totalAmount,
                                    Double availableBalance, long orderId, String orderNo, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("supplierId", supplierId);
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("tradeType", tradeType);
        params.put("totalAmount", totalAmount);
        if (availableBalance != null)
            params.put("availableBalance", availableBalance);
        params.put("orderId", orderId);
        params.put("orderNo", orderNo);
        // Same key set as the other payment methods. A null availableBalance is omitted here too.
        HttpClient.post(tag, "https://api.shop.example/rest/v1/pay/payByAccount", params, callback);
    }

    /**
     * Account-based counterpart of payByAccount. The ids and alias come from CysaLorHelper, as in
     * createAlipayOrder.
     */
    public static io.reactivex.Observable<BaseResponse<String>> createAccountPayOrder(int tradeType, double totalAmount,
                                                                             Double availableBalance, long orderId, String orderNo) {
        RequestParams params = new RequestParams();
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("userName", CysaLorHelper.getUserLoginInfo().getUserAlias());
        params.put("tradeType", tradeType);
        params.put("totalAmount", totalAmount);
        if (availableBalance != null)
            params.put("availableBalance", availableBalance);
        params.put("orderId", orderId);
        params.put("orderNo", orderNo);
        // The parser is again an anonymous subclass so that BaseResponse<String> survives erasure,
        // and RxCallAdapter turns the call into an Observable.
        return RequestFactory.post("https://api.shop.example/rest/v1/pay/payByAccount")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<String>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     * 重置支付密码
     */
    public static void forgetPayPassword(Object tag, String password, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("supplierId", CysaLorHelper.getSupplierId());
        // The user id comes from getUserLoginInfo(), not from getCurrentUserId() as in the order
        // builders. A null login info throws here before anything is posted.
        params.put("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        // Only the encoded form is put, so the plain password never enters the params.
        // validatePayPassword encodes the same way, and the two must stay in step for a reset
        // password to validate.
        params.put("password", PasswordEncoder.encode(password));
        HttpClient.post(tag, "https://api.shop.example/rest/v1/pay/forgetPayPassword", params, callback);
    }

    /**
     * 验证支付密码
     */
    public static void validatePayPassword(Object tag, String password, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        // The password is encoded exactly as in forgetPayPassword before it is sent for checking.
        params.put("password", PasswordEncoder.encode(password));
        HttpClient.post(tag, "https://api.shop.example/rest/v1/pay/validatePayPassword", params, callback);
    }

    /**
     * 获取用户支付密码设置状态
     */
    public static void hasSetPayPassword(Object tag, ResponseCallback callback) {
        // Only the supplier and user ids are sent. The set or unset status comes back through the
        // callback.
        RequestParams params = new RequestParams();
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        HttpClient.post(tag, "https://api.shop.example/rest/v1/pay/hasSetPayPassword", params, callback);
    }
}
