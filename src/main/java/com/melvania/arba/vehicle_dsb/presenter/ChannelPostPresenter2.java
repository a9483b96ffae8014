/*
 * Backs the post and channel editors. It builds multipart request bodies to create or edit posts,
 * service posts, channel posts and channels, loads a post together with the tag catalogue for
 * editing, loads tags alone, and checks channel names as the user types. Writes use enqueued
 * Retrofit callbacks. Reads are Singles built by toObservable and held in disposables, so
 * onDestroy can cancel them. The name check keeps its own subscription, so each call to
 * observeChannelNameCheck replaces the previous one. Post write responses end in finishPosting or
 * resetPostFlags, which mark the feed, blog and posts caches outdated in preferences; channel
 * creation marks channels outdated instead.
 */
package com.melvania.arba.vehicle_dsb.presenter;

import timber.log.Timber;

import io.reactivex.schedulers.Schedulers;

import android.util.Log;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.ChannelCreatedResponse;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.models.TagModel;
import com.melvania.arba.api.models.TagsResponse;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.ListUtils;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.vehicle_dsb.view.PostTagsView;
import com.melvania.arba.widgets.tag.TagItem;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ChannelPostPresenter2 extends BasePresenter<PostTagsView> {
    /**
     * Holds the post and tag loads started through toObservable, so onDestroy can cancel them all
     * at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Holds only the channel-name check, kept separate so observeChannelNameCheck can replace it
     * without touching other loads.
     */
    private Disposable subscription;

    public ChannelPostPresenter2(PostTagsView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    private static RequestBody toImageBody(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            return RequestBody.create(MediaType.parse("image/*"), bytes);
        } else {
            return null;
        }
    }

    /**
     * An empty path yields a null part. Any other path becomes a video/mp4 body backed by that
     * file, with no compression.
     */
    private RequestBody toVideoBody(String vidPath) {
        RequestBody requestBodyVid = null;
        if (!vidPath.isEmpty()) {
            final File file = new File(vidPath);
            requestBodyVid = RequestBody.create(MediaType.parse("video/mp4"), file);
        }
        return requestBodyVid;
    }

    /**
     * Reloads a post with a plain Retrofit Callback rather than ArbaCallback. Both outcomes hide
     * progress, and only onResponse updates the view.
     */
    private void loadPost(int postId) {
        view.showProgress();
        App.getComponent().getApi().getPost(postId).enqueue(new Callback<PostModel>() {
            @Override
            public void onFailure(Call<PostModel> call, Throwable t) {
                view.hideProgress();
            }

            @Override
            public void onResponse(Call<PostModel> call, Response<PostModel> result) {
                view.hideProgress();
                PostModel post = result.body();
                view.showPostDetails(post);
            }
        });
    }

    private Single<PostModel> fetchPost(int postId) {
        // The wrapped call runs only when the Single is subscribed, not when fetchPost is called.
        return toObservable(App.getComponent().getApi().getPost(postId));
    }

    /**
     * Pairs a post with the full tag list. The sources have no scheduler of their own, so the
     * caller's subscribeOn runs both blocking calls one after the other on the same io thread; if
     * either fails, no pair is produced.
     */
    private Single<PostWithTags> fetchPostWithTags(int postId) {
        return Single.zip(fetchPost(postId), fetchTags(), this::combinePostAndTags);
    }

    private Single<TagsResponse> fetchTags() {
        // Tags are requested in the language stored in preferences.
        return toObservable(App.getComponent().getApi().getTags(App.getComponent().getPreferences().getLangCode()));
    }

    /**
     * Loads a post for editing together with all tags. Progress is shown here and hidden by both
     * the success handler and the error handler.
     */
    public void loadPostForEdit(int postId) {
        view.showProgress();

        disposables.add(
                fetchPostWithTags(postId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onPostWithTagsLoaded,
                                this::onPostLoadError
                        )
        );
    }

    /**
     * Loads the tag catalogue alone. On success no tag is preselected and liked is cleared.
     */
    public void loadTags() {
        disposables.add(
                fetchTags()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showTags, this::onTagsLoadError)
        );
    }

    /**
     * Sets liked to true only while the tags load. showTags and onTagsLoadError both set it back
     * to false, so the view ends up not liked after either outcome.
     */
    public void setLikedOnLoad() {
        view.setLiked(true);

        disposables.add(
                fetchTags()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::showTags,
                                this::onTagsLoadError
                        )
        );
    }

    /**
     * Only names that pass TextUtils.isValidUsername are sent for the uniqueness check, trimmed.
     * Success in the response enables the view; an error disables it and shows a generic message.
     */
    public void observeChannelNameCheck(Observable<CharSequence> channelName) {
        // Drop any earlier name stream so that only the newest source is checked.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // debounce waits until input has been quiet for 300 ms, so typing "abc" quickly and then
        // pausing yields one check for "abc". switchMap drops an in-flight check once a newer name
        // arrives. Each inner error is reported through onNameCheckError and then swallowed, so
        // the outer stream stays subscribed for later input.
        subscription = channelName
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(password -> true)
                .filter(password -> TextUtils.isValidUsername(password.toString()))
                //not called on each character keypress
                .map(CharSequence::toString)
                .switchMap(name -> App.getComponent().getRxApi().ifChannelNameUnique(name.trim()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(this::onNameCheckError)
                        .onErrorResumeNext(Observable.empty()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showNameCheck, this::onNameCheckError);
    }

    /**
     * Public hook that ends posting the same way the create calls do: caches are marked outdated
     * and showLoading is called.
     */
    public void onPostPublished() {
        finishPosting();
    }

    /**
     * After the composite is disposed it also disposes anything added later, so tag or post loads
     * requested after destruction are cancelled at once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) subscription.dispose();
        disposables.dispose();
        disposables.clear();
    }

    /**
     * Keeps the post and the catalogue side by side, so onPostWithTagsLoaded can show all tags and
     * mark the post's own.
     */
    private PostWithTags combinePostAndTags(PostModel post, TagsResponse tagsResponse) {
        return new PostWithTags(post, tagsResponse.getTags());
    }

    /**
     * The first list holds every available tag and the second holds the tags already on the post,
     * both converted to TagItem.
     */
    private void onPostWithTagsLoaded(PostWithTags postWithTags) {
        view.hideProgress();
        view.showTags(toTagItems(postWithTags.tags), toTagItems(postWithTags.post.tags));
        view.showPostLikes(postWithTags.post);
    }

    /**
     * Used when no post is being edited, so the selected list is empty.
     */
    private void showTags(TagsResponse tagsResponse) {
        view.showTags(toTagItems(tagsResponse.getTags()), Collections.emptyList());
        view.setLiked(false);
    }

    /**
     * Hides the progress started in loadPostForEdit and shows the generic toast; the view keeps
     * its earlier content.
     */
    private void onPostLoadError(Throwable throwable) {
        view.hideProgress();
        App.getComponent().getToaster().show(R.string.all_some_error);
    }

    /**
     * Shows the toast and clears liked, the same final liked state that the success path leaves.
     */
    private void onTagsLoadError(Throwable throwable) {
        view.setLiked(false);
        App.getComponent().getToaster().show(R.string.all_some_error);
    }

    /**
     * The server's success flag sets the enabled state directly, so a response with success false
     * disables the view.
     */
    private void showNameCheck(BaseResponse response) {
        view.setEnabled(response.success);
    }

    private void onNameCheckError(Throwable throwable) {
        view.setEnabled(false);
        App.getComponent().getToaster().show(R.string.all_some_error);
    }

    /**
     * Copies the id and name of each TagModel into a TagItem for the tag widget.
     */
    private List<TagItem> toTagItems(List<TagModel> tags) {
        return ListUtils.map(tags, tagModel -> new TagItem(tagModel.getId(), tagModel.getName()));
    }

    /**
     * Sends the edited post as text/plain parts plus an optional image; privat becomes 1 or 0 and
     * tags become an int array. The parts are passed by position, so several local names differ
     * from their content: requestBodyDescription carries blogId, requestBodyCapture carries
     * description and requestBodyInterest carries caption.
     */
    public void updatePost2(int postId, byte[] imgBytes, String title, int blogId, String description, String country, String locality, boolean privat, String tillUp, String caption, double lat, double lng, int sort, List<Integer> tags) {
        int[] tagsArr = ListUtils.toIntArray(tags);

        Timber.d("Privated date exp: " + tillUp);

        view.showProgress();

        RequestBody requestBodyTitle = RequestBody.create(MediaType.parse("text/plain"), title);
        RequestBody requestBodyDescription = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(blogId));
        RequestBody requestBodyCapture = RequestBody.create(MediaType.parse("text/plain"), description);
        RequestBody requestBodyCountry = RequestBody.create(MediaType.parse("text/plain"), country);
        RequestBody requestBodyLocality = RequestBody.create(MediaType.parse("text/plain"), locality);
        RequestBody requestBodyValid = RequestBody.create(MediaType.parse("text/plain"), tillUp);
        RequestBody requestBodyInterest = RequestBody.create(MediaType.parse("text/plain"), caption);

        App.getComponent().getApi().updatePost(postId, toImageBody(imgBytes), requestBodyTitle, requestBodyDescription, requestBodyCapture, requestBodyCountry, requestBodyLocality, (privat ? 1 : 0), requestBodyValid, requestBodyInterest, lat, lng, sort, tagsArr).enqueue(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(Response<BaseResponse> result) {
                // After the update, caches are marked outdated and the post is fetched again, so
                // the view shows the version the server stored.
                resetPostFlags();
                loadPost(postId);
            }
        });
    }

    /**
     * Marks feed, blog and posts outdated without touching the view; finishPosting sets the same
     * three flags and then calls showLoading.
     */
    private void resetPostFlags() {
        App.getComponent().getPreferences().setFeedOutdated(true);
        App.getComponent().getPreferences().setBlogOutdated(true);
        App.getComponent().getPreferences().setPostsOutdated(true);
    }

    private void finishPosting() {
        App.getComponent().getPreferences().setFeedOutdated(true);
        App.getComponent().getPreferences().setBlogOutdated(true);
        App.getComponent().getPreferences().setPostsOutdated(true);

        view.showLoading();
    }

    private <T> Single<T> toObservable(Call<T> call) {
        // Executes the call synchronously and emits its body, failing on an unsuccessful response
        return Single.create(new SingleOnSubscribe<T>() {
            @Override
            public void subscribe(SingleEmitter<T> emitter) {
                try {
                    // clone gives each subscription a fresh Call, because a Retrofit Call can be
                    // executed only once; without it, subscribing to the same Single again would
                    // fail.
                    Response<T> result = call.clone().execute();
                    if (!result.isSuccessful()) {
                        throw new HttpException(result);
                    }
                    emitter.onSuccess(result.body());
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Creates a blog post. Text fields become text/plain parts, with blogId and userid sent as
     * decimal strings. The image and video parts are null when no bytes or an empty path are
     * given, and privat becomes 1 or 0.
     */
    public void createPost2(int blogId, String type, byte[] imgBytes, String videoPath, String title, int userid, String country, String locality, String category, boolean privat, String validTo, String desc, double lat, double lng, int sort, List<Integer> tags) {
        Timber.d("Content type: " + "createPost: " + type);
        view.showProgress();

        RequestBody requestBodyBlogId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(blogId));
        RequestBody requestBodyType = RequestBody.create(MediaType.parse("text/plain"), type);
        RequestBody requestBodyTitle = RequestBody.create(MediaType.parse("text/plain"), title);
        RequestBody requestBodyUserId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userid));
        RequestBody requestBodyCountry = RequestBody.create(MediaType.parse("text/plain"), country);
        RequestBody requestBodyLocality = RequestBody.create(MediaType.parse("text/plain"), locality);
        RequestBody requestBodyValid = RequestBody.create(MediaType.parse("text/plain"), validTo);
        RequestBody requestBodyDescription = RequestBody.create(MediaType.parse("text/plain"), desc);
        RequestBody requestBodyCategory = RequestBody.create(MediaType.parse("text/plain"), category);

        App.getComponent().getApi().createPost(
                requestBodyBlogId,
                requestBodyType,
                toImageBody(imgBytes),
                toVideoBody(videoPath),
                requestBodyTitle,
                requestBodyUserId,
                requestBodyCountry,
                requestBodyLocality,
                requestBodyCategory,
                (privat ? 1 : 0),
                requestBodyValid,
                requestBodyDescription,
                lat,
                lng,
                sort,
                ListUtils.toIntArray(tags))
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> result) {
                        finishPosting();
                    }
                });

    }

    /**
     * Creates a service post; unlike createPost2, it passes blogId as a plain int. The parts are
     * passed by position and their names differ from their content: requestBodyInterest carries
     * tel and requestBodyTel carries email.
     */
    public void createServicePost2(int blogId, String type, byte[] imgBytes, String vidPath, String title, String desc, String country, String locality, boolean privacy, String tel, String email, double lat, double lng, int category, List<Integer> tags) {
        Timber.d("Content type: " + "createChannelPost: " + type);
        view.showProgress();

        RequestBody requestBody = toImageBody(imgBytes);
        RequestBody requestBodyTitle = RequestBody.create(MediaType.parse("text/plain"), title);
        RequestBody requestBodyType = RequestBody.create(MediaType.parse("text/plain"), type);
        RequestBody requestBodyCaption = RequestBody.create(MediaType.parse("text/plain"), desc);
        RequestBody requestBodyCountry = RequestBody.create(MediaType.parse("text/plain"), country);
        RequestBody requestBodyLocality = RequestBody.create(MediaType.parse("text/plain"), locality);
        RequestBody requestBodyInterest = RequestBody.create(MediaType.parse("text/plain"), tel);
        RequestBody requestBodyTel = RequestBody.create(MediaType.parse("text/plain"), email);

        App.getComponent().getApi().createServicePost(blogId,
                requestBodyType,
                requestBody,
                toVideoBody(vidPath),
                requestBodyTitle,
                requestBodyCaption,
                requestBodyCountry,
                requestBodyLocality,
                (privacy ? 1 : 0),
                requestBodyInterest,
                requestBodyTel,
                lat,
                lng,
                category,
                ListUtils.toIntArray(tags)
        ).enqueue(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(Response<BaseResponse> result) {
                finishPosting();
            }
        });
    }

    /**
     * Creates a channel from an image path, and a local image is compressed by ImageUtils before
     * upload. A non-empty interest selects createChannel, which sends the interest and the image
     * but no video; otherwise createChannelWithoutCaption sends both the image and the video part.
     * Either response passes the new channel id to setCount and marks channels outdated.
     */
    public void createChannel2(Integer blogId, String imgPath, String vidPath, String title, String desc, String interest, List<Integer> tags, List<FilterItem> filterItems, boolean privat, String country, Integer userId, Long validTill, String locality, String category, boolean isReplyType, boolean isWatermark) {

        // Remote images are not uploaded again
        if (imgPath.contains("http")) {
            imgPath = null;
        }
        // A null path, including one cleared above for a remote URL, leaves both the file and the
        // image part null.
        File file = null;
        if (imgPath != null) {
            file = new File(imgPath);
        }


        RequestBody requestBodyFile = null;

        if (file != null) {
            requestBodyFile = RequestBody.create
                    (
                            MediaType.parse("image/*"),
                            ImageUtils.compressFile(file).toByteArray()
                    );
        }
        view.showProgress();
        Log.d("logd", "createChannel: " + validTill);
        if (interest != null && !interest.equals("")) {
            App.getComponent().getApi().createChannel(
                    title,
                    desc,
                    interest,
                    null,
                    null,
                    blogId,
                    (privat ? 1 : 0),
                    country,
                    userId,
                    validTill,
                    category,
                    false,
                    null,
                    isReplyType ? 1 : 0,
                    false,
                    isWatermark ? 1 : 0,
                    requestBodyFile
            ).enqueue(new ArbaCallback<ChannelCreatedResponse>(view) {
                @Override
                public void onResponse(Response<ChannelCreatedResponse> result) {

                    ChannelCreatedResponse response = result.body();
                    // setCount receives the created channel's id; it is skipped when the body or
                    // its channelModel is missing, but the channels flag below is still set.
                    if (response != null && response.channelModel != null) {
                        view.setCount(response.channelModel.id);
                    }

                    App.getComponent().getPreferences().setChannelsOutdated(true);

                }
            });


        } else {
            App.getComponent().getApi().createChannelWithoutCaption(
                    requestBodyFile,
                    toVideoBody(vidPath),
                    title,
                    desc,
                    null,
                    null,
                    blogId,
                    (privat ? 1 : 0),
                    country,
                    userId,
                    validTill,
                    category,
                    isReplyType ? 1 : 0,
                    isWatermark ? 1 : 0
            ).enqueue(new ArbaCallback<ChannelCreatedResponse>(view) {
                @Override
                public void onResponse(Response<ChannelCreatedResponse> result) {

                    ChannelCreatedResponse response = result.body();
                    // The same rule applies as in the caption branch: the id reaches setCount only
                    // when present, and the channels flag is set either way.
                    if (response != null && response.channelModel != null) {
                        view.setCount(response.channelModel.id);
                    }

                    App.getComponent().getPreferences().setChannelsOutdated(true);

                }
            });
        }

    }

    public void createChannelWithImage(Integer blogId, byte[] imgByte, final String vidPath, String title, String desc, String interest, List<Integer> tags, List<FilterItem> filterItems, boolean privat, String country, Integer userId, Long validTill, String locality, String category, boolean isReplyType, boolean isWatermark) {

        RequestBody requestBodyFile;


        requestBodyFile = RequestBody.create
                (
                        MediaType.parse("image/*"),
                        imgByte
                );

        view.showProgress();

        if (interest != null && !interest.equals("")) {
            App.getComponent().getApi().createChannel(
                    title,
                    desc,
                    interest,
                    null,
                    null,
                    blogId,
                    (privat ? 1 : 0),
                    country,
                    userId,
                    validTill,
                    category,
                    false,
                    null,
                    isReplyType ? 1 : 0,
                    false,
                    isWatermark ? 1 : 0,
                    requestBodyFile
            ).enqueue(new ArbaCallback<ChannelCreatedResponse>(view) {
                @Override
                public void onResponse(Response<ChannelCreatedResponse> result) {

                    ChannelCreatedResponse response = result.body();
                    if (response != null && response.channelModel != null) {
                        view.setCount(response.channelModel.id);
                    }

                    App.getComponent().getPreferences().setChannelsOutdated(true);

                }
            });


        } else {
            App.getComponent().getApi().createChannelWithoutCaption(
                    requestBodyFile,
                    toVideoBody(vidPath),
                    title,
                    desc,
                    null,
                    null,
                    blogId,
                    (privat ? 1 : 0),
                    country,
                    userId,
                    validTill,
                    category,
                    isReplyType ? 1 : 0,
                    isWatermark ? 1 : 0
            ).enqueue(new ArbaCallback<ChannelCreatedResponse>(view) {
                @Override
                public void onResponse(Response<ChannelCreatedResponse> result) {

                    ChannelCreatedResponse response = result.body();
                    if (response != null && response.channelModel != null) {
                        view.setCount(response.channelModel.id);
                    }

                    App.getComponent().getPreferences().setChannelsOutdated(true);

                }
            });
        }

    }

    /**
     * Creates a post in a channel and chooses one of four endpoints with two tests: an empty title
     * leaves out the title part and a null type leaves out the type part. The parts are passed by
     * position and their names differ from their content: requestBodyBlogId carries title,
     * requestBodyTitle carries typePostModel, requestBodyInterest carries category and
     * requestBodyTel carries desc.
     */
    public void createChannelPost2(int channelId, Integer type, String typePostModel, byte[] imgBytes, String vidFile, String title, String country, String locality, String validTill, boolean privat, String category, String desc, double lat, double lng, int sort, List<Integer> tags) {
        Timber.d("Content type: " + "createChannelPost: " + typePostModel);
        view.showProgress();
        RequestBody requestBodyBlogId = RequestBody.create(MediaType.parse("text/plain"), title);
        // String.valueOf on a null type gives the text "null", but this part is sent only in the
        // branches where type is non-null.
        RequestBody requestBodyType = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(type));
        RequestBody requestBodyTitle = RequestBody.create(MediaType.parse("text/plain"), typePostModel);
        RequestBody requestBodyCountry = RequestBody.create(MediaType.parse("text/plain"), country);
        RequestBody requestBodyLocality = RequestBody.create(MediaType.parse("text/plain"), locality);
        RequestBody requestBodyValid = RequestBody.create(MediaType.parse("text/plain"), validTill);
        RequestBody requestBodyInterest = RequestBody.create(MediaType.parse("text/plain"), category);
        RequestBody requestBodyTel = RequestBody.create(MediaType.parse("text/plain"), desc);

        RequestBody requestBody = toImageBody(imgBytes);

        int[] tagsArr = ListUtils.toIntArray(tags);

        // Example: title "" with type null goes to createChannelPostWithoutCaptionWithoutParent,
        // while title "Hi" with type 2 goes to createChannelPost.
        if (title.equals("")) {
            if (type == null) {
                // In this call the video part comes before the image part, the reverse of the
                // other three calls.
                App.getComponent().getApi().createChannelPostWithoutCaptionWithoutParent(channelId,
                        requestBodyTitle,
                        toVideoBody(vidFile),
                        requestBody,
                        requestBodyCountry,
                        requestBodyLocality,
                        requestBodyValid,
                        (privat ? 1 : 0),
                        requestBodyInterest,
                        requestBodyTel,
                        lat,
                        lng,
                        sort,
                        tagsArr
                ).enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> result) {
                        finishPosting();
                    }
                });
            } else {
                App.getComponent().getApi().createChannelPostWithoutCaption(channelId,
                        requestBodyType,
                        requestBodyTitle,
                        requestBody,
                        toVideoBody(vidFile),
                        requestBodyCountry,
                        requestBodyLocality,
                        requestBodyValid,
                        (privat ? 1 : 0),
                        requestBodyInterest,
                        requestBodyTel,
                        lat,
                        lng,
                        sort,
                        tagsArr
                ).enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> result) {
                        finishPosting();
                    }
                });
            }

        } else {

            if (type == null) {
                App.getComponent().getApi().createChannelPostWithoutParent(channelId,
                        requestBodyTitle,
                        requestBody,
                        toVideoBody(vidFile),
                        requestBodyBlogId,
                        requestBodyCountry,
                        requestBodyLocality,
                        requestBodyValid,
                        (privat ? 1 : 0),
                        requestBodyInterest,
                        requestBodyTel,
                        lat,
                        lng,
                        sort,
                        tagsArr
                ).enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> result) {
                        finishPosting();
                    }
                });
            } else {
                App.getComponent().getApi().createChannelPost(channelId,
                        requestBodyType,
                        requestBodyTitle,
                        requestBody,
                        toVideoBody(vidFile),
                        requestBodyBlogId,
                        requestBodyCountry,
                        requestBodyLocality,
                        requestBodyValid,
                        (privat ? 1 : 0),
                        requestBodyInterest,
                        requestBodyTel,
                        lat,
                        lng,
                        sort,
                        tagsArr
                ).enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> result) {
                        finishPosting();
                    }
                });
            }

        }


    }

    /**
     * Holds the zipped post and full tag list from fetchPostWithTags until onPostWithTagsLoaded
     * reads both fields.
     */
    class PostWithTags {

        PostModel post;
        List<TagModel> tags;

        public PostWithTags(PostModel post, List<TagModel> tags) {
            this.post = post;
            this.tags = tags;
        }
    }
}
