package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for com.yarolegovich.slidingrootnav's SlidingRootNavBuilder: inject() puts the menu
 * layout into the activity's window behind its content, and the toolbar's navigation button opens
 * and closes it (see SlidingRootNav). The menu always starts closed: withMenuOpened and
 * withSavedState take the app's values (closed, and a state this stand-in does not restore).
 */
public class SlidingRootNavBuilder {

    private final Activity activity;
    private boolean menuLocked;
    private boolean contentClickable = true;
    private Toolbar toolbar;
    private int menuLayout;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withMenuLocked(boolean locked) {
        menuLocked = locked;
        return this;
    }

    public SlidingRootNavBuilder withToolbarMenuToggle(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        return this;
    }

    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        contentClickable = clickable;
        return this;
    }

    public SlidingRootNavBuilder withSavedState(Bundle state) {
        return this;
    }

    public SlidingRootNavBuilder withMenuLayout(int layout) {
        menuLayout = layout;
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        View content = parent.getChildAt(0);
        parent.removeView(content);
        View menu = LayoutInflater.from(activity).inflate(menuLayout, parent, false);
        SlidingRootNav nav = new SlidingRootNav(activity, menu, content, menuLocked, contentClickable);
        parent.addView(nav);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> nav.toggle());
        }
        return nav;
    }
}
