package com.melvania.arba.test;

import android.widget.TextView;

import butterknife.BindView;

import com.melvania.arba.R;

import g.j.a.a.a.f.c;

public class ExpandableRv$GroupViewHolder extends c {

    @BindView(R.id.group_name)
    TextView groupName;

    /**
     * Passes null to the superclass. groupName is filled by the _ViewBinding class.
     */
    protected ExpandableRv$GroupViewHolder() {
        super(null);
    }

}
