package com.melvania.arba.utils.recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends com.melvania.arba.utils.adapter.BaseRecyclerAdapter<VH> {
    public BaseRecyclerAdapter(AdapterConfig config) {
        super(config);
    }
}
