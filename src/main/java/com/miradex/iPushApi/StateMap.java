/*
 * Pairs a string-keyed object map with a three-step state: 0 at creation, 1 after markReady, 2
 * after markDone. The markers never check the current state, so markDone works without markReady.
 */
package com.miradex.iPushApi;

import java.util.HashMap;

public final class StateMap {
	private HashMap map;
	private int state;

	public StateMap() {
		state = 0;
		map = new HashMap();
	}

	public final Object get(String key) {
		return map.get(key);
	}

	public final void markReady() {
		state = 1;
	}

	public final void put(String key, Object value) {
		map.put(key, value);
	}

	public final void markDone() {
		state = 2;
	}

	public final boolean isReady() {
		return state == 1;
	}

	public final boolean isDone() {
		return state == 2;
	}
}
