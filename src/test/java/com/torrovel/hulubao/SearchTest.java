/*
 * Drives the search screen the way a user reaches it. open starts the home tabs, switches to a
 * tab, taps that tab fragment's search button, and starts SearchActivity from the intent home
 * fired; rows then collects the bound result rows of its list. One test taps a hot-word tag and
 * follows the single matching post into its detail screen. The other checks that an empty search
 * sends no search request to the stub server, then that a padded keyword finds one market item.
 * TestSupport.host must run first so that requests reach the stub server and static login state is
 * cleared.
 */
package com.torrovel.hulubao;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torrovel.hulubao.activity.BbsInfoActivity;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.activity.SearchActivity;
import com.torrovel.hulubao.activity.TabBbsFm;
import com.torrovel.hulubao.activity.TabMarketFm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J62: searching stories, posts or market items with the hot-word tags. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
    }

    /** Opens the home tabs, picks a tab and taps its search button, as a person does. */
    static SearchActivity open(int tab, Class<? extends Fragment> fragment, int button) {
        HomeTabActivity home = TestSupport.start(HomeTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class));
        ((RadioGroup) home.findViewById(R.id.tab_group)).getChildAt(tab).performClick();
        // The tab click is handled and the fragment attached only once the main looper runs, so
        // the fragment lookup below needs this settle.
        TestSupport.settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Every attached fragment of the requested class gets its button tapped. If none
            // matches, nothing is started, the intent below is null and the test fails with a
            // NullPointerException.
            if (fragment.isInstance(f)) {
                f.getView().findViewById(button).performClick();
            }
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return TestSupport.start(SearchActivity.class, intent);
    }

    /** The result rows the list shows (those with a title), each bound by its adapter. */
    static List<View> rows(ListView list, int titleId) {
        List<View> rows = new ArrayList<View>();
        ListAdapter adapter = list.getAdapter();
        // The adapter's count includes header and footer views, so positions run from the header
        // count to the count minus the footers. With one header, one footer and 7 entries,
        // positions 1 to 5 are bound.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // Each row is inflated fresh with no convert view, so the returned views do not depend
            // on what the ListView itself laid out.
            View row = adapter.getView(i, null, list);
            TextView title = row.findViewById(titleId);
            // Rows that lack the title view, or whose title is empty, are left out of the result.
            if (title != null && title.getText().length() > 0) {
                rows.add(row);
            }
        }
        return rows;
    }

    @Test
    public void aHotTagFindsThePostWithThatWordAndOpensIt() {
        SearchActivity search = open(1, TabBbsFm.class, R.id.textView_right);
        ViewGroup tags = search.findViewById(R.id.tag_list);
        assertEquals("睡眠", ((TextView) tags.getChildAt(0)).getText().toString());
        // Tapping the second tag must fill the keyword field with its word, hide the tag area and
        // show only the results matching that word.
        tags.getChildAt(1).performClick();
        TestSupport.settle();

        assertEquals("手工", ((EditText) search.findViewById(R.id.keyword_input)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.tag_container).getVisibility());
        List<View> rows = rows((ListView) search.findViewById(R.id.list), R.id.story_title);
        assertEquals(1, rows.size());
        assertEquals("周末手工：纸杯小动物", ((TextView) rows.get(0).findViewById(R.id.story_title)).getText().toString());

        // The tap on the row's item layout starts the detail screen, which carries the post id as
        // a string extra named bbsid.
        rows.get(0).findViewById(R.id.item_layout).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(BbsInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("502", opened.getStringExtra("bbsid"));
    }

    @Test
    public void aTypedWordSearchesMarketItemsAndAnEmptyOneSendsNothing() {
        SearchActivity search = open(3, TabMarketFm.class, R.id.tab1_search_icon);
        // The log size is taken before the empty search so that only requests sent by that tap are
        // inspected below.
        int sent = TestSupport.server.log().size();
        search.findViewById(R.id.search_button).performClick();
        TestSupport.settle();
        for (String line : TestSupport.server.log().subList(sent, TestSupport.server.log().size())) {
            assertTrue(line, !line.contains("comm!search"));
        }

        ((EditText) search.findViewById(R.id.keyword_input)).setText(" 蜡笔 ");
        search.findViewById(R.id.search_button).performClick();
        TestSupport.settle();
        List<View> rows = rows((ListView) search.findViewById(R.id.list), R.id.story_vlist_item_name);
        assertEquals(1, rows.size());
        assertEquals("彩色蜡笔套装", ((TextView) rows.get(0).findViewById(R.id.story_vlist_item_name)).getText().toString());
    }
}
