/*
 * Lets the user view and change a member's rank, which is a colour level picked from a spinner
 * plus zero to three stars. initViews reads the member id and name from the arguments, fills the
 * spinner and asks the presenter to load the rank, which arrives in showRank. The fields level,
 * stars and starDrawable hold the current choice, and showStars redraws the three star images from
 * them. Next sends the choice through updateRank2; the fragment closes on onRankUpdated or when
 * Prev is pressed.
 */
package com.melvania.arba.channels;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.melvania.arba.R;
import com.melvania.arba.api.models.AdminModel;
import com.melvania.arba.channels.presenters.RankPresenter;
import com.melvania.arba.channels.presenters.RankView;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.ui.base.BaseFragment;

public class RankFragment extends BaseFragment<MainActivity, RankPresenter> implements RankView {
    public static final String TAG = RankFragment.class.getSimpleName();

    @BindView(R.id.iv_ranks_first_star)
    ImageView firstStar;
    @BindView(R.id.iv_ranks_second_star)
    ImageView secondStar;
    @BindView(R.id.iv_ranks_third_star)
    ImageView thirdStar;
    @BindView(R.id.tv_ranks_zero_star)
    TextView zeroStar;
    @BindView(R.id.tv_toolbar_prev)
    TextView butPrev;
    @BindView(R.id.tv_toolbar_next)
    TextView butNext;
    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.spinner_rank)
    Spinner levelSpinner;
    @BindView(R.id.block_rank_level)
    RelativeLayout blockLevel;
    @BindView(R.id.block_rank_stars)
    LinearLayout blockStars;

    private int memberId = 0;
    /**
     * Defaults used if nothing is loaded or picked: level BLUE and one star.
     */
    private String level = "BLUE";

    /**
     * Image for a filled star; it stays the plain ic_star until a level is selected or loaded.
     */
    private int starDrawable = R.drawable.ic_star;
    private int stars = 1;

    /**
     * Fills the first N stars with starDrawable and shows the rest as plain stars. Any count other
     * than 0, 2 or 3 falls through default into case 1, so a count of 5 shows one filled star.
     * Example: 2 with a gold level gives two gold stars and one plain.
     */
    private void showStars(int stars) {
        switch (stars) {
            case 0:
                firstStar.setImageResource(R.drawable.ic_star);
                secondStar.setImageResource(R.drawable.ic_star);
                thirdStar.setImageResource(R.drawable.ic_star);
                break;
            case 2:
                firstStar.setImageResource(starDrawable);
                secondStar.setImageResource(starDrawable);
                thirdStar.setImageResource(R.drawable.ic_star);
                break;
            case 3:
                firstStar.setImageResource(starDrawable);
                secondStar.setImageResource(starDrawable);
                thirdStar.setImageResource(starDrawable);
                break;
            default:
            case 1:
                firstStar.setImageResource(starDrawable);
                secondStar.setImageResource(R.drawable.ic_star);
                thirdStar.setImageResource(R.drawable.ic_star);
                break;
        }
    }

    /**
     * Closes without saving.
     */
    private void onPrevClicked(View view) {
        dismiss();
    }

    private void onNextClicked(View view) {
        // Sends the current member, level and star count. The last argument is an empty string
        // when stars is 0 and null otherwise.
        presenter.updateRank2(memberId, level, stars, stars == 0 ? "" : null);
    }

    private void showRankStars(AdminModel adminModel) {
        stars = adminModel.stars;
        showStars(stars);
    }

    /**
     * initViews reads the arguments back under the same keys, so the fragment must be created here
     * rather than with the bare constructor.
     */
    public static RankFragment newInstance(int memberId, String memberName) {
        Bundle args = new Bundle();
        args.putInt("member_id", memberId);
        args.putString("member_name", memberName);

        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRankUpdated() {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected RankPresenter createPresenter() {
        return new RankPresenter(this);
    }

    @Override
    protected void initViews(View view) {
        memberId = getArguments().getInt("member_id");
        String memberName = getArguments().getString("member_name");
        toolbarTitle.setText(memberName);

        butPrev.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        butPrev.setOnClickListener(this::onPrevClicked);

        butNext.setText(R.string.all_done);
        butNext.setOnClickListener(this::onNextClicked);

        // Spinner entries come from the rank_colors array, and onLevelSelected receives their
        // text.
        ArrayAdapter<CharSequence> levelAdapter = ArrayAdapter.createFromResource(activity, R.array.rank_colors, R.layout.item_spinner);
        levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        levelSpinner.setAdapter(levelAdapter);

        // Loaded last, after the spinner has an adapter, so showRank can select a position in it.
        presenter.loadMemberRank(memberId);
    }

    @OnItemSelected(R.id.spinner_rank)
    void onLevelSelected(AdapterView<?> parent, int position) {
        // The entry's text picks the colour: GOLD and BLUE match by exact text, and any other
        // entry uses silver. showStars at the end redraws all three stars with the current count,
        // so the count survives a level change.
        level = parent.getItemAtPosition(position).toString();
        switch (level) {
            case "GOLD":
                starDrawable = R.drawable.ic_star_gold_small;
                firstStar.setImageResource(R.drawable.ic_star_gold_small);
                secondStar.setImageResource(R.drawable.ic_star);
                thirdStar.setImageResource(R.drawable.ic_star);
                break;
            case "BLUE":
                starDrawable = R.drawable.ic_star_blue_small;
                firstStar.setImageResource(R.drawable.ic_star_blue_small);
                secondStar.setImageResource(R.drawable.ic_star);
                thirdStar.setImageResource(R.drawable.ic_star);
                break;
            default:
                starDrawable = R.drawable.ic_star_silver_small;
                firstStar.setImageResource(R.drawable.ic_star_silver_small);
                secondStar.setImageResource(R.drawable.ic_star);
                thirdStar.setImageResource(R.drawable.ic_star);
                break;
        }
        showStars(stars);
    }

    @OnClick({R.id.iv_ranks_first_star, R.id.iv_ranks_second_star, R.id.iv_ranks_third_star, R.id.tv_ranks_zero_star})
    void onStarClicked(View view) {
        // Each star sets the count to its position, and the zero-star text resets it to 0. Only
        // the display changes; nothing is saved until Next.
        switch (view.getId()) {
            case R.id.iv_ranks_first_star:
                stars = 1;
                showStars(stars);
                break;
            case R.id.iv_ranks_second_star:
                stars = 2;
                showStars(stars);
                break;
            case R.id.iv_ranks_third_star:
                stars = 3;
                showStars(stars);
                break;
            case R.id.tv_ranks_zero_star:
                stars = 0;
                showStars(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void showRank(AdminModel adminModel) {
        // The level match ignores case. Positions 0, 1 and 2 are paired here with BLUE, SILVER and
        // GOLD; any other level leaves the spinner and starDrawable unchanged.
        if (adminModel.level != null) {
            switch (adminModel.level.toUpperCase()) {
                case "GOLD":
                    levelSpinner.setSelection(2);
                    starDrawable = R.drawable.ic_star_gold_small;
                    break;
                case "SILVER":
                    levelSpinner.setSelection(1);
                    starDrawable = R.drawable.ic_star_silver_small;
                    break;
                case "BLUE":
                    levelSpinner.setSelection(0);
                    starDrawable = R.drawable.ic_star_blue_small;
                    break;
            }
        }

        if (adminModel.stars != null) {
            // The stars are applied 100 ms later through a Handler on the current thread's looper.
            // showRankStars then stores the count and redraws it with starDrawable. A null count
            // keeps the current stars.
            new Handler().postDelayed(() -> showRankStars(adminModel), 100);
        }
    }
}
