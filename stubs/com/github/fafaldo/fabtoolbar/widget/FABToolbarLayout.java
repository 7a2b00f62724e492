// Stand-in for the FAB toolbar library's layout, written for this app.
// Holds a floating button and a toolbar; show() swaps the button for the toolbar, hide() swaps back.
package com.github.fafaldo.fabtoolbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class FABToolbarLayout extends RelativeLayout {

    private boolean mShown = false;
    // the button's visibility from before show()
    private int mFabVisibility = View.VISIBLE;

    public FABToolbarLayout(Context context) {
        super(context);
    }

    public FABToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the toolbar starts hidden
        setToolbarVisibility(View.GONE);
    }

    /**
     * In this stub show() and hide() swap visibility at once; the library animates the change.
     */
    public void show() {
        View fab = findFab();
        if (!mShown && fab != null) {
            mFabVisibility = fab.getVisibility();
        }
        mShown = true;
        if (fab != null) {
            fab.setVisibility(View.GONE);
        }
        setToolbarVisibility(View.VISIBLE);
    }

    public void hide() {
        setToolbarVisibility(View.GONE);
        // give the button back what it had, so a GONE button stays GONE
        View fab = findFab();
        if (mShown && fab != null) {
            fab.setVisibility(mFabVisibility);
        }
        mShown = false;
    }

    // the floating action button is the child that is an ImageButton
    private View findFab() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ImageButton) {
                return getChildAt(i);
            }
        }
        return null;
    }

    // every other child belongs to the toolbar
    private void setToolbarVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ImageButton)) {
                child.setVisibility(visibility);
            }
        }
    }
}
