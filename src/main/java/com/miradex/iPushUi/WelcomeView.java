/*
 * Shows a first-run guide as a ViewPager of images with a matching row of dots, starting on page 1
 * rather than the welcome image at page 0. Swipes and dot taps both reach onPageSelected. It
 * bounces page 0 back to page 1, moves the disabled dot, and on the last page records that the
 * guide was seen and starts loginAct. If AppSettings reports the guide as already shown, onCreate
 * starts login at once.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miradex.iPushApi.AppSettings;
import com.miradex.iPushApi.CallMode;
import com.miradex.iPushApi.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeView extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	
	/**
	 * There are five pages. Index 0 only bounces back and index 4 triggers login, so pages 1 to 3
	 * are the ones that stay on screen.
	 */
	static final int[] GUIDE_IMAGES = {R.drawable.welcome_img, R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four_p};
	private ViewPager viewPager;
	private ViewPagerAdapter pageAdapter;
	private List views;
	private ImageView[] dots;
	AppSettings config;
	/**
	 * Index of the selected page, kept in step with the disabled dot; initDots sets it to 1.
	 */
	int currentPage;
	
	/**
	 * Expects the ll layout to have at least one ImageView child per guide image. Each dot's tag
	 * holds its page index, which onClick reads.
	 */
	private void initDots() {
		LinearLayout dotLayout = (LinearLayout)findViewById(R.id.ll);
		dots = new ImageView[GUIDE_IMAGES.length];
		for (int i=0; i<GUIDE_IMAGES.length; i++) {
			dots[i] = (ImageView)dotLayout.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(this);
			dots[i].setTag(i);
		}
		
		currentPage = 1;
		// The disabled dot marks the current page.
		dots[currentPage].setEnabled(false);
		showPage(currentPage);
	}
	
	// Past the last guide page, continue to login
	final void nextPage() {
		int nextPage = currentPage + 1;
		// With five images the limit is 3, so moving on from page 3 leaves for login instead of
		// showing the last page. For example, currentPage 3 gives nextPage 4, which is above 3.
		if (nextPage > GUIDE_IMAGES.length-2) {
			config.markWelcomeShown();
			goToLogin();
		} else {
			showPage(nextPage);
			selectDot(nextPage);
		}
	}
	
	final void goToLogin() {
		Intent intent = new Intent(WelcomeView.this, loginAct.class);
		Bundle bundle = new Bundle();
		bundle.putInt("StartMode", CallMode.NORMAL.getCode());
		intent.putExtras(bundle);
		startActivity(intent);
		this.finish();
	}
	
	final void showPage(int newPage) {
		if (newPage>=0 && newPage<GUIDE_IMAGES.length) {
			viewPager.setCurrentItem(newPage);
		}
	}
	
	final void selectDot(int newPageIndex) {
		if (newPageIndex>=0 && newPageIndex<=GUIDE_IMAGES.length-1 
				&& currentPage!=newPageIndex) {
			dots[newPageIndex].setEnabled(false);
			dots[currentPage].setEnabled(true);
			currentPage = newPageIndex;
		}
	}
	
	@Override
	public final void onPageSelected(int position) {
		if (position == 0) {
			showPage(1);
			selectDot(1);
		} else if (position == GUIDE_IMAGES.length-1) {
			config.markWelcomeShown();
			goToLogin();
		} else {
			selectDot(position);
		}
	}
	
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onClick(View view) {
		int position = (Integer)view.getTag();
		// The pager reports the new page to onPageSelected, which moves the dot (or bounces).
		showPage(position);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		com.a.a.a.d(this);
		
		config = new AppSettings(this);
		if (config.isWelcomeShown()) {
			goToLogin();
		}
		
		views = new ArrayList();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ImageButton startButton = (ImageButton)findViewById(R.id.startButton);
		startButton.setOnClickListener(new WelcomeViewClickListener(this));
		
		for (int index = 0; index < GUIDE_IMAGES.length; ++index) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(layoutParams);
			imageView.setImageResource(GUIDE_IMAGES[index]);
			views.add(imageView);
		}
		
		viewPager = (ViewPager)findViewById(R.id.guidePages);
		pageAdapter = new ViewPagerAdapter(views);
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(this);
		initDots();
	}
	
}
