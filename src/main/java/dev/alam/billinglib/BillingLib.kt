/*
 * Wraps the Play Billing client in one shared instance that connects, loads in-app product
 * details, launches purchases and acknowledges completed ones. Callers must call getInstance, then
 * setBillingListener, fill inAppProductIds, then call initilize. A successful connection triggers
 * queryOffers, which caches details in inappoffersProductDetails and passes them to the callback.
 * launchBillingFlow picks a cached product and opens the purchase screen. Purchase results then
 * arrive in listener, go into itemPurchasesList and pass to handlePurchase, whose acknowledgement
 * outcome reaches onPurchaseSuccess or onPurchaseError.
 */
package dev.alam.billinglib

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
import com.android.billingclient.api.BillingClient.BillingResponseCode.DEVELOPER_ERROR
import com.android.billingclient.api.BillingClient.BillingResponseCode.ERROR
import com.android.billingclient.api.BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED
import com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
import com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_NOT_OWNED
import com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
import com.android.billingclient.api.BillingClient.BillingResponseCode.SERVICE_TIMEOUT
import com.android.billingclient.api.BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
import com.android.billingclient.api.BillingClient.BillingResponseCode.USER_CANCELED
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.common.collect.ImmutableList

class BillingLib {

    /**
     * Set by initilize and passed to every toast; it stays null until then.
     */
    var context: Context? = null

    /**
     * Null until initilize runs, so every method that dereferences it with !! throws if called
     * earlier.
     */
    var client: BillingClient? = null

    var TAG: String = "BILLINGUTILS"


    /**
     * Must be set before a non-empty product-details response or a successful acknowledgement
     * arrives, because those paths dereference it with !!.
     */
    var onBillingLibResponceListener: OnBillingLibResponseListener? = null

    companion object {

        @Volatile
        private var billingLib: BillingLib? = null

        /**
         * Creates the instance on first call while holding the companion's lock. Every later call
         * returns that same object.
         */
        fun getInstance(): BillingLib {
            synchronized(this) {
                if (null == billingLib) {
                    synchronized(this) {
                        billingLib = BillingLib()
                    }
                }
                return billingLib!!
            }
        }

    }


    fun setBillingListener(listener: OnBillingLibResponseListener) {
        this.onBillingLibResponceListener = listener
    }

    /**
     * Calling this again builds and connects a new client, replacing the reference to the previous
     * one.
     */
    fun initilize(context: Context) {
        this.context = context
        init(context)
    }

    /**
     * Throws NullPointerException if initilize has not run yet.
     */
    fun isBillingReady(): Boolean {
        return client!!.isReady
    }

    private fun init(context: Context) {
        // The listener property is read here only after construction has finished, so it is
        // already set even though it is declared further down.
        client =
            BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build()
        client!!.startConnection(object : BillingClientStateListener {
            // Only an OK setup loads products. Any other code is just logged, and nothing is
            // queried.
            override fun onBillingSetupFinished(p0: BillingResult) {
                if (p0.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryOffers()
                    Log.d(TAG, "onBillingSetupFinished: ")

                } else {
                    Log.d(TAG, "onBillingSetupFinished: Not init")
                }
            }

            // Only shows a toast; this block starts no reconnection.
            override fun onBillingServiceDisconnected() {
                Toast.makeText(context, "Unable to start billing! try again", Toast.LENGTH_SHORT)
                    .show()
            }

        })


    }

    var subscriptionProductIds = ArrayList<String>()
    /**
     * Must contain at least one id before setup finishes, because queryOffers reads index 0 and
     * throws on an empty list.
     */
    var inAppProductIds: List<String> = ArrayList()

    fun queryOffers() {
        // Only the first in-app product id is queried
        val inappProductList = ImmutableList.of<QueryProductDetailsParams.Product>(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(inAppProductIds[0])
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )


        val inappRequestParams = QueryProductDetailsParams.newBuilder()
            .setProductList(inappProductList)
            .build()
        // The callback runs asynchronously. Results are appended to the cache rather than
        // replacing it, so each call to queryOffers adds the same details again.
        client!!.queryProductDetailsAsync(inappRequestParams) { billingResult, productDetailsList ->
            Log.d(TAG, "onProductDetailsResponse: " + billingResult.responseCode)
            val responseCode = billingResult.responseCode
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG, "onProductDetailsResponse:inapp " + productDetailsList.size)
                if (productDetailsList.isNotEmpty()) {
                    inappoffersProductDetails.addAll(productDetailsList)
                    // Passes the whole accumulated list, not just this response.
                    onBillingLibResponceListener!!.onInAppOfferDetails(inappoffersProductDetails)
                }
            }
        }
    }

    /**
     * Read by launchBillingFlow for indices 0 and 1 only.
     */
    var offersProductDetails = ArrayList<ProductDetails>()
    var inappoffersProductDetails = ArrayList<ProductDetails>()


    /**
     * Picks the product by index and does nothing if the chosen cache is empty. For example, 1
     * gives offersProductDetails[1], while -1 or 5 gives inappoffersProductDetails[0].
     */
    fun launchBillingFlow(getProductIndex: Int, activity: Activity) {

        if (getProductIndex >= 0 && getProductIndex < 2) {
            if (offersProductDetails.isNotEmpty()) {
                val offerDetails = offersProductDetails[getProductIndex]
                billingParams(offerDetails, activity)
            }
        } else {
            if (inappoffersProductDetails.isNotEmpty()) {
                val offerDetails = inappoffersProductDetails[0]
                billingParams(offerDetails, activity)
            }
        }
    }


    private fun billingParams(
        productDetails: ProductDetails,
        activity: Activity
    ) {
        try {
            var productDetailsParamsList: MutableList<BillingFlowParams.ProductDetailsParams>

            // In-app products need no offer token. Other types use the first offer's token, and a
            // null offer list throws, which is caught below and shown as a toast.
            if (productDetails.productType == BillingClient.ProductType.INAPP) {
                productDetailsParamsList =
                    ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build()
                    )
            } else {
                productDetailsParamsList = ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(
                            productDetails.subscriptionOfferDetails!![0].offerToken
                        )
                        .build()
                )

            }

            val billingFlowParams =
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()

            // Launch the billing flow
            val billingResult = client!!.launchBillingFlow(activity, billingFlowParams)


            // This code only reports whether the purchase screen could be launched, so OK shows
            // nothing. The purchase outcome itself arrives later in listener.
            when (billingResult.responseCode) {
                SERVICE_TIMEOUT -> Toast.makeText(context, "SERVICE TIMEOUT", Toast.LENGTH_SHORT)
                    .show()
                FEATURE_NOT_SUPPORTED -> Toast.makeText(
                    context,
                    "FEATURE NOT SUPPORTED",
                    Toast.LENGTH_SHORT
                ).show()
                SERVICE_DISCONNECTED -> Toast.makeText(
                    context,
                    "SERVICE DISCONNECTED",
                    Toast.LENGTH_SHORT
                ).show()
                OK -> {}
                USER_CANCELED -> Toast.makeText(context, "USER CANCELED", Toast.LENGTH_SHORT).show()
                SERVICE_UNAVAILABLE -> Toast.makeText(
                    context,
                    "SERVICE UNAVAILABLE",
                    Toast.LENGTH_SHORT
                ).show()
                BILLING_UNAVAILABLE -> Toast.makeText(
                    context,
                    "BILLING_UNAVAILABLE",
                    Toast.LENGTH_SHORT
                ).show()
                ITEM_UNAVAILABLE -> Toast.makeText(context, "ITEM UNAVAILABLE", Toast.LENGTH_SHORT)
                    .show()
                DEVELOPER_ERROR -> Toast.makeText(
                    context,
                    "Something went wrong Dev Error",
                    Toast.LENGTH_SHORT
                ).show()
                ERROR -> Toast.makeText(context, "Something went wrong Error", Toast.LENGTH_SHORT)
                    .show()
                ITEM_ALREADY_OWNED -> Toast.makeText(
                    context,
                    "You have already owned this item",
                    Toast.LENGTH_SHORT
                ).show()
                ITEM_NOT_OWNED -> Toast.makeText(context, "ITEM NOT OWNED", Toast.LENGTH_SHORT)
                    .show()
            }


        } catch (e: Exception) {
            // Any exception thrown while building or launching the flow ends up here as a toast of
            // its message.
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Gets every purchase delivered with an OK result, including pending ones and repeats from
     * later updates. Nothing here removes entries.
     */
    var itemPurchasesList: MutableList<Purchase> = ArrayList()

    /**
     * Receives purchase updates for the client built in init. Only an OK result with a non-null
     * list reaches handlePurchase. A cancel or any other code shows a toast and stores nothing.
     */
    var listener: PurchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {
                    itemPurchasesList.add(purchase)
                    handlePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                Toast.makeText(context, "User has canceled!", Toast.LENGTH_SHORT).show()
            } else {
                // Handle any other error codes.
                Toast.makeText(context, "Something went wrong here!$billingResult", Toast.LENGTH_SHORT).show()
            }
        }


    private fun handlePurchase(purchase: Purchase) {
        // Reports the acknowledgement outcome: OK calls onPurchaseSuccess, and any other code
        // passes the debug message to onPurchaseError.
        val acknowledgePurchaseResponseListener = AcknowledgePurchaseResponseListener { billingResult ->
            if (billingResult!!.responseCode == BillingClient.BillingResponseCode.OK) {
                onBillingLibResponceListener!!.onPurchaseSuccess(purchase)
            } else {
                onBillingLibResponceListener?.onPurchaseError(billingResult.debugMessage)
            }
        }
        // Pending purchases fail this check, so they get no toast, no acknowledgement and no
        // callback.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            Toast.makeText(context, "Your Purchase is successfully", Toast.LENGTH_SHORT).show()
            // Already acknowledged purchases get the toast but no success callback, since
            // onPurchaseSuccess is only reached through an acknowledgement.
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams
                    .newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                client!!.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener)
            }


        }
    }
}
