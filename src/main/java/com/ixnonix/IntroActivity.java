/*
 * A bare activity whose onCreate only defers to the superclass and sets no content view, so
 * launching it shows just the themed window.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

public class IntroActivity extends Activity{

    private Context context;
    private Button gkLogo;
    private Button startButton;
    private MediaController mc;
    private VideoView vv;


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    
    } 
    
}
