/*
 * Shows a full-screen overlay that steps through one or two images and then removes itself from
 * its parent. The constructor chooses the pages from firstRun and wires both buttons to onClick.
 * onClick either advances the page or closes. close detaches the view first and only then tells
 * the CloseListener. The "firstTime" flag is written to the same "CamAppPrefs" file that
 * CameraHelper uses.
 */
package com.beldetix.slidercamlib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Full-screen overlay that pages through the welcome picture (first run only) and the
 * instructions. Next moves to the following page and closes on the last; close closes at once.
 */
public class WelcomeView extends RelativeLayout implements View.OnClickListener {
    private final int[] pages;
    private int page = 0;
    private final ImageView pageView;
    private CloseListener closeListener;

    public WelcomeView(Context context, boolean firstRun) {
        super(context);
        inflate(getContext(), LayoutIds.welcome_view, this);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // There is always at least one page, so pages[0] below always exists. A first run gives
        // welcome then instructions; any other run gives the instructions alone.
        pages = firstRun ? new int[]{DrawableIds.welcome, DrawableIds.instructions} : new int[]{DrawableIds.instructions};
        pageView = findViewById(ViewIds.welcomeViewItem);
        pageView.setImageResource(pages[0]);
        findViewById(ViewIds.big_next_bnt).setOnClickListener(this);
        findViewById(ViewIds.big_close_bnt).setOnClickListener(this);
        // The first run is over once its overlay is shown, however it is left.
        if (firstRun) {
            context.getSharedPreferences("CamAppPrefs", Context.MODE_PRIVATE).edit().putBoolean("firstTime", false).commit();
        }
    }

    public void setOnCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Next advances only while a later page exists. On the last page, Next and the close
        // button both close. With two pages this means Next, Next closes on the second press.
        if (view.getId() == ViewIds.big_next_bnt && page < pages.length - 1) {
            page++;
            pageView.setImageResource(pages[page]);
        } else {
            close();
        }
    }

    /**
     * Without a parent the view skips the removal, but the listener is still told, so calling
     * close again notifies it again.
     */
    private void close() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
    }
}
