/*
 * A compound list row: the constructor inflates devicelist_item into this LinearLayout and keeps
 * its icon, title, state, info and checkbox views, which the setters then change. Hide methods use
 * GONE, so a hidden view takes no space. setItemIcon makes the icon visible again, so a row can
 * show it after setItemIconHide.
 */
package com.miradex.iPushUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ListItemLayout extends LinearLayout 
{
	private ImageView iconView;
	private TextView titleView;
	private TextView stateView;
	private TextView infoView;
	private ImageView checkboxView;
	
	public ListItemLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.devicelist_item, this, true);
		iconView = (ImageView) this.findViewById(R.id.ImageView_Icon_ID);
		checkboxView = (ImageView) this.findViewById(R.id.ImageView_Checkbox_ID);
		titleView = (TextView) findViewById(R.id.TextView_Title_ID);
		stateView = (TextView) findViewById(R.id.TextView_State_ID);
		infoView = (TextView) findViewById(R.id.TextView_Info_ID);
	}

	public final void showCheckbox()
	{
		this.checkboxView.setClickable(true);
		this.checkboxView.setVisibility(VISIBLE);
		this.checkboxView.setImageResource(R.drawable.checkbox_check);
	}

	public final String getItemInfo()
	{
		return this.infoView.getText().toString();
	}
	
	public void setCheckboxOnClickedListener(View.OnClickListener listener)
	{
		// The same listener is set on the whole row and on the checkbox, so a tap on either
		// reaches it.
		this.setOnClickListener(listener);
		this.checkboxView.setOnClickListener(listener);
	}
	
	/**
	 * Changes only the checkbox image; visibility stays as showCheckbox or setItemGotoHide left
	 * it.
	 */
	public void setItemCheckbox(boolean isCheckState)
	{
		if(isCheckState)
			checkboxView.setImageResource(R.drawable.checkbox_selected_image);
		else
			checkboxView.setImageResource(R.drawable.checkbox_unselect_image);
	}
	
	public void setItemGotoHide()
	{
		this.checkboxView.setVisibility(GONE);
	}
	
	public void setItemIcon(int resId)
	{
		this.iconView.setVisibility(VISIBLE);
		this.iconView.setImageResource(resId);
	}
	
	public void setItemIconHide()
	{
		this.iconView.setVisibility(GONE);
	}
	
	public void setItemInfo(String info)
	{
		this.infoView.setText(info);
	}
	
	public void setItemInfoHide()
	{
		this.infoView.setVisibility(GONE);
	}
	
	public void setItemState(String state)
	{
		this.stateView.setVisibility(VISIBLE);
		this.stateView.setText(state);
	}
	
	public void setItemTitle(String title)
	{
		this.titleView.setText(title);
	}
}
