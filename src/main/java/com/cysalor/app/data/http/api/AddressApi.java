/*
 * Sends requests to the order endpoints that add, update, delete and list addresses. Callback
 * methods fill RequestParams and pass them to HttpClient.request. Observe methods build a POST
 * through RequestFactory, attach a BaseResponseParser for the typed body and adapt the call to an
 * RxJava Observable with RxCallAdapter. Add and update send the same address fields, and update
 * and delete also send addressId. The observe forms need CysaLorHelper to hold the current user
 * and supplier when they are called.
 */
package com.cysalor.app.data.http.api;

import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.address.Address;
import com.cysalor.app.data.http.base.RequestFactory;
import com.cysalor.app.data.http.base.model.RequestParams;
import com.cysalor.app.data.http.base.callback.ResponseCallback;
import com.cysalor.app.data.http.client.HttpClient;
import com.cysalor.app.data.http.callback.BaseResponseParser;
import com.cysalor.app.data.http.adapter.rx.RxCallAdapter;
import com.cysalor.app.util.CysaLorHelper;

import io.reactivex.Observable;

import java.util.List;

/**
 * Address endpoints come in two forms. The callback methods take userId and supplierId from the
 * caller. The observe methods read both from CysaLorHelper at call time and return the parsed
 * BaseResponse through RxCallAdapter.
 */
public class AddressApi {

    public static void addUserAddress(Object tag, long userId, long supplierId, int isDefault, String adName, String adPhone, String province, String city, String area, String strAddress, String address, ResponseCallback callback) {
        // Every value goes in exactly as passed. strAddress and address are sent as two separate
        // keys, and nothing here checks that they agree or limits isDefault to particular values.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("supplierId", supplierId);
        params.put("isDefault", isDefault);
        params.put("adName", adName);
        params.put("adPhone", adPhone);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("strAddress", strAddress);
        params.put("address", address);

        HttpClient.request(tag, "https://api.shop.example/rest/v1/order/addUserAddress", params, callback);
    }

    public static Observable<BaseResponse<Address>> observeAddUserAddress(int isDefault, String adName, String adPhone, String province, String city, String area, String strAddress, String address) {
        RequestParams params = new RequestParams();
        // userId and supplierId are read when this method runs, not when the Observable is
        // subscribed. An Observable built before a login change keeps the old ids.
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("isDefault", isDefault);
        params.put("adName", adName);
        params.put("adPhone", adPhone);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("strAddress", strAddress);
        params.put("address", address);

        // The explicit type witness on post fixes the response type for the whole chain. The empty
        // braces after BaseResponseParser create an anonymous subclass whose superclass signature
        // keeps BaseResponse<Address> after erasure, which a plain instance would lose.
        return RequestFactory.<BaseResponse<Address>>post("https://api.shop.example/rest/v1/order/addUserAddress")
                         .params(params)
                         .converter(new BaseResponseParser<BaseResponse<Address>>() {})
                         .adapt(new RxCallAdapter<>());
    }

    public static void updateUserAddress(Object tag, long userId, long supplierId, long addressId, int isDefault, String adName, String adPhone, String province, String city, String area, String strAddress, String address, ResponseCallback callback) {
        // addressId selects the entry to change, and the other keys repeat addUserAddress. A new
        // address field has to be added to the add and update methods in both their callback and
        // observe forms, or the four requests stop matching.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("supplierId", supplierId);
        params.put("addressId", addressId);
        params.put("isDefault", isDefault);
        params.put("adName", adName);
        params.put("adPhone", adPhone);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("strAddress", strAddress);
        params.put("address", address);

        HttpClient.request(tag, "https://api.shop.example/rest/v1/order/updateUserAddress", params, callback);
    }

    /**
     * Observe form of updateUserAddress with the same field set. Only userId and supplierId come
     * from CysaLorHelper instead of the caller.
     */
    public static Observable<BaseResponse<Address>> observeUpdateUserAddress(long addressId, int isDefault, String adName, String adPhone, String province, String city, String area, String strAddress, String address) {
        RequestParams params = new RequestParams();
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("addressId", addressId);
        params.put("isDefault", isDefault);
        params.put("adName", adName);
        params.put("adPhone", adPhone);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("strAddress", strAddress);
        params.put("address", address);

        return RequestFactory.<BaseResponse<Address>>post("https://api.shop.example/rest/v1/order/updateUserAddress")
                         .params(params)
                         .converter(new BaseResponseParser<BaseResponse<Address>>() {})
                         .adapt(new RxCallAdapter<>());
    }

    public static Observable<BaseResponse<Address>> observeDeleteUserAddress(long addressId) {
        // Only ids are sent: addressId plus the userId and supplierId from the helper. The
        // response is still parsed as BaseResponse<Address>.
        RequestParams params = new RequestParams();
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("addressId", addressId);

        return RequestFactory.<BaseResponse<Address>>post("https://api.shop.example/rest/v1/order/delUserAddress")
                         .params(params)
                         .converter(new BaseResponseParser<BaseResponse<Address>>() {})
                         .adapt(new RxCallAdapter<>());
    }

    public static void getUserAddress(Object tag, long userId, long supplierId, int type, ResponseCallback callback) {
        // type is forwarded unchanged. observeUserAddressList below sends the same three keys to
        // the same URL.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("supplierId", supplierId);
        params.put("type", type);

        HttpClient.request(tag, "https://api.shop.example/rest/v1/order/getUserAddress", params, callback);
    }

    public static Observable<BaseResponse<List<Address>>> observeUserAddressList(int type) {
        RequestParams params = new RequestParams();
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("type", type);

        // This uses the same URL as getUserAddress, but the parser's type argument is
        // List<Address>, so the data is read as an array of addresses rather than one address.
        return RequestFactory.<BaseResponse<List<Address>>>post("https://api.shop.example/rest/v1/order/getUserAddress")
                         .params(params)
                         .converter(new BaseResponseParser<BaseResponse<List<Address>>>() {})
                         .adapt(new RxCallAdapter<>());
    }

}
