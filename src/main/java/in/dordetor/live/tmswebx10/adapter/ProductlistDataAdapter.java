/*
 * Shows DataModel entries as a checkbox list and keeps selectedProductList in step with each
 * entry's selected flag. Binding sets each checkbox from its model and collects models that are
 * already selected. A click writes the checkbox state back into the model and adds the model to
 * the selection or removes it. getSelectedList then hands the selection out.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.DataModel;

import java.util.ArrayList;

public class ProductlistDataAdapter extends RecyclerView.Adapter<ProductlistDataAdapter.ViewHolder> {

    /**
     * Holds the models ticked so far; it is filled both while binding and on clicks, and
     * getSelectedList returns it as-is.
     */
    public ArrayList<DataModel> selectedProductList = new ArrayList<>();
    public ArrayList<DataModel> stList;

    public ProductlistDataAdapter(ArrayList<DataModel> stList) {

        this.stList = stList;
    }

    @Override
    public int getItemCount() {
        return stList.size();
    }

    public ArrayList<DataModel> getSelectedList() {
        return selectedProductList;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        viewHolder.chkbProductName.setChecked(stList.get(i).isSelected());
        viewHolder.chkbProductName.setText(stList.get(i).getName());
        // The click handler below reads the model back from this tag, so it always acts on the
        // entry currently bound to this recycled checkbox.
        viewHolder.chkbProductName.setTag(stList.get(i));

        // rows are bound again on scroll, so an already collected item is not added twice
        if (stList.get(i).isSelected() && !selectedProductList.contains(stList.get(i))) {
            selectedProductList.add(stList.get(i));
        }
        viewHolder.chkbProductName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                DataModel dataModel = (DataModel) cb.getTag();

                // The checkbox has already toggled when onClick runs, so isChecked gives the new
                // state. Storing it in the model lets a later rebind of this row show the same
                // tick.
                dataModel.setSelected(cb.isChecked());

                if (cb.isChecked()) {
                    selectedProductList.add(dataModel);
                } else if (selectedProductList.contains(dataModel)) {
                    selectedProductList.remove(dataModel);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_row_product_list, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CheckBox chkbProductName;

        public ViewHolder(View view) {
            super(view);

            chkbProductName = view.findViewById(R.id.chkbProductName);
        }
    }
}
