package com.melvania.arba.vehicle_dsb.view

import com.melvania.arba.api.models.DsbQuestion
import com.melvania.arba.mvp2.BaseView

/**
 * QuestionPresenter calls showQuestion after loading and close after a successful save.
 */
interface DsbQuestionView : BaseView {
    fun showQuestion(question: DsbQuestion?)
    fun close()
}
