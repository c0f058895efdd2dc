/*
 * Reads one category of dockets from ApplicationDatabase off the main thread and passes the list,
 * with the search type string, to the DocketListFragment or ModuleSelectionActivity that started
 * it. The prefix of the search type chooses one of five queries: all, pending, delivered and
 * undelivered together, delivered, or undelivered. The shared progress dialog from CommonMethods
 * opens in onPreExecute and closes in onPostExecute before the result is delivered.
 */
package in.dordetor.live.tmswebx10.asynctask;

import android.app.Activity;
import android.database.SQLException;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.fragment.DocketListFragment;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

public class GetDocketForDeliveryFromDBAsyncTask extends AsyncTask<Object,Void,Object> {
    public Activity mActivity;
    public Fragment mFragment;
 public String mStrSearchType;
    /**
     * strDum plays the same role as strSearchType in the other constructor. mFragment stays null
     * here, so onPostExecute reports to the activity.
     */
    public GetDocketForDeliveryFromDBAsyncTask(Activity mActivity, String strDum) {
        this.mActivity = mActivity;
        this.mStrSearchType=strDum;
    }

    public GetDocketForDeliveryFromDBAsyncTask(Fragment mFragment,String strSearchType) {
        this.mFragment = mFragment;
        // The activity comes from the fragment and serves as the database context and the owner of
        // the progress dialog.
        mActivity=mFragment.getActivity();
        this.mStrSearchType=strSearchType;

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        CommonMethods.showProgressDialog(mActivity);
    }

    @Override
    public Object doInBackground(Object... objects) {

        // Each run opens and closes its own database helper inside whichever branch matches.
        ApplicationDatabase db= new ApplicationDatabase(mActivity);
        // A bare Object is returned unchanged when the search type begins with none of the five
        // prefixes.
        Object recordSet=new Object();
        // Prefixes are tested in order with the case-sensitive startsWith. For example, "Pending
        // list" takes the second branch, while "pending" matches nothing. "Undelivered" does not
        // start with "Delivered", so the last two branches never overlap.
        if (mStrSearchType.startsWith("All")){
            try {
                // Every branch closes the database in finally, whether the read succeeds or
                // throws. An SQLException is logged, and an empty list is returned.
                db.open();
                recordSet= db.getAllDocketList();
            }catch (SQLException e) {
                e.printStackTrace();
                recordSet=new ArrayList();
            }finally {
                db.close();
            }

        }else if(mStrSearchType.startsWith("Pending")){
            try {
                db.open();
                recordSet= db.getPendingDocketList();
            }catch (SQLException e) {
                e.printStackTrace();
                recordSet=new ArrayList();
            }finally {
                db.close();
            }

        }else  if (mStrSearchType.startsWith("Both")){
            try {
                db.open();
                recordSet= db.getDeliveredAndUnDeliveredDocketList();
            }catch (SQLException e) {
                e.printStackTrace();
                recordSet=new ArrayList();
            }finally {
                db.close();
            }

        }else  if (mStrSearchType.startsWith("Delivered")){
            try {
                db.open();
                recordSet= db.getDeliveredDocketList();
            }catch (SQLException e) {
                e.printStackTrace();
                recordSet=new ArrayList();
            }finally {
                db.close();
            }

        }else if(mStrSearchType.startsWith("Undelivered")){
            try {
                db.open();
                recordSet= db.getUnDeliveredDocketList();
            }catch (SQLException e) {
                e.printStackTrace();
                recordSet=new ArrayList();
            }finally {
                db.close();
            }

        }

        return recordSet;
    }

    @Override
    public void onPostExecute(Object recordSet) {
        super.onPostExecute(recordSet);
        CommonMethods.cancelProgressDialog();

      // The fragment takes priority. When a fragment was given, only a DocketListFragment is
      // notified and the activity branch is not tried.
      if (mFragment!=null){
            if (mFragment instanceof DocketListFragment){
                ((DocketListFragment) mFragment).sendDocketListToFragment((ArrayList)recordSet,mStrSearchType);
            }
        }else{
            if (mActivity !=null){
                if (mActivity instanceof ModuleSelectionActivity){
                    ((ModuleSelectionActivity) mActivity).sendDocketListToActivity((ArrayList)recordSet,mStrSearchType);
                }
            }
        }

    }
}
