/*
 * A full-width dialog, pinned to the top of the screen, for finding items of one list by typing
 * into an autocomplete box. newInstance stores the list id in the arguments. onCreateView reads
 * that id, opens the item DAO, inflates the themed layout, sizes the dialog window and wires the
 * option buttons to their listeners; initilizeView then attaches the suggestion adapter and the
 * text listeners. Suggestions are completed word by word through SpaceTokenizer, which places the
 * public searchStringToAppend text in front of each completion. The listener classes receive the
 * fragment and use its public fields, such as searchTextView, itemDAO and the option buttons.
 */
package com.ixnonix;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.PopupMenu;

import com.actionbarsherlock.app.SherlockDialogFragment;

import unnamed.CaretKeyListener;
import unnamed.QuantityMenuListener;
import unnamed.PriorityMenuListener;
import unnamed.SimplePriorityMenuListener;
import unnamed.TildeKeyListener;
import unnamed.BangKeyListener;
import unnamed.HashKeyListener;
import unnamed.AtKeyListener;
import unnamed.ItemSuggestionClickListener;
import unnamed.ItemSpinnerSelectionListener;
import unnamed.SearchEditorActionListener2;
import unnamed.SearchBoxClearListener;
import unnamed.ItemSuggestionAdapter;
import unnamed.DatabaseManager;
import unnamed.ItemDao;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class ItemSearchFragment extends SherlockDialogFragment {

	/**
	 * Id of the list the search is scoped to; onCreateView reads it from the arguments.
	 */
	public long listId;
	public MultiAutoCompleteTextView searchTextView; 
	private ImageView clearSearchImageView;
	private Context context;
	public String TAG = "ItemSearchFragment";
	public ItemDao itemDAO = null;
	/**
	 * Prefix that SpaceTokenizer puts before each completed token; it is public so listeners can
	 * change it between completions.
	 */
	public String searchStringToAppend = "";
	private PopupMenu qtyPopupMenu;
	private PopupMenu prioPopupMenu;
	private PopupMenu catPopupMenu;
	private PopupMenu unitPopupMenu;
	private PopupMenu sizePopupMenu;
	public Button categoryButton;
	public Button qtyButton;
	public Button prioButton;
	public Button unitButton;
	public Button sizeButton;
	public LinearLayout optionsToolBar;
	
 	/**
 	 * The list id travels in the arguments bundle, which the framework keeps when it re-creates
 	 * the fragment.
 	 */
 	public static ItemSearchFragment newInstance(long listId) {

		 ItemSearchFragment  f = new  ItemSearchFragment();
			
	        Bundle args = new Bundle();
	        args.putLong("listId", listId);
	        f.setArguments(args);

		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listId = getArguments().getLong("listId");
		// Wrapping the activity in a dialog theme and cloning the inflater with it makes the
		// layout inflate with that theme regardless of the activity's own.
		ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.GKTheme_Light_Dialog_DarkActionBar);
		context = ctw;
		// The DAO is obtained here, before initilizeView queries it for suggestions.
		itemDAO = DatabaseManager.getShoppingDao(context);
		LayoutInflater localInflater = inflater.cloneInContext(ctw);
		
        View view = localInflater.inflate(R.layout.item_search, container, false);
        
        Window window = getDialog().getWindow();
        window.setLayout( WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT ); 
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        
        WindowManager.LayoutParams params = window.getAttributes();
         
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP;
        // Clearing FLAG_DIM_BEHIND keeps the content behind the top-anchored dialog undimmed.
        params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
         
        window.setAttributes(params);
        // Asks for the keyboard to be visible when the dialog window gains focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		searchTextView = (MultiAutoCompleteTextView) view.findViewById(R.id.itemSearchText);
		// Completion works per space-separated word rather than on the whole field.
		searchTextView.setTokenizer(new SpaceTokenizer(this));
		clearSearchImageView = (ImageView) view.findViewById(R.id.clearSearchImageView);
		
		categoryButton = (Button)view.findViewById(R.id.itemSearchCategoryButton);
		qtyButton =  (Button)view.findViewById(R.id.itemSearchQtyButton);
		prioButton =  (Button)view.findViewById(R.id.itemSearchPrioButton);
		sizeButton = (Button)view.findViewById(R.id.itemSearchSizeButton);
		unitButton = (Button)view.findViewById(R.id.itemSearchUnitButton);
	
		optionsToolBar = (LinearLayout)view.findViewById(R.id.itemSearchOptionToobar);
		
		// Each option button is wired to its own listener, and each listener is given the
		// fragment.
		categoryButton.setOnClickListener(new CaretKeyListener(this));
		qtyButton.setOnClickListener(new TildeKeyListener(this));
		prioButton.setOnClickListener(new BangKeyListener(this));
		sizeButton.setOnClickListener(new HashKeyListener(this));
		unitButton.setOnClickListener(new AtKeyListener(this));
        
		initilizeView();
		
        return view;
        
    }
	
	 public void onActivityCreated(Bundle savedInstanceState) {

	        Log.d(TAG, "onActivityCreated");
	        // It's important to call through to the super-class.
	        super.onActivityCreated(savedInstanceState);
	        initilizeView();
	       
	 }
	
	/**
	 * Binds a suggestion adapter built from the DAO's searchItems cursor for this list, with an
	 * empty filter and the name and category arguments. A threshold of 1 makes suggestions appear
	 * after the first typed character. It then installs the click, selection and editor-action
	 * listeners and requests the keyboard.
	 */
	private void initilizeView() {
		
		Cursor cursor = itemDAO.searchItems("", listId, "name", "category");
		ItemSuggestionAdapter searchSuggestionAdapter = new ItemSuggestionAdapter(this,	context, cursor, 0);
		searchTextView.setAdapter(searchSuggestionAdapter);
		searchTextView.setThreshold(1);
		cursor.close();
		searchTextView.setOnItemClickListener(new ItemSuggestionClickListener(this));
		searchTextView.setOnItemSelectedListener(new ItemSpinnerSelectionListener(this));
		searchTextView.setOnEditorActionListener(new SearchEditorActionListener2(this));

		showSoftKeyboard(searchTextView);

		clearSearchImageView.setOnClickListener(new SearchBoxClearListener(this));
	}
	
	private void showQtyPopupMenu(View view) {
		searchTextView.setThreshold(200);
		if (qtyPopupMenu != null)
			qtyPopupMenu.dismiss();
		qtyPopupMenu = new PopupMenu(context, view);
		qtyPopupMenu.getMenuInflater().inflate(R.menu.quantity, qtyPopupMenu
				.getMenu());

		qtyPopupMenu.setOnMenuItemClickListener(new QuantityMenuListener(this));

		qtyPopupMenu.show();
	}

	private void showPrioPopupMenu(View view) {
		searchTextView.setThreshold(200);
		if (prioPopupMenu != null)
			prioPopupMenu.dismiss();
		prioPopupMenu = new PopupMenu(context, view);
		prioPopupMenu.getMenuInflater().inflate(R.menu.priority, prioPopupMenu
				.getMenu());

		prioPopupMenu
				.setOnMenuItemClickListener(new PriorityMenuListener(this));

		prioPopupMenu.show();
	}

	private void showCategoryPopupMenu(View view) {
		searchTextView.setThreshold(200);
		catPopupMenu = new PopupMenu(context, view);
		catPopupMenu.getMenuInflater().inflate(R.menu.priority, catPopupMenu
				.getMenu());

		catPopupMenu.setOnMenuItemClickListener(new SimplePriorityMenuListener(this));

		catPopupMenu.show();
	}
	
	public void onResume() {

        super.onResume();
       

}
	
	 public void onPause() {

	        super.onPause();
	         

	}
	
	/**
	 * Uses the themed context's input service and the search field's window token.
	 */
	public final void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchTextView.getWindowToken(), 0);
	}
	

	public final void showSoftKeyboard(AutoCompleteTextView view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard only as a hint, which the system may ignore when the
        // user has not explicitly asked for input.
        imm.showSoftInput( view, InputMethodManager.SHOW_IMPLICIT);
	} 

	// Splits the search text into space-separated tokens, prefixing completions with the fragment's pending text
	public static class SpaceTokenizer implements MultiAutoCompleteTextView.Tokenizer {

		/**
		 * Owning fragment, read for its TAG and for searchStringToAppend.
		 */
		final ItemSearchFragment fragment;

		SpaceTokenizer(ItemSearchFragment fragment) {
			this.fragment = fragment;
		}
		
        /**
         * Walks left from the cursor to just after the previous space; for example "milk eggs"
         * with cursor 9 gives 5, the start of "eggs", and cursor 0 gives 0.
         */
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

        /**
         * Scans right from the cursor to the next space, or to the end of the text; for example
         * "milk eggs" with cursor 2 returns 4.
         */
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

        /**
         * Text that already ends in a space is returned unchanged. Otherwise a space is appended
         * and searchStringToAppend is placed in front, so prefix "2 " and "eggs" give "2 eggs ".
         * Empty text also takes the appending branch and yields the prefix plus one space.
         */
        public CharSequence terminateToken(CharSequence text) {
            int i = text.length();

            while (i > 0 && text.charAt(i - 1) == ' ') {
                i--;
            }
            
            if (i < text.length()) {
                return text;
            } else {
                // For styled text the spans are copied onto the extended copy so the completion
                // keeps its formatting, and TextUtils.concat joins prefix and copy while keeping
                // those spans.
                if (text instanceof Spanned) {
                    SpannableString sp = new SpannableString(text + " ");
                    TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                                            Object.class, sp, 0);
                    
                    Log.d(fragment.TAG,"TerminateToken, spanned returned is : " + sp);
                    return TextUtils.concat(fragment.searchStringToAppend, sp);
                } else {
                	Log.d(fragment.TAG,"TerminateToken, returned is : " + text + " ");
                    return  fragment.searchStringToAppend + text + " ";
                }
            }
        }
    }
}
