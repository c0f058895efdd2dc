/*
 * Lists the THC's unscanned dockets. It reads them from the local database, joins each docket
 * number with its suffix, and shows them in a RecyclerView inside a dialog that cannot be
 * cancelled and whose only button closes it. Nothing is shown when the query throws or returns no
 * rows.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AlertDialog.Builder;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.UnscannedDocketAdapter;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.DocketDetailModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

public class UnscannedDocketButtonListener implements OnClickListener{

	public final InwardTHCPackageScanActivity activity;
	public final String thcNo;
	
	public UnscannedDocketButtonListener(InwardTHCPackageScanActivity activity,String thcNo) {
		this.activity=activity;
		this.thcNo=thcNo;
	}

	@Override
	public void onClick(View v) {

		// Starts as an empty list, so a query that throws leaves it empty and no dialog is shown.
		ArrayList<DocketDetailModel> mListUnScannedDocket=new ArrayList<>();
		ApplicationDatabase database=new ApplicationDatabase(activity);
		try 
		{
			database.open();
			// With "N" as the second argument, the result is what this handler treats as the
			// unscanned list.
			mListUnScannedDocket=database.getScannedDocketListForThc(thcNo, "N");
			database.close();
		}
		catch (Exception e) {
			CommonMethods.catchErrorLog(activity, e);
		}finally {
			database.close();
		}

		// Also guards against the database returning null instead of a list.
		if(mListUnScannedDocket!=null && mListUnScannedDocket.size()>0)
		{
			LayoutInflater inflater=LayoutInflater.from(activity);
			View unScannedDocketDialog=inflater.inflate(R.layout.alert_display_unscanned_docket, null);
			RecyclerView rvUnScannedDocket=(RecyclerView) unScannedDocketDialog.findViewById(R.id.rvUnScannedDocket);
			rvUnScannedDocket.setHasFixedSize(true);
			rvUnScannedDocket.setLayoutManager(new LinearLayoutManager(activity));
			rvUnScannedDocket.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
			ArrayList<String> mList=new ArrayList<>();
			int len=mListUnScannedDocket.size();
			// Each row is the docket number followed directly by its suffix with no separator; for
			// example, 12345 with suffix A becomes 12345A.
			for (int index = 0; index <len; index++)
				mList.add(mListUnScannedDocket.get(index).getDockNo()+mListUnScannedDocket.get(index).getDockSf());

			
			UnscannedDocketAdapter docketAdapter=new UnscannedDocketAdapter(mList, R.layout.row_unscanned_docket, activity);
			rvUnScannedDocket.setAdapter(docketAdapter);
			
			Builder alertDialogBuilder=new Builder(activity, R.style.MyAlertDialogStyle);
			CommonMethods.setTypefaceToAlertTitle(alertDialogBuilder, activity.getString(R.string.title_alert_unscanned_docket_list));
			// The Cancel label goes on the positive button, whose default handling
			// UnscannedDocketShowListener replaces with a plain dismiss.
			alertDialogBuilder.setPositiveButton(activity.getString(R.string.action_cancel), null);
			alertDialogBuilder.setView(unScannedDocketDialog);
			
			final AlertDialog alertDialog=alertDialogBuilder.create();
			alertDialog.setOnShowListener(new UnscannedDocketShowListener(this,alertDialog));
			// Back presses and outside taps cannot close it, so the button is the only way out.
			alertDialog.setCancelable(false);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
			CommonMethods.setTypefaceToAlert(alertDialog);
		}
	}
}
