/*
 * Shows the levels in a grid one page of 100 at a time and returns the chosen level to the calling
 * activity. refreshLevels swaps in a new cursor for the current page and a fresh
 * PuzzleGridAdapter, and upSet and downSet move between pages 1 and 28. Tapping a level either
 * finishes with its number in the result intent or opens a dialog whose second button leads to
 * UnlockLevels. Looping music follows the pause and resume lifecycle and the sound menu toggle.
 */
package com.lanvira.trafficjam.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

public class LevelSelect extends Activity {

	 private GridView gridView ;
	 private int level;
	 private Cursor cursor;
	 private Typeface typeface; 
	 private MediaPlayer mediaPlayer;
	 
	 /**
	  * Creates the player only when none exists, because stopMusic releases and nulls it; it
	  * starts playing only when sound is enabled.
	  */
	 private void startMusic(){
		    if (mediaPlayer == null) {
		        mediaPlayer = MediaPlayer.create(this,R.raw.high);
		    }
		    mediaPlayer.setLooping(true);
		    if(LevelStore.isSoundEnabled(this))
		    mediaPlayer.start();
		   
	 }
	 private void stopMusic(){
	    	if(mediaPlayer!=null){
	    		mediaPlayer.stop();
	    		mediaPlayer.release();
	    		mediaPlayer = null;
	    	}
	 }
	 private void refreshLevels(){
		 // Closes the previous cursor before replacing it. Page p covers levels (p-1)*100+1
		 // through that plus 99, capped at 2760, so page 28 shows 2701 to 2760.
		 if(cursor != null){
			 cursor.close();
		 }
		 cursor = LevelStore.loadPuzzlesForPage(this,level);
		 int firstLevel = ((level-1)*100+1);
		 int lastLevel = firstLevel+99;
		 if(lastLevel>2760){
			 lastLevel = 2760;
		 }
		 ((TextView)findViewById(R.id.levelsText)).setText(firstLevel+" "+getString(R.string.str_to)+" "+lastLevel);
		  String[] from = {"_id"};
		  int[] to = {android.R.id.text1};
		  PuzzleGridAdapter adapter = new PuzzleGridAdapter(this,cursor,from,to);
		  gridView.setAdapter(adapter);
	 }
	 public void upSet(View v){
		 if(level<28){
			 level = level+1;
			 refreshLevels();
			
		 }
	 }

	 public void downSet(View v){
		 if(level>1){
			 level = level-1;
			 refreshLevels();
		
		 }
	 }

	 
	 @Override
	    protected void onCreate(Bundle savedInstanceState) { 
	        // The window feature has to be requested before setContentView adds the content.
	        requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    	setContentView(R.layout.levelscreen);
	    	super.onCreate(savedInstanceState);
			if(typeface == null){
				typeface = Typeface.createFromAsset(getAssets(), "font/1.ttf");
			}
			((TextView)findViewById(R.id.labelLevels)).setTypeface(typeface);
			
			
		
			 level = LevelStore.getPageNumber();
			gridView = (GridView)findViewById(R.id.gridView1);
			
	
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    
				@Override
				public void onItemClick(AdapterView parent, View v,
						int position, long id) {
					// The tag is the level id that PuzzleGridAdapter.bindView stores as a string.
					// When isLevelUnlocked returns false, the id goes back as the SELECTED_LEVEL
					// extra and the screen closes. Otherwise the locked-level dialog 111 opens;
					// the adapter shows the lock icon in that same case.
					int level = Integer.parseInt(""+v.getTag());
					if(!LevelStore.isLevelUnlocked(getApplicationContext(), level)){
					Intent intent = getIntent();
					intent.putExtra("SELECTED_LEVEL", ""+v.getTag());
					setResult(RESULT_OK, intent);
					finish();
					}
					else{
						showDialog(111);
					}
					
				}
			});
			refreshLevels();
		
	 }


			@Override
			protected Dialog onCreateDialog(int id) {
				    Dialog dialog;
				    AlertDialog.Builder builder;
				    // showDialog builds this once per id and reuses it after that. The first
				    // button only closes the dialog; the second opens UnlockLevels through
				    // UnlockNavigationListener.
				    switch(id) {
				    case 111:
				    	  builder = new AlertDialog.Builder(this);
						    builder.setIcon(R.drawable.lock_dialog);
						    builder.setTitle(getString(R.string.str_levelLocked));
						    builder.setMessage(getString(R.string.str_clearOtherLevels));
						    builder.setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
				
						    	public void onClick(DialogInterface dialog, int which) {
						    		
						    	}
						    });
						    builder.setNegativeButton(R.string.str_unlockAll, new UnlockNavigationListener(this));
				        dialog = builder.create();
				        return dialog;
				    default:
				        dialog = super.onCreateDialog(id);
				    }
				    return dialog;
				}

				
	
				
				private static final int MENU_SOUND = 222;
				@Override
			    public boolean onCreateOptionsMenu(Menu menu) {
			         menu.add(0, MENU_SOUND, 0, R.string.menu_toggle_sound)
			            .setIcon(R.drawable.ic_menu_sound);
			 
			         return super.onCreateOptionsMenu(menu);
			    }
			    
			    @Override
			    public boolean onOptionsItemSelected(MenuItem item) {
			        //This method handles every menu item which is selected. 
			         switch (item.getItemId()) {
			             case MENU_SOUND:
			                // The stored setting is flipped first, so the check below reads the
			                // new value.
			                LevelStore.toggleSound(this);
			                if(LevelStore.isSoundEnabled(this)){
			                	startMusic();
			                }else{
			                	stopMusic();
			                }
			                break;
			             
			         }
			        
			         return super.onOptionsItemSelected(item);
			    }
			    
			    @Override
			    protected void onPause() {
			        // Releasing the player frees it while the screen is hidden; onResume makes a
			        // new one.
			        stopMusic();
			         super.onPause();
			    }
			    
			    @Override
			    protected void onResume() {
			        startMusic();
			        super.onResume();
			    }

			    @Override
			    protected void onDestroy() {
			        // Closes the cursor that refreshLevels opened last.
			        cursor.close();
			        super.onDestroy();
			    }

	  
	
}
