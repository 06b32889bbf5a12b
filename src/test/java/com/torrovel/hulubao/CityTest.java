/*
 * Robolectric tests of the city picker reached from the market tab, of its sort comparator, and of
 * the current city found from the device's last known location. The picker is opened for a result.
 * The tests check the chosen city's result extras, and that the home screen then updates the
 * market and asks the server for its products again.
 */
package com.torrovel.hulubao;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.activity.TabMarketFm;
import com.torrovel.hulubao.activity.city.CityListActivity;
import com.torrovel.hulubao.activity.city.GroupMemberBean;
import com.torrovel.hulubao.activity.city.PinyinComparator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J63 picking a city for the market, J64 the current city from the device's location, found at the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
    }

    @Test
    public void typedPinyinInitialsFindACityWhoseChoiceReloadsTheMarket() {
        // a touchscreen, as on a user's device, where a screen's first focus goes to a view that takes it in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        HomeTabActivity home = TestSupport.start(HomeTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class));
        ((RadioGroup) home.findViewById(R.id.tab_group)).getChildAt(3).performClick();
        TestSupport.settle();
        Fragment market = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Keeps the last TabMarketFm found among the attached fragments; it stays null, and
            // the test fails, if the market tab did not open.
            market = f instanceof TabMarketFm ? f : market;
        }
        market.getView().findViewById(R.id.tab1_myCity).performClick();
        // The city list is started for a result, and the same intent is used later to hand that
        // result back.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        CityListActivity cities = TestSupport.start(CityListActivity.class, asked.intent);

        ListView list = cities.findViewById(R.id.country_lvcountry);
        assertEquals("热门城市", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.cataLog)).getText().toString());
        // The list, the letter sidebar and the current-city row must all show before any
        // filtering.
        for (int id : new int[] {R.id.country_lvcountry, R.id.sidrbar, R.id.currentCityLayout}) {
            assertEquals(View.VISIBLE, cities.findViewById(id).getVisibility());
        }
        // the sidebar's fourth letter, C, jumps the list to its group
        View bar = cities.findViewById(R.id.sidrbar);
        // The touch lands in the middle of the fourth of 27 equal bands down the sidebar, with x 5
        // just inside its left edge.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 3.5f / 27, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After 100 ms the list's first visible row is the start of the C group, as the adapter's
        // SectionIndexer gives it.
        assertEquals(((SectionIndexer) list.getAdapter()).getPositionForSection('C'), list.getFirstVisiblePosition());
        cities.findViewById(R.id.filter_edit).requestFocus();
        assertEquals(View.GONE, cities.findViewById(R.id.sidrbar).getVisibility());
        ((EditText) cities.findViewById(R.id.filter_edit)).setText("gz");
        // The pinyin initials "gz" leave a single match, 广州 (Guangzhou).
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("广州", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.countryName)).getText().toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertTrue(cities.isFinishing());
        Intent back = shadowOf(cities).getResultIntent();
        // Choosing a city finishes the picker with result code 100 and the city id "3" for 广州.
        assertEquals(100, shadowOf(cities).getResultCode());
        assertEquals("3", back.getStringExtra("cityid"));
        // The log size is taken before the result is delivered, so only requests made afterwards
        // are searched for the reload.
        int sent = TestSupport.server.log().size();
        shadowOf(home).receiveResult(asked.intent, shadowOf(cities).getResultCode(), back);
        TestSupport.settle();
        assertEquals("广州", ((TextView) market.getView().findViewById(R.id.city_text)).getText().toString());
        boolean reloaded = false;
        for (String line : TestSupport.server.log().subList(sent, TestSupport.server.log().size())) {
            // A reload is a market!getproduct request that carries the new cityid.
            reloaded |= line.contains("market!getproduct") && line.contains("cityid=3");
        }
        assertTrue(reloaded);
    }

    @Test
    public void twoRowsOfTheOtherGroupSortAsEqual() {
        GroupMemberBean a = new GroupMemberBean(), b = new GroupMemberBean();
        a.setSortLetter("#");
        b.setSortLetter("#");
        // Both orders give 0, so two "#" rows sort as equal whichever is compared first.
        assertEquals(0, new PinyinComparator().compare(a, b));
        assertEquals(0, new PinyinComparator().compare(b, a));
    }

    @Test
    public void theLastKnownLocationGivesTheCurrentCityThatTheRowConfirms() {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(104.1);
        here.setLatitude(30.6);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The shadow returns this network fix at longitude 104.1 and latitude 30.6, which the app
        // resolves to 成都 (Chengdu).
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        // located at the app's start, the city shows on the list's first opening
        HomeTabActivity home = TestSupport.start(HomeTabActivity.class, null);
        CityListActivity cities = TestSupport.start(CityListActivity.class, new Intent(home, CityListActivity.class));
        assertEquals("成都", ((TextView) cities.findViewById(R.id.currentCityName)).getText().toString());
        cities.findViewById(R.id.currentCityLayout).performClick();
        // Tapping the current-city row returns it like a list choice, with cityid "4" and its
        // name.
        assertEquals("4", shadowOf(cities).getResultIntent().getStringExtra("cityid"));
        assertEquals("成都", shadowOf(cities).getResultIntent().getStringExtra("cityname"));
    }
}
