/*
 * The calls a presenter can make to show the activity list, a loaded post or a question on the
 * screen.
 */
package com.melvania.arba.menu_activity;

import com.melvania.arba.api.models.DsbQuestion;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.ArrayList;

public interface MenuActivityView extends BaseView
{
	void showPost(PostModel post);

	void showActivities(ArrayList<Object> activities);

	void showQuestion(DsbQuestion question);
}
