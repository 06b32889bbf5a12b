// Stand-in for the photo viewer library's PhotoView (uk.co.senab.photoview), with the constructor the app calls.
package uk.co.senab.photoview;

import android.content.Context;
import android.widget.ImageView;

/** An image view that shows the whole photo centred. */
public class PhotoView extends ImageView {

	/**
	 * @param context the browser's context
	 * @param viewStyle default style attribute, 0 for none
	 * @param parentContext the context of the pager that shows it
	 */
	public PhotoView(Context context, int viewStyle, Context parentContext) {
		super(context, null, viewStyle);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
