/*
 * Shows a splash screen that loads city data, waits one second, asks for storage and phone
 * permissions and then moves on to the next screen. Every permission outcome leads to the same
 * step: navigateToNext is posted to the UI thread 100 ms later. navigateToNext picks the user
 * guide on first launch, a push target when the launch intent carries a push flag, or MainActivity
 * otherwise, and then finishes the splash. Each push target opens as a two-activity stack with
 * MainActivity underneath, so backing out of the target lands on the main screen.
 */
package com.cysalor.app

import android.content.Intent
import android.os.Bundle
import com.taldavio.utils.MathUtils
import com.taldavio.utils.ThreadUtils
import com.cysalor.app.data.entity.entity.PushMessage
import com.cysalor.app.feature.discovery.DiscoverDetailsActivity
import com.cysalor.app.feature.ui.activity.MainActivity
import com.cysalor.app.feature.ui.activity.UserGuideActivity
import com.cysalor.app.feature.ui.activity.WebViewActivity
import com.cysalor.app.feature.ui.activity.goodscategory.GoodsDetailsActivity
import com.cysalor.app.feature.ui.activity.goodscategory.GrouponActivity
import com.cysalor.app.feature.ui.activity.home.MemberGoodsDetailsActivity
import com.cysalor.app.feature.ui.activity.home.ReserveGoodsDetailsActivity
import com.cysalor.app.feature.ui.activity.me.mes.MessageActivity
import com.cysalor.app.feature.ui.activity.me.myorder.OrderDetailActivity
import com.cysalor.app.util.CityAddressLoader
import com.cysalor.app.util.FirstLaunchPrefs
import com.cysalor.app.util.CysaLorHelper
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import me.yokeyword.fragmentation.SupportActivity

class SplashNewActivity : SupportActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CityAddressLoader.loadCityData()

        Observable.just(Unit).subscribe()

        // The timer emits once after one second, and by default it runs on RxJava's computation
        // scheduler. For that reason, each callback below posts navigation back to the UI thread
        // instead of starting activities directly.
        Observable.timer(1, TimeUnit.SECONDS).subscribe {
            CysaLorHelper.requestPermission(object : CysaLorHelper.PermissionCallback {
                // Granting, rejecting and permanently denying all continue to navigateToNext, so
                // startup never stops on a permission result.
                override fun onGranted2() {
                    ThreadUtils.postToUiDelayed({ navigateToNext() }, 100)
                }

                override fun onRejected() {
                    ThreadUtils.postToUiDelayed({ navigateToNext() }, 100)
                }

                override fun onPermanentlyDenied() {
                    ThreadUtils.postToUiDelayed({ navigateToNext() }, 100)
                }
            }, "android.permission-group.STORAGE", "android.permission-group.PHONE")
        }
    }

    /**
     * Left empty so that the back key does nothing while the splash waits; the user cannot leave
     * before navigation runs.
     */
    override fun onBackPressedSupport() {
    }

    private fun navigateToNext() {
        // On first launch the guide wins, and any push extras in the intent are ignored.
        if (FirstLaunchPrefs.isFirstLaunch()) {
            CysaLorHelper.startActivity2(this, UserGuideActivity::class.java)
        } else {
            // 阿里推送
            val intent = intent
            // The push path runs only when the extras hold from_ali_cloud_push set to true. If the
            // extras are missing or the flag is false, the app opens MainActivity.
            if (intent != null
                    && intent.extras != null
                    && intent.extras!!.getBoolean("from_ali_cloud_push", false)) {
                // The as? cast yields null when the extra is absent or is not a PushMessage, and
                // openPushTarget sends null to the message list.
                val pushMessage = intent.extras?.getSerializable("from_ali_cloud_push_extra") as? PushMessage
                openPushTarget(pushMessage)
            } else {
                CysaLorHelper.startActivity2(this, MainActivity::class.java)
            } // 主页
        }
        // Reached on every branch, so the splash is removed after the next screens are started and
        // is not on the back stack.
        finish()
    }

    /**
     * Routes by pushType. Type 5 opens the order detail with orderId, type 0 hands viewType and
     * forwardUrl to openTargetPage, and any other type or a null message opens MessageActivity.
     * MainActivity is always placed first in the array so that it sits below the target.
     */
    private fun openPushTarget(pushMessage: PushMessage?) {
        if (pushMessage != null) {
            if (pushMessage.pushType == 5) {
                // 订单动态
                startActivities(arrayOf(
                        Intent(this, MainActivity::class.java),
                        Intent(this, OrderDetailActivity::class.java)
                                .putExtra("order_id", pushMessage.orderId)))
            } else if (pushMessage.pushType == 0) {
                // 去往指定页面
                openTargetPage(pushMessage.viewType, pushMessage.forwardUrl)
            } // 其他往消息
            else {
                startActivities(arrayOf(
                        Intent(this, MainActivity::class.java),
                        Intent(this, MessageActivity::class.java)))
            }
        } else {
            startActivities(arrayOf(
                    Intent(this, MainActivity::class.java),
                    Intent(this, MessageActivity::class.java)))
        }
    }

    /**
     * Types 0 to 4 convert typeId with MathUtils.parseLongOrDefault, using a fallback of 0L. Type
     * 5 passes typeId unchanged as a URL, and unknown types fall back to the message list. For
     * example, viewType 2 with typeId "17" opens GrouponActivity with activity_id parsed from "17"
     * and goodsId 0L.
     */
    private fun openTargetPage(viewType: Int, typeId: String?) {
        when (viewType) {
            0// 0：跳商品详情，参数是类型id
            -> startActivities(arrayOf(
                    Intent(this, MainActivity::class.java),
                    Intent(this, GoodsDetailsActivity::class.java)
                            .putExtra("goodsId", MathUtils.parseLongOrDefault(typeId, 0L))
                            .putExtra("goodsSkuId", 0L)))
            1// 1：跳详情（会员相关） ,参数是类型id
            -> startActivities(arrayOf(
                    Intent(this, MainActivity::class.java),
                    Intent(this, MemberGoodsDetailsActivity::class.java)
                            .putExtra("goodsId", MathUtils.parseLongOrDefault(typeId, 0L))
                            .putExtra("goodsSkuId", 0L)))
            2// 2：跳活动
            -> startActivities(arrayOf(
                    Intent(this, MainActivity::class.java),
                    Intent(this, GrouponActivity::class.java)
                            .putExtra("activity_id", MathUtils.parseLongOrDefault(typeId, 0L))
                            .putExtra("goodsId", 0L)))
            3// 3：跳预约商品详情 ,参数是类型id
            -> startActivities(arrayOf(
                    Intent(this, MainActivity::class.java),
                    Intent(this, ReserveGoodsDetailsActivity::class.java)
                            .putExtra("reserve_goodsId", MathUtils.parseLongOrDefault(typeId, 0L))))
            4// 4：跳转发现（发现详情） ,参数是发现id
            -> startActivities(arrayOf(
                    Intent(this, MainActivity::class.java),
                    Intent(this, DiscoverDetailsActivity::class.java)
                            .putExtra("discover_id", MathUtils.parseLongOrDefault(typeId, 0L))))
            // The string is not parsed here, so a null forwardUrl reaches WebViewActivity as a
            // null web_url.
            5// 5：跳转H5（打开网页）,参数是网址
            -> startActivities(arrayOf(
                    Intent(this, MainActivity::class.java),
                    Intent(this, WebViewActivity::class.java)
                            .putExtra("web_url", typeId)))
            else// 其他变成消息列表
            -> startActivities(arrayOf(
                    Intent(this, MainActivity::class.java),
                    Intent(this, MessageActivity::class.java)))
        }
    }
}
