/*
 * Runs a one-product in-app purchase through Google Play Billing using static state. InitSub must
 * run first: it creates the product list, a Handler on the calling thread and the BillingClient,
 * then connects. Once connected, showProducts queries the product and fills productDetailsList two
 * seconds after the reply, and LaunchSubs opens the purchase sheet from that list, retrying while
 * it is empty. Purchases from the update listener or from InResume go to verifyPurchase, which
 * acknowledges them, marks the user pro and restarts at SplashActivity. A dropped connection
 * triggers a reconnect.
 */
package com.jalnotor.vidmaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.jalnotor.vidmaker.activities.SplashActivity;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Subscribe {

    /**
     * Null until InitSub, so every other method here depends on InitSub having run.
     */
    public static BillingClient billingClient;
    /**
     * Holds the queried product, at most the single one requested; it stays empty until the
     * delayed fill in showProducts.
     */
    public static List<ProductDetails> productDetailsList;
    /**
     * Created in InitSub on the caller's thread, which needs a Looper; the delayed fill in
     * showProducts runs on that thread.
     */
    public static Handler handlerX;
    public static void InitSub(Context context, Activity activity)
    {
        productDetailsList = new ArrayList<>();

        handlerX = new Handler();

        // Purchase results arrive here after launchPurchaseFlow. Only an OK result with a non-null
        // list is processed, and each purchase goes to verifyPurchase with the activity captured
        // when InitSub ran.
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                for (Purchase purchase : list) {
                    verifyPurchase(purchase, activity);                }
            }
        };

        // enablePendingPurchases lets Play report pending purchases; verifyPurchase acts on one
        // only once it reaches PURCHASED.
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build();

        establishConnection(context);
    }

    /**
     * Launches the flow for the first product, or waits for it: it checks the list now, after 2.5
     * s and after 5 s in total, showing a toast at each miss and giving up after the third.
     */
    public static void LaunchSubs(Activity activity)
    {
        // Check if productDetailsList is not empty before accessing its elements
        if (!productDetailsList.isEmpty())
        {
            launchPurchaseFlow(productDetailsList.get(0), activity);
        }
        else
        {
            // Handle the case where productDetailsList is empty

            Toast.makeText(activity, "Please wait...", Toast.LENGTH_SHORT).show();

            // The no-argument Handler posts to the calling thread's Looper, so this has to be
            // called from a thread that has one, such as the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    if (!productDetailsList.isEmpty())
                    {

                        launchPurchaseFlow(productDetailsList.get(0), activity);
                    }
                    else
                    {
                        Toast.makeText(activity, "Working on it...", Toast.LENGTH_SHORT).show();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                if (!productDetailsList.isEmpty())
                                {

                                    launchPurchaseFlow(productDetailsList.get(0), activity);
                                }
                                else
                                {
                                    Toast.makeText(activity, "Try again later...", Toast.LENGTH_SHORT).show();
                                }
                            }
                        },2500);
                    }
                }
            },2500);
        }

    }

    /**
     * On an OK setup result it queries the product; any other result stops there. A disconnect
     * starts a new connection with the same context, so reconnection repeats for as long as
     * disconnects keep happening.
     */
    public static void establishConnection(Context context)
    {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    showProducts(context);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                establishConnection(context);
            }
        });
    }

    /**
     * Only a completed, not yet acknowledged purchase is acknowledged; pending or already
     * acknowledged ones pass through untouched. The pro flag is written only after Play reports
     * the acknowledgement as OK.
     */
    public static void verifyPurchase(Purchase purchase, Activity activity)
    {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged())
        {
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = billingResult -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    reloadScreen(activity);
                }
            };
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
        }
    }


    /**
     * Persists the pro flag, which MyApplication copies into Configurations.isProUser when the
     * process starts, then opens SplashActivity and finishes the current activity.
     */
    public static void reloadScreen(Activity activity)
    {
        SharedPrefPremiumUser prosub= new SharedPrefPremiumUser(activity);
        prosub.setProUser(true);

        Intent i = new Intent(activity, SplashActivity.class);
        activity.startActivity(i);
        activity.finish();
    }


    /**
     * Asks Play for the details of the single in-app product, the same ID that MyApplication
     * registers with BillingLib.
     */
    public static void showProducts(Context context)
    {

        ImmutableList immutableList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("2546product099access")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(immutableList)
                        .build();


        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, list) -> {

            // The list is emptied at once but refilled only two seconds later on handlerX, so
            // during that gap LaunchSubs finds it empty and falls into its retry path.
            productDetailsList.clear();

            handlerX.postDelayed(()->
            {
                productDetailsList.addAll(list);

                if (!productDetailsList.isEmpty())
                {

                    // requireNonNull throws a NullPointerException if the first product has no
                    // one-time offer details.
                    String price = Objects.requireNonNull(productDetailsList.get(0).getOneTimePurchaseOfferDetails()).getFormattedPrice();
                    String title = productDetailsList.get(0).getName();

                }
            }
            ,2000);
        });

    }
    /**
     * Builds billing flow params holding only this product and opens the Play purchase sheet. The
     * outcome comes back through the listener set in InitSub, not through this call.
     */
    public static void launchPurchaseFlow(ProductDetails productDetails, Activity activity)
    {


        // Retrieve a value for "productDetails" by calling queryProductDetailsAsync()
        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();



        // Launch the billing flow
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);

    }

    /**
     * Queries purchases the user already owns and sends each completed but unacknowledged one to
     * verifyPurchase, so it gets acknowledged and grants pro; purchases that are already
     * acknowledged are left as they are.
     */
    public static void InResume(Activity activity)
    {


        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                (billingResult, list) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    {
                        for (Purchase purchase : list)
                        {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                            {
                                if (!purchase.isAcknowledged()) {
                                    verifyPurchase(purchase, activity);
                                }
                            }
                        }
                    }
                }
        );


    }
}
