/*
 * Holds one task state as an int code (0 initial, -1 failed, 1 succeeded, 2 has value, 3 paused, 4
 * cancelled) plus an int value. Each setter replaces the state; value is only written by
 * setStateWithValue and is not cleared by the others.
 */
package com.miradex.iPushApi;

public final class ItemTaskState {
	private int state = 0;
	private int value = 0;

	public final void setFailed() {
		this.state = -1;
	}

	public final void setStateWithValue(int value) {
		this.state = 2;
		this.value = value;
	}

	public final void setSucceeded() {
		this.state = 1;
	}

	public final void setCancelled() {
		this.state = 4;
	}

	public final void setPaused() {
		this.state = 3;
	}

	public final boolean isSucceeded() {
		return this.state == 1;
	}

	public final boolean isFailed() {
		return this.state == -1;
	}

	public final boolean isCancelled() {
		return this.state == 4;
	}

	public final boolean hasValue() {
		return this.state == 2;
	}

	public final boolean isPaused() {
		return this.state == 3;
	}

	public final int getValue() {
		return this.value;
	}
}
