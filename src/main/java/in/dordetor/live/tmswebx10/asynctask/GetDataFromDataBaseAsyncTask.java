/*
 * Loads a list of StoryListModel records from NotificationListDatabase on a background thread and
 * hands it back to the fragment that started the task. The constructor picks the query inputs: the
 * Boolean form carries the flash-notification flag, and the sender-name form carries a sender
 * filter. onPreExecute shows a progress dialog, doInBackground picks a query from the host type,
 * and onPostExecute dismisses the dialog before delivering. The result is delivered only to a
 * FilterBySenderFragment or a FlashNotificationFragment.
 */
package in.dordetor.live.tmswebx10.asynctask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.BookmarkedActivity;
import in.dordetor.live.tmswebx10.database.NotificationListDatabase;
import in.dordetor.live.tmswebx10.fragment.FilterBySenderFragment;
import in.dordetor.live.tmswebx10.fragment.FlashNotificationFragment;
import in.dordetor.live.tmswebx10.model.StoryListModel;

import java.util.ArrayList;

public class GetDataFromDataBaseAsyncTask extends AsyncTask<Object,Void,ArrayList<StoryListModel>> {
    @SuppressLint("StaticFieldLeak")
    public Activity activity;
    public String strTodate;
    public String strFromDate;
    /**
     * Set only by the sender-name constructor and read only in the FilterBySenderFragment branch
     * of doInBackground.
     */
    public String mStrSenderName = "";
    public ArrayList<StoryListModel> locationModels, sourceModels,categoryModels;
    public Fragment fragment;
    public NotificationListDatabase DB;
    public ProgressDialog dialog;
    /**
     * Set only by the first constructor. The FlashNotificationFragment branch reads it, so that
     * fragment starts the task through the Boolean constructor.
     */
    public Boolean IsBoolean;

    public GetDataFromDataBaseAsyncTask(Fragment fragment, String strFromDate, String strTodate, ArrayList<StoryListModel> locationModels, ArrayList<StoryListModel> categoryModels, ArrayList<StoryListModel> sourceModels, Boolean IsBoolean) {
        // The activity is captured once, at construction. It serves as the database context and
        // the dialog owner, and onPostExecute checks it before calling back.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.strFromDate = strFromDate;
        this.strTodate = strTodate;
        this.locationModels = locationModels;
        this.categoryModels = categoryModels;
        this.sourceModels = sourceModels;
        this.IsBoolean = IsBoolean;
        // A fresh database helper is built for each task, with the activity as context.
        this.DB = new NotificationListDatabase(activity);
    }


    public GetDataFromDataBaseAsyncTask(Fragment fragment, String strFromDate, String strTodate, ArrayList<StoryListModel> locationModels, ArrayList<StoryListModel> categoryModels, ArrayList<StoryListModel> sourceModels,String SenderName) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.strFromDate = strFromDate;
        this.strTodate = strTodate;
        this.mStrSenderName = SenderName;
        this.locationModels = locationModels;
        this.categoryModels = categoryModels;
        this.sourceModels = sourceModels;
        this.DB = new NotificationListDatabase(activity);
    }

    /**
     *  Handled the all Operations or method implementation before the call for doInBackground
     */

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        showProgressDialog(activity.getResources().getString(R.string.please_wait));
    }

    @Override
    public ArrayList<StoryListModel> doInBackground(Object... objects) {
        // Starts as an empty list, so a host that matches no branch below receives an empty list
        // rather than null.
        ArrayList<StoryListModel> arr = new ArrayList<>();
          // The fragment type is tested before the activity type. A FilterBySenderFragment or
          // FlashNotificationFragment inside BookmarkedActivity therefore takes its fragment
          // branch, not the bookmark query.
          if(fragment instanceof FilterBySenderFragment){
            arr = DB.getAppliedFilterList(strFromDate, strTodate, locationModels, categoryModels, null, mStrSenderName);
        }else if(fragment instanceof FlashNotificationFragment){
              // When true, the date, location and category filters apply with the last argument
              // false. When false, getAppliedFilterListData runs with none of the task's filters.
              if(IsBoolean){
                  arr = DB.getAppliedFilterList(strFromDate, strTodate, locationModels, categoryModels, null, false);
              }else {
                  arr = DB.getAppliedFilterListData();
              }
        }else if(activity instanceof BookmarkedActivity){
            // This is the same filtered call as the flash branch, but with the final argument
            // true. onPostExecute has no BookmarkedActivity callback for this list.
            arr = DB.getAppliedFilterList(strFromDate, strTodate, locationModels, categoryModels, null, true);
        }
        return arr;
    }

    @Override
    public void onPostExecute(ArrayList<StoryListModel> storyListModels) {
        super.onPostExecute(storyListModels);
        // The dialog is dismissed before the callback, so a callback that starts another task does
        // not find this dialog still showing.
        cancelProgressDialog();
        // With no activity, for example a fragment that was not attached at construction, the list
        // is dropped without a callback.
        if(activity != null) {
            if (fragment instanceof FilterBySenderFragment) {
                ((FilterBySenderFragment) fragment).resultFilterList(storyListModels);
            } else if (fragment instanceof FlashNotificationFragment) {
                ((FlashNotificationFragment) fragment).getDataListFromDB(storyListModels);
            }
        }
    }

    /*
 * THis method is used to SHow the Progress dialog
 * */
    private void showProgressDialog(String message) {
        if (activity != null)
            dialog = ProgressDialog.show(activity, "", message, true, false, null);
    }

    /*
   * This method is used to cancel the Progress dialog
   * */
    private void cancelProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes a second cancel call a no-op.
            dialog = null;
        }
    }

}
