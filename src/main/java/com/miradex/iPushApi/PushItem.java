/*
 * A statistics row pairing a tag and a name with a count. All three are set once in the
 * constructor and only read afterwards.
 */
package com.miradex.iPushApi;

/*
 * 统计项：标签、名称、数量
 */
public final class PushItem {
	private String tag;
	private String name;
	private int count;

	public PushItem(String tag, String name, int count) {
		this.tag = tag;
		this.name = name;
		this.count = count;
	}

	public final String getTag() {
		return this.tag;
	}

	public final String getName() {
		return this.name;
	}

	public final int getCount() {
		return this.count;
	}
}
