/*
 * Reads the booked docket history for a search type from the local database off the main thread,
 * and hands the list to a BookedDocketHistoryFragment. The shared progress dialog from
 * CommonMethods is shown before the query and cancelled before the result is bound.
 */
package in.dordetor.live.tmswebx10.asynctask;

import android.app.Activity;
import android.database.SQLException;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.fragment.BookedDocketHistoryFragment;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

/******************************************************************************
 * This class inherits AsyncTask and is used to query data from local database
 * for Booked Docket History and send it to the fragment.
 ******************************************************************************/
public class GetBookedDocketHistoryFromDBAsyncTask extends AsyncTask<Object, Void, Object> {
    public Activity mActivity;
    public String mStrSearchType = null;
    public Fragment mFragment;

    public GetBookedDocketHistoryFromDBAsyncTask(Fragment fragment, String strSearchType) {
        this.mFragment = fragment;
        // The activity is taken when the task is constructed, so the fragment must already be
        // attached.
        this.mActivity = mFragment.getActivity();
        this.mStrSearchType = strSearchType;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        CommonMethods.showProgressDialog(mActivity);
    }

    @Override
    public Object doInBackground(Object... params) {
        // For any other fragment type a bare Object is returned; onPostExecute casts the result
        // only for BookedDocketHistoryFragment, so that Object is never cast.
        Object objReturn = new Object();
        ApplicationDatabase objApplicationDatabase = new ApplicationDatabase(mActivity);
        if (mFragment instanceof BookedDocketHistoryFragment) {
            try {
                objApplicationDatabase.open();
                objReturn = objApplicationDatabase.getBookedDocketHistoryList(mStrSearchType);
            } catch (SQLException e) {
                e.printStackTrace();
                // A database error gives an empty list, so the fragment is still bound, with no
                // rows.
                objReturn = new ArrayList();
            } finally {
                // The database is closed in finally on both the success and the error path.
                objApplicationDatabase.close();
            }
        }
        return objReturn;
    }

    @Override
    public void onPostExecute(Object object) {
        super.onPostExecute(object);
        CommonMethods.cancelProgressDialog();
        if (mFragment != null && mFragment instanceof BookedDocketHistoryFragment) {
            ((BookedDocketHistoryFragment) mFragment).bindDataFromDB((ArrayList) object);
        }
    }
}
