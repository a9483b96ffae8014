/*
 * View type with no methods beyond BaseView, used by PlaceholderPresenter.
 */
package com.melvania.arba.search.lists;

import com.melvania.arba.mvp2.BaseView;

public interface PlaceholderView extends BaseView {

}
