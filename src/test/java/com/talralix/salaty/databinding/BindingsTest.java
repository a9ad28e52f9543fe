/*
 * Checks the generated view-binding classes against their layouts. The inflater is wrapped in the
 * app theme, and the tests confirm that a nested binding for an included layout points at the view
 * that was actually inflated. They also confirm that bind() fails on a view without the required
 * ids, and that each listed binding yields a non-null root.
 */
package com.talralix.salaty.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;

import com.talralix.salaty.Isolation;
import com.talralix.salaty.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    @Rule
    public final Isolation isolation = new Isolation();

    /**
     * Wraps the application in the app's theme so layouts resolve their theme attributes as they
     * would in the app's screens.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), R.style.Theme_Salaty));

    @Test
    public void athkarLayoutBindsItsIncludedPrayerRow() {
        FrameLayout parent = new FrameLayout(inflater.getContext());
        // Attaching to the parent puts the root in as its first child, which the next assertion
        // checks.
        ActivityAthkarrBinding binding = ActivityAthkarrBinding.inflate(inflater, parent, true);
        assertEquals(binding.getRoot(), parent.getChildAt(0));
        // Text set through the nested binding is read back by id from the tree, which shows the
        // nested field is the inflated view and not a separate one.
        binding.mainAwekate.digitalSobh.setText("04:12");
        assertEquals("04:12", ((android.widget.TextView) binding.getRoot()
                .findViewById(R.id.digital_sobh)).getText().toString());
        // The box variant of the layout includes the same prayer row.
        assertNotNull(ActivityAthkarrBoxBinding.inflate(inflater).mainAwekate.layoutIsha);
    }

    @Test(expected = NullPointerException.class)
    public void bindingAViewWithoutTheRequiredIdsFails() {
        // The generated bind() throws NullPointerException when a required id is missing, and an
        // empty FrameLayout has none.
        ActivityIkamaBinding.bind(new FrameLayout(inflater.getContext()));
    }

    @Test
    public void everyBindingInflatesItsLayout() {
        // Each binding is inflated without a parent, so every layout must stand on its own root.
        View[] roots = {
            ActivityIkamaBinding.inflate(inflater).getRoot(),
            ActivitySearchBinding.inflate(inflater).getRoot(),
            ActivitySliderBinding.inflate(inflater).getRoot(),
            ActivitySplashScreenBinding.inflate(inflater).getRoot(),
            ActivitySplashScreenMobileBinding.inflate(inflater).getRoot(),
            WilayaBoxBinding.inflate(inflater).getRoot(),
            MainAwekateBoxBinding.inflate(inflater).getRoot(),
            FragmentFirstBinding.inflate(inflater).getRoot(),
        };
        for (View root : roots) {
            assertNotNull(root);
        }
    }
}
