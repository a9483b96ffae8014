/*
 * Shows a cancelable action menu for a post with edit, copy-link, delete and cancel buttons, each
 * of which dismisses the dialog before acting. Edit opens CreatePostFragment in edit mode inside
 * the main container and registers the listener there to report the edited post. Copy builds a
 * link from the post's channel and id. Delete is handed to the app component's utils together with
 * the moderation callback.
 */
package com.melvania.arba.new_pack.post_edit

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.models.PostModel
import com.melvania.arba.new_pack.badges.addFragmentToView
import com.melvania.arba.new_pack.dialog.DialogWindows
import com.melvania.arba.utils.AppUtils
import com.melvania.arba.utils.ModerationUtils
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.vehicle_dsb.fragments.CreatePostFragment
import moxy.MvpView
import kotlinx.android.synthetic.main.dialog_post_edit.view.*

class PostDialogs {

    // Passed to the edit fragment through setPostCreatedListener, so that the caller receives the
    // edited PostModel.
    interface PostEditListener {
        fun onPostEdited(post: PostModel)
    }

    companion object {
        fun showPostEditDialog(
            context: Context, inflater: LayoutInflater,
            baseFragment: MvpView, model: PostModel,
            onActionFinish: ModerationUtils.ModerationCallback,
            postEditListener: PostEditListener
        ) {
            val dialog = Dialog(context)
            dialog.setCancelable(true)

            val content = inflater.inflate(R.layout.dialog_post_edit, null)

            content.editButton.setOnClickHandler {
                dialog.dismiss()
                // baseFragment must be an androidx Fragment, because it is cast to one to host the
                // editor in container_main under CreatePostFragment.TAG.
                val fragment = CreatePostFragment.newEditInstance(model)
                fragment.setPostCreatedListener(postEditListener)
                (baseFragment as androidx.fragment.app.Fragment).addFragmentToView(R.id.container_main, fragment, CreatePostFragment.TAG)
            }

            content.copyLinkButton.setOnClickHandler {
                dialog.dismiss()
                // post_link is formatted with channelId as the first argument and id as the
                // second.
                val linkToCopy = context.getString(R.string.post_link, model.channelId, model.id)
                AppUtils.copyTextWithToast(context, linkToCopy)
            }

            content.deleteButton.setOnClickHandler {
                dialog.dismiss()
                // onActionFinish is not called here but is passed along to removePostFromScope
                // together with baseFragment and the post id.
                App.getAppComponent().provideUtils().removePostFromScope(baseFragment, model.id, onActionFinish)
            }

            content.cancelButton.setOnClickHandler {
                dialog.dismiss()
            }

            dialog.setContentView(content)
            // Window layout is applied after setContentView and before show, the same way as the
            // member dialogs.
            DialogWindows.applyDialogLayout(dialog)

            dialog.show()
        }
    }
}
