/*
 * Scrolls the city list to the section the side bar reports.
 */
package com.torrovel.hulubao.activity.city;

final class LetterSelectListener implements LetterChangeListener {
            final CityListActivity activity;

            LetterSelectListener(CityListActivity activity) {
                this.activity = activity;
            }

            public final void onLetterChanged(String letter) {
            	// "热门" selects row 0, where hot cities sort. Its first character matches no sort
            	// letter, so the lookup below returns -1 and there is no second jump.
            	if(letter.equals("热门")){
            		activity.cityListView.setSelection(0);
            	}

                int position = activity.adapter.getPositionForSection(letter
                        .charAt(0));

                if (position != -1) {
                    activity.cityListView.setSelection(position);
                }
            }
        }
