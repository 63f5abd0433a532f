package com.yarolegovich.slidingrootnav;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for com.yarolegovich.slidingrootnav's SlidingRootNav: the layout SlidingRootNavBuilder
 * puts in the window, holding the menu with the content on top. Opening moves the content aside
 * (70% of its width) and shows the menu; closing moves it back and hides the menu. While open, a
 * touch on the content closes the menu unless the content stays clickable.
 */
public class SlidingRootNav extends FrameLayout {

    private final View menu, content;
    private final boolean locked, contentClickable;
    private boolean opened;

    SlidingRootNav(Context context, View menu, View content, boolean locked, boolean contentClickable) {
        super(context);
        this.menu = menu;
        this.content = content;
        this.locked = locked;
        this.contentClickable = contentClickable;
        menu.setVisibility(INVISIBLE);
        addView(menu);
        addView(content);
    }

    public void closeMenu(boolean animated) {
        slide(false, animated);
    }

    void toggle() {
        if (opened || !locked) {
            slide(!opened, true);
        }
    }

    private void slide(boolean open, boolean animated) {
        opened = open;
        content.animate().cancel();
        if (open) {
            menu.setVisibility(VISIBLE);
        }
        Runnable end = () -> menu.setVisibility(opened ? VISIBLE : INVISIBLE);
        float x = open ? content.getWidth() * 0.7f : 0;
        if (animated) {
            content.animate().translationX(x).withEndAction(end);
        } else {
            content.setTranslationX(x);
            end.run();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return opened && !contentClickable && event.getX() >= content.getTranslationX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getX() >= content.getTranslationX()) {
            closeMenu(true);
        }
        return opened;
    }
}
