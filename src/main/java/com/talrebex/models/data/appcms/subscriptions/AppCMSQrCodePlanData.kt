/*
 * Holds a QR-code payload for a subscription plan (code, order id, remaining seconds and optional
 * error), which Gson maps from JSON.
 */
package com.talrebex.models.data.appcms.subscriptions

import com.google.gson.annotations.SerializedName

data class AppCMSQrCodePlanData(
    @SerializedName("qrCode")
    val qrCode: String?,
    @SerializedName("orderId")
    val orderId: String?,
    @SerializedName("qrCodeRemainingTimeInSec")
    val qrCodeRemainingTimeInSec: Int,
    @SerializedName("qrCodeErroResponse")
    var qrCodeErrorResponse: QRCodeErrorResponse?
)
