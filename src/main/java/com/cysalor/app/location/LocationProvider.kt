/*
 * Turns AMapLocationHelper's callback into an Observable that yields one location and completes.
 * On failure it errors with the error code as the message. A new callback is registered on the
 * shared helper instance each time the Observable is subscribed.
 */
package com.cysalor.app.location

import com.amap.api.location.AMapLocation
import com.cysalor.app.util.AMapLocationHelper
import io.reactivex.Observable

object LocationProvider {

    fun observeLocation(): Observable<AMapLocation> {
        return Observable.create { emitter ->
            AMapLocationHelper.getInstance().setCallback(object : AMapLocationHelper.LocationCallback {
                override fun onLocationSuccess(aMapLocation: AMapLocation) {
                    emitter.onNext(aMapLocation)
                    // 位置订阅属于一次性请求，成功后主动完成。
                    emitter.onComplete()
                }

                override fun onLocationFailed(aMapLocation: AMapLocation?) {
                    // If the failed location is null, the message becomes the string "null".
                    emitter.onError(IllegalStateException(aMapLocation?.errorCode.toString()))
                }
            })
        }
    }
}
