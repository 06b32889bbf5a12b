/*
 * Screen for choosing a city. onCreate wires the views and listeners, then starts a background
 * load whose result reaches handler, which builds, sorts and shows the list; until then adapter
 * and memberList are null. Each listener that exits sets selectedCityId and selectedCityName and
 * calls onBackPressed, which returns them. The activity's own section lookups read the full sorted
 * memberList, while the adapter's read whatever list it currently shows.
 */
package com.torrovel.hulubao.activity.city;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.BaseFragmentActivity;
import com.torrovel.hulubao.activity.TabMarketFm;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.List;

public class CityListActivity extends BaseFragmentActivity implements
		SectionIndexer {

	LinearLayout headerLayout;// header视图
	TextView headerTitle;// header title

	private TextView letterOverlay;// 显示当前字母对话框
	private EditText searchEditText;
	LinearLayout currentCityLayout;
	private TextView currentCityName;// 当前城市
	private TextView allCitiesView;// 选择全部城市

	CityAdapter adapter;

	ListView cityListView;

	SideBar sideBar;

	CharacterParser characterParser;
	List<GroupMemberBean> memberList;
	PinyinComparator comparator;
	/**
	 * True while the full list is shown for browsing; the search box's first focus clears it and
	 * hides the browse views.
	 */
	boolean browsing;

	/**
	 * Last first-visible position seen by the scroll listener, so the header title only resets
	 * when that position changes; -1 makes the first callback update it.
	 */
	int lastScrollPosition = -1;

	String selectedCityId = "";
	String selectedCityName = "";

	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list);
		prefs = getSharedPreferences("user", Context.MODE_PRIVATE);
		browsing = true;
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
		setTitleLayout(titleLayout);

		currentCityLayout = (LinearLayout) findViewById(R.id.currentCityLayout);
		currentCityLayout.setOnClickListener(new ConfirmClickListener(this));
		currentCityName = (TextView) this.findViewById(R.id.currentCityName);
		// Pre-fills the current-city row from the "user" preferences, the same file
		// ConfirmClickListener reads "cityid" and "cityname" from.
		currentCityName.setText(prefs.getString("cityname", ""));

		allCitiesView = (TextView) this.findViewById(R.id.allCities);
		allCitiesView.setOnClickListener(new AllCitiesClickListener(this));

		headerLayout = (LinearLayout) findViewById(R.id.header);
		headerTitle = (TextView) findViewById(R.id.header_title);

		emptyView = (TextView) findViewById(R.id.empty);

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		comparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		letterOverlay = (TextView) findViewById(R.id.dialog);
		sideBar.setOverlay(letterOverlay);
		sideBar.setOnLetterChangeListener(new LetterSelectListener(this));

		cityListView = (ListView) findViewById(R.id.country_lvcountry);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		cityListView.setOnScrollListener(new CityScrollListener(this));

		// 根据输入框输入值的改变来过滤搜索
		searchEditText = (EditText) findViewById(R.id.filter_edit);
		searchEditText.setOnFocusChangeListener(new CityFocusListener(this));
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));

		// The city list is fetched off the UI thread; CityLoadRunnable posts it to handler as a
		// what-0 message.
		new Thread(new CityLoadRunnable(this)).start();

	}

	@Override
	public int getPositionForSection(int section) {
		// Returns the first index in the full list whose sort letter matches, -1 if none, and 0
		// while the list is not loaded.
		if (memberList != null) {
			for (int i = 0; i < memberList.size(); i++) {
				String sortStr = memberList.get(i).getSortLetter();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		if (memberList != null) {
			// The section is the character code of the sort letter, e.g. "A" gives 65, "0" gives
			// 48 and "#" gives 35.
			return memberList.get(position).getSortLetter().charAt(0);
		}
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	TextView emptyView;

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, TabMarketFm.class);
		intent.putExtra("cityid", selectedCityId);
		intent.putExtra("cityname", selectedCityName);
		// Result code 100 is set on every exit; the extras hold whatever selection was made, empty
		// strings if none.
		this.setResult(100, intent);
		this.finish();
	}

	/**
	 * Created as the activity is constructed, so the handler binds to that thread's looper and
	 * handleMessage runs on the UI thread.
	 */
	Handler handler = new CityListHandler(this);
}
