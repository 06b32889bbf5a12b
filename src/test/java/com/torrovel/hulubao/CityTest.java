package com.torrovel.hulubao;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.activity.TabMarketFm;
import com.torrovel.hulubao.activity.city.CityListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J63 picking a city for the market, J64 the current city from the device's location. */
@RunWith(RobolectricTestRunner.class)
public class CityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
    }

    @Test
    public void typedPinyinInitialsFindACityWhoseChoiceReloadsTheMarket() {
        HomeTabActivity home = TestSupport.start(HomeTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class));
        ((RadioGroup) home.findViewById(R.id.tab_group)).getChildAt(3).performClick();
        TestSupport.settle();
        Fragment market = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            market = f instanceof TabMarketFm ? f : market;
        }
        market.getView().findViewById(R.id.tab1_myCity).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        CityListActivity cities = TestSupport.start(CityListActivity.class, asked.intent);

        ListView list = cities.findViewById(R.id.country_lvcountry);
        assertEquals("热门城市", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.cataLog)).getText().toString());
        ((EditText) cities.findViewById(R.id.filter_edit)).setText("gz");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("广州", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.countryName)).getText().toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertTrue(cities.isFinishing());
        Intent back = shadowOf(cities).getResultIntent();
        assertEquals(100, shadowOf(cities).getResultCode());
        assertEquals("3", back.getStringExtra("cityid"));
        int sent = TestSupport.server.log().size();
        shadowOf(home).receiveResult(asked.intent, shadowOf(cities).getResultCode(), back);
        TestSupport.settle();
        assertEquals("广州", ((TextView) market.getView().findViewById(R.id.city_text)).getText().toString());
        boolean reloaded = false;
        for (String line : TestSupport.server.log().subList(sent, TestSupport.server.log().size())) {
            reloaded |= line.contains("market!getproduct") && line.contains("cityid=3");
        }
        assertTrue(reloaded);
    }

    @Test
    public void theLastKnownLocationGivesTheCurrentCityThatTheRowConfirms() {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(104.1);
        here.setLatitude(30.6);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        CityListActivity cities = TestSupport.start(CityListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CityListActivity.class));
        cities.findViewById(R.id.currentCityLayout).performClick();
        assertEquals("4", shadowOf(cities).getResultIntent().getStringExtra("cityid"));
        assertEquals("成都", shadowOf(cities).getResultIntent().getStringExtra("cityname"));

        CityListActivity again = TestSupport.start(CityListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CityListActivity.class));
        assertEquals("成都", ((TextView) again.findViewById(R.id.currentCityName)).getText().toString());
    }
}
