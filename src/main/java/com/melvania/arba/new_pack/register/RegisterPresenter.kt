/*
 * Drives the sign-up screen through Moxy's viewState. On creation, a social sign-up sends the
 * stored name and email to the view. requestLocation asks the API for a location name. register
 * turns the form fields into plain-text or image request bodies and submits them in one call. age
 * and photoPath are set from outside before register runs. On a response with a body, the returned
 * user id and device token are saved to preferences before the view is told of success.
 */
package com.melvania.arba.new_pack.register

import android.os.Build
import com.melvania.arba.App
import com.melvania.arba.BuildConfig
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.responses.RegisterResponse
import com.melvania.arba.new_pack.badges.enqueueSimple
import com.melvania.arba.utils.AppUtils
import com.melvania.arba.utils.ImageUtils
import moxy.MvpPresenter
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import java.io.File

class RegisterPresenter(
    private val socialId: String?,
    val accessToken: String?,
    private val loginType: String
) : MvpPresenter<RegisterView>() {

    /**
     * False for a null or empty id; only this decides whether init prefills the form.
     */
    private val hasSocialId = !(socialId == null || socialId.isEmpty())

    var location: String? = null
    var age: Int? = null
    var photoPath: String? = null

    init {
        // A social sign-up prefills the form with the stored profile data
        if (hasSocialId) {
            val preferences = App.getAppComponent().preferences()
            // Moxy's viewState buffers this command, so it still reaches a view that attaches
            // after construction.
            viewState.showUserInfo(accessToken, preferences.getName(), preferences.getEmail())
        }
    }

    /**
     * The view receives null both when permission is declined and when the API call fails.
     */
    fun requestLocation(allowLocation: Boolean) {
        if (allowLocation) {
            App.getAppComponent().api().detectLocation().enqueueSimple(
                {
                    // A response without a body also shows null, because body() is read
                    // null-safely.
                    viewState.showLocation(it.body()?.name)
                },
                {
                    viewState.showLocation(null)
                }
            )
        } else {
            viewState.showLocation(null)
        }
    }

    /**
     * Shows loading first, then builds every field and enqueues the request; loading is hidden
     * again in the response callback and in both failure callbacks.
     */
    fun register(nameRaw: String,
                 emailRaw: String,
                 imageByteArray: ByteArray?,
                 passwordForLogin: String?) {
        viewState.showLoading(true)
        val preferences = App.getAppComponent().preferences()

        val path = photoPath
        val photoFile = if(path != null) {File(path)} else {null}

        val emailBody =
            RequestBody.create(MediaType.parse("text/plain"), emailRaw)
        val nameBody =
            RequestBody.create(MediaType.parse("text/plain"), nameRaw)
        // ageBody stays null when no age was set; an age of 25 is sent as the text "25".
        val ageBody = age?.let {
            RequestBody.create(MediaType.parse("text/plain"), "$it")
        }
        val passwordBody = RequestBody.create(
            MediaType.parse("text/plain"),
            if (passwordForLogin != null) passwordForLogin else preferences.getValue()
        )
        val campaignList = App.getAppComponent().preferences().getCampaignDeepLink()
        // Text that is not numeric, or missing, gives null: "42" becomes 42 but "abc" becomes
        // null.
        val credentialsId = campaignList?.toIntOrNull()

        // A picked photo file takes precedence over the raw image bytes
        val photoBody : RequestBody? = if (photoFile != null) {
            // The file is compressed and turned into bytes, so the upload is not the raw file.
            val fileBytes= ImageUtils.compressFile(photoFile).toByteArray()
            RequestBody.create(MediaType.parse("image/*"), fileBytes)
        } else if(imageByteArray != null) {
            RequestBody.create(MediaType.parse("image/*"), imageByteArray)
        } else {
            null
        }
        // Application credentials depend on the build type
        val appKey1: String
        val appKey2: String
        // Only an exact "release" build type picks the release pair; any other build type, such as
        // debug, uses the debug pair.
        if (BuildConfig.BUILD_TYPE == "release") {
            appKey1 = "RELEASE_APP_KEY"
            appKey2 = "RELEASE_APP_SECRET"
        } else {
            appKey1 = "DEBUG_APP_KEY"
            appKey2 = "DEBUG_APP_SECRET"
        }
        val devKey1Body = RequestBody.create(MediaType.parse("text/plain"), appKey1)
        val devKey2Body = RequestBody.create(MediaType.parse("text/plain"), appKey2)
        val codeSend = AppUtils.getUniqueId()
        val codeSend2 = android.os.Build.VERSION.RELEASE.toString()
        // Arguments are positional, so their order must match the API method's parameter list
        // exactly.
        App.getAppComponent().api().registerUser(
            devKey1Body,
            devKey2Body,
            emailBody,
            nameBody,
            ageBody,
            photoBody,
            passwordBody,
            codeSend,
            "2",
            codeSend2,
            BuildConfig.VERSION_NAME,
            "register",
            loginType,
            App.getAppComponent().preferences().langCode,
            socialId,
            credentialsId
        )
            .enqueue(object : ArbaCallback<RegisterResponse>(null, viewState) {
                // A null body still hides loading, but it saves nothing and reports no success.
                override fun onResponse(response: Response<RegisterResponse>) {
                    viewState.showLoading(false)
                    val registerResponse: RegisterResponse? = response.body()
                    if (registerResponse != null) {
                        // Both values are stored before showRegistrationSuccess, so they are
                        // already saved when the view reacts.
                        preferences.onCode(registerResponse.userId)
                        preferences.onSecondText(registerResponse.deviceToken)

                        viewState.showRegistrationSuccess()
                    }
                }

                override fun onFailure(call: Call<RegisterResponse>, t: Throwable) {
                    super.onFailure(call, t)
                    viewState.showLoading(false)
                }

                // A separate ArbaCallback failure hook; after its base behaviour it also hides the
                // loading indicator.
                override fun onFailureMvp() {
                    super.onFailureMvp()
                    viewState.showLoading(false)
                }
            })
    }
}
