package com.ixnonix;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.widget.MultiAutoCompleteTextView;

	// Splits the search text into space-separated tokens, prefixing completions with the fragment's pending text
	class SpaceTokenizer implements MultiAutoCompleteTextView.Tokenizer {

		final ItemSearchFragment fragment;

		SpaceTokenizer(ItemSearchFragment fragment) {
			this.fragment = fragment;
		}
		
        public int findTokenStart(CharSequence text, int cursor) {
            int i = cursor;

            while (i > 0 && text.charAt(i - 1) != ' ') {
                i--;
            }
            while (i < cursor && text.charAt(i) == ' ') {
                i++;
            }

            return i;
        }

        public int findTokenEnd(CharSequence text, int cursor) {
            int i = cursor;
            int len = text.length();

            while (i < len) {
                if (text.charAt(i) == ' ') {
                    return i;
                } else {
                    i++;
                }
            }

            return len;
        }

        public CharSequence terminateToken(CharSequence text) {
            int i = text.length();

            while (i > 0 && text.charAt(i - 1) == ' ') {
                i--;
            }
            
            if (i > 0 && text.charAt(i - 1) == ' ') {
                return text;
            } else {
                if (text instanceof Spanned) {
                    SpannableString sp = new SpannableString(text + " ");
                    TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                                            Object.class, sp, 0);
                    
                    Log.d(fragment.TAG,"TerminateToken, spanned returned is : " + sp);
                    return fragment.searchStringToAppend + sp;
                } else {
                	Log.d(fragment.TAG,"TerminateToken, returned is : " + text + " ");
                    return  fragment.searchStringToAppend + text + " ";
                }
            }
        }
    }
