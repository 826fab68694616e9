/*
 * Fetches full-screen ads in the background and shows them when done. fetchAds sends a full_screen
 * request, stores the reply in activity.adResponse and appends each element of a JSON array
 * payload to activity.adList as an ImageAd. onPostExecute then acts on the reply status on the UI
 * thread. Failures go to the activity's errorHandler as code 1 for a timeout or code 2 with the
 * exception text. The value passed between the two steps is always null.
 */
package com.mobvista.sdk.ad;

import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mobvista.sdk.AdType;
import com.mobvista.sdk.model.ImageAd;
import com.mobvista.sdk.widget.CoverFlowAdapter;

import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadAdsTask extends AsyncTask {
	final FullScreenAdActivity activity;

	LoadAdsTask(FullScreenAdActivity act) {
		activity = act;
	}

	private List fetchAds() {
		try{
			UserAdParam adParam = (UserAdParam) activity.adFactory.createParam(AdType.full_screen);
			adParam.setDeviceId(activity.deviceId);
			activity.adResponse = activity.requestClient.request(adParam);
			// Only an array payload yields ads; any other data leaves the list empty, even with
			// status 200.
			if (activity.adResponse.getData() instanceof JSONArray) {
				JSONArray array = (JSONArray)activity.adResponse.getData();
				int length = array.length();
				for (int i = 0; i < length; i++) {
					JSONObject object = array.getJSONObject(i);
					// An element that fails to parse ends the loop through the catch below; ads
					// added before it stay in the list.
					activity.adList.add(ImageAd.fromJson(object));
				}
			}
		}catch (SocketTimeoutException exception) {
			Message message = new Message();
			message.what = 1;
			activity.errorHandler.sendMessage(message);
		} catch(Exception exception) {
			Message message = new Message();
			message.what = 2;
			message.obj = exception.getLocalizedMessage();
			activity.errorHandler.sendMessage(message);
		}
		return null;
	}

	protected final Object doInBackground(Object[] params) {
		return fetchAds();
	}

	protected final void onPostExecute(Object data) {
		// adResponse stays null when the request threw, in which case the error handler has also
		// received a message.
		if (activity.adResponse == null) {
			activity.hideLoading();
			Toast.makeText(activity, "server no response", Toast.LENGTH_LONG).show();
		} else {
			// Statuses other than 200, 300 and 500 leave the loading dialog open and show nothing.
			if (activity.adResponse.getStatus() == 200) {
				activity.adapter = new CoverFlowAdapter(activity, activity.adList);
				activity.adapter.setAdapterListener(new CoverFlowAdapterListener(activity));
				activity.coverFlow.setAdapter(activity.adapter);
			} else if (activity.adResponse.getStatus() == 300) {
				activity.hideLoading();
				Toast.makeText(activity, "no ads", Toast.LENGTH_LONG).show();
			} else if (activity.adResponse.getStatus() == 500) {
				activity.hideLoading();
				Toast.makeText(activity, TextUtils.isEmpty(activity.adResponse.getMessage()) ? "unkown error" : activity.adResponse.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}
}
