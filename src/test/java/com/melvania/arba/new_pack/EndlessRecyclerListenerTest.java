package com.melvania.arba.new_pack;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Feeds page through this listener: the next page is asked for near the end, once per growth of the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EndlessRecyclerListenerTest {

    private int itemCount;
    private int lastVisible;
    private final List<int[]> requests = new ArrayList<>();

    private final LinearLayoutManager layoutManager = new LinearLayoutManager(RuntimeEnvironment.getApplication()) {
        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public int findLastVisibleItemPosition() {
            return lastVisible;
        }
    };

    private final EndlessRecyclerListener listener = new EndlessRecyclerListener(layoutManager, 0) {
        @Override
        public void onLoadMore(int newPage, int totalItemsCount, RecyclerView view) {
            requests.add(new int[]{newPage, totalItemsCount});
        }
    };

    private void scrollTo(int count, int last) {
        itemCount = count;
        lastVisible = last;
        listener.onScrolled(null, 0, 10);
    }

    @Test
    public void asksOncePerPageAndRestartsWhenTheListIsReplaced() {
        scrollTo(20, 11);
        scrollTo(20, 15);
        assertEquals(1, requests.size());
        assertEquals(1, requests.get(0)[0]);
        assertEquals(20, requests.get(0)[1]);

        // The page arrived: the list grew, and nearing its end asks for page 2.
        scrollTo(30, 25);
        assertEquals(2, requests.size());
        assertEquals(2, requests.get(1)[0]);

        // A shorter list (a refresh) restarts the numbering once it grows again.
        scrollTo(5, 4);
        scrollTo(15, 10);
        assertEquals(3, requests.size());
        assertEquals(1, requests.get(2)[0]);
        assertEquals(15, requests.get(2)[1]);
    }
}
