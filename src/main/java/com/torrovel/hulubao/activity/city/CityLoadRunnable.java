/*
 * Background task that gets the city list from MarketUtil.getCityList for Constant.queryCityUrl
 * and hands it to the activity's handler as a what-0 message, so the list is built and shown on
 * the handler's thread.
 */
package com.torrovel.hulubao.activity.city;

import com.torrovel.hulubao.bean.City;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.MarketUtil;

import java.util.List;

final class CityLoadRunnable implements Runnable {
            final CityListActivity activity;

            CityLoadRunnable(CityListActivity activity) {
                this.activity = activity;
            }

            public final void run() {
                List<City> cityList = MarketUtil.getCityList(Constant.queryCityUrl);
                activity.handler.sendMessage(activity.handler.obtainMessage(0, cityList));
            }
        }
