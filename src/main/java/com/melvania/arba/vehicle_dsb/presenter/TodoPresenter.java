package com.melvania.arba.vehicle_dsb.presenter;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.Todo;
import com.melvania.arba.api.responses.RecommendedToDoResponse;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.vehicle_dsb.view.TodoView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class TodoPresenter extends BasePresenter<TodoView> {

    public TodoPresenter(TodoView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * No loading indicator is shown for this request. A null response, body or list leaves the
     * view untouched.
     */
    public void loadRecommendedTodos(int companyId) {
        App.getComponent().getApi().getRecommendedToDo(companyId, true)
                .enqueue(new ArbaCallback<RecommendedToDoResponse>(view) {
                    @Override
                    public void onResponse(Response<RecommendedToDoResponse> response) {
                        if (response != null && response.body() != null && response.body().getTodo() != null) {
                            List<Todo> toDoList = response.body().getTodo();

                            List<Todo> completedTaskList = new ArrayList<>();
                            List<Todo> notCompletedTaskList = new ArrayList<>();

                            // Items keep their server order within each list. Status 1 goes to
                            // `completedTaskList`, status 2 to `notCompletedTaskList`, and any
                            // other status is dropped. For example, statuses [1, 2, 3, 1] give two
                            // completed items, one not-completed item, and one dropped item.
                            for (Todo item : toDoList) {
                                if (item.getStatusId() == 1) {
                                    completedTaskList.add(item);
                                } else if (item.getStatusId() == 2) {
                                    notCompletedTaskList.add(item);
                                }
                            }
                            view.showTodos(completedTaskList, notCompletedTaskList);
                        }
                    }
                });
    }

    public void updateTodoStatus(final int todoId, final int statusId) {
        view.showLoading();
        App.getComponent().getApi().updateRecommendedToDoStatus(todoId, statusId)
                .enqueue(new ArbaCallback<List<Todo>>(view) {
                    @Override
                    public void onResponse(Response<List<Todo>> response) {
                        if (response != null && response.body() != null && !response.body().isEmpty()) {
                            Todo toDoItem = response.body().get(0);
                            if (toDoItem.getId() == todoId) {
                                toDoItem.getStatusId();
                            }
                        }
                    }
                });
    }
}
