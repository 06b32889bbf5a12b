/*
 * Turns a tapped keyword tag into a search. It unchecks every tag view, hides the keyboard and the
 * tag panel, writes the tag name into the keyword field and runs the first-page search.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

import com.torrovel.hulubao.view.tagview.Tag;
import com.torrovel.hulubao.view.tagview.TagClickListener;
import com.torrovel.hulubao.view.tagview.TagView;

final class SearchTagClickListener implements TagClickListener {

	final SearchActivity activity;

	SearchTagClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTagClick(Tag tag) {
		// Clears the checked state of every tag, including the one just tapped.
		for (int i = 0; i < activity.tags.size(); i++) {
			Tag aTag = (Tag) activity.tags.get(i);
			TagView tagView = (TagView) activity.tagListView.getTagView(aTag);
			tagView.setChecked(false);
		}

		activity.inputMethodManager.hideSoftInputFromWindow(activity.keywordInput.getWindowToken(), 0);

		activity.tagContainer.setVisibility(View.GONE);
		activity.keyword = tag.getName();
		activity.keywordInput.setText(activity.keyword);
		// Places the cursor at the end of the text; a five-character keyword gives selection 5.
		activity.keywordInput.setSelection(activity.keyword.length());
		activity.keywordInput.requestFocus();

		SearchActivity.searchFirstPage(activity);
	}
}
