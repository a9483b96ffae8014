package com.melvania.arba.vehicle_dsb.view;

import com.melvania.arba.api.models.Todo;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface TodoView extends BaseView {

    /**
     * This receives the full list together with the selected subset.
     */
    void showTodos(List<Todo> todoList, List<Todo> selectedTodos);
}
