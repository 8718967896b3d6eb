/*
 * Robolectric test that gives each overload of m a real view and checks what then shows on that
 * view.
 */
package androidx.transition;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CanvasUtilsTest {
    @Test
    public void eachOverloadReachesItsView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawerLayout drawer = new DrawerLayout(activity);
        final View[] called = new View[1];
        // The listener records the view it receives and returns the insets unchanged. Dispatching
        // empty insets is then expected to reach it with the drawer itself.
        CanvasUtils$$ExternalSyntheticApiModelOutline0.m(drawer, (v, insets) -> {
            called[0] = v;
            return insets;
        });
        drawer.dispatchApplyWindowInsets(new WindowInsets.Builder().build());
        assertSame(drawer, called[0]);

        NestedScrollView scrollView = new NestedScrollView(activity);
        scrollView.setClipToPadding(false);
        // The result is expected to follow the clip-to-padding flag: false while it is off, true
        // once it is on.
        assertFalse(CanvasUtils$$ExternalSyntheticApiModelOutline0.m(scrollView));
        scrollView.setClipToPadding(true);
        assertTrue(CanvasUtils$$ExternalSyntheticApiModelOutline0.m(scrollView));

        ViewPager2 pager = new ViewPager2(activity);
        int[] styleable = {android.R.attr.orientation};
        // There is no assertion here: this case passes if the call returns without throwing, given
        // attributes obtained for the orientation attribute alone, a null set and zero defaults.
        CanvasUtils$$ExternalSyntheticApiModelOutline0.m(pager, activity, styleable, null,
                activity.obtainStyledAttributes(styleable), 0, 0);
    }
}
