package com.miradex.iPushUi;

import android.view.MotionEvent;
import android.view.View;

final class ImgGalleryTouchListener implements View.OnTouchListener
{
	final ImgGallery gallery;
	
	ImgGalleryTouchListener(ImgGallery g)
	{
		this.gallery = g;
	}
	
	public final boolean onTouch(View v, MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)  
		{
			// The down event must be consumed for the matching up event to arrive.
			gallery.startIndex = (int) event.getX();
			return true;
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)  
		{
			gallery.maxPages = (int) event.getX();
		    // startIndex and maxPages hold x positions here. Moving more than 100 px right shows
		    // the previous image, and moving left shows the next one.
		    if ((gallery.maxPages - gallery.startIndex) > 100) 
		    {  
		    	gallery.showPreviousImage();
		    }
		    else if((gallery.startIndex - gallery.maxPages) > 100)
		    {
		    	gallery.showNextImage();
		    }
		    return true;
		}
		else return false;  
	}
}
