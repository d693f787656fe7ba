/*
 * Stand-in for the Sina video SDK (com.sina.sinavideo.sdk), which no registry serves:
 * a video view that hands playing to android.widget.VideoView and, when a part ends,
 * tells the playlist listener the next part.
 */
package com.sina.sinavideo.sdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.sina.sinavideo.sdk.data.VDVideoListInfo;

public class VDVideoView extends FrameLayout {
	private final VideoView mVideoView;
	private ViewGroup mContainer;
	private VDVideoExtListeners.OnVDVideoPlaylistListener mPlaylistListener;
	private VDVideoListInfo mListInfo;
	private int mCurrent;
	private boolean mResumePlaying;

	public VDVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mVideoView = new VideoView(context);
		addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				int next = mCurrent + 1;
				if (mPlaylistListener != null && mListInfo != null && next < mListInfo.mVideoInfoList.size()) {
					mPlaylistListener.onPlaylistClick(mListInfo.mVideoInfoList.get(next), next);
				}
			}
		});
	}

	public void setVDVideoViewContainer(ViewGroup container) {
		mContainer = container;
	}

	public void setPlaylistListener(VDVideoExtListeners.OnVDVideoPlaylistListener listener) {
		mPlaylistListener = listener;
	}

	/**
	 * 全屏时隐藏容器所在窗口的状态栏
	 */
	public void setIsFullScreen(boolean fullScreen) {
		if (mContainer != null) {
			mContainer.setSystemUiVisibility(fullScreen ? SYSTEM_UI_FLAG_FULLSCREEN : SYSTEM_UI_FLAG_VISIBLE);
		}
	}

	public void open(Context context, VDVideoListInfo listInfo) {
		mListInfo = listInfo;
	}

	public void play(int position) {
		mCurrent = position;
		mVideoView.setVideoURI(Uri.parse(mListInfo.mVideoInfoList.get(position).mPlayUrl));
		mVideoView.start();
		VDVideoViewController.getInstance(getContext()).mVideoView = this;
	}

	public boolean isPlaying() {
		return mVideoView.isPlaying();
	}

	public void onResume() {
		if (mResumePlaying) {
			mVideoView.start();
			mResumePlaying = false;
		}
	}

	public void onPause() {
		mResumePlaying = mVideoView.isPlaying();
		mVideoView.pause();
	}

	public void onStop() {
		mVideoView.pause();
	}

	/**
	 * 播放/暂停键切换播放
	 */
	public boolean onVDKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
			return false;
		}
		if (mVideoView.isPlaying()) {
			mVideoView.pause();
		} else {
			mVideoView.start();
		}
		return true;
	}

	public void release(boolean isOnlyRelease) {
		mVideoView.stopPlayback();
		VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
		if (controller.mVideoView == this) {
			controller.mVideoView = null;
		}
	}
}
