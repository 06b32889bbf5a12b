// Stand-in for the pull-to-refresh list library's listener interface (me.maxwin.view, obfuscated name d).
package me.maxwin.view;

/** Listener of an {@link XListView}: called on the UI thread. */
public interface d {

	/** The list was pulled down past the threshold: reload from the start. */
	void a();

	/** The end of the list was reached or its footer clicked: load the next page. */
	void a_();
}
