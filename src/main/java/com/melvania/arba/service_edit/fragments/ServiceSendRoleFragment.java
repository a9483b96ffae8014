/*
 * Lets the user send a role request for one user in a company, or see that user's current request
 * state. initViews reads the company id and user, titles the toolbar with the username, loads two
 * fonts and picks one of three button looks from the user's membership. The button calls
 * RequestJoinPresenter.requestJoin with the typed role. onJoinResult then switches between the
 * send and requested looks, and presenter errors appear as a short toast.
 */
package com.melvania.arba.service_edit.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.JoinCompanyResponse;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.company.presenter.RequestJoinPresenter;
import com.melvania.arba.company.presenter.RequestJoinView;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.ui.base.BaseFragment;

public class ServiceSendRoleFragment extends BaseFragment<MainActivity, RequestJoinPresenter> implements RequestJoinView {

    public static final String TAG = ServiceSendRoleFragment.class.getSimpleName();
    private static final String ARG_COMPANY_ID = "ARG_COMPANY_ID";
    private static final String ARG_USER_MODEL = "ARG_USER_MODEL";
    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_next)
    TextView nextBut;
    @BindView(R.id.tv_explantation_text)
    TextView tvExplanationText;

    @BindView(R.id.but_send_request)
    Button butSendRequest;
    @BindView(R.id.et_company_role)
    EditText etCompanyRole;

    private int companyId;
    private UserModel user;
    private Typeface regularTypeface;
    private Typeface boldTypeface;

    /**
     * UserModel goes into the bundle as a Parcelable. initViews reads both arguments back and
     * dereferences the user without a null check, so both are required.
     */
    public static ServiceSendRoleFragment newInstance(int companyId, UserModel user) {
        Bundle bundle = new Bundle();
        ServiceSendRoleFragment fragment = new ServiceSendRoleFragment();
        bundle.putInt(ARG_COMPANY_ID, companyId);
        bundle.putParcelable(ARG_USER_MODEL, user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_send_role;
    }

    private void setupToolbar() {
        toolbarTitle.setText(user.username);
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onPrevClicked);
    }

    private void onPrevClicked(View view) {
        dismiss();
    }

    /**
     * The three looks differ in background, text colour, font and selected flag. Remove and
     * send-request set selected to true and requested sets it to false, which the
     * selector_but_follow background can draw differently.
     */
    private void setRemoveState() {
        butSendRequest.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_gray_stroked));
        butSendRequest.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
        butSendRequest.setText(getActivity().getString(R.string.text_remove));
        // The typeface fields stay null until loadTypefaces has run. A state setter called earlier
        // would pass null and fall back to the default font.
        butSendRequest.setTypeface(regularTypeface);
        butSendRequest.setSelected(true);
    }

    private void setSendRequestState() {
        butSendRequest.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selector_but_follow));
        butSendRequest.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        butSendRequest.setText(getActivity().getString(R.string.text_send_request));
        butSendRequest.setTypeface(boldTypeface);
        butSendRequest.setSelected(true);
    }

    private void setRequestedState() {
        butSendRequest.setText(getActivity().getString(R.string.text_requested_no_defis));
        butSendRequest.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selector_but_follow));
        butSendRequest.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        butSendRequest.setTypeface(regularTypeface);
        butSendRequest.setSelected(false);
    }

    @Override
    protected void initViews(View v) {
        companyId = getArguments().getInt(ARG_COMPANY_ID, -1);
        user = getArguments().getParcelable(ARG_USER_MODEL);
        // The order matters. setupToolbar reads user, so the arguments are read first, and
        // loadTypefaces runs before bindRole because each state setter applies one of the fonts.
        setupToolbar();
        loadTypefaces();
        bindRole();

    }

    private void loadTypefaces() {
        boldTypeface = ResourcesCompat.getFont(getActivity(), R.font.font_bold);
        regularTypeface = ResourcesCompat.getFont(getActivity(), R.font.font_regular);
    }

    private void bindRole() {
        // An existing membership shows its current role in the editable field. With no membership
        // the field starts empty.
        etCompanyRole.setText(user.companyMemeber != null ? user.companyMemeber.role : "");
        // the current user cannot send a role request to himself
        if (App.getComponent().getSession().getUserId() == user.id) {
            // Both views are hidden, so the role field still shows the role but there is no button
            // left to send a request.
            butSendRequest.setVisibility(View.GONE);
            tvExplanationText.setVisibility(View.GONE);
        } else {
            // No membership gives the send-request look, a confirmed membership gives remove, and
            // an unconfirmed one gives requested. The two ifs below test opposite values of
            // confirmed, so exactly one of them runs.
            if (user.companyMemeber == null) {
                setSendRequestState();
            } else {
                if (user.companyMemeber.confirmed) setRemoveState();
                if (!user.companyMemeber.confirmed) setRequestedState();
            }
        }
    }

    @Override
    protected RequestJoinPresenter createPresenter() {
        return new RequestJoinPresenter(this);
    }

    @Override
    public void showRoleError(String message) {
        // The toast uses the activity field held by the base fragment, not getActivity().
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onJoinResult(JoinCompanyResponse response) {
        // Only the requested flag decides the look: false returns to send-request and true to
        // requested. A response never sets the remove look.
        if (!response.requested) setSendRequestState();
        else setRequestedState();
    }

    /**
     * The annotation carries no id. The binding class attaches this handler to but_send_request.
     */
    @OnClick
    public void onSendButClicked(View view) {
        // The same request call is made whatever look the button has. The role is the field's text
        // as typed, which may be empty.
        presenter.requestJoin(companyId, user.id, etCompanyRole.getText().toString());

    }

}
