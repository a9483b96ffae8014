/*
 * Fetches activity-feed data and hands it to MenuActivityView. On init it loads the user's
 * activity and flattens it into one list in which each date header is followed by that date's
 * events. loadPost and loadDsbQuestion fetch single items on demand and show the loading2
 * indicator. loadPost uses a plain Retrofit Callback and hides the indicator itself on both
 * response and failure. The other calls go through ArbaCallback, which is given the view.
 */
package com.melvania.arba.menu_activity

import com.melvania.arba.App
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.Repository
import com.melvania.arba.api.models.DsbQuestion
import com.melvania.arba.api.models.PostModel
import com.melvania.arba.api.models.activity.ActivityFullModel
import com.melvania.arba.menu_activity.adapter.ActivityDateViewModel
import com.melvania.arba.mvp2.BasePresenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MenuActivityPresenter(private val menuActivityView: MenuActivityView)  : BasePresenter<MenuActivityView>(menuActivityView){

    override fun init() {
        loadActivities()
    }

    fun loadPost(postId: Int) {
        view.showLoading2()
        App.getAppComponent().api().getPost(postId).enqueue(object : Callback<PostModel> {
            override fun onResponse(call: Call<PostModel>, response: Response<PostModel>) {
                view.hideLoading2()
                // Only a 404 goes to the error handler. For any other non-2xx code Retrofit's
                // body() is null, so nothing is shown.
                if(response.code()==404){
                    response.errorBody()?.let {
                        App.getAppComponent().errorHandler().handleError(it)
                    }
                } else {
                    val post = response.body()
                    with(view) {
                        post?.let{
                            showPost(it)
                        }
                    }
                }

            }

            override fun onFailure(call: Call<PostModel>, t: Throwable) {
                view.hideLoading2()
            }

        })
    }

    fun loadDsbQuestion(questionId: Int) {
        view.showLoading2()
        App.getAppComponent().api().getDsbQuestion(questionId).enqueue(object : ArbaCallback<List<DsbQuestion>>(view) {
            override fun onResponse(response: Response<List<DsbQuestion>>?) {
                // Only the first question is shown, and an empty or null list shows nothing.
                response?.body()?.firstOrNull()?.let {
                    view.showQuestion(it)
                }
            }
        })
    }

    private fun loadActivities() {
        val repository: Repository = App.getAppComponent().api()
        repository.getUserActivity().enqueue(object : ArbaCallback<ActivityFullModel>(view) {
            override fun onResponse(response: Response<ActivityFullModel>) {
                // For example, two dates with two events and one event give the list [header1, e1,
                // e2, header2, e3].
                val dataList = arrayListOf<Any>()
                response.body()?.let { activityFullModel ->
                    activityFullModel.activity.forEach {
                        dataList.add(ActivityDateViewModel(it.date))
                        it.activity.forEach{ it.shown = true}//весь массив просмотрен... показать всё
                        dataList.addAll(it.activity)
                    }
                }
                // Runs even when the body is null, in which case an empty list is shown.
                sendShownAllActivities()
                menuActivityView.showActivities(dataList)
            }
        })
    }

}
