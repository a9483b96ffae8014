/*
 * Fills a RepresentativesViewHolder's five view fields from its row view, looking up each one by
 * id in the given source view and casting it to that field's type.
 */
package com.melvania.arba.service_edit.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ServiceRepresentativesAdapter$RepresentativesViewHolder_ViewBinding
        implements Unbinder
{
    public ServiceRepresentativesAdapter$RepresentativesViewHolder_ViewBinding(
            ServiceRepresentativesAdapter.RepresentativesViewHolder target,
            View source)
    {
        // Each lookup throws, with a message naming the field, if the id is missing from source or
        // the view has another type. The row layout must therefore hold all five ids.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
        target.ivVerification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
        target.tvCompanyRole = Utils.findRequiredViewAsType(source, R.id.tv_company_role, "field 'tvCompanyRole'", TextView.class);
        target.butRemove = Utils.findRequiredViewAsType(source, R.id.but_remove, "field 'butRemove'", Button.class);
    }

    /**
     * The references set in the constructor stay on the target after this call.
     */
    @Override
    public void unbind()
    {
        // Nothing to release.
    }
}
