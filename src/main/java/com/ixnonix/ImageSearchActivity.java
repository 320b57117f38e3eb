/*
 * Looks up images for an item and lets the user pick one to hand back to the caller. onCreate
 * reads the item id, name and search flags from the launching intent. When a name is present it
 * URL-encodes it into searchText and starts either the SearchTask path or the two-page Custom
 * Search request path; otherwise it opens the keyboard for a typed query. setGridView shows
 * whatever URLs sit in the public imageURLs list, and a grid tap returns the chosen URL with the
 * item id through setResult before finishing. The helper listeners, task and callbacks are all
 * given the activity itself and work through its public fields and methods.
 */
package com.ixnonix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.Gson;
import com.ixnonix.model.GoogleImageSearchResult;
import com.ixnonix.model.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ApiKeys;
import unnamed.SearchButtonListener;
import unnamed.ClearSearchListener;
import unnamed.SearchResultCallback;
import unnamed.SearchKeyboardRunnable;
import unnamed.SearchTask;
import unnamed.Utility;
import unnamed.ImageDownloader;
import com.androidquery.callback.AjaxCallback;
import unnamed.DatabaseManager2;
import com.androidquery.util.AQUtility;

public class ImageSearchActivity extends SherlockFragmentActivity implements
		AdapterView.OnItemClickListener {

	public Context context;
	private long itemId;
	/**
	 * Built anew on each setGridView call that has URLs; onItemClick reads the picked URL from it,
	 * so a tap can only arrive after that build.
	 */
	private URLImageAdapter adapter;
	public EditText imageSearchTextView;
	private GridView grid;
	private String itemName;
	public String searchText;
	public TextView noImagesFoundTextView;
	public String userIP;
	public ResponseData googleResponseData;
	public GoogleImageSearchResult googleImageSearchResult;
	/**
	 * Backing list for the grid; setGridView wraps it in a fresh adapter and treats an empty list
	 * as no results.
	 */
	public List<String> imageURLs = new ArrayList<String>();
	/**
	 * 1-based start index of the next Custom Search page; fetchNewSearchData resets it to 1 and
	 * steps it by 10.
	 */
	private int start = 1;
	public int count = 0;
	/**
	 * Set from the launching intent's largeImages extra; it picks imgSize=large instead of
	 * imgSize=medium in the request URL.
	 */
	boolean largeImages = false;
	public boolean foundMatch = false;
	public boolean somePhotosFound = false;
	private String googleImageSearchvek = "";
	boolean resultsExtracted = false;
	public int googleDeprecatedAPIStartIndex = 0;
	public int googleDeprecatedAPICount = 0;
	/**
	 * Shared downloader, created once in onCreate and used to send every Custom Search request.
	 */
	public ImageDownloader aq;
	public ProgressBar progressBar =null;
	private boolean searchCompleted = false;
	private int retryCount = 0;
	/**
	 * True sends onCreate down the SearchTask path, false down fetchNewSearchData; it defaults to
	 * true when the extra is absent.
	 */
	public boolean searchTypeIsFree = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		
		
		// Applied before setContentView so the inflated layout picks up this theme.
		setTheme(R.style.GKTheme_Light);
		context = this;

		
		
		final ActionBar actionBar = getSupportActionBar();

		// set the top level display options
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setTitle("Search For Image");

		
		setContentView(R.layout.item_searchimage);

		// getExtras returns null when the intent carries no extras, so this screen must always be
		// launched with them; itemId and itemName then fall back to 0 and null when their keys are
		// absent.
		Bundle b = getIntent().getExtras();
		itemId = b.getLong("itemId");
		itemName = b.getString("itemName");
		
		largeImages = b.getBoolean("largeImages", false);
		searchTypeIsFree = b.getBoolean("searchTypeIsFree", true);

		// Sent as the userIp query parameter on each Custom Search request.
		userIP = Utility.getLocalIpAddress();

		grid = (GridView) findViewById(R.id.imageGridView);
		imageSearchTextView = (EditText) findViewById(R.id.imageSearchText);
		Button searchButton = (Button) findViewById(R.id.searchImageButton);
		Button clearSearchButton = (Button) findViewById(R.id.clearSearchImageButton);
		noImagesFoundTextView = (TextView)findViewById(R.id.noImagesFound);
		this.progressBar =  (ProgressBar)findViewById(R.id.progressBarNotice);
		
		this.aq = new ImageDownloader(this);
		Log.d("ImageSearchActivity", "itemName is *************** :"+ itemName);
		Log.d("ImageSearchActivity", "searchTypeIsFree is *************** :"	+ searchTypeIsFree);
		
		// A blank or whitespace-only name counts as no name: the user gets the keyboard instead of
		// an automatic search.
		if(itemName != null && itemName.trim().length() > 0){
			
			noImagesFoundTextView.setVisibility(View.GONE);
			// Uri.encode percent-escapes the name because it is concatenated straight into the q=
			// parameter; for example "green tea" becomes "green%20tea".
			searchText = Uri.encode(itemName);
			
			if(searchTypeIsFree){
				fetchDataFromDeprecatedGoogleAPI();
			}else{
				fetchNewSearchData();
			}
			
			
			// The field shows the readable name, not the encoded searchText.
			imageSearchTextView.setText(itemName);
		}else{
			showSoftKeyboard(imageSearchTextView);
		}
		

		searchButton.setOnClickListener(new SearchButtonListener(this));
		clearSearchButton.setOnClickListener(new ClearSearchListener(this));

	}

	

	/**
	 * Called once results are ready; with no URLs it only reveals the no-images message and leaves
	 * the grid untouched.
	 */
	public void setGridView() {

		Log.d("", "In setGridView, size of imageURLs is :" + imageURLs.size());
		if (imageURLs != null && imageURLs.size() == 0) {
			
			noImagesFoundTextView.setVisibility(View.VISIBLE);
			

		} else {
			adapter = new URLImageAdapter(this, imageURLs);
			grid.setAdapter(adapter);
			// The click listener is attached only here, after the adapter exists, which is what
			// lets onItemClick read adapter without a null check.
			grid.setOnItemClickListener(this);
			grid.smoothScrollToPosition(imageURLs.size() - 1);
			grid.smoothScrollToPosition(0);

		}

	}
	
	/**
	 * Clears the public flags to false and the counters to 0 before starting a SearchTask, so a
	 * repeat search does not begin with values left by an earlier run; the task is given the
	 * activity itself.
	 */
	public final void fetchDataFromDeprecatedGoogleAPI() {

		this.somePhotosFound = false;
		this.foundMatch = false;
		this.googleDeprecatedAPICount = 0;
		this.googleDeprecatedAPIStartIndex = 0;

		SearchTask st = new SearchTask(this, (byte) 0);
		st.execute();
	}

	/**
	 * Sends two asynchronous Custom Search image requests of ten results each, each handled by its
	 * own SearchResultCallback sharing one Gson instance; it returns before any response arrives.
	 */
	public void fetchNewSearchData() {

		// Does nothing without a non-blank query, for example when called before onCreate has set
		// searchText.
		if (searchText == null || searchText.trim().length() <= 0) {
			return;
		}
		
		
		
		Gson gson = new Gson();
		start = 1;
		// Reset together with start so a new search does not inherit the previous run's tally.
		count = 0;

		// The two passes send start=1 and then start=11, covering results 1 to 10 and 11 to 20.
		for (int i = 0; i < 2; i++) {
			Log.d("ImageSearchActivity2", "in fetchNewSearchData, i is :"+ i);
			String url = null;
			// If the system property server.customSearch is set, it replaces the googleapis.com
			// base URL.
			if (largeImages) {
				url = System.getProperty("server.customSearch", "https://www.googleapis.com") + "/customsearch/v1"
						+ "?q="
						+ searchText
						+ "&cx=YOUR_SEARCH_ENGINE_ID&imgSize=large&num=10&safe=high"
						+ "&searchType=image" + "&start=" + start
						+ "&fields=items(image%2FthumbnailLink%2Clink)&key="
						+ ApiKeys.decode(googleImageSearchvek) + "&userIp="
						+ userIP;
			} else {
				url = System.getProperty("server.customSearch", "https://www.googleapis.com") + "/customsearch/v1"
						+ "?q="
						+ searchText
						+ "&cx=YOUR_SEARCH_ENGINE_ID&imgSize=medium&num=10&safe=high"
						+ "&searchType=image" + "&start=" + start
						+ "&fields=items(image%2FthumbnailLink%2Clink)&key="
						+ ApiKeys.decode(googleImageSearchvek) + "&userIp="
						+ userIP;
			}

			SearchResultCallback callback = new SearchResultCallback(this, gson);

			// url() returns the same callback object; it is cast back so the expected response
			// type can be set to JSONObject.
			AjaxCallback l = (AjaxCallback) callback.url(url);
			l.type(JSONObject.class);

			ImageDownloader imageLoader = this.aq.withProgress(R.id.progressBarNotice);
			imageLoader.request(callback);

			// Advances by num=10 so the next pass asks for the following page.
			start += 10; 

		}

	}

	/**
	 * The action-bar home button closes the screen without setting a result, so the caller sees
	 * RESULT_CANCELED; every other item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean success = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			success = true;
			break;
		}

		if (!success) {
			success = super.onOptionsItemSelected(item);
		}

		return success;
	}

	/**
	 * Returns the tapped image's URL under imageURL and the item id under itemId with RESULT_OK,
	 * then closes; the caller reads both from the result intent.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d("ImageSearchActivity", "In onItemClick ********************************************* position:" +"" + position + "" + id);

		Intent intent = new Intent();
		Bundle b = new Bundle();
		Log.d("", "imageURL returned is ********************************* :"+ adapter.getItem(position));
		b.putString("imageURL", (String) adapter.getItem(position));
		b.putLong("itemId", itemId);
		intent.putExtras(b);
		setResult(RESULT_OK, intent);
		Log.d("", "after setting result to RESULT_OK");
		finish();
		Log.d("", "after Finishing");

	}
	
	
	
	
private void restartActivity(){
		
		Log.d("ImageSearchActivity", "Restarting activity *********************************************");
		
		searchText = null;
		
		AQUtility
				.cleanCacheAsync(this, 0L, 0L);
		
		DatabaseManager2.clear();
		
		if(aq != null){
			this.aq.clear();
		}
		
		Intent intent = getIntent();
		Bundle extras = getIntent().getExtras();
		searchText = imageSearchTextView.getText().toString();
		extras.putString("itemName", searchText);
		extras.putBoolean("searchTypeIsFree", false);
		intent.putExtras(extras);
		overridePendingTransition(0, 0);
		
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		Log.d("ImageSearchActivity", "Restarting activity before finish *********************************************");
		finish();
		
		Log.d("ImageSearchActivity", "Restarting activity after finish *********************************************");
		overridePendingTransition(0, 0);

		startActivityForResult(intent, 99);
		
		
	}

	/**
	 * Uses the search field's window token, so it has an effect only while that field is attached
	 * to a window.
	 */
	public final void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(imageSearchTextView.getWindowToken(), 0);
	}

	/**
	 * Opening is deferred by 200 ms by posting SearchKeyboardRunnable on the search field's
	 * message queue.
	 */
	public final void showSoftKeyboard(final EditText view) {
		imageSearchTextView.postDelayed(new SearchKeyboardRunnable(this), 200);

	}
	
	
}
