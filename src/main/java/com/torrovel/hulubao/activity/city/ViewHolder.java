/*
 * Caches a row's name and letter-header views; CityAdapter stores it as the row's tag.
 */
package com.torrovel.hulubao.activity.city;

import android.widget.TextView;

final class ViewHolder {
            TextView nameView;// 城市名称
            TextView letterView;// 字母索引
        }
