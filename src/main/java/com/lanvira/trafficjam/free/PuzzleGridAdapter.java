/*
 * Renders each puzzle row as a grid cell showing its id, a steps/target count and a status icon.
 * It tags the view with the id for LevelSelect's click handler.
 */
package com.lanvira.trafficjam.free;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public final class  PuzzleGridAdapter extends SimpleCursorAdapter{

	
	public PuzzleGridAdapter(Context context, Cursor cursor, String[] from,
			int[] to) {
		super(context,android.R.layout.simple_list_item_1, cursor, from, to);
	
	}

	@Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
    	LayoutInflater inflater = LayoutInflater.from(context);
    	// Inflates the custom cell instead of the simple_list_item_1 passed to the superclass,
    	// then binds it at once.
    	View v = inflater.inflate(R.layout.custom_grid_item, parent, false);
    	bindView(v, context, cursor);
    	return v;
    }
    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
    	int id = cursor.getInt(0);
    	int steps = cursor.getInt(3);
    	int target= cursor.getInt(2);
    	
    	TextView lvStat = (TextView) view.findViewById(R.id.lvStat);
    	  
    	lvStat.setText(steps+"/"+target);
    	TextView textView = (TextView) view.findViewById(R.id.textView1);  
        textView.setText(""+id);
      
        view.setTag(""+id);
    	ImageView imgLockStar = (ImageView)view.findViewById(R.id.starLockImgView);
    	// A steps value equal to target gives the star (7/7), and any other positive steps give
    	// the tick (9/7). Zero gives the lock when isLevelUnlocked returns true, and the blank
    	// drawable otherwise.
    	if(steps == target){
    		imgLockStar.setImageResource(R.drawable.star);
    	}else if(steps>0){
    		imgLockStar.setImageResource(R.drawable.tick);
    	}else{
    		if(LevelStore.isLevelUnlocked(context, id)){
    			imgLockStar.setImageResource(R.drawable.lock);
    		}else{
    			imgLockStar.setImageResource(R.drawable.dummy);
    		}
    	}
    }
}
