/*
 * Splits the search field's text into tokens separated by '|' for a multi-auto-complete field. The
 * field calls findTokenStart and findTokenEnd to find the text around the cursor to complete, then
 * terminateToken on the chosen suggestion, which puts the activity's pending search text in front
 * and closes the token with a pipe.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import com.ixnonix.FavViewActivity;

public final class PipeTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    private FavViewActivity activity;
    
    private PipeTokenizer(FavViewActivity activity) {
        this.activity = activity;
        
    }

    /**
     * The byte argument is ignored; it only selects this public constructor over the private one.
     */
    public PipeTokenizer(FavViewActivity activity, byte unused) {
        this(activity);
    }

    /**
     * Tokens are separated by the pipe character.
     */
    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        // Walks back to just after the nearest pipe before the cursor, then skips any pipes up to
        // the cursor; for "milk|eggs" with cursor 9 this returns 5.
        int i = cursor;

        while (i > 0 && text.charAt(i - 1) != '|') {
            i--;
        }
        while (i < cursor && text.charAt(i) == '|') {
            i++;
        }

        return i;
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        // Returns the index of the first pipe at or after the cursor, or the text length if there
        // is none; for "milk|eggs" with cursor 2 this gives 4.
        final int len = text.length();
        int i = cursor;
        int result = -1;
        
        while (i < len) {
            if (text.charAt(i) == '|') {
             result = i;
                break;
            } else {
                i++;
            }
        }

        if (result == -1)
        {
         result = len;
        }
       
        return result;
    }

    /**
     * 
     * Prepends the text still to be appended from the search and ends the
     * token with a pipe.
     */
    @Override
    public CharSequence terminateToken(CharSequence text) {

        int len = text.length();
        
        // Text that already ends in a pipe is returned as is, so a finished token is not closed
        // twice.
        while (len > 0 && text.charAt(len - 1) == '|') {
            len--;
        }

        if (len < text.length()) {
            return text;
        } else {
            if (text instanceof Spanned) {
                // The spans of a styled suggestion are copied onto the pipe-terminated copy so its
                // styling survives the concatenation.
                SpannableString sp = new SpannableString(text + "|");
                TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                        Object.class, sp, 0);
                
                text = TextUtils.concat(String.valueOf(activity.searchStringToAppend), sp);
                
                return text;
            } else {
                text = activity.searchStringToAppend + text + "|";
                
                return text;
            }
        }
    }
}
