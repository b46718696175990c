/*
 * SimpleAdapter for PushWin's device list using select_dev_item rows. Each row's marker icon
 * mirrors PushWin's devSelector checked state. The button area and the icon each get an
 * ItemToggleListener bound to that row's position.
 */
package com.miradex.iPushUi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import java.util.List;

public final class PushListAdapter extends SimpleAdapter {
  final PushWin pushWin;

  public PushListAdapter(PushWin pushWin, Context context, List data, String[] from, int[] to) {
    super(context, data, R.layout.select_dev_item, from, to);
    this.pushWin = pushWin;
  }
  
  @Override
  public final long getItemId(int position){
    // Item ids are simply positions.
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent){
    View itemView = super.getView(position, convertView, parent);
    
    RelativeLayout buttonLayout = (RelativeLayout)itemView.findViewById(R.id.rlButton);
    ImageView imageView = (ImageView)itemView.findViewById(R.id.ImgSelect);
    // The icon is reset on every call because a recycled row view keeps the icon of the row it
    // last showed.
    if(!this.pushWin.devSelector.isItemChecked(position))
      imageView.setImageResource(R.drawable.item_unmarked);
    else
      imageView.setImageResource(R.drawable.item_marked);
    // A new listener on each bind captures the current position and icon, replacing the one from
    // the view's earlier use.
    ItemToggleListener listener = new ItemToggleListener(this, position, imageView);
    buttonLayout.setOnClickListener(listener);
    imageView.setOnClickListener(listener);
    
    return itemView;    
  }  
  
}
