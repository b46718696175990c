/*
 * Supplies a fixed list of page views to a ViewPager, and uses each view itself as the page object
 * for its position.
 */
package com.miradex.iPushApi;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/*
 * viewPager的适配器类，实现滑动
 */
public final class ViewPagerAdapter extends android.support.v4.view.PagerAdapter {

	private List pages;

	public ViewPagerAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public final int getCount() {
		// A null list gives no pages instead of failing.
		return this.pages != null ? this.pages.size() : 0;
	}

	//初始化当前滑动到的图片
	@Override
	public final Object instantiateItem(View view, int position) {
		((ViewPager) view).addView((View) this.pages.get(position), 0);
		// Returning the view itself lets isViewFromObject match a page by identity.
		return this.pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	//销毁当前滑动到的图片
	@Override
	public final void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) this.pages.get(position));
	}
}
