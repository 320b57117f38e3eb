/*
 * Looks up a scanned barcode on a background worker thread and reports the outcome through a local
 * broadcast. onHandleIntent copies the barcode and the caller's context (source, mode, position,
 * category id) from the intent extras into fields. It then queries the product API and converts
 * the JSON reply with Gson into a ProductSearchResult wrapped in a SearchForShoppingFeed.
 * sendBroadcastMessage sends a "BarcodeLookupCompletedNotification" whose action extra is newData,
 * noData or exception, and it echoes the caller fields so the receiver can match the reply to its
 * request. onCreate initializes the database once.
 */
package com.ixnonix.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.api.client.searchforshopping.v1.model.SearchForShoppingFeed;
import com.google.gson.Gson;
import com.semantics3.api.Products;
import com.semantics3.api.result.ProductSearchResult;

import unnamed.ApiKeys;
import unnamed.ConfigurableProducts;
import unnamed.DatabaseManager;
import org.json.JSONObject;

public class ProductLookupService extends IntentService {

    public static String DEVELOPER_KEY = "";

    public static String SNIPPETS_FEED = "https://www.googleapis.com/shopping/search/v1/public/products";
    public static String QUERY = "&alt=json&thumbnails=220:220&pp=1&key=" + ApiKeys.encodeKey(DEVELOPER_KEY);

    public static String title = "";
    public static String description = "";
    public static String imageUrl = "";
    public static float price = 0.0f;

    /**
     * Static and overwritten by each lookup; when an exception occurs before it is reassigned, the
     * failure broadcast carries the value left by an earlier lookup, or null.
     */
    public static SearchForShoppingFeed shoppingFeed = null;
    public static String resultItemName = null;

    private String scanLocale=null;
    private String barcodeValue = null;
    private String barcodeType = null;

    private long source;
    private String mode;
    private int position;
    private long sourceCategoryId;

    private Context context;

    /**
     * IntentService needs a worker thread name, and onHandleIntent runs on that thread for one
     * intent at a time.
     */
    public ProductLookupService() {
        super("");
    }

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;

        DatabaseManager.initialize(this.context);




    }




    @Override
    protected void onHandleIntent(Intent workIntent) {
        // Gets data from the incoming Intent


        try {
            Products products = new ConfigurableProducts("", "");


            // These instance fields are set only here, so an intent without extras keeps the
            // values from the previous intent.
            Bundle extras = workIntent.getExtras();
            if (extras != null) {
                barcodeValue = extras.getString("barcodeValue");
                barcodeType = extras.getString("barcodeType");
                source = extras.getLong("source");
                mode = extras.getString("mode");
                position = extras.getInt("position");
                sourceCategoryId = extras.getLong("sourceCategoryId");

            }

            products.productsField("", barcodeValue);


            JSONObject response = products.getProducts();


            Gson gson = new Gson();
            // The JSONObject goes through its string form so Gson can map it onto
            // ProductSearchResult.
            ProductSearchResult searchResponse = gson.fromJson(response.toString(), ProductSearchResult.class);
            shoppingFeed = new SearchForShoppingFeed();
            shoppingFeed.productSearchResult = searchResponse;


            // newData is sent only when results is non-null and non-empty, otherwise noData; for
            // example, zero results gives action noData with message success.
            if (searchResponse != null) {
                if (shoppingFeed.productSearchResult.getResults() != null &&
                        shoppingFeed.productSearchResult.getResults().size() > 0)
                    sendBroadcastMessage("BarcodeLookupCompletedNotification", "newData", "success", shoppingFeed);
                else
                    sendBroadcastMessage("BarcodeLookupCompletedNotification", "noData", "success", shoppingFeed);
            }
            else {
                sendBroadcastMessage("BarcodeLookupCompletedNotification", "noData", "success", shoppingFeed);
            }


        }
        catch (Exception e) {
            // Any failure in the lookup or parsing becomes an exception/failure broadcast instead
            // of propagating out of the worker.
            Log.d("ProductLookupService", "onHandleIntent : Exception caught ************** : " + e);
            sendBroadcastMessage("BarcodeLookupCompletedNotification", "exception", "failure", shoppingFeed);
        }
    }

    private void sendBroadcastMessage(String notificationType, String action, String message, SearchForShoppingFeed result) {
        Log.d("ProductLookupService", "Sending notification:" + notificationType + ", action :" + action + ", message:" + message + " to registered listeners");
        // The notification type is the intent action, so receivers must register a filter for
        // "BarcodeLookupCompletedNotification".
        Intent intent = new Intent(notificationType);
        intent.putExtra("action", action);
        intent.putExtra("message", message);
        intent.putExtra("source",source);
        intent.putExtra("sourceCategoryId",sourceCategoryId);
        intent.putExtra("mode",mode);
        intent.putExtra("position",position);
        intent.putExtra("result", result);
        // LocalBroadcastManager delivers the intent only to receivers registered with it inside
        // this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }




    @Override
    public void onDestroy() {

        super.onDestroy();

    }

}
