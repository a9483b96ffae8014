/*
 * Drives ChannelPostPresenter2 against the API with a view built as a dynamic proxy that records
 * every call. The test creates a car post, waits for the view to be told to show loading, checks
 * that the feed flag is set, and reads the post back. It then updates the post, waits for
 * showPostDetails, and checks the new caption on the backend.
 */
package com.melvania.arba.vehicle_dsb.presenter;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.posts.CommunityTestSupport;
import com.melvania.arba.vehicle_dsb.view.PostTagsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.melvania.arba.posts.CommunityTestSupport.api;
import static com.melvania.arba.posts.CommunityTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The post editor's presenter, as CreatePostFragment drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelPostPresenter2Test {
    /**
     * Each entry holds a method name and its first argument or null; the list is synchronized
     * because the proxy may record from another thread while the test polls it.
     */
    private final List<Object[]> shown = Collections.synchronizedList(new ArrayList<>());

    private ChannelPostPresenter2 presenter() {
        // The proxy accepts any PostTagsView method, answers TRUE where a boolean is returned and
        // null otherwise.
        PostTagsView view = (PostTagsView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{PostTagsView.class},
                (proxy, method, args) -> {
                    shown.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        return new ChannelPostPresenter2(view);
    }

    private boolean called(String name) {
        // Iterating a Collections.synchronizedList requires holding its lock, and the stream
        // iterates it.
        synchronized (shown) {
            return shown.stream().anyMatch(c -> c[0].equals(name));
        }
    }

    @Test
    public void aCarPostIsPublishedThenEditedAndTheFeedsMarkedOutdated() {
        CommunityTestSupport.signIn("editor");
        int carId = CommunityTestSupport.addCar().id;
        // The flag is cleared first, so isFeedUpdateNeeded being true afterwards can only come
        // from the post just created.
        App.getComponent().getPreferences().setFeedOutdated(false);
        ChannelPostPresenter2 presenter = presenter();
        presenter.createPost2(carId, "image", null, "", "Oil changed", 0, "", "", "", false, "", "", 0, 0, 8, Collections.emptyList());
        ArbaTestSupport.waitUntil(() -> called("showLoading"));
        assertTrue(App.getComponent().getPreferences().isFeedUpdateNeeded());
        // The newest of the user's posts is expected first, and it must carry the caption just
        // sent.
        PostModel post = call(api().getPosts(20, 0, "my")).body().get(0);
        assertEquals("Oil changed", post.caption);

        // The update uses the id read back from the API, and waits for showPostDetails before
        // checking the stored caption.
        presenter.updatePost2(post.id, null, "Oil and filter changed", 0, "", "", "", false, "", "", 0, 0, 8, Collections.emptyList());
        ArbaTestSupport.waitUntil(() -> called("showPostDetails"));
        assertEquals("Oil and filter changed", call(api().getPost(post.id)).body().caption);
    }
}
