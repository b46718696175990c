/*
 * Binds image cells of the share app list: a Bitmap or Drawable value is set straight on an
 * ImageView, and returning false leaves any other pair to SimpleAdapter's default binding.
 */
package com.miradex.iPushUi;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/* Value binding for ShareApp */
final class ShareAppViewBinder implements SimpleAdapter.ViewBinder {
    final ShareAppWin owner;
    
    // constructor
    ShareAppViewBinder(ShareAppWin app){
        this.owner = app;
    }
    
    public final boolean setViewValue(View view, Object data,String textRepresentation) {
        boolean bound = false;
        // Bitmap is tested first and Drawable second; a text value bound to an ImageView matches
        // neither branch and returns false.
        if( (view instanceof ImageView) & (data instanceof Bitmap) ) {
            
            ImageView imageView = (ImageView) view;
            Bitmap bitmap = (Bitmap) data;
            
            imageView.setImageBitmap(bitmap);
            bound = true;
        } else if( (view instanceof ImageView) & (data instanceof Drawable) ) {
            
            ImageView imageView = (ImageView) view;
            imageView.setImageDrawable((Drawable) data);
            bound = true;
        }
        
        return bound;
    }
}
