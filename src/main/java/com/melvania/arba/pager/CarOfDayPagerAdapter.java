/*
 * Builds ViewPager pages for the cars of the day, with a shared countdown to the end of voting.
 * setData replaces the list and counters, restarts a CountDownTimer from timeEnd seconds and
 * rebuilds every page, because getItemPosition reports each page as gone. The timer writes an
 * HH:MM:SS string into timeText every second. Each candidate page runs its own Handler loop that
 * copies timeText into its time label while the page is attached. Clicks go to the Listener for
 * voting and opening owner profiles.
 */
package com.melvania.arba.pager;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.Winner;
import com.melvania.arba.api.responses.CarOfDayResponse;
import com.melvania.arba.utils.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CarOfDayPagerAdapter extends PagerAdapter {
    public interface Listener {
        void onCountdownFinished();
        void openOwnerProfile(int userId);
        void vote(int carOfDayId);
    }

    private Context context;
    private Listener listener;

    /**
     * Entry 0 is the winner when hasWinner is true; null entries become invisible cards.
     */
    private List<Winner> cars = new ArrayList<>();
    private int totalVotes;
    private boolean hasWinner;
    /**
     * When true, candidate pages show vote shares instead of an active vote star.
     */
    private boolean likedToday;
    private Handler handler = new Handler();
    /**
     * Seconds left, taken from response.timeEnd; 0 means no countdown, and onFinish resets it to 0
     * so the page loops stop.
     */
    private int remainingSeconds;
    /**
     * Latest countdown text, read by the page loops; it holds zeros until the first tick.
     */
    private String timeText = "00:00:00";
    private AnimationDrawable loadingAnimation;
    private CountDownTimer countDownTimer;

    public CarOfDayPagerAdapter(Listener listener) {
        context = App.getComponent().getContext();
        this.listener = listener;

        // One animation is created and started here; each page creates its own instance for its
        // image placeholder.
        loadingAnimation = (AnimationDrawable) App.getComponent()
                .getContext().getDrawable(R.drawable.anim_square_loading);
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    private void onOwnerClicked(Winner car, View v) {
        listener.openOwnerProfile(car.ownerId);
    }

    private void onVoteClicked(Winner car, View v) {
        listener.vote(car.carOfDayId);
    }

    private void onImageClicked(Winner car, View view) {
        listener.openOwnerProfile(car.ownerId);
    }

    public void setData(CarOfDayResponse response, boolean hasWinner) {
        // Keeps the reply's list itself; hasWinner must match whether the caller put a winner at
        // index 0.
        cars = response.cars;
        this.hasWinner = hasWinner;
        likedToday = response.likedToday;
        totalVotes = response.votes;
        remainingSeconds = response.timeEnd;
        // The countdown starts before the pages are rebuilt, so the new pages see the fresh
        // remainingSeconds.
        startCountdown();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cars == null ? 0 : cars.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
        // so setData refreshes all cards.
        return PagerAdapter.POSITION_NONE;
    }

    private void startCountdown() {
        if (countDownTimer != null) {
            // Cancelling the previous timer keeps one countdown running per adapter.
            countDownTimer.cancel();
        }
        if (remainingSeconds == 0) {
            return;
        }

        // Fires every 1000 ms over remainingSeconds * 1000 ms in total.
        countDownTimer = new CountDownTimer(remainingSeconds * 1000, 1000) {
            @Override
            public void onFinish() {
                remainingSeconds = 0;
                listener.onCountdownFinished();
            }

            @Override
            public void onTick(long millis) {
                // Splits the remaining time into parts: 3,723,500 ms gives 1 hour, leaving 123,500
                // ms; that gives 2 minutes, leaving 3,500 ms, which gives 3 seconds, shown as
                // "01:02:03".
                int hours = (int) TimeUnit.MILLISECONDS.toHours(millis);
                millis -= hours * 3600 * 1000;
                long min = TimeUnit.MILLISECONDS.toMinutes(millis);
                millis -= min * 60 * 1000;
                int sec = (int) TimeUnit.MILLISECONDS.toSeconds(millis);
                timeText = String.format(
                        Locale.getDefault(),
                        "%02d:%02d:%02d",
                        hours, min, sec
                );
            }
        }.start();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is cast to CardView, so the page layout's root must be one.
        container.removeView((CardView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup pager, int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the page is added to the pager at the end of this method.
        View view = inflater.inflate(R.layout.item_car_of_day_pager_view, null);
        Winner car = cars.get(position);

        final SelectableRoundedImageView carImage = view.findViewById(
                R.id.ivHomeCarDayImage
        );
        if (car == null) {
            // A null entry still gets a page, but its card is hidden.
            view.findViewById(R.id.cv_item_car_of_day).setVisibility(View.INVISIBLE);
        } else {
            RequestManager requestManager = Glide
                    .with(context);
            // Glide loads the default car drawable when the car has no image URL.
            Object imageUrlOrStub = car.car.imageUrl == null ?
                    R.drawable.ic_car_def : car.car.imageUrl;
            RequestBuilder<Drawable> requestBuilder = requestManager
                    .load(imageUrlOrStub);

            // Each page gets its own loading animation as the Glide placeholder.
            AnimationDrawable pageAnimation = ImageUtils.loadingAnimation(context);
            requestBuilder.placeholder(pageAnimation);
            requestBuilder.into(carImage);
            carImage.setOnClickListener(v -> onImageClicked(car, v));

            final ImageView icAward = view.findViewById(R.id.ivHomeCarAwardIcon);
            final TextView tvLoc = view.findViewById(R.id.tvHomeCarDayModelLocInfo);
            final TextView tvYouOwn = view.findViewById(R.id.tvHomeCarDayOwnerLabel);
            final TextView tvOwner = view.findViewById(R.id.tvHomeCarDayOwnerName);
            final TextView tvCandidate = view.findViewById(R.id.tvHomeCarDayCandidateInfo);
            final TextView tvVotes = view.findViewById(R.id.tvHomeCarDayVotesLabel);
            final TextView tvWaitTolike = view.findViewById(R.id.tvHomeCarDayWhatWaitingLabel);
            final ProgressBar progressBar = view.findViewById(R.id.pbHomeCarDay);
            final ImageView ivStar = view.findViewById(R.id.btnHomeCarDayStar);
            final TextView tvTime = view.findViewById(R.id.tvHomeCarDayTime);

            // Only index 0 with hasWinner set is drawn as the winner, showing award, location and
            // owner and hiding candidate text, star and timer. Vote labels and progress start
            // hidden and are shown below only for candidates.
            final boolean winner = position == 0 && hasWinner;
            final int showCandidate = winner ? View.GONE : View.VISIBLE;
            final int showWinner = winner ? View.VISIBLE : View.GONE;
            icAward.setVisibility(showWinner);
            tvLoc.setVisibility(showWinner);
            tvYouOwn.setVisibility(showWinner);
            tvOwner.setVisibility(showWinner);
            tvCandidate.setVisibility(showCandidate);
            tvVotes.setVisibility(View.GONE);
            tvWaitTolike.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            ivStar.setVisibility(showCandidate);
            tvTime.setVisibility(showCandidate);

            if (winner) {
                // The location text is set only when model, location and country are all present;
                // otherwise the layout's text stays.
                if (car.car.makerModel != null && car.car.locationModel != null &&
                        car.car.locationModel.countryModel != null) {
                    tvLoc.setText(String.format(Locale.getDefault(), "%s, %s",
                            car.car.getCarModelName(), car.car.locationModel.countryModel.name));
                }
                tvOwner.setText(car.owner.name);
                tvOwner.setOnClickListener(v -> onOwnerClicked(car, v));
            } else {
                // Candidate numbers start at 1: with a winner at index 0, index 1 is #1; without a
                // winner, index 0 becomes #1.
                position = position + (hasWinner ? 0 : 1);
                tvCandidate.setText(String.format(
                        Locale.getDefault(),
                        "%s #%d: %s",
                        context.getString(R.string.candidate),
                        position,
                        car.car.getCarModelName()));

                // Once the user has voted today, candidates show vote labels and progress; before
                // that, a waiting label and a star that casts a vote are shown.
                if (likedToday) {
                    tvVotes.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    if (totalVotes != 0) {
                        // Integer percentage share: 7 likes out of 20 total votes gives 35;
                        // skipped when the total is 0 to avoid dividing by zero.
                        progressBar.setProgress(car.likes * 100 / totalVotes);
                    }
                    // Only the candidate the user voted for keeps a selected star, which shows an
                    // already-voted toast instead of voting.
                    if (car.liked == null) {
                        ivStar.setVisibility(View.GONE);
                    } else {
                        ivStar.setVisibility(View.VISIBLE);
                        ivStar.setSelected(true);
                        ivStar.setOnClickListener(
                                v -> App.getComponent().getToaster().show(R.string.you_have_already_voted));
                    }
                } else {
                    tvWaitTolike.setVisibility(View.VISIBLE);
                    ivStar.setVisibility(View.VISIBLE);
                    ivStar.setSelected(false);
                    ivStar.setOnClickListener(v -> onVoteClicked(car, v));
                }

                if (remainingSeconds != 0) {
                    // The loop copies timeText every second, and stops and hides the label once
                    // the countdown ends or the page is detached.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (remainingSeconds != 0 && view.getParent() != null) {
                                tvTime.setText(timeText);
                                handler.postDelayed(this, 1000);
                            } else {
                                tvTime.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                } else {
                    tvTime.setVisibility(View.INVISIBLE);
                }
            }
        }

        pager.addView(view, 0);
        return view;
    }
}
