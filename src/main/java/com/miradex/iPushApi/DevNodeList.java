package com.miradex.iPushApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final public class DevNodeList {
	private List entries;

	public DevNodeList() {
		entries = new ArrayList();
		text = "";
	}

	String text;

	public final void clear() {
		entries.clear();
	}

	public final void add(DevNodeEntry entry) {
		entries.add(entry);
	}

	public final List getEntries() {
		return entries;
	}

	public final String getLastText() {
		String res = null;
		// Returns null for an empty list. Otherwise it also stores the last entry's text in the
		// text field.
		if (entries.size() - 1 >= 0) {
			text = ((DevNodeEntry) entries.get(entries.size() - 1)).toString();
			res = text;
		}
		return res;
	}

	public final String getJoinedText() {
		// Every entry is followed by ";", the last one too: two entries give "a;b;" and an empty
		// list gives "".
		text = "";

		Iterator it = entries.iterator();
		while (it.hasNext()) {
			text += ((DevNodeEntry) it.next()).toString() + ";";
		}
		return text;
	}
}
