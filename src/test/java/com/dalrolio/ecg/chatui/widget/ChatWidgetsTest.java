/*
 * Robolectric tests that drive ChatTabLayout and Actionbar through their public calls inside a
 * created Activity's context, then check the views those calls leave behind. The tab test reads
 * each tab's custom view by resource id through item and titleColor. The actionbar test records
 * click ids in order, then checks which buttons the enable setters leave visible.
 */
package com.dalrolio.ecg.chatui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.dalrolio.ecg.chatui.lib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatWidgetsTest {
    /**
     * Each test method runs on a fresh instance, so each gets its own Activity; its themed context
     * supplies the colors compared below.
     */
    private final Context context = Robolectric.buildActivity(Activity.class).create().get();

    /**
     * Looks up a child of the custom view of the tab at position, so the tests call it only after
     * setTitle has built that tab.
     */
    private View item(ChatTabLayout tabs, int position, int id) {
        return tabs.getTabAt(position).getCustomView().findViewById(id);
    }

    private int titleColor(ChatTabLayout tabs, int position) {
        return ((TextView) item(tabs, position, R.id.ecg_chatui_tab_item_title)).getCurrentTextColor();
    }

    @Test
    public void tabLayoutFollowsItsCalls() {
        ChatTabLayout tabs = new ChatTabLayout(context, Robolectric.buildAttributeSet().build());
        tabs.onFinishInflate(); // as the inflater does at the end of the XML
        tabs.setTitle(new String[]{"a", "b", "c"});
        tabs.setIndicate(0, true);
        tabs.setIndicate(1, "99+", true);
        // Selecting tab 1 should move the selected title color and background to it, while tab 0
        // keeps the plain title color, as the asserts below check.
        tabs.getTabAt(1).select();
        // Tab 0 was flagged with the dot only and tab 1 with the text badge, so each shows a
        // different indicator.
        assertEquals(View.VISIBLE, item(tabs, 0, R.id.ecg_chatui_tab_item_dot).getVisibility());
        TextView badge = (TextView) item(tabs, 1, R.id.ecg_chatui_tab_item_badge);
        assertEquals("99+", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(context.getColor(R.color.ecgnc_tab_title_color), titleColor(tabs, 0));
        assertEquals(context.getColor(R.color.ecgnc_tab_title_select_color), titleColor(tabs, 1));
        assertEquals(context.getColor(R.color.ecgnc_bg_tab_select_color),
                ((ColorDrawable) tabs.getTabAt(1).getCustomView().getBackground()).getColor());

        // An empty title array should clear every tab. A second setTitle should then rebuild from
        // nothing: three tabs again, the last titled z.
        tabs.setTitle(new String[0]);
        assertEquals(0, tabs.getTabCount());
        tabs.setTitle(new String[]{"x", "y", "z"});
        assertEquals(3, tabs.getTabCount());
        assertEquals("z", ((TextView) item(tabs, 2, R.id.ecg_chatui_tab_item_title)).getText().toString());
    }

    @Test
    public void actionbarListenerReachesEveryButtonAndSettersShowThem() {
        Actionbar bar = new Actionbar(context, null);
        final List<Integer> clicked = new ArrayList<>();
        // The lambda receives the clicked view, so recording getId shows which button reached the
        // one listener set on the bar.
        bar.setOnClickListener(v -> clicked.add(v.getId()));
        List<Integer> ids = Arrays.asList(R.id.ecg_chatui_actionbar_back, R.id.ecg_chatui_actionbar_add,
                R.id.ecg_chatui_actionbar_close, R.id.ecg_chatui_actionbar_choice,
                R.id.ecg_chatui_actionbar_country_notice, R.id.ecg_chatui_actionbar_alliance_notice);
        for (int id : ids) {
            bar.findViewById(id).performClick();
        }
        // performClick runs the listener synchronously, so the ids arrive in the order of the
        // list.
        assertEquals(ids, clicked);
        // The choice button was clicked once in the loop, which is expected to leave it checked.
        assertTrue(bar.isChoiceChecked());

        // Before the setters the country notice button is expected hidden, even though
        // performClick still reached its listener above.
        assertEquals(View.GONE, bar.findViewById(R.id.ecg_chatui_actionbar_country_notice).getVisibility());
        bar.setChoiceEnable(true);
        bar.setCountryNoticeEnable(true);
        bar.setAllianceNoticeEnable(true);
        bar.setAddEnable(false);
        // After three enables and one disable, every listed button but add should be visible; back
        // and close need no setter for that.
        for (int id : ids) {
            boolean shown = bar.findViewById(id).getVisibility() == View.VISIBLE;
            assertEquals(id != R.id.ecg_chatui_actionbar_add, shown);
        }
    }
}
