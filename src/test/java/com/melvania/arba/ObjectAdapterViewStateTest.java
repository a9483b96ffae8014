package com.melvania.arba;

import static org.junit.Assert.assertEquals;

import com.melvania.arba.new_pack.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The splash presenter reaches its view through the view state Moxy looks up by the presenter's name. */
public class ObjectAdapterViewStateTest {

    @Test
    public void loadingStateGoesThroughTheViewStateToTheAttachedView() {
        List<Boolean> shown = new ArrayList<>();
        MvpView view = shown::add;
        ObjectAdapter presenter = new ObjectAdapter();

        presenter.attachView(view);
        presenter.getViewState().showLoading(true);
        presenter.detachView(view);
        presenter.getViewState().showLoading(false);

        assertEquals(List.of(true), shown);
    }
}
