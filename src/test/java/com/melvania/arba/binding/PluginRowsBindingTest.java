/*
 * Inflates the three plugin-list row layouts with DataBindingUtil and checks that each generated
 * binding exposes the views the adapter reads.
 */
package com.melvania.arba.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.melvania.arba.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The plugin list inflates its header, plugin and footer rows through DataBindingUtil, as PluginsAdapter does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PluginRowsBindingTest {

    @Test
    public void dataBindingUtilGivesEachRowItsBindingWithItsViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // The parent supplies layout parameters only; passing false keeps the row out of it, as an
        // adapter's rows must be.
        HeaderBinding header = DataBindingUtil.inflate(inflater, R.layout.item_plugin_header, parent, false);
        PluginFeatureItemBinding plugin = DataBindingUtil.inflate(inflater, R.layout.item_extension, parent, false);
        PolicyTermsBinding footer = DataBindingUtil.inflate(inflater, R.layout.item_plugin_footer, parent, false);

        assertNotNull(header.headerSubtitle);
        assertNotNull(plugin.expandableLayout);
        assertNotNull(plugin.titlePlugin);
        // The binding's root field and getRoot() must be the same view object.
        assertTrue(plugin.root == plugin.getRoot());
        assertNotNull(footer.policyLink);
    }
}
