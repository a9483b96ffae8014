/*
 * Concrete binding for the plugin feature item. The public constructor has mapBindings scan the
 * inflated tree once into a twelve-slot array, using the id-to-slot table built in the static
 * block. The private constructor casts each slot to its view type and passes it to the base class.
 * The layout has no variables, so the rebind cycle tracks only one dirty flag: invalidateAll sets
 * it and schedules a rebind, and executeBindings clears it.
 */
package com.melvania.arba.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvania.arba.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class PluginFeatureItemBindingImpl extends PluginFeatureItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 11 follow the order of these entries. Slot 0 is left for the top layout,
        // which gives the count of 12 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view18, 1);
        sViewsWithIds.put(R.id.item_icon, 2);
        sViewsWithIds.put(R.id.title_block, 3);
        sViewsWithIds.put(R.id.title_layout, 4);
        sViewsWithIds.put(R.id.title_plugin, 5);
        sViewsWithIds.put(R.id.item_arrow_icon, 6);
        sViewsWithIds.put(R.id.description, 7);
        sViewsWithIds.put(R.id.plugin_buy_button, 8);
        sViewsWithIds.put(R.id.tv_one_time_fee, 9);
        sViewsWithIds.put(R.id.expandable_layout, 10);
        sViewsWithIds.put(R.id.plugin_features, 11);
    }

    // General Methods

    public PluginFeatureItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count must be one more than the highest slot in sViewsWithIds; adding an id at slot
        // 12 means raising it to 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private PluginFeatureItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order. For example,
        // description is slot 7 and goes first, while view18 is slot 1 and goes last.
        super(bindingComponent, root, 0
                , (TextView) bindings[7]
                , (ExpandableLayout) bindings[10]
                , (ImageView) bindings[6]
                , (ImageView) bindings[2]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (View) bindings[1]
        );
        this.root.setTag(null);

        // setRootTag links this binding to the root view, and invalidateAll then marks it dirty
        // and requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    // The layout declares no variables and observes no fields.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

}
