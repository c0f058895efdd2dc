/*
 * Lists past searches in a RecyclerView, turning each SearchHistoryModel's stored criteria into
 * one readable summary line shown next to its date. onBindViewHolder passes each model to
 * ViewHolder.bind, which builds the summary and wires the Search again button. That button hands
 * the model back to the SearchActivity hosting the adapter's fragment, so the fragment must be
 * attached to a SearchActivity when it is tapped.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.SearchActivity;
import in.dordetor.live.tmswebx10.database.DbSFM;
import in.dordetor.live.tmswebx10.model.SearchHistoryModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

public class SearchHistoryRecyclerAdapter extends RecyclerView.Adapter<SearchHistoryRecyclerAdapter.ViewHolder> {

    public ArrayList<SearchHistoryModel> historyList;
    public Fragment fragment;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvHistoryText,tvEntryDate,tvSearchAgain;

        public ViewHolder(View itemView) {
            super(itemView);

            tvHistoryText=(TextView)itemView.findViewById(R.id.tvHistoryText);
            tvEntryDate=(TextView)itemView.findViewById(R.id.tvEntryDate);
            tvSearchAgain=(TextView)itemView.findViewById(R.id.tvSearchAgain);

        }

        /**
         * Builds the summary by visiting the criteria in a fixed order (company, category, contact
         * person, contact number, products, markets, industries, cities) and appending each
         * non-empty one after ", ". Every getter must return a non-null string, since each result
         * is checked with length().
         */
        public void bind(final SearchHistoryModel model, final int position) {

            String companyName = model.getCaseName();
            String contactPerson = model.getSPOCName();
            String category = model.getCategory();
            String contactNumber = model.getSPOCMobile();
            String product = model.getProducts();
            String market = model.getMarkets();
            String industry = model.getIndustries();
            String city = model.getCities();

            DbSFM dbSFM = new DbSFM(getFragment(SearchHistoryRecyclerAdapter.this).getActivity());

            String searchParameter="";
            if(companyName.length()>0)
                searchParameter=companyName;
            if(category.length()>0)
            {
                // Only the exact codes "1", "2" and "1,2" get labels, and any other code, such as
                // "2,1", becomes empty and adds nothing. For example, company "Alpha" with
                // category "1,2" and contact number "98" gives "Alpha, Suspect & Prospect, 98".
                if(category.equalsIgnoreCase("1"))
                    category="Suspect";
               else if(category.equalsIgnoreCase("2"))
                    category="Prospect";
                else if(category.equalsIgnoreCase("1,2"))
                    category="Suspect & Prospect";
                else
                    category="";
                // Category is the only part that can turn empty after its length check, so it
                // alone checks its length again before appending.
                if(searchParameter.length()==0)
                    searchParameter=category;
                else if(category.length()>0)
                    searchParameter=searchParameter+", "+category;
            }
            if(contactPerson.length()>0)
            {
                if(searchParameter.length()==0)
                    searchParameter=contactPerson;
                else
                    searchParameter=searchParameter+", "+contactPerson;
            }
            if(contactNumber.length()>0)
            {
                if(searchParameter.length()==0)
                    searchParameter=contactNumber;
                else
                    searchParameter=searchParameter+", "+contactNumber;
            }
            // Product, market, industry and city codes are appended after conversion by the
            // matching CommonMethods method, not as stored, and each branch creates a new
            // CommonMethods for the call.
            if(product.length()>0)
            {
                if(searchParameter.length()==0)
                    searchParameter=new CommonMethods().get_ProductNameString_FromProductCode(model.getProducts());
                else
                    searchParameter=searchParameter+", "+new CommonMethods().get_ProductNameString_FromProductCode(model.getProducts());
            }
            if(market.length()>0)
            {
                if(searchParameter.length()==0)
                    searchParameter=new CommonMethods().get_MarketNameString_FromMarketCode(model.getMarkets());
                else
                    searchParameter=searchParameter+", "+new CommonMethods().get_MarketNameString_FromMarketCode(model.getMarkets());
            }
            if(industry.length()>0)
            {
                if(searchParameter.length()==0)
                    searchParameter=new CommonMethods().get_IndustryNameString_FromIndustryCode(model.getIndustries());
                else
                {
                    String industryNames=new CommonMethods().get_IndustryNameString_FromIndustryCode(model.getIndustries());
                    searchParameter=searchParameter+", "+industryNames;
                }
            }
            if(city.length()>0)
            {
                if(searchParameter.length()==0)
                    searchParameter=new CommonMethods().get_CityNameString_FromCityCode(model.getCities());
                else
                    searchParameter=searchParameter+", "+new CommonMethods().get_CityNameString_FromCityCode(model.getCities());
            }


            tvHistoryText.setText(searchParameter);
            // The stored history date is shown as is, with no formatting.
            tvEntryDate.setText(model.getHistoryDate());
            // The click passes the bound model itself rather than its position, so the action
            // receives the same criteria this row's summary was built from.
            tvSearchAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((SearchActivity)getFragment(SearchHistoryRecyclerAdapter.this).getActivity()).searchAgainClick(model);
                }
            });
        }
    }

    /**
     * Keeps the caller's list and fragment without copying; the fragment is used only to reach its
     * host activity.
     */
    public SearchHistoryRecyclerAdapter(ArrayList<SearchHistoryModel> historyList, Fragment fragment) {
        this.historyList = historyList;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(historyList.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_search_history, parent, false);
        return new ViewHolder(layoutView);
    }

    /**
     * Static accessor the inner ViewHolder uses to reach the fragment.
     */
    public static Fragment getFragment(SearchHistoryRecyclerAdapter sfmServiceEntryHistoryAdapter) {
        return sfmServiceEntryHistoryAdapter.fragment;
    }

}
