/*
 * Backs the communities listing: init loads the user's country, garage and own channels, and later
 * calls fetch categories and pages of channels using shared filter state. Sort mode, country
 * filter and parent channel id feed every channel-category request, and results go to the
 * CommunitiesView. loadCategories stores the server's category list, then prependFirstCategory
 * fetches a leading category and either replaces a head whose categoryId is 0 or inserts it at the
 * front. The join and unfollow calls write the server's message into the given ChannelModel's
 * isFollowing field.
 */
package com.melvania.arba.channels.presenters;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.ChannelCategory;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.ChannelResponse;
import com.melvania.arba.api.responses.ChannelsCategoriesResponse;
import com.melvania.arba.api.responses.CreateChannelCheckResponse;
import com.melvania.arba.api.responses.FollowResponse;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.channels.selection.ChannelSelectionStore;
import com.melvania.arba.mvp2.BasePresenter;

import java.util.List;

public class CommunitiesPresenter extends BasePresenter<CommunitiesView> {
    /**
     * Null until the first loadCategories response; loadCountry reloads when it is null or its
     * first categoryId is not 0.
     */
    public List<ChannelCategory> categories;
    /**
     * The constructor clears this shared store's confirmed flag.
     */
    public ChannelSelectionStore selectionStore;
    /**
     * init loads the user's own channels only while this is empty.
     */
    public String searchQuery = "";
    /**
     * Set true once a page comes back empty; nothing in this class sets it back to false.
     */
    public boolean noMoreChannels = false;
    /**
     * loadChannels unboxes this, so setParentChannelId must be called before any page is loaded.
     */
    private Integer parentChannelId = null;
    /**
     * Set by setCountry; sent only while countryFilter is 1.
     */
    private int countryId;
    /**
     * Only the value 1 sends the country; any other value sends no country ids.
     */
    private int countryFilter = 0;
    /**
     * Stored for the view; nothing here uses it besides its getter.
     */
    private int totalCount = 0;
    private int sortMode = 0;//0 latest 1 popular
    /**
     * Stored only; no request in this class reads it.
     */
    private int channelsMode = 0;//0 all 1 my

    /**
     * A new presenter always starts from an unconfirmed selection in the shared store.
     */
    public CommunitiesPresenter(CommunitiesView view) {
        super(view);

        this.selectionStore = App.getComponent().getChannelSelectionStore();
        this.selectionStore.setConfirmed(false);
    }

    public Integer getParentChannelId() {
        return parentChannelId;
    }

    public void setParentChannelId(int parentChannelId) {
        this.parentChannelId = parentChannelId;
    }

    /**
     * Each missing piece of the response (body, channel, country, name) ends the callback quietly.
     * Once a name is present, the id is stored before categories may be reloaded, so a
     * country-filtered reload already sees it.
     */
    private void loadCountry() {
        App.getComponent().getApi().getCountryChannelForUser().enqueue(new ArbaCallback<ChannelResponse>(view) {
            @Override
            public void onResponse(retrofit2.Response<ChannelResponse> response) {
                if (response == null || response.body() == null) return;
                ChannelResponse channelResponse = response.body();
                if (channelResponse.getChannel() == null) return;
                ChannelModel channelModel = channelResponse.getChannel();
                if (channelModel.country == null) return;
                if (channelModel.country.countryName != null) {
                    setCountry(channelModel.country.countryId, channelModel.country.countryName);
                    if (categories == null || categories.get(0).categoryId != 0) {
                        loadCategories();
                    }
                    view.showCountry(channelModel.country.countryName);
                }
            }
        });
    }

    /**
     * Only the first category's channels are shown; an empty or missing category list leaves the
     * view as it is.
     */
    public void loadMyChannels(String query) {
        App.getComponent().getApi().getMyChannels(App.getComponent().getPreferences().getLangCode(), query, getSortOrder(), true).enqueue(new ArbaCallback<ChannelsCategoriesResponse>(view) {
            @Override
            public void onResponse(retrofit2.Response<ChannelsCategoriesResponse> response) {
                ChannelsCategoriesResponse responseModel = response.body();
                if (responseModel != null && responseModel.categories != null && !responseModel.categories.isEmpty()) {
                    view.showMyChannels(responseModel.categories.get(0).channels);
                }
            }
        });
    }

    /**
     * sortMode 0 gives "latest", and any other value, such as 1, gives "popular".
     */
    private String getSortOrder() {
        return sortMode == 0 ? "latest" : "popular";
    }

    // the country id is only sent while the country filter is on
    private Integer[] getCountryIds() {
        // With countryFilter 1 and countryId 7 this returns [7]; with countryFilter 0 it returns
        // null.
        Integer[] countryIds = new Integer[1];
        countryIds[0] = countryId;
        return countryFilter == 1 ? countryIds : null;
    }

    /**
     * categories must already be set, since the callback reads and changes it; loadCategories sets
     * it before calling here. The request matches loadCategories except that the last argument is
     * true.
     */
    public void prependFirstCategory() {
        view.showLoading();
        App.getComponent().getApi().getChannelsCategory(App.getComponent().getPreferences().getLangCode(), null, "", getCountryIds(), 10, 0, getSortOrder(), true).enqueue(new ArbaCallback<ChannelsCategoriesResponse>(view) {
            @Override
            public void onResponse(retrofit2.Response<ChannelsCategoriesResponse> response) {
                if (response.body() != null && response.body().categories != null) {
                    if (response.body().categories.isEmpty()) {
                        // No leading entry to put in place; the list is shown as it is.
                    } else if (!categories.isEmpty() && categories.get(0).categoryId == 0) {
                        categories.set(0, response.body().categories.get(0));
                    } else {
                        categories.add(0, response.body().categories.get(0));
                    }
                    view.showCategories(categories);
                }
            }
        });
    }

    /**
     * categories is replaced here, but the view receives it only after the second request in
     * prependFirstCategory returns.
     */
    public void loadCategories() {
        view.showLoading();
        App.getComponent().getApi().getChannelsCategory(App.getComponent().getPreferences().getLangCode(), null, "", getCountryIds(), 10, 0, getSortOrder(), false).enqueue(new ArbaCallback<ChannelsCategoriesResponse>(view) {
            @Override
            public void onResponse(retrofit2.Response<ChannelsCategoriesResponse> response) {
                if (response.body() != null && response.body().categories != null) {
                    categories = response.body().categories;
                    prependFirstCategory();
                }
            }
        });
    }

    /**
     * parentChannelId 0 sends no parent id and true as the last argument; 9 sends 9 and false; a
     * negative value sends no parent id and false.
     */
    public synchronized void loadChannels(String query, int offset) {
        App.getComponent().getApi().getChannelsCategory(App.getComponent().getPreferences().getLangCode(),
                parentChannelId > 0 ? parentChannelId : null,
                query, getCountryIds(), 10, offset,
                getSortOrder(), parentChannelId == 0)
                .enqueue(new ArbaCallback<ChannelsCategoriesResponse>(view) {
                    @Override
                    public void onResponse(retrofit2.Response<ChannelsCategoriesResponse> response) {
                        if (response.body() == null || response.body().categories == null)
                            return;
                        if (response.body().categories.isEmpty()) return;
                        List<ChannelModel> models = response.body().categories.get(0).channels;
                        if (models == null) return;
                        // Pages hold up to 10 channels. Seven results hide load-more but leave
                        // noMoreChannels false, ten show load-more, and zero hide it and set
                        // noMoreChannels.
                        if (models.isEmpty()
                                || models.size() < 10) {
                            if (models.isEmpty()) {
                                noMoreChannels = true;
                            }
                            view.hideLoadMore();
                        } else {
                            view.showLoadMore();
                        }
                        // Short and empty pages are still passed to the view.
                        view.showChannels(models);
                    }
                });
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCountryFilter() {
        return countryFilter;
    }

    public void setCountryFilter(int mode) {
        this.countryFilter = mode;
    }

    public int getChannelsMode() {
        return channelsMode;
    }

    public void setChannelsMode(int channelsMode) {
        this.channelsMode = channelsMode;
    }

    public int getSortMode() {
        return sortMode;
    }

    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    /**
     * The name is shown at once, while the id affects only later requests made with countryFilter
     * 1.
     */
    public void setCountry(int countryId, String countryName) {
        this.countryId = countryId;
        view.showCountry(countryName);
    }

    /**
     * The view receives both the server's check and the channel, so it can ask the user before
     * joinChannel or joinAsCompany is called.
     */
    public void askJoinChannel(ChannelModel channelModel) {
        view.showLoading();
        App.getComponent().getApi().askJoinToChannel(channelModel.id, 0).enqueue(new ArbaCallback<CreateChannelCheckResponse>(view) {
            @Override
            public void onResponse(retrofit2.Response<CreateChannelCheckResponse> response) {
                view.hideLoading();
                CreateChannelCheckResponse post = response.body();
                if (post != null) {
                    view.showJoinCheck(post, channelModel);
                }
            }
        });
    }

    /**
     * Only isFollowing is updated; a null body changes nothing and shows no error.
     */
    public void joinAsCompany(final ChannelModel channelModel, int carId) {
        view.showLoading();
        App.getComponent().getApi().joinToChannelAsCompany(channelModel.id, carId).enqueue(new ArbaCallback<FollowResponse>(view) {
            @Override
            public void onResponse(retrofit2.Response<FollowResponse> response) {
                view.hideLoading();
                FollowResponse res = response.body();
                if (res != null) {
                    channelModel.isFollowing = res.message;
                }
            }
        });
    }

    /**
     * A body without isFollowing counts as a failure and shows the error toast. Otherwise the
     * server's message becomes the model's state, and a "follow" message also records carId as the
     * channel's vehicle.
     */
    public void joinChannel(final ChannelModel channelModel, int carId) {
        view.showLoading();
        App.getComponent().getApi().joinToChannel(channelModel.id, carId).enqueue(new ArbaCallback<FollowResponse>(view) {
            @Override
            public void onResponse(retrofit2.Response<FollowResponse> response) {
                view.hideLoading();
                FollowResponse post = response.body();
                if (post == null || post.isFollowing == null) {
                    App.getComponent().getToaster().show(R.string.all_some_error);
                    return;
                }
                channelModel.isFollowing = post.message;
                if ("follow".equals(channelModel.isFollowing)) {
                    channelModel.vehicleId = carId;
                }
            }
        });
    }

    public void unfollowChannel(final ChannelModel channelModel) {
        view.showLoading();
        App.getComponent().getApi().unfollowChannel(channelModel.id).enqueue(new ArbaCallback<FollowResponse>(view) {
            @Override
            public void onResponse(retrofit2.Response<FollowResponse> response) {
                view.hideLoading();
                FollowResponse post = response.body();
                if (post != null) {
                    channelModel.isFollowing = post.message;
                }
            }
        });
    }

    /**
     * The response body is ignored and no local model is changed; the callback only hides loading.
     */
    public void muteChannel(final int channelId, boolean mute) {
        view.showLoading();
        App.getComponent().getApi().muteChannel(channelId, mute).enqueue(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(retrofit2.Response<BaseResponse> response) {
                view.hideLoading();
            }
        });
    }

    /**
     * Only hides loading; the view must remove the channel from its list itself.
     */
    public void deleteChannel(int channelId) {
        view.showLoading();
        App.getComponent().getApi().deleteChannel(channelId).enqueue(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(retrofit2.Response<BaseResponse> response) {
                view.hideLoading();
            }
        });
    }

    /**
     * The three loads run asynchronously, so showLoading runs before any of their responses
     * arrive.
     */
    @Override
    public void init() {
        loadCountry();
        loadGarage();
        if (searchQuery.isEmpty()) {
            loadMyChannels("");
        }
        view.showLoading();
    }

    /**
     * The stored garage is reused unless it is missing or flagged as changed. The cache is
     * replaced and the flag cleared only when the response has a username, so a failed or empty
     * reply leads to a refetch next time.
     */
    public void loadGarage() {
        GarageResponse oldGarage = App.getComponent().getStorage().getUserData().getGarage();
        if (App.getComponent().getPreferences().isGarageChanged() || oldGarage == null) {
            App.getComponent().getApi().getGarage().enqueue(new ArbaCallback<GarageResponse>(view) {
                @Override
                public void onResponse(retrofit2.Response<GarageResponse> response) {
                    GarageResponse garage = response.body();
                    if (garage != null && garage.username != null) {
                        App.getComponent().getStorage().getUserData().setGarage(response.body());
                        App.getComponent().getPreferences().setGarageChanged(false);
                    }
                }
            });
        }
    }
}
