/*
 * Requests one page of posts for a category from the same web service and parses them into
 * PostData. executeWebservice sends the category id and page number. parseJSONResponse then
 * records the paging fields, status and message and builds the post list, and callers read these
 * through the getters once the call returns. The network call blocks the calling thread.
 */
package com.evtaza.chalisa.webservice;

import android.content.Context;

import com.evtaza.chalisa.KetanApplication;
import com.evtaza.chalisa.R;
import com.evtaza.chalisa.comman.AppLog;
import com.evtaza.chalisa.model.PostData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSGetPostList {

	private String message = "";
	private String totalRecords = "";
	private int status;
	private Context context;
	private ArrayList<PostData> postDataList;
	private KetanApplication application;

	/**
	 * Both stay null until a reply parses as a JSON object. After that, a missing key gives "".
	 */
	private String current_page;
	private String total_pages;


	public WSGetPostList(Context context) {
		this.context = context;
		application = (KetanApplication) context.getApplicationContext();
	}

	public String getTotalRecords() {
		return totalRecords;
	}

	/**
	 * Returns the same totalRecords value as getTotalRecords.
	 */
	public String getGroupCount() {
		return totalRecords;
	}

	public String getCurrent_page() {
		return current_page;
	}

	public String getTotal_pages() {
		return total_pages;
	}


	public ArrayList<PostData> getPostDataList() {
		return postDataList;
	}

	public Integer getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public int executeWebservice(String CategoryID, String pageNumber) {

		String url;

		url = application.getWebURl() + ".php";
		AppLog.Log("url", url);

		WebserviceUtil webServiceHelper = new WebserviceUtil();
		String webServiceResponse = webServiceHelper.postMethod(
				generateRequestJSON(CategoryID, pageNumber), url);
		return parseJSONResponse(webServiceResponse);
	}

	/**
	 * The page number is sent exactly as the caller's string. The method value comes from
	 * R.string.method_post, not the category request's method.
	 */
	public String generateRequestJSON(String CategoryID, String pageNumber) {
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put(context.getResources().getString(R.string.methodKey),
							context.getResources().getString(R.string.method_post));
			requestObject.put(context.getResources().getString(R.string.key_categoryId),
							CategoryID);

			requestObject.put(context.getResources().getString(R.string.key_page),
							pageNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestObject.toString();
	}

	private int parseJSONResponse(String webServiceResponse) {
		AppLog.Log("response", webServiceResponse);
		// A null reply or the literal "123" means failure without parsing, and totalRecords then
		// keeps its earlier value.
		if (webServiceResponse == null || webServiceResponse.equals("123")) {
			status = 0;
		} else if (webServiceResponse.equals("123")) {
			status = 0;
		} else {
			postDataList = new ArrayList<>();
			try {
				JSONObject jsonMainObject = new JSONObject(webServiceResponse);

				// The paging fields are read before the status check, so they are set even when
				// the service reports failure.
				totalRecords = jsonMainObject.optString(context.getResources().getString(R.string.key_total_records));
				current_page = jsonMainObject.optString(context.getResources().getString(R.string.key_current_page));
				total_pages = jsonMainObject.optString(context.getResources().getString(R.string.key_total_pages));

				// Only "true", in any case, counts as success. The message is read either way.
				boolean success = Boolean.valueOf(jsonMainObject.optString(context
																					   .getResources().getString(R.string.key_status)));
				message = jsonMainObject.optString(context.getResources().getString(R.string.key_message));
				if (success) {
					// A missing data key makes getString throw, which leads to status 0.
					JSONArray jsonArrayIdentifier = new JSONArray(jsonMainObject.getString(context.getResources().getString(R.string.key_data)));

					// optString gives "" for absent fields. For example, an element holding only a
					// content id becomes a PostData with an empty comment, image and date.
					for (int i = 0; jsonArrayIdentifier.length() > i; i++) {
						PostData model = new PostData();

						model.setContentId(jsonArrayIdentifier.getJSONObject(i)
																   .optString(context.getResources().getString(R.string.key_contentId)));
						model.setContentComment(jsonArrayIdentifier.getJSONObject(i)
																		.optString(context.getResources().getString(R.string.key_contentComment)));
						model.setContentImage(jsonArrayIdentifier.getJSONObject(i)
																		  .optString(context.getResources().getString(R.string.key_contentImage)));
						model.setCreateDate(jsonArrayIdentifier.getJSONObject(i)
																		.optString(context.getResources().getString(R.string.key_createDate)));

						postDataList.add(model);
					}

					status = 1;
				} else {
					status = 0;
				}
			} catch (JSONException e) {
				// Posts parsed before the error stay in postDataList, but the status is 0.
				e.printStackTrace();
				status = 0;
			}
		}
		return status;
	}

}
