/*
 * Turns app calls for login, accounts, bank cards, earnings, coupons, orders, after-sales,
 * recharge cards, group buys and self-purchase carts into form posts against one REST host. Each
 * method fills a new RequestParams, or HttpParams for uploads, from its arguments plus session
 * values read from CysaLorHelper. It then hands the parameters either to HttpClient or
 * HttpUploader with a caller tag and callback, or to the RequestFactory chain that yields an
 * Observable of a parsed BaseResponse. The class keeps no state of its own. Many endpoints exist
 * in both forms, and the pairs differ in small ways, so a change to one form needs checking
 * against the other.
 */
package com.cysalor.app.data.http.api;

import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.taldavio.utils.PasswordEncoder;
import com.taldavio.utils.PathUtils;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.UploadFileResponse;
import com.cysalor.app.data.entity.response.UserLoginInfo;
import com.cysalor.app.data.entity.response.backorder.BackAddressResponse;
import com.cysalor.app.data.entity.response.backorder.BackOrderDetailResponse;
import com.cysalor.app.data.entity.response.backorder.BackOrderResultResponse;
import com.cysalor.app.data.entity.response.backorder.BackPriceNote;
import com.cysalor.app.data.entity.response.backorder.BackReasonResponse;
import com.cysalor.app.data.entity.response.backorder.EnquiryProgressResponse;
import com.cysalor.app.data.entity.response.category.DirectOrderResponse;
import com.cysalor.app.data.entity.response.category.GrouponDetailReponse;
import com.cysalor.app.data.entity.response.me.AuthInfo;
import com.cysalor.app.data.entity.response.me.BankInfo;
import com.cysalor.app.data.entity.response.me.EarningsSummary;
import com.cysalor.app.data.entity.response.me.MeRedDotResponse;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.entity.response.me.MyRecommendResponse;
import com.cysalor.app.data.entity.response.me.NewAppVersionResponse;
import com.cysalor.app.data.entity.response.me.RegisterInfo;
import com.cysalor.app.data.entity.response.me.UserDetailsInfo;
import com.cysalor.app.data.entity.response.me.UserSettlement;
import com.cysalor.app.data.entity.response.selfpurchase.AccessTokenResponse;
import com.cysalor.app.data.entity.response.selfpurchase.WxaCodeResponse;
import com.cysalor.app.data.http.adapter.rx.RxCallAdapter;
import com.cysalor.app.data.http.base.RequestFactory;
import com.cysalor.app.data.http.base.callback.ResponseCallback;
import com.cysalor.app.data.http.base.model.HttpParams;
import com.cysalor.app.data.http.base.model.RequestParams;
import com.cysalor.app.data.http.callback.BaseResponseParser;
import com.cysalor.app.data.http.client.HttpClient;
import com.cysalor.app.data.http.client.HttpUploader;
import com.cysalor.app.util.CysaLorHelper;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;

/**
 * Static request builders for the shop REST API. Every method fills a fresh parameter set and
 * posts it to a fixed URL. Two styles exist side by side. The void methods post through HttpClient
 * with a tag and a ResponseCallback. The methods returning Observable<...> build through RequestFactory
 * with a typed parser and RxCallAdapter. Many methods read userId and supplierId from CysaLorHelper
 * at call time, so they act for whichever user is current when they run.
 */
public class ApiRequests {
    //login
    public static void login(Object tag, int loginType, String userName, String userPwd, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("loginType", loginType);
        params.add("userName", userName);
        // Only loginType 0 runs the password through PasswordEncoder.encode. Any other type sends
        // userPwd unchanged, so callers using other login types must already pass the form the
        // endpoint expects. loginRx repeats the same branch for the same userLogin URL, so the two
        // must change together.
        params.add("password",  loginType == 0 ? PasswordEncoder.encode(userPwd) : userPwd);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/userRest/userLogin", params, callback);
    }

    //获取我的邀请人信息
    public static void getMyInvitationUser(Object tag, ResponseCallback callback) {
        // Both ids are read from CysaLorHelper when this method runs rather than being passed in,
        // so the request describes whichever user is the session user at call time.
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("supplierId", CysaLorHelper.getSupplierId());
        HttpClient.post(tag, "https://api.shop.example/rest/v1/userRest/myInvitationUser", params, callback);
    }

    //获取我的超级推荐人信息
    public static void getMySuperUser(Object tag, ResponseCallback callback) {
        // Posts the same two session keys as getMyInvitationUser. Only the endpoint path differs,
        // so the callback receives that endpoint's payload instead.
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("supplierId", CysaLorHelper.getSupplierId());
        HttpClient.post(tag, "https://api.shop.example/rest/v1/userRest/mySuperUser", params, callback);
    }

    //login rxjava
    public static Observable<BaseResponse<UserLoginInfo>> loginRx(int loginType, String userName, String userPwd) {
        // The parameters are filled eagerly before the Observable is returned, so argument values
        // and any session ids are fixed when loginRx is called, not when the result is later
        // subscribed to.
        RequestParams params = new RequestParams();
        params.add("loginType", loginType);
        params.add("userName", userName);
        params.add("password",  loginType == 0? PasswordEncoder.encode(userPwd) : userPwd);
        // The empty braces after BaseResponseParser<...>() create an anonymous subclass, which
        // keeps the full type argument, here BaseResponse<UserLoginInfo>, recorded as its generic
        // superclass at runtime. Without the braces, erasure would drop that argument. Every Rx
        // method in this class uses the same pattern with its own response type.
        return RequestFactory
                .post("https://api.shop.example/rest/v1/userRest/userLogin")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<UserLoginInfo>>(){})
                .adapt(new RxCallAdapter());
    }

    //查询手机号的注册信息
    public static Observable<BaseResponse<List<RegisterInfo>>> getRegisterInfo(String userMobile) {
        // Only the mobile number is sent, with no session id attached. The reply is parsed as a
        // list of RegisterInfo rather than a single object.
        RequestParams params = new RequestParams();
        params.add("userMobile", userMobile);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/userRest/isAppUse")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<List<RegisterInfo>>>(){})
                .adapt(new RxCallAdapter());
    }

    //获取 accessToken
    public static Observable<BaseResponse<AccessTokenResponse>> getAccessToken() {
        RequestParams params = new RequestParams();
        // The code parameter is sent as the fixed text shown rather than a caller value, so
        // getAccessToken takes no arguments and every call posts an identical body.
        params.add("code", "code");
        return RequestFactory
                .post("https://api.shop.example/rest/v1/userRest/getAccessToken")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<AccessTokenResponse>>(){})
                .adapt(new RxCallAdapter());
    }

    //获取小程序码
    public static Observable<BaseResponse<WxaCodeResponse>> getWxaCodeUnlimit(String accessToken, String page, String scene) {
        RequestParams params = new RequestParams();
        params.add("accessToken", accessToken);
        params.add("page", page);
        params.add("scene", scene);
        // The accessToken, page and scene values come straight from the caller. The width is
        // always 280, so a different size needs a change here rather than an argument.
        params.add("width", 280);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/userRest/getWXACodeUnlimit")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<WxaCodeResponse>>(){})
                .adapt(new RxCallAdapter());
    }

    //发送转账验证码
    public static Observable<BaseResponse<Object>> sendTransferCode(String userMobile, double amount) {
        // transferAccounts posts the same supplierId, userId, userMobile and amount keys plus
        // mobileCode to a different path. Renaming or retyping one of these shared fields usually
        // belongs in both methods.
        RequestParams params = new RequestParams();
        params.add("supplierId", CysaLorHelper.getSupplierId());
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("userMobile", userMobile);
        params.add("amount", amount);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/userRest/sendTransferCode")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<Object>>() {
                })
                .adapt(new RxCallAdapter());
    }

    //余额转账
    public static Observable<BaseResponse<Object>> transferAccounts(String userMobile, String mobileCode, double amount) {
        RequestParams params = new RequestParams();
        params.add("supplierId", CysaLorHelper.getSupplierId());
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("userMobile", userMobile);
        // mobileCode is passed through exactly as given, with no trimming or case change. The
        // invitation-code methods in this class, by contrast, upper-case their codes.
        params.add("mobileCode", mobileCode);
        params.add("amount", amount);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/userRest/transferAccounts")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<Object>>() {
                })
                .adapt(new RxCallAdapter());
    }

    //获取用户银行卡列表
    public static Observable<BaseResponse<List<BankInfo>>> getMyBankCardList() {
        // The list is scoped by the session supplierId and userId only. No paging keys are sent,
        // unlike the income and coupon listings.
        RequestParams params = new RequestParams();
        params.add("supplierId", CysaLorHelper.getSupplierId());
        params.add("userId", CysaLorHelper.getCurrentUserId());
        return RequestFactory
                .post("https://api.shop.example/rest/v1/myInfo/getMyBankCardList")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<List<BankInfo>>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     * 查询并识别银行卡
     */
    public static Observable<BaseResponse<BankInfo>> identifyBankCard(String bankCardNo) {
        RequestParams params = new RequestParams();
        // Only the card number is sent, with no session value attached. The BankInfo parsed from
        // the reply is the same type that addBankCard reads field by field.
        params.add("bankCardNo", bankCardNo);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/myInfo/identifyBankCard")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<BankInfo>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     * 添加银行卡
     */
    public static Observable<BaseResponse<Object>> addBankCard(String bankCardNo, BankInfo info) {
        RequestParams params = new RequestParams();
        // bankCardNo comes from its own argument, not from info. Every other field is copied from
        // info, so a null info throws NullPointerException at the first getter before anything is
        // posted. Only userId is taken from the session; no supplierId is added, unlike
        // getMyBankCardList.
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("bankCardNo", bankCardNo);
        params.add("bankname", info.getBankname());
        params.add("banknum", info.getBanknum());
        params.add("cardprefixnum", info.getCardprefixnum());
        params.add("cardname", info.getCardname());
        params.add("cardtype", info.getCardtype());
        params.add("cardprefixlength", info.getCardprefixlength());
        params.add("cardlength", info.getCardlength());
        params.add("isLuhn", info.isLuhn());
        // isLuhn is read through the boolean getter isLuhn() instead of a get-prefixed one, but it
        // is posted under the key isLuhn like the other fields.
        params.add("bankurl", info.getBankurl());
        params.add("enbankname", info.getEnbankname());
        params.add("abbreviation", info.getAbbreviation());
        params.add("bankimage", info.getBankimage());
        params.add("servicephone", info.getServicephone());
        params.add("province", info.getProvince());
        params.add("city", info.getCity());
        return RequestFactory
                .post("https://api.shop.example/rest/v1/myInfo/addBankCard")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<Object>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     * 查询用户收益记录
     */
    public static void getMyIncomeOfFine(Object tag, int type, int pageNo, int pageSize, ResponseCallback callback) {
        // type, pageNo and pageSize are passed through unchecked. getMyIncomeDetail builds the
        // identical key set and differs only in the endpoint path, so a change to paging keys here
        // should be mirrored there.
        RequestParams params = new RequestParams();
        params.add("supplierId", CysaLorHelper.getSupplierId());
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("type", type);
        params.add("pageNo", pageNo);
        params.add("pageSize", pageSize);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/myInfo/getMyIncomeOfFine", params, callback);
    }

    /**
     * 查询用户收益明细
     */
    public static void getMyIncomeDetail(Object tag, int type, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("supplierId", CysaLorHelper.getSupplierId());
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("type", type);
        params.add("pageNo", pageNo);
        params.add("pageSize", pageSize);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/myInfo/getMyIncomeDetail", params, callback);
    }

    /**
     * 提交实名认证信息
     */
    public static Observable<BaseResponse<Object>> submitAuthInfo(String realName, String userIdCard, String idCardImg, String idCardReImg) {
        // idCardImg and idCardReImg are posted as plain strings alongside the name and card
        // number. This method sends no file content, unlike uploadFile.
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("realName", realName);
        params.add("userIdCard", userIdCard);
        params.add("idCardImg", idCardImg);
        params.add("idCardReImg", idCardReImg);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/userRest/authInfo")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<Object>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     * 获取实名认证信息
     */
    public static Observable<BaseResponse<AuthInfo>> getAuthInfo() {
        // Takes no arguments, so the result always follows the ids CysaLorHelper reports at the
        // moment of the call.
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("supplierId", CysaLorHelper.getSupplierId());
        return RequestFactory
                .post("https://api.shop.example/rest/v1/userRest/getAuthInfo")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<AuthInfo>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     * 添加邀请码
     */
    public static Observable<BaseResponse<Object>> addInvitationCode(long userId, String code) {
        RequestParams params = new RequestParams();
        params.add("userId", userId);
        // toUpperCase is applied before posting, so typing ab12cd sends AB12CD, and a null code
        // throws NullPointerException before the request is built. userId is the argument here,
        // not the session id, so any user id the caller holds can be targeted.
        params.add("invitationCode", code.toUpperCase());
        return RequestFactory
                .post("https://api.shop.example/rest/v1/userRest/addInvitationCode")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<Object>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     * 修改用户密码
     */
    public static void updateUserPwd(Object tag, long userId, String tokenId, String oldPwd, String freshPwd, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", userId);
        params.add("tokenId", tokenId);
        // The old and the new password both pass through PasswordEncoder.encode, as in register
        // and resetUserPwd. login encodes only for loginType 0.
        params.add("oldPwd", PasswordEncoder.encode(oldPwd));
        params.add("freshPwd", PasswordEncoder.encode(freshPwd));
        HttpClient.post(tag, "https://api.shop.example/rest/v1/userRest/updateUserPwd", params, callback);
    }

    /**
     * 重设用户密码
     *
     * @param userMobile 用户手机号码
     * @param newPwd     新密码
     * @param mobileCode 验证码
     */
    public static void resetUserPwd(Object tag, String userMobile, String newPwd, String mobileCode, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userMobile", userMobile);
        // The new password is encoded before posting under the key password, while mobileCode is
        // sent as given. No user id is attached, so the request names the account only by
        // userMobile.
        params.add("password", PasswordEncoder.encode(newPwd));
        params.add("mobileCode", mobileCode);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/userRest/resetUserPwd", params, callback);
    }

    /**
     * 检查用户是否存在
     */
    public static void validUser(Object tag, int validType, String validValue, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // validType and validValue are both passed through as given. This method itself places no
        // limit on which validType values are sent.
        params.add("validType", validType);
        params.add("validValue", validValue);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/userRest/validUser", params, callback);
    }

    /**
     * 发送手机验证码
     */
    public static void sendMobileCode(Object tag, String userMobile, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userMobile", userMobile);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/userRest/sendMobileCode", params, callback);
    }

    /**
     * 发送手机验证码
     */
    public static Observable<BaseResponse<Object>> sendMobileCodeRx(String userMobile) {
        RequestParams params = new RequestParams();
        // Posts the same single key to the same path as sendMobileCode. Only the way the result is
        // delivered differs.
        params.add("userMobile", userMobile);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/userRest/sendMobileCode")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<Object>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     * 提现
     */
    public static Observable<BaseResponse<Object>> withdrawCash(double amount, long bankcardId) {
        RequestParams params = new RequestParams();
        params.add("supplierId", CysaLorHelper.getSupplierId());
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("amount", amount);
        // bankcardId goes out under the key bankCardId, with a capital C. amount is a double and
        // is not rounded here, so a value like 100.5 is posted as that number.
        params.add("bankCardId", bankcardId);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/myInfo/withdrawCash")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<Object>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     * 总收益及结算记录
     */
    public static Observable<BaseResponse<EarningsSummary>> getUserSettlementRecord(String beginDtm) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getCurrentUserId());
        // beginDtm is posted as a string with no parsing or formatting, so the caller owns the
        // date format. Only userId is sent, not supplierId.
        params.add("beginDtm", beginDtm);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/userRest/getUserSettlementRecord")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<EarningsSummary>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     * 结算详情
     */
    public static Observable<BaseResponse<UserSettlement>> getUserSettlement() {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getCurrentUserId());
        // Same two session keys as getAuthInfo, posted to the myInfo path instead of userRest.
        params.add("supplierId", CysaLorHelper.getSupplierId());
        return RequestFactory
                .post("https://api.shop.example/rest/v1/myInfo/getUserSettlement")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<UserSettlement>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     * 校验手机验证码
     */
    public static void verifyMobileCode(Object tag, String userMobile, String mobileCode, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // Checks a code without changing any account. register and thirdPartyBinding post a
        // mobileCode of their own, and nothing in this class requires this check to run first.
        params.add("userMobile", userMobile);
        params.add("mobileCode", mobileCode);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/userRest/verifyMobileCode", params, callback);
    }

    /**
     * 注册会员
     */
    public static void register(Object tag, String userMobile, String userPwd, String mobileCode, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userMobile", userMobile);
        // The regUser path is shared with registerWithInvitationCode. This form sends an encoded
        // password and no invitation code, while the Rx form sends an upper-cased invitation code
        // and no password.
        params.add("password",  PasswordEncoder.encode(userPwd));
        params.add("mobileCode", mobileCode);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/userRest/regUser", params, callback);
    }

    /**
     * 注册会员
     */
    public static Observable<BaseResponse<Object>> registerWithInvitationCode(String userMobile, String mobileCode, String invitationCode) {
        RequestParams params = new RequestParams();
        params.add("userMobile", userMobile);
        params.add("mobileCode", mobileCode);
        // invitationCode must be non-null because toUpperCase is called on it. An input of xy9 is
        // posted as XY9.
        params.add("invitationCode", invitationCode.toUpperCase());
        return RequestFactory
                .post("https://api.shop.example/rest/v1/userRest/regUser")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<Object>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     * 修改用户信息
     */
    public static void modifyUser(Object tag, long optUserId, String tokenId, long userId, String birthday, int sex, String userPic, String realName, String nickName,
                         ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // optUserId and userId are always sent. Strings are left out when StringUtils.isEmpty
        // reports them empty, and sex is left out when it is -1, so empty inputs drop their keys
        // instead of sending blanks. Example: birthday empty, sex 1, nickName abc, other strings
        // empty, sends optUserId, userId, sex and nickName only.
        params.add("optUserId", optUserId);
        if (!StringUtils.isEmpty(tokenId)) {
            params.add("tokenId", tokenId);
        }
        params.add("userId", userId);
        if (!StringUtils.isEmpty(birthday)) {
            params.add("birthday", birthday);
        }
        if (sex != -1) {
            params.add("sex", sex);
        }
        if (!StringUtils.isEmpty(userPic)) {
            params.add("userPic", userPic);
        }
        if (!StringUtils.isEmpty(realName)) {
            params.add("realName", realName);
        }
        if (!StringUtils.isEmpty(nickName)) {
            params.add("nickName", nickName);
        }
        HttpClient.post(tag, "https://api.shop.example/rest/v1/userRest/modifyUser", params, callback);
    }

    /**
     * 修改用户信息
     */
    public static Observable<BaseResponse<Object>> modifyUserRx(long optUserId, String tokenId, long userId, String birthday, int sex, String userPic, String realName, String nickName) {
        RequestParams params = new RequestParams();
        // Applies the same filtering as modifyUser, key for key, against the same modifyUser path,
        // so both methods must change together.
        params.add("optUserId", optUserId);
        if (!StringUtils.isEmpty(tokenId)) {
            params.add("tokenId", tokenId);
        }
        params.add("userId", userId);
        if (!StringUtils.isEmpty(birthday)) {
            params.add("birthday", birthday);
        }
        if (sex != -1) {
            params.add("sex", sex);
        }
        if (!StringUtils.isEmpty(userPic)) {
            params.add("userPic", userPic);
        }
        if (!StringUtils.isEmpty(realName)) {
            params.add("realName", realName);
        }
        if (!StringUtils.isEmpty(nickName)) {
            params.add("nickName", nickName);
        }
        return RequestFactory
                .post("https://api.shop.example/rest/v1/userRest/modifyUser")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<Object>>() {})
                .adapt(new RxCallAdapter());
    }

    /**
     * 获取用户信息
     */
    public static void getBaseUserById(Object tag, long optUserId, String tokenId, long userId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("optUserId", optUserId);
        // tokenId is always posted here, even when empty. modifyUser, by contrast, drops an empty
        // tokenId.
        params.add("tokenId", tokenId);
        params.add("userId", userId);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/userRest/getBaseUserById", params, callback);
    }

    /**
     * 获取用户信息，附带推送设备 id
     */
    public static Observable<BaseResponse<UserDetailsInfo>> getBaseUserByIdRx(long optUserId, String tokenId, long userId) {
        RequestParams params = new RequestParams();
        params.add("optUserId", optUserId);
        params.add("tokenId", tokenId);
        params.add("userId", userId);
        // The push service is asked for its device id only when PushServiceFactory returns a
        // service. If it returns null, deviceId is missing from the body while deviceType is still
        // sent as ANDROID. The callback form getBaseUserById sends neither device key.
        CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        if (cloudPushService != null) {
            params.add("deviceId", cloudPushService.getDeviceId());
        }
        params.add("deviceType", "ANDROID");
        return RequestFactory
                .post("https://api.shop.example/rest/v1/userRest/getBaseUserById")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<UserDetailsInfo>>() {})
                .adapt(new RxCallAdapter());
    }

    /**
     * 获取用户优惠券列表
     */
    public static void getMyCouponsList(Object tag, int type, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("supplierId", CysaLorHelper.getSupplierId());
        // type selects among the coupon lists for the session user. type, pageNo and pageSize are
        // posted unchecked.
        params.add("type", type);
        params.add("pageNo", pageNo);
        params.add("pageSize", pageSize);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/coupons/getMyCouponsList", params, callback);
    }

    /**
     * 获取优惠券可使用商品列表
     * @param couponId 优惠券id
     * @param userId 用户id
     */
    public static void getCouponsGoodsList(Object tag, long couponId, long userId, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // The argument couponId is posted under the key couponsId, the same key receiveCoupons
        // uses. userId here comes from the caller rather than the session.
        params.add("couponsId", couponId);
        params.add("userId", userId);
        params.add("pageNo", pageNo);
        params.add("pageSize", pageSize);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/coupons/getCouponsGoodsList", params, callback);
    }

    /**
     * 获取优惠券列表
     *
     * @param shopId     店铺id
     * @param supplierId 供应商id
     */
    public static void getCouponsList(Object tag, long shopId, long supplierId, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("shopId", shopId);
        // shopId and supplierId are arguments, but userId is the session user, so the list is
        // fetched for whoever is current, for the shop and supplier given.
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("supplierId", supplierId);
        params.add("pageNo", pageNo);
        params.add("pageSize", pageSize);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/coupons/getCouponsList", params, callback);
    }

    /**
     * 领取优惠券
     *
     * @param couponsId 优惠券id
     */
    public static void receiveCoupons(Object tag, long couponsId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("couponsId", couponsId);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/coupons/receiveCoupons", params, callback);
    }

    /**
     * 获取用户收藏列表/我的分享列表
     * @param userId 用户id
     * @param supplierId 供应商id
     */
    public static void getUserEnshrineList(Object tag, long userId, long supplierId, int enshrineType, int pageNo, int pageSize, ResponseCallback callback){
        RequestParams params = new RequestParams();
        // The same endpoint serves both lists named above, so enshrineType is the only value that
        // tells them apart. Both ids come from the caller.
        params.add("userId", userId);
        params.add("supplierId", supplierId);
        params.add("enshrineType", enshrineType);
        params.add("pageNo", pageNo);
        params.add("pageSize", pageSize);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/userEnshrine/getUserEnshrineList", params, callback);
    }

    /**
     * 设置用户收藏 / 设置用户分享
     * @param supplierId 供应商id
     * @param enshrineType 收藏类型
     * @param shopId 店铺id
     * @param goodsId 商品id
     * @param goodsSkuId 商品规格id
     * @param setSign 设置标识
     * @param comments 评论内容
     */
    public static void setUserEnshrine(Object tag, int type, long userId, long supplierId, int enshrineType, long shopId,
                         long goodsId, long goodsSkuId, String setSign, String comments, ResponseCallback callback){
        RequestParams params = new RequestParams();
        // Every argument is posted unconditionally, including setSign and comments when they are
        // null or empty. setUserShare reuses this path with a fixed subset of keys.
        params.add("type", type);
        params.add("userId", userId);
        params.add("supplierId", supplierId);
        params.add("enshrineType", enshrineType);
        params.add("shopId", shopId);
        params.add("goodsId", goodsId);
        params.add("goodsSkuId", goodsSkuId);
        params.add("setSign", setSign);
        params.add("comments", comments);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/userEnshrine/setUserEnshrine", params, callback);
    }

    /**
     * 设置用户分享
     * @param shopId 店铺id
     * @param supplierId 供应商id
     * @param goodsId 商品id
     */
    public static Observable<BaseResponse<MyRecommendResponse>> setUserShare(int type, long shopId, long supplierId,
                                                                  long goodsId){
        RequestParams params = new RequestParams();
        params.add("type", type);
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("supplierId", supplierId);
        // setUserShare fixes enshrineType at 2 and leaves out goodsSkuId, setSign and comments. It
        // takes userId from the session rather than an argument.
        params.add("enshrineType", 2);
        params.add("shopId", shopId);
        params.add("goodsId", goodsId);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/userEnshrine/setUserEnshrine")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<MyRecommendResponse>>() {})
                .adapt(new RxCallAdapter());
    }


    // 获取我的订单列表
    public static void getOrderList(Object tag, long userId, long supplierId, int orderStatus, int deliveryStatus, String routeKey,
                         int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", userId);
        params.add("supplierId", supplierId);
        // The argument names and the posted keys differ: orderStatus goes out as type,
        // deliveryStatus as orderType, and routeKey as keyword. Anything that matches request
        // fields must use the posted keys.
        params.add("type", orderStatus);
        params.add("orderType", deliveryStatus);
        params.add("keyword", routeKey);
        params.add("pageNo", pageNo);
        params.add("pageSize", pageSize);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/order/getOrderList", params, callback);
    }

    /**
     *  订单操作
     */
    public static void setOrder(Object tag, long orderId, long userId, int type, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("orderId", orderId);
        params.add("userId", userId);
        // type selects the operation applied to orderId. Its value is not checked here, so any int
        // reaches the endpoint as is.
        params.add("type", type);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/order/setOrder", params, callback);
    }


    /**
     * 查询订单详情
     */
    public static void getOrderDetail(Object tag, long orderId, long userId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("orderId", orderId);
        params.add("userId", userId);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/order/getOrderDetail", params, callback);
    }

    /**
     * 查询订单详情
     */
    public static Observable<BaseResponse<MyOrderResponse>> getOrderDetailRx(long orderId) {
        RequestParams params = new RequestParams();
        params.add("orderId", orderId);
        // getOrderDetailRx takes the user from the session, while getOrderDetail takes it as an
        // argument. Both post orderId and userId to the same path.
        params.add("userId", CysaLorHelper.getCurrentUserId());
        return RequestFactory
                .post("https://api.shop.example/rest/v1/order/getOrderDetail")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<MyOrderResponse>>() {})
                .adapt(new RxCallAdapter());
    }

    /**
     * 查询用户的充值卡，页码或每页数量为 0 时不传
     */
    public static void getMyRechargeCard(Object tag, long userId, long supplierId, int type, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", userId);
        params.add("supplierId", supplierId);
        // type is always posted, and the zero checks below apply only to paging. For example,
        // pageNo 0 with pageSize 20 sends userId, supplierId, type and pageSize, but no pageNo.
        params.add("type", type);
        if (pageNo != 0) params.add("pageNo", pageNo);
        if (pageSize != 0) params.add("pageSize", pageSize);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/rechargeCard/getMyRechargeCard", params, callback);
    }

    /**
     * 获取充值卡售卖列表
     */
    public static void getRechargeSaleCardList(Object tag, long userId, long supplierId, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", userId);
        params.add("supplierId", supplierId);
        params.add("pageNo", pageNo);
        params.add("pageSize", pageSize);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/rechargeCard/getRechargeSaleCardList", params, callback);
    }

    /**
     * 获取充值商品详情
     */
    public static void getRechargeGoodsDetail(Object tag, long goodsId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // Only goodsId is sent, with no user or supplier id.
        params.add("goodsId", goodsId);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/rechargeGoods/getRechargeGoodsDetail", params, callback);
    }


    /**
     * 激活充值卡
     */
    public static void activateRechargeCard(Object tag, long userId, long supplierId, String cardSeq, String cardPwd, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", userId);
        params.add("supplierId", supplierId);
        // cardSeq and cardPwd are posted as given, with no PasswordEncoder step, unlike the
        // account password methods.
        params.add("cardSeq", cardSeq);
        params.add("cardPwd", cardPwd);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/rechargeCard/activationRechargeCard", params, callback);
    }

    /**
     * 获取充值商品列表
     */
    public static void getRechargeGoodsList(Object tag, long supplierId, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("supplierId", supplierId);
        params.add("pageNo", pageNo);
        params.add("pageSize", pageSize);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/rechargeGoods/getRechargeGoodsList", params, callback);
    }

    /**
     * 充值
     *
     * @param userId     用户id
     * @param goodsId    充值商品id
     * @param addressId  地址id，为 0 时不传
     */
    public static void recharge(Object tag, long userId, long goodsId, long addressId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", userId);
        params.add("goodsId", goodsId);
        // For example, goodsId 5 with addressId 0 posts only userId and goodsId.
        if (addressId != 0) params.add("addressId", addressId);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/rechargeGoods/recharge", params, callback);
    }

    /**
     * 获取我的页面红点数量
     */
    public static void getMyRedDotValue(Object tag, long userId, long supplierId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", userId);
        params.add("supplierId", supplierId);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/myInfo/getMyRedDotValue", params, callback);
    }

    /**
     * 获取我的页面红点数量
     */
    public static Observable<BaseResponse<MeRedDotResponse>> getMyRedDotValueRx() {
        RequestParams params = new RequestParams();
        // The Rx form reads both ids from the session, while getMyRedDotValue takes them as
        // arguments. Both post the same two keys to the same path.
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("supplierId", CysaLorHelper.getSupplierId());
        return RequestFactory
                .post("https://api.shop.example/rest/v1/myInfo/getMyRedDotValue")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<MeRedDotResponse>>() {})
                .adapt(new RxCallAdapter());
    }

    /**
     * 获取资金记录列表
     */
    public static void getFundRecordPageList(Object tag, long userId, long supplierId, int type,  int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", userId);
        params.add("supplierId", supplierId);
        // type, pageNo and pageSize are passed through unchecked, next to the caller's userId and
        // supplierId.
        params.add("type", type);
        params.add("pageNo", pageNo);
        params.add("pageSize", pageSize);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/aliPay/getFundRecordPageList", params, callback);
    }

    /**
     * 获取版本更新信息
     */
    public static void getLastAppVersion(Object tag, int osType, int appType, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // osType and appType are caller values here, whereas getLastAppVersionRx fixes both at 0.
        params.add("osType", osType);
        params.add("appType", appType);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/app/getLastAppVersion", params, callback);
    }

    /**
     * 获取版本更新信息
     */
    public static Observable<BaseResponse<NewAppVersionResponse>> getLastAppVersionRx() {
        RequestParams params = new RequestParams();
        // Both values are fixed at 0, so this form always asks about the same os and app type.
        // getLastAppVersion is the form that sends other values.
        params.add("osType", 0);
        params.add("appType", 0);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/app/getLastAppVersion")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<NewAppVersionResponse>>(){})
                .adapt(new RxCallAdapter());
    }

    /**
     * 获取融云连接token
     */
    public static void getRongCloudToken(Object tag, long customerId, String name, String portrait, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // customerId goes out as userId and portrait as portraitUri. The reply carries the
        // connection token named in the method comment.
        params.add("userId", customerId);
        params.add("userName", name);
        params.add("portraitUri", portrait);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/customer/getRoonYunToken", params, callback);
    }

    /**
     * 查询帮助中心列表
     */
    public static void getHelp(Object tag, long supplierId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("supplierId", supplierId);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/customer/getHelp", params, callback);
    }

    /**
     * 添加用户意见
     */
    public static void addUserOpinions(Object tag, long customerId, String content, String pics, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", customerId);
        params.add("opinionsContent", content);
        // Only a null pics is left out; an empty string is still posted as opinionsPics. The
        // refund methods instead use TextUtils.isEmpty checks, which drop both null and empty
        // text.
        if (pics != null)
            params.add("opinionsPics", pics);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/customer/addUserOpinions", params, callback);
    }

    /**
     * 上传文件
     */
    public static void uploadFile(Object tag, File file, ResponseCallback callback) {
        HttpParams params = new HttpParams();
        // The token and user id are read from CysaLorHelper.getUserLoginInfo() at call time.
        // uploadFileRx takes them as arguments instead.
        params.put("tokenId", CysaLorHelper.getUserLoginInfo().getTokenId());
        params.put("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        // The file name is taken from the file's absolute path through PathUtils, and the File
        // object itself goes under file. A null file throws NullPointerException at
        // getAbsolutePath.
        params.put("fileName", PathUtils.getFileName(file.getAbsolutePath()));
        params.put("file", file);
        HttpUploader.upload(tag, "https://api.shop.example/rest/v1/userRest/uploadFiles", params, callback);
    }

    /**
     * 上传文件
     */
    public static Observable<BaseResponse<UploadFileResponse>> uploadFileRx(long userId, String tokenId, File file) {
        // uploadFile and uploadFileRx are the only methods here that build HttpParams with put,
        // and both place a File next to the text fields.
        HttpParams params = new HttpParams();
        params.put("userId", userId);
        params.put("tokenId", tokenId);
        params.put("fileName", PathUtils.getFileName(file.getAbsolutePath()));
        params.put("file", file);
        // Unlike uploadFile, which sends through HttpUploader, this form goes through
        // RequestFactory, and the reply is parsed into UploadFileResponse.
        return RequestFactory
                .post("https://api.shop.example/rest/v1/userRest/uploadFiles")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<UploadFileResponse>>() {
                })
                .adapt(new RxCallAdapter());
    }


    /**
     * 购买充值卡
     */
    public static void purchaseRechargeSaleCard(Object tag, long rechargeSaleCardId, long addressId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        params.add("cardId", rechargeSaleCardId);
        // addressId is posted even when it is 0. recharge, by contrast, drops a zero addressId.
        params.add("addressId", addressId);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/rechargeCard/purchaseRechargeSaleCard", params, callback);
    }

    /**
     * 申请整单退款
     */
    public static void refundAll(Object tag, long orderId, String reason, String refundNote, String uploadPics, String allPrice,
       ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        params.add("orderId", orderId);
        params.add("reason", reason);
        if (!TextUtils.isEmpty(refundNote)) params.add("refundNote", refundNote);
        if (!TextUtils.isEmpty(uploadPics)) params.add("uploadPics", uploadPics);
        // allPrice is parsed with Double.parseDouble before posting, so 12.50 becomes the double
        // 12.5. A null throws NullPointerException and non-numeric text throws
        // NumberFormatException, both before any request is sent.
        params.add("backPrice", Double.parseDouble(allPrice));
        HttpClient.post(tag, "https://api.shop.example/rest/v1/backOrder/setBackOrderRefundAll", params, callback);
    }

    /**
     * 申请整单退款
     */
    public static Observable<BaseResponse<BackOrderResultResponse>> refundAllRx(long orderId, String reason,
                                                                      String refundNote, String uploadPics,
                                                                      String allPrice) {
        RequestParams params = new RequestParams();
        // Posts the same keys as refundAll, but userId comes from getCurrentUserId instead of
        // getUserLoginInfo().getUserId().
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("orderId", orderId);
        params.add("reason", reason);
        if (!TextUtils.isEmpty(refundNote)) params.add("refundNote", refundNote);
        if (!TextUtils.isEmpty(uploadPics)) params.add("uploadPics", uploadPics);
        params.add("backPrice", Double.parseDouble(allPrice));
        return RequestFactory
                .post("https://api.shop.example/rest/v1/backOrder/setBackOrderRefundAll")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<BackOrderResultResponse>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     * 申请单件退款
     * @param backPrice  计算出的退款金额
     */
    public static void refundSingle(Object tag, long orderId, String reason, String refundNote, String uploadPics, String goodsId,
            String goodsSkuId, String number, String orderItemId, String backPrice, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        params.add("orderId", orderId);
        params.add("reason", reason);
        if (!TextUtils.isEmpty(refundNote)) params.add("refundNote", refundNote);
        if (!TextUtils.isEmpty(uploadPics)) params.add("uploadPics", uploadPics);
        // goodsId, goodsSkuId, number and orderItemId are strings matching the arguments of
        // getBackPrice, which fetches the single-item refund amount. backPrice is parsed as in
        // refundAll and must be numeric text.
        params.add("goodsId", goodsId);
        params.add("goodsSkuId", goodsSkuId);
        params.add("number", number);
        params.add("orderItemId", orderItemId);
        params.add("backPrice", Double.parseDouble(backPrice));
        HttpClient.post(tag, "https://api.shop.example/rest/v1/backOrder/setBackOrderRefundSingle", params, callback);
    }


    /**
     * 整单退货
     * @param backType 1 上门取件 2 送到退货地址
     * @param backAddressId 退货地址id
     * @param provinceId 上门取件省id
     * @param cityId 上门取件市id
     * @param areaId 上门取件区id
     * @param provinceName 上门取件省name
     * @param areaName 上门取件区name
     * @param cityName 上门取件市name
     * @param doorPickAddress 上门取件详细地址
     * @param adName 上门退货名称
     * @param adPhone 上门退货电话
     */
    public static void returnAll(Object tag, long orderId, String reason, String refundNote, String uploadPics,
                         String backPrice, int backType, int backOrderType, long backAddressId, String provinceId,
                         String cityId, String areaId, String provinceName, String areaName, String cityName,
                         String doorPickAddress, String adName, String adPhone,
                         ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        params.add("orderId", orderId);
        params.add("reason", reason);
        if(!TextUtils.isEmpty(refundNote)) params.add("refundNote", refundNote);
        if(!TextUtils.isEmpty(uploadPics)) params.add("uploadPics", uploadPics);
        // backPrice is parsed unconditionally here, so an empty string throws
        // NumberFormatException. returnSingle instead skips backPrice when it is empty.
        params.add("backPrice",Double.parseDouble(backPrice));
        params.add("backType", backType);
        params.add("backOrderType", backOrderType);
        // The pickup fields are sent only for backType 1, and backAddressId only for backType 2.
        // Any other backType posts neither group.
        if(backType == 1) {
            // Province, city and area go out as ids under these short keys. The matching names
            // follow under the str-prefixed keys.
            params.add("province", provinceId);
            params.add("city", cityId);
            params.add("area", areaId);
            if(!TextUtils.isEmpty("strProvince")) params.add("strProvince", provinceName);
            if(!TextUtils.isEmpty("strCity")) params.add("strCity", cityName);
            if(!TextUtils.isEmpty("strArea")) params.add("strArea", areaName);
            params.add("strAddress", doorPickAddress);
            params.add("adName", adName);
            params.add("adPhone", adPhone);
        } else if(backType == 2) {
            params.add("backAddressId", backAddressId);
        }
        HttpClient.post(tag, "https://api.shop.example/rest/v1/backOrder/setBackOrderReturnAll", params, callback);
    }

    /**
     * 整单退货，送到退货地址
     */
    public static Observable<BaseResponse<BackOrderResultResponse>> returnAllRx(long orderId, String reason,
                                    String refundNote, String uploadPics, double backPrice,
                                    int backOrderType, long backAddressId) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("orderId", orderId);
        params.add("reason", reason);
        if(!TextUtils.isEmpty(refundNote)) params.add("refundNote", refundNote);
        if(!TextUtils.isEmpty(uploadPics)) params.add("uploadPics", uploadPics);
        params.add("backPrice",backPrice);
        // backType is fixed at 2, so this form always sends backAddressId and never the pickup
        // fields. backPrice already arrives as a double, so no parsing step can throw here.
        params.add("backType", 2);
        params.add("backOrderType", backOrderType);
        params.add("backAddressId", backAddressId);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/backOrder/setBackOrderReturnAll")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<BackOrderResultResponse>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     * 单件退货
     * @param backPrice  计算出的退款金额
     */
    public static void returnSingle(Object tag, long orderId, String reason, String refundNote, String uploadPics, String goodsId,
                         String goodsSkuId, String number, String orderItemId, String backPrice,
                         int backType, int backOrderType, long backAddressId, String provinceId, String cityId, String areaId,
                         String provinceName, String areaName, String cityName, String doorPickAddress,
                         String adName, String adPhone,
                         ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        params.add("orderId", orderId);
        params.add("goodsId", goodsId);
        params.add("goodsSkuId", goodsSkuId);
        params.add("number", number);
        params.add("orderItemId", orderItemId);
        params.add("reason", reason);
        if(!TextUtils.isEmpty(refundNote)) params.add("refundNote", refundNote);
        if(!TextUtils.isEmpty(uploadPics)) params.add("uploadPics", uploadPics);
        // Here backPrice is optional: null or empty text drops the key, while any non-empty text
        // must parse as a number or the call throws before posting.
        if (!TextUtils.isEmpty(backPrice)) params.add("backPrice",Double.parseDouble(backPrice));
        params.add("backType", backType);
        params.add("backOrderType", backOrderType);
        if(backType == 1){
            params.add("province", provinceId);
            params.add("city", cityId);
            params.add("area", areaId);
            params.add("strProvince", provinceName);
            params.add("strCity", cityName);
            params.add("strArea", areaName);
            params.add("strAddress", doorPickAddress);
            params.add("adName", adName);
            params.add("adPhone", adPhone);
        } else if(backType == 2){
            params.add("backAddressId", backAddressId);
        }
        HttpClient.post(tag, "https://api.shop.example/rest/v1/backOrder/setBackOrderReturnSingle", params, callback);
    }


    /**
     * 上门取件
     */
    public static void doorPicking(Object tag, long supplierId, long shopId, String province, String city, String area,
                         String detail, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // The user comes from the login info, and the supplier and shop ids come from the caller.
        // The address parts are posted as given, with detail sent under the key address.
        params.add("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        params.add("supplierId", supplierId);
        params.add("shopId", shopId);
        params.add("province", province);
        params.add("city", city);
        params.add("area", area);
        params.add("address", detail);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/backOrder/doorPicking", params, callback);
    }

    /**
     *  获取退货地址列表
     */
    public static void getBackAddress(Object tag, long shopId, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("shopId", shopId);
        params.add("pageNo", pageNo);
        params.add("pageSize", pageSize);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/backOrder/getBackAddress", params, callback);
    }

    /**
     *  获取退货地址列表
     */
    public static Observable<BaseResponse<List<BackAddressResponse>>> getBackAddressRx(long shopId, int pageNo, int pageSize) {
        RequestParams params = new RequestParams();
        // Posts the same three keys as getBackAddress. The Rx form parses the reply as a list of
        // BackAddressResponse.
        params.add("shopId", shopId);
        params.add("pageNo", pageNo);
        params.add("pageSize", pageSize);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/backOrder/getBackAddress")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<List<BackAddressResponse>>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     *  获取客服中心列表，supplierId 以 float 传递
     */
    public static void getCustomerServiceList(Object tag, long supplierId, long orderNo, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        // A float holds every integer exactly only up to 16777216, so larger supplierId values are
        // rounded by this cast; for example, 16777217 is sent as 16777216.
        params.add("supplierId", (float) supplierId);
        // An orderNo of 0 means no order filter. A non-zero value is posted under the key orderId.
        if (orderNo != 0) {
            params.add("orderId", orderNo);
        }
        params.add("supplierId", (float) supplierId);
        params.add("pageNo", pageNo);
        params.add("pageSize", pageSize);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/backOrder/getCustomerServiceList", params, callback);
    }

    /**
     *  获取售后订单列表
     */
    public static void getBackOrderList(Object tag, long orderNo, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("supplierId", CysaLorHelper.getSupplierId());
        // Uses the same zero rule for orderNo as getCustomerServiceList, but supplierId comes from
        // the session as a long, with no float cast.
        if (orderNo != 0) {
            params.add("orderId", orderNo);
        }
        params.add("pageNo", pageNo);
        params.add("pageSize", pageSize);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/backOrder/getBackOrderList", params, callback);
    }

    /**
     *  获取问询单
     */
    public static Observable<BaseResponse<List<EnquiryProgressResponse>>> getEnquiryProgress(long orderNo) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("supplierId", CysaLorHelper.getSupplierId());
        // orderNo is always sent here, even when it is 0. The request reuses the getBackOrderList
        // path, asks for the first page with a page size of 1, and parses the list as
        // EnquiryProgressResponse.
        params.add("orderId", orderNo);
        params.add("pageNo", 1);
        params.add("pageSize", 1);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/backOrder/getBackOrderList")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<List<EnquiryProgressResponse>>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     *  获取拼团详情
     */
    public static void getGrouponDetail(Object tag, long groupId, long goodsId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getCurrentUserId());
        // groupId is posted under the key activityId. getGrouponDetailRx repeats this mapping.
        params.add("activityId", groupId);
        params.add("goodsId", goodsId);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/groupon/getGrouponDetail", params, callback);
    }

    /**
     *  获取拼团详情
     */
    public static Observable<BaseResponse<GrouponDetailReponse>> getGrouponDetailRx(long groupId, long goodsId) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("activityId", groupId);
        params.add("goodsId", goodsId);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/groupon/getGrouponDetail")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<GrouponDetailReponse>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     *  获取退货理由列表
     */
    public static void getBackReason(Object tag, long shopId, int type, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("shopId", shopId);
        // type is a caller value here, whereas getBackReasonRx fixes it at 0.
        params.add("type", type);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/backOrder/getBackReason", params, callback);
    }

    /**
     *  获取退货理由列表
     */
    public static Observable<BaseResponse<List<BackReasonResponse>>> getBackReasonRx(long shopId) {
        RequestParams params = new RequestParams();
        params.add("shopId", shopId);
        params.add("type", 0);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/backOrder/getBackReason")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<List<BackReasonResponse>>>(){})
                .adapt(new RxCallAdapter());
    }

    /**
     *  获取退货退款详情
     */
    public static Observable<BaseResponse<BackOrderDetailResponse>> getBackOrderDetail(long backOrderId) {
        RequestParams params = new RequestParams();
        // Only backOrderId and the session user are sent.
        params.add("backOrderId", backOrderId);
        params.add("userId", CysaLorHelper.getCurrentUserId());
        return RequestFactory
                .post("https://api.shop.example/rest/v1/backOrder/getBackOrderDetail")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<BackOrderDetailResponse>>(){})
                .adapt(new RxCallAdapter());
    }

    /**
     *  获取快递公司列表
     */
    public static void getExpressCompanyList(Object tag, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // Only the login user id is posted, so this request carries no order or shop filter.
        params.add("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        HttpClient.post(tag, "https://api.shop.example/rest/v1/backOrder/getExpressCompanyList", params, callback);
    }

    /**
     *  添加售后订单快递单号
     */
    public static void addExpressNo(Object tag, long backOrderId, String expressNo, String expressCompany, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // No user id is attached, only the back order id and the two express fields.
        params.add("backOrderId", backOrderId);
        params.add("expressNo", expressNo);
        params.add("expressCompany", expressCompany);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/backOrder/addExpressNo", params, callback);
    }

    /**
     *  商品评论，isPic 为 1 时才附带图片
     */
    public static void addOrderVoucher(Object tag, long goodsId, long orderId, long goodsSkuId, String orderSign, String orderNote, int isPic, String pics,
                         int grade, int itemId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        params.add("goodsId", goodsId);
        params.add("orderId", orderId);
        params.add("goodsSkuId", goodsSkuId);
        // orderSign and orderNote are posted as voucherSign and voucherNote.
        params.add("voucherSign", orderSign);
        params.add("voucherNote", orderNote);
        params.add("isPic", isPic);
        // isPic itself is always posted, but pics needs both isPic 1 and non-empty text. For
        // example, isPic 1 with empty pics sends isPic alone.
        if (isPic == 1 && !TextUtils.isEmpty(pics)) {
            params.add("pics", pics);
        }
        params.add("grade", grade);
        // itemId is posted under the key itemType.
        params.add("itemType", itemId);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/order/addOrderVoucher", params, callback);
    }

    /**
     *  获取单件售后退款金额
     */
    public static void getBackPrice(Object tag, long orderId, String goodsId, String goodsSkuId, String number, String orderItemId,
                         ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        // The item is identified by strings rather than longs, the same types refundSingle and
        // returnSingle take, so one set of values can feed both calls.
        params.add("orderId", orderId);
        params.add("goodsId", goodsId);
        params.add("goodsSkuId", goodsSkuId);
        params.add("number", number);
        params.add("orderItemId", orderItemId);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/backOrder/getBackPrice", params, callback);
    }

    /**
     * 获取单件售后退款金额
     */
    public static Observable<BaseResponse<BackPriceNote>> getBackPriceRx(long orderId, String goodsId,
                                                             String goodsSkuId, String number, String orderItemId) {
        RequestParams params = new RequestParams();
        // Posts the same keys as getBackPrice, with the user read through getCurrentUserId.
        params.add("userId", CysaLorHelper.getCurrentUserId());
        params.add("orderId", orderId);
        params.add("goodsId", goodsId);
        params.add("goodsSkuId", goodsSkuId);
        params.add("number", number);
        params.add("orderItemId", orderItemId);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/backOrder/getBackPrice")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<BackPriceNote>>(){})
                .adapt(new RxCallAdapter());
    }

    /**
     *  第三方登录
     */
    public static void thirdPartyLogin(Object tag, String openId, int loginType, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // openId and loginType are sent without any password. thirdPartyBinding posts these same
        // two keys plus a mobile number and code.
        params.add("openId", openId);
        params.add("loginType", loginType);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/thirdParty/userLogin", params, callback);
    }

    /**
     *  第三方登录
     */
    public static Observable<BaseResponse<UserLoginInfo>> thirdPartyLoginRx(String openId, int loginType) {
        RequestParams params = new RequestParams();
        params.add("openId", openId);
        params.add("loginType", loginType);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/thirdParty/userLogin")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<UserLoginInfo>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     *  第三方用户绑定
     */
    public static void thirdPartyBinding(Object tag, String openId, int loginType, String userMobile, String mobileCode, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("openId", openId);
        params.add("loginType", loginType);
        params.add("userMobile", userMobile);
        params.add("mobileCode", mobileCode);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/thirdParty/userBinding", params, callback);
    }

    /**
     * 第三方用户绑定
     */
    public static Observable<BaseResponse<UserLoginInfo>> thirdPartyBindingRx(String openId, int loginType, String userMobile,
                                                              String mobileCode) {
        RequestParams params = new RequestParams();
        // Both binding forms post identical keys. The Rx form parses the reply as UserLoginInfo,
        // the same type that loginRx and thirdPartyLoginRx return.
        params.add("openId", openId);
        params.add("loginType", loginType);
        params.add("userMobile", userMobile);
        params.add("mobileCode", mobileCode);
        return RequestFactory
                .post("https://api.shop.example/rest/v1/thirdParty/userBinding")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<UserLoginInfo>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     *  立即购买
     */
    public static void directOrder(Object tag, long goodsId, long skuId, int number, long reserveId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        params.add("goodsId", goodsId);
        params.add("goodsSkuId", skuId);
        params.add("number", number);
        // A reserveId of 0 means none. For example, goodsId 3, skuId 7, number 2 and reserveId 0
        // posts userId, goodsId, goodsSkuId and number only.
        if (reserveId != 0) {
            params.add("reserveId", reserveId);
        }
        HttpClient.post(tag, "https://api.shop.example/rest/v1/order/directOrder", params, callback);
    }

    /**
     *  立即购买
     */
    public static Observable<BaseResponse<DirectOrderResponse>> directOrderRx(long goodsId, long skuId, int number, long reserveId) {
        RequestParams params = new RequestParams();
        // Uses the same keys and zero rule as directOrder, and both forms read the user through
        // getUserLoginInfo().
        params.add("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        params.add("goodsId", goodsId);
        params.add("goodsSkuId", skuId);
        params.add("number", number);
        if (reserveId != 0) {
            params.add("reserveId", reserveId);
        }
        return RequestFactory
                .post("https://api.shop.example/rest/v1/order/directOrder")
                .params(params)
                .converter(new BaseResponseParser<BaseResponse<DirectOrderResponse>>() {
                })
                .adapt(new RxCallAdapter());
    }

    /**
     *  获取vip特权
     */
    public static void getVipPrivilegeList(Object tag, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // Only the session supplierId is sent, so this request carries nothing about the current
        // user.
        params.add("supplierId", CysaLorHelper.getSupplierId());
        HttpClient.post(tag, "https://api.shop.example/rest/v1/vipPrivilege/getVipPrivilegeList", params, callback);
    }

    /**
     *  获取自助购店铺购物车，未登录时以设备 uuid 作为 userId
     */
    public static void getSelfPurchaseShoppingCartList(Object tag, int selfPurchaseId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // When ensureLoggedIn(false) returns true, userId is the login user id turned into a
        // string; otherwise it is the device uuid. Both branches yield a String, and
        // setSelfPurchaseShoppingCart and emptySelfPurchaseShoppingCart repeat the same choice.
        params.add("userId", CysaLorHelper.ensureLoggedIn(false) ? String.valueOf(CysaLorHelper.getUserLoginInfo().getUserId()) :
                CysaLorHelper.getDeviceUuid(CysaLorApplication.getInstance()));
        params.add("supplierId", CysaLorHelper.getSupplierId());
        params.add("selfPurchaseId", selfPurchaseId);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/shoppingCart/getSelfPurchaseShoppingCartList", params, callback);
    }

    /**
     *  设置自助购购物车
     */
    public static void setSelfPurchaseShoppingCart(Object tag, long selfPurchaseId, long goodsId, long skuId, int number, int type, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.ensureLoggedIn(false) ? String.valueOf(CysaLorHelper.getUserLoginInfo().getUserId()) :
                CysaLorHelper.getDeviceUuid(CysaLorApplication.getInstance()));
        params.add("supplierId", CysaLorHelper.getSupplierId());
        params.add("selfPurchaseId", selfPurchaseId);
        params.add("goodsId", goodsId);
        params.add("goodsSkuId", skuId);
        params.add("number", number);
        // type is posted as given next to the item fields, with no check on its value here.
        params.add("type", type);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/shoppingCart/setSelfPurchaseShoppingCart", params, callback);
    }

    /**
     *  校验自助购订单
     */
    public static void validateSelfPurchaseOrder(Object tag, int selfPurchaseId, String goodsId, String skuId, String number, ResponseCallback
            callback) {
        RequestParams params = new RequestParams();
        // Unlike the cart calls, this one always reads getUserLoginInfo() and has no device uuid
        // branch.
        params.add("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        params.add("selfPurchaseId", selfPurchaseId);
        params.add("goodsId", goodsId);
        params.add("goodsSkuId", skuId);
        params.add("number", number);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/selfPurchase/validateSelfPurchaseOrder", params, callback);
    }

    /**
     *  一键清空自助购购物车
     */
    public static void emptySelfPurchaseShoppingCart(Object tag, int selfPurchaseId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.ensureLoggedIn(false) ? String.valueOf(CysaLorHelper.getUserLoginInfo().getUserId()) :
                CysaLorHelper.getDeviceUuid(CysaLorApplication.getInstance()));
        params.add("selfPurchaseId", selfPurchaseId);
        params.add("supplierId", CysaLorHelper.getSupplierId());
        HttpClient.post(tag, "https://api.shop.example/rest/v1/shoppingCart/oneKeyEmptySelfPurchaseShoppingCart", params, callback);
    }

    /**
     * 游客购物车转换
     */
    public static void exchangeSelfPurchaseShoppingCart(Object tag, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // Sends the login user id together with the same device uuid that the guest branch of the
        // cart calls uses as userId, so both identities travel in one request.
        params.add("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        params.add("uuid", CysaLorHelper.getDeviceUuid(CysaLorApplication.getInstance()));
        HttpClient.post(tag, "https://api.shop.example/rest/v1/shoppingCart/exchangeUserSelfPurchaseShoppingCart", params, callback);
    }

    /**
     * 获取消息中心消息列表，messageType 小于 0 时不传
     */
    public static void getMyMessage(Object tag, Integer messageType, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("supplierId", CysaLorHelper.getSupplierId());
        params.add("userId", CysaLorHelper.getCurrentUserId());
        // The comparison unboxes messageType, so a null Integer throws NullPointerException here.
        // A negative value is the way to leave the filter out.
        if (messageType >= 0) params.add("messageType", messageType);
        params.add("pageNo", pageNo);
        params.add("pageSize", pageSize);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/myInfo/getMyMessage", params, callback);
    }

    /**
     * 提交自助购扫码下单
     */
    public static void addSelfPurchaseOrder(Object tag, String goodsId, String skuId, String number, String adName, String adPhone, long selfPurchaseId,
                         long couponsItemId, String cardItemId, String cardItemPrice, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("userId", CysaLorHelper.getUserLoginInfo().getUserId());
        // goodsId, skuId and number are strings, the same form validateSelfPurchaseOrder takes, so
        // values checked there can be passed here unchanged.
        params.add("goodsId", goodsId);
        params.add("goodsSkuId", skuId);
        params.add("number", number);
        params.add("adName", adName);
        params.add("adPhone", adPhone);
        params.add("selfPurchaseId", selfPurchaseId);
        // couponsItemId is posted even when it is 0, and cardItemId and cardItemPrice are posted
        // as the given strings, so no field in this request is dropped on the client side.
        params.add("couponsItemId", couponsItemId);
        params.add("cardItemId", cardItemId);
        params.add("cardItemPrice", cardItemPrice);
        HttpClient.post(tag, "https://api.shop.example/rest/v1/selfPurchase/addSelfPurchaseOrder", params, callback);
    }

}
