/*
 * Presenter and view contract for the publish-post screen, adding nothing beyond the base types.
 */
package com.melvania.arba.publish_post

import com.melvania.arba.mvp2.BasePresenter
import com.melvania.arba.mvp2.BaseView

class PublishPostPresenter(view: PublishPostView): BasePresenter<PublishPostPresenter.PublishPostView>(view){

    override fun init() {
    }

    interface PublishPostView: BaseView {
    }

}
