/*
 * Lists the dockets of a barcode's LS that are still unscanned. On click it queries the local
 * database with getScannedDocketListForLS and the flag "N". If any rows come back, it shows them
 * in a RecyclerView inside a dialog that cannot be cancelled, and the $13$1 listener makes its one
 * button dismiss it. An empty or null result, or a failed query, shows nothing.
 */
package in.dordetor.live.tmswebx10.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.UnscannedDocketAdapter;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.DocketDetailModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

public class OutwardLSPackageScanActivity$13 implements View.OnClickListener
{
    public final OutwardLSPackageScanActivity activity;
    public final String barcode;

    public OutwardLSPackageScanActivity$13(OutwardLSPackageScanActivity activity, String barcode)
    {
        this.activity = activity;
        this.barcode = barcode;
    }

    @Override
    public void  onClick(View view)
    {
        // Starting with an empty list means a failed query leaves nothing to show.
        ArrayList<DocketDetailModel> unScannedDocketList = new ArrayList<>();
        ApplicationDatabase db = new ApplicationDatabase(activity);
        try
        {
            db.open();
            unScannedDocketList = db.getScannedDocketListForLS(barcode,"N");
            db.close();
        }
        catch (Exception e)
        {
            // Any exception, not only SQL errors, is logged, and the click then ends quietly with
            // no dialog.
            CommonMethods.catchErrorLog(activity,e);
        }
        finally
        {
            db.close();
        }

        // The null check covers a query that returns null instead of an empty list.
        if(unScannedDocketList != null && unScannedDocketList.size() > 0)
        {
            View bodyView = LayoutInflater.from(activity).inflate(R.layout.alert_display_unscanned_docket,null);
            RecyclerView recyclerView = (RecyclerView) bodyView.findViewById(R.id.rvUnScannedDocket);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

            // Each row text is getDockNo() followed directly by getDockSf() with no separator, so
            // a number "1234" with suffix "A" is shown as "1234A".
            ArrayList<String> docketNoWithSf = new ArrayList<>();
            int iSize = unScannedDocketList.size();
            for (int i = 0;i<iSize;i++)
                docketNoWithSf.add(unScannedDocketList.get(i).getDockNo() + unScannedDocketList.get(i).getDockSf());
            RecyclerView.Adapter adapter = new UnscannedDocketAdapter(docketNoWithSf,R.layout.row_unscanned_docket,activity);
            recyclerView.setAdapter(adapter);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.MyAlertDialogStyle);
            CommonMethods.setTypefaceToAlertTitle(builder,activity.getString(R.string.title_alert_unscanned_docket_list));
            // The dialog's only button is the positive one, labelled with the cancel text.
            builder.setPositiveButton(activity.getString(R.string.action_cancel),null);
            builder.setView(bodyView);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new OutwardLSPackageScanActivity$13$1(this,dialog));
            // Back press and outside touches cannot close the dialog, which leaves the button as
            // the only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            CommonMethods.setTypefaceToAlert(dialog);
        }

    }
}
