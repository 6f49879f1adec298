/*
 * An error code and message pair that AppCMSQrCodePlanData carries in its qrCodeErrorResponse
 * field.
 */
package com.talrebex.models.data.appcms.subscriptions

import com.google.gson.annotations.SerializedName

data class QRCodeErrorResponse(
    @SerializedName("errorCode")
    val errorCode: String ,
    @SerializedName("message")
    val message: String
)
