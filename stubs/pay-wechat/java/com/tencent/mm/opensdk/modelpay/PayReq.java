// Stand-in for the WeChat Pay SDK (com.tencent.mm.opensdk), a billing service that is not rebuilt: see IWXAPI.
package com.tencent.mm.opensdk.modelpay;

/** A payment request for the WeChat app, filled from the server's prepay order. */
public class PayReq {
    /**
     * Unlike the SDK's PayReq, this one has no request base class and no argument check.
     */
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
