/*
 * Shows a paged list of questions for one service-book id, with a header for the company passed in
 * the arguments. initViews sets up the toolbar and the list, then asks QuestionsPresenter for the
 * company and the first page. The presenter answers through the DsbQuestionsView methods, and
 * those methods feed PostQuestionsAdapter. The adapter reports taps back through the
 * PostQuestionsListener methods, and most of those push another fragment into container_main. The
 * first visible list position and the id of the question whose comments were opened are kept
 * across pause and resume; the position restores the scroll and the id is passed to the presenter.
 */
package com.melvania.arba.vehicle_dsb;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CompanyMemberModel;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.DsbQuestion;
import com.melvania.arba.channels.screens.ChannelFragments;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.services.fragments.ServiceItemFragment;
import com.melvania.arba.ui.base.BaseFragment;
import com.bumptech.glide.Glide;
import com.melvania.arba.utils.ImageLoader2;
import com.melvania.arba.utils.ModerationCallbackHelper;
import com.melvania.arba.utils.ModerationUtils;
import com.melvania.arba.vehicle_dsb.adapter.PostQuestionsAdapter;
import com.melvania.arba.vehicle_dsb.presenter.QuestionsPresenter;
import com.melvania.arba.vehicle_dsb.view.DsbQuestionsView;
import com.melvania.arba.widgets.ExpandableTextView;
import com.joooonho.SelectableRoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is both the presenter's view and the adapter's listener, so presenter results and
 * item taps both arrive here.
 */
public class QuestionsFragment extends BaseFragment<MainActivity, QuestionsPresenter> implements DsbQuestionsView, PostQuestionsAdapter.PostQuestionsListener {
    public static final String TAG = QuestionsFragment.class.getSimpleName();
    /**
     * Read from the "dsb_id" argument in initViews and reused for every later page request and for
     * the ask-question screen; it is zero until initViews runs.
     */
    private int dsbId;
    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;

    //none rv content
    @BindView(R.id.clServiceContainer)
    ConstraintLayout clServiceContainer;
    @BindView(R.id.ivQuestionsServiceImage)
    SelectableRoundedImageView ivServiceImage;
    @BindView(R.id.tvQuestionsServiceName)
    TextView tvServiceName;
    @BindView(R.id.tvQuestionsAbout)
    TextView tvAbout;
    @BindView(R.id.btnQuestionsPostQuestion)
    Button btnPostQuestion;
    @BindView(R.id.tvYouDontAskedLabel)
    TextView tvYouDontAskedStub;
    //rv
    @BindView(R.id.rvQuestionsPosts)
    RecyclerView rvQuestionsPosts;
    /**
     * Five avatar slots that showManagers fills in this id order; members after the fifth get no
     * slot.
     */
    @BindViews({R.id.ivCircleImages1, R.id.ivCircleImages2,
            R.id.ivCircleImages3, R.id.ivCircleImages4,
            R.id.ivCircleImages5})
    List<CircleImageView> managersImages;

    /**
     * First visible list position saved in onPause; -1 means nothing was saved, so onResume skips
     * the scroll.
     */
    private int savedScrollPosition = -1;
    /**
     * Id of the question whose comments were opened last, passed to the presenter on every resume;
     * it stays -1 until onCommentsOpen runs.
     */
    private int selectedQuestionId = -1;

    /**
     * The list whose indices showQuestionUpdate searches: showQuestions appends to it and
     * showAnsweredQuestions replaces it with the list it receives.
     */
    private List<DsbQuestion> questions = new ArrayList<>();
    private PostQuestionsAdapter postsAdapter;

    /**
     * Writes the id under "dsb_id" and the company under "arg_company", the keys initViews reads
     * back; with a null model initViews skips the header.
     */
    public static QuestionsFragment newInstance(int dsbId, CompanyModel model) {
        Bundle args = new Bundle();
        args.putInt("dsb_id", dsbId);
        args.putParcelable("arg_company", model);

        QuestionsFragment fragment = new QuestionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected QuestionsPresenter createPresenter() {
        return new QuestionsPresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_questions;
    }

    private void setupRecycler() {
        rvQuestionsPosts.setLayoutManager(new LinearLayoutManager(activity));
        rvQuestionsPosts.setItemAnimator(new DefaultItemAnimator());
        rvQuestionsPosts.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        // The page callback goes through loadPage, which drops requests for pages 0 and 1.
        postsAdapter = new PostQuestionsAdapter(activity, this, page -> loadPage(page));
        rvQuestionsPosts.setAdapter(postsAdapter);
        postsAdapter.attachListener(rvQuestionsPosts, this);
    }

    private void setupToolbar() {
        toolbarTitle.setText(R.string._ask_a_question);
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void initViews(View view) {
        // The recycler must exist before the presenter calls below, because showQuestions,
        // showLoading and the other view callbacks all go through postsAdapter.
        setupToolbar();
        setupRecycler();
        // The header is drawn at once from the argument while loadCompany fetches the company by
        // id; showCompany is also the view callback, so a company the presenter delivers repaints
        // the same views.
        CompanyModel service = getArguments().getParcelable("arg_company");
        if (service != null) {
            presenter.loadCompany(service.id);
            showCompany(service);
        }
        dsbId = (getArguments().getInt("dsb_id"));
        // First load uses the refresh flag true and page 0; later pages come through loadPage with
        // the flag false.
        presenter.loadQuestions(true, dsbId, 0);
        btnPostQuestion.setOnClickListener(this::onAskClicked);

        tvAbout.setText(R.string.desc_ask);
        ((ExpandableTextView) tvAbout).setTrimLength(Integer.MAX_VALUE);
    }


    @Override
    public void showQuestions(List<DsbQuestion> questions) {
        // Appends each page to the stored list and hands the whole list to the adapter, so page 2
        // after page 0 gives one list holding both pages in arrival order.
        this.questions.addAll(questions);
        postsAdapter.setQuestions(this.questions);
    }

    @Override
    public void onQuestionClick(DsbQuestion dsbQuestion, boolean isQuestionExpanded) {

    }

    @Override
    public void onQuestionMore(int questionId, int ownerId) {
        // The menu reports back through this callback: a removal drops the question from the
        // adapter by id, and a message goes to ModerationCallbackHelper.
        App.getComponent().moderationUtils().showQuestionMenu(this, questionId, ownerId, new ModerationUtils.ModerationCallback() {
            @Override
            public void onPostRemoved(int questionId) {
                postsAdapter.removeQuestion(questionId);
            }

            @Override
            public void onMessage(String text) {
                ModerationCallbackHelper.showMessage(this, text);
            }
        });
    }

    /**
     * The four onItem callbacks each take a code string and open a screen looked up by that name:
     * a channel here, then vehicle specs, a service item, and a user's garage.
     */
    @Override
    public void onItemSelected(String code) {
        addFragment(R.id.container_main, ChannelFragments.newChannelFragmentByName(code), ChannelFragments.TAG);
    }

    @Override
    public void onItemReported(String code) {
        addFragment(R.id.container_main, VehiclePageFragment.specsByName(code), VehiclePageFragment.TAG);
    }

    @Override
    public void onItemShared(String code) {
        addFragment(R.id.container_main, ServiceItemFragment.newInstanceByName(code), ServiceItemFragment.TAG);
    }

    @Override
    public void onItemDeleted(String code) {
        addFragment(R.id.container_main, GarageFragment.newInstanceForUsername(code), GarageFragment.class.getSimpleName());
    }

    /**
     * Only pages above 1 are requested, since page 0 comes from initViews; a callback for page 1
     * does nothing, and page 2 calls loadQuestions(false, dsbId, 2).
     */
    private void loadPage(int page) {
        if (page > 1) {
            presenter.loadQuestions(false, dsbId, page);
        }
    }

    @Override
    public void showCompany(CompanyModel companyModel) {
        showManagers(managersImages, companyModel.members);
        // The listener captures this companyModel, so a header tap opens the company most recently
        // passed to showCompany.
        clServiceContainer.setOnClickListener(v -> onServiceClicked(companyModel, v));
        Glide.with(activity).load(companyModel.avatar).into(ivServiceImage);
    }

    @Override
    public void showAnsweredQuestions(List<DsbQuestion> questions) {
        // Keeps the given list itself as the stored list, so later showQuestions calls append to
        // that same list.
        this.questions = questions;
        postsAdapter.setQuestions(questions);
        // The "not asked" stub is visible only when this result is empty.
        tvYouDontAskedStub.setVisibility(this.questions.isEmpty() ? View.VISIBLE : View.GONE);
    }


    private void onBackClicked(View v) {
        dismiss();
    }

    private void onAskClicked(View view) {
        // Passes -1 together with the current dsbId to the companion factory.
        DsbQuestionAddFragment.Companion companion = DsbQuestionAddFragment.Companion;
        addFragment(R.id.container_main,
                companion.newInstance(-1, dsbId),
                companion.getTAG());
    }

    private void onServiceClicked(CompanyModel companyModel, View v) {
        addFragmentIfAttached(R.id.container_main,
                ServiceItemFragment.newInstance(companyModel.id, companyModel.distance),
                ServiceItemFragment.TAG);
    }


    /**
     * Hides every slot, then shows one per member up to the slot count. With 3 members, slots 1 to
     * 3 get avatars and 4 and 5 stay invisible; with 8 members, all five slots show the first five
     * avatars. A null or empty member list leaves the slots unchanged.
     */
    private void showManagers(List<CircleImageView> images, List<CompanyMemberModel> members) {
        if (members != null && !members.isEmpty()) {
            for (ImageView in : images)
                in.setVisibility(View.INVISIBLE);

            int count = Math.min(images.size(), members.size());
            for (int i = 0; i < count; i++) {
                ImageLoader2.INSTANCE.loadImage(members.get(i).avatar, images.get(i), null);
                images.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showLoading() {
        postsAdapter.showLoading();
    }

    @Override
    public void hideLoading() {
        postsAdapter.hideLoading();
    }

    @Override
    public void showEmpty() {
        postsAdapter.showEmpty();
    }

    @Override
    public void onUserClick(int userId) {
        addFragment(R.id.container_main, GarageFragment.newInstance(userId), GarageFragment.class.getSimpleName());
    }

    @Override
    public void onCommentsOpen(DsbQuestion question) {
        // Comments open over android.R.id.content, the activity's whole content area, not over
        // container_main; the id is then stored for onResume.
        addFragmentIfAttached(android.R.id.content,
                QuestionCommentsFragment.newInstance(question),
                QuestionCommentsFragment.TAG);
        selectedQuestionId = question.getId();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The cast relies on the LinearLayoutManager installed in setupRecycler.
        savedScrollPosition = ((LinearLayoutManager) rvQuestionsPosts.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Override
    public void onResume() {
        // The scroll is restored before super.onResume, and only when onPause saved a position.
        if (savedScrollPosition != -1) {
            RecyclerView.LayoutManager layoutManager = rvQuestionsPosts.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPosition(savedScrollPosition);
            }
        }
        // Runs on every resume and passes -1 when no comments screen has been opened.
        presenter.openPendingQuestion(selectedQuestionId);
        super.onResume();
    }

    @Override
    public void removePost(int dsbQuestion) {
        postsAdapter.removeQuestion(dsbQuestion);
    }

    @Override
    public void showQuestionUpdate(DsbQuestion question) {
        int targetId = question.getId();
        // Finds the first stored question with the same id and updates that index in the adapter,
        // so list indices serve as adapter positions; an id that is not in the list changes
        // nothing.
        for (int i = 0; i < questions.size(); i++) {
            if (targetId == questions.get(i).getId()) {
                postsAdapter.updateQuestion(i, question);
                break;
            }
        }
    }

    @Override
    public void finishLoadMore() {
        postsAdapter.finishLoadMore();
    }

    @Override
    public void finishRefresh() {
        // A finished refresh resets load-more in the adapter; setNoMoreData turns it off when the
        // presenter reports there is no more data.
        postsAdapter.resetLoadMore();
    }

    @Override
    public void setNoMoreData() {
        postsAdapter.disableLoadMore();
    }
}
