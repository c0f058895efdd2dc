/*
 * Lists saved search history from the local database in a RecyclerView, or shows a no-data layout
 * when the list is null or empty. After the activity is created, it switches the host
 * SearchActivity's menu to show clear instead of history, then binds the list. clearHistory
 * deletes all stored rows, empties the in-memory list and binds again.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.SearchActivity;
import in.dordetor.live.tmswebx10.adapter.SearchHistoryRecyclerAdapter;
import in.dordetor.live.tmswebx10.database.DbSFM;
import in.dordetor.live.tmswebx10.model.SearchHistoryModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.EqualSpacingItemDecoration;

import java.util.ArrayList;

public class SearchHistoryFragment extends Fragment {

    public View view;
    public RecyclerView rvSearchHistoryResult;
    public SearchHistoryRecyclerAdapter recyclerAdapter;
    public LinearLayout llytNoDataFound;
    /**
     * bindSearchHistory fills this list and hands it to the adapter. clearHistory checks it to
     * decide whether there is anything to delete.
     */
    public ArrayList<SearchHistoryModel> historyList;

    public SearchHistoryFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_history, container, false);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch on the root keeps touches from passing through to views
                // beneath this fragment.
                return true;
            }
        });
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbar();
        llytNoDataFound = (LinearLayout) view.findViewById(R.id.llytNoDataFound);
        rvSearchHistoryResult = (RecyclerView) view.findViewById(R.id.rvSearchHistoryResult);
        rvSearchHistoryResult.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are separated by gaps of 20 dp, converted to pixels for the device's screen
        // density.
        rvSearchHistoryResult.addItemDecoration(new EqualSpacingItemDecoration(CommonMethods.convertDipToPixels(getContext(), 20), 1));
        bindSearchHistory();
    }

    /**
     * The host must be a SearchActivity whose menu is already set, or the cast or the menu lookup
     * fails.
     */
    private void setToolbar() {
        ((SearchActivity) getActivity()).menu.findItem(R.id.menu_history).setVisible(false);
        ((SearchActivity) getActivity()).menu.findItem(R.id.menu_clear).setVisible(true);
    }

    private void bindSearchHistory() {
        DbSFM sfm = new DbSFM(getActivity());
        // The database is opened for each read and always closed in finally. Any exception is only
        // logged and leaves the views as they were.
        try {
            sfm.open();
            historyList = sfm.GetSearchHistoryList();
            if (historyList != null && historyList.size() > 0) {

                rvSearchHistoryResult.setVisibility(View.VISIBLE);
                llytNoDataFound.setVisibility(View.GONE);
                // Each bind builds a new adapter rather than updating the old one.
                recyclerAdapter = new SearchHistoryRecyclerAdapter(historyList, SearchHistoryFragment.this);
                rvSearchHistoryResult.setAdapter(recyclerAdapter);
            } else {

                rvSearchHistoryResult.setVisibility(View.GONE);
                llytNoDataFound.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.i("Log", e.toString());

        } finally {
            sfm.close();
        }
    }

    public void clearHistory() {
        // Nothing is deleted when the list is empty or not yet loaded, so pressing clear at that
        // point does nothing.
        if (historyList != null && historyList.size() > 0) {
            DbSFM db = new DbSFM(getActivity());
            try {
                db.open();
                db.deleteSearchHistoryAll();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.close();
            }
            // The in-memory list is emptied even if the delete failed. The rebind then reads the
            // table again and shows whatever rows remain, or the no-data layout if none do.
            if (historyList != null)
                historyList.clear();
            bindSearchHistory();
        }
    }
}
