package com.melvania.arba.test;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melvania.arba.R;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

public class ExpandableRv$GroupViewHolder extends AbstractExpandableItemViewHolder {

    @BindView(R.id.group_name)
    TextView groupName;

    /**
     * Passes the row view to the superclass. groupName is filled by the _ViewBinding class.
     */
    protected ExpandableRv$GroupViewHolder(View itemView) {
        super(itemView);
    }

}
