package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import com.ixnonix.RecipeDetailFragment;

/**
 * Tokens are separated by '|'. A finished token gets searchStringToAppend in front and a '|' after
 * it.
 */
public final class SearchTokenizer implements MultiAutoCompleteTextView.Tokenizer {

	private RecipeDetailFragment fragment;

	private SearchTokenizer (RecipeDetailFragment fragment){
		this.fragment = fragment;
	}

	// the byte parameter is unused; it only distinguishes this constructor from the private one
	public SearchTokenizer (RecipeDetailFragment fragment, byte marker){
		this(fragment);
	}

	/**
	 * THis searches starting at the postiion cursor and move backward until '|' is encountered
	 */
	public final int findTokenStart(CharSequence text, int cursor) {
		// For "ab|cd" with the cursor at 5, the start is 3.
		int i = cursor;

		// search backward to the previous '|'
		while (i > 0 && text.charAt(i - 1) != '|') {
			i--;
		}

		// search forward to skip any '|' characters
		while (i < cursor && text.charAt(i) == '|') {
			i++;
		}

		return i;
	}

	private static final char SEP = '|';

	/**
	 * This searches starting at position cursor and move forward until '|' is encountered
	 */
	public final int findTokenEnd(CharSequence text, int cursor) {
		// Returns the index of the next '|' at or after the cursor, or the length if there is
		// none. For "ab|cd" from 0 this gives 2.
		int i = cursor;
		int len = text.length();

		while (i < len) {
			if (text.charAt(i) == SEP) {
				return i;
			} else {
				i++;
			}
		}

		return len;
	}

	/**
	 * this places a search string together with the appropriate search type | and what not.
	 */
	public final CharSequence terminateToken(CharSequence text) {
		int i = text.length();

		// If it is not already terminated, terminate it
		while (i > 0 && text.charAt(i - 1) == SEP) {
			i--;
		}

		if (i < text.length()) {
			return text;
		} else {
			if (text instanceof Spanned) {
				SpannableString sp = new SpannableString(text + "|");
				TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
						Object.class, sp, 0);

				text = TextUtils.concat(fragment.searchStringToAppend, sp);
				return text;
			} else {
				// For a prefix "x" and text "milk", the result is "xmilk|".
				text =fragment.searchStringToAppend+text + "|"; //$NON-NLS-1$

				return text;
			}
		}
	}
}
