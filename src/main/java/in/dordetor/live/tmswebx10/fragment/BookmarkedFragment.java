/*
 * Shows the user's bookmarked stories from a local database helper, switching between a
 * RecyclerView and a no-data layout. onCreateView inflates the layout, and onActivityCreated sets
 * the host toolbar title and calls init, which binds the views and database before the first
 * loadBookmarks. openStory starts the story screen for a result. A RESULT_OK reply reloads the
 * list and raises the static refreshRequired flag.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.StoryListAdapter;
import in.dordetor.live.tmswebx10.activity.CustomWebActivity;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.database.FilterDataHelper;
import in.dordetor.live.tmswebx10.model.StoryListModel;

import java.util.ArrayList;

public class BookmarkedFragment extends Fragment {
    /**
     * Static, so the flag is shared by every instance and outlives this fragment; it is set to
     * true after a story screen returns RESULT_OK.
     */
    public static boolean refreshRequired=false;
    private View mView;
    private RecyclerView recyclerView;
    private FilterDataHelper database;
    private LinearLayout noDataLayout;
    /**
     * Sent with startActivityForResult and matched again in onActivityResult to recognise the
     * story screen's reply.
     */
    private int requestCode=10;

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ModuleSelectionActivity)getActivity()).mToolbar.setTitle(R.string.title_saved_stories);
        // init reads mView, so it can only run after onCreateView has inflated the layout.
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_bookmarked, container, false);
        // Returning true consumes every touch on the root view, so touches are not passed to views
        // behind this fragment.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        return mView;
    }

    private void init(){
        database = new FilterDataHelper(getActivity());
        recyclerView=(RecyclerView)mView.findViewById(R.id.rv_BookmarkedList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        noDataLayout=(LinearLayout)mView.findViewById(R.id.llNoDataAvailable);
        loadBookmarks();
    }

    /**
     * On any exception tempList stays the empty list created above, so a failed read shows the
     * no-data layout. The finally block closes the database whether or not the read succeeded.
     */
    private void loadBookmarks(){
        ArrayList<StoryListModel> tempList = new ArrayList<>();
        try {
            database.openDatabase();
            tempList = database.getBookmarkedStories();
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            database.close();
        }

        // For example, three bookmarks show the list with a new adapter, and zero bookmarks hide
        // the list and show the empty-state layout.
        if(tempList.size()>0) {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built on every load, replacing the previous one with the fresh
            // list.
            StoryListAdapter storyListAdapter = new StoryListAdapter(this, tempList);
            recyclerView.setAdapter(storyListAdapter);
        }else{
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Looks up the full story by messageId in the database and passes it, with the private-message
     * flag, to CustomWebActivity.
     */
    public void openStory(String url,String messageId,Boolean isBookmark,boolean isPrivateMessage){
        Intent intent = new Intent(getActivity(), CustomWebActivity.class);
        database.openDatabase();
        intent.putExtra("StoryModel", database.getStoryFromMessageId(messageId));
        intent.putExtra("IsPrivateMessage", isPrivateMessage);
        startActivityForResult(intent,requestCode);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must match, so a cancelled result or another request code leaves the list as
        // it is.
        if(requestCode==this.requestCode && resultCode==Activity.RESULT_OK) {
            loadBookmarks();
            refreshRequired=true;
        }
    }
}
