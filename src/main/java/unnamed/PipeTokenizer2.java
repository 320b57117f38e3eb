/*
 * Splits the search box text into tokens separated by '|' for a MultiAutoCompleteTextView.
 * findTokenStart and findTokenEnd bound the token around the cursor. terminateToken appends '|' to
 * a chosen suggestion and puts the fragment's searchStringToAppend in front of it.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import com.ixnonix.ShoppingListFragment;

public final class PipeTokenizer2 implements MultiAutoCompleteTextView.Tokenizer {
	private ShoppingListFragment fragment;

	private PipeTokenizer2(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}

    public PipeTokenizer2(ShoppingListFragment fragment, byte unused) {
        this(fragment);
    }

	@Override
	public final int findTokenStart(CharSequence charSequence, int i) {
		int j;
		// Walks back to just after the previous '|', then skips any '|' up to the cursor. Example:
		// "a|bc" with the cursor at 4 gives 2.
		for(j = i; j > 0 && charSequence.charAt(j - 1) != '|'; j--) { }
		for(; j < i;  j++) {
			if(charSequence.charAt(j) != '|')
                break;
        }
		return j;
	}

	@Override
	public final int findTokenEnd(CharSequence charSequence,  int i) {
		if(charSequence != null && charSequence.equals("*") == true) i = 1;

		// Returns the index of the next '|' at or after the cursor, or the text length if there is
		// none. Example: "a|bc|d" from 2 returns 4.
		for (int i2 = charSequence.length(); i < i2; i++) {
			if (charSequence.charAt(i) == '|') {
				return i;
			}
		}

		return  charSequence.length();
	}

	@Override
	public final CharSequence terminateToken(CharSequence text) {
		int i = 0;
		for( i = text.length(); i > 0 && text.charAt( i - 1 ) == '|'; i--) { }
		// Text that already ends in '|' is returned unchanged and gets no prefix.
		if(i < text.length()) {
			return text;
		}
		else {
			// Spanned text keeps its styling: its spans are copied onto the new string with the
			// trailing '|' before it is joined to the prefix.
			if(text instanceof Spanned) {
				SpannableString spannableString = new SpannableString(text + "|" );
                TextUtils.copySpansFrom( (Spanned)text, 0, text.length(), Object.class, spannableString, 0);
				return TextUtils.concat(fragment.searchStringToAppend, spannableString);
			} else {
				return fragment.searchStringToAppend + text + "|";
			}


		}
	}
}
