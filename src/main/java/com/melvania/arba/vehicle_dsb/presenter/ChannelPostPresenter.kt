/*
 * Lets the user pick a car from the local garage (shown as a blog item) or one of their channels,
 * then uploads a post draft there as a multipart request. On first attach it loads the cars from
 * the local database and the channels from the server in parallel and hands both lists to the
 * view. A search reloads only the channels and keeps the channel selection when its id is still
 * present. `selectBlog` and `selectChannel` clear every selection first, so at most one target is
 * chosen at a time. `submit` does nothing until `setArgs` has supplied a draft; it then sends the
 * draft to the post or channel-post endpoint and feeds video upload progress back to the view.
 */
package com.melvania.arba.vehicle_dsb.presenter

import android.annotation.SuppressLint
import android.net.Uri
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.ChannelModel
import com.melvania.arba.api.responses.BaseResponse
import com.melvania.arba.new_pack.base.BaseViewPresenter
import com.melvania.arba.utils.ListUtils
import com.melvania.arba.utils.ProgressRequestBody
import com.melvania.arba.utils.ext.bodyOrThrow
import com.melvania.arba.vehicle_dsb.adapter.selectable.models.BlogItem
import com.melvania.arba.vehicle_dsb.adapter.selectable.models.CommunityItem as CommunityViewModel
import com.melvania.arba.vehicle_dsb.post.PostDraft
import com.melvania.arba.vehicle_dsb.view.DsbListView
import com.melvania.arba.widgets.media.MediaFileUtils
import timber.log.Timber
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

@SuppressLint("CheckResult")
class ChannelPostPresenter : BaseViewPresenter<DsbListView>() {

    /**
     * Channels currently shown; kept so `clearAllSelections` can reset the `selected` flag on each
     * item, and replaced after every search.
     */
    private var channels: List<CommunityViewModel>? = null

    /**
     * Cars currently shown as blog items, built by `toCarItems` during the initial load.
     */
    private var blogs: List<BlogItem>? = null

    /**
     * Chosen channel; `clearAllSelections` runs before every assignment, so this and
     * `selectedBlog` are never both non-null.
     */
    private var selectedChannel: CommunityViewModel? = null

    private var selectedBlog: BlogItem? = null

    /**
     * Draft to publish; while it is null, `submitPost` returns without sending anything.
     */
    private var args: PostDraft? = null

    /**
     * Receives upload progress for the video part only, as a fraction from 0.0 to 1.0.
     */
    interface VideoProgressListener {
        fun onStart()
        fun onProgress(progress: Double)
        fun onStop()
    }

    /**
     * Clearing first drops any channel or earlier blog choice, so the new blog is the only
     * selected item.
     */
    fun selectBlog(selectedBlog: BlogItem) {
        clearAllSelections()
        setSelectedBlog(selectedBlog)
        viewState.showEmpty()
    }

    fun selectChannel(channel: CommunityViewModel?) {
        clearAllSelections()
        setSelectedChannel(channel)
        viewState.showEmpty()
    }

    fun submit() {
        submitPost()
    }

    fun search(search: String) {
        loadChannelsAndBlogs(search)
    }

    /**
     * Reads the whole file at the URI's path into memory; the request builders call it inside
     * `Single.create`, so the read happens on the subscribing thread rather than when the request
     * is built.
     */
    fun readImageBytes(uri: Uri): ByteArray {
        return MediaFileUtils.readFileBytes(uri.path)
    }

    /**
     * Turns the integer percent callbacks from `ProgressRequestBody` into one start, many progress
     * calls and one stop on the listener.
     */
    private class UploadProgressAdapter(private val listener: VideoProgressListener) : ProgressRequestBody.UploadProgressCallback {

        override fun onProgress(progress: Int) {
            // `started` makes `onStart` fire only on the first progress tick of an upload.
            if (!started) {
                listener.onStart()
                started = true
            }
            // Converts percent to a fraction, e.g. 50 becomes 0.5.
            listener.onProgress(progress.toFloat() / 100.0)
        }

        override fun onError() {
            listener.onStop()
            // Resetting lets a later upload through the same adapter fire `onStart` again.
            started = false
        }

        override fun onFinish() {
            listener.onStop()
            started = false
        }

        private var started = false

    }

    fun setArgs(args: PostDraft?) {
        this.args = args
    }

    /**
     * Starts the combined load and sets up the view before any selection exists, so
     * `updateSubmitButton` passes false here.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadAndApply()
        updateSubmitButton()
        viewState.setProgress(0f)
        viewState.setVisible(true)
        viewState.setEnabled(false)
    }

    /**
     * Formats the member count with a string resource, so the third field holds display text
     * rather than a number.
     */
    private fun toChannelItem(model: ChannelModel): CommunityViewModel = CommunityViewModel(
            model.id,
            model.title,
            App.getAppComponent().context().getString(R.string.publish_post_members_count, model.membersCount),
            model.logo
    )


    /**
     * Builds the request for posting to a car. The text parts are made at once, but the image
     * read, the video part and the blocking `execute` happen only on subscription. Blank text
     * fields turn into null parts (see `createTextPart`).
     */
    private fun createPostRequest(id: Int, draft: PostDraft, listener: VideoProgressListener): Single<BaseResponse> {
        val idBody = createTextPart(id.toString())
        val contentTypeBody = createTextPart(draft.contentType)
        val captionPart = createTextPart(draft.caption)
        val locationBody = createTextPart(draft.locationId?.toString())
        val mileagePart = createTextPart(draft.mileage)
        val expensesPart = createTextPart(draft.expenses)
        val durationPart = createTextPart(draft.duration)
        val privateDateExpPart = createTextPart(draft.privateDateExp)
        val urlVideoPart = createTextPart(draft.urlVideo)
        createTextPart(draft.selectedTags.joinTags())
        return Single.create { emmiter: SingleEmitter<BaseResponse> ->
            try {
                // No image file means no image part; an empty file also yields null through
                // `createImagePart`.
                val imageRequest = draft.imageFile?.let { createImagePart(readImageBytes(it)) }
                val videoRequest = createVideoPart(draft.videoUri, listener)
                val call = App.getAppComponent().repository().createPost(
                        idBody,
                        contentTypeBody,
                        imageRequest,
                        videoRequest,
                        captionPart,
                        locationBody,
                        mileagePart,
                        expensesPart,
                        durationPart,
                        draft.isPrivate.toInt(),
                        privateDateExpPart,
                        urlVideoPart,
                        draft.lat,
                        draft.lng,
                        draft.zoom,
                        draft.selectedTags
                )
                // `bodyOrThrow` turns a failed response into an exception, which the catch below
                // passes to `onError`.
                emmiter.onSuccess(call.execute().bodyOrThrow())
            } catch (e: Exception) {
                emmiter.onError(e)
            }

        }
    }

    /**
     * Sends the private flag as a number: true becomes 1 and false becomes 0.
     */
    private fun Boolean.toInt() = if (this) 1 else 0

    /**
     * A null or empty path gives no video part. Otherwise the file is streamed as video/mp4 and
     * progress goes to the listener.
     */
    private fun createVideoPart(url: String?, listener: VideoProgressListener): RequestBody? {
        if (url.isNullOrEmpty()) return null
        val videoRequest: RequestBody = ProgressRequestBody(File(url), "video/mp4", UploadProgressAdapter(listener))
        return videoRequest
    }

    /**
     * Reports loading through a callback instead of `viewState.setLoading`. It signals true before
     * subscribing and false after the success or error handler has run. Work runs on the IO
     * scheduler and results arrive on the main thread.
     */
    private fun <T> Single<T>.subscribeQuietly(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit, onLoading: (Boolean) -> Unit): Disposable {
        onLoading(true)
        return subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSuccess(it)
                    onLoading(false)
                }, {
                    onError(it)
                    onLoading(false)
                })
    }

    /**
     * Like `subscribeQuietly`, but drives the view's loading indicator. It sets loading to true
     * only when `showLoading` is true, yet always sets it to false when the call ends.
     */
    private fun <T> Single<T>.subscribeWithLoading(showLoading: Boolean, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable {
        if (showLoading) viewState.setLoading(true)
        return subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSuccess(it)
                    viewState.setLoading(false)
                }, {
                    onError(it)
                    viewState.setLoading(false)
                })
    }

    /**
     * Reads the garage's car list from the local database; any exception becomes an error of the
     * Single.
     */
    private fun loadCars(): Single<List<CarModel>> {
        return Single.create { it ->
            try {
                val garageDao = App.getAppComponent().db().garageDao
                val garage = garageDao.garage
                it.onSuccess(garage.carsList)
            } catch (e: Exception) {
                it.onError(e)
            }

        }
    }

    /**
     * Search refresh without the loading indicator; the result goes through `restoreSelection` so
     * a chosen channel survives a new query.
     */
    private fun loadChannelsAndBlogs(search: String) {
        loadChannelItems(search).subscribeWithLoading(false, {
            restoreSelection(it)
        }, {
            showError(it)
        })
    }

    /**
     * Runs the car and channel loads together with `zip`. The order of `requests` fixes the result
     * indices: 0 is the cars and 1 is the channels. If either load fails, the whole Single fails.
     */
    private fun loadInitialData(): Single<ChannelsAndBlogs> {
        val requests = listOf<Single<out Any?>>(loadCars(), loadChannelItems(""))
        return Single.create<ChannelsAndBlogs> { emmiter ->
            Single.zip<Any?, List<Array<Any>>>(requests) { listOf(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list ->
                        val results = list[0]
                        val channels = results[1] as List<CommunityViewModel>
                        val cars = results[0] as List<CarModel>
                        // Cars are turned into blog items here, so the view gets both lists in
                        // display form.
                        emmiter.onSuccess(ChannelsAndBlogs(channels, cars.toCarItems()))
                    }, {
                        emmiter.onError(it)
                    })
        }
    }

    /**
     * Fetches the user's channels in the current language code, filtered by `query`, with an empty
     * string used for the initial load. Channels from all categories are flattened into one list.
     * Null categories give an empty list instead of an error.
     */
    private fun loadChannelItems(query: String): Single<List<CommunityViewModel>> {
        return Single.create { emmiter ->
            try {
                val call = App.getAppComponent().repository().getMyChannelsPublish(App.getAppComponent().preferences().langCode, query, "latest", true)
                val response = call.execute().bodyOrThrow()
                val categories = response.categories?.flatMap { it.channels }
                val list = categories?.map { toChannelItem(it) }
                emmiter.onSuccess(list ?: emptyList())
            } catch (e: Exception) {
                emmiter.onError(e)
            }
        }
    }

    /**
     * Builds the request for posting to a channel. It chooses one of four repository calls
     * depending on whether the caption is empty and whether the draft has a `supperChannelId`. The
     * parent part is sent only when that id is present, and the caption part only when the caption
     * is non-empty.
     */
    fun createChannelPostRequest(id: Int, args: PostDraft, videoListener: VideoProgressListener): Single<BaseResponse> {
        Timber.d("Content type: createChannelPost: ${args.contentType}")
        val captionPart = createTextPart(args.caption)
        val supCat = createTextPart(args.supperChannelId.toString())
        val contentTypeBody = createTextPart(args.contentType)
        val mileagePart = createTextPart(args.mileage)
        val expensesPart = createTextPart(args.expenses)
        val durationPart = createTextPart(args.duration)
        val privateDateExpPart = createTextPart(args.privateDateExp)
        val urlVideoPart = createTextPart(args.urlVideo)
        val tagArray = args.selectedTags
        return Single.create { it: SingleEmitter<BaseResponse> ->
            try {
                val imagePart = args.imageFile?.let { file -> createImagePart(readImageBytes(file)) }
                val videoRequest = createVideoPart(args.videoUri, videoListener)
                val caption = args.caption
                // Example: caption "" and `supperChannelId` 12 select
                // `createChannelPostWithoutCaption`, with `supCat` holding "12"; a non-empty
                // caption and a null id select `createChannelPostWithoutParent`.
                val call = when {
                    // Uses the same null-or-empty rule as `createTextPart`, so the caption-less
                    // calls are chosen exactly when `captionPart` would be null.
                    caption.isNullOrEmpty() -> {
                        when {
                            args.supperChannelId == null -> {
                                App.getAppComponent().repository().createChannelPostWithoutCaptionWithoutParent(
                                        id,
                                        contentTypeBody,
                                        videoRequest,
                                        imagePart,
                                        mileagePart,
                                        expensesPart,
                                        durationPart,
                                        args.isPrivate.toInt(),
                                        privateDateExpPart,
                                        urlVideoPart,
                                        args.lat,
                                        args.lng,
                                        args.zoom,
                                        tagArray
                                )
                            }
                            else -> {
                                App.getAppComponent().repository().createChannelPostWithoutCaption(
                                        id,
                                        supCat,
                                        contentTypeBody,
                                        imagePart,
                                        videoRequest,
                                        mileagePart,
                                        expensesPart,
                                        durationPart,
                                        args.isPrivate.toInt(),
                                        privateDateExpPart,
                                        urlVideoPart,
                                        args.lat,
                                        args.lng,
                                        args.zoom,
                                        tagArray
                                )
                            }
                        }
                    }
                    else -> {
                        when {
                            args.supperChannelId == null -> {
                                App.getAppComponent().repository().createChannelPostWithoutParent(
                                        id,
                                        contentTypeBody,
                                        imagePart,
                                        videoRequest,
                                        captionPart,
                                        mileagePart,
                                        expensesPart,
                                        durationPart,
                                        args.isPrivate.toInt(),
                                        privateDateExpPart,
                                        urlVideoPart,
                                        args.lat,
                                        args.lng,
                                        args.zoom,
                                        tagArray
                                )
                            }
                            else -> {
                                App.getAppComponent().repository().createChannelPost(
                                        id,
                                        supCat,
                                        contentTypeBody,
                                        imagePart,
                                        videoRequest,
                                        captionPart,
                                        mileagePart,
                                        expensesPart,
                                        durationPart,
                                        args.isPrivate.toInt(),
                                        privateDateExpPart,
                                        urlVideoPart,
                                        args.lat,
                                        args.lng,
                                        args.zoom,
                                        tagArray
                                )
                            }
                        }
                    }
                }
                // Runs the call synchronously on the subscribing thread; `bodyOrThrow` failures
                // reach `onError` through the catch.
                it.onSuccess(call.execute().bodyOrThrow())
            } catch (e: Exception) {
                it.onError(e)
            }
        }
    }

    private fun createImagePart(bytes: ByteArray?): RequestBody? {
        val imageRequest = when {
            bytes != null && bytes.isNotEmpty() -> {
                RequestBody.create(MediaType.parse("image/*"), bytes)
            }
            else -> null
        }
        return imageRequest
    }

    /**
     * First load after view attach. On success it resets all selections before replacing both
     * lists, so no stale selected flag carries over.
     */
    private fun loadAndApply() {
        loadInitialData().subscribeWithLoading(true, {
            clearAllSelections()
            setBlogs(it.blogs)
            setChannels(it.channels)
        }, {
            showError(it)
        })
    }

    /**
     * Maps each car's id, image, name and model name onto a blog item, so a car's id becomes the
     * post target in `createPostRequest`.
     */
    private fun List<CarModel>.toCarItems() = map { BlogItem(
            it.id,
            it.imageUrl,
            it.name,
            it.carModelName
    ) }

    /**
     * Passes true to `setRefreshing` when either a channel or a blog is selected; every selection
     * setter calls this.
     */
    private fun updateSubmitButton() {
        viewState.setRefreshing(selectedChannel != null || selectedBlog != null)
    }

    /**
     * Stores the list and shows it, with null shown as an empty list.
     */
    private fun setBlogs(items: List<BlogItem>?) {
        blogs = items
        viewState.showItems(items ?: listOf())
    }

    private fun setChannels(items: List<CommunityViewModel>?) {
        channels = items
        viewState.showCategories(items ?: listOf())
    }

    /**
     * Keeps the channel choice across a search. The selection is captured before
     * `clearAllSelections` erases it and then matched by id in the new items. Example: with
     * channel 5 selected and results containing id 5, the new item for 5 is selected; if 5 is
     * missing, nothing stays selected. A blog selection is always dropped here.
     */
    private fun restoreSelection(items: List<CommunityViewModel>) {
        val selected = selectedChannel
        clearAllSelections()
        when (selected) {
            null -> {
                //NOP
            }
            else -> {
                val new = items.firstOrNull { it.id == selected.id }
                if (new != null) {
                    setSelectedChannel(new)
                }
            }
        }
        setChannels(items)
    }

    /**
     * Marks the item itself as selected, because the view reads the `selected` flag on the list
     * items.
     */
    private fun setSelectedBlog(blog: BlogItem?) {
        selectedBlog = blog
        if (blog != null) {
            blog.selected = true
        }
        updateSubmitButton()
    }

    private fun setSelectedChannel(channel: CommunityViewModel?) {
        selectedChannel = channel
        if (channel != null) {
            channel.selected = true
        }
        updateSubmitButton()
    }

    /**
     * Logs the failure and shows one generic error toast; the user never sees the cause.
     */
    private fun showError(it: Throwable) {
        Timber.d("Service send role error: $it")
        App.getAppComponent().toaster().show(R.string.all_some_error)
    }

    /**
     * Null or empty strings give no part, so optional draft fields are left out of the request.
     * Example: a null `locationId` yields a null location part.
     */
    private fun createTextPart(s: String?): RequestBody? {
        return when {
            s != null && s.isNotEmpty() -> {
                RequestBody.create(MediaType.parse("text/plain"), s)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Turns each tag id into a string and joins them pairwise with commas through
     * `ListUtils.reduce`.
     */
    private fun IntArray.joinTags(): String {
        return ListUtils.reduce(map { it.toString() }, ListUtils.Reducer<String, String, String> { t, s -> "$t,$s" })
    }

    /**
     * Holds the result of the initial load as two lists, so `loadAndApply` can set channels and
     * blogs together.
     */
    private class ChannelsAndBlogs(val channels: List<CommunityViewModel>, val blogs: List<BlogItem>)

    /**
     * Unflags every shown item and then nulls both selections; the null setters also refresh the
     * submit state.
     */
    private fun clearAllSelections() {
        blogs?.forEach { it.selected = false }
        channels?.forEach { it.selected = false }
        setSelectedBlog(null)
        setSelectedChannel(null)
    }


    /**
     * Copies the selection fields to locals so the chosen target cannot change while the request
     * is being built.
     */
    private fun submitPost() {
        val draft = args ?: return
        val selectedBlog = selectedBlog
        val selectedChannel = selectedChannel
        // During a video upload the view is hidden on start and shown again on stop; progress is
        // passed through as a float.
        val progressListener = object : VideoProgressListener {
            override fun onProgress(progress: Double) {
                viewState.setProgress(progress.toFloat())
            }

            override fun onStart() {
                viewState.setProgress(0f)
                viewState.setVisible(false)
            }

            override fun onStop() {
                viewState.setVisible(true)
            }
        }

        // A blog is checked first, but since selections are exclusive only one branch can apply;
        // with no selection, no request is made.
        val call = when {
            selectedBlog != null -> createPostRequest(selectedBlog.id, draft, progressListener)
            selectedChannel != null -> createChannelPostRequest(selectedChannel.id, draft, progressListener)
            else -> null
        }
        call?.subscribeQuietly({
            viewState.hideLoading()
        }, {
            it.printStackTrace()
            Timber.d("Service send role error: $it")
            App.getAppComponent().toaster().show(R.string.all_some_error)
        }, {
            viewState.setEnabled(it)
        })
    }
}
