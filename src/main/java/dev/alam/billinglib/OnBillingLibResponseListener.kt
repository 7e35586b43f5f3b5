/*
 * Callback interface through which BillingLib delivers loaded product details, successful
 * acknowledged purchases, and acknowledgement error messages.
 */
package dev.alam.billinglib

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

public  interface OnBillingLibResponseListener {

    fun onSubsOfferDetails(subscriptionOfferDetails: List<ProductDetails>)
    fun onInAppOfferDetails(inAppOfferDetails: List<ProductDetails>)
    fun onPurchaseSuccess(purchase: Purchase)
    fun onPurchaseError(er: String)

}
