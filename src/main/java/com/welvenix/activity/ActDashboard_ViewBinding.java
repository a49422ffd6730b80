/*
 * Binds ActDashboard's bottom bar and content frame from the activity's view tree and loads its
 * tab names from the tab_name string array. unbind clears the two view fields again.
 */
package com.welvenix.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;
import com.roughike.bottombar.BottomBar;

public class ActDashboard_ViewBinding implements Unbinder {
    private ActDashboard target;

    public ActDashboard_ViewBinding(ActDashboard target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActDashboard_ViewBinding(ActDashboard target, View source) {
        this.target = target;

        // If the id is missing, or its view is not of the given class, ButterKnife throws at once
        // with the quoted field name in the message, and the lines after it do not run.
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
        target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);

        target.TABS = source.getContext().getResources().getStringArray(R.array.tab_name);
    }

    @Override
    public void unbind() {
        ActDashboard target = this.target;
        // unbind may run only once, because target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBottomBar = null;
        target.contentFrame = null;
    }
}
