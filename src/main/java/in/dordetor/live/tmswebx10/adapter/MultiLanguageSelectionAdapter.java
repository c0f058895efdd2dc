/*
 * Lists languages as rows showing the native name with the English name in brackets, and marks the
 * selected one in green with a tick image. Selection lives in each model's selected flag: a row
 * click clears every flag, sets the clicked one, and refreshes all rows. Bind also records the
 * position of the last bound selected row in selectedPosition. getSelectedLanguage falls back to
 * that position only when no model is flagged.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.LanguageModel;

import java.util.ArrayList;

public class MultiLanguageSelectionAdapter extends RecyclerView.Adapter<MultiLanguageSelectionAdapter.ViewHolder> {

    private ArrayList<LanguageModel> mList;
    /**
     * Starts at -1 and is set only when a row whose model is selected gets bound.
     */
    private int selectedPosition = -1;
    private Activity mActivity;
    private Fragment mFragment;

    public MultiLanguageSelectionAdapter(Fragment fragment, ArrayList<LanguageModel> languageModelArrayList) {
        mList = languageModelArrayList;
        mFragment = fragment;
        // The activity is taken from the fragment at construction and used for colour lookups
        // during bind.
        mActivity = fragment.getActivity();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public ArrayList<LanguageModel> getLanguageList() {
        return mList;
    }

    public LanguageModel getSelectedLanguage() {
        // Reads the selection from the models, so it does not depend on the selected row being bound.
        for (LanguageModel languageModel : mList) {
            if (languageModel.isSelected()) {
                return languageModel;
            }
        }
        // Reached only when no model has its flag set.
        return mList.get(selectedPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LanguageModel languageModel = mList.get(position);

        holder.bind(languageModel, position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_multi_language_selection, parent, false);

        return new ViewHolder(convertView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlRoot;
        private TextView tvLanguage;
        private ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);

            rlRoot = itemView.findViewById(R.id.rl_root);

            tvLanguage = itemView.findViewById(R.id.name);

            ivSelect = itemView.findViewById(R.id.iv_select);
        }

        public void bind(final LanguageModel languageModel, final int position) {

            // For example, a name of "Français" with the English name "French" shows "Français
            // (French)".
            tvLanguage.setText(languageModel.getName().concat(" (" + languageModel.getNameInEnglish() + ")"));

            // Both branches set the colour and the tick visibility, since a recycled holder may
            // still carry the other state.
            if (languageModel.isSelected()) {
                tvLanguage.setTextColor(ContextCompat.getColor(mActivity, R.color.colorGreen));

                ivSelect.setVisibility(View.VISIBLE);

                selectedPosition = position;
            } else {
                tvLanguage.setTextColor(ContextCompat.getColor(mActivity, R.color.colorLabel));

                ivSelect.setVisibility(View.INVISIBLE);
            }

            rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the row that is already selected does nothing.
                    if (!languageModel.isSelected()) {
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setSelected(false);
                        }

                        languageModel.setSelected(true);

                        // Every row is refreshed because the previously selected row may be
                        // anywhere in the list.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
