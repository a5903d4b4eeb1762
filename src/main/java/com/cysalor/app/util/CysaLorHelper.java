/*
 * Static helpers shared across the app. They cover typed getters and setters over named keys in
 * the application cache (session, user details, location, supplier, search history, address and
 * region lists), cart pricing that matches cart goods to shop promotions and totals their
 * discounts, builders for order parameters and share links, price and duration formatters, and
 * launchers that pack extras into a Bundle and start screens. In the cart flow,
 * buildActivityGoodsMap calls applyActivityToCart once per promotion on one shared working copy of
 * the goods, and removes each good a promotion claims from that copy; calculateActivityTotals and
 * buildActivityJson then read the resulting map. Prices come from getUnitPrice, which reads the
 * cached user level, so cached user details must be current before totals are computed.
 * Login-gated launchers either start the login screen and return false, or register a
 * LogicCodeBlock listener that continues once login completes.
 */
package com.cysalor.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LongSparseArray;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.DateUtils;
import com.taldavio.utils.DensityUtils;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.MathUtils;
import com.taldavio.utils.NetworkUtils;
import com.taldavio.utils.StringUtils;
import com.google.gson.Gson;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.SplashNewActivity;
import com.cysalor.app.data.binding.ParamValidator;
import com.cysalor.app.data.entity.entity.BaseBean;
import com.cysalor.app.data.entity.entity.PushMessage;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.Coupon.CouponGood;
import com.cysalor.app.data.entity.response.UserLoginInfo;
import com.cysalor.app.data.entity.response.address.Address;
import com.cysalor.app.data.entity.response.backorder.CustomerServiceListResponse;
import com.cysalor.app.data.entity.response.category.GoodsDetails;
import com.cysalor.app.data.entity.response.category.GoodsFileEntity;
import com.cysalor.app.data.entity.response.category.GrouponDetailReponse;
import com.cysalor.app.data.entity.response.category.SkuEntity;
import com.cysalor.app.data.entity.response.category.SkuMapEntity;
import com.cysalor.app.data.entity.response.group.SpellGroupDetails;
import com.cysalor.app.data.entity.response.home.SupplierInfo;
import com.cysalor.app.data.entity.response.me.MeRedDotResponse;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.entity.response.me.ServiceHelpInfo;
import com.cysalor.app.data.entity.response.me.UserDetailsInfo;
import com.cysalor.app.data.entity.response.shoppingcart.ActivityFullExchange;
import com.cysalor.app.data.entity.response.shoppingcart.ActivityFullSend;
import com.cysalor.app.data.entity.response.shoppingcart.ActivityPromotion;
import com.cysalor.app.data.entity.response.shoppingcart.CutPriceInfo;
import com.cysalor.app.data.entity.response.shoppingcart.FullNumberInfo;
import com.cysalor.app.data.entity.response.shoppingcart.FullPriceInfo;
import com.cysalor.app.data.entity.response.shoppingcart.GoodsSKU;
import com.cysalor.app.data.entity.response.shoppingcart.OrderItem;
import com.cysalor.app.data.entity.response.shoppingcart.ShopActivityInfo;
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood;
import com.cysalor.app.data.entity.response.shoppingcart.SupplierAreaCompare;
import com.cysalor.app.data.entity.response.shoppingcart.VipPrivilege;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.JsonUtil;
import com.cysalor.app.feature.discovery.DiscoverDetailsActivity;
import com.cysalor.app.feature.reserve.ReserveOrderDetailsActivity;
import com.cysalor.app.feature.selfpickup.activity.SelfPickUpSiteActivity;
import com.cysalor.app.feature.selfpickup.activity.SelfPickUpSiteDetailsActivity;
import com.cysalor.app.feature.selfpickup.fragment.SelfPurGoodsDetailFragment;
import com.cysalor.app.feature.selfpickup.map.CoordTransformUtil;
import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean;
import com.cysalor.app.feature.selfpickup.view.SelfSitePhotoDialog;
import com.cysalor.app.feature.ui.activity.MainActivity;
import com.cysalor.app.feature.ui.activity.WebViewActivity;
import com.cysalor.app.feature.ui.activity.backorder.ApplyAfterSaleActivity;
import com.cysalor.app.feature.ui.activity.backorder.CancelOrderActivity;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.activity.goodscategory.GoodsActivity;
import com.cysalor.app.feature.ui.activity.goodscategory.GoodsDetailsActivity;
import com.cysalor.app.feature.ui.activity.goodscategory.GrouponActivity;
import com.cysalor.app.feature.ui.activity.goodscategory.PicturePreviewActivity;
import com.cysalor.app.feature.ui.activity.group.DaySpellGroupActivity;
import com.cysalor.app.feature.ui.activity.group.GrouponOrderDetailsActivity;
import com.cysalor.app.feature.ui.activity.group.JoinSpellGroupDetailsActivity;
import com.cysalor.app.feature.ui.activity.group.PayGroupOrderActivity;
import com.cysalor.app.feature.ui.activity.home.AdSpecialActivity;
import com.cysalor.app.feature.ui.activity.home.GoodsClassifyListActivity;
import com.cysalor.app.feature.ui.activity.home.GrouponGoodsActivity;
import com.cysalor.app.feature.ui.activity.home.MemberGoodsDetailsActivity;
import com.cysalor.app.feature.ui.activity.home.ReserveGoodsActivity;
import com.cysalor.app.feature.ui.activity.home.ReserveGoodsDetailsActivity;
import com.cysalor.app.feature.ui.activity.home.SpecialActivityDetailsActivity;
import com.cysalor.app.feature.ui.activity.me.HelpDetailsActivity;
import com.cysalor.app.feature.ui.activity.me.mes.MessageActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.EarningsDetailsActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.MyWalletActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.RechargeGoodsDetailsActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.RechargeSaleCardActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.SeeAvalibleGoodsActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.TakeCouponCenterActivity;
import com.cysalor.app.feature.ui.activity.me.myorder.LogisticsInfoActivity;
import com.cysalor.app.feature.ui.activity.me.myorder.MyOrderActivity;
import com.cysalor.app.feature.ui.activity.me.myorder.OrderDetailActivity;
import com.cysalor.app.feature.ui.activity.selfpurchase.PaySuccessActivity;
import com.cysalor.app.feature.ui.activity.shoppingcart.FullGoodsListActivity;
import com.cysalor.app.feature.ui.activity.user.LoginRegisterActivity;
import com.cysalor.app.feature.ui.fragment.shoppingcart.ShoppingCartFragment;
import com.cysalor.app.view.dialog.ShareDialog;
import com.cysalor.app.view.dialog.VipPrivilegeDialog;
import com.cysalor.app.location.LocationProvider;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class CysaLorHelper {

    /**
     * Epoch millis of the last click isClickAllowed accepted. It starts at 0, so the first call
     * always passes. Because it is public and static, every screen shares it: an accepted click
     * anywhere suppresses clicks everywhere for the next second.
     */
    public static long lastClickTimeMillis;//上次点击时间，用于防止快速重复点击

    /**
     * Stored under the key that getUserLoginInfo, getCurrentUserId, getCurrentTokenId and every
     * login check below read; clearUserLoginInfo and clearUserData remove it.
     */
    public static void saveUserLoginInfo(UserLoginInfo userLoginInfo) {
        CysaLorApplication.getCache().putObject("userLoginInfo", userLoginInfo);
    }

    /**
     * A null result is how every login check in this class detects a logged-out user, so only
     * saveUserLoginInfo should write this key, keeping the cast valid.
     */
    public static UserLoginInfo getUserLoginInfo() {
        return (UserLoginInfo) CysaLorApplication.getCache().getObject("userLoginInfo");
    }

    /**
     * Plain string slot; getInviteCode falls back to an empty string when nothing was saved.
     */
    public static void saveInviteCode(String inviteCode) {
        CysaLorApplication.getCache().putString("invite_code", inviteCode);
    }

    public static String getInviteCode() {
        return CysaLorApplication.getCache().getString("invite_code", "");
    }

    /**
     * Coordinates are stored as strings. openHomeEntry writes converted values here, or empties
     * them when location is unavailable.
     */
    public static void saveLatitude(String latitude) {
        CysaLorApplication.getCache().putString("latitude", latitude);
    }

    public static String getLatitude() {
        return CysaLorApplication.getCache().getString("latitude", "");
    }

    public static void saveLongitude(String longitude) {
        CysaLorApplication.getCache().putString("longitude", longitude);
    }

    public static String getLongitude() {
        return CysaLorApplication.getCache().getString("longitude", "");
    }


    /**
     * Falls back to 0 with no cached session. The share-link builders embed this value, so links
     * built while logged out carry user id 0.
     */
    public static long getCurrentUserId() {
        UserLoginInfo userLoginInfo = (UserLoginInfo) CysaLorApplication.getCache().getObject("userLoginInfo");
        return userLoginInfo == null ? 0 : userLoginInfo.getUserId();
    }

    /**
     * Returns null, not an empty string, when logged out, unlike most string getters in this
     * class.
     */
    public static String getCurrentTokenId() {
        UserLoginInfo userLoginInfo = (UserLoginInfo) CysaLorApplication.getCache().getObject("userLoginInfo");
        return userLoginInfo == null ? null : userLoginInfo.getTokenId();
    }

    /**
     * Removes only the session. User details, default address, cart selection and the other
     * per-user keys stay until clearUserData runs.
     */
    public static void clearUserLoginInfo() {
        CysaLorApplication.getCache().remove("userLoginInfo");
    }

    /**
     * Starts login from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added. It
     * returns false so the caller stops there, and the caller gets no notice when login finishes.
     */
    public static boolean ensureLoggedIn(boolean showLogin) {
        UserLoginInfo userLoginInfo = getUserLoginInfo();
        if (userLoginInfo == null) {
            if (showLogin) {
                Intent intent = new Intent(CysaLorApplication.getContext(), LoginRegisterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CysaLorApplication.getContext().startActivity(intent);
            }
            return false;
        }
        return true;
    }

    /**
     * Acts only when logged out. It starts login for a result with request code 100 and a
     * from_invite flag, so the calling activity must handle code 100 in onActivityResult.
     */
    public static void requestLoginForResult(Activity context) {
        UserLoginInfo userLoginInfo = getUserLoginInfo();
        if (userLoginInfo == null) {
            Intent intent = new Intent(context, LoginRegisterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_invite", true);
            intent.putExtras(bundle);
            context.startActivityForResult(intent, 100);
        }
    }

    /**
     * Returns true at once when logged in. Otherwise it starts login with the caller's request
     * code and returns false, and the caller's onActivityResult takes it from there.
     */
    public static boolean checkLoginForResult(Activity activity, int requestCodeJump) {
        if (getUserLoginInfo() == null) {
            Intent intent = new Intent(activity, LoginRegisterActivity.class);
            activity.startActivityForResult(intent, requestCodeJump);
            return false;
        }
        return true;
    }

    /**
     * Puts logicCode into the bundle under logic_code and starts login through ActivityUtils.
     * Callers such as openSelfPurchaseWithLoginCheck register a LogicCodeBlock listener when this
     * returns false.
     */
    public static boolean ensureLoggedInWithCode(int logicCode) {
        UserLoginInfo userLoginInfo = getUserLoginInfo();
        //重新登录
        if (userLoginInfo == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("logic_code", logicCode);
            ActivityUtils.startActivity(bundle, LoginRegisterActivity.class);
            return false;
        }
        return true;
    }

    /**
     * Same as ensureLoggedIn but also adds the logic_code extra. openMenuTarget pairs it with the
     * Recharge code and a listener that opens the wallet after login.
     */
    public static boolean ensureLoggedInWithLogicCode(boolean showLogin, int logicCode) {
        UserLoginInfo userLoginInfo = getUserLoginInfo();
        if (userLoginInfo == null) {
            if (showLogin) {
                Intent intent = new Intent(CysaLorApplication.getContext(), LoginRegisterActivity.class);
                intent.putExtra("logic_code", logicCode);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CysaLorApplication.getContext().startActivity(intent);
            }
            return false;
        }
        return true;
    }

    /**
     * True exactly when a session object is cached; the object's fields are not checked.
     */
    public static boolean isLoggedIn() {
        UserLoginInfo userLoginInfo = getUserLoginInfo();
        return userLoginInfo == null ? false : true;
    }


    public static void saveUserLoginName(String userLoginName) {
        CysaLorApplication.getCache().putString("userLoginName", userLoginName);
    }

    public static String getUserLoginName() {
        return CysaLorApplication.getCache().getString("userLoginName", "");
    }

    /**
     * Saves the city with the R.string.city_suffix text removed, so getLocation returns the bare
     * name. Callers that lose location pass an empty value here.
     */
    public static void saveLocation(String location) {
        CysaLorApplication.getCache().putString("location", stripCitySuffix(location));
    }

    /**
     * String.replace removes every occurrence of the suffix, not only a trailing one. The input
     * must not be null, because contains is called on it first.
     */
    public static String stripCitySuffix(String location) {
        if (location.contains(CysaLorApplication.getContext().getString(R.string.city_suffix))) {
            return location.replace(CysaLorApplication.getContext().getString(R.string.city_suffix), "");
        }
        return location;
    }

    /**
     * Stored as an object; getSupplierIntVal, loadSupplierPic and the share links read it back.
     */
    public static void saveSupplierInfo(SupplierInfo supplierInfo) {
        CysaLorApplication.getCache().putObject("supplier_info", supplierInfo);
    }

    public static SupplierInfo getSupplierInfo() {
        return (SupplierInfo) CysaLorApplication.getCache().getObject("supplier_info");
    }

    /**
     * 供应商区域对比信息
     */
    public static SupplierAreaCompare getSupplierAreaCompare() {
        // Reads the supplier_area key, which no method in this class writes.
        return (SupplierAreaCompare) CysaLorApplication.getCache().getObject("supplier_area");
    }

    public static int getSupplierIntVal() {
        // Returns 0 when no supplier is cached. getSupplierInfo is called twice, so the cache is
        // read twice.
        return getSupplierInfo() == null ? 0 : getSupplierInfo().getIntVal1();
    }

    public static String getCityIdByName(String cityName) {
        // Scans the cached city list and returns the id of the first entry whose name contains
        // cityName. A partial name can therefore match an earlier entry. It returns the string "0"
        // when the list is missing, empty or has no match.
        ArrayList<BaseBean> cityList = getCityCodeList();
        if (!StringUtils.isListEmpty(cityList)) {
            for (int i = 0; i < cityList.size(); i++) {
                if (cityList.get(i).getName().contains(cityName)) {
                    return cityList.get(i).getId();
                }
            }
            return "0";
        } else {
            return "0";
        }
    }


    public static String getLocation() {
        return CysaLorApplication.getCache().getString("location", "");
    }

    /**
     * Overwrites the selected supplier id that getSupplierId and getRecommendShareUrl read.
     */
    public static void saveSupplierId(long id) {
        CysaLorApplication.getCache().putLong("supplier_id", id);
    }

    public static long getSupplierId() {
        // Defaults to 1155 when no supplier has been saved.
        return CysaLorApplication.getCache().getLong("supplier_id", 1155L);
    }

    public static void saveRongyunId(String rongyunId) {
        CysaLorApplication.getCache().putString("rongyun_id", rongyunId);
    }

    public static String getRongyunId() {
        return CysaLorApplication.getCache().getString("rongyun_id", "");
    }

    /**
     * The list is stored as an object. getSearchHistory casts it back to ArrayList, so callers
     * should pass an ArrayList.
     */
    public static void saveSearchHistory(List<String> historyList) {
        CysaLorApplication.getCache().putObject("search_history", historyList);
    }

    /**
     * Returns null, not an empty list, when nothing was saved or after clearSearchHistory.
     */
    public static List<String> getSearchHistory() {
        return (ArrayList) CysaLorApplication.getCache().getObject("search_history");
    }

    /**
     * Hot words share the object slot pattern of search history, under their own key.
     */
    public static void saveHotWords(List<String> hotWords) {
        CysaLorApplication.getCache().putObject("hot_words", hotWords);
    }

    public static List<String> getHotWords() {
        return (ArrayList) CysaLorApplication.getCache().getObject("hot_words");
    }

    public static void clearSearchHistory() {
        CysaLorApplication.getCache().remove("search_history");
    }

    /**
     * Self-pickup site searches use a separate key, so clearing one history does not clear the
     * other.
     */
    public static void saveSelfSiteSearchHistory(List<String> searchHistory) {
        CysaLorApplication.getCache().putObject("self_site_search_history", searchHistory);
    }

    public static List<String> getSelfSiteSearchHistory() {
        return (List<String>) CysaLorApplication.getCache().getObject("self_site_search_history");
    }

    public static void clearSelfSiteSearchHistory() {
        CysaLorApplication.getCache().remove("self_site_search_history");
    }

    /**
     * Kept as a single raw string; parsing is left to the caller.
     */
    public static void saveAllDictionary(String allDictionary) {
        CysaLorApplication.getCache().putString("all_dictionary", allDictionary);
    }

    public static String getAllDictionary() {
        return CysaLorApplication.getCache().getString("all_dictionary", "");
    }

    /**
     * 保存上次选择的支付类型
     */
    public static void saveLastPayType(int payType) {
        // Overwrites the previous choice; getLastPayType returns it.
        CysaLorApplication.getCache().putInt("last_pay_type", payType);
    }

    public static int getLastPayType() {
        // Defaults to -1, so callers can tell "never chosen" apart from payment type 0.
        return CysaLorApplication.getCache().getInt("last_pay_type", -1);
    }

    public static void saveLastRechargeType(int rechargeType) {
        // Recharge type is stored separately from pay type.
        CysaLorApplication.getCache().putInt("last_recharge_type", rechargeType);
    }

    public static int getLastRechargeType() {
        // Defaults to 0, unlike getLastPayType's -1, so "never chosen" and type 0 look the same
        // here.
        return CysaLorApplication.getCache().getInt("last_recharge_type", 0);
    }

    /**
     * Source of the user level, which getUnitPrice uses to choose normal or VIP prices, and of the
     * name, avatar, QR code and invitation code.
     */
    public static void saveUserDetailsInfo(UserDetailsInfo userDetailsInfo) {
        CysaLorApplication.getCache().putObject("user_details_info", userDetailsInfo);
    }

    public static UserDetailsInfo getUserDetailsInfo() {
        return (UserDetailsInfo) CysaLorApplication.getCache().getObject("user_details_info");
    }

    public static String getDisplayName() {
        // Prefers the nickname and falls back to the mobile number when the nickname is empty. It
        // yields an empty string when no details are cached.
        UserDetailsInfo userDetailsInfo = (UserDetailsInfo) CysaLorApplication.getCache().getObject("user_details_info");
        return userDetailsInfo == null ? "" : StringUtils.isEmpty(userDetailsInfo.getNickName()) ? userDetailsInfo.getUserMobile() : userDetailsInfo.getNickName();
    }

    public static String getMaskedDisplayName() {
        UserDetailsInfo userDetailsInfo = (UserDetailsInfo) CysaLorApplication.getCache().getObject("user_details_info");
        // Same as getDisplayName, but masks the mobile: it keeps characters 0 to 2 and everything
        // from index 7, with four asterisks between, so 12345678901 becomes 123****8901. The
        // mobile must have at least 7 characters for the substrings to be valid.
        return userDetailsInfo == null ? "" : StringUtils.isEmpty(userDetailsInfo.getNickName()) ? userDetailsInfo.getUserMobile().substring(0, 3) + "****" + userDetailsInfo.getUserMobile().substring(7, userDetailsInfo.getUserMobile().length()) : userDetailsInfo.getNickName();
    }

    public static String getUserPic() {
        UserDetailsInfo userDetailsInfo = (UserDetailsInfo) CysaLorApplication.getCache().getObject("user_details_info");
        // Returns an empty string both when logged out and when the avatar field is empty, never
        // null.
        return userDetailsInfo == null ? "" : StringUtils.isEmpty(userDetailsInfo.getUserPic()) ? "" : userDetailsInfo.getUserPic();
    }

    public static String getUserQrCode() {
        UserDetailsInfo userDetailsInfo = (UserDetailsInfo) CysaLorApplication.getCache().getObject("user_details_info");
        // Same pattern as getUserPic for the QR code field.
        return userDetailsInfo == null ? "" : StringUtils.isEmpty(userDetailsInfo.getUserQR()) ? "" : userDetailsInfo.getUserQR();
    }

    public static String getInvitationCodeIfMember() {
        UserDetailsInfo userDetailsInfo = (UserDetailsInfo) CysaLorApplication.getCache().getObject("user_details_info");
        // Returns the user's own invitation code only when the user level is not 0. Non-members
        // and logged-out users get an empty string, which the share URL builders embed as is.
        return userDetailsInfo == null ? "" : userDetailsInfo.getUserLevel() == 0 ? "" : userDetailsInfo.getMyInvitationCode();
    }

    public static int getUserLevel() {
        UserDetailsInfo userDetailsInfo = (UserDetailsInfo) CysaLorApplication.getCache().getObject("user_details_info");
        // Returns 0 both when logged out and for level-0 users, and the pricing and groupon checks
        // treat both the same.
        return userDetailsInfo == null ? 0 : userDetailsInfo.getUserLevel();
    }


    /**
     * Red-dot state is per user, and clearUserData removes it.
     */
    public static void saveMeRedDot(MeRedDotResponse meRedDotResponse) {
        CysaLorApplication.getCache().putObject("me_red_dot", meRedDotResponse);
    }

    public static MeRedDotResponse getMeRedDot() {
        return (MeRedDotResponse) CysaLorApplication.getCache().getObject("me_red_dot");
    }

    /**
     * Token slot separate from the id saved by saveRongyunId; only the token is cleared on logout.
     */
    public static void saveRongYunToken(String token) {
        CysaLorApplication.getCache().putString("rong_yun_token", token);
    }

    public static String getRongYunToken() {
        return CysaLorApplication.getCache().getString("rong_yun_token", "");
    }

    /**
     * Written here, but no method in this class reads version_code back.
     */
    public static void saveVersionCode(int versionCode) {
        CysaLorApplication.getCache().putInt("version_code", versionCode);
    }

    public static void updateUserDetails(Context context, UserDetailsInfo userDetailsInfo, long optUserId, String tokenId,
                                         long userId, String birthday, int sex, String userPic, String realName, String nickName) {
        // Sends the change to the server. Only on success does it cache the userDetailsInfo built
        // by the caller and post EventMessage code 111 carrying it on the default EventBus. On
        // failure the cache is untouched. What gets cached is the caller's object, not anything
        // read back from the response.
        ApiRequests.modifyUser(context, optUserId, tokenId, userId, birthday, sex, userPic, realName, nickName, new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                CysaLorHelper.saveUserDetailsInfo(userDetailsInfo);
                EventBus.getDefault().post(new EventMessage<>(111, userDetailsInfo));
            }
        });
    }

    /**
     * 加载供应商图片
     */
    public static void loadSupplierPic(ImageView imageView, RelativeLayout layout) {
        // Does nothing when no supplier is cached or either view is null. The picture path goes
        // through toFullJossUrl first.
        if (getSupplierInfo() != null && imageView != null && layout != null) {
            GlideImageLoader.loadBackgroundImage(toFullJossUrl(getSupplierInfo().getSupplierPic()), imageView, layout);
        }
    }

    /**
     * 清除当前用户相关的缓存
     */
    public static void clearUserData() {
        // Removes the keys tied to the signed-in user. Supplier, location, search histories and
        // region lists survive logout.
        CysaLorApplication.getCache().remove("userLoginInfo");
        CysaLorApplication.getCache().remove("user_details_info");
        CysaLorApplication.getCache().remove("default_address");
        CysaLorApplication.getCache().remove("shopping_cart_check_id");
        CysaLorApplication.getCache().remove("rong_yun_token");
        CysaLorApplication.getCache().remove("me_red_dot");
    }

    public static boolean isNetworkAvailable() {
        // Checks connectivity against the application context.
        return NetworkUtils.isConnected(CysaLorApplication.getContext());
    }

    public static String toFullJossUrl(String joss) {
        // Returns null for empty input. A value that already contains the storage base is returned
        // unchanged; anything else gets the base prefixed.
        if (StringUtils.isEmpty(joss))
            return null;
        if (joss.contains("http://oss.shop.example/"))
            return joss;
        return "http://oss.shop.example/" + joss;
    }

    public static String toFullImageUrl(String joss) {
        // Unlike toFullJossUrl, any value containing "http" counts as absolute, so URLs on other
        // hosts pass through.
        if (StringUtils.isEmpty(joss))
            return null;
        if (joss.contains("http"))
            return joss;
        return "http://oss.shop.example/" + joss;
    }


    /**
     * 高亮文本
     */
    public static void highlightText(TextView textView, String fullText, String highlightText, int color) {
        // Colors only the first occurrence of highlightText. highlightText must occur in fullText,
        // because a missing match gives index -1 to setSpan.
        int startIndex = fullText.indexOf(highlightText);
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        builder.setSpan(colorSpan, startIndex, startIndex + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    public static void highlightTextWithScale(TextView textView, String fullText, String highlightText, float scale, int color) {
        int startIndex = fullText.indexOf(highlightText);
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        // The size is relative to the TextView's own size, so a scale of 1.5 draws the highlighted
        // range 50% larger.
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(scale);//相对值
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // Color and size share the same first-occurrence range, with the same precondition as
        // highlightText.
        builder.setSpan(colorSpan, startIndex, startIndex + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(relativeSizeSpan, startIndex, startIndex + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    public static int dpToPx(float dp) {
        // All three unit conversions use the application context's density, not a specific
        // screen's.
        return DensityUtils.dp2px(CysaLorApplication.getContext(), dp);
    }

    public static int pxToDp(float px) {
        return DensityUtils.px2dp(CysaLorApplication.getContext(), px);
    }

    public static int spToPx(float sp) {
        return DensityUtils.sp2px(CysaLorApplication.getContext(), sp);
    }

    /**
     * 手机屏幕宽度
     */
    public static int getScreenWidth() {
        // Pixels from the application resources' display metrics.
        DisplayMetrics dm = CysaLorApplication.getContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 手机屏幕高度
     */
    public static int getScreenHeight() {
        DisplayMetrics dm = CysaLorApplication.getContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 性别文字
     */
    public static String getGenderText(int gender) {
        // Starts as the man string, so values outside 0 to 2 also read as man. Mapping: 0 man, 1
        // woman, 2 unknown.
        String genderText = CysaLorApplication.getContext().getString(R.string.man);
        switch (gender) {
            case 0:
                genderText = CysaLorApplication.getContext().getString(R.string.man);
                break;
            case 1:
                genderText = CysaLorApplication.getContext().getString(R.string.woman);
                break;
            case 2:
                genderText = CysaLorApplication.getContext().getString(R.string.unknown);
                break;
            default:
                break;
        }
        return genderText;
    }

    public static long getGoodsSkuId(ShoppingCartGood good) {
        // Returns 0 when there is no usable SKU. That includes every good whose type is not 1,
        // because getFirstSku only looks at type-1 goods.
        GoodsSKU sku = getFirstSku(good);
        return sku != null ? sku.getGoodsSkuId() : 0;
    }

    /**
     * 组合key，由shopId goodsId goodsSkuId goodsSourceType决定唯一性
     */
    public static String buildGoodKey(ShoppingCartGood good) {
        // A null good yields an empty key.
        if (good == null)
            return "";
        // Joins shopId, goodsId, sku id and source type as decimal text with no separator. For
        // example, shop 5, goods 12, sku 0 and source 0 give "51200".
        return "" + good.getShopId() +
                good.getGoodsId() +
                getGoodsSkuId(good) +
                good.getGoodsSourcesType();
    }

    public static GoodsSKU getFirstSku(ShoppingCartGood good) {
        // Only goods of type 1 are treated as having SKUs. It returns null otherwise, and also
        // when the SKU list is null or empty.
        return good.getGoodsType() == 1 && good.getSku() != null && good.getSku().size() > 0 ? good.getSku().get(0) : null;
    }

    /**
     * 根据库存类型计算商品可用库存
     */
    public static int getAvailableStock(ShoppingCartGood good) {
        // Stock status 1 yields 0 for every known stock type.
        int stockType = good.getStockType();
        int availableStock = 0;
        switch (stockType) {
            // Type 0 adds the good's own stock to the first SKU's stock, so 5 and 3 give 8.
            case 0:
                if (good.getStockStatus() != 1) {
                    int totalStock = good.getStockNumber();
                    if (good.getSku() != null && good.getSku().size() > 0) {
                        totalStock += good.getSku().get(0).getStockNumber();
                    }
                    availableStock = totalStock;
                }
                break;
            // Types 1 and 2 use only the good's own stock number.
            case 1:
            case 2:
                if (good.getStockStatus() == 1)
                    break;
                availableStock = good.getStockNumber();
                break;
            // Type 3 uses only the first SKU's stock and gives 0 without SKUs. Unknown stock types
            // also give 0.
            case 3:
                if (good.getStockStatus() == 1)
                    break;
                if (good.getSku() != null && good.getSku().size() > 0) {
                    availableStock = good.getSku().get(0).getStockNumber();
                }
                break;
            default:
                break;
        }
        return availableStock;
    }

    /**
     * 判断当前活动是否包含购买行为的商品
     */
    public static ShoppingCartFragment.ActivityMatch applyActivityToCart(boolean formJudge, long activityId, ActivityPromotion activityPromotion, int activityType, List<ShoppingCartGood> goods) {
        // The result collects the goods this promotion claims. amount sums checked goods' unit
        // price times number for types 3 to 6. quantity is written only by type 7.
        ShoppingCartFragment.ActivityMatch activityMatch = new ShoppingCartFragment.ActivityMatch();
        activityMatch.goods = new ArrayList<>();
        //如果商品没有参与当前活动，则当前判断商品不能移除
        Iterator<ShoppingCartGood> goodIterator = goods.iterator();
        // goods is changed in place: claimed goods are removed, and setters change the good
        // objects themselves. Those objects are the same ones in the caller's list, because
        // buildActivityGoodsMap copies only references.
        while (goodIterator.hasNext()) {
            boolean isRemove = false;
            ShoppingCartGood good = goodIterator.next();
            for (ActivityPromotion.GoodsRule goodsRule : activityPromotion.getGoodsList()) {
                // A rule matches only when both goodsId and the id from getGoodsSkuId agree. Goods
                // other than type 1 therefore compare with sku id 0.
                if (goodsRule.getGoodsId() != good.getGoodsId() || goodsRule.getGoodsSkuId() != getGoodsSkuId(good)) {
                    // 不是活动商品时，检查是否为该活动的换购商品或赠品
                    if (activityPromotion instanceof ActivityFullExchange) {
                        for (ActivityFullExchange.ExchangeListBean exchangeGood : ((ActivityFullExchange) activityPromotion).getExchangeList()) {
                            if (exchangeGood.getGoodsId() == good.getGoodsId() && exchangeGood.getGoodsSkuId() == getGoodsSkuId(good) && good.getGoodsSourcesType() == 1) {
                                good.setActivityId(activityId);
                                good.setActivityType(activityType);
                                activityMatch.goods.add(good);
                                isRemove = true;
                                break;
                            }
                        }
                        if (isRemove) {
                            break;
                        }
                        continue;
                    }
                    // For a full-send promotion, a listed gift gets only the activity id and type.
                    // It is neither added to the result nor removed, so buildActivityGoodsMap
                    // later finds it by activity id and source type 2.
                    if (activityPromotion instanceof ActivityFullSend) {
                        for (ActivityFullSend.GiveGoodsBean giveGoodsBean : ((ActivityFullSend) activityPromotion).getGiveGoods()) {
                            if (giveGoodsBean.getGoodsId() == good.getGoodsId() && giveGoodsBean.getGoodsSkuId() == getGoodsSkuId(good)) {
                                good.setActivityId(activityId);
                                good.setActivityType(activityType);
                                break;
                            }
                        }
                    }
                    continue;
                }
                // The rule matched. The good is flagged as in an activity and given the type, even
                // if none of the branches below applies.
                good.setActivity(true);
                good.setActivityType(activityType);
                // Type 3 (FullPriceInfo) and type 4 (CutPriceInfo) apply only to ordinary goods
                // (source 0). Type 4 also copies the cut amount, the threshold and the rule's buy
                // limit onto the good.
                if ((activityType == 3 || activityType == 4) && good.getGoodsSourcesType() == 0) {
                    if (activityType == 4) {
                        CutPriceInfo cutPriceInfo = (CutPriceInfo) activityPromotion;
                        good.setActivityId(activityId);
                        good.setCutPrice(cutPriceInfo.getCutPrice());
                        good.setCutFullPrice(cutPriceInfo.getFullPrice());
                        good.setLimitCount(goodsRule.getLimitBuyNumber());
                    }
                    activityMatch.goods.add(good);
                    if (good.isChecked()) {
                        // A checked good adds its unit price times its number, capped at the limit
                        // when one is set. Price 10, number 5 and limit 3 add 30.
                        int count = good.getNumber();
                        if (good.getLimitCount() != 0 && good.getNumber() > good.getLimitCount()) {
                            count = good.getLimitCount();
                        }
                        activityMatch.amount = multiplyPriceByCount(activityMatch.amount, getUnitPrice(good), count);
                    }
                } else if ((activityType == 1 || activityType == 2) && good.getGoodsSourcesType() == 0) {
                    // Types 1 and 2 store the rule's limit and price type on the good, and the
                    // discount price set below is the per-unit activity price.
                    good.setActivityId(activityId);
                    good.setLimitCount(goodsRule.getLimitBuyNumber());
                    good.setPriceType(goodsRule.getPriceType());
                    if (goodsRule.getPriceType() == 0) {
                        // With price type 0, the rule price is the activity price directly.
                        good.setDiscountPrice(goodsRule.getPrice());
                    } else {
                        // Otherwise the rule price is a percentage taken off. Unit price 20 with
                        // rule 15 gives rate 0.15, 20 × 0.15 = 3.00 rounded half-up to two places,
                        // and an activity price of 17.
                        double discountRate = MathUtils.multiply2(goodsRule.getPrice(), 0.01);
                        // 相乘
                        double multiApply = MathUtils.multiply2(getUnitPrice(good), discountRate);
                        // 处理精度问题去两位精度
                        multiApply = new BigDecimal(multiApply).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        good.setDiscountPrice(MathUtils.subtract2(getUnitPrice(good), multiApply));
                    }
                    activityMatch.goods.add(good);
                } else if (activityType == 7 && good.getGoodsSourcesType() == 0) {
                    // Type 7 takes the rule price off each unit only once the number reaches the
                    // promotion's full number. Below that, or when the unit price is 0, the
                    // discount price is 0. Full number 3, number 4, unit price 10 and rule 2 give
                    // 8.
                    good.setActivityId(activityId);
                    FullNumberInfo fullNumberInfo = (FullNumberInfo) activityPromotion;
                    good.setnPriceNumber(fullNumberInfo.getFullNumber());
                    if (good.getNumber() >= fullNumberInfo.getFullNumber()) {
                        if (getUnitPrice(good) != 0)
                            good.setDiscountPrice(MathUtils.subtract2(getUnitPrice(good), goodsRule.getPrice()));
                        else
                            good.setDiscountPrice(0);
                    } else {
                        good.setDiscountPrice(0);
                    }

                    // Overwritten by every type-7 good, so it ends up holding the last matching
                    // good's number.
                    activityMatch.quantity = good.getNumber();

                    // buildActivityGoodsMap always passes formJudge true, so only goods with a
                    // positive discount price are collected. A good left out here is still removed
                    // from goods by the code after the branches.
                    if (!formJudge) {
                        activityMatch.goods.add(good);
                    } else {
                        if (good.getDiscountPrice() > 0) {
                            activityMatch.goods.add(good);
                        }
                    }
                } else if (activityType == 6 && good.getGoodsSourcesType() == 0) {
                    // Types 6 and 5 sum checked goods' unit price times number without any limit
                    // cap, and add every matched good, checked or not.
                    good.setActivityId(activityId);
                    if (good.isChecked()) {
                        int count = good.getNumber();
                        activityMatch.amount = multiplyPriceByCount(activityMatch.amount, getUnitPrice(good), count);
                    }
                    activityMatch.goods.add(good);
                } else if (activityType == 5 && good.getGoodsSourcesType() == 0) {
                    good.setActivityId(activityId);
                    if (good.isChecked()) {
                        int count = good.getNumber();
                        activityMatch.amount = multiplyPriceByCount(activityMatch.amount, getUnitPrice(good), count);
                    }
                    activityMatch.goods.add(good);
                } else {
                    // A matched rule with an unhandled type/source pair leaves the good in goods
                    // and moves on to the next rule.
                    continue;
                }
                // Reached only after a handled branch: stop checking rules and mark the good for
                // removal.
                isRemove = true;
                break;
            }
            if (isRemove) {
                //从goods移除，防止被再次添加到商品数组中
                goodIterator.remove();
                goods.remove(good);
            }
        }
        return activityMatch;
    }

    public static LongSparseArray<List<ShoppingCartGood>> buildActivityGoodsMap(List<ShoppingCartGood> goods, List<ShopActivityInfo> shopActivityInfos) {
        // Keyed by activity id. append is fastest when ids arrive in increasing order, and
        // otherwise behaves like put.
        LongSparseArray<List<ShoppingCartGood>> mapActivityGoods = new LongSparseArray<>();
        // A copy, so the caller's list keeps every good while claimed ones are removed here.
        // Promotions run in list order, so an earlier promotion wins a good that several could
        // match.
        List<ShoppingCartGood> tempGoods = new ArrayList<>();
        tempGoods.addAll(goods);
        for (ShopActivityInfo shopActivityInfo : shopActivityInfos) {
            switch (shopActivityInfo.getActivityType()) {
                case 1:
                    // Each case parses the activity JSON with Gson into its own class. Malformed
                    // JSON throws JsonSyntaxException out of this method.
                    ActivityPromotion activityPromotion = new Gson().fromJson(shopActivityInfo.getActivityJson(), ActivityPromotion.class);//折扣类型活动
                    ShoppingCartFragment.ActivityMatch activityMatch = applyActivityToCart(true, shopActivityInfo.getActivityId(), activityPromotion, shopActivityInfo.getActivityType(), tempGoods);
                    // Logging only; it has no effect on the map.
                    for (ShoppingCartGood shoppingCartGood : activityMatch.goods) {
                        LogUtils.i("", "saleRecord good=" + shoppingCartGood.getGoodsId());
                    }
                    // Types 1 and 2 keep any non-empty match without a threshold.
                    if (activityMatch.goods.size() > 0) {
                        mapActivityGoods.append(shopActivityInfo.getActivityId(), activityMatch.goods);
                    }
                    break;
                case 2:
                    ActivityPromotion activityPromotion1 = new Gson().fromJson(shopActivityInfo.getActivityJson(), ActivityPromotion.class);//秒杀类型活动
                    ShoppingCartFragment.ActivityMatch activityMatch1 = applyActivityToCart(true, shopActivityInfo.getActivityId(), activityPromotion1, shopActivityInfo.getActivityType(), tempGoods);
                    if (activityMatch1.goods.size() > 0) {
                        mapActivityGoods.append(shopActivityInfo.getActivityId(), activityMatch1.goods);
                    }
                    break;
                case 3:
                    FullPriceInfo fullPriceInfo = new Gson().fromJson(shopActivityInfo.getActivityJson(), FullPriceInfo.class);//包邮类型活动
                    ShoppingCartFragment.ActivityMatch activityMatch2 = applyActivityToCart(true, shopActivityInfo.getActivityId(), fullPriceInfo, shopActivityInfo.getActivityType(), tempGoods);
                    // Type 3 is kept only when the checked amount reaches the threshold, so
                    // threshold 99 qualifies at 100 but not at 98. With threshold 0 even an empty
                    // match is appended, since 0 >= 0.
                    if (activityMatch2.amount >= fullPriceInfo.getFullPrice()) {
                        mapActivityGoods.append(shopActivityInfo.getActivityId(), activityMatch2.goods);
                    }
                    break;
                case 4:
                    CutPriceInfo cutPriceInfo = new Gson().fromJson(shopActivityInfo.getActivityJson(), CutPriceInfo.class);//立减活动
                    ShoppingCartFragment.ActivityMatch activityMatch3 = applyActivityToCart(true, shopActivityInfo.getActivityId(), cutPriceInfo, shopActivityInfo.getActivityType(), tempGoods);
                    // Type 4 uses the same threshold test as type 3, against CutPriceInfo's full
                    // price.
                    if (activityMatch3.amount >= cutPriceInfo.getFullPrice()) {
                        mapActivityGoods.append(shopActivityInfo.getActivityId(), activityMatch3.goods);
                    }
                    break;
                case 5:
                    ActivityFullSend giftInfo = new Gson().fromJson(shopActivityInfo.getActivityJson(), ActivityFullSend.class);//满赠活动
                    ShoppingCartFragment.ActivityMatch activityMatch4 = applyActivityToCart(true, shopActivityInfo.getActivityId(), giftInfo, shopActivityInfo.getActivityType(), tempGoods);
                    boolean isHaveGift = false;
                    // Type 5 is kept only if the cart still holds the first listed gift good
                    // tagged with this activity id and source type 2; later gift entries are not
                    // checked.
                    for (ShoppingCartGood good : tempGoods) {
                        if (!StringUtils.isListEmpty(giftInfo.getGiveGoods())) {
                            ActivityFullSend.GiveGoodsBean gift = giftInfo.getGiveGoods().get(0);
                            if (good.getActivityId() == shopActivityInfo.getActivityId() && good.getGoodsSourcesType() == 2) {
                                if (good.getGoodsId() == gift.getGoodsId() && getGoodsSkuId(good) == gift.getGoodsSkuId()) {
                                    isHaveGift = true;
                                }
                            }
                        }
                    }
                    if (isHaveGift) {
                        // Every source-2 good left in tempGoods is inserted at index 0, so they
                        // end up before the claimed goods, in reverse of their cart order.
                        for (ShoppingCartGood good : tempGoods) {
                            if (good.getGoodsSourcesType() == 2) {
                                activityMatch4.goods.add(0, good);
                            }
                        }
                        mapActivityGoods.append(shopActivityInfo.getActivityId(), activityMatch4.goods);
                    }
                    break;
                case 6:
                    ActivityFullExchange activityFullExchange = new Gson().fromJson(shopActivityInfo.getActivityJson(), ActivityFullExchange.class);//满换活动
                    ShoppingCartFragment.ActivityMatch activityMatch5 = applyActivityToCart(true, shopActivityInfo.getActivityId(), activityFullExchange, shopActivityInfo.getActivityType(), tempGoods);
                    if (activityMatch5.goods.size() > 0) {
                        boolean isExist = false;
                        // Type 6 is kept only when at least one claimed good is an exchange item
                        // (source 1) tagged with this activity; ordinary goods alone do not
                        // qualify.
                        for (ShoppingCartGood shoppingCartGood : activityMatch5.goods) {
                            if (shoppingCartGood.getActivityId() == shopActivityInfo.getActivityId() && shoppingCartGood.getGoodsSourcesType() == 1) {
                                isExist = true;
                                break;
                            }
                        }
                        if (isExist) {
                            mapActivityGoods.append(shopActivityInfo.getActivityId(), activityMatch5.goods);
                        }
                    }
                    break;
                case 7:
                    FullNumberInfo fullNumberInfo = new Gson().fromJson(shopActivityInfo.getActivityJson(), FullNumberInfo.class);//活动折扣
                    ShoppingCartFragment.ActivityMatch activityMatch6 = applyActivityToCart(true, shopActivityInfo.getActivityId(), fullNumberInfo, shopActivityInfo.getActivityType(), tempGoods);
                    // Type 7 keeps any non-empty match. Because formJudge is true, it holds only
                    // goods that reached the full number.
                    if (activityMatch6.goods.size() > 0) {
                        mapActivityGoods.append(shopActivityInfo.getActivityId(), activityMatch6.goods);
                    }
                    break;
                default:
                    break;
            }
        }
        return mapActivityGoods;
    }

    public static void syncOrderItemPrices(List<ShoppingCartGood> goods, List<OrderItem> orderItems) {
        // For each order item, the first cart good with the same goods id and sku id takes the
        // server's amount and allotted prices. Later duplicates and unmatched goods keep their old
        // values. sumAmountByClassify and sumCouponGoodsAmount read the amount set here.
        for (OrderItem orderItem : orderItems) {
            for (ShoppingCartGood good : goods) {
                if (good.getGoodsId() == orderItem.getGoodsId() && getGoodsSkuId(good) == orderItem.getGoodsSkuId()) {
                    good.setAmountPrice(orderItem.getAmountPrice());
                    good.setOrderAllotPrice(orderItem.getOrderAllotPrice());
                    break;
                }
            }
        }
    }

    public static ShoppingCartFragment.DiscountInfo calculateActivityTotals(LongSparseArray<List<ShoppingCartGood>> mapActivityGoods) {
        // Accumulates over every good in every activity list, switching on each good's own
        // activity type.
        ShoppingCartFragment.DiscountInfo discountInfo = new ShoppingCartFragment.DiscountInfo();
        //记录立减金额是否已经加到优惠金额中
        double cutPrice = 0;
        for (int i = 0; i < mapActivityGoods.size(); i++) {
            LogUtils.i("", "*////////////////////////////////*");
            List<ShoppingCartGood> tempGoods = mapActivityGoods.valueAt(i);
            for (ShoppingCartGood good : tempGoods) {
                switch (good.getActivityType()) {
                    case 3:
                        // Any type-3 good sets free delivery; no amount is added.
                        discountInfo.freeExpress = true;
                        break;
                    case 4:
                        LogUtils.i("", "good cut Price=" + good.getCutPrice());
                        if (cutPrice == 0) {
                            cutPrice = good.getCutPrice();
                            //优惠金额加上立减的价格
                            discountInfo.discount = MathUtils.add2(discountInfo.discount, cutPrice);
                        }
                        break;
                    case 1:
                    case 2: {
                        LogUtils.i("", "good.getDiscountPrice()=" + good.getDiscountPrice());
                        // Types 1 and 2 add the per-unit saving times the number, capped at the
                        // limit. Unit 20, activity price 17, number 5 and limit 2 add 3 × 2 = 6.
                        int goodsNumber = good.getNumber();
                        //若商品的购买数量大于限购数量，则计算折扣后的总金额时按商品的限购数量算
                        if (good.getLimitCount() != 0 && goodsNumber > good.getLimitCount()) {
                            goodsNumber = good.getLimitCount();
                        }
                        // 折扣后的单价
                        double discountPrice = MathUtils.subtract2(getUnitPrice(good), good.getDiscountPrice());
                        // 折扣总金额
                        double amount = MathUtils.multiply2(discountPrice, goodsNumber);
                        discountInfo.discount = MathUtils.add2(discountInfo.discount, amount);
                        break;
                    }
                    case 6:
                        // Type 6 counts only exchange items (source 1). It adds unit price minus
                        // exchange price once per good, without multiplying by number.
                        if (good.getGoodsSourcesType() == 1) {
                            //优惠金额加上换购差价
                            double tempPrice = MathUtils.subtract2(getUnitPrice(good), good.getExchangePrice());
                            discountInfo.discount = MathUtils.add2(discountInfo.discount, tempPrice);
                        }
                        break;
                    case 7:
                        // Type 7 adds the stored discount price once per good, whatever its
                        // number.
                        discountInfo.discount = MathUtils.add2(discountInfo.discount, good.getDiscountPrice());
                        break;
                    default:
                        break;
                }
            }
        }
        return discountInfo;
    }

    /**
     * 计算订单接口需要的参数结构
     */
    public static ArrayList<String> buildGoodsParamLists(List<ShoppingCartGood> goods) {
        // The result always has three entries: goods ids at index 0, sku ids at 1 and numbers at
        // 2.
        ArrayList<String> goodsParamLists = new ArrayList<>();
        StringBuilder goodsIdBuilder = new StringBuilder();
        StringBuilder goodsSkuIdBuilder = new StringBuilder();
        StringBuilder goodsNumberBuilder = new StringBuilder();
        if (!StringUtils.isListEmpty(goods)) {
            for (int i = 0; i < goods.size(); i++) {
                ShoppingCartGood good = goods.get(i);
                // Only ordinary goods (source 0) are included; exchange and gift goods are left
                // out.
                if (good.getGoodsSourcesType() == 0) {
                    // A comma goes before a value only when the builder already holds text, so
                    // goods 7 and 9 give "7,9". With no source-0 goods, all three strings are
                    // empty.
                    goodsIdBuilder.append(StringUtils.isEmpty(goodsIdBuilder.toString()) ? good.getGoodsId() : "," + good.getGoodsId());
                    goodsSkuIdBuilder.append(StringUtils.isEmpty(goodsSkuIdBuilder.toString()) ? getGoodsSkuId(good) : "," + getGoodsSkuId(good));
                    goodsNumberBuilder.append(StringUtils.isEmpty(goodsNumberBuilder.toString()) ? good.getNumber() : "," + good.getNumber());
                }
            }
        }
        goodsParamLists.add(goodsIdBuilder.toString());
        goodsParamLists.add(goodsSkuIdBuilder.toString());
        goodsParamLists.add(goodsNumberBuilder.toString());
        return goodsParamLists;
    }

    /**
     * 会员享受的权益
     */
    public static void showVipPrivilegeDialog(Activity activity, List<VipPrivilege> vipPrivilegeList) {
        // Flattens the items of every level into one list for the dialog.
        List<VipPrivilege.VipPrivilegeItem> vipPrivilegeItemVoList = new ArrayList<>();
        if (!StringUtils.isListEmpty(vipPrivilegeList)) {
            //一个等级的信息可以包含多个小项(等级特权)
            for (VipPrivilege vipPrivilege : vipPrivilegeList) {
                if (!StringUtils.isListEmpty(vipPrivilege.getVipPrivilegeItemVoList())) {
                    for (int i = 0; i < vipPrivilege.getVipPrivilegeItemVoList().size(); i++) {
                        VipPrivilege.VipPrivilegeItemVoListBean vipPrivilegeItemVoListBean = vipPrivilege.getVipPrivilegeItemVoList().get(i);
                        VipPrivilege.VipPrivilegeItem privilegeItem = new VipPrivilege.VipPrivilegeItem();
                        // Only the first item of a level shows the level name, resolved through
                        // getVipLevelName.
                        privilegeItem.setVipLevel(i == 0 ? getVipLevelName(vipPrivilegeItemVoListBean.getVipGrade()) : "");
                        //控制特权信息分组底部线大小
                        privilegeItem.setBottomLineMarginEnable(!(i == vipPrivilege.getVipPrivilegeItemVoList().size() - 1));
                        // Privilege type 0 shows full_to_discount; any other value shows
                        // full_to_return.
                        privilegeItem.setVipPrivilege(vipPrivilegeItemVoListBean.getPrivilegeType() == 0 ? activity.getString(R.string.full_to_discount) : activity.getString(R.string.full_to_return));
                        privilegeItem.setVipDes(vipPrivilegeItemVoListBean.getPrivilegeItemNote());
                        vipPrivilegeItemVoList.add(privilegeItem);
                    }
                }
            }
        }
        if (!StringUtils.isListEmpty(vipPrivilegeItemVoList)) {
            // The overall last item hides its line. A toast is shown instead when no level has
            // items.
            vipPrivilegeItemVoList.get(vipPrivilegeItemVoList.size() - 1).setShouldHideBottomLine(true);
            VipPrivilegeDialog vipPrivilegeDialog = new VipPrivilegeDialog(activity, vipPrivilegeItemVoList);
            vipPrivilegeDialog.show();
        } else {
            ToastUtils.showShort("暂无会员权益说明");
        }
    }

    public static String buildActivityJson(LongSparseArray<List<ShoppingCartGood>> mapActivityGoods) {
        // One JSON object per map entry, in map order. An empty map gives "[]".
        JSONArray jsonArray = new JSONArray();
        if (mapActivityGoods.size() == 0) {
            return jsonArray.toString();
        }
        for (int i = 0; i < mapActivityGoods.size(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("activityId", mapActivityGoods.keyAt(i));
                JSONArray productsArray = new JSONArray();
                JSONArray targetPrice = new JSONArray();
                JSONArray giftFormulas = new JSONArray();
                // Each good becomes an item with number, goods id and sku id.
                for (ShoppingCartGood good : mapActivityGoods.valueAt(i)) {
                    JSONObject item = new JSONObject();
                    item.put("number", good.getNumber());
                    item.put("goodsId", good.getGoodsId());
                    item.put("", getGoodsSkuId(good));
                    // Ordinary goods (source 0) always go to activityGoodsList. Exchange items (1)
                    // and gifts (2) are included only when tagged with this entry's activity id.
                    if (good.getGoodsSourcesType() == 0) {
                        productsArray.put(item);
                    } else if (good.getGoodsSourcesType() == 1 && good.getActivityId() == mapActivityGoods.keyAt(i)) {
                        // Exchange items also carry their exchange price.
                        item.put("price", good.getExchangePrice());
                        targetPrice.put(item);
                    } else if (good.getGoodsSourcesType() == 2 && good.getActivityId() == mapActivityGoods.keyAt(i)) {
                        giftFormulas.put(item);
                    }
                }
                jsonObject.put("activityGoodsList", productsArray);
                // exchangeList and giveGoods are left out when empty; activityGoodsList is always
                // present.
                if (targetPrice.length() > 0) {
                    jsonObject.put("exchangeList", targetPrice);
                }
                if (giftFormulas.length() > 0) {
                    jsonObject.put("giveGoods", giftFormulas);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A JSONException is printed, and the object built so far is still added.
            jsonArray.put(jsonObject);
        }
        return jsonArray.toString();
    }

    /**
     * 在原金额上累加单价乘以数量
     */
    public static double multiplyPriceByCount(double amount, double price, int count) {
        // Uses MathUtils multiply2 and add2 rather than plain operators. Amount 30, price 12.5 and
        // count 2 give 55.
        return MathUtils.add2(amount, MathUtils.multiply2(price, count));
    }

    /**
     * 获取商品单价
     */
    public static double getUnitPrice(ShoppingCartGood good) {
        double unitPrice = 0;
        // Type 0 uses price for level-0 users and VIP price otherwise. Type 1 makes the same
        // choice on its first SKU, or gives 0 without one. Type 2 always uses price, and other
        // types give 0. The result follows the cached user level, so it changes after login or
        // logout.
        switch (good.getGoodsType()) {
            case 0:
                unitPrice = getUserLevel() == 0 ? good.getPrice() : good.getVipPrice();
                break;
            case 1://红包商品
                unitPrice = (good.getSku() != null && good.getSku().size() > 0) ? (getUserLevel() == 0 ? good.getSku().get(0).getPrice() : good.getSku().get(0).getVipPrice()) : 0;
                break;
            case 2:
                unitPrice = good.getPrice();
                break;
            default:
                break;
        }
        return unitPrice;
    }

    /**
     * 获取商品折扣价格(取优惠后的价格)
     */
    public static double getDiscountPrice(ShoppingCartGood good) {
        // Returns the per-unit value that applyActivityToCart stored on the good.
        return good.getDiscountPrice();
    }

    /**
     * 返回商品状态
     */
    public static int getGoodStatus(ShoppingCartGood good) {
        // 1 means valid (countCartItems keeps only 1), 2 means the good's status code is 0, 3
        // means no stock, and 4 means deleted. A status code of 0 takes precedence over empty
        // stock.
        int status = 0;
        switch (good.getGoodsType()) {
            case 0:
            case 2:
                if (good.getDeleteFlag() == 1) {
                    status = 4;
                } else {
                    // Types 0 and 2 judge the good itself. A status code of 0 gives 2 even when
                    // there is no stock either.
                    if (good.getStatusCode() == 0 || getAvailableStock(good) == 0) {
                        status = good.getStatusCode() == 0 ? 2 : 3;
                    } else {
                        status = 1;
                    }
                }
                break;
            case 1:
                if (good.getDeleteFlag() == 1) {
                    status = 4;
                } else {
                    if (good.getStatusCode() == 0) {
                        status = 2;
                    } else {
                        // Type 1 then checks its first SKU. A deleted SKU gives 4, and a SKU with
                        // status code 1 or no stock gives 3. With no SKU the good counts as valid.
                        GoodsSKU sku = getFirstSku(good);
                        if (sku != null) {
                            if (sku.getDeleteFlag() == 1) {
                                status = 4;
                            } else {
                                status = sku.getStatusCode() == 1 || getAvailableStock(good) == 0 ? (good.getStatusCode() == 0 ? 2 : 3) : 1;
                            }
                        } else {
                            status = 1;
                        }
                    }
                }
                break;
            default:
                // Unknown goods types are treated as valid.
                status = 1;
                break;
        }
        return status;
    }

    /**
     * 根据分类id将对应的所有商品金额相加，并返回金额总和
     */
    public static double sumAmountByClassify(List<ShoppingCartGood> goodsList, String classifyIds) {
        // Sums amountPrice over goods whose classify id is in the comma list. Matched goods leave
        // the working copy, so a repeated id does not count a good twice. For example, "3,3" with
        // class-3 goods of 10 and 5 gives 15.
        List<ShoppingCartGood> tempGoods = new ArrayList<>();
        tempGoods.addAll(goodsList);
        if (StringUtils.isEmpty(classifyIds)) {
            return 0;
        }
        // "," splits into no parts and returns 0. A part that is not a whole number makes
        // Long.valueOf throw NumberFormatException.
        String[] ids = classifyIds.split(",");
        if (ids.length == 0) {
            return 0;
        }
        double amount = 0;
        for (String classifyId : ids) {
            long classId = Long.valueOf(classifyId);
            List<ShoppingCartGood> tempGood = new ArrayList<>();
            for (ShoppingCartGood good : tempGoods) {
                if (classId == good.getClassifyId()) {
                    amount = MathUtils.add2(amount, good.getAmountPrice());
                    tempGood.add(good);
                }
            }
            tempGoods.removeAll(tempGood);
        }
        return amount;
    }

    /**
     * 适用于当优惠券指定商品时，所有指定商品的价格总和
     */
    public static double sumCouponGoodsAmount(List<ShoppingCartGood> goodsList, List<CouponGood> couponGoods) {
        // A null or empty coupon list gives 0.
        if (couponGoods == null || couponGoods.size() == 0) {
            return 0;
        }
        // Goods match on goods id and sku id, and each good counts at most once even if the coupon
        // lists it twice.
        List<ShoppingCartGood> tempGoods = new ArrayList<>();
        tempGoods.addAll(goodsList);
        double amount = 0;
        for (CouponGood couponGood : couponGoods) {
            List<ShoppingCartGood> tempGood = new ArrayList<>();
            for (ShoppingCartGood good : tempGoods) {
                if (couponGood.getGoodsId() == good.getGoodsId() && getGoodsSkuId(good) == couponGood.getGoodsSkuId()) {
                    amount = MathUtils.add2(amount, good.getAmountPrice());
                    tempGood.add(good);
                }
            }
            tempGoods.removeAll(tempGood);
        }
        return amount;
    }

    public static void saveCheckedCartIds(List<String> cartIds) {
        // Clears before writing, so the new list replaces the old selection.
        clearCheckedCartIds();
        CysaLorApplication.getCache().putObject("shopping_cart_check_id", cartIds);
    }

    public static void clearCheckedCartIds() {
        CysaLorApplication.getCache().remove("shopping_cart_check_id");
    }

    public static List<String> getCheckedCartIds() {
        return (List<String>) CysaLorApplication.getCache().getObject("shopping_cart_check_id");
    }

    public static void saveDefaultAddress(Address defaultAddress) {
        // Stored as Gson JSON text rather than as an object.
        String result = new Gson().toJson(defaultAddress);
        CysaLorApplication.getCache().putString("default_address", result);
    }

    public static void clearDefaultAddress() {
        CysaLorApplication.getCache().remove("default_address");
    }

    /**
     * Returns null when nothing is stored or when the text fails to parse; parse errors are
     * printed, not thrown.
     */
    public static Address getDefaultAddress() {
        String result = CysaLorApplication.getCache().getString("default_address", "");
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        Address defaultAddress = null;
        try {
            defaultAddress = new Gson().fromJson(result, Address.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultAddress;
    }

    /**
     * The province, city, and district lists are nested one level deeper each, so the index of a
     * province selects its cities and districts.
     */
    public static void saveProvinceList(ArrayList<BaseBean> list) {
        CysaLorApplication.getCache().putObject("province_list", list);
    }

    public static ArrayList<BaseBean> getProvinceList() {
        return (ArrayList<BaseBean>) CysaLorApplication.getCache().getObject("province_list");
    }

    public static void saveCityCodeList(ArrayList<BaseBean> list) {
        CysaLorApplication.getCache().putObject("city_code_list", list);
    }

    public static ArrayList<BaseBean> getCityCodeList() {
        return (ArrayList<BaseBean>) CysaLorApplication.getCache().getObject("city_code_list");
    }

    public static void saveCityList(ArrayList<ArrayList<BaseBean>> list) {
        CysaLorApplication.getCache().putObject("city_list", list);
    }

    public static ArrayList<ArrayList<BaseBean>> getCityList() {
        return (ArrayList<ArrayList<BaseBean>>) CysaLorApplication.getCache().getObject("city_list");
    }

    public static void saveDistrictList(ArrayList<ArrayList<ArrayList<BaseBean>>> list) {
        CysaLorApplication.getCache().putObject("district_list", list);
    }

    public static ArrayList<ArrayList<ArrayList<BaseBean>>> getDistrictList() {
        return (ArrayList<ArrayList<ArrayList<BaseBean>>>) CysaLorApplication.getCache().getObject("district_list");
    }

    /**
     * Counts quantities, not lines: goods with numbers 2 and 3 give 5. With skipInvalid, goods
     * whose getGoodStatus is not 1 are left out. A null or empty list gives 0.
     */
    public static int countCartItems(boolean skipInvalid, List<ShoppingCartGood> goods) {
        if (StringUtils.isListEmpty(goods))
            return 0;
        int total = 0;
        for (ShoppingCartGood good : goods) {
            if (skipInvalid && getGoodStatus(good) != 1)
                continue;
            total += good.getNumber();
        }
        return total;
    }

    /**
     * Column width saved by the home screen. It defaults to 0, so callers must handle an unsaved
     * width.
     */
    public static void saveHomeColumnWidth(int imageWidth) {
        CysaLorApplication.getCache().putInt("home_column_width", imageWidth);
    }

    public static int getHomeColumnWidth() {
        return CysaLorApplication.getCache().getInt("home_column_width", 0);
    }

    public static void showGoodsSpecPopup(Context context, View parentView, int goodsType, String goodsImageUrl, long goodsId, long goodsSkuId,
                                          long activityId, List<SkuEntity> rulesList, List<SkuMapEntity> specsList, int stockNumber, double originPrice, int popupType, int rebate,
                                          GoodsSpecPopUtils.GoodsSpecCallback specCallback) {
        // Passes everything straight to the GoodsSpecPopUtils singleton.
        GoodsSpecPopUtils.getInstance().show(context, parentView, goodsType, goodsImageUrl, goodsId, goodsSkuId, activityId, rulesList, specsList, stockNumber, originPrice, popupType, rebate, specCallback);
    }

    public static void showShareDialog(FragmentManager fragmentManager, int shareType, double originPrice, String title, String description,
                                       String imageUrl, String tag, Bitmap thumbnail, String linkUrl) {
        // title fills both title and description, description fills content, and linkUrl fills
        // both link and icon url.
        ShareDialog shareDialog = ShareDialog.newInstance();
        shareDialog.setTitle(title);
        shareDialog.setContent(description);
        shareDialog.setImageUrl(imageUrl);
        shareDialog.setLinkUrl(linkUrl);
        shareDialog.setSubtitle("");
        shareDialog.setDescription(title);
        shareDialog.setIconUrl(linkUrl);
        shareDialog.setThumbnail(thumbnail);
        shareDialog.setTag(tag);
        shareDialog.setShareType(shareType);
        shareDialog.setPrice(originPrice);
        // Shown with the tag shareFragment on the given FragmentManager.
        shareDialog.show(fragmentManager, "shareFragment");
    }

    /**
     * 打开首页中的条目
     */
    public static void openHomeEntry(CysaLorActivity activity, int position) {
        // Positions 1 to 3 open their screens directly. Position 4 asks for the location
        // permission group first, and other positions do nothing.
        switch (position) {
            case 1:
                ActivityUtils.startActivity(ReserveGoodsActivity.class);
                break;
            case 2:
                ActivityUtils.startActivity(GrouponGoodsActivity.class);
                break;
            case 3:
                ActivityUtils.startActivity(TakeCouponCenterActivity.class);
                break;
            case 4:

                requestPermission(new PermissionCallback() {
                    @Override
                    public void onGranted2() {
                        // Progress shows while subscribed and is dismissed on termination.
                        LocationProvider.INSTANCE.observeLocation()
                                .doOnSubscribe(disposable -> activity.showProgress(""))
                                .doFinally(() -> activity.dismissProgress())
                                .subscribe(location -> {
                                    if (location != null) {
                                        // The fix is converted with CoordTransformUtil.gcjToBd09
                                        // before caching, so getLatitude and getLongitude return
                                        // converted values as strings. A null location opens
                                        // nothing.
                                        final double[] locationPair = CoordTransformUtil.gcjToBd09(new LatLng(location.getLatitude(), location.getLongitude()));
                                        saveLatitude("" + locationPair[0]);
                                        saveLongitude("" + locationPair[1]);
                                        saveLocation(location.getCity());
                                        ActivityUtils.startActivity(SelfPickUpSiteActivity.class);
                                    }
                                }, throwable -> {
                                    // The error message is read as an integer code, and 0 is used
                                    // when it is not numeric. Only codes 12 and 13 clear the cache
                                    // and open the site list; other errors open nothing.
                                    int errCode = MathUtils.parseIntOrDefault(throwable.getMessage(), 0);
                                    if (errCode == 12 || errCode == 13) {
                                        ToastUtils.showShort("定位失败，请检查定位权限是否开启");
                                        CysaLorHelper.saveLatitude("");
                                        CysaLorHelper.saveLongitude("");
                                        CysaLorHelper.saveLocation("");
                                        ActivityUtils.startActivity(SelfPickUpSiteActivity.class);
                                    }
                                }, () -> {

                                }, disposable -> {

                                });
                    }

                    @Override
                    public void onRejected() {
                        // On denial the cached coordinates and city are emptied before the site
                        // list opens.
                        CysaLorHelper.saveLatitude("");
                        CysaLorHelper.saveLongitude("");
                        CysaLorHelper.saveLocation("");
                        ActivityUtils.startActivity(SelfPickUpSiteActivity.class);
                    }

                    @Override
                    public void onPermanentlyDenied() {
                        // A permanent denial also shows a toast before the site list opens.
                        CysaLorHelper.saveLatitude("");
                        CysaLorHelper.saveLongitude("");
                        CysaLorHelper.saveLocation("");
                        ToastUtils.showShort("定位失败，请检查定位权限是否开启");
                        ActivityUtils.startActivity(SelfPickUpSiteActivity.class);
                    }
                }, "android.permission-group.LOCATION");
                break;
            default:
                break;
        }
    }

    public static void openGrouponOrderDetails(MyOrderResponse myOrderResponse, SpellGroupDetails openGrouponInfo) {
        Bundle bundle = new Bundle();
        // Both objects must be Serializable to fit the bundle.
        bundle.putSerializable("order_response", myOrderResponse);
        //用户已参加的团的详情
        bundle.putSerializable("open_groupon_info", openGrouponInfo);
        ActivityUtils.startActivity(bundle, GrouponOrderDetailsActivity.class);
    }

    /**
     * 打开首页菜单中的某项
     */
    public static void openMenuTarget(Activity activity, int targetType, int modelId, int targetId, String menuName, String menuUrl) {
        // modelId acts as goods, classify, activity, self-purchase or ad id, depending on the
        // type. targetId is used only by type 0, as the sku id. Type 9 and unknown types show the
        // app_update_info toast.
        switch (targetType) {
            case 0:
                openGoodsActivity(activity, modelId, targetId, false);
                break;
            case 1:
                openGoodsClassifyList(activity, modelId, menuName);
                break;
            case 2:
            case 3:
                openSpecialActivityDetails(activity, modelId, false);
                break;
            case 4:
                // Type 4, when logged out: login starts with the Recharge logic code, and the
                // listener opens the wallet only when that same code comes back.
                if (ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.Recharge.value)) {
                    startActivity2(activity, MyWalletActivity.class);
                } else {
                    LogicCodeBlock.getInstance().setListener(code -> {
                        if (code == LogicCodeBlock.LogicState.Recharge.value) {
                            startActivity2(activity, MyWalletActivity.class);
                        }
                    });
                }
                break;
            case 5:
                startActivity2(activity, RechargeSaleCardActivity.class);
                break;
            case 6:
                startActivity2(activity, TakeCouponCenterActivity.class);
                break;
            case 7://真正的拼团
                startActivity2(activity, DaySpellGroupActivity.class);
                break;
            case 8:
                openWebUrl(activity, menuUrl);
                break;
            case 10:
                // Type 10 with modelId 0 opens the site list; any other id opens that
                // self-purchase at position 0.
                if (modelId == 0) {
                    startActivity2(activity, SelfPickUpSiteActivity.class);
                } else {
                    openSelfPurchaseDetails(activity, modelId, 0);
                }
                break;
            case 11:
                openAdSpecial(activity, modelId, menuName);
                break;
            default:
                ToastUtils.showShort(activity.getString(R.string.app_update_info));
                break;
        }
    }

    public static void openLogInDetails(Context context, String platformName, ParamValidator listener) {
        // A new LoginHelper per call, with the platform name and listener set before login starts.
        LoginHelper loginHelper = new LoginHelper();
        loginHelper.setPlatformName(platformName);
        loginHelper.setOnLoginListener(listener);
        loginHelper.login(context);
    }

    /**
     * 根据时间戳转换成相应的时间文本
     */
    public static String formatDurationText(long time) {
        if (time <= 0) {
            return "";
        }
        // Splits milliseconds into whole days, hours of the day and minutes of the hour; seconds
        // are dropped. 90061000 ms gives day 1, hour 1 and minute 1.
        int day = (int) (time / (1000 * 60 * 60 * 24));
        int hour = (int) ((time % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
        int minute = (int) ((time % (1000 * 60 * 60)) / (1000 * 60));
        // Zero leading units are left out: with no days only hours and minutes appear, and with no
        // hours only minutes. A non-positive time gives an empty result.
        return day != 0 ? day + "" + hour + "" + minute + "" : (hour != 0 ? hour + "" + minute + "" : minute + "");
    }

    public static String formatCountdown(long time) {
        if (time <= 0) {
            return "";
        }
        // Days stay a long here, unlike formatDurationText.
        long day = time / (1000 * 60 * 60 * 24);
        int hour = (int) ((time % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
        int minute = (int) ((time % (1000 * 60 * 60)) / (1000 * 60));
        int second = (int) ((time % (1000 * 60)) / 1000);
        // Below a day the result is HH:MM:SS with each part padded to two digits, so 3725000 ms
        // gives "01:02:05". With days, the day count comes first, followed by the same clock.
        return day == 0 ? (hour < 10 ? "0" + hour + ":" + (minute < 10 ? "0" + minute + ":" +
                ((second < 10) ? "0" + second : second) : minute + ":" +
                ((second < 10) ? "0" + second : second)) : (hour + ":" + ((minute < 10) ? "0" + minute + ":" +
                ((second < 10) ? "0" + second : second) : minute + ":" +
                ((second < 10) ? "0" + second : second)))) : (day + "" + (hour < 10 ? "0" + hour +
                ":" + (minute < 10 ? "0" + minute + ":" +
                ((second < 10) ? "0" + second : second) : minute + ":" +
                ((second < 10) ? "0" + second : second)) : (hour + ":" + ((minute < 10) ? "0" + minute +
                ":" + ((second < 10) ? "0" + second : second) : minute + ":" +
                ((second < 10) ? "0" + second : second)))));
    }

    /**
     * 打开商品活动页面
     */
    public static void openGoodsActivity(Activity activity, long goodsId, long id, boolean isFromShoppingCart) {
        // goodsId and goodsSkuId are the extra keys shared by every goods detail launcher in this
        // class.
        Bundle bundle = new Bundle();
        bundle.putLong("goodsId", goodsId);
        bundle.putLong("goodsSkuId", id);
        bundle.putBoolean("is_from_shopping_cart", isFromShoppingCart);
        startActivityWithBundle(activity, GoodsActivity.class, bundle);
    }

    /**
     * 仅仅打开商品详情
     */
    public static void openGoodsDetails(Activity activity, long goodsId, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("goodsId", goodsId);
        bundle.putLong("goodsSkuId", id);
        startActivityWithBundle(activity, GoodsDetailsActivity.class, bundle);
    }

    /**
     * Starts through ActivityUtils without a caller Activity, so push handling can use it.
     */
    public static void openGoodsDetailsNoActivity(long goodsId, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("goodsId", goodsId);
        bundle.putLong("goodsSkuId", id);
        ActivityUtils.startActivity(bundle, GoodsDetailsActivity.class);
    }

    /**
     * 打开预定商品详情
     */
    public static void openReserveGoodsDetails(Activity activity, long reserveGoodsId) {
        // Reserve goods use their own key, reserve_goodsId.
        Bundle bundle = new Bundle();
        bundle.putLong("reserve_goodsId", reserveGoodsId);
        startActivityWithBundle(activity, ReserveGoodsDetailsActivity.class, bundle);
    }

    public static void openReserveGoodsDetailsNoActivity(long reserveGoodsId) {
        Bundle bundle = new Bundle();
        bundle.putLong("reserve_goodsId", reserveGoodsId);
        ActivityUtils.startActivity(bundle, ReserveGoodsDetailsActivity.class);
    }

    /**
     * 打开申请售后页面
     */
    public static void openAfterSale(Activity activity, CustomerServiceListResponse goodsInfo) {
        Bundle bundle = new Bundle();
        // The after-sale screen receives a Parcelable, while most launchers here pass
        // Serializable.
        bundle.putParcelable("order_info", goodsInfo);
        startActivityWithBundle(activity, ApplyAfterSaleActivity.class, bundle);
    }

    public static void openLogistics(Activity activity, MyOrderResponse myOrderResponse) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_info", myOrderResponse);
        startActivityWithBundle(activity, LogisticsInfoActivity.class, bundle);
    }

    public static void openDiscoverDetails(Activity activity, long discoverId) {
        Bundle bundle = new Bundle();
        bundle.putLong("discover_id", discoverId);
        startActivityWithBundle(activity, DiscoverDetailsActivity.class, bundle);
    }

    public static void openDiscoverDetailsNoActivity(long discoverId) {
        Bundle bundle = new Bundle();
        bundle.putLong("discover_id", discoverId);
        ActivityUtils.startActivity(bundle, DiscoverDetailsActivity.class);
    }

    /**
     * 打开会员产品详情
     */
    public static void openMemberGoodsDetails(Activity activity, long goodsId, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("goodsId", goodsId);
        bundle.putLong("goodsSkuId", id);
        startActivityWithBundle(activity, MemberGoodsDetailsActivity.class, bundle);
    }

    public static void openMemberGoodsDetailsNoActivity(long goodsId, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("goodsId", goodsId);
        bundle.putLong("goodsSkuId", id);
        ActivityUtils.startActivity(bundle, MemberGoodsDetailsActivity.class);
    }

    /**
     * 打开团购支付页面
     */
    public static void openGrouponPayment(Activity activity, GrouponDetailReponse details) {
        //只有会员才能支付
        if (getUserLevel() == 0) {
            // Level-0 users get a toast and nothing opens.
            ToastUtils.showShort(R.string.member_to_groupon);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupon_details", details);
        startActivityWithBundle(activity, PayGroupOrderActivity.class, bundle);
    }

    public static void openGrouponPaymentWithId(Activity activity, GrouponDetailReponse details, long id) {
        // Unlike openGrouponPayment, this skips the member check and also passes the groupon id.
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupon_details", details);
        bundle.putLong("groupon_id", id);
        startActivityWithBundle(activity, PayGroupOrderActivity.class, bundle);
    }

    /**
     * 打开专场活动详情
     */
    public static void openSpecialActivityDetails(Activity activity, long activityId, boolean isFromShoppingCart) {
        Bundle bundle = new Bundle();
        bundle.putLong("activity_id", activityId);
        bundle.putBoolean("is_from_shopping_cart", isFromShoppingCart);
        startActivityWithBundle(activity, SpecialActivityDetailsActivity.class, bundle);
    }

    /**
     * 跳转goods_classify_list
     */
    public static void openGoodsClassifyList(Activity activity, long classifyId, String menuName) {
        Bundle bundle = new Bundle();
        // The classify id travels under the activity_id key, which the target screen must read.
        bundle.putLong("activity_id", classifyId);
        bundle.putString("activity_title", menuName);
        startActivityWithBundle(activity, GoodsClassifyListActivity.class, bundle);
    }


    /**
     * 打开满赠/换购商品列表，并传入商品,用于加入购物车
     */
    public static void openFullGoodsList(Activity context, long itemId, int type, ShoppingCartGood good) {
        Bundle bundle = new Bundle();
        // The good must be Serializable to fit the bundle.
        bundle.putLong("activity_id", itemId);
        bundle.putInt("activity_type", type);
        bundle.putSerializable("full_good", good);
        startActivityWithBundle(context, FullGoodsListActivity.class, bundle);
    }

    /**
     * 打开充值商品详情页
     */
    public static void openRechargeGoodsDetails(Activity activity, long goodsId) {
        Bundle bundle = new Bundle();
        bundle.putLong("goodsId", goodsId);
        startActivityWithBundle(activity, RechargeGoodsDetailsActivity.class, bundle);
    }

    /**
     * 打开帮助中心详情
     */
    public static void openHelpDetails(Activity activity, ServiceHelpInfo.ChildrenClassifyListBean.SupplierHelpContentListBean qa) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("help_qa", qa);
        startActivityWithBundle(activity, HelpDetailsActivity.class, bundle);
    }

    /**
     * 查看大图
     */
    public static void openPicturePreview(Context context, int position, List<LocalMedia> medias) {
        // Does nothing for a null or empty list. context must be an Activity, because it is cast
        // to apply the enter animation.
        if (medias != null && medias.size() > 0) {
            Intent intent = new Intent(context, PicturePreviewActivity.class);
            intent.putExtra("preview_list", (Serializable) medias);
            intent.putExtra("start_position", position);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.toast_enter, 0);
        }
    }

    public static void openSinglePicturePreview(Context context, String mediaUrl) {
        // Wraps one path in a single-item list starting at position 0.
        List<LocalMedia> medias = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(mediaUrl);
        medias.add(localMedia);
        openPicturePreview(context, 0, medias);
    }


    /**
     * 获取指定类型的商品媒体文件MD5
     */
    public static List<String> getFileMd5sByType(List<GoodsFileEntity> fileList, int goodsFileType) {
        // Keeps input order and returns an empty list, never null, for missing input.
        List<String> md5s = new ArrayList<>();
        if (fileList == null || fileList.size() == 0) {
            return md5s;
        }
        for (GoodsFileEntity goodsFileEntity : fileList) {
            if (goodsFileEntity.getGoodsFileType() == goodsFileType) {
                md5s.add(goodsFileEntity.getFileMd5());
            }
        }
        return md5s;
    }

    public static boolean isNumeric(String str) {
        // Matches zero or more ASCII digits, so an input with no characters also returns true.
        // Signs and decimal points fail.
        return str.matches("^[0-9]*$");
    }

    /**
     * 计算两个价格的乘积
     * 两个参数中若有一个为0，则乘积为0
     */
    public static double multiplyPrices(double p1, double p2) {
        // Multiplies, then scales by 0.01, treating one argument as a percentage: 200 and 85 give
        // 170. Either argument being 0 short-circuits to 0.
        return (p1 == 0 || p2 == 0) ? 0 : MathUtils.multiply2(MathUtils.multiply2(p1, p2), 0.01);
    }

    public static void openLoginScreen() {
        // Uses logic code 0.
        openLoginWithLogicCode(0);
    }

    public static void openLoginWithLogicCode(int code) {
        Intent intent = new Intent(CysaLorApplication.getContext(), LoginRegisterActivity.class);
        intent.putExtra("logic_code", code);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CysaLorApplication.getContext().startActivity(intent);
    }

    public static void openLoginWithLogicCodeAgain(int code) {
        // Builds the same intent as openLoginWithLogicCode.
        Intent intent = new Intent(CysaLorApplication.getContext(), LoginRegisterActivity.class);
        intent.putExtra("logic_code", code);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CysaLorApplication.getContext().startActivity(intent);
    }

    /**
     * 跳转到我的订单页面
     */
    public static void openMyOrderPage(Activity context, int orderPage) {
        Bundle bundle = new Bundle();
        // The page index picks the tab the order screen shows.
        bundle.putInt("order_page", orderPage);
        startActivityWithBundle(context, MyOrderActivity.class, bundle);
    }

    /**
     * 跳转到我的收益页面
     */
    public static void openEarningsDetails(Activity context, int page) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_earnings_details_page", page);
        startActivityWithBundle(context, EarningsDetailsActivity.class, bundle);
    }

    public static void openOrderDetail(Activity context, long orderId, boolean isFromGroup) {
        Bundle bundle = new Bundle();
        // is_from_group travels with the order id in both order-detail launchers.
        bundle.putLong("order_id", orderId);
        bundle.putBoolean("is_from_group", isFromGroup);
        startActivityWithBundle(context, OrderDetailActivity.class, bundle);
    }

    public static void openOrderDetailNoActivity(long orderId, boolean isFromGroup) {
        Bundle bundle = new Bundle();
        bundle.putLong("order_id", orderId);
        bundle.putBoolean("is_from_group", isFromGroup);
        ActivityUtils.startActivity(bundle, OrderDetailActivity.class);
    }

    /**
     * 打开预定订单详情
     */
    public static void openReserveOrderDetails(Activity activity, long orderId) {
        Bundle bundle = new Bundle();
        bundle.putLong("order_id", orderId);
        startActivityWithBundle(activity, ReserveOrderDetailsActivity.class, bundle);
    }

    /**
     * 打开团购活动页面
     */
    public static void openGrouponActivity(Activity activity, long activityId, long goodsId) {
        Bundle bundle = new Bundle();
        bundle.putLong("activity_id", activityId);
        bundle.putLong("goodsId", goodsId);
        startActivityWithBundle(activity, GrouponActivity.class, bundle);
    }

    public static void openGrouponActivityNoActivity(long activityId, long goodsId) {
        Bundle bundle = new Bundle();
        bundle.putLong("activity_id", activityId);
        bundle.putLong("goodsId", goodsId);
        ActivityUtils.startActivity(bundle, GrouponActivity.class);
    }

    /**
     * 打开适合商品页面
     */
    public static void openAvailableGoodsForCoupon(Activity activity, long grouponId, String couponsTitle) {
        Bundle bundle = new Bundle();
        // The parameter is named grouponId but is passed as couponsId.
        bundle.putLong("couponsId", grouponId);
        bundle.putString("couponsTitle", couponsTitle);
        startActivityWithBundle(activity, SeeAvalibleGoodsActivity.class, bundle);
    }

    public static void openSpellGroupDetails(Activity activity, long spellGroupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("spell_group_id", spellGroupId);
        startActivityWithBundle(activity, JoinSpellGroupDetailsActivity.class, bundle);
    }

    public static void openCancelOrder(Activity activity, MyOrderResponse myOrderResponse) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_response", myOrderResponse);
        startActivityWithBundle(activity, CancelOrderActivity.class, bundle);
    }

    /**
     * 格式化价格
     */
    public static String formatPriceWithUnit(double price, int priceType, double vipPrice) {
        StringBuilder sb = new StringBuilder();
        // When price is 0 only the VIP figure is formatted; otherwise price comes first.
        if (price == 0) {
            if (priceType == 0) {
                sb.append("");
                sb.append(formatPriceTrimmed(vipPrice));
            } else {
                // A price type other than 0 divides the VIP figure by 10 before formatting, so 85
                // becomes 8.5.
                sb.append("");
                sb.append(formatPriceTrimmed(MathUtils.divide2(vipPrice, 10)));
                sb.append("");
            }
        } else {
            if (priceType == 0) {
                sb.append("");
                sb.append(formatPriceTrimmed(price));
                sb.append("");
                sb.append(formatPriceTrimmed(vipPrice));
            } else {
                sb.append("");
                sb.append(formatPriceTrimmed(price));
                sb.append("");
                sb.append(formatPriceTrimmed(MathUtils.divide2(vipPrice, 10)));
                sb.append("");
            }
        }
        return sb.toString();
    }

    public static String[] splitCommaList(String ids) {
        // String.split drops trailing empty parts, so "1,2," gives two ids.
        return ids.split(",");
    }

    /**
     * 裁剪格式化的价格，无小数位数全部去掉
     */
    public static String formatPriceTrimmed(double price) {
        try {
            // Reads the digits after the decimal point of the double's text. A zero fraction drops
            // them: 12.0 gives "12", while 12.5 stays "12.5". Exponent text such as 1.0E7 fails to
            // parse, and the full string is returned.
            int tail = Integer.valueOf(String.valueOf(price).split("\\.")[1]);
            return tail == 0 ? "" + (int) price : "" + price;
        } catch (Exception e) {
            return "" + price;
        }
    }


    /**
     * 不是校验订单的特殊接口不处理
     */
    public static boolean isNotOrderApi(String api) {
        // Returns false only for the validateOrder and addOrder endpoints, compared as whole
        // strings.
        return (!StringUtils.equals(api, "https://api.shop.example/rest/v1/order/validateOrder")) &&
                (!StringUtils.equals(api, "https://api.shop.example/rest/v1/order/addOrder"));
    }


    public static float ratingToStars(String percent) {
        // Drops the last character, such as "%", and divides by 20. Whole stars round up: "87%"
        // gives 4.35 and then 5, while "40%" gives 2. Zero, negative values and anything over 100%
        // give 0.
        float stars = Float.parseFloat(percent.substring(0, percent.length() - 1)) / 20;
        if (stars <= 5 && stars > 4) {
            return 5;
        } else if (stars <= 4 && stars > 3) {
            return 4;
        } else if (stars <= 3 && stars > 2) {
            return 3;
        } else if (stars <= 2 && stars > 1) {
            return 2;
        } else if (stars <= 1 && stars > 0) {
            return 1;
        } else {
            return 0;
        }
    }


    public static String maskMiddle(String info) {
        StringBuilder builder = new StringBuilder();
        // One character becomes "*", and two keep the first character and mask the second.
        if (info.length() == 1) {
            return "*";
        } else if (info.length() == 2) {
            return builder.append(info.charAt(0)).append("*").toString();
        }
        // Longer input keeps the first and last characters and masks the rest, so "abcde" gives
        // "a***e".
        for (int i = 0; i < info.length(); i++) {
            if (i == 0) {
                builder.append(info.charAt(i));
            } else if (i <= 0 || i >= info.length() - 1) {
                builder.append(info.charAt(i));
            } else {
                builder.append("*");
            }
        }
        return builder.toString();
    }

    public static String formatPriceTwoDecimals(double price) {
        // Appends two zeros and cuts two places after the point, truncating rather than rounding:
        // 3.5 gives "3.50" and 2.999 gives "2.99".
        String priceString = String.valueOf(price) + "00";
        return priceString.substring(0, priceString.indexOf(".") + 3);
    }

    /**
     * Splits milliseconds into whole days, hours of the day and minutes of the hour, so 90061000
     * ms gives 1, 1 and 1, and the result is built from those three numbers.
     */
    public static String formatDurationHms(long duration) {
        //天数
        long d = duration / (24 * 60 * 60 * 1000);
        //小时
        long h = (duration - d * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        //分钟
        long m = (duration - d * 24 * 60 * 60 * 1000 - h * 60 * 60 * 1000) / (60 * 1000);
        //秒
        Long s = (duration - d * 24 * 60 * 60 * 1000 - h * 60 * 60 * 1000 - m * 60 * 1000) / 1000;
        return (d < 10 ? "" + d : "" + d) + "" + (h < 10 ? "" + h : "" + h) + "" + (m < 10 ? "" + m : "" + m) + "";
    }

    public static String getVipLevelName(int vipGrade) {
        // Grades 0 to 5 map to the vip0 to vip5 resources; other grades get no level resource.
        if (vipGrade == 0) {
            return CysaLorApplication.getContext().getString(R.string.vip0);
        } else if (vipGrade == 1) {
            return CysaLorApplication.getContext().getString(R.string.vip1);
        } else if (vipGrade == 2) {
            return CysaLorApplication.getContext().getString(R.string.vip2);
        } else if (vipGrade == 3) {
            return CysaLorApplication.getContext().getString(R.string.vip3);
        } else if (vipGrade == 4) {
            return CysaLorApplication.getContext().getString(R.string.vip4);
        } else if (vipGrade == 5) {
            return CysaLorApplication.getContext().getString(R.string.vip5);
        } else {
            return "";
        }
    }

    public static boolean isClickAllowed() {
        // Accepts a click only when more than 1000 ms have passed since the last accepted one. A
        // rejected click does not move the window, so clicks at 0, 600 and 1100 ms give true,
        // false, true.
        long current = Calendar.getInstance().getTimeInMillis();
        if (current - lastClickTimeMillis > 1000) {
            lastClickTimeMillis = current;
            return true;
        }
        return false;
    }

    /**
     * 添加下划线、颜色
     */
    public static void underlineText(TextView textView, String text, int color) {
        // Underline and color cover the whole text.
        SpannableString spannableString = new SpannableString(text);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {

            // Reads the framework's status bar dimension through reflection. Any failure is
            // printed and the height stays 0.
            Class<?> rClass = Class.forName("com.android.internal.R$dimen");
            Object obj = rClass.newInstance();
            Field field = rClass.getField("status_bar_height");
            int temp = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static String getDeviceUuid(Context context) {
        // getDeviceId and getSimSerialNumber need the phone-state permission; without it they
        // throw SecurityException out of this method.
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        // Concatenation turns null values into the text "null", so the id still forms.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The ANDROID_ID hash fills the high half. The low half combines the device id hash
        // shifted 32 bits with the SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString();
        LogUtils.i("DeviceId : " + tmDevice + " SimSerialNum  : " + tmSerial + "androidId : " + androidId + " deviceUuid : " + deviceId);
        return deviceId;
    }

    //真实高度与可用高度不同则说明存在底部导航栏
    public static boolean hasNavigationBar() {
        // getRealSize reports the whole display and getSize the area apps can use. Only heights
        // are compared, so a side bar in landscape does not count.
        WindowManager manager = (WindowManager) CysaLorApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        manager.getDefaultDisplay().getRealSize(point);
        int realHeight = point.y;
        manager.getDefaultDisplay().getSize(point);
        return realHeight != point.y;
    }


    /**
     * 根据传进来的链接地址打开网页
     */
    public static void openWebUrl(Activity activity, String webUrl) {
        Bundle bundle = new Bundle();
        // The target screen reads the address from web_url.
        bundle.putString("web_url", webUrl);
        startActivityWithBundle(activity, WebViewActivity.class, bundle);
    }

    public static void openWebViewActivity(String webUrl) {
        // Same extra as openWebUrl, but started through ActivityUtils for callers without an
        // Activity.
        Bundle bundle = new Bundle();
        bundle.putString("web_url", webUrl);
        ActivityUtils.startActivity(bundle, WebViewActivity.class);
    }

    /**
     * 打开自营活动详情Activity
     */
    public static void openSelfPurchaseDetails(Activity activity, long selfPurchaseId, int showPosition) {
        // Logged-in users open details directly. Otherwise the phone permission group is
        // requested: granting opens details without any login check, while either kind of denial
        // falls back to requiring login.
        if (isLoggedIn()) {
            startSelfPurchaseDetails(activity, selfPurchaseId, showPosition);
        } else {
            requestPermission(new PermissionCallback() {
                @Override
                public void onGranted2() {
                    startSelfPurchaseDetails(activity, selfPurchaseId, showPosition);
                }

                @Override
                public void onRejected() {
                    openSelfPurchaseWithLoginCheck(activity, selfPurchaseId, showPosition);
                }

                @Override
                public void onPermanentlyDenied() {
                    openSelfPurchaseWithLoginCheck(activity, selfPurchaseId, showPosition);
                }
            }, "android.permission-group.PHONE");
        }
    }

    private static void startSelfPurchaseDetails(Activity activity, long selfPurchaseId, int showPosition) {
        // self_purchase_type carries the position that selects the initial view.
        Bundle bundle = new Bundle();
        bundle.putLong("self_purchase_id", selfPurchaseId);
        bundle.putInt("self_purchase_type", showPosition);
        startActivityWithBundle(activity, SelfPickUpSiteDetailsActivity.class, bundle);
    }

    private static void openSelfPurchaseWithLoginCheck(Activity activity, long selfPurchaseId, int showPosition) {
        // After login the listener opens the details whatever code it receives.
        if (ensureLoggedInWithCode(LogicCodeBlock.LogicState.SelfSiteBuy.value)) {
            startSelfPurchaseDetails(activity, selfPurchaseId, showPosition);
        } else {
            LogicCodeBlock.getInstance()
                    .setListener(code -> startSelfPurchaseDetails(activity, selfPurchaseId, showPosition));
        }
    }

    /**
     * 打开广告专场
     */
    public static void openAdSpecial(Activity activity, long id, String title) {
        Bundle bundle = new Bundle();
        bundle.putLong("ad_id", id);
        bundle.putString("ad_name", title);
        startActivityWithBundle(activity, AdSpecialActivity.class, bundle);
    }

    public static void startActivityWithBundle(Activity activity, Class<?> clz, Bundle bundle) {
        // A null bundle falls back to a plain intent.
        if (bundle == null) {
            startActivity2(activity, clz);
        } else {
            Intent intent = new Intent(activity, clz);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    public static void startActivity2(Activity activity, Class<?> clz) {
        activity.startActivity(new Intent(activity, clz));
    }

    /**
     * 打开支付成功页面
     */
    public static void openPaySuccess(Activity activity, long orderId) {
        Bundle bundle = new Bundle();
        bundle.putLong("order_id", orderId);
        startActivityWithBundle(activity, PaySuccessActivity.class, bundle);
    }

    /**
     * 显示自提点照片
     */
    public static void showSelfSitePhoto(FragmentManager fragmentManager, String photoUrl) {
        // The photo URL goes in as a fragment argument, so it survives the dialog being recreated.
        SelfSitePhotoDialog dialog = new SelfSitePhotoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("self_site_photo_url", photoUrl);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "self_site_photo");
    }

    /**
     * 按商品id、skuId、数量分别拼接成逗号分隔的参数
     */
    public static List<String> buildGoodsSkuParamLists(List<ShoppingCartGood> goods) {
        // Unlike buildGoodsParamLists, every good is included whatever its source type, and the
        // sku id is read from the good rather than its first SKU.
        List<String> goodsParamLists = new ArrayList<>(3);
        StringBuilder goodsIdBuilder = new StringBuilder();
        StringBuilder goodsSkuIdBuilder = new StringBuilder();
        StringBuilder goodsNumberBuilder = new StringBuilder();
        for (int i = 0; i < goods.size(); i++) {
            ShoppingCartGood good = goods.get(i);
            // A comma follows every item except the last, so ids 7 and 9 give "7,9". An empty list
            // yields three empty strings.
            if (i != goods.size() - 1) {
                goodsIdBuilder.append(good.getGoodsId());
                goodsIdBuilder.append(",");
                goodsSkuIdBuilder.append(good.getGoodsSkuId());
                goodsSkuIdBuilder.append(",");
                goodsNumberBuilder.append(good.getNumber());
                goodsNumberBuilder.append(",");
            } else {
                goodsIdBuilder.append(good.getGoodsId());
                goodsSkuIdBuilder.append(good.getGoodsSkuId());
                goodsNumberBuilder.append(good.getNumber());
            }
        }
        goodsParamLists.add(goodsIdBuilder.toString());
        goodsParamLists.add(goodsSkuIdBuilder.toString());
        goodsParamLists.add(goodsNumberBuilder.toString());
        return goodsParamLists;
    }

    public static String getGoodsShareUrl(long goodsId, int just) {
        // Fills the resource pattern, placed after the site base, with user id, invitation code,
        // goods id and just, in that order. The pattern's specifiers must match this count and
        // these types, or String.format throws.
        return String.format("https://m.shop.example/" + CysaLorApplication.getContext().getString(R.string.goods_share_url),
                getCurrentUserId(), getInvitationCodeIfMember(), goodsId, just);
    }

    public static String getReserveGoodsShareUrl(long reserveGoodsId) {
        // Same scheme as getGoodsShareUrl, with the reserve goods id third.
        return String.format("https://m.shop.example/" + CysaLorApplication.getContext().getString(R.string.reserve_goods_share_url),
                getCurrentUserId(), getInvitationCodeIfMember(), reserveGoodsId);
    }

    public static String getGrouponGoodsShareUrl(long goodsId, long activityId) {
        // Same scheme, with goods id then activity id.
        return String.format("https://m.shop.example/" + CysaLorApplication.getContext().getString(R.string.groupon_goods_share_url),
                getCurrentUserId(), getInvitationCodeIfMember(), goodsId, activityId);
    }

    public static String getDiscoverShareUrl(long discover) {
        // Same scheme, with the discover id third.
        return String.format("https://m.shop.example/" + CysaLorApplication.getContext().getString(R.string.discover_share_url),
                getCurrentUserId(), getInvitationCodeIfMember(), discover);
    }

    /**
     * 我要推荐
     */
    public static String getRecommendShareUrl(long goodsId, int dismarketType, int kind) {
        // Passes eight values in this order: user id, invitation code, supplier id, goods id,
        // dismarketType, kind, display name and avatar URL.
        return String.format("https://m.shop.example/" + CysaLorApplication.getContext().getString(R.string.my_recommend_share_url),
                getCurrentUserId(), getInvitationCodeIfMember(), getSupplierId(), goodsId, dismarketType,
                kind, getDisplayName(), getUserPic());
    }

    public static String getGrouponOpenShareUrl(long grouponId, String orderNo) {
        // Same scheme, with the groupon id and order number.
        return String.format("https://m.shop.example/" + CysaLorApplication.getContext().getString(R.string.groupon_open_share_url),
                getCurrentUserId(), getInvitationCodeIfMember(), grouponId, orderNo);
    }

    /**
     * 邀请朋友
     */
    public static String getInviteFriendsShareUrl() {
        // Adds display name, avatar and QR code after the usual user id and invitation code.
        return String.format("https://m.shop.example/" + CysaLorApplication.getContext().getString(R.string.invite_friends_share_url),
                getCurrentUserId(), getInvitationCodeIfMember(), getDisplayName(), getUserPic(), getUserQrCode());
    }

    public static String getDownloadUrl() {
        // Only the invitation code goes into the pattern, and it is empty for non-members.
        return String.format("https://m.shop.example/" + CysaLorApplication.getContext().getString(R.string.download_url), getInvitationCodeIfMember());
    }

    public static String formatSelfSiteAddress(SelfPickUpSiteBean info) {
        // A null site gives an empty result. The parts are joined with no separator.
        if (info == null) {
            return "";
        }
        return info.getStrProvince() + info.getStrCity() + info.getStrArea() + info.getSelfAddress();
    }

    /**
     * 本地存储图片到相册
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        // The folder under external storage is named after the app package and is created when
        // missing; writing there needs storage permission.
        File qrFileRoot = new File(Environment.getExternalStorageDirectory(), AppUtils.getAppPackageName() + "/cache/image");
        if (!qrFileRoot.exists()) {
            qrFileRoot.mkdirs();
        }
        // Named by the current millis, so saves in different milliseconds do not overwrite each
        // other.
        String fileName = System.currentTimeMillis() + ".jpg";
        File qrFile = new File(qrFileRoot, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(qrFile);
            // Full-quality JPEG. A failed write returns false before any gallery insert.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        try {
            // Copies the file into the media store under the same name; a failure returns false.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    qrFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        //通知系统扫描该文件，使其在系统相册里显示
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + qrFile.getAbsolutePath())));
        return true;
    }

    /**
     * 显示自提订单页面商品详情Dialog
     */
    public static void showSelfPurGoodsDetail(FragmentManager fragmentManager, long activity_id, long goods_id, long sku_id, int type) {
        Bundle bd = new Bundle();
        // The activity id is passed under self_purchase_id, as in startSelfPurchaseDetails.
        bd.putLong("self_purchase_id", activity_id);
        bd.putLong("goodsId", goods_id);
        bd.putLong("goodsSkuId", sku_id);
        bd.putInt("position", type);
        SelfPurGoodsDetailFragment detailFragment = SelfPurGoodsDetailFragment.newInstance(bd);
        detailFragment.showDialog(fragmentManager);
    }

    /**
     * Maps the permission library's result to three cases.
     */
    public interface PermissionCallback {
        void onGranted2();

        void onRejected();

        void onPermanentlyDenied();
    }

    public static void requestPermission(PermissionCallback permissionCallback, String... permissions) {
        // utilcode 1.30 names the permission groups without the "android.permission-group." prefix
        String[] groups = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // Strips the group prefix from each name, so "android.permission-group.LOCATION"
            // becomes "LOCATION".
            groups[i] = permissions[i].replace("android.permission-group.", "");
        }
        // The rationale handler always asks again without showing an explanation.
        PermissionUtils.permission(groups)
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (permissionCallback != null) {
                            permissionCallback.onGranted2();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // If any permission is denied forever, onPermanentlyDenied is called
                        // instead of onRejected. A null callback is allowed and only fires the
                        // request.
                        if (!permissionsDeniedForever.isEmpty()) {
                            if (permissionCallback != null) {
                                permissionCallback.onPermanentlyDenied();
                            }
                        } else {
                            if (permissionCallback != null) {
                                permissionCallback.onRejected();
                            }
                        }
                    }
                })
                .request();
    }

    public static String getWeekStartDate() {
        DateTime dateTime = DateTime.now();
        // Joda days run from 1 (Monday) to 7 (Sunday), so going back n - 1 days reaches this
        // week's Monday. On a Thursday (4) it goes back three days.
        int n = dateTime.getDayOfWeek();
        dateTime = dateTime.minusDays(n - 1);
        return DateUtils.format(dateTime.getMillis(), "yyyy-MM-dd");
    }

    public static String getWeekRange(String weekStartDate) {
        // Expects an ISO date such as one from getWeekStartDate. The end is six days later, so the
        // range covers Monday to Sunday.
        DateTime dateTime = DateTime.parse(weekStartDate);
        DateTime endDate = dateTime.plusDays(6);
        String start = DateUtils.format(dateTime.getMillis(), "");
        String end = DateUtils.format(endDate.getMillis(), "");
        return start + "-" + end;
    }

    /**
     * 该周是否已结束
     */
    public static boolean isWeekExpired(String weekStartDate) {
        DateTime dateTime = DateTime.parse(weekStartDate);
        // Subtracts now's epoch millis from start plus seven days. The result is negative once now
        // is past the start of the following week.
        DateTime durationEnd = dateTime.plusDays(7).minus(DateTime.now().getMillis());
        return durationEnd.getMillis() < 0;
    }

    public static String getPreviousWeekStart(String weekStartDate) {
        DateTime dateTime = DateTime.parse(weekStartDate);
        // Steps back seven days in the same date format.
        return DateUtils.format(dateTime.minusDays(7).getMillis(), "yyyy-MM-dd");
    }

    public static String getNextWeekStart(String weekStartDate) {
        DateTime dateTime = DateTime.parse(weekStartDate);
        // Steps forward seven days in the same date format.
        return DateUtils.format(dateTime.plusDays(7).getMillis(), "yyyy-MM-dd");
    }

    public static String formatPriceNoTrailingZero(double value) {
        // Negative values give "0".
        if (value < 0) {
            return "0";
        }
        String formatedNum = "" + value;
        try {
            String[] splittedNum = formatedNum.split("\\.");
            // 存在小数部分
            if (splittedNum.length > 1) {
                // 取小数部分
                String fractionPart = splittedNum[1];
                // 只有一位且为0,只保留整数部分
                if (fractionPart.length() == 1 && fractionPart.equals("0")) {
                    // A single zero fraction digit is dropped, so 12.0 gives "12" while 12.5 stays
                    // "12.5".
                    return splittedNum[0];
                }
                if (fractionPart.length() == 2 && fractionPart.endsWith("0")) {
                    return formatedNum.substring(0, formatedNum.length() - 1);
                }
            }
        } catch (Exception e) {
            return formatedNum;
        }
        return formatedNum;
    }

    /**
     * 客户服务地址
     */
    public static String buildCustomerServiceUrl(String cinfo, String key) {
        // Returns the chat page address with cinfo and key appended only when both are non-empty.
        if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(cinfo)) {
            return "https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TNT_INST_ID&scene=YOUR_SCENE_ID&cinfo=" + cinfo + "&key=" + key;
        }
        return "";
    }

    /**
     * Normalize images in html, Add height and width properties
     */
    public static String normalizeHtmlImages(String inHtml) {
        try {
            // Jsoup wraps a fragment in html, head and body, so the result is a whole document
            // rather than the original fragment.
            Document document = Jsoup.parse(inHtml);
            for (Element element : document.getElementsByTag("img")) {
                // Every img gets width 100% and auto height so images scale to the container.
                element.attr("width", "100%").attr("height", "auto");
            }
            return document.toString();
        } catch (Exception e) {
            // Any parse failure returns the input unchanged.
            return inHtml;
        }
    }

    public static boolean hasAvailableStock(GoodsDetails goodsDetails) {
        // Type 0 has stock unless its stock status is 1. Other goods types return false.
        switch (goodsDetails.getGoodsType()) {
            case 0: {
                return goodsDetails.getStockStatus() != 1;
            }
            case 1:
                // Type 1 without SKUs uses its own status; with SKUs, one SKU whose status is not
                // 1 is enough.
                if (StringUtils.isListEmpty(goodsDetails.getSku())) {
                    return goodsDetails.getStockStatus() != 1;
                } else {
                    boolean hasStock = false;
                    for (SkuEntity sku : goodsDetails.getSku()) {
                        if (sku.getStockStatus() != 1) {
                            hasStock = true;
                            break;
                        }
                    }
                    return hasStock;
                }
            default:
                return false;
        }
    }

    /**
     * 处理push消息，App已启动时直接跳转对应页面，否则从启动页启动App
     */
    public static void handlePushMessage(Context context, String pushMessage) {
        // The parsed message drives the routing. PushMessage must be Serializable or Parcelable
        // for the putExtra on the splash path.
        final PushMessage pushMessageData = JsonUtil.GsonUtils.fromJson(pushMessage, PushMessage.class);
        // With MainActivity in the stack, push type 5 opens the order detail, type 0 routes by
        // view type, and other types open the message list.
        if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            if (pushMessageData.getPushType() == 5) {
                openOrderDetailNoActivity(pushMessageData.getOrderId(), false);
            } else if (pushMessageData.getPushType() == 0) {
                handlePushAction(pushMessageData.getViewType(), pushMessageData.getForwardUrl(), true);
            } else {
                context.startActivity(new Intent(context, MessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else {
            // Otherwise the app starts from the splash screen, with the parsed message and a flag
            // marking its push origin.
            Intent intent = new Intent(context, SplashNewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from_ali_cloud_push", true);
            intent.putExtra("from_ali_cloud_push_extra", pushMessageData);
            context.startActivity(intent);
        }
    }

    public static void handlePushAction(int viewType, String forwardUrl, boolean isPushBusiness) {
        // forwardUrl is parsed as an id for view types 0 to 4, with 0 on failure. Groupon uses
        // that id as the activity id with goods id 0. Type 5 treats forwardUrl as a web address.
        switch (viewType) {
            case 0:
                openGoodsDetailsNoActivity(MathUtils.parseLongOrDefault(forwardUrl, 0L), 0);
                break;
            case 1:
                openMemberGoodsDetailsNoActivity(MathUtils.parseLongOrDefault(forwardUrl, 0L), 0);
                break;
            case 2:
                openGrouponActivityNoActivity(MathUtils.parseLongOrDefault(forwardUrl, 0L), 0);
                break;
            case 3:
                openReserveGoodsDetailsNoActivity(MathUtils.parseLongOrDefault(forwardUrl, 0L));
                break;
            case 4:
                openDiscoverDetailsNoActivity(MathUtils.parseLongOrDefault(forwardUrl, 0L));
                break;
            case 5:
                openWebViewActivity(forwardUrl);
                break;
            default:
                // Unknown view types open the message list only when isPushBusiness is true.
                if (isPushBusiness) {
                    ActivityUtils.startActivity(MessageActivity.class);
                }
                break;
        }
    }

    public static boolean isSpecialTrigger(int supplierId, long categoryId) {
        // True only for supplier 1 together with category 0.
        return supplierId == 1 && categoryId == 0;
    }

    public static String getOrderStatusLabel(int type) {
        String status = "";
        switch (type) {
            case 1:
                status = "";
                break;
            case 2:
                status = "";
                break;
            case 3:
                status = "";
                break;
            case 4:
                status = "";
                break;
            case 5:
                status = "";
                break;
            case 6:
                status = "";
                break;
            case 7:
                status = "";
                break;
            default:
                status = "";
                break;
        }
        return status;
    }

    /**
     * 根据支付方式返回支付方式名称
     */
    public static String getPayTypeLabel(int payType) {
        if (payType == 0) {
            return "";
        } else if (payType == 1) {
            return "";
        } else if (payType == 2) {
            return "";
        }
        return "";
    }
}
