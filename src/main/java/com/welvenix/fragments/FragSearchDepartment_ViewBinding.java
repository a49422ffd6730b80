/*
 * Assigns FragSearchDepartment's four view fields by id from the root view passed in, and clears
 * them again on unbind.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class FragSearchDepartment_ViewBinding implements Unbinder {
    private FragSearchDepartment target;

    public FragSearchDepartment_ViewBinding(FragSearchDepartment target, View source) {
        this.target = target;

        // A view that is missing or of the wrong type makes the lookup throw, so the fragment
        // cannot run with an unset view field.
        target.recyclerViewDeprt = Utils.findRequiredViewAsType(source, R.id.recyclerViewDeprt, "field 'recyclerViewDeprt'", RecyclerView.class);
        target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
        target.etSearchDeprt = Utils.findRequiredViewAsType(source, R.id.etSearchDeprt, "field 'etSearchDeprt'", EditText.class);
        target.rlSearchDeprtBtn = Utils.findRequiredViewAsType(source, R.id.rlSearchDeprtBtn, "field 'rlSearchDeprtBtn'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FragSearchDepartment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewDeprt = null;
        target.tvNoRecordFound = null;
        target.etSearchDeprt = null;
        target.rlSearchDeprtBtn = null;
    }
}
