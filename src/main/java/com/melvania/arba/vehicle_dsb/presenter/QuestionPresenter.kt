/*
 * Loads one question for display, and saves a question with a caption plus an optional picture and
 * video. The question id decides whether a save creates or updates. Each call shows loading on the
 * view, then enqueues an asynchronous API call whose result arrives in an ArbaCallback tied to the
 * view. Pictures are compressed into memory before upload, while a video is sent straight from its
 * file as mp4. After a successful save the presenter shows a saved message and closes the view; an
 * unsuccessful response leads to nothing further here.
 */
package com.melvania.arba.vehicle_dsb.presenter

import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.DsbQuestion
import com.melvania.arba.api.responses.DsbQuestionsResponse
import com.melvania.arba.mvp2.BasePresenter
import com.melvania.arba.utils.ImageUtils
import com.melvania.arba.vehicle_dsb.view.DsbQuestionView
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Response
import java.io.File

class QuestionPresenter(view: DsbQuestionView) : BasePresenter<DsbQuestionView>(view) {
    /**
     * Nothing is prepared here; work starts with loadQuestion or saveQuestion.
     */
    override fun init() {

    }

    private fun imageRequestBody(path: String?): RequestBody? {
        // A null or empty path yields no body, so the request carries no picture part.
        if (path.isNullOrEmpty()) return null
        val file = File(path!!)
        // The whole compressed image is held in memory as a byte array before the body is built.
        val bytes = ImageUtils.compressFile(file).toByteArray()
        return RequestBody.create(MediaType.parse("image/*"), bytes)
    }

    private fun videoRequestBody(path: String): RequestBody? {
        // An empty path means no video was chosen.
        if (path.isNotEmpty()) {
            val fileToUpload = File(path)
            // OkHttp reads this file when the request is written, not here.
            return RequestBody.create(MediaType.parse("video/mp4"), fileToUpload)
        }
        return null
    }

    private fun showSavedAndClose() {
        App.getComponent().messageHelper().showMessage(R.string.data_saved)
        view.close()
    }

    fun loadQuestion(questionId: Int) {
        view.showLoading()
        App.getComponent().apiService().getDsbQuestion(questionId).enqueue(object : ArbaCallback<List<DsbQuestion>>(view) {
            override fun onResponse(t: Response<List<DsbQuestion>>?) {
                // Only the first question is shown. A null body or an empty list leaves the view
                // unchanged.
                t?.body()?.firstOrNull()?.let { question ->
                    view.showQuestion(question)
                }
            }
        })
    }

    fun saveQuestion(questionId: Int, dsbId: Int, caption: String, picturePath: String?, videoUri: String) {
        view.showLoading()
        // An id of -1 marks a new question and calls create. Any other id, such as 12, updates
        // that question.
        if (questionId == -1)
            // Both bodies are built on the calling thread before the call is enqueued, so the
            // picture is compressed there.
            App.getComponent().apiService().createDsbQuestion(dsbId, caption, imageRequestBody(picturePath), videoRequestBody(videoUri)).enqueue(object : ArbaCallback<DsbQuestionsResponse>(view) {
                override fun onResponse(t: Response<DsbQuestionsResponse>?) {
                    // isSuccessful means an HTTP status in the 200s; any other status skips the
                    // message and close.
                    if (t?.isSuccessful == true)
                        showSavedAndClose()
                }
            })
        else
            App.getComponent().apiService().updateDsbQuestion(questionId, dsbId, caption, imageRequestBody(picturePath), videoRequestBody(videoUri)).enqueue(object : ArbaCallback<DsbQuestionsResponse>(view) {
                override fun onResponse(t: Response<DsbQuestionsResponse>?) {
                    if (t?.isSuccessful == true)
                        showSavedAndClose()
                }
            })

    }


}
