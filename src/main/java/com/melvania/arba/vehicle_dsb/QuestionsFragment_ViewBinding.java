/*
 * Binds QuestionsFragment's views by id when it is constructed. Each lookup is required:
 * ButterKnife returns the view cast to the field's type and throws, naming the field, if the id is
 * missing or the view is of another type. The five circle images are gathered into managersImages
 * in id order, the order in which showManagers fills them.
 */
package com.melvania.arba.vehicle_dsb;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class QuestionsFragment_ViewBinding implements Unbinder {
    public QuestionsFragment_ViewBinding(QuestionsFragment target, View source) {
        target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.clServiceContainer = Utils.findRequiredViewAsType(source, R.id.clServiceContainer, "field 'clServiceContainer'", ConstraintLayout.class);
        target.ivServiceImage = Utils.findRequiredViewAsType(source, R.id.ivQuestionsServiceImage, "field 'ivServiceImage'", SelectableRoundedImageView.class);
        target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tvQuestionsServiceName, "field 'tvServiceName'", TextView.class);
        target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tvQuestionsAbout, "field 'tvAbout'", TextView.class);
        target.btnPostQuestion = Utils.findRequiredViewAsType(source, R.id.btnQuestionsPostQuestion, "field 'btnPostQuestion'", Button.class);
        target.tvYouDontAskedStub = Utils.findRequiredViewAsType(source, R.id.tvYouDontAskedLabel, "field 'tvYouDontAskedStub'", TextView.class);
        target.rvQuestionsPosts = Utils.findRequiredViewAsType(source, R.id.rvQuestionsPosts, "field 'rvQuestionsPosts'", RecyclerView.class);
        // listFilteringNull drops null entries, but a required lookup throws instead of returning
        // null, so the list holds all five views in id order.
        target.managersImages = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.ivCircleImages1, "field 'managersImages'", CircleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ivCircleImages2, "field 'managersImages'", CircleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ivCircleImages3, "field 'managersImages'", CircleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ivCircleImages4, "field 'managersImages'", CircleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ivCircleImages5, "field 'managersImages'", CircleImageView.class));
    }

    /**
     * Empty: no field is reset, so the fragment keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
