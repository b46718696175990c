/*
 * Press state that DiscMenuView keeps across touch events: the pressed item index, the press start
 * time, and whether a drag has begun.
 */
package com.miradex.iPushApi;

final class TouchState {

	boolean pressed;
	boolean armed;
	boolean dragging;
	int pressedIndex;
	long pressTime;
	
	final DiscMenuView owner;

	TouchState(DiscMenuView owner) {
		this.owner = owner;
		pressed = false;		
		armed = false;
		dragging = false;
	}
}
