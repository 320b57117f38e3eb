package com.ixnonix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ixnonix.model.RecipeVO;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Map;

import unnamed.CancelRecipeListener;
import unnamed.CloseRecipeListener;
import unnamed.DatabaseManager;
import unnamed.DismissRecipeListener;
import unnamed.ErrorReporter;
import unnamed.ItemDao;
import unnamed.Logger;
import unnamed.NoOpRecipeDialogListener;
import unnamed.PhotoRemoveListener;
import unnamed.PrepTimePickerListener;
import unnamed.RecipeActionOneListener;
import unnamed.RecipeActionTwoListener;
import unnamed.RecipePhotoDialogListener;
import unnamed.RecipePhotoExportTask;
import unnamed.RecipePhotoMenuListener;
import unnamed.ServingSizeDecrementListener;
import unnamed.ServingSizeIncrementListener;
import unnamed.ShoppingListDao;
import unnamed.Utility;
import unnamed.ZoomPhotoClickListener;

/**
 * Screen that creates (extra "mode" = "create") or edits (mode "edit" with "recipeId") one recipe:
 * name, directions, note, prep time, servings, URL and photo. Save returns RESULT_OK.
 */
public class EditRecipeActivity extends SherlockFragmentActivity {

	public String TAG = "EditRecipeActivity";

	public Context context;
	public RecipeVO recipeVO;
	public ShoppingListDao shoppingListDAO;
	ItemDao itemDAO;
	public long selectedRecipeId = 0;
	public File imageFile;
	public String imageLocation;
	public boolean newPhotoAddedResetOnline = false;
	public DecimalFormat df = new DecimalFormat("#.##");

	public EditText recipeNameEditText;
	public EditText servingSizeEditText;
	EditText directionsEditText;
	EditText noteEditText;
	EditText recipeUrlEditText;
	Button prepTimeButton;
	public ImageView recipeImageView;
	public View photoLayout;
	public View photoShadow;

	String mode;
	PopupMenu popupMenu = null;
	AlertDialog alert = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);

		this.context = this;
		this.shoppingListDAO = DatabaseManager.getCategoryDao(this.context);
		this.itemDAO = DatabaseManager.getShoppingDao(this.context);

		Bundle extras = getIntent().getExtras();
		mode = extras.getString("mode");

		if (mode != null && mode.equals("edit")) {
			selectedRecipeId = extras.getLong("recipeId");
			recipeVO = shoppingListDAO.getRecipe(selectedRecipeId);
		}
		if (recipeVO == null) {
			mode = "create";
			recipeVO = new RecipeVO();
		}

		getSupportActionBar().setTitle(mode.equals("create") ? "New Recipe" : recipeVO.getRecipeName());
		setContentView(R.layout.edit_recipe);

		recipeNameEditText = (EditText) findViewById(R.id.recipeNameEditText);
		servingSizeEditText = (EditText) findViewById(R.id.servingSizeEditText);
		directionsEditText = (EditText) findViewById(R.id.recipeDirectionsEditText);
		noteEditText = (EditText) findViewById(R.id.recipeNoteEditText);
		recipeUrlEditText = (EditText) findViewById(R.id.recipeUrlEditText);
		prepTimeButton = (Button) findViewById(R.id.recipePrepTimeButton);
		recipeImageView = (ImageView) findViewById(R.id.recipeImageView);
		photoLayout = findViewById(R.id.recipePhotoLayout);
		photoShadow = findViewById(R.id.recipePhotoShadow);

		findViewById(R.id.recipeCancelButton).setOnClickListener(new CancelRecipeListener(this));
		findViewById(R.id.recipeFinishImageView).setOnClickListener(new CloseRecipeListener(this));
		findViewById(R.id.recipeFinishLabel).setOnClickListener(new DismissRecipeListener(this));
		findViewById(R.id.recipePhotoActionImageView).setOnClickListener(new RecipeActionOneListener(this));
		findViewById(R.id.recipeSaveActionImageView).setOnClickListener(new RecipeActionTwoListener(this));
		findViewById(R.id.servingSizeMinusImageView).setOnClickListener(new ServingSizeDecrementListener(this));
		findViewById(R.id.servingSizePlusImageView).setOnClickListener(new ServingSizeIncrementListener(this));
		findViewById(R.id.recipeRemovePhotoImageView).setOnClickListener(new PhotoRemoveListener(this));
		prepTimeButton.setOnClickListener(new PrepTimePickerListener(this));
		recipeImageView.setOnClickListener(new ZoomPhotoClickListener(this));

		recipeNameEditText.setText(recipeVO.getRecipeName());
		directionsEditText.setText(recipeVO.getRecipeDescription());
		noteEditText.setText(recipeVO.getNote());
		recipeUrlEditText.setText(recipeVO.getRecipeURL());
		servingSizeEditText.setText(df.format(recipeVO.getServingSize() > 0 ? recipeVO.getServingSize() : 1));
		setPrepTimeLabel(null);

		if (recipeVO.getHasPhoto().equals("Y") && recipeVO.getPhotoLocation() != null) {
			setPhotoOnImageView(selectedRecipeId, recipeImageView, recipeVO.getPhotoLocation());
		} else {
			photoLayout.setVisibility(View.GONE);
			photoShadow.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the prep time on its button: the picker's label when given, else one built from the
	 * recipe's days, hours and minutes.
	 */
	private void setPrepTimeLabel(String label) {
		if (!recipeVO.getPrepTime().equals("Y")) {
			prepTimeButton.setText("Set Prep Time");
		} else if (label != null) {
			prepTimeButton.setText(label);
		} else {
			prepTimeButton.setText("Ready in " + recipeVO.getPrepTimeDays() + " days, " + recipeVO.getPrepTimeHours()
					+ " hrs, " + recipeVO.getPrepTimeMinutes() + " mins");
		}
	}

	/**
	 * 1 offers the photo sources (popup menu, or a list dialog before API 11); 2 saves.
	 */
	public boolean processActionItemEvent(int itemId, View view) {
		switch (itemId) {
		case 1:
			if (Build.VERSION.SDK_INT > 10) {
				popupMenu = new PopupMenu(context, view);
				popupMenu.getMenuInflater().inflate(R.menu.recipe_edit_photo_menu, popupMenu.getMenu());
				popupMenu.setOnMenuItemClickListener(new RecipePhotoMenuListener(this));
				popupMenu.show();
			} else {
				CharSequence[] items = { "Take Photo", "Pick From Gallery", "Search The Web" };
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setItems(items, new RecipePhotoDialogListener(this));
				alert = builder.create();
				alert.show();
			}
			return true;
		case 2:
			saveRecipe();
			return true;
		}
		return false;
	}

	private void saveRecipe() {
		String name = recipeNameEditText.getText().toString().trim();
		if (name.equals("")) {
			new AlertDialog.Builder(context).setTitle("Recipe Name Empty")
					.setMessage("Recipe Name cannot be empty, please enter a name")
					.setPositiveButton(R.string.ok, new NoOpRecipeDialogListener(this)).create().show();
			return;
		}
		recipeVO.setRecipeName(name);
		recipeVO.setRecipeDescription(directionsEditText.getText().toString().trim());
		recipeVO.setNote(noteEditText.getText().toString().trim());
		recipeVO.setRecipeURL(recipeUrlEditText.getText().toString().trim());
		if (Utility.isFloat(servingSizeEditText.getText().toString())) {
			recipeVO.setServingSize((int) Float.parseFloat(servingSizeEditText.getText().toString()));
		}

		long recipeId;
		if (mode.equals("create")) {
			recipeId = shoppingListDAO.addRecipe(recipeVO);
		} else {
			recipeId = recipeVO.getRecipeId();
			try {
				Object[] updateArgs = { recipeVO.getRecipeName(), recipeVO.getRecipeDescription(), recipeVO.getPrepTime(),
						recipeVO.getServingSize(), recipeVO.getRecipeURL(), recipeVO.getPrepTimeDays(), recipeVO.getPrepTimeHours(),
						recipeVO.getPrepTimeMinutes(), recipeVO.getNote(), recipeVO.getPhotoLocation(), recipeVO.getHasPhoto(),
						recipeVO.getHasPhotoOnline(), Utility.getNewYorkTimeMillis(), recipeId };
				shoppingListDAO.database.execSQL("update gk_recipe set name = ?, directions = ?, preparation_time = ?, serving_size = ?, recipe_url = ?, "
						+ "prep_time_days = ?, prep_time_hours = ?, prep_time_minutes = ?, note = ?, recipe_photo_1 = ?, recipe_photo_exists = ?, "
						+ "has_photo_online = ?, when_updated = ? where _id = ?;", updateArgs);
				// Queue the changed recipe for sync
				shoppingListDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('recipe', ?, 'N');",
						new Object[] { recipeId });
			} catch (Exception e) {
				Logger.logInfo("ShoppingListDAO", "updateRecipe:" + e);
				ErrorReporter.report("ShoppingListDAO:" + "updateRecipe", e.toString(), "ShoppingListDAO");
			}
		}

		if (newPhotoAddedResetOnline) {
			itemDAO.setRecipePhotoLocallyResetOnline(recipeId, "gk/.images/recipe_" + Long.toString(recipeId) + ".jpg");
		}
		Utility.startPostNewSync(context);

		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Marks the recipe as having a new local photo at gk/.images/recipe_<id>.jpg and shows it.
	 */
	private void showNewPhoto() {
		String path = "gk/.images/recipe_" + Long.toString(selectedRecipeId) + ".jpg";
		newPhotoAddedResetOnline = true;
		recipeVO.setPhotoLocation(path);
		recipeVO.setHasPhoto("Y");
		recipeVO.setHasPhotoLocally("Y");
		recipeVO.setHasPhotoOnline("N");
		setPhotoOnImageView(selectedRecipeId, recipeImageView, path);
		photoLayout.setVisibility(View.VISIBLE);
		photoShadow.setVisibility(View.VISIBLE);
	}

	public final void setPhotoOnImageView(long recipeId, ImageView imageView, String imagePath) {
		Bitmap photoBitmap = Utility.getBitmapFromImageView(context, imagePath, imageView);
		if (photoBitmap != null) {
			imageView.setImageBitmap(photoBitmap);
			photoLayout.setVisibility(View.VISIBLE);
			photoShadow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 101:
			new RecipePhotoExportTask(this, context, imageLocation, false).execute();
			break;
		case 100:
			Map m = Utility.getFilePathFromUri(context, intent.getData());
			if (m != null && m.get("filePath") != null) {
				new RecipePhotoExportTask(this, context, (String) m.get("filePath"), true).execute();
			}
			break;
		case 99:
			final String imageURL = intent.getExtras().getString("imageURL");
			new Thread(new Runnable() {
				public void run() {
					final boolean downloaded = Utility.downloadWebImage(context, imageURL,
							"recipe_" + Long.toString(selectedRecipeId), true);
					runOnUiThread(new Runnable() {
						public void run() {
							if (downloaded) {
								showNewPhoto();
							}
						}
					});
				}
			}).start();
			break;
		case 4:
			Bundle b = intent.getExtras();
			if ("Y".equals(b.getString("delete"))) {
				recipeVO.setPrepTime("N");
				recipeVO.setPrepTimeDays(0);
				recipeVO.setPrepTimeHours(0);
				recipeVO.setPrepTimeMinutes(0);
				setPrepTimeLabel(null);
			} else {
				recipeVO.setPrepTime("Y");
				recipeVO.setPrepTimeDays(b.getInt("days"));
				recipeVO.setPrepTimeHours(b.getInt("hours"));
				recipeVO.setPrepTimeMinutes(b.getInt("minutes"));
				setPrepTimeLabel(b.getString("formattedAlertDate"));
			}
			break;
		}
	}
}
