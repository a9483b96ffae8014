/*
 * Collects the seven day TextViews and the seven hours TextViews of a ServiceDaysHoursFragment
 * layout into two lists on the fragment. List order follows the id numbers, 1 through 7, so the
 * day and hours entries at the same index sit together.
 */
package com.melvania.arba.service_edit.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public final class ServiceDaysHoursFragment_ViewBinding
        implements Unbinder
{
    public ServiceDaysHoursFragment_ViewBinding(ServiceDaysHoursFragment target, View source)
    {
        // Each entry throws if its id is missing, so nothing null reaches the filter and the list
        // always has seven views, tvDay1 at index 0.
        target.daysViews = Utils.listFilteringNull(new TextView[]{
                        Utils.findRequiredViewAsType(source, R.id.tvDay1, "field 'daysViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.tvDay2, "field 'daysViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.tvDay3, "field 'daysViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.tvDay4, "field 'daysViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.tvDay5, "field 'daysViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.tvDay6, "field 'daysViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.tvDay7, "field 'daysViews'", TextView.class),
                }
        );
        // Built like daysViews, so hoursViews.get(i) holds the hours view matching
        // daysViews.get(i), with tvHours1 at index 0.
        target.hoursViews = Utils.listFilteringNull(new TextView[]{
                        Utils.findRequiredViewAsType(source, R.id.tvHours1, "field 'hoursViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.tvHours2, "field 'hoursViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.tvHours3, "field 'hoursViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.tvHours4, "field 'hoursViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.tvHours5, "field 'hoursViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.tvHours6, "field 'hoursViews'", TextView.class),
                        Utils.findRequiredViewAsType(source, R.id.tvHours7, "field 'hoursViews'", TextView.class),
                }
        );
    }

    /**
     * Both lists stay set on the fragment after this call.
     */
    @Override
    public void unbind()
    {
        // Nothing to release.
    }
}
