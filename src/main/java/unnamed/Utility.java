/*
 * Collects static helpers for an Android app: loading item rows from a bundled CSV, finding and
 * saving photos under a gk/.images folder, decoding bitmaps at reduced size, formatting and
 * parsing values, checking connectivity, starting SyncManagerService, and password-based string
 * encryption. The storage helpers use external storage when its state string contains the mounted
 * value, and the app files directory otherwise. The relative paths they return, such as
 * 'gk/.images/<label>.jpg', resolve against getImageDirectoryPath. Download methods report integer
 * result codes, which the boolean wrappers reduce to success or failure. downloadRdImageToCache
 * and setThumbnailProcessed communicate through the static downloadComplete flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnonix.R;
import com.ixnonix.model.NewItemData;
import com.ixnonix.services.SyncManagerService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.zip.ZipFile;

import au.com.bytecode.opencsv.CSVReader;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public final class Utility 
{
	/**
	 * Written by setThumbnailProcessed, and polled then reset to false by downloadRdImageToCache.
	 */
	static boolean downloadComplete = false;
	public static final String decryptedLabel = ApiKeys.decrypt("");
	/**
	 * Password characters for the key derived in encryptString and decryptString; together with
	 * saltBytes, both methods must see the same values for decryption to reverse encryption.
	 */
	private static final char[] passwordChars = "".toCharArray();
	private static final byte[] saltBytes = {};
	
	
	/**
	 * Reads the bundled asset gk_updated_items.csv as UTF-8 and maps each row after the header to
	 * a NewItemData: column 0 is the item id, 1 the category id, 2 the name and 3 the deleted flag
	 * as text. Any exception, such as a short row or a non-numeric id, stops reading and is only
	 * logged. The caller then gets the rows parsed before it, and a missing asset yields an empty
	 * list.
	 */
	public static List<NewItemData> loadNewItemsFromCsv(Context context)
	{
		List<NewItemData> newItems = new ArrayList<NewItemData>();
		InputStream inputStream = null;
		CSVReader csvReader = null;
		try
		{
			// the first line is the header
			boolean skipLine = true;
			inputStream = context.getAssets().open("gk_updated_items.csv");
			csvReader = new CSVReader(new BufferedReader(new InputStreamReader(inputStream, "UTF-8")));
			String[] nextLine;
			while ((nextLine = csvReader.readNext()) != null) 
			{
			    // nextLine[] is an array of values from the line
				if(!skipLine)
				{
					NewItemData recipe = new NewItemData();
					recipe.setItemId(Long.parseLong(nextLine[0]));
					recipe.setCategoryId(Long.parseLong(nextLine[1]));
					recipe.setName(nextLine[2]);
					recipe.setDeleted(nextLine[3]);

					newItems.add(recipe);
				}
				// Cleared after the first row whatever it held, so only the header line is
				// skipped.
				skipLine = false;
			}
			
		}
		catch (Exception ex)
		{
			Logger.logInfo("Utility", "Exception caught in loadNewItemDataFromCSV :" + ex);
		}
		finally
		{
			// Either stream may still be null if opening failed; errors while closing are ignored
			// so the parsed list is still returned.
			try
			{
				if(inputStream != null) inputStream.close();
				if(csvReader != null) csvReader.close();
			}
			catch (Exception ex2)
			{
				
			}
		}
		
		return newItems;
	}
	
	/**
	 * Returns a file Uri for gk_backup.csv when it exists, searched under external storage when
	 * mounted and in the app files directory otherwise; null when the file is absent or any step
	 * throws.
	 */
	public static Uri getBackupCsvUri(Context context)
	{
		 Uri csvUri = null;
		 try
			{
				String workingDirectory = null;
				if (Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED))
				{
					File sdcard = Environment.getExternalStorageDirectory();
					File gkDir = new File(sdcard, "");
					File backupFile = new File(gkDir, "gk_backup.csv");
					if (backupFile.exists())
						csvUri = Uri.fromFile(backupFile);
				} 
				else
				{
					workingDirectory = context.getFilesDir().getPath();

					File gkDir = new File(workingDirectory);
					File backupFile = new File(gkDir, "gk_backup.csv");
					if (backupFile.exists())
						csvUri = Uri.fromFile(backupFile);
				}

			}
			catch (Exception ex)
			{
				
			}
		 
		 return csvUri;
	}
	
	/**
	 * Resolves imageName against getImageDirectoryPath, so it expects a relative path like the
	 * 'gk/.images/<label>.jpg' values the save methods return. True only for an existing regular
	 * file; false for a directory and on any exception.
	 */
	public static boolean checkIfImageExists(Context context, String imageName)
	{
		boolean photoExists = false;
		try
		{
			String photoDir = getImageDirectoryPath(context);

			File imgFile = new File(photoDir + imageName);
			
			if ((imgFile != null) && (imgFile.exists()) && (imgFile.isFile()))
				photoExists = true;
			
		}
		catch (Exception ex)
		{
			Logger.logInfo("Utility", "Exception caught trying to checkIfImageExists ************:" + ex);
		}
		
		return photoExists;
	}
	
	
	/**
	 * Resolves the name the same way as checkIfImageExists, but returns the absolute path instead
	 * of a flag, or null when no regular file is there.
	 */
	public static String getAbsolutePathOfImage(Context context, String imageName)
	{
		String photoAbsolutePath = null;
		try
		{
			String photoDir = getImageDirectoryPath(context);

			File imgFile = new File(photoDir + imageName);
			
			if ((imgFile != null) && (imgFile.exists()) && (imgFile.isFile()))
				photoAbsolutePath = imgFile.getAbsolutePath();
			
		}
		catch (Exception ex)
		{
			Logger.logInfo("Utility", "Exception caught trying to getAbsolutePath ************:" + ex);
		}
		
		return photoAbsolutePath;
	}
	
	/**
	 * Counts one-day steps from a copy of startDate until it is no longer before endDate, so a
	 * partial day counts as a whole one. From day 1 at 10:00 to day 3 at 09:00, the steps reach
	 * day 2 10:00 (1) and day 3 10:00 (2), giving 2. Returns 0 when endDate is not after
	 * startDate. The clone leaves the caller's calendar unchanged.
	 */
	public static int daysBetween(Calendar startDate, Calendar endDate)
	{
		Calendar date = (Calendar) startDate.clone();
		int daysBetween = 0;
		while (date.before(endDate))
		{
			date.add(Calendar.DAY_OF_MONTH, 1);
			daysBetween++;
		}
		return daysBetween;
	}

	/**
	 * Scans the public fields of clazz, inherited ones included, for a name equal to fieldName
	 * ignoring case, and reads its int value with a null receiver, which works only for static
	 * fields. A matching field that cannot be read that way throws inside the loop; its stack
	 * trace is printed and the scan moves on. With no usable match, an IllegalArgumentException is
	 * thrown.
	 */
	public static int getStaticIntByName(Class<?> clazz, String fieldName)
	{
		for (Field field : clazz.getFields())
		{
			try
			{
				if (fieldName.equalsIgnoreCase(field.getName()))
				{
					return field.getInt(null);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		throw new IllegalArgumentException();
	}

	/**
	 * Looks up a drawable id by name in this app's package; Resources.getIdentifier returns 0 when
	 * no drawable has that name, so callers should check for 0.
	 */
	public static int getDrawableId(Context context, String drawableName)
	{
		return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
	}

	/**
	 * Uppercases only the first character and keeps the rest: 'apple pie' becomes 'Apple pie'.
	 * Null and empty input come back unchanged.
	 */
	public static String capitalize(String s)
	{
		if (s == null || s.length() == 0)
		{
			return s;
		}
		char first = s.charAt(0);
		char capitalized = Character.toUpperCase(first);
		return s.length() > 1 ? capitalized + s.substring(1) : "" + capitalized;
	}

	/**
	 * Both ends are included: for 3 and 5, nextInt(3) yields 0 to 2, and adding 3 gives 3 to 5.
	 * max must not be below min, since nextInt throws for a bound under 1.
	 */
	public static int randomInRange(int min, int max)
	{
		Random rand = new Random();

		int randomNum = rand.nextInt((max - min) + 1) + min;

		return randomNum;
	}

	/**
	 * Opens the app's own package file as a zip and returns the stored CRC-32 of its classes.dex
	 * entry, or -1 if the file cannot be opened or has no such entry.
	 */
	public static long getDexCrc(Context context)
	{
		long secs = -1;
		try
		{
			ZipFile zipfile = new ZipFile(context.getPackageCodePath());
			secs = zipfile.getEntry("classes.dex").getCrc();
		} catch (Exception ex)
		{

		}

		return secs;
	}

	public static long getNewYorkTimeMillis()
	{
		Calendar currentTime = Calendar.getInstance();
		Calendar newTime = new GregorianCalendar(TimeZone.getTimeZone("America/New_York"));
		newTime.setTimeInMillis(currentTime.getTimeInMillis());

		return newTime.getTimeInMillis();

	}

	/**
	 * nextDouble is in [0, 1), so the truncated addend is at most 989,999,998 and ids run from
	 * 10,000,000 to 999,999,998, eight or nine digits. Draws are independent, so repeats are
	 * possible.
	 */
	public static long generateRandomId()
	{
		return 10000000L + (long) (new Random().nextDouble() * 9.89999999E08);
	}

	/**
	 * Null stays null; otherwise sqlEscapeString wraps the value in single quotes and doubles
	 * inner quotes, so it's becomes 'it''s', ready to splice into SQL as a literal.
	 */
	public static String escapeSql(String value)
	{
		return value == null ? null : DatabaseUtils.sqlEscapeString(value);
	}

	/**
	 * Maps null and the literal text null, in any letter case, to the empty string; every other
	 * value is returned as given.
	 */
	public static String nullToEmpty(String value)
	{
		if (value != null && value.equalsIgnoreCase("null"))
			value = "";
		else if (value == null)
			value = "";

		return value;
	}

	/**
	 * Formats the current moment in the device default locale and time zone: abbreviated month,
	 * two-digit day and four-digit year, then a 12-hour time with its AM/PM marker.
	 */
	public static String getCurrentDateTime()
	{
		return new SimpleDateFormat("MMM dd, yyyy, h:mm aa", Locale.getDefault()).format(Calendar.getInstance().getTime());
	}

	/**
	 * True when the current default network is connected or still connecting; no active network
	 * gives false. isNetworkConnected instead scans every network and accepts only the CONNECTED
	 * state.
	 */
	public static boolean isNetworkActive(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

		return isConnected;
	}

	/**
	 * Starts SyncManagerService with the single extra action=postNew; what that action does is
	 * decided by the service.
	 */
	public static void startPostNewSync(Context context)
	{
		Intent intent = new Intent(context, SyncManagerService.class);
		Bundle bundle = new Bundle();
		bundle.putString("action", "postNew");
		intent.putExtras(bundle);
		context.startService(intent);
	}

	/**
	 * Unlike startPostNewSync, this also sends message and an overrideAutoSync extra. startService
	 * is asynchronous, so the call returns before the service handles the request.
	 */
	public static void startSyncService(Context context, String action, String message)
	{
		Intent intent = new Intent(context, SyncManagerService.class);
		Bundle bundle = new Bundle();
		bundle.putString("action", action);
		bundle.putString("message", message);
		bundle.putString("overrideAutoSync", "");

		intent.putExtras(bundle);

		context.startService(intent);
	}

	/**
	 * Turns a 24-hour time written as an HHMM integer into h:mm text. For 1430, hr is 14, shifted
	 * to 2, then ':' and the last two digits give 2:30; 930 gives 9:30. With one or two digits
	 * there is no hour part, so hr stays 0 and prints as 12: 5 becomes 12:05 and 45 becomes 12:45.
	 */
	public static String formatTime(int time)
	{
		String afternoon = "";
		String hour = Integer.toString(time);

		StringBuffer sb = new StringBuffer();
		int len = hour.length();

		int hr = 0;
		if (len <= 2)
		{
			// Don't need to do anything
		} else
		{
			// Everything before the last two digits is the hour, so 2359 gives 23 and 100 gives 1.
			hr = Integer.parseInt(hour.substring(0, len - 2));
		}

		if (hr > 12)
		{
			hr = hr - 12;
			afternoon = "";
			sb.append(hr);
		} else if (hr == 12)
		{
			afternoon = "";
			sb.append(hr);
		} else
		{
			if (hr == 0)
			{
				sb.append(12);
			} else
			{
				sb.append(hr);
			}
		}
		sb.append(":");

		// Minutes are the last two digits; a single-digit input gets a leading zero.
		if (len <= 2)
		{
			if (len == 1)
			{
				sb.append("0" + hour);
			} else
			{
				sb.append(hour);
			}
		} else
		{
			sb.append(hour.substring(len - 2, hour.length()));
		}

		sb.append(afternoon);
		String fTime = sb.toString();
		if (fTime.equals(""))
			fTime = "Midnight";
		else if (fTime.equals(""))
			fTime = "Noon";

		return fTime;
	}

	/**
	 * Scales by densityDpi over the 160 dpi baseline: at 320 dpi, 10 dp is 20 px, and at 160 dpi
	 * the values are equal.
	 */
	public static float dpToPx(float dp, Context context)
	{
		float px = dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
		return px;
	}

	/**
	 * Inverse of dpToPx: at 480 dpi, 30 px is 10 dp.
	 */
	public static float pxToDp(float px, Context context)
	{
		float dp = px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
		return dp;
	}

	/**
	 * First tries the currency format of the resources configuration locale, so in a US locale
	 * '$1,234.50' gives 1234.5. If that parse throws, it falls back to Float.parseFloat for bare
	 * numbers such as '12.5'. Null input, or text that neither parser accepts, returns -1, which a
	 * caller cannot tell apart from a real -1.
	 */
	public static float parseCurrency(String data, Context context)
	{
		float value = -1;

		if (data != null)
			try
			{
				NumberFormat format = NumberFormat.getCurrencyInstance(context.getResources().getConfiguration().locale);
				Number num = format.parse(data);
				value = num.floatValue();
			} catch (Exception ex)
			{
				if ((data != null) && (data.length() > 0))
					try
					{
						value = Float.parseFloat(data);
					} catch (Exception e)
					{
						Log.d("Utility", "Exception caught getting float from string:" + ex);
					}
			}

		return value;
	}

	/**
	 * True for any text Float.parseFloat accepts, which includes surrounding whitespace, NaN,
	 * Infinity and a trailing f or d; null and empty text give false.
	 */
	public static boolean isFloat(String data)
	{
		boolean isNumber = false;
		if (data != null)
		{
			try
			{
				// check for float
				Float.parseFloat(data);
				isNumber = true;
			} catch (NumberFormatException er)
			{
				// do nothing
			}
		}

		return isNumber;
	}

	/**
	 * Same test with Double.parseDouble, but blank text is rejected before parsing.
	 */
	public static boolean isDouble(String data)
	{
		boolean isNumber = false;
		if ((data != null) && (data.trim().length() > 0))
		{
			try
			{
				// check for double
				Double.parseDouble(data);
				isNumber = true;
			} catch (NumberFormatException er)
			{
				// do nothing
			}
		}

		return isNumber;
	}

	/**
	 * Decodes in two passes. The first pass reads only the image size; the second decodes with
	 * inSampleSize set to the larger rounded-up ratio of image to requested size, so both sides
	 * fit. A 4000x3000 photo asked for 150x150 gives ceil(3000/150)=20 and ceil(4000/150)=27, so
	 * 27. The decoder rounds that down to the power of two 16, giving roughly 250x188. Returns
	 * null when the file cannot be decoded.
	 */
	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight)
	{
		// Raw height and width of image
		Logger.logInfo("Utility", " ************** 1 *****************");
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this returns null and only fills outWidth and outHeight.
		Bitmap bit = BitmapFactory.decodeFile(path, options);
		Logger.logInfo("Utility", " ************** 2 ***************** bit :" + bit);
		int scaleFactorHeight = (int) Math.ceil(((float) options.outHeight / (float) reqHeight));
		int scaleFactorWidth = (int) Math.ceil(((float) options.outWidth / (float) reqWidth));
		
		Logger.logInfo("Utility", "" + scaleFactorHeight + "" + scaleFactorWidth);
		// Only images larger than the request in some dimension are subsampled; smaller ones keep
		// the default full size.
		if ((scaleFactorHeight > 1) || (scaleFactorWidth > 1))
		{
			Logger.logInfo("Utility", " ************** 4 *****************");
			if (scaleFactorHeight > scaleFactorWidth)
				options.inSampleSize = scaleFactorHeight;
			else
				options.inSampleSize = scaleFactorWidth;
		}

		Logger.logInfo("Utility", " ************** 5 *****************");
		options.inJustDecodeBounds = false;
		bit = BitmapFactory.decodeFile(path, options);
		Logger.logInfo("Utility", " ************** 6 *****************, bit is :" + bit);

		return bit;
	}
	/**
	 * Runs the same two-pass sampled decode as decodeSampledBitmap, then turns the result upright
	 * by the angle getExifRotation reads from the file's EXIF orientation.
	 */
	public static Bitmap decodeSampledRotatedBitmap(Context context, String path, int reqWidth, int reqHeight)
	{
		// Raw height and width of image
		Logger.logInfo("Utility", " ************** 1 *****************");
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bit = BitmapFactory.decodeFile(path, options);
		Logger.logInfo("Utility", " ************** 2 ***************** bit :" + bit);
		int scaleFactorHeight = (int) Math.ceil(((float) options.outHeight / (float) reqHeight));
		int scaleFactorWidth = (int) Math.ceil(((float) options.outWidth / (float) reqWidth));
		
		Logger.logInfo("Utility", "" + scaleFactorHeight + "" + scaleFactorWidth);
		if ((scaleFactorHeight > 1) || (scaleFactorWidth > 1))
		{
			Logger.logInfo("Utility", " ************** 4 *****************");
			if (scaleFactorHeight > scaleFactorWidth)
				options.inSampleSize = scaleFactorHeight;
			else
				options.inSampleSize = scaleFactorWidth;
		}
		
		Logger.logInfo("Utility", " ************** 5 *****************");
		options.inJustDecodeBounds = false;
		bit = BitmapFactory.decodeFile(path, options);
		Logger.logInfo("Utility", " ************** 6 *****************, bit is :" + bit);
		
		int rotate = getExifRotation(path);
		Logger.logInfo("Utility", " ************** 7 *****************, rotateAngle is :" + rotate);
		// A positive angle builds a new, filtered bitmap through a rotation matrix; for 90 or 270
		// degrees width and height swap, so 250x188 becomes 188x250.
		if(rotate > 0)
		{
			Matrix rotateMatrix = new Matrix();
			rotateMatrix.postRotate(rotate);
			bit = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), rotateMatrix, true);
		}
		
		return bit;
	}
	
	/**
	 * Maps the EXIF orientation tag to clockwise degrees: ROTATE_90, ROTATE_180 and ROTATE_270
	 * give 90, 180 and 270. Every other value, including normal, undefined and the mirrored
	 * orientations, gives 0. A failure to read the file also gives 0, after its trace is printed.
	 */
	private static int getExifRotation(String imgPath) 
	{
		int rotate = 0;
        try 
        {
            File imageFile = new File(imgPath);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) 
            {
	            case ExifInterface.ORIENTATION_ROTATE_270:
	            	rotate = 270;
	                break;
	            case ExifInterface.ORIENTATION_ROTATE_180:
	            	rotate = 180;
	                break;
	            case ExifInterface.ORIENTATION_ROTATE_90:
	            	rotate = 90;
	                break;
	            default:
	            	rotate = 0;
	            	break;
            }
            Log.v("Utility", "Exif orientation: " + orientation);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
		
		return rotate;
    }

	/**
	 * Loads the full-resolution image at getImageDirectoryPath plus file through
	 * MediaStore.Images.Media.getBitmap, with no subsampling; any exception, such as a missing
	 * file, is logged and gives null.
	 */
	public static Bitmap getFixedBitmapNoScaling(String file, Context context, ImageView imgView)
	{
		Bitmap bm = null;
		try
		{
			imgView.getLayoutParams();
			File imageFilePath = new File(getImageDirectoryPath(context) + file);
			Uri uri = Uri.fromFile(imageFilePath);
			bm = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
		}
		catch (Exception ex)
		{
			Logger.logInfo("Utility", "exeption caught getFixedBitmapNoScaling :" + ex);
		}
		return bm;
	}

	/**
	 * Loads photoLocation, relative to external storage or the files directory, sampled for the
	 * given ImageView. The factor is the smaller of the integer width and height ratios, which
	 * keeps the bitmap at least as large as the view on both sides. A 2000x1500 photo for 260x125
	 * gives min(7, 12) = 7, which the decoder rounds down to 4. Any exception is logged and
	 * returns null.
	 */
	public static Bitmap getBitmapFromImageView(Context context, String photoLocation, ImageView img)
	{
		try
		{
			Logger.logInfo("Utility", "Photo Location is ************* :" + photoLocation);
			File photoDir = null;
			if (Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED))
			{
				photoDir = Environment.getExternalStorageDirectory();
			} else
			{
				String workingDirectory = context.getFilesDir().getPath();
				photoDir = new File(workingDirectory);
			}

			String completeImageFile = photoDir.getAbsolutePath() + "//" + photoLocation;
			Logger.logInfo("Utility", "Photo Location base path is ************* :" + photoDir.getAbsolutePath());

			int targetW = img.getWidth();
			int targetH = img.getHeight();

			// Get the dimensions of the bitmap
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(completeImageFile, bmOptions);
			int photoW = bmOptions.outWidth;
			int photoH = bmOptions.outHeight;
			 
			Logger.logInfo("Utility", " photoW:" + photoW + ", targetW :" + targetW);
			
			// getWidth is 0 before the view is laid out, so a fixed 260x125 target is used then.
			if(targetW == 0)
			{
				targetW = 260;
				targetH = 125;
			}
			
			
			
			// Determine how much to scale down the image
			int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

			// Decode the image file into a Bitmap sized to fill the view
			bmOptions.inJustDecodeBounds = false;
			bmOptions.inSampleSize = scaleFactor;
			bmOptions.inPurgeable = true;

			Bitmap bitmap = BitmapFactory.decodeFile(completeImageFile, bmOptions);
			return bitmap;
		} catch (Exception ex)
		{
			Logger.logInfo("Utility", "exeption caught getBitmapFromImageView :" + ex);
			return null;
		}

	}

	/**
	 * Resolves an image Uri into a map: either filePath, from the MediaStore DATA column, with
	 * isUri false, or the Uri itself under uri with isUri true. Gallery-provider Uris whose cursor
	 * has a DISPLAY_NAME column stay Uris, as do non-empty Uris the resolver returned no cursor
	 * for. Returns null otherwise or on any exception; an empty cursor makes getString throw in
	 * the file path branch. The cursor is closed in every case.
	 */
	public static Map getFilePathFromUri(Context context, Uri uri)
	{
		Cursor cursor = null;
		Map<String, Object> map = new HashMap<String, Object>();
		try
		{
			String[] proj =
			{ MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME };
			cursor = context.getContentResolver().query(uri, proj, null, null, null);
			
			if(uri.toString().startsWith("content://com.android.gallery3d.provider"))
			{
				uri = Uri.parse(uri.toString().replace("",""));
			}

			if (cursor != null)
			{
				cursor.moveToFirst();
				int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (uri.toString().startsWith("content://com.google.android.gallery3d"))
				{
					if (cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME) != -1)
					{
						map.put("uri", uri);
						map.put("isUri", true);
					} else
					{
						return null;
					}

				} else
				{
					map.put("filePath", cursor.getString(column_index));
					map.put("isUri", false);
				}

			} else if ((uri != null) && (uri.toString().length() > 0))
			{
				map.put("uri", uri);
				map.put("isUri", true);
			} else
			{
				return null;
			}
		} catch (Exception ex)
		{
			return null;
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}

		return map;
	}

	/**
	 * Makes a bitmap background repeat in both directions instead of stretching. mutate gives this
	 * view its own drawable state, so other views using the same resource keep their tile mode.
	 * Missing or non-bitmap backgrounds are left alone.
	 */
	public static void tileBackground(View rootView)
	{
		final Drawable d = rootView.getBackground();
		if (d != null && d instanceof BitmapDrawable)
		{
			BitmapDrawable bd = (BitmapDrawable) d;
			bd.mutate();
			bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		}
	}

	/**
	 * Copies every element whose text differs from itemToRemove into an array one shorter than the
	 * input, so the item must occur exactly once for the result to be filled and sized right.
	 */
	public static CharSequence[] removeItem(CharSequence[] arrItem, String itemToRemove)
	{
		CharSequence[] newArray = new CharSequence[arrItem.length - 1];
		int index = 0;

		for (CharSequence a : arrItem)
		{

			if (!itemToRemove.equals(a.toString()))
			{
				newArray[index] = a;
				index++;
			}
		}

		return newArray;
	}

	/**
	 * A null date counts as expired. Otherwise the date, in parseDate's format, expires only once
	 * now is strictly after it; at or before that instant it is still valid.
	 */
	public static boolean isExpired(String date)
	{
		boolean hasExpired = true;
		if (date != null)
		{
			Date expireDate = parseDate(date);
			Date currentDate = new Date();

			if (!currentDate.after(expireDate))
			{
				hasExpired = false;
			}
		}

		return hasExpired;
	}

	/**
	 * Parses text shaped year-month-day-hour:minute:second on a 24-hour clock in the default time
	 * zone; text that does not fit prints a stack trace and yields null.
	 */
	private static Date parseDate(String date)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
		Date date1 = null;
		try
		{
			date1 = format.parse(date);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		return date1;
	}

	/**
	 * Downloads imageURL into gk/.images/photoLabel.jpg, creating the folders as needed, and
	 * writes it as JPEG at quality 100. With createExtraSmall, a copy sampled to fit 150x150 is
	 * also written at quality 70, with a .small suffix. Returns 1 on success and -3 with no
	 * connected network or an unknown host. Returns -10 for FileNotFoundException, which
	 * HttpURLConnection throws for a 404 response, and -4 for anything else.
	 */
	public static int saveWebImageToSdCard(Context context, final String imageURL, final String photoLabel, boolean createExtraSmall)
	{
		FileOutputStream bout = null;

		//checks if Network available
		if (!isNetworkConnected(context))
			return -3;
		
		
		String workingDirectory = null;
		if (Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED))
		{
			
			File sdcard = Environment.getExternalStorageDirectory();
			File gkDir = new File(sdcard, "gk");
			if (!gkDir.exists())
			{
				gkDir.mkdir();
			}
			workingDirectory = gkDir.getAbsolutePath();
		
			
		} else
		{
			workingDirectory = context.getFilesDir().getPath() + "/gk";
			new File(workingDirectory).mkdir();
		}

		File gkDir = new File(workingDirectory);
		File imageDirectory = new File(gkDir, ".images");
		if (!imageDirectory.exists())
		{
			imageDirectory.mkdir();
		}
		
		int resultCode = -4;
		HttpURLConnection connection = null;
		InputStream in  = null;
		
		try
		{
			URL url = new URL(imageURL.trim());

			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			in = connection.getInputStream();
			// decodeStream returns null for data that is not an image; the compress call then
			// throws, which ends in -4.
			Bitmap bmImg = BitmapFactory.decodeStream(in);
			
			File fImageFullPath = new File(imageDirectory, photoLabel + ".jpg");
			fImageFullPath.createNewFile();

			bout = new FileOutputStream(fImageFullPath);
			bmImg.compress(Bitmap.CompressFormat.JPEG, 100, bout);
			bmImg.recycle();

			// The full-size file is closed before it is decoded again, so the sampled read sees
			// every written byte.
			bout.close();
			
			if(createExtraSmall)
			{
				Bitmap smallBmImg = decodeSampledBitmap(fImageFullPath.getAbsolutePath(), 150, 150);
				
				// This second stream stays open here; the finally block closes it through bout.
				bout = new FileOutputStream(fImageFullPath.getAbsolutePath() + ".small");
				smallBmImg.compress(Bitmap.CompressFormat.JPEG, 70, bout);
				
			}
			
			resultCode = 1;
		} 
		catch (Exception ex)
		{
			Logger.logInfo("Utility", "Exception caught in saveWebImageToSDCard : " + ex);
			if (ex instanceof UnknownHostException)
			{
				resultCode = -3;
			}
			else if(ex instanceof FileNotFoundException)
			{
				resultCode = -10;
			}
			else
			{
				resultCode = -4;
			}

		}
		finally
		{
			// A failure while disconnecting or closing turns any result, success included, into
			// -4.
			try
			{
				if(connection != null)
					connection.disconnect();
				if(in != null) in.close();
				if(bout != null) bout.close();
			}
			catch (Exception ex)
			{
				resultCode = -4;
			}
			
		}
		
		return resultCode;
	}
	
	/**
	 * True only when saveWebImageToSdCard returns 1; every failure code and any exception give
	 * false.
	 */
	public static boolean downloadWebImage(Context context, final String imageURL, final String photoLabel, boolean createExtraSmall)
	{
		boolean isSuccessful = false;
		try
		{
			if (saveWebImageToSdCard(context, imageURL, photoLabel, createExtraSmall) == 1) isSuccessful = true; 
			
		}
		catch (Exception ex)
		{
			Logger.logInfo("Utility", " Exception caught trying to download photo from Web  ***************************** " + ex);
		}
		return isSuccessful;
	}
	
	/**
	 * Reduces saveImageFromUri's result code to true or false in the same way.
	 */
	public static boolean downloadImageFromUri(Context context, final Uri imageURI, final String photoLabel, boolean createExtraSmall)
	{
		boolean isSuccessful = false;
		try
		{
			if (saveImageFromUri(context, imageURI, photoLabel, createExtraSmall) == 1) isSuccessful = true; 
			
		}
		catch (Exception ex)
		{
			Logger.logInfo("Utility", " Exception caught trying to download photo from Uri  ***************************** " + ex);
		}
		return isSuccessful;
	}
	
	/**
	 * Copies an image into gk/.images/photoLabel.jpg resized to 350 pixels wide and saved at JPEG
	 * quality 70. Gallery-provider content Uris are opened through the content resolver; anything
	 * else is opened as a URL stream. Result codes match saveWebImageToSdCard, and a connected
	 * network is required even for local content. With createExtraSmall, a .small copy sampled to
	 * fit 150x150 is also written.
	 */
	private static int saveImageFromUri(Context context, Uri imageURI, String photoLabel, boolean createExtraSmall)
	{
		//checks if Network available
		if (!isNetworkConnected(context))
			return -3;
		
		
		String workingDirectory = null;
		if (Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED))
		{
			File sdcard = Environment.getExternalStorageDirectory();
			File gkDir = new File(sdcard, "gk");
			if (!gkDir.exists())
			{
				gkDir.mkdir();
			}
			workingDirectory = gkDir.getAbsolutePath();
		} else
		{
			workingDirectory = context.getFilesDir().getPath() + "/gk";
			new File(workingDirectory).mkdir();
		}

		File gkDir = new File(workingDirectory);
		
		File imageDirectory = new File(gkDir, ".images");
		if (!imageDirectory.exists())
		{
			imageDirectory.mkdir();
		}
		
			int resultCode = -4;
			InputStream in  = null;
			FileOutputStream bout = null;
			try
			{
				
				if(imageURI.toString().startsWith("content://com.google.android.gallery3d"))
				{
					in = context.getContentResolver().openInputStream(imageURI);
				}
				else
				{
					URL url = new URL(imageURI.toString());
			        in = url.openStream();
				}
				Bitmap myBitmap = BitmapFactory.decodeStream(in);
				 

				
				//Fix all bitmaps to 350 width and determine their height based off a ratio
				
				int desWidth = 350; 
				
				int origWidth = myBitmap .getWidth();
				int origHeight = myBitmap.getHeight();
				
				// The float cast keeps 350/1400 from being integer division, which would give 0. A
				// 1400x1050 image then gets 1050 x 0.25 = 262.5, truncated to 262; narrower images
				// are scaled up to 350.
				float finalHeight = origHeight * (desWidth / (float)origWidth);
				Logger.logInfo("Utility", "orig width is :" + origWidth + ", orig height is :" + origHeight + " final height is :" + finalHeight);
		        
		        Bitmap scaledBitmap = Bitmap.createScaledBitmap(myBitmap , desWidth, (int) finalHeight, true);
				
				File fImageFullPath = new File(imageDirectory, photoLabel + ".jpg");
				fImageFullPath.createNewFile();

				bout = new FileOutputStream(fImageFullPath);
				scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, bout);
				scaledBitmap.recycle();
				myBitmap.recycle();
				bout.close();
				
				if(createExtraSmall)
				{
					Bitmap smallBmImg = decodeSampledBitmap(fImageFullPath.getAbsolutePath(), 150, 150);
					
					bout = new FileOutputStream(fImageFullPath.getAbsolutePath() + ".small");
					smallBmImg.compress(Bitmap.CompressFormat.JPEG, 70, bout);
					smallBmImg.recycle();
					
				}
				
				resultCode = 1;
				
			} 
			catch (Exception ex)
			{
				Logger.logInfo("Utility", "Exception caught in saveImageFromURI : " + ex);
				if (ex instanceof UnknownHostException)
				{
					resultCode = -3;
				}
				else if(ex instanceof FileNotFoundException)
				{
					resultCode = -10;
				}
				else
				{
					resultCode = -4;
				}

			}
			finally
			{
				try
				{
					if(in != null) in.close();
					if(bout != null) bout.close();
				}
				catch (Exception ex)
				{
					resultCode = -4;
				}
				
			}
		
		return resultCode;
	}

	/**
	 * Deletes any earlier photoLabel.jpg in gk/.images and starts an ImageDownloader with a
	 * ThumbnailCacheLoader for that file, then waits on downloadComplete. It returns
	 * 'gk/.images/<label>.jpg' whether or not completion was seen, so the file may not exist yet.
	 * It returns null only when an exception is thrown.
	 */
	public static String downloadRdImageToCache(Context context, final String imageURL, final String photoLabel)
	{
		Logger.logInfo("Utility", "****************** context is :" + context + ", imageURL is :" + imageURL + "" + photoLabel);
		
		File gkDir = null;
		if (Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED))
		{
			File sdcard = Environment.getExternalStorageDirectory();
			gkDir = new File(sdcard, "gk");
			if (!gkDir.exists())
			{
				gkDir.mkdir();
			}
		} else
		{
			String workingDirectory = context.getFilesDir().getPath();
			gkDir = new File(workingDirectory, "gk");
			gkDir.mkdir();
		}

		File imageDirectory = new File(gkDir, ".images");
		if (!imageDirectory.exists())
		{
			imageDirectory.mkdir();
		}
		
		try
		{
			   // --------------------------
			   //  CREATE IMAGE FILE
			   // --------------------------
			   File imgDown = new File(imageDirectory, photoLabel + ".jpg");
			   if(imgDown.exists())
				   imgDown.delete();
			   
			   new ImageDownloader(context).download(imageURL, imgDown, new ThumbnailCacheLoader(imgDown));
			   // wait up to 100 polls of 100 ms for the loader to report completion
			   int attemptCounter = 0;
			   while (!downloadComplete && attemptCounter < 100)
				{
					Thread.sleep(100);
					attemptCounter++;
				}
			   // Reset so the next call waits for its own signal instead of seeing this one.
			   downloadComplete = false;
			   
				return "gk/.images/" + imgDown.getName();
			   
		} 
		catch (Exception ex)
		{
			Logger.logInfo("Utility", "Exception caught in saveCachedImage : " + ex);
			
			
			return null;
		}
		
	}
	/**
	 * Copies file byte for byte into gk/.images/photoLabel.jpg, then writes a copy sampled to fit
	 * 150x150 at JPEG quality 70 as photoLabel.jpg.small. Returns 'gk/.images/<label>.jpg', which
	 * resolves against getImageDirectoryPath. Returns null on any exception or when closing the
	 * streams fails.
	 */
	public static String saveCachedImage(Context context, File file, String photoLabel)
	{
		FileOutputStream fos = null;
		FileInputStream fis = null;
		Logger.logInfo("Utility", "****************** context is :" + context + ", file is :" + file + "" + photoLabel );
		File gkDir = null;
		if (Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED))
		{
			Logger.logInfo("Utility", "");
			File sdcard = Environment.getExternalStorageDirectory();
			gkDir = new File(sdcard, "gk");
			Logger.logInfo("Utility", "");
			if (!gkDir.exists())
			{
				gkDir.mkdir();
			}
			Logger.logInfo("Utility", "");
		} else
		{
			Logger.logInfo("Utility", "");
			String workingDirectory = context.getFilesDir().getPath();
			gkDir = new File(workingDirectory, "gk");
			gkDir.mkdir();
			
		}
		Logger.logInfo("Utility", "");
		Logger.logInfo("Utility", "");
		File imageDirectory = new File(gkDir, ".images");
		if (!imageDirectory.exists())
		{
			imageDirectory.mkdir();
		}
		Logger.logInfo("Utility", "");
		String relativePath = null;
		try
		{
			Logger.logInfo("Utility", "");
			   // --------------------------
			   //  CREATE IMAGE FILE
			   // --------------------------

			   int size = (int) file.length();
			   byte[] imgBytes = new byte[size];
			   
			   fis = new FileInputStream(file);
			   fis.read(imgBytes);

			   File imgDown = new File(imageDirectory, photoLabel + ".jpg");
			   imgDown.createNewFile();
			   Logger.logInfo("Utility", "");
			   fos = new FileOutputStream(imgDown);

			   //write image bytes to file:
			   fos.write(imgBytes);
			   Logger.logInfo("Utility", "");
			   fos.close();
			   
			   // Sampled from the copy just written, so the thumbnail matches the saved file.
			   Bitmap bitmap = decodeSampledBitmap(imgDown.getAbsolutePath(), 150, 150);
				Logger.logInfo("Utility", "");
			   
			   // fos is reassigned without closing here; the finally block flushes and closes this
			   // second stream.
			   fos = new FileOutputStream(imgDown.getAbsolutePath() + ".small");
			   Logger.logInfo("Utility", "");
			   bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
			   Logger.logInfo("Utility", "");

				relativePath = "gk/.images/" + imgDown.getName();

		} 
		catch (Exception ex)
		{
			Logger.logInfo("Utility", "Exception caught in saveCachedImage : " + ex);
			
			
			return null;
		}
		finally
		{
			// A close failure on the success path discards the relative path, so the caller gets
			// null.
			try
			{
				if(fis != null)
					fis.close();
				
				if (fos != null) 
				{
					fos.flush();
					fos.close();
				}
			} catch(Exception ex2)
			{
				relativePath = null;
			}
			
		}
		
		return relativePath;
	}

	/** Stores a bitmap as the cached photo photoLabel, as saveCachedImage does for a file. */
	public static String saveImageToCache(Context context, Bitmap bitmap, String photoLabel)
	{
		// A null bitmap returns null before any file is created.
		if (bitmap == null)
			return null;
		// The bitmap is first written as JPEG at quality 90 to the cache directory, so
		// saveCachedImage can copy it and build the .small version. The finally block deletes this
		// temporary file whether or not that worked.
		File tempFile = new File(context.getCacheDir(), photoLabel + ".tmp");
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(tempFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
			// Cleared after closing so the finally block does not close the stream a second time.
			fos = null;
			return saveCachedImage(context, tempFile, photoLabel);
		} catch (Exception ex)
		{
			Logger.logInfo("Utility", "Exception caught in saveImageToCache : " + ex);
			return null;
		} finally
		{
			try
			{
				if (fos != null)
					fos.close();
			} catch (Exception ex2)
			{
			}
			tempFile.delete();
		}
	}

	/** Called by the thumbnail loader when its download has finished. */
	public static void setThumbnailProcessed(boolean processed)
	{
		// Sets the flag that downloadRdImageToCache polls; passing true ends its wait at the next
		// poll.
		downloadComplete = processed;
	}

	/**
	 * Returns the base folder, with a trailing slash, that relative paths such as
	 * 'gk/.images/<label>.jpg' are appended to: external storage when mounted, otherwise the app
	 * files directory.
	 */
	public static String getImageDirectoryPath(Context context)
	{

		File photoDir = null;
		if (Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED))
		{
			photoDir = Environment.getExternalStorageDirectory();
		} else
		{
			String workingDirectory = context.getFilesDir().getPath();
			photoDir = new File(workingDirectory);
		}

		String photoDirString = photoDir.getAbsolutePath() + "/";
		return photoDirString;
	}

	/**
	 * Makes sure gk and gk/.images exist in the chosen storage root. The return inside finally
	 * makes the result always true, even after a logged exception.
	 */
	public static boolean createGKDirectoriesIfNotExist(Context context)
	{
		try
		{
			File gkDir = null;
			if (Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED))
			{
				File sdcard = Environment.getExternalStorageDirectory();
				gkDir = new File(sdcard, "gk");
				if (!gkDir.exists())
				{
					gkDir.mkdir();
				}
			} else
			{
				String workingDirectory = context.getFilesDir().getPath();
				gkDir = new File(workingDirectory, "gk");
				gkDir.mkdir();
			}

			File imageDirectory = new File(gkDir, ".images");
			if (!imageDirectory.exists())
			{
				imageDirectory.mkdir();
			}
		}
		catch (Exception ex)
		{
			Logger.logInfo("Utility", "Exception caught in createGKDirectoriesIfNotExist : " + ex);
		}
		finally
		{
			return true;
		}
	}

	/**
	 * Creates an empty gk/.images/itemLabel.jpg and returns a map with relativePath, file and
	 * resultCode 1. On failure the map holds only resultCode: 0 for FileNotFoundException, 4 for
	 * other exceptions. createNewFile leaves an existing file in place, so a repeated label reuses
	 * the same file.
	 */
	public static Map createImageFileEntry(Context context, String itemLabel)
	{
		Map<String, Object> fileMap = new HashMap<String, Object>();

		String workingDirectory = null;
		File gkDir = null;
		if (Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED))
		{
			File sdcard = Environment.getExternalStorageDirectory();
			gkDir = new File(sdcard, "gk");
			if (!gkDir.exists())
			{
				gkDir.mkdir();
			}
		} else
		{
			workingDirectory = context.getFilesDir().getPath();
			gkDir = new File(workingDirectory, "gk");
			gkDir.mkdir();
			
		}

		
			File imageDirectory = new File(gkDir, ".images");
			if (!imageDirectory.exists())
			{
				imageDirectory.mkdir();
			}
		
		try
		{
			   // --------------------------
			   //  CREATE IMAGE FILE
			   // --------------------------
			   File imgDown = new File(imageDirectory, itemLabel + ".jpg");
			   imgDown.createNewFile();
			   		
			    // --------------------------
			    //  Return image relative path and file
			    // --------------------------
			    Uri imageUri = Uri.fromFile(imgDown);
			   
			    fileMap.put("relativePath", "gk/.images/" + imgDown.getName());
			   
			   fileMap.put("resultCode", 1);
			   fileMap.put("file", imgDown);
			
		}
		catch (Exception e)
		{
			if (e instanceof FileNotFoundException)
			{
				// Unable to create file
				fileMap.put("resultCode", 0);
			}
			else
			{
				// Unknown Failure 
				fileMap.put("resultCode", 4);
			}
		}
		
		return fileMap;
	    
	}

	/**
	 * Shows a short toast built from the active_toast layout at the bottom of the screen, raised
	 * by yMargin pixels. The icon and action text are always hidden, and the main text is hidden
	 * when textMain is null.
	 */
	public static void showToast(Context context, String textMain, int actionIcon, String actionId, int yMargin)
	{
		LayoutInflater inflater = LayoutInflater.from(context);

		View layout = inflater.inflate(R.layout.active_toast, null);
		ImageView image = (ImageView) layout.findViewById(R.id.toast_action_icon);
		image.setVisibility(View.GONE);

		TextView main_text = (TextView) layout.findViewById(R.id.toast_main_text);
		TextView action_text = (TextView) layout.findViewById(R.id.toast_action_text);

		if (textMain != null)
		{
			main_text.setText(textMain);
		} else
		{
			main_text.setVisibility(View.GONE);
		}

		action_text.setVisibility(View.GONE);

		Toast toast = new Toast(context);
		toast.setGravity(Gravity.BOTTOM, 0, yMargin);

		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);

		toast.show();
	}

	public static boolean isLocaleUs(Context context)
	{
		boolean isLocaleUs = false;

		String c = context.getResources().getConfiguration().locale.getCountry();
		Log.d("Utility", "Location is ******************:" + c);
		if (c != null)
		{
			if (c.equals("") || c.equals(""))
				isLocaleUs = true;
		}
		return isLocaleUs;
	}

	/**
	 * Matches the whole text against the platform EMAIL_ADDRESS pattern; a null target makes
	 * matcher throw NullPointerException, which is caught and gives false.
	 */
	public static final boolean isValidEmail(String target)
	{
		try
		{
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		} 
		catch (NullPointerException ex)
		{
			return false;
		}

	}

	/**
	 * Derives a key from passwordChars and encrypts the text's platform-default bytes with
	 * saltBytes and 20 iterations. The result is returned as Base64 with DEFAULT flags, which
	 * insert line breaks. Null input returns null. Any failure is rethrown unchanged through
	 * sneakyThrow, so checked crypto exceptions escape without a throws clause.
	 */
	public static String encryptString(String stringToEncrypt) 
	{

		try 
		{
			if (stringToEncrypt == null) 
			{
				return null;
			} 
			else 
			{
				SecretKey key = SecretKeyFactory.getInstance("").generateSecret(new PBEKeySpec(passwordChars));
				Cipher pbeCipher = Cipher.getInstance("");
				pbeCipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(saltBytes, 20));
				byte[] encryptedText = pbeCipher.doFinal(stringToEncrypt.getBytes());
				String b64Text = Base64.encodeToString(encryptedText, Base64.DEFAULT);
				return b64Text;
			}
		} 
		catch (Throwable t) 
		{
			throw sneakyThrow(t);
		}
	}
	/**
	 * Reverses encryptString with the same key material, salt and iteration count, decoding the
	 * Base64 text first. Unlike encryptString, it declares its checked exceptions, so callers must
	 * handle them. Null input returns null.
	 */
	public static String decryptString(String stringToDecrypt) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException 
	{
		if (stringToDecrypt == null) 
		{
			return null;
		} 
		else 
		{
			SecretKey key = SecretKeyFactory.getInstance("").generateSecret(new PBEKeySpec(passwordChars));
			Cipher pbeCipher = Cipher.getInstance("");
			pbeCipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(saltBytes, 20));
			return new String(pbeCipher.doFinal(Base64.decode(stringToDecrypt, Base64.DEFAULT)));
		}
	}
	/**
	 * Scans every network the ConnectivityManager reports and returns true at the first one in the
	 * CONNECTED state; a missing manager or list gives false. Connecting networks do not count
	 * here, unlike in isNetworkActive.
	 */
	public static boolean isNetworkConnected(Context context)
	{
		boolean isConnected = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null)
		{
			NetworkInfo[] connections = cm.getAllNetworkInfo();
			if (connections != null)
			{
				for (int i = 0; i < connections.length; i++)
				{
					if (connections[i].getState() == NetworkInfo.State.CONNECTED)
					{
						isConnected = true;
						break;
					}
				}
			}
		}
		return isConnected;
	}
	
	/**
	 * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
	 * IPv4 address in dotted form; IPv6 addresses are skipped. Returns null when there is none or
	 * the interfaces cannot be listed.
	 */
	public static String getLocalIpAddress() 
	{
	    try 
	    {
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) 
	        {
	            NetworkInterface intf = en.nextElement();
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) 
	            { 
	                InetAddress inetAddress = enumIpAddr.nextElement();
	                if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) 
	                {
	                	String formattedAddress = inetAddress.getHostAddress();
	                	Log.i("Utility", "" + formattedAddress);
	                	return formattedAddress;
	                }
	            }
	        }
	    } 
	    catch (SocketException ex) 
	    {
	        Log.e("Utility", ex.toString());
	    }
	    
	    return null;
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is unchecked and erased, so the original throwable propagates as is. At
		// the call site T is inferred as RuntimeException, which needs no throws clause. The
		// method never returns; its return type only lets callers write throw sneakyThrow(t), so
		// the compiler sees that path end.
		throw (T) thrown;
	}

}
