// Stand-in for com.startsmake.mainnavigatetabbar.widget.MainNavigateTabBar: a bottom tab bar. Each
// tab shows its icon and title; tapping it shows its Fragment (support FragmentManager of the
// hosting FragmentActivity) in the activity's view with id @android:id/tabcontent, hiding the one
// shown before. A tab added with a null Fragment class is an empty slot whose taps the bar ignores.
// The first tab is selected when added, or the one saved by onSaveInstanceState.
package com.startsmake.mainnavigatetabbar.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MainNavigateTabBar extends LinearLayout {
    private static final String KEY_SELECTED = "MainNavigateTabBar.selected";
    private static final int TEXT_COLOR = 0xFF888888;
    private static final int SELECTED_TEXT_COLOR = 0xFFF5A623;

    private final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
    private final List<TabParam> params = new ArrayList<>();
    private int selectOnAdd = 0;
    private int selectedIndex = -1;
    private Fragment currentFragment;

    public static class TabParam {
        final int iconResId;
        final int iconSelectedResId;
        final String title;

        public TabParam(int iconResId, int iconSelectedResId, String title) {
            this.iconResId = iconResId;
            this.iconSelectedResId = iconSelectedResId;
            this.title = title;
        }
    }

    public MainNavigateTabBar(Context context) {
        this(context, null);
    }

    /**
     * Here attrs only reaches LinearLayout. The library also reads its own XML attributes from it,
     * such as the fragment container id and the tab text colours. This stub ignores them and uses
     * android.R.id.tabcontent and the two fixed colours above instead.
     */
    public MainNavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(Class<? extends Fragment> fragmentClass, TabParam param) {
        final int index = params.size();
        fragmentClasses.add(fragmentClass);
        params.add(param);

        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        if (param.iconResId != 0) {
            tab.addView(new ImageView(getContext()));
        }
        TextView title = new TextView(getContext());
        title.setText(param.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        tab.addView(title);
        if (fragmentClass != null) {
            tab.setOnClickListener(v -> select(index));
        }
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        updateTab(index);

        if (index == selectOnAdd && fragmentClass != null) {
            select(index);
        }
    }

    public Fragment getCurrentSelectedFragment() {
        return currentFragment;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_SELECTED, selectedIndex);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectOnAdd = Math.max(0, savedInstanceState.getInt(KEY_SELECTED, 0));
        }
    }

    private void select(int index) {
        if (index == selectedIndex) {
            return;
        }
        FragmentManager fm = findActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragmentClasses.size(); i++) {
            Fragment other = fragmentClasses.get(i) == null || i == index ? null : fm.findFragmentByTag(tag(i));
            if (other != null) {
                ft.hide(other);
            }
        }
        Fragment fragment = fm.findFragmentByTag(tag(index));
        if (fragment == null) {
            fragment = Fragment.instantiate(getContext(), fragmentClasses.get(index).getName());
            ft.add(android.R.id.tabcontent, fragment, tag(index));
        } else {
            ft.show(fragment);
        }
        ft.commit();
        currentFragment = fragment;
        int previous = selectedIndex;
        selectedIndex = index;
        if (previous >= 0) {
            updateTab(previous);
        }
        updateTab(index);
    }

    private void updateTab(int index) {
        LinearLayout tab = (LinearLayout) getChildAt(index);
        TabParam param = params.get(index);
        boolean selected = index == selectedIndex;
        tab.setSelected(selected);
        if (param.iconResId != 0) {
            ((ImageView) tab.getChildAt(0)).setImageResource(selected ? param.iconSelectedResId : param.iconResId);
        }
        ((TextView) tab.getChildAt(tab.getChildCount() - 1)).setTextColor(selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
    }

    private String tag(int index) {
        return "MainNavigateTabBar:" + fragmentClasses.get(index).getName();
    }

    private FragmentActivity findActivity() {
        Context context = getContext();
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }
}
