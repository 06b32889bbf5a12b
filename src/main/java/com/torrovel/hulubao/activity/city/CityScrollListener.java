/*
 * Drives the pinned section header above the city list while it scrolls. On each scroll it titles
 * the header from the first visible row's section. When the next section starts right below that
 * row, it slides the header up so the incoming section appears to push it out. It reads the
 * activity's full memberList and lastScrollPosition, and does nothing until the list is loaded.
 */
package com.torrovel.hulubao.activity.city;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

final class CityScrollListener implements AbsListView.OnScrollListener {
            final CityListActivity activity;

            CityScrollListener(CityListActivity activity) {
                this.activity = activity;
            }

            public final void onScrollStateChanged(AbsListView view,
                    int scrollState) {
            }

            /**
             * 重写OnScrollListener的方法,当屏幕滚动的时候回调
             */
            public final void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                if (activity.memberList != null && activity.memberList.size() > 0) {
                    // 获得第一个可见项的分类字母.
                    int group = activity.getSectionForPosition(firstVisibleItem);
                    // 获得下一项的分类字母.
                    int nextSecPosition = activity.getSectionForPosition(firstVisibleItem + 1);
                    // 获得下一分类首次出现的位置.
                    int nextPosition = activity.getPositionForSection(nextSecPosition);
                    // Title and margin reset only when the first visible row changes, not on every
                    // scroll step within the same row.
                    if (firstVisibleItem != activity.lastScrollPosition) {
                        // 获得header的LayoutParams
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.headerLayout
                                .getLayoutParams();
                        params.topMargin = 0;
                        // 重新为其设置 LayoutParams
                        activity.headerLayout.setLayoutParams(params);
                        // 设置第一个组对应的字母
                        String sortLetters = activity.memberList.get(
                                activity.getPositionForSection(group))
                                .getSortLetter();
                        // Section "0" is the hot-city group and is titled with its label rather
                        // than the digit.
                        if (sortLetters.equals("0")) {
                            activity.headerTitle.setText("热门城市");
                        } else {
                            activity.headerTitle.setText(activity.memberList.get(
                                    activity.getPositionForSection(group))
                                    .getSortLetter());
                        }
                    }

                    // The header moves only when the row after the first visible one starts a new
                    // section; otherwise its margin stays as last set.
                    if (nextPosition == firstVisibleItem + 1) {// 如果两个组元素正好挨着
                        View childView = view.getChildAt(0);// 获得view中第一个可视的子View
                        if (childView != null) {// 有子view的时候
                            // 当下一组顶到头部时，需要把头部上移
                            int titleHeight = activity.headerLayout.getHeight();// header的高度
                            int bottom = childView.getBottom();// 第一个可视子view的底部位置
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.headerLayout
                                    .getLayoutParams();
                            // The header is shifted up by the overlap. With a 40-pixel header and
                            // the first row's bottom at 25, topMargin becomes -15; it returns to 0
                            // once the bottom reaches the header height.
                            if (bottom < titleHeight) {
                                float pushedDistance = bottom - titleHeight;// 需要上移的距离
                                // 改变头部的位置
                                params.topMargin = (int) pushedDistance;
                                activity.headerLayout.setLayoutParams(params);
                            } else {
                                // 头部位置复原
                                if (params.topMargin != 0) {
                                    params.topMargin = 0;
                                    activity.headerLayout.setLayoutParams(params);
                                }
                            }
                        }
                    }
                    // Stored so the next callback can tell whether the first visible row changed.
                    activity.lastScrollPosition = firstVisibleItem;
                }
            }
        }
