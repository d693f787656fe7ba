/*
 * Builds the refresh header and load-more footer that both list views add, and detects a pull-down
 * gesture that runs the refresh callback. Header and footer start hidden; the owning layout shows
 * the header and enables the footer as loading proceeds.
 */
package com.alsavo.ui.listview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsavo.ui.utils.DDScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 两种列表共用的刷新头（进度与更新时间）、加载更多的尾，以及下拉手势
 */
class DDRefreshParts {
	/**
	 * In 320-based units, scaled by DDScreenUtils.to320 when compared.
	 */
	private static final int PULL_DISTANCE = 60;

	final LinearLayout header;
	final TextView footer;
	private final ProgressBar mProgress;
	private final TextView mTime;
	private final Runnable mOnRefresh;
	/**
	 * -1 means no press began at the top.
	 */
	private float mDownY = -1;

	DDRefreshParts(Context context, Runnable onRefresh, final Runnable onMore) {
		mOnRefresh = onRefresh;
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		mProgress = new ProgressBar(context);
		mTime = new TextView(context);
		header.addView(mProgress, DDScreenUtils.to320(24), DDScreenUtils.to320(24));
		header.addView(mTime);
		header.setVisibility(View.GONE);
		footer = new TextView(context);
		footer.setText("加载更多");
		footer.setGravity(Gravity.CENTER);
		footer.setMinHeight(DDScreenUtils.to320(40));
		footer.setVisibility(View.GONE);
		footer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onMore.run();
			}
		});
	}

	void showRefreshProgress() {
		header.setVisibility(View.VISIBLE);
	}

	void hideRefreshProgress() {
		header.setVisibility(View.GONE);
	}

	void setRefreshTime(long millis) {
		mTime.setText("最后更新：" + new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(millis)));
	}

	void setProgressColor(int color) {
		// setIndeterminateTintList needs API 21 or later.
		mProgress.setIndeterminateTintList(ColorStateList.valueOf(color));
	}

	void setPullLoadEnable(boolean enable) {
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 在列表顶部按下并下拉超过一定距离后抬起，即刷新
	 */
	void onTouch(MotionEvent ev, boolean atTop) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// A press away from the top cannot start a refresh.
			mDownY = atTop ? ev.getY() : -1;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			// With threshold t, a press at 100 released at 100 + t + 1 while still at the top
			// refreshes; a release at exactly 100 + t does not.
			if (mDownY >= 0 && atTop && ev.getY() - mDownY > DDScreenUtils.to320(PULL_DISTANCE)) {
				mOnRefresh.run();
			}
			// Reset after every release so the next gesture starts fresh.
			mDownY = -1;
		}
	}
}
