package com.miradex.iPushUi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.FileTask;
import com.miradex.iPushApi.SelectionList;
import com.miradex.iPushApi.ItemTaskState;

import java.util.List;
import java.util.Map;

/**
 * Adapter class for the details of the selected file information item.
 */
final class ItemAdapter extends SimpleAdapter {
    /**
     * Loads and configures the corresponding layout view of this information item.
     * 
     * This view is the layout of a single file transfer node.
     * It contains the file details and progress block of this transfer node.
     */
    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
	    // The superclass binds the mapped data, and the code below sets the state widgets for each
	    // row.
	    final View view = super.getView(position, convertView, parent);
	    final ImageView img = (ImageView)view.findViewById(R.id.msg_item_icon);
	    final RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.status_icon_frame);
	    final LinearLayout progressBarLayout = (LinearLayout)view.findViewById(R.id.progress_bar_layout);
	    final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
	    final TextView statusText = (TextView)view.findViewById(R.id.status_text);
	    final TextView itemAction = (TextView)view.findViewById(R.id.item_action);
	    
	    // The row position indexes both AppState.receivedFiles and win.itemTasks. Both must cover
	    // every row the adapter shows.
	    final FileTask fileTask = (FileTask)AppState.receivedFiles.get(position);
	    // A succeeded state shows the progress bar at zero together with the cancel button.
	    if (((ItemTaskState) win.itemTasks.get(position)).isSucceeded()) {
	    	msgWin.showWaitingText(win, itemAction);	    
	    	statusText.setVisibility(View.GONE);
	    	progressBarLayout.setVisibility(View.VISIBLE);
	    	progressBar.setProgress(0);
	    } else if (((ItemTaskState) win.itemTasks.get(position)).hasValue()) {
	        final int percentage = ((ItemTaskState) win.itemTasks.get(position)).getValue();
	        // Below 100 the row shows live progress. At 100 or more the file is marked complete,
	        // its task set paused and the window notified (msgWin.onUpdate does this first).
	        if (percentage < 100) {
	        	fileTask.markStarted();
	      	    statusText.setVisibility(View.GONE);
	        	progressBarLayout.setVisibility(View.VISIBLE);
	            progressBar.setProgress(percentage);
	            msgWin.showProgressText(win, itemAction, percentage); 
	        } else {
	        	fileTask.markComplete();
		        ((ItemTaskState) win.itemTasks.get(position)).setPaused();
	        	progressBarLayout.setVisibility(View.GONE);
	        	statusText.setVisibility(View.VISIBLE);
	        	msgWin.showCompletedText(win, position, statusText);
	       	   msgWin.postTaskEnded(win);
	        }
	    } else {
	    	// With no value, a cancelled task shows the failed status and a paused one its status
	    	// text. Any other state leaves the text as it is.
	    	if (((ItemTaskState) win.itemTasks.get(position)).isCancelled()) {
	    		msgWin.showStoppedText(win, position, statusText);
			} else if (((ItemTaskState) win.itemTasks.get(position)).isPaused()) {
	    		msgWin.showCompletedText(win, position, statusText);
			} 

	    	progressBarLayout.setVisibility(View.GONE);
        	statusText.setVisibility(View.VISIBLE);
        }
	    
        // The icon is set from the selection list on every bind, because convertView rows are
        // reused.
        if (selection.isItemChecked(position) == false) {
        	img.setImageResource(R.drawable.not_selected); 
         } else {
        	img.setImageResource(R.drawable.selected);
        }
        
        // A new listener on each bind ties the frame and the icon to this row's position.
        final MsgWinItemClickListener listener = new MsgWinItemClickListener(this, position, img);
        layout.setOnClickListener(listener);
        img.setOnClickListener(listener);
       
	   return view;
	}	
	
    final msgWin win;
    
   /**
    * A reference to the file selection list data.
    */
    SelectionList selection;

    public ItemAdapter(final msgWin win, Context context, final SelectionList selection,
    		List<? extends Map<String, ?>> data, String[] from, int[] to) {
    	super(context, data, R.layout.item, from, to);
    	this.win = win;
    	this.selection = selection;
    	return;
    }
    
    /**
     * The row position doubles as its id.
     */
    public final long getItemId(int position) {
       return position;
    }
}
