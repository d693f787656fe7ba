/*
 * Stacks a centered spinner over full-size failure and empty messages and shows at most one of
 * them at a time. Each show method makes the layer visible with only its own child visible, and
 * hideAll hides the whole layer. Click listeners can be attached only to the two messages.
 */
package com.alsavo.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 覆盖在内容上的加载中、加载失败、无内容提示层
 */
public class DDCoverLayer extends FrameLayout {
	private final ProgressBar mProgressBar;
	private final TextView mFailure;
	private final TextView mEmpty;

	public DDCoverLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mProgressBar = new ProgressBar(context);
		// The messages are added before the spinner, so the spinner draws on top of them, and
		// because they fill the layer a tap anywhere reaches their listener.
		mFailure = addText("加载失败，点击重试");
		mEmpty = addText("暂无内容");
		addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// The layer stays hidden until a show method is called.
		hideAll();
	}

	private TextView addText(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return view;
	}

	private void show(View shown) {
		setVisibility(VISIBLE);
		for (View v : new View[] { mProgressBar, mFailure, mEmpty }) {
			v.setVisibility(v == shown ? VISIBLE : GONE);
		}
	}

	public void showLoading() {
		show(mProgressBar);
	}

	public void showFailure() {
		show(mFailure);
	}

	public void showEmpty() {
		show(mEmpty);
	}

	public void hideAll() {
		// Child visibility is left unchanged here; the next show call resets it.
		setVisibility(GONE);
	}

	public void setEmptyClickListener(OnClickListener l) {
		mEmpty.setOnClickListener(l);
	}

	public void setFailureClickLisntener(OnClickListener l) {
		mFailure.setOnClickListener(l);
	}

	public void setProgressBarColor(int color) {
		mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
	}
}
