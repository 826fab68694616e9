/*
 * Sends each full-screen ad's impression tracking once, the first time the cover flow selects that
 * ad.
 */
package com.mobvista.sdk.ad;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mobvista.sdk.http.TrackingRequest;
import com.mobvista.sdk.model.ImageAd;

import java.util.concurrent.TimeUnit;

final class CoverFlowItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final FullScreenAdActivity activity;

	CoverFlowItemSelectedListener(FullScreenAdActivity act) {
		activity = act;
	}

	public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
		ImageAd ad = (ImageAd)activity.adList.get(pos);
		if(!ad.isImpressed()){
			if(ad != null && !TextUtils.isEmpty(ad.getImpressionUrl())){
				activity.executor.schedule(new TrackingRequest(ad.getImpressionUrl()), 0, TimeUnit.SECONDS);
			}
			// The ad is marked impressed even when it has no tracking URL. It is then removed and
			// re-added at the same index, so the list keeps its order and size.
			ad.setImpressed(true);
			activity.adList.remove(pos);
			activity.adList.add(pos,ad);
		}
	}

	public final void onNothingSelected(AdapterView parent) {
	}
}
