/*
 * Plays a video whose address and title arrive in the launching intent's "data_url" and
 * "data_title" extras, using a VDVideoView from the layout. onCreate reads the extras and wires
 * the view to its parent container and to this activity as playlist listener, then hands off to
 * videoSwitch. videoSwitch either sends the first part of the address through DDXiuTanUtils to
 * build a multi-entry playlist, or plays an address directly. Resume, pause, stop, key and
 * orientation events are passed on to the view, and the view is released in onDestroy.
 */
package com.alsavo.ui.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alsavo.commons.bean.DDXiutanBean;
import com.alsavo.ui.R;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.utils.DDXiuTanUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.utils.RSAUtils;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

import java.io.InputStream;
import java.util.ArrayList;

public class HorizontalVideoPlayerActivity extends Activity implements VDVideoExtListeners.OnVDVideoPlaylistListener {

    private Context mContext;

    private String title = "";
    private String url = "";

    @InjectByName
    private VDVideoView videoView;
    @InjectByName
    private FrameLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_horizontal_layout);
        // Runs after setContentView and before any use of videoView or root, the @InjectByName
        // fields, which are assigned nowhere else in this class.
        Injection.init(this);
        mContext = this;
        url = getIntent().getStringExtra("data_url");
        title = getIntent().getStringExtra("data_title");
        // An absent or empty address ends the activity at once, so videoSwitch never receives a
        // null url.
        if (TextUtils.isEmpty(url)) {
            DDToast.showToast(mContext, "无视频地址");
            finish();
        } else {
            // The view's own parent in the layout serves as its container.
            videoView.setVDVideoViewContainer((ViewGroup) videoView.getParent());
            videoView.setPlaylistListener(this);
            videoSwitch(title, url);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns the player's full-screen mode on and portrait turns it off; any other
        // orientation value leaves it unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (videoView != null) {
                videoView.setIsFullScreen(true);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (videoView != null) {
                videoView.setIsFullScreen(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player gets the key first; only keys it does not consume fall through to the default
        // Activity handling.
        if (videoView != null && !videoView.onVDKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null) {
            videoView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (videoView != null) {
            // Runs after super.onDestroy, as the last use of the view in this activity.
            videoView.release(false);
        }
    }

    /**
     * Splits the address on '*': the part before it is the address to resolve and the part after
     * it is played as is. For example "a*b" gives a and b, "*b" gives "" and b so b plays
     * directly, and "a" alone leaves the second part null.
     */
    public void videoSwitch(String title, String url) {
        String[] urls = url.split("\\*");
        String oriUrl = null;
        String m3u8 = null;
        // An index past the end of the split array is caught here and leaves that part null.
        try {
            oriUrl = urls[0];
        } catch (Exception e) {

        }
        try {
            m3u8 = urls[1];
        } catch (Exception e) {

        }
        // The literal text "null" counts as empty, the same as a missing part.
        if (!TextUtils.isEmpty(oriUrl) && !TextUtils.equals("null", oriUrl)) {
            pareseVideoUrl(title, oriUrl);
        } else if (!TextUtils.isEmpty(m3u8) && !TextUtils.equals("null", m3u8)) {
            playVideo(title, m3u8);
        } else {
            DDToast.makeText(mContext, "视频地址为空，请重新填写", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves the address through DDXiuTanUtils and plays the result as a playlist. A null
     * result, an empty download list, onFail and onConnectFail all fall back to playing the
     * unresolved address directly.
     */
    private void pareseVideoUrl(final String title, final String url) {
        DDXiuTanUtils.parseViodeUrl(this, url, new DDXiuTanUtils.XiuTan() {

                    @Override
                    public void onSuccess(DDXiutanBean data) {
                        if (data == null) {
                            playVideo(title, url);
                            return;
                        }

                        // Each inner list of download holds the pieces of one video's play
                        // address.
                        ArrayList<ArrayList<String>> urls = data.download;
                        if (urls.size() <= 0) {
                            playVideo(title, url);
                            return;
                        }
                        VDVideoListInfo infoList = new VDVideoListInfo();
                        for (int i = 0, l = urls.size(); i < l; i++) {
                            ArrayList<String> singleUrl = urls.get(i);
                            // Each piece goes through RSAUtils.jieMiByPublicKey and the results
                            // are joined in order. A piece that throws is logged and left out, so
                            // the joined address is missing that piece.
                            StringBuilder sb = new StringBuilder();
                            for (int j = 0, k = singleUrl.size(); j < k; j++) {
                                try {
                                    sb.append(RSAUtils.jieMiByPublicKey(singleUrl.get(j)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            VDVideoInfo info = new VDVideoInfo();
                            // Entries are titled with the title plus their index, such as "Clip0"
                            // and "Clip1" for the title "Clip".
                            info.mTitle = title + i;
                            info.mPlayUrl = sb.toString();
                            infoList.addVideoInfo(info);
                        }
                        if (videoView != null) {
                            videoView.open(mContext, infoList);
                            // Playback always starts with the first entry; later entries are
                            // chosen through onPlaylistClick.
                            videoView.play(0);
                        }
                    }

                    @Override
                    public void onFail() {
                        playVideo(title, url);
                    }

                    @Override
                    public void onConnectFail() {
                        playVideo(title, url);
                    }
                });
    }

    /**
     * Wraps a single address in a one-entry playlist and starts it at index 0.
     */
    private void playVideo(String title, String url) {
        VDVideoListInfo infoList = new VDVideoListInfo();
        VDVideoInfo info = new VDVideoInfo();
        info.mTitle = title;
        info.mPlayUrl = url;
        infoList.addVideoInfo(info);
        if (videoView != null) {
            videoView.open(this, infoList);
            videoView.play(0);
        }
    }

    /**
     * Decodes a raw resource using RGB_565, which takes 2 bytes per pixel instead of the 4 used by
     * ARGB_8888, and marks the bitmap purgeable and shareable.
     */
    public Bitmap getResouceBitmap(Context context, int id) {

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(id);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    @Override
    public void onPlaylistClick(VDVideoInfo info, int position) {

        if (videoView != null) {
            // Switches playback to the entry the user picked in the playlist.
            videoView.play(position);
        }
    }
}
