/*
 * Gives fragments the same API request and reply handling as ApiBaseActivity, using the host
 * activity or context to start ApiService, send broadcasts, reach the cache and navigate. The five
 * verb helpers go through sendRequest, which never sets a file. Replies registered by tag are
 * routed by status code in getReceiver to the overridable successResponse, badResponse and timeout
 * hooks, each of which drops the cached reply for its tag. Analytics handles are set in onAttach,
 * and one progress dialog is kept.
 */
package com.soltavex.icbridge.connection;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.soltavex.icbridge.analytic.AnalyticHelper;
import com.soltavex.icbridge.cache.CacheHelper;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.preference.PreferenceHelper;
import com.soltavex.icbridge.view.MyApplication;
import com.soltavex.icbridge.view.activity.LoginActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiBaseFragment extends Fragment {
    public FirebaseAnalytics mFirebaseAnalytics;

    public Tracker mTracker;
    /**
     * Public and null until showProgressMessage runs; only the newest dialog is referenced.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Runs after super.onAttach, when getActivity already returns the host; the cast requires
        // the Application to be MyApplication.
        MyApplication application = (MyApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void showProgressMessage(Context context, String message, boolean indefinite){
        progressDialog = DialogUtil.createProgressDialog(context, message, indefinite);
        progressDialog.show();
    }

    public void dismissProgressMessage(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    public void pageTracker(String name){
        AnalyticHelper.sendPageTracker(mTracker, mFirebaseAnalytics, name);
    }

    public void errorTracker(String errorMessage){
        AnalyticHelper.sendErrorTracker(mTracker, errorMessage);
    }

    /**
     * The verbs differ only in method and body; get always sends a null body.
     */
    void post(String path, Tag tag, String body, HashMap<String, String> parameter, HashMap<String, String> headers){
        sendRequest(path, tag, body, parameter, headers, Method.POST);
    }

    void get(String path, Tag tag, HashMap<String, String> parameter, HashMap<String, String> headers){
        sendRequest(path, tag, null, parameter, headers, Method.GET);
    }

    void delete(String path, Tag tag, String body, HashMap<String, String> parameter, HashMap<String, String> headers){
        sendRequest(path, tag, body, parameter, headers, Method.DELETE);
    }

    void patch(String path, Tag tag, String body, HashMap<String, String> parameter, HashMap<String, String> headers){
        sendRequest(path, tag, body, parameter, headers, Method.PATCH);
    }

    void put(String path, Tag tag, String body, HashMap<String, String> parameter, HashMap<String, String> headers){
        sendRequest(path, tag, body, parameter, headers, Method.PUT);
    }

    private void sendRequest(String path, Tag tag, String body, HashMap<String, String> parameter,
                             HashMap<String, String> headers, Method method){
        ServiceRequest sr = new ServiceRequest();
        // The icbridge.host system property wins when set; otherwise the built-in host is used.
        sr.setHost(System.getProperty("icbridge.host", "http://api.learning-portal.example/"));
        sr.setPath(path);
        sr.setTag(tag);
        sr.setBodyParameter(body);
        sr.setQueryParameter(parameter);
        sr.setHeaders(headers);
        sr.setMethod(method);

        // Needs the fragment to be attached, since getActivity is null otherwise and the call
        // throws.
        Intent intent = new Intent(getActivity(), ApiService.class);
        intent.putExtra(ApiService.TAG_REQUEST, sr);
        getActivity().startService(intent);
    }

    public BroadcastReceiver getReceiver() {
        // A new receiver comes from each call, so keep the instance to unregister it later.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ServiceResponse sr = (ServiceResponse) intent.getSerializableExtra(ApiService.TAG_RESPONSE);
                // Codes 200 to 205 are success; other 2xx codes fall to default and go through the
                // message parsing.
                switch(sr.getCode()){
                    case 200:
                    case 201:
                    case 202:
                    case 203:
                    case 204:
                    case 205:
                        successResponse(sr);
                        break;
                    case 500:
                        errorTracker(sr.getContent());
                        badResponse(sr);
                        break;
                    // Code 0 dismisses the dialog and shows a long connection-problem toast before
                    // timeout; the activity base skips the toast.
                    case 0:
                        dismissProgressMessage();
                        Toast.makeText(getActivity(), "Connection Problem. Please check your internet connection", Toast.LENGTH_LONG).show();
                        timeout(sr);
                        break;
                    default:
                        try {
                            // Every 401, including one on the LOGIN tag, drops the cached reply
                            // and forces logout; the activity base exempts LOGIN.
                            if(sr.getCode() == 401){
                                CacheHelper.instance(getContext()).remove(String.valueOf(sr.getTag()));
                                forceLogout();
                            }else{
                                // A body like {"message":"Not found"} sets that text as the
                                // message. A non-JSON body or a missing field goes to the catch.
                                JSONObject jsonObject = new JSONObject(sr.getContent());
                                String message = jsonObject.getString("message");
                                sr.setMessage(message);
                                badResponse(sr);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Both paths give badResponse a message, so the hook can show it
                            // without a null check.
                            sr.setMessage(Message.getMessage(Message.Code.INTERNAL_SERVER_ERROR));
                            badResponse(sr);
                        }
                }
            }
        };
    }

    public void forceLogout(){
        // Clears the user preferences, opens LoginActivity in a fresh task and then finishes the
        // host activity, so the fragment must still be attached.
        PreferenceHelper.setEmptyUserPreference(getContext());
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        getActivity().finish();
    }

    /** Replies come as the app's local broadcasts, which no other app can send. */
    public void registerReceiver(BroadcastReceiver receiver, Tag tag){
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(String.valueOf(tag)));
        // Replays any reply cached before registration to the receivers registered for this tag.
        CacheHelper.instance(getContext()).check(String.valueOf(tag));
    }

    public void unregisterReceiver(BroadcastReceiver receiver){
        // Removes the receiver from every tag it was registered for.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    public void successResponse(ServiceResponse response){
        // Removing the cached reply stops a later registerReceiver for this tag from replaying it.
        CacheHelper.instance(getContext()).remove(String.valueOf(response.getTag()));
    }

    public void badResponse(ServiceResponse response){
        CacheHelper.instance(getContext()).remove(String.valueOf(response.getTag()));
    }

    public void timeout(ServiceResponse response){
        CacheHelper.instance(getContext()).remove(String.valueOf(response.getTag()));
    }
}
