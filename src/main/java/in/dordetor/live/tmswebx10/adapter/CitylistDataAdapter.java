/*
 * Lists CityModel rows as checkboxes and tracks which are ticked, both in each model's selected
 * flag and in selectedProductList, which getSelectedList hands to the caller. Binding adds models
 * that are already selected to that list, and user clicks add or remove the tapped model.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.CityModel;

import java.util.ArrayList;

public class CitylistDataAdapter extends RecyclerView.Adapter<CitylistDataAdapter.ViewHolder> {
    /**
     * Starts empty and holds the same CityModel objects as stList, filled by binds and clicks.
     */
    public ArrayList<CityModel> selectedProductList = new ArrayList();
    public ArrayList<CityModel> stList;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox chkbProductName;

        public ViewHolder(View v) {
            super(v);
            this.chkbProductName = (CheckBox) v.findViewById(R.id.chkbProductName);
        }
    }

    public CitylistDataAdapter(ArrayList<CityModel> responeArrayList) {
        this.stList = responeArrayList;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_product_list, parent, false));
    }

    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.chkbProductName.setChecked(this.stList.get(position).isSelected());
        holder.chkbProductName.setText(this.stList.get(position).getName());
        // The tag carries the model, so the click handler updates whichever model this recycled
        // view shows now.
        holder.chkbProductName.setTag(this.stList.get(position));
        // rebinding a selected row must not add it to the selection twice
        if (this.stList.get(position).isSelected()
                && !this.selectedProductList.contains(this.stList.get(position))) {
            this.selectedProductList.add(this.stList.get(position));
        }
        // An OnClickListener runs only on user taps, so the setChecked call made while binding
        // does not trigger it.
        holder.chkbProductName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                CityModel model = (CityModel) cb.getTag();
                model.setSelected(cb.isChecked());
                if (cb.isChecked()) {
                    CitylistDataAdapter.this.selectedProductList.add(model);
                } else if (CitylistDataAdapter.this.selectedProductList.contains(model)) {
                    // remove takes out one occurrence, matched with equals.
                    CitylistDataAdapter.this.selectedProductList.remove(model);
                }
            }
        });
    }

    public int getItemCount() {
        return this.stList.size();
    }

    /**
     * Returns the live list, so later clicks keep changing what the caller holds.
     */
    public ArrayList<CityModel> getSelectedList() {
        return this.selectedProductList;
    }
}
