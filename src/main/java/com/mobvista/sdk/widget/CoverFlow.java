package com.mobvista.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The full-screen wall's row of ad images.
 */
public class CoverFlow extends Gallery {
	/**
	 * Only the layout-inflation constructor exists, so the view is built from XML.
	 */
	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
