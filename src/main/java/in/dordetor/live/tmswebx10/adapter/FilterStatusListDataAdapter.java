/*
 * Lists statuses as checkboxes for a filter. Each row shows a count read from the local database
 * and a badge colored with that status's code. The adapter keeps selectedStatusList in step with
 * what the user checks. A status whose isSelected string is "true" starts checked and is put in
 * the list the first time it is bound. Clicks then change both the model's selected flag and the
 * list. The host reads the result through getNavigationSelectedStatusList.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.database.DbSFM;
import in.dordetor.live.tmswebx10.model.StatusModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

public class FilterStatusListDataAdapter extends RecyclerView.Adapter<FilterStatusListDataAdapter.ViewHolder> {
    public ArrayList<StatusModel> stList;
    public Activity activity;
    public ArrayList<StatusModel> selectedStatusList; // statuses the user has selected


    public FilterStatusListDataAdapter(Activity activity, ArrayList<StatusModel> users) {
        this.stList = users;
        this.activity = activity;
        selectedStatusList = new ArrayList<>();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        // init the item view's
        public CheckBox chkbStatusName;
        public TextView tvCount;

        public ViewHolder(View itemView) {
            super(itemView);

            // get the reference of item view's
            chkbStatusName = (CheckBox) itemView.findViewById(R.id.chkbStatusName);
            tvCount = (TextView) itemView.findViewById(R.id.tvCount);
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; there is no null guard here.
        return stList.size();
    }

    /**
     * Returns the live list, not a copy, so later clicks keep changing what the caller holds.
     */
    public ArrayList<StatusModel> getNavigationSelectedStatusList() {
        return selectedStatusList;
    }

    // Bind the data's with item view's
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final StatusModel _tmpSelectStatus = stList.get(position);
        // isSelected holds a string compared case-insensitively with "true", so "TRUE" also counts
        // as checked and any other value, including an empty string, counts as unchecked.
        if (_tmpSelectStatus.isSelected().equalsIgnoreCase("true")) {
            holder.chkbStatusName.setChecked(true);
        } else {
            holder.chkbStatusName.setChecked(false);

        }

        holder.chkbStatusName.setText(_tmpSelectStatus.getStatusName());

        // The database is opened and closed for every bind to fetch this row's count; on failure
        // the error is logged and the count text keeps its previous value.
        DbSFM dbSFM = new DbSFM(activity);

        try {
            dbSFM.open();
            holder.tvCount.setText("" + dbSFM.getStatusWiseCount(_tmpSelectStatus.getStatusName()));
        } catch (Exception e) {
            Log.i("Log", String.valueOf(e.getMessage()));
            CommonMethods.catchErrorLog(activity, e);
        } finally {
            dbSFM.close();
        }

        holder.chkbStatusName.setTag(_tmpSelectStatus);
        // mutate gives this row its own copy of the background drawable, so recoloring it does not
        // recolor other views that share the same resource.
        LayerDrawable background = (LayerDrawable) holder.tvCount.getBackground().mutate();
        GradientDrawable rectangle = (GradientDrawable) background.findDrawableByLayerId(R.id.outerRectangle);
        String statusColorCode = _tmpSelectStatus.getColor();
        // A null color code falls back to the grey selected color; a non-null code is passed to
        // Color.parseColor, which expects a form such as "#RRGGBB".
        if (statusColorCode != null) {
            int color = Color.parseColor(statusColorCode);
            rectangle.setColor(color);
        } else {
            rectangle.setColor(activity.getResources().getColor(R.color.darkGrey_selected));
        }

        if (_tmpSelectStatus.isSelected().equalsIgnoreCase("true")) {
            // The contains check stops repeated binds of the same row from adding it twice;
            // matching depends on StatusModel's equals.
            if (!selectedStatusList.contains(_tmpSelectStatus)) {
                selectedStatusList.add(_tmpSelectStatus);
            }
            holder.chkbStatusName.setChecked(true);
        }

        holder.chkbStatusName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox box = (CheckBox) v;
                StatusModel _tmpDataOb = (StatusModel) box.getTag();
                // The flag is written back to the model as the string "true" or "false", so later
                // binds of this row show the user's choice.
                String isChecked = box.isChecked() ? "true" : "false";
                _tmpDataOb.setSelected(isChecked);
                if (box.isChecked()) {
                    selectedStatusList.add(_tmpDataOb);

                } else if (selectedStatusList.contains(_tmpDataOb)) {
                    selectedStatusList.remove(_tmpDataOb);
                }
            }
        });

    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_status_list, parent, false);
        ViewHolder vh = new ViewHolder(v); // pass the view to View Holder
        return vh;
    }
}
