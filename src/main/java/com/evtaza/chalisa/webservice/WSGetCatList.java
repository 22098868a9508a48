/*
 * Fetches the category list from the app's web service and parses it into CategoriesModel objects.
 * executeWebservice builds a JSON request from string resources, posts it through WebserviceUtil
 * and parses the reply. The status, message and list are stored in fields that the getters expose
 * after the call returns. The call blocks on the network; the wallpaper task runs it in
 * doInBackground.
 */
package com.evtaza.chalisa.webservice;

import android.content.Context;

import com.evtaza.chalisa.KetanApplication;
import com.evtaza.chalisa.R;
import com.evtaza.chalisa.comman.AppLog;
import com.evtaza.chalisa.model.CategoriesModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSGetCatList {

    /**
     * Stays "" when the response is null, equals "123", or fails to parse as a JSON object.
     */
    private String message = "";
    private int status;
    private Context context;
    /**
     * Null until a response gets past the "123" check. After that, each parse starts a fresh list,
     * which may be empty.
     */
    private ArrayList<CategoriesModel> categoriesList;
    private KetanApplication application;

    public WSGetCatList(Context context) {
        this.context = context;
        application = (KetanApplication) context.getApplicationContext();
    }

    public ArrayList<CategoriesModel> getCategoriesList() {
        return categoriesList;
    }

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int executeWebservice() {
        String url;

        // The endpoint is the application's base URL with ".php" appended.
        url = application.getWebURl() + ".php";
        AppLog.Log("url", url);

        WebserviceUtil webServiceHelper = new WebserviceUtil();
        String webServiceResponse = webServiceHelper.postMethod(generateRequestJSON(), url);
        return parseJSONResponse(webServiceResponse);
    }

    /**
     * Every key and value comes from string resources. A JSONException is only printed, and
     * whatever object was built is still sent.
     */
    public String generateRequestJSON() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put(context.getResources().getString(R.string.methodKey), context.getResources().getString(R.string.method));
            requestObject.put(context.getResources().getString(R.string.application_id), context.getResources().getString(R.string.applicationAdKey));

            AppLog.Log("post data", requestObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestObject.toString();
    }

    private int parseJSONResponse(String webServiceResponse) {
        AppLog.Log("response", webServiceResponse);
        // A null reply or the literal "123" means failure without any parsing.
        if (webServiceResponse == null || webServiceResponse.equals("123")) {
            status = 0;
        } else if (webServiceResponse.equals("123")) {
            status = 0;
        } else {
            categoriesList = new ArrayList<>();
            try {
                JSONObject jsonMainObject = new JSONObject(webServiceResponse);
                // Boolean.valueOf is true only for "true", ignoring case. A missing status key or
                // any other text therefore counts as failure, but the message is still read.
                boolean success = Boolean.valueOf(jsonMainObject.optString(context
                        .getResources().getString(R.string.key_status)));
                message = jsonMainObject.optString(context.getResources().getString(R.string.key_message));
                if (success) {
                    // The data value is read as a string and parsed again as an array. getString
                    // throws if the key is absent, which ends in the catch with status 0.
                    JSONArray jsonArrayIdentifier = new JSONArray(jsonMainObject.getString(context.getResources().getString(R.string.key_data)));

                    // optString gives "" for a missing key, so a model is built for every element
                    // even when fields are absent. getJSONObject throws if an element is not an
                    // object.
                    for (int i = 0; jsonArrayIdentifier.length() > i; i++) {
                        CategoriesModel model = new CategoriesModel();

                        model.setCategoryId(jsonArrayIdentifier.getJSONObject(i)
                                .optString(context.getResources().getString(R.string.key_categoryId)));
                        model.setCategoryName(jsonArrayIdentifier.getJSONObject(i)
                                .optString(context.getResources().getString(R.string.key_categoryName)));
                        model.setCategoryDescription(jsonArrayIdentifier.getJSONObject(i)
                                .optString(context.getResources().getString(R.string.key_categoryDescription)));
                        model.setCategoryImage(jsonArrayIdentifier.getJSONObject(i)
                                .optString(context.getResources().getString(R.string.key_categoryImage)));
                        model.setCreateDate(jsonArrayIdentifier.getJSONObject(i)
                                .optString(context.getResources().getString(R.string.key_createDate)));

                        categoriesList.add(model);
                    }

                    status = 1;
                } else {
                    status = 0;
                }
            } catch (JSONException e) {
                // Categories added before the error stay in the list, but the status becomes 0.
                e.printStackTrace();
                status = 0;
            }
        }
        return status;
    }

}
