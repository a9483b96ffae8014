/*
 * Builds two menus for one row of a members list, each a cancelable Dialog inflated from its own
 * layout whose buttons first dismiss the dialog and then pass the member and its list position
 * back to the given MembersFragment. The member menu labels its follow button from the member's
 * follow state and can show a delete button, styling its window inline. The user menu offers
 * change and leave actions and leaves window styling to DialogWindows.applyDialogLayout. In both,
 * the content is set before the window is adjusted, and show is called last.
 */
package com.melvania.arba.new_pack.members_dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.melvania.arba.R
import com.melvania.arba.api.models.CombinedMembersModel
import com.melvania.arba.channels.screens.MembersFragment
import com.melvania.arba.new_pack.dialog.DialogWindows
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.utils.ext.setVisible
import kotlinx.android.synthetic.main.dialog_members.view.cancelButton
import kotlinx.android.synthetic.main.dialog_members.view.deleteButton
import kotlinx.android.synthetic.main.dialog_members.view.followButton
import kotlinx.android.synthetic.main.dialog_members_user.view.changeButton
import kotlinx.android.synthetic.main.dialog_members_user.view.leaveButton

class MemberDialogs {

    companion object {
        @JvmStatic
        fun buildMemberMenu(
            context: Context,
            inflater: LayoutInflater,
            membersFragment: MembersFragment,
            position: Int, member: CombinedMembersModel,
            showDelete: Boolean
        ) {
            val dialog = Dialog(context)
            dialog.setCancelable(true)

            val content = inflater.inflate(R.layout.dialog_members, null)

            // A null follow value or the string "unfollow" gets the follow label; any other value,
            // for example "follow", gets the unfollow label.
            when (member.user.follow) {
                null, "unfollow" -> content.followButton.text = context.getString(R.string.text_follow_no_defis)
                else -> content.followButton.text = context.getString(R.string.all_un_follow_but)
            }

            content.followButton.setOnClickHandler {
                dialog.dismiss()
                // The follow button hands off to onUserSuspend, and position lets the fragment
                // find the affected row.
                membersFragment.onUserSuspend(member, position)
            }

            // When showDelete is false the delete button keeps the visibility set in the layout
            // and gets no click handler.
            if (showDelete) {
                content.deleteButton.setVisible()
                content.deleteButton.setOnClickHandler {
                    dialog.dismiss()
                    // The delete button hands off to onUserPromote with the same member and
                    // position.
                    membersFragment.onUserPromote(member, position)
                }
            }

            content.cancelButton.setOnClickHandler {
                dialog.dismiss()
            }

            dialog.setContentView(content)

            // Full-width dialog pinned to the bottom of the screen with a transparent background
            val params = WindowManager.LayoutParams()
            // Copying the current attributes keeps the window's other settings, so only width,
            // height and gravity change.
            params.copyFrom(dialog.window!!.attributes)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM

            // params is a separate object, so the changes apply only once it is assigned back to
            // the window.
            dialog.window!!.attributes = params
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        }

        @JvmStatic
        fun buildUserMenu(context: Context, inflater: LayoutInflater, membersFragment: MembersFragment, position: Int, member: CombinedMembersModel) {
            val dialog = Dialog(context)
            dialog.setCancelable(true)

            val content = inflater.inflate(R.layout.dialog_members_user, null)
            val user = member.user

            content.changeButton.setOnClickHandler {
                dialog.dismiss()
                // The change button hands off to onUserClick.
                membersFragment.onUserClick(member, position)
            }

            content.leaveButton.setOnClickHandler {
                dialog.dismiss()
                // The leave button hands off to onMemberInfoClick.
                membersFragment.onMemberInfoClick(member, position)
            }

            content.cancelButton.setOnClickHandler {
                dialog.dismiss()
            }

            dialog.setContentView(content)
            // Window sizing comes from DialogWindows.applyDialogLayout, called after
            // setContentView and before show, the same order buildMemberMenu uses inline.
            DialogWindows.applyDialogLayout(dialog)

            dialog.show()
        }
    }
}
