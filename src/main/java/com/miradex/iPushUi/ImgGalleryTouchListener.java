package com.miradex.iPushUi;

import android.view.MotionEvent;
import android.view.View;

final class ImgGalleryTouchListener implements View.OnTouchListener
{
	final ImgGallery gallery;
	
	ImgGalleryTouchListener(ImgGallery gallery)
	{
		this.gallery = gallery;
	}
	
	public final boolean onTouch(View v, MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)  
		{
			// The down event must be consumed for the matching up event to arrive.
			gallery.touchDownX = (int) event.getX();
			return true;
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)  
		{
			gallery.touchUpX = (int) event.getX();
		    // touchDownX and touchUpX hold x positions here. Moving more than 100 px right shows
		    // the previous image, and moving left shows the next one.
		    if ((gallery.touchUpX - gallery.touchDownX) > 100) 
		    {  
		    	gallery.showPreviousImage();
		    }
		    else if((gallery.touchDownX - gallery.touchUpX) > 100)
		    {
		    	gallery.showNextImage();
		    }
		    return true;
		}
		else return false;  
	}
}
