/*
 * Robolectric tests of the market tab's list and filters, an item's detail screen, and the tab bar
 * inside the market tab. Each test starts from setUp, which prepares the host, logs a user in and
 * launches HomeTabActivity. marketTab switches to the market tab and finds its fragment, and
 * listPage reaches the list page inside it. row and pick search an adapter by building each cell
 * with getView and matching a text, so they see what the adapter would show without any scrolling.
 * The names, prices and pids asserted here are fixture data that the tests depend on.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.torrovel.hulubao.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J52 browse the market, J53 an item's detail, J61 the market's other tabs. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {
    /**
     * The activity launched in setUp; marketTab reads its fragments and j52 reads the activities
     * it starts.
     */
    private HomeTabActivity home;

    /**
     * Runs before each test in the order host, log in, start, so HomeTabActivity is created only
     * after a user is logged in.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        TestSupport.logIn();
        home = TestSupport.start(HomeTabActivity.class, null);
    }

    /**
     * Clicks the child at index 3 of the tab group, then settles so the switch completes before
     * the fragments are searched. It throws AssertionError if no TabMarketFm is attached, which
     * fails the test with a readable message.
     */
    private TabMarketFm marketTab() {
        home.findViewById(R.id.tab_group);
        ((android.view.ViewGroup) home.findViewById(R.id.tab_group)).getChildAt(3).performClick();
        TestSupport.settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabMarketFm) {
                return (TabMarketFm) f;
            }
        }
        throw new AssertionError("no market tab");
    }

    /**
     * Assumes the list page is the tab's first child fragment; any other layout fails here with a
     * cast or index exception rather than a clear assertion.
     */
    private static MarketFm1 listPage(TabMarketFm tab) {
        return (MarketFm1) tab.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Builds every row afresh with getView(i, null, ...) and returns the first whose name text
     * equals name, or null if there is none. Because each call returns a new view, a caller must
     * fetch the row again after a change to see the new state, which is why j52 calls row again
     * after each heart tap.
     */
    private static View row(MarketFm1 page, String name) {
        for (int i = 0; i < page.listAdapter.getCount(); i++) {
            View row = page.listAdapter.getView(i, null, page.listView);
            if (name.equals(text(row, R.id.story_vlist_item_name))) {
                return row;
            }
        }
        return null;
    }


    /**
     * Searches a popup list the same way, clicks the cell whose label matches and settles; it
     * throws AssertionError if no cell matches.
     */
    private static void pick(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View cell = list.getAdapter().getView(i, null, list);
            if (label.equals(text(cell, R.id.item_label))) {
                cell.performClick();
                TestSupport.settle();
                return;
            }
        }
        throw new AssertionError("no type " + label);
    }

    @Test
    public void j52BrowseFilterAndFavourite() {
        TabMarketFm tab = marketTab();
        MarketFm1 page = listPage(tab);

        // A priced row shows the current price with ¥ in desc_f and the original price in desc_s;
        // the strike-through is checked as a bit in the paint flags, not in the text.
        View park = row(page, "亲子乐园门票");
        assertEquals("¥69.00", text(park, R.id.venue_list_item_desc_f));
        TextView origin = (TextView) park.findViewById(R.id.venue_list_item_desc_s);
        assertEquals("原价 129.00", origin.getText().toString());
        assertTrue((origin.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The same desc_f field shows other forms for a points item and a free item.
        assertEquals("积分50", text(row(page, "彩色蜡笔套装"), R.id.venue_list_item_desc_f));
        assertEquals("免费", text(row(page, "儿童绘画展"), R.id.venue_list_item_desc_f));

        // category, then its sub-category from the second popup
        tab.typeLabel.performClick();
        TestSupport.settle();
        // Picking a category opens a second popup, marketPopup. Picking a sub-category there puts
        // that sub-category in typeLabel and narrows the list to the single matching row.
        pick((ListView) tab.typeMenuPopup.getContentView().findViewById(R.id.typeList), "亲子游玩");
        pick((ListView) tab.marketPopup.getContentView().findViewById(R.id.typeList), "展览");
        assertEquals("展览", tab.typeLabel.getText().toString());
        assertEquals(1, page.listAdapter.getCount());
        assertEquals("儿童绘画展", text(page.listAdapter.getView(0, null, page.listView), R.id.story_vlist_item_name));

        // a city picked on the city screen: Shanghai has no exhibition
        tab.getView().findViewById(R.id.tab1_myCity).performClick();
        // The city screen is started for a result. The test then feeds the result straight into
        // the tab: request code 100 and -1, which is Activity.RESULT_OK, with the cityid and
        // cityname extras.
        Intent pickCity = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(com.torrovel.hulubao.activity.city.CityListActivity.class.getName(), pickCity.getComponent().getClassName());
        tab.onActivityResult(100, -1, new Intent().putExtra("cityid", "2").putExtra("cityname", "上海"));
        TestSupport.settle();
        // The exhibition filter combined with Shanghai leaves an empty list, so both filters apply
        // together.
        assertEquals(0, page.listAdapter.getCount());

        // back to all types in Shanghai: the points item; its heart toggles a favourite
        tab.typeLabel.performClick();
        TestSupport.settle();
        ((ListView) tab.typeMenuPopup.getContentView().findViewById(R.id.typeList)).getAdapter()
                .getView(0, null, null).performClick();
        TestSupport.settle();
        View crayons = row(page, "彩色蜡笔套装");
        // market_status holds "0" or "1" for the favourite flag. Each tap on subBProp flips it and
        // shows a toast, so two taps return the row to "0".
        assertEquals("0", text(crayons, R.id.market_status));
        crayons.findViewById(R.id.venue_list_item_subBProp).performClick();
        TestSupport.settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(row(page, "彩色蜡笔套装"), R.id.market_status));
        row(page, "彩色蜡笔套装").findViewById(R.id.venue_list_item_subBProp).performClick();
        TestSupport.settle();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(row(page, "彩色蜡笔套装"), R.id.market_status));

        // A tap on the row opens the detail screen with the item's pid as a string extra.
        row(page, "彩色蜡笔套装").performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MarketInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("602", detail.getStringExtra("pid"));
    }

    /** The bottom bar with the price and the buy button (the list header has views of the same ids). */
    private static View bar(MarketInfoActivity info) {
        // getParent assumes the buy button sits directly inside the bottom bar layout, so later id
        // lookups search only the bar.
        return (View) info.findViewById(R.id.buy_button).getParent();
    }

    /**
     * Starts the detail screen directly with a pid, without going through the list.
     */
    private MarketInfoActivity detail(String pid) {
        return TestSupport.start(MarketInfoActivity.class, new Intent().putExtra("pid", pid));
    }

    @Test
    public void j53DetailPickAPriceAndBuy() {
        MarketInfoActivity info = detail("601");
        // Adapter position 0 is the header that carries the item's title, notice, badge, hours,
        // address and images.
        View head = info.listAdapter.getView(0, null, info.listView);
        assertEquals("亲子乐园门票", text(head, R.id.title));
        assertEquals("请提前一天预约", text(head, R.id.notice_text));
        assertEquals("周末畅玩", text(head, R.id.badge_text));
        assertEquals("09:00-18:00", text(head, R.id.phone_text));
        assertEquals("北京市朝阳区乐园路1号", text(head, R.id.subtitle));
        assertEquals(View.VISIBLE, head.findViewById(R.id.image_layout).getVisibility());
        assertEquals("购买", text(info.getWindow().getDecorView(), R.id.buy_button));
        // Before any option is chosen, the bar shows the default price without a currency sign.
        assertEquals("99.00", text(bar(info), R.id.price_text));

        // the second price option
        ListView prices = (ListView) head.findViewById(R.id.price_list);
        assertEquals("¥69.00", text(prices.getAdapter().getView(1, null, prices), R.id.venue_list_item_desc_f));
        // performItemClick with position 1 and id 1 selects the second option. The bar then shows
        // 69.00, while the option cell itself shows ¥69.00.
        prices.performItemClick(prices.getAdapter().getView(1, null, prices), 1, 1);
        TestSupport.settle();
        assertEquals("69.00", text(bar(info), R.id.price_text));

        info.findViewById(R.id.buy_button).performClick();
        Intent buy = shadowOf(info).getNextStartedActivity();
        assertEquals(MarketInfoBuyActivity.class.getName(), buy.getComponent().getClassName());
        // The chosen option travels to the order form as the serializable Price extra
        // market_price; id 6012 belongs to option index 1.
        assertEquals("6012", ((com.torrovel.hulubao.bean.Price) buy.getSerializableExtra("market_price")).getId());
    }

    @Test
    public void j53PointsItemSaysExchangeAndASoldOutOneCannotBeBought() {
        // The item's kind changes the buy button. Pid 602 shows an exchange label with a points
        // unit, 604 is sold out and cannot be clicked, and for 603 free_layout starts the
        // evaluation screen for a result with extra_pid.
        MarketInfoActivity points = detail("602");
        assertEquals("兑换", text(points.getWindow().getDecorView(), R.id.buy_button));
        assertEquals("积分", text(bar(points), R.id.price_unit_text));
        assertEquals("50", text(bar(points), R.id.price_text));

        MarketInfoActivity soldOut = detail("604");
        TextView buy = (TextView) soldOut.findViewById(R.id.buy_button);
        assertEquals("已抢完", buy.getText().toString());
        assertFalse(buy.isClickable());

        MarketInfoActivity free = detail("603");
        assertEquals("免费", text(free.getWindow().getDecorView(), R.id.buy_button));
        free.findViewById(R.id.free_layout).performClick();
        Intent evaluate = shadowOf(free).getNextStartedActivityForResult().intent;
        assertEquals(MyOrderCommActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("603", evaluate.getStringExtra("extra_pid"));
    }

    @Test
    public void j61TheOtherTabsMoveOnlyTheIndicator() {
        // Tapping the third tab only moves the indicator. The pager still holds one page, and that
        // page's list adapter is still present.
        TabMarketFm tab = marketTab();
        tab.getView().findViewById(R.id.third_tab).performClick();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.third_tab_indicator).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.first_tab_indicator).getVisibility());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) tab.getView().findViewById(R.id.tab1_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        assertNotEquals(null, listPage(tab).listAdapter);
    }
}
