/*
 * Draws a round menu of six wedge bitmaps, each carrying an icon, set 60 degrees apart around a
 * center point, plus a center image and a title below. onDraw rebuilds every scaled bitmap and
 * position whenever the view size changes, then paints them. onTouchEvent turns a tap on an icon
 * into onItemSelected, and a press held for more than 600 ms into a drag that rotates the whole
 * ring. The rotation, angleOffset, is read from AppSettings at construction and written back after
 * each drag, snapped to a multiple of 30 degrees. TouchState carries the press between events, and
 * layoutDiskItems and loadIcons must run only after the size-dependent fields are set.
 */
package com.miradex.iPushApi;

import com.miradex.iPushUi.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class DiscMenuView extends View {
	private Context context;
	private AppSettings preferences;
	private int viewWidth;
	private int viewHeight;
	private boolean portrait;
	private int lastWidth;
	private int lastHeight;
	/**
	 * Rotation of item 0 in degrees, clockwise from straight up; item i sits at angleOffset + 60 *
	 * i.
	 */
	private int angleOffset = 0;
	/**
	 * Offset used at the last drag redraw; the next redraw waits until the offset moves more than
	 * 5 degrees away from it.
	 */
	private int lastAngle = 0;
	private DiscItem centerItem;
	
	/**
	 * Layout assumes exactly six items 60 degrees apart, and loadIcons fills icon slots 0 to 5 by
	 * hand.
	 */
	final int itemCount = 6;
	/**
	 * The disc center sits at 40 percent of the view height from the top.
	 */
	final float centerYRatio = 0.4f;
	/**
	 * A wedge is scaled to 35 percent of the view width in portrait, or of the view height in
	 * landscape.
	 */
	final float diskWidthRatio = 0.35f;
	final float pressedWidthRatio = 0.35f;
	final float centerIconRatio = 0.43f;
	final float smallIconRatio = 0.3f;
	float radius;
	float centerX;
	float centerY;
	private float iconSize;
	private DiscItem[] diskItems;
	private DiscItem[] iconItems;
	private TouchState touchState;
	private Bitmap centerBitmap;
	private Bitmap diskBitmap;
	private Bitmap pressedDiskBitmap;
	private DiscMenuListener listener;
	private Vibrator vibrator;

	public DiscMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		portrait = true; 
		preferences = new AppSettings(this.context);
		angleOffset = preferences.getBaseAngle();
		setBackgroundResource(R.drawable.menubgndfill);
		touchState = new TouchState(this);
		diskItems = new DiscItem[itemCount];
		iconItems = new DiscItem[itemCount];
		
		// -1 never equals a real size, so the first onDraw always builds the layout.
		lastHeight = -1;
		lastWidth = -1;
	}

	/**
	 * Tests a point against the item's box grown by margin on every side. Example: left 100, width
	 * 105 and margin 105 accept x from -5 to 310.
	 */
	private static boolean isInside(DiscItem item, int x, int y, int margin) {
		int l = (int)item.left - margin;
		int t = (int)item.top - margin;
		int r = l + item.width + margin + margin;
		int b = t + item.height + margin + margin;

		if (x >= l && x <= r && y >= t && y <= b) {
			return true;
		}
		
		return false;
	}
	
	private int hitTestIndex(float touchX, float touchY) {
		for (int i = 0; i < itemCount; i ++) {
			int x = (int)touchX;
			int y = (int)touchY;
			// Before the first onDraw the icon slots are still null; the resulting exception is
			// caught and the method reports no hit.
			try {
				// Using the icon width as the margin makes each target three icons wide, so
				// neighbouring targets can overlap and the lowest index wins.
				if (isInside(iconItems[i], x, y, iconItems[i].width)) {
					return i; 
				}				
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		
		return -1;
	}
	
	private void layoutDiskItems() {
		float angle = angleOffset;
		for (int i = 0; i < itemCount; i ++) {
			DiscItem item = new DiscItem(this);
			item.angle = angle;
			// Places the wedge center on a circle around the disc center. Angle 0 is straight up
			// and angles grow clockwise, because screen y grows downward. Example: angle 90 gives
			// (centerX + radius, centerY).
			item.centerX = centerX + (float)(radius * Math.sin(angle * Math.PI / 180));
			item.centerY = centerY - (float)(radius * Math.cos(angle * Math.PI / 180));

			Matrix matrix = new Matrix();
			matrix.preRotate(angle, centerX, centerY);
			item.bitmap = Bitmap.createBitmap(diskBitmap, 0, 0, diskBitmap.getWidth(), diskBitmap.getHeight(), matrix, true);
			
			// The rotated bitmap is sized to fit the turned image, so the corner is taken from its
			// own size to keep its center on the circle.
			item.left = (float)(item.centerX - item.bitmap.getWidth()/2.0);
			item.top = (float)(item.centerY - item.bitmap.getHeight()/2.0);
			item.width = item.bitmap.getWidth();
			item.height = item.bitmap.getHeight();
			
			diskItems[i] = item;
			
			angle += 60;
		}
	}

	private void refreshItemBitmap() {
		// Rebuilds only the pressed wedge, at its current angle, from the pressed or the normal
		// source depending on touchState.pressed; pressedIndex must already be valid.
		int i = touchState.pressedIndex;
		Matrix matrix = new Matrix();
		matrix.preRotate(diskItems[i].angle, centerX, centerY);

		if (touchState.pressed) {	
			diskItems[i].bitmap = Bitmap.createBitmap(pressedDiskBitmap, 0, 0, diskBitmap.getWidth(), diskBitmap.getHeight(), matrix, true);
		}
		else {
			diskItems[i].bitmap = Bitmap.createBitmap(diskBitmap, 0, 0, diskBitmap.getWidth(), diskBitmap.getHeight(), matrix, true);			
		}
	}
	
	private void loadIcons() {
		Bitmap deviceOnIcon = BitmapFactory.decodeResource(getResources(), R.drawable.device_on);
		// Icons are 30 percent of the wedge width and sit on a circle whose radius is the wedge
		// width minus the icon size. Example: a 350 px wedge gives 105 px icons on a 245 px
		// radius.
		iconSize = diskBitmap.getWidth() * smallIconRatio;
		float ratio = iconSize / deviceOnIcon.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);

		float angle = angleOffset;
		float radius0 = diskBitmap.getWidth() - iconSize;
		for (int i = 0; i < itemCount; i ++) {
			DiscItem item = new DiscItem(this);
			item.angle = angle;
			item.centerX = centerX + (float)(radius0 * Math.sin(item.angle * Math.PI / 180));
			item.centerY = centerY - (float)(radius0 * Math.cos(item.angle * Math.PI / 180));
			item.left = item.centerX - iconSize/2;
			item.top = item.centerY - iconSize/2;
			item.width = (int)iconSize;
			item.height = (int)iconSize;
			angle += 60;
			iconItems[i] = item;
		}

		// Slot order is fixed: 0 and 1 are the device icons, 2 history, 3 machine, 4 main and 5
		// upgrade; this is the index the listener receives.
		iconItems[0].bitmap = Bitmap.createBitmap(deviceOnIcon, 0, 0, deviceOnIcon.getWidth(), deviceOnIcon.getHeight(), matrix, true);
		
		Bitmap deviceOffIcon = BitmapFactory.decodeResource(getResources(), R.drawable.device_off);
		iconItems[1].bitmap = Bitmap.createBitmap(deviceOffIcon, 0, 0, deviceOnIcon.getWidth(), deviceOnIcon.getHeight(), matrix, true);
		
		Bitmap historyIcon = BitmapFactory.decodeResource(getResources(), R.drawable.disk_icon_history);
		iconItems[2].bitmap = Bitmap.createBitmap(historyIcon, 0, 0, deviceOnIcon.getWidth(), deviceOnIcon.getHeight(), matrix, true);

		Bitmap machineIcon = BitmapFactory.decodeResource(getResources(), R.drawable.disk_icon_machine);
		iconItems[3].bitmap = Bitmap.createBitmap(machineIcon, 0, 0, deviceOnIcon.getWidth(), deviceOnIcon.getHeight(), matrix, true);
		
		Bitmap mainIcon = BitmapFactory.decodeResource(getResources(), R.drawable.disk_icon_main);
		iconItems[4].bitmap = Bitmap.createBitmap(mainIcon, 0, 0, deviceOnIcon.getWidth(), deviceOnIcon.getHeight(), matrix, true);
		
		Bitmap upgradeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.disk_icon_upgrade);
		iconItems[5].bitmap = Bitmap.createBitmap(upgradeIcon, 0, 0, deviceOnIcon.getWidth(), deviceOnIcon.getHeight(), matrix, true);
	}

    @Override
    public void onDraw(Canvas canvas) {
    	// The size is read on every draw, but bitmaps are decoded and scaled only when the width
    	// or height differs from the last layout.
    	viewWidth = getWidth();
    	viewHeight = getHeight();

    	
    	if (viewHeight!=lastHeight||viewWidth!=lastWidth){
    	
    		lastHeight=viewHeight;
    		lastWidth=viewWidth;
    		
    	Log.i("DiscMenuView1", "W="+viewWidth);
    	Log.i("DiscMenuView1", "H="+viewHeight);
    	portrait = true; 
    	if (viewWidth > viewHeight) {
    		portrait = false;
    	}

    	Bitmap normalDisk = BitmapFactory.decodeResource(getResources(), R.drawable.disk_normal);
    	Bitmap pressedDisk = BitmapFactory.decodeResource(getResources(), R.drawable.disk_pressed);

    	Matrix m1 = new Matrix();
    	if (portrait) {
    		// Example: a 1000 px wide portrait view and a 200 px wedge source give a scale of
    		// 1.75, so the wedge is 350 px wide.
    		float r1 = (float)viewWidth * diskWidthRatio / (float)normalDisk.getWidth();
    		m1.postScale(r1, r1);
    	}
    	else {
    		float r1 = (float)viewHeight * diskWidthRatio / (float)normalDisk.getHeight();
    		m1.postScale(r1, r1);
    	}

    	diskBitmap = Bitmap.createBitmap(normalDisk, 0, 0, normalDisk.getWidth(), normalDisk.getHeight(), m1, true);
    	pressedDiskBitmap = Bitmap.createBitmap(pressedDisk, 0, 0, normalDisk.getWidth(), normalDisk.getHeight(), m1, true);

    	radius = (float)((float)diskBitmap.getHeight() / 2.0); 

    	Bitmap centerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.disk_cencle);
    	// The center image is scaled to 0.86 times the wedge height. Example: a 350 px tall wedge
    	// gives a 301 px center image.
    	float ratio = (float)(diskBitmap.getHeight()) * 2 * centerIconRatio / centerIcon.getWidth();
    	Matrix m2 = new Matrix();
    	m2.postScale(ratio, ratio);
    	
    	centerBitmap = Bitmap.createBitmap(centerIcon, 0, 0, centerIcon.getWidth(), centerIcon.getHeight(), m2, true);

    	centerX = (float)viewWidth / 2.0f;
    	centerY = (float)viewHeight * centerYRatio;
    	
    	layoutDiskItems();
    	
    	loadIcons();
    	
    	centerItem = new DiscItem(this);
    	Bitmap titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.disk_title);
    	float titleX = centerX;
    	// The title's center sits halfway through the space left below centerY plus one wedge
    	// height, and the title is 1.6 wedge widths wide. Example: view height 1600, centerY 640
    	// and a 350 px wedge give 640 + 350 + 305 = 1295.
    	float availableVerticalSpaceBelowDisk = viewHeight - centerY - diskBitmap.getHeight();
    	float yDiff = availableVerticalSpaceBelowDisk * 0.5f;
    	float titleY = centerY + diskBitmap.getHeight() + yDiff;
    	float r2 = (float)(diskBitmap.getWidth() * 1.6) / titleBitmap.getWidth();
    	Matrix m3 = new Matrix();
    	m3.postScale(r2, r2);
    	centerItem.bitmap = Bitmap.createBitmap(titleBitmap, 0, 0, titleBitmap.getWidth(), titleBitmap.getHeight(), m3, true);

    	centerItem.left = (float)(titleX - centerItem.bitmap.getWidth()/2.0);
    	centerItem.top = (float)(titleY - centerItem.bitmap.getHeight()/2.0);
    	}
    	// Drawing order is wedges, icons, center image, then title, so each layer paints over the
    	// ones before it.
    	for (int i = 0; i < itemCount; i ++) {
    		canvas.drawBitmap(diskItems[i].bitmap, diskItems[i].left , diskItems[i].top, null);
    	}
    	
    	for (int i = 0; i < itemCount; i ++) {
    		canvas.drawBitmap(iconItems[i].bitmap, iconItems[i].left , iconItems[i].top, null);
    	}
    	canvas.drawBitmap(centerBitmap, centerX - centerBitmap.getWidth()/2 , centerY - centerBitmap.getHeight()/2, null);
    	canvas.drawBitmap(centerItem.bitmap, centerItem.left, centerItem.top, null);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	// Always true, so the view receives the whole gesture, including a press that misses every
    	// icon.
    	boolean ret = true;
		
    	switch(ev.getAction()) {
    	case MotionEvent.ACTION_DOWN:
    		// A press starts only on an icon hit; a miss leaves touchState untouched, so the later
    		// MOVE and UP events are ignored.
    		int index = hitTestIndex(ev.getX(), ev.getY());
    		if (index >= 0) {
    			touchState.pressed = true;
    			touchState.pressedIndex = index;
    			touchState.pressTime = System.currentTimeMillis();

        		refreshItemBitmap();   
        		invalidate();
			}
     		break;
    	case MotionEvent.ACTION_MOVE:		
    		
    		if (touchState.pressed) {
    			if (!touchState.dragging) {
            		// Long-press detection: moving off the pressed icon restarts the 600 ms timer,
            		// so the finger must stay within the icon's box that long before a drag
            		// begins. Entering drag vibrates once for 50 ms.
            		long current = System.currentTimeMillis();
            		
            		if (hitTestIndex(ev.getX(), ev.getY()) != touchState.pressedIndex) {
            			touchState.pressTime = System.currentTimeMillis();
            		}
            		
            		if (current - touchState.pressTime > 600) {
            			vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
            			vibrator.vibrate(50);
            			touchState.dragging = true;
            		}
				}
        		
        		if (touchState.dragging) {
                	index =  touchState.pressedIndex;
                	float x1 = ev.getX();
                	float y1 = ev.getY();
            		float x0 = centerX;
            		float y0 = centerY;
            		
            		float r1 = (float)Math.sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0));
            		
            		// touch angle around the disc center, in degrees measured from the top
            		int touchAngle = (int)(Math.acos((x1 - x0)/r1)   * 180/Math.PI);
            		// At this point the angle is measured clockwise from the right of the center:
            		// acos gives 0 to 180, and points above the center are negated, so the range
            		// is -180 to 180. With the finger exactly on the center, r1 is 0, the division
            		// gives NaN and the int cast yields 0.
            		if (y1 < y0) {
            			touchAngle = -touchAngle;
            		}
            		// Angles below -90 wrap by 360. Adding 90 then converts to the layout's
            		// measure from the top, and subtracting index * 60 keeps the dragged wedge
            		// under the finger. Example: dragging wedge 2 with the finger straight right
            		// gives 0 + 90 - 120 = -30, which puts wedge 2 at 90 degrees.
            		if(touchAngle<-90){
            			touchAngle=touchAngle+360;
            			angleOffset = touchAngle + 90 - index * 60;
            		}else{
            			angleOffset = touchAngle + 90 - index * 60;
            		}
            		
            		boolean redraw = false;
            		// Moves of 5 degrees or less are skipped, so the bitmaps are not rebuilt on
            		// every move event.
            		if (angleOffset - lastAngle > 5 || angleOffset - lastAngle < -5) {
            			lastAngle = angleOffset;
            			redraw = true;
            		}
            		
            		if (redraw) {
            			
            			layoutDiskItems();
                    	
                    	loadIcons();
            		}
            		
                    if (redraw) {
                    	// The relayout gave the pressed wedge the normal bitmap again, so it is
                    	// rebuilt here as pressed.
                    	refreshItemBitmap();  
                    	invalidate();
                    }
				}         		
    		} 
    		break;
    	case MotionEvent.ACTION_UP:
    		if (touchState.pressed) {
    			if (!touchState.dragging) {
            		int upX = (int)ev.getX();
            		int upY = (int)ev.getY();
            		// A tap fires the listener only if the release is still inside the pressed
            		// icon's enlarged box. The listener must be set before this point, otherwise
            		// the call throws NullPointerException.
            		if (isInside(iconItems[touchState.pressedIndex], upX, upY, iconItems[touchState.pressedIndex].width)) {
            			listener.onItemSelected(touchState.pressedIndex);            			
            		}	
				}
    			else {
    				
    				// Integer division snaps toward zero to a multiple of 30, for example 47 to 30
    				// and -47 to -30. The snapped value is saved and read back at the next
    				// construction.
    				angleOffset = (angleOffset/30)*30;
    				preferences.setBaseAngle(angleOffset);
    				
    				layoutDiskItems();
    				loadIcons();
				}
    			
        		// Both flags are cleared before refreshItemBitmap, so the wedge goes back to its
        		// normal bitmap.
        		touchState.pressed = false;   
        		touchState.dragging = false;
        		refreshItemBitmap();  
        		invalidate();        		        		
			}       		
    		break;
    	default:
    		break;
    	}

    	return ret;
    }

	public void setOnDiscMenuViewClickedListener(DiscMenuListener listener) {
		this.listener = listener;
	}
}
