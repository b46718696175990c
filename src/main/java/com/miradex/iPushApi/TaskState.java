/*
 * Tracks one task's status as an int code taken from TaskStatus, starting at S_INIT. The named
 * setters use fixed codes, while setState accepts any int unchecked. isFinished is true for
 * complete, stopped or error, so a ready or running task counts as unfinished.
 */
package com.miradex.iPushApi;

public final class TaskState {
	
	
	private int state;
	
	public TaskState() {
		state = TaskStatus.S_INIT.getCode();
	}
	
	
	public final int getState() {
		return state;
	}

	public final void setState(int newState) {
		state = newState;
	}
	
	public final void setReady() {
		this.state = TaskStatus.S_READY.getCode();
	}
	
	public final boolean isReady() {
		return this.state == TaskStatus.S_READY.getCode();
	}
	
	public final void setComplete() {
		this.state = TaskStatus.S_COMPLETE.getCode();
	}
	
	
	public final boolean isComplete() {
		return this.state == TaskStatus.S_COMPLETE.getCode();
	}
	
	public final void setError() {
		this.state = TaskStatus.S_ERR.getCode();
	}
	
	public final void setStopped() {
		this.state = TaskStatus.S_STOP.getCode();
	}

	
	public final void setDoing() {
		this.state = TaskStatus.S_DOING.getCode();
	}
	
	public final boolean isDoing() {
		return this.state == TaskStatus.S_DOING.getCode();
	}
	
	public final boolean isFinished() {
		return this.state == TaskStatus.S_COMPLETE.getCode()
				|| this.state == TaskStatus.S_STOP.getCode()
				|| this.state == TaskStatus.S_ERR.getCode();
	}
}
