/*
 * Drives a channel's member screen: paged member lists, join and company requests, debounced
 * search, and actions on single members such as follow, removal and garage. Typed text goes
 * through debounceSearch into loadMembers2, which picks an endpoint by request type. applyMembers
 * then decides the list footer and which list the view fills. The other methods each send one API
 * call and forward the result to the MembersView. Two disposables keep at most one search stream
 * and one list request alive at a time.
 */
package com.melvania.arba.channels.presenters;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.ChannelAboutResponseNew;
import com.melvania.arba.api.models.CombinedMembersModel;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.FollowResponse;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.channels.screens.MembersFragment;
import com.melvania.arba.mvp2.BasePresenter;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class MembersPresenter extends BasePresenter<MembersView> {
    /**
     * Subscription to the typed-text stream; it is replaced on each debounceSearch call.
     */
    private io.reactivex.disposables.Disposable searchSubscription;
    /**
     * The current list request. A new loadMembers2 call disposes it, so a late older page cannot
     * overwrite newer results.
     */
    private io.reactivex.disposables.Disposable requestSubscription;

    /**
     * Filled by loadChannelAbout when a response carries data; otherwise it keeps its previous
     * value, which is initially null.
     */
    public ChannelAboutResponseNew.Data channelAbout;

    public MembersPresenter(MembersView view) {
        super(view);
    }

    @Override
    public void init() {
    }

    /**
     * A null list changes nothing. A page shorter than limit means the end of the list: with limit
     * 20 and 12 members, showEndOfList runs. A full page during a search with empty text shows the
     * empty-search state; any other full page shows plain content. The same members then go to the
     * search list or the main list, chosen by the search flag.
     */
    private void applyMembers(int limit, boolean search, String query, List<CombinedMembersModel> members) {
        if (members == null) {
            return;
        }
        if (members.size() < limit) {
            view.showEndOfList();
        } else if (search && query.isEmpty()) {
            view.showEmptySearch();
        } else {
            view.showContent();
        }
        if (search) {
            view.showSearchResults(members);
        } else {
            view.showMembers(members);
        }
    }

    /**
     * Reorders the arguments for loadMembers2 so that debounceSearch can pass the typed text.
     */
    private void searchMembers(boolean search, MembersFragment.RequestType requestType, int channelId, int page, int limit, String query) {

        loadMembers2(search, requestType, channelId, query, page, limit);
    }

    public void loadChannelAbout(int channelId) {
        App.getComponent().getApi().getChannelAboutNew(channelId, App.getComponent().getPreferences().getLangCode())
            .enqueue(new ArbaCallback<ChannelAboutResponseNew>(view) {
                @Override
                public void onResponse(retrofit2.Response<ChannelAboutResponseNew> response) {
                    if (view == null) {
                        return;
                    }
                    // Calls hideLoading2 even though this method does not call showLoading2.
                    view.hideLoading2();
                    if (response.body() != null && response.body().getData() != null) {
                        channelAbout = response.body().getData();
                    }
                }
            });
    }

    /**
     * requestType must not be null, because a switch on null throws NullPointerException.
     * COMPANY_REQUEST ignores the channel, text, page and limit. CHANNEL_REQUEST and the default
     * member list pass all four. Results arrive on the main thread, and an error is logged and
     * shown as a generic toast.
     */
    public void loadMembers2(boolean search, MembersFragment.RequestType requestType, int channelId, String query, int page, int limit) {
        if (requestSubscription != null && !requestSubscription.isDisposed()) {
            requestSubscription.dispose();
        }
        // Wrapping the query in a one-item stream lets the request run on the io scheduler and be
        // disposed as a single subscription.
        requestSubscription = Observable.just(query).map(s -> s.toString())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .switchMap(queryText -> {
                switch (requestType) {
                    case CHANNEL_REQUEST:
                        return App.getComponent().getRxApi().getChannelRequests(channelId, queryText, page, limit);
                    case COMPANY_REQUEST:
                        return App.getComponent().getRxApi().getCompaniesRequest();
                    default:
                        return App.getComponent().getRxApi().getChannelMembers(channelId, queryText, page, limit);
                }
            })
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(members -> applyMembers(limit, search, query, members),
                throwable -> {
                    Timber.d("Error: " + throwable.toString());
                    App.getComponent().getToaster().showError(R.string.all_some_error);
                });
    }

    /**
     * For company join requests: every response passed to onResponse hides the loader and removes
     * the row at userIndex, with no status check here.
     */
    public void deleteCompanyRequest2(int userIndex, int channelId, int userId) {
        view.showLoading2();
        App.getComponent().getApi().deleteCompanyRequest(channelId, userId)
            .enqueue(new ArbaCallback<BaseResponse>(view) {
                @Override
                public void onResponse(retrofit2.Response<BaseResponse> response) {
                    view.hideLoading2();
                    view.removeRequest(userIndex);
                }
            });
    }

    /**
     * Accepts a company request by its request id alone and removes its row the same way as
     * deleteCompanyRequest2.
     */
    public void acceptCompanyRequest2(int userIndex, int requestId) {
        view.showLoading2();
        App.getComponent().getApi().acceptCompanyRequest(requestId)
            .enqueue(new ArbaCallback<BaseResponse>(view) {
                @Override
                public void onResponse(retrofit2.Response<BaseResponse> response) {
                    view.hideLoading2();
                    view.removeRequest(userIndex);
                }
            });
    }
    /**
     * Accepts a channel join request; its row is removed on any response passed to onResponse.
     */
    public void acceptRequest2(int userIndex, int channelId, int requestId) {
        view.showLoading2();
        App.getComponent().getApi().acceptRequest(channelId, requestId)
            .enqueue(new ArbaCallback<BaseResponse>(view) {
                @Override
                public void onResponse(retrofit2.Response<BaseResponse> response) {
                    view.hideLoading2();
                    view.removeRequest(userIndex);
                }
            });
    }

    /**
     * Rejects a channel join request and removes its row the same way as acceptRequest2.
     */
    public void deleteRequest2(int userIndex, int channelId, int requestId) {
        view.showLoading2();
        App.getComponent().getApi().deleteRequest(channelId, requestId)
            .enqueue(new ArbaCallback<BaseResponse>(view) {
                @Override
                public void onResponse(retrofit2.Response<BaseResponse> response) {
                    view.hideLoading2();
                    view.removeRequest(userIndex);
                }
            });
    }

    public void removeFromChannel2(int channelId, int userId, int position) {
        App.getComponent().getApi().removeFromChannel(channelId, userId)
            .enqueue(new ArbaCallback<BaseResponse>(view) {
                @Override
                public void onResponse(retrofit2.Response<BaseResponse> response) {
                    // The channels-changed flag and the row removal happen together, and only when
                    // response.isSuccessful() holds.
                    if (response.isSuccessful()) {
                        App.getComponent().getPreferences().setChannelsChanged(true);
                        view.onMemberRemoved(position);
                    }
                }
            });
    }

    /**
     * Shows a loader, then on a response hides it and tells the view the channel is gone.
     */
    public void deleteChannel2(int channelId) {
        view.showLoading2();
        App.getComponent().getApi().deleteChannel(channelId)
            .enqueue(new ArbaCallback<BaseResponse>(view) {
                @Override
                public void onResponse(retrofit2.Response<BaseResponse> response) {
                    view.hideLoading2();
                    view.onChannelDeleted();
                }
            });
    }

    /**
     * Links the vehicle to the car without showing a loader; on a response it only hides the
     * loader, if the view still exists.
     */
    public void updateVehicle2(int vehicleId, int carId) {
        App.getComponent().getApi().updateVehicle(vehicleId, carId)
            .enqueue(new ArbaCallback<BaseResponse>(view) {
                @Override
                public void onResponse(retrofit2.Response<BaseResponse> response) {
                    if (view == null) {
                        return;
                    }
                    view.hideLoading2();
                }
            });
    }

    /**
     * userId and position are passed back so the view can update that member's row.
     */
    public void followUser2(int userId, int position) {
        App.getComponent().getApi().followUser(userId).enqueue(new ArbaCallback<FollowResponse>(view) {
            @Override
            public void onResponse(retrofit2.Response<FollowResponse> response) {
                // response.body() is read only after response.isSuccessful() holds.
                if (!response.isSuccessful()) {
                    return;
                }
                view.onFollowed(userId, position, response.body().message);
            }
        });
    }

    /**
     * The caller's user, position and item are not sent. They are returned with the garage so the
     * view can place it.
     */
    public void loadUserGarage(int userId, UserModel user, int position, CombinedMembersModel item) {
        view.showLoading2();
        App.getComponent().getApi().getUserGarage(userId)
            .enqueue(new ArbaCallback<GarageResponse>(view) {
                @Override
                public void onResponse(retrofit2.Response<GarageResponse> response) {
                    GarageResponse garage = response.body();
                    if (garage == null) {
                        return;
                    }
                    view.showGarage(garage, user, position, item);
                }
            });
    }


    /**
     * Each text must stay unchanged for 300 ms on the main thread before searchMembers runs. page,
     * limit, search and requestType are fixed by this call, so every later text reuses them.
     */
    public void debounceSearch(boolean search, MembersFragment.RequestType requestType, int channelId, Observable<CharSequence> mSearchObservable, int page, int limit) {
        if (searchSubscription != null && !searchSubscription.isDisposed()) {
            searchSubscription.dispose();
        }
        searchSubscription = mSearchObservable
            .debounce(300, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .map(s -> s.toString())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(query -> searchMembers(search, requestType, channelId, page, limit, query));
    }
}
