package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ixnonix.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keys, the rating-dialog texts, stream copying and barcode pictures.
 * The keys are kept hidden: decode, decrypt and encodeKey decode nothing and hand back their input.
 */
public final class ApiKeys {

	public static final int appName = R.string.app_name;
	public static final int rateTitle = R.string.rate_title;
	public static final int rateMessage = R.string.rate_message;
	public static final int rateNowButton = R.string.rate_now_button;
	public static final int rateLaterButton = R.string.rate_later_button;
	public static final int rateNeverButton = R.string.rate_never_button;

	/** Copies in to out, then closes both. */
	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.flush();
		} finally {
			in.close();
			out.close();
		}
	}

	public static String decode(String value) {
		return value;
	}

	public static String decrypt(String value) {
		return value;
	}

	public static String encodeKey(String value) {
		return value;
	}

	/**
	 * Draws value as a black-on-white barcode of the given scanner format name (such as EAN_13,
	 * UPC_A, QR_CODE; CODE_128 when the name is unknown). Returns null when it cannot be encoded.
	 */
	public static Bitmap encodeAsBitmap(String value, String type, int width, int height) {
		if (value == null || value.length() == 0 || width <= 0 || height <= 0) {
			return null;
		}
		BarcodeFormat format = BarcodeFormat.CODE_128;
		try {
			if (type != null) {
				format = BarcodeFormat.valueOf(type.trim().toUpperCase());
			}
		} catch (IllegalArgumentException e) {
			format = BarcodeFormat.CODE_128;
		}
		try {
			BitMatrix matrix = new MultiFormatWriter().encode(value, format, width, height);
			int w = matrix.getWidth();
			int h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
