// A small stand-in for the Umeng share SDK (com.umeng.socialize), which is not served here.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * Two uses: as a share board (setDisplayList, addButton, setShareboardclickCallback, open) and as
 * one share (withMedia, setPlatform, setCallback, share). Nothing is sent to a platform: share
 * answers the listener with onStart, then onResult.
 */
public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> platforms = new ArrayList<>();
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener shareListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * The platforms on the board, in order, ahead of the buttons added with addButton.
     */
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        platforms.clear();
        for (SHARE_MEDIA p : list) {
            platforms.add(p.toSnsPlatform());
        }
        return this;
    }

    /**
     * Adds one of the app's own buttons to the board. The board shows text only, so the icons are
     * not used.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new SnsPlatform(showWord, keyword, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    /**
     * Shows the board: a dialog with one button per platform, then the app's own buttons. A tap
     * closes it and tells the board listener which entry was chosen.
     */
    public void open() {
        final Dialog board = new Dialog(activity);
        board.setTitle("分享到");
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        List<SnsPlatform> entries = new ArrayList<>(platforms);
        entries.addAll(buttons);
        for (final SnsPlatform entry : entries) {
            Button button = new Button(activity);
            button.setText(entry.mShowWord);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.dismiss();
                    if (boardListener != null) {
                        boardListener.onclick(entry, entry.mPlatform);
                    }
                }
            });
            list.addView(button, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        board.setContentView(list);
        board.show();
    }

    /**
     * The page to share. Nothing is sent here, so it is not kept.
     */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        shareListener = listener;
        return this;
    }

    public void share() {
        if (shareListener == null) {
            return;
        }
        final UMShareListener listener = shareListener;
        final SHARE_MEDIA target = platform;
        listener.onStart(target);
        UMShareAPI.get(activity).answer(new Runnable() {
            @Override
            public void run() {
                listener.onResult(target);
            }
        });
    }
}
