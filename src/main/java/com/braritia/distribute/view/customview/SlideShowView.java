package com.braritia.distribute.view.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braritia.distribute.R;
import com.braritia.distribute.jutils.JGActivity;
import com.braritia.distribute.jutils.JGImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：一页一张网络图片，下面每张图一个圆点，当前页的圆点高亮
 */
public class SlideShowView extends FrameLayout {
	/**
	 * Starts empty, so initUI without setImageUrls builds no pages and no dots.
	 */
	private String[] imageUrls = new String[0];
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private ViewPager viewPager;
	private LinearLayout dotLayout;

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		// Each page change relights the dots; the first dot is lit by initUI.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	/**
	 * Only stores the array; nothing is built until initUI runs.
	 */
	public void setImageUrls(String[] imageUrls) {
		this.imageUrls = imageUrls;
	}

	/** 按图片地址建好每一页和圆点，context须是JGActivity（加载图片用） */
	public void initUI(Context context) {
		// Clearing first lets initUI run again without doubling pages or dots.
		imageViews.clear();
		dotLayout.removeAllViews();
		// Dots are 8 dp converted to pixels; at density 2 they are 16 px squares with 8 px margins
		// on each side.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (String url : imageUrls) {
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The cast throws ClassCastException when the context is not a JGActivity.
			JGImageLoader.load_base((JGActivity) context, url, iv, true, -1, -1, R.drawable.bg_default, false, null);
			imageViews.add(iv);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, 0, size / 2, 0);
			// Each dot is a plain View whose only look is the background colour that showDot sets.
			dotLayout.addView(new View(context), lp);
		}
		// A new adapter is set on every initUI call, so the pager shows the freshly built list.
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page reuses its one ImageView instance; destroyItem removes it from the
				// pager, so it can be added again when the page comes back.
				container.addView(imageViews.get(position));
				return imageViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// The page-change listener lights dots on later changes; this call lights the first dot
		// for the initial page.
		showDot(0);
	}

	/**
	 * Every dot is recoloured: the current one gets R.color.bule, the rest R.color.somber. A
	 * position past the last dot leaves all dots unlit.
	 */
	private void showDot(int current) {
		for (int i = 0; i < dotLayout.getChildCount(); i++) {
			dotLayout.getChildAt(i).setBackgroundColor(getResources().getColor(i == current ? R.color.bule : R.color.somber));
		}
	}
}
