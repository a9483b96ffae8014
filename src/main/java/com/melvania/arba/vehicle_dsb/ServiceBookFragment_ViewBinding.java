/*
 * Binds ServiceBookFragment's views by id when it is constructed. These cover the toolbar, a
 * disconnected state with a partner list, and a connected layout. The connected layout holds a
 * service card, an appointment block, mileage and VIN fields, service history, a checklist,
 * recommendations, a rating form, a cancel button and the enclosing scroll view. Every lookup is
 * required: a missing id, or a view that is not of the field's type, makes the constructor throw
 * with the field named.
 */
package com.melvania.arba.vehicle_dsb;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

public class ServiceBookFragment_ViewBinding implements Unbinder {
    /**
     * Every lookup searches the whole source hierarchy, so each id must lead to the intended view
     * even when that view sits inside an included layout.
     */
    public ServiceBookFragment_ViewBinding(ServiceBookFragment target, View source) {
        target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        // The disconnected container and the connected container are bound side by side, so both
        // must exist in the layout whichever state is on screen.
        target.clDsbDisconnected = Utils.findRequiredViewAsType(source, R.id.clDsbDisconnected, "field 'clDsbDisconnected'", ConstraintLayout.class);
        target.rvDsbPartners = Utils.findRequiredViewAsType(source, R.id.rvDsbPartners, "field 'rvDsbPartners'", RecyclerView.class);
        target.clConnectedDsb = Utils.findRequiredViewAsType(source, R.id.clConnectedDsb, "field 'clConnectedDsb'", ConstraintLayout.class);
        // findRequiredView does no type check, so the include is held as a plain View; the card
        // views below are looked up from source, not from this view, so their ids must not repeat
        // elsewhere in the hierarchy, where the first match found would be bound instead.
        target.includeServiceCard = Utils.findRequiredView(source, R.id.includeServiceCardDsb, "field 'includeServiceCard'");
        target.image = Utils.findRequiredViewAsType(source, R.id.ivServiceBookCardItemImage, "field 'image'", SelectableRoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvServiceBookCardName, "field 'tvName'", TextView.class);
        target.tvOpenClosed = Utils.findRequiredViewAsType(source, R.id.tvServiceBookCardOpenClosed, "field 'tvOpenClosed'", TextView.class);
        target.tvWorkingHours = Utils.findRequiredViewAsType(source, R.id.tvServiceBookCardWorkingHours, "field 'tvWorkingHours'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvServiceBookCardDistance, "field 'tvDistance'", TextView.class);
        // The three action rows are typed as LinearLayout, so the layout must declare each of them
        // as a LinearLayout or a subclass, or the constructor throws.
        target.llServiceQuestion = Utils.findRequiredViewAsType(source, R.id.llServBookQuestion, "field 'llServiceQuestion'", LinearLayout.class);
        target.llServiceCall = Utils.findRequiredViewAsType(source, R.id.llServBookCall, "field 'llServiceCall'", LinearLayout.class);
        target.llServiceRoute = Utils.findRequiredViewAsType(source, R.id.llServBookRoute, "field 'llServiceRoute'", LinearLayout.class);
        target.tvQuestionUnread = Utils.findRequiredViewAsType(source, R.id.tvServiceBookQuestionUnread, "field 'tvQuestionUnread'", TextView.class);
        // The appointment views are typed individually, so changing a widget type in the layout
        // (for example, the button to another class) breaks binding here.
        target.clAppointmentBlock = Utils.findRequiredViewAsType(source, R.id.clServiceBookAppointmentBlock, "field 'clAppointmentBlock'", ConstraintLayout.class);
        target.tvAppointmentDate = Utils.findRequiredViewAsType(source, R.id.tvServiceBookAppointmentDate, "field 'tvAppointmentDate'", TextView.class);
        target.tvAppointmentStatus = Utils.findRequiredViewAsType(source, R.id.tvServiceBookAppointmentStatus, "field 'tvAppointmentStatus'", TextView.class);
        target.tvAppointmentServiceMsg = Utils.findRequiredViewAsType(source, R.id.tvServiceBookAppointmentServiceMsg, "field 'tvAppointmentServiceMsg'", TextView.class);
        target.btnAppointment = Utils.findRequiredViewAsType(source, R.id.btnServiceBookAppointment, "field 'btnAppointment'", Button.class);
        target.clGeneralBlock = Utils.findRequiredViewAsType(source, R.id.clDsbGeneralBlock, "field 'clGeneralBlock'", ConstraintLayout.class);
        // Mileage entry must be an EditText; the two km labels and the underline are bound
        // separately beside it.
        target.etMileage = Utils.findRequiredViewAsType(source, R.id.etServiceBookMileage, "field 'etMileage'", EditText.class);
        target.tvKmLabelClose = Utils.findRequiredViewAsType(source, R.id.tvKmLabelClose, "field 'tvKmLabelClose'", TextView.class);
        target.tvKmLabelEnd = Utils.findRequiredViewAsType(source, R.id.tvKmLabelEnd, "field 'tvKmLabelEnd'", TextView.class);
        // Bound as a plain View, so any view type is accepted for the underline.
        target.mileageUnderline = Utils.findRequiredView(source, R.id.dsbMileageUnderline, "field 'mileageUnderline'");
        target.tvLastUpdate = Utils.findRequiredViewAsType(source, R.id.tvServiceBookLastUpdate, "field 'tvLastUpdate'", TextView.class);
        // VIN entry must be an EditText, and the confirmation mark must be an ImageView or a
        // subclass.
        target.etVin = Utils.findRequiredViewAsType(source, R.id.etServiceBookVin, "field 'etVin'", EditText.class);
        target.vinUnderline = Utils.findRequiredView(source, R.id.dsbVinUnderline, "field 'vinUnderline'");
        target.ivVinConfirmed = Utils.findRequiredViewAsType(source, R.id.ivVinConfirmedArrow, "field 'ivVinConfirmed'", ImageView.class);
        target.tvServiceHistoryLabel = Utils.findRequiredViewAsType(source, R.id.tvServiceHistoryLabel, "field 'tvServiceHistoryLabel'", TextView.class);
        target.tvServiceHistoryUnread = Utils.findRequiredViewAsType(source, R.id.tvServiceHistoryUnread, "field 'tvServiceHistoryUnread'", TextView.class);
        // The checklist's description, list and add indicator are all required, so the layout must
        // contain each of them.
        target.tvYourChListStubDescription = Utils.findRequiredViewAsType(source, R.id.tvServiceBookYourChListDescription, "field 'tvYourChListStubDescription'", TextView.class);
        target.rvYourChecklist = Utils.findRequiredViewAsType(source, R.id.rvServiceBookYourChecklist, "field 'rvYourChecklist'", RecyclerView.class);
        target.tvAddIndicator = Utils.findRequiredViewAsType(source, R.id.tvServiceBookAddIndicator, "field 'tvAddIndicator'", TextView.class);
        // The recommended block must be a RelativeLayout; its list and its see-all label are bound
        // separately.
        target.rlRecommendedBlock = Utils.findRequiredViewAsType(source, R.id.rlServiceBookRecommendedBlock, "field 'rlRecommendedBlock'", RelativeLayout.class);
        target.tvRecommendedSeeAllLabel = Utils.findRequiredViewAsType(source, R.id.tvServiceBookRecommendedSeeAllLabel, "field 'tvRecommendedSeeAllLabel'", TextView.class);
        target.rvRecommended = Utils.findRequiredViewAsType(source, R.id.rvServiceBookRecommended, "field 'rvRecommended'", RecyclerView.class);
        target.llRateCommentBlock = Utils.findRequiredViewAsType(source, R.id.llRateCommentBlock, "field 'llRateCommentBlock'", LinearLayout.class);
        // The rating widget must be a RatingBar, and the comment field must be an EditText.
        target.ratingBarServiceBook = Utils.findRequiredViewAsType(source, R.id.ratingBarServiceBook, "field 'ratingBarServiceBook'", RatingBar.class);
        target.etRateComment = Utils.findRequiredViewAsType(source, R.id.etDsbRateComment, "field 'etRateComment'", EditText.class);
        target.btnServiceBookRate = Utils.findRequiredViewAsType(source, R.id.btnServiceBookRate, "field 'btnServiceBookRate'", Button.class);
        target.rlCancelBlock = Utils.findRequiredViewAsType(source, R.id.rlServiceBookCancelBlock, "field 'rlCancelBlock'", RelativeLayout.class);
        target.btnCancelConnection = Utils.findRequiredViewAsType(source, R.id.btnServiceBookCancelConnection, "field 'btnCancelConnection'", Button.class);
        target.tvServiceBookProvidedByWorkshop = Utils.findRequiredViewAsType(source, R.id.tvServiceBookProvidedByWorkshop, "field 'tvServiceBookProvidedByWorkshop'", TextView.class);
        // Must be a NestedScrollView, not a plain ScrollView, for the cast to pass.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    }

    /**
     * Empty: no field is cleared, so the fragment keeps every bound view after unbinding.
     */
    @Override
    public void unbind() {
    }
}
