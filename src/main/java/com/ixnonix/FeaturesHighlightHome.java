/*
 * Renders one page of a feature-highlight sequence, chosen by an integer position stored in the
 * fragment arguments. onCreate reads that position and loads Roboto typefaces from assets.
 * onCreateView inflates the layout for positions 0 to 10. Page 0 animates a rocket image and makes
 * the whole page clickable through FeaturesHighlightNextListener. The other pages set bold on
 * title views and light on subtitle views. onDestroy walks the inflated view tree, detaching
 * background drawables and emptying view groups, then requests garbage collection.
 */
package com.ixnonix;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.FeaturesHighlightNextListener;

public class FeaturesHighlightHome extends Fragment {
	/**
	 * Serves both as the log tag and as the key under which mContent is saved.
	 */
	private static final String KEY_CONTENT = "FeaturesHighlightHome";
	public Context context;
	/**
	 * Keeps the root inflated by onCreateView so onDestroy can unbind it.
	 */
	private View view;
	
	Typeface tf2 = null;
	Typeface tfRegular = null;
	Typeface tfLight = null;
	Typeface tfBold = null;
	Typeface tfMedium = null;

	/**
	 * Read from the arguments in onCreate; only 0 through 10 select a layout.
	 */
	private int position;

	/**
	 * When the system recreates this fragment it uses this constructor; onCreate then reads the
	 * position back from the arguments.
	 */
	public FeaturesHighlightHome() {
		
	}
	
	/**
	 * The position goes into the arguments Bundle, which onCreate reads back.
	 */
	public FeaturesHighlightHome(int position) {
		Bundle args = new Bundle();
		args.putInt("position", position);
		setArguments(args);
	}
	/**
	 * Position is kept in the arguments Bundle, so a recreated page shows its own layout again.
	 */
	public static FeaturesHighlightHome newInstance(int position) {
		return new FeaturesHighlightHome(position);
	}
	
	private String mContent = "???";
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is attached by onCreate, so getActivity returns the hosting activity here.
		this.context = getActivity();
		// Requires arguments set by newInstance or the int constructor; getArguments returns null
		// when none were set.
		this.position = getArguments().getInt("position");
		

		// The fonts are loaded again each time the fragment is created, and each path must exist
		// under assets or creation fails.
		tfLight = Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-Light.ttf");
		tf2 = Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-Regular.ttf");
		tfMedium = Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-Regular.ttf");
		tfBold = Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-Bold.ttf");
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Animation animSlideIn = null;

		Log.d(KEY_CONTENT, "Position is *************************** :"+ position);
		if(position == 0)
		{

			this.view =  inflater.inflate(R.layout.getting_started_fragment, container, false);


			ImageView gettingStartedRocketImageView  = (ImageView) this.view.findViewById(R.id.gettingStartedRocketImageView);
			
			animSlideIn = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_and_fade_out_left);
			// reset and clearAnimation make the slide start from its beginning every time the view
			// is recreated.
			animSlideIn.reset();
			gettingStartedRocketImageView.clearAnimation();
			gettingStartedRocketImageView.startAnimation(animSlideIn);
			
			
			// The whole page, not a single button, receives clicks, and the listener is given this
			// fragment.
			this.view.setOnClickListener(new FeaturesHighlightNextListener(this));

			
		}
		else if(position == 1)
		{

			// Positions do not map to layout numbers in order: 1→1, 2→3, 3→6, 4→2, 5→10, 6→13,
			// 7→7, 8→9, 9→11, 10→4.
			this.view =  inflater.inflate(R.layout.features_fragment_1, container, false);

			TextView featuresTitle  = (TextView) this.view.findViewById(R.id.featuresTitleTextView);
			TextView featuresSub  = (TextView) this.view.findViewById(R.id.featuresSubTextView);
			// Layouts for positions 1 and 3 through 8 must define the second title and subtitle
			// ids; those for 2, 9 and 10 need only the first pair.
			TextView featuresTitle2  = (TextView) this.view.findViewById(R.id.featuresTitle2TextView);
			TextView featuresSub2  = (TextView) this.view.findViewById(R.id.featuresSub2TextView);
			
			
			featuresTitle.setTypeface(tfBold);
			featuresSub.setTypeface(tfLight);
			featuresTitle2.setTypeface(tfBold);
			featuresSub2.setTypeface(tfLight);
			
		}
		else if(position == 2)
		{

			this.view =  inflater.inflate(R.layout.features_fragment_3, container, false);

			TextView featuresTitle  = (TextView) this.view.findViewById(R.id.featuresTitleTextView);
			TextView featuresSub  = (TextView) this.view.findViewById(R.id.featuresSubTextView);
			
			featuresTitle.setTypeface(tfBold);
			featuresSub.setTypeface(tfLight);

		}
		else if(position == 3)
		{

			this.view =  inflater.inflate(R.layout.features_fragment_6, container, false);

			TextView featuresTitle  = (TextView) this.view.findViewById(R.id.featuresTitleTextView);
			TextView featuresSub  = (TextView) this.view.findViewById(R.id.featuresSubTextView);
			TextView featuresTitle2  = (TextView) this.view.findViewById(R.id.featuresTitle2TextView);
			TextView featuresSub2  = (TextView) this.view.findViewById(R.id.featuresSub2TextView);
			
			
			featuresTitle.setTypeface(tfBold);
			featuresSub.setTypeface(tfLight);
			featuresTitle2.setTypeface(tfBold);
			featuresSub2.setTypeface(tfLight);
			
		}
		else if(position == 4)
		{

			this.view =  inflater.inflate(R.layout.features_fragment_2, container, false);
			
			TextView featuresTitle  = (TextView) this.view.findViewById(R.id.featuresTitleTextView);
			TextView featuresSub  = (TextView) this.view.findViewById(R.id.featuresSubTextView);
			TextView featuresTitle2  = (TextView) this.view.findViewById(R.id.featuresTitle2TextView);
			TextView featuresSub2  = (TextView) this.view.findViewById(R.id.featuresSub2TextView);
			
			
			featuresTitle.setTypeface(tfBold);
			featuresSub.setTypeface(tfLight);
			featuresTitle2.setTypeface(tfBold);
			featuresSub2.setTypeface(tfLight);


		}
		else if(position == 5)
		{

			this.view =  inflater.inflate(R.layout.features_fragment_10, container, false);
			
			TextView featuresTitle  = (TextView) this.view.findViewById(R.id.featuresTitleTextView);
			TextView featuresSub  = (TextView) this.view.findViewById(R.id.featuresSubTextView);
			TextView featuresTitle2  = (TextView) this.view.findViewById(R.id.featuresTitle2TextView);
			TextView featuresSub2  = (TextView) this.view.findViewById(R.id.featuresSub2TextView);
			
			
			featuresTitle.setTypeface(tfBold);
			featuresSub.setTypeface(tfLight);
			featuresTitle2.setTypeface(tfBold);
			featuresSub2.setTypeface(tfLight);

		}
		else if(position == 6)
		{

			this.view =  inflater.inflate(R.layout.features_fragment_13, container, false);
			
			TextView featuresTitle  = (TextView) this.view.findViewById(R.id.featuresTitleTextView);
			TextView featuresSub  = (TextView) this.view.findViewById(R.id.featuresSubTextView);
			TextView featuresTitle2  = (TextView) this.view.findViewById(R.id.featuresTitle2TextView);
			TextView featuresSub2  = (TextView) this.view.findViewById(R.id.featuresSub2TextView);
			
			
			featuresTitle.setTypeface(tfBold);
			featuresSub.setTypeface(tfLight);
			featuresTitle2.setTypeface(tfBold);
			featuresSub2.setTypeface(tfLight);

		}
		else if(position == 7)
		{

			this.view =  inflater.inflate(R.layout.features_fragment_7, container, false);
			
			TextView featuresTitle  = (TextView) this.view.findViewById(R.id.featuresTitleTextView);
			TextView featuresSub  = (TextView) this.view.findViewById(R.id.featuresSubTextView);
			TextView featuresTitle2  = (TextView) this.view.findViewById(R.id.featuresTitle2TextView);
			TextView featuresSub2  = (TextView) this.view.findViewById(R.id.featuresSub2TextView);
			
			
			featuresTitle.setTypeface(tfBold);
			featuresSub.setTypeface(tfLight);
			featuresTitle2.setTypeface(tfBold);
			featuresSub2.setTypeface(tfLight);

		}
		else if(position == 8)
		{

			this.view =  inflater.inflate(R.layout.features_fragment_9, container, false);
			
			TextView featuresTitle  = (TextView) this.view.findViewById(R.id.featuresTitleTextView);
			TextView featuresSub  = (TextView) this.view.findViewById(R.id.featuresSubTextView);
			TextView featuresTitle2  = (TextView) this.view.findViewById(R.id.featuresTitle2TextView);
			TextView featuresSub2  = (TextView) this.view.findViewById(R.id.featuresSub2TextView);
			
			
			featuresTitle.setTypeface(tfBold);
			featuresSub.setTypeface(tfLight);
			featuresTitle2.setTypeface(tfBold);
			featuresSub2.setTypeface(tfLight);

		}
		else if(position == 9)
		{

			this.view =  inflater.inflate(R.layout.features_fragment_11, container, false);
			
			TextView featuresTitle  = (TextView) this.view.findViewById(R.id.featuresTitleTextView);
			TextView featuresSub  = (TextView) this.view.findViewById(R.id.featuresSubTextView);
			
			
			featuresTitle.setTypeface(tfBold);
			featuresSub.setTypeface(tfLight);

		}
		else if(position == 10)
		{

			this.view =  inflater.inflate(R.layout.features_fragment_4, container, false);

			TextView featuresTitle  = (TextView) this.view.findViewById(R.id.featuresTitleTextView);
			TextView featuresSub  = (TextView) this.view.findViewById(R.id.featuresSubTextView);
			
			
			featuresTitle.setTypeface(tfBold);
			featuresSub.setTypeface(tfLight);
			
		}
		
		// For a position outside 0 to 10, this returns whatever view already held, which is null
		// on a fresh fragment.
		return this.view;
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores mContent under KEY_CONTENT; this class never reads it back.
		outState.putString(KEY_CONTENT, mContent);
	}

	@Override
	    public void onDestroy() {
		    super.onDestroy();
		    // Walks the root kept from onCreateView before the collection hint below.
		    unbindDrawables(view);
		    
		    // Hint to the garbage collector 
		    //that we'd like as much memory as possible.
		    System.gc();
	    }

	    /**
	     * Recurses depth-first, clearing each background's callback so the drawable no longer
	     * references its view. Children are processed before their parent is emptied. AdapterView
	     * subclasses are skipped for removeAllViews because they throw
	     * UnsupportedOperationException on it.
	     */
	    private void unbindDrawables(View view) {
	        if (view.getBackground() != null) {
	            view.getBackground().setCallback(null);
	        }
	        if (view instanceof ViewGroup) {
	            // getChildCount is read on each pass, and the children are still attached during
	            // the loop because removal happens only afterwards.
	            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	                unbindDrawables(((ViewGroup) view).getChildAt(i));
	            }
	            if (!(view instanceof AdapterView<?>)) {
		            ((ViewGroup) view).removeAllViews();
	            }
	        }
	    }

}
