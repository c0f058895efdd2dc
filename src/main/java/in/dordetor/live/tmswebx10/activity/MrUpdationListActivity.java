/*
 * Screen that lists delivery MR dockets for the stored user, branch and tenant. After the layout,
 * toolbar and views are set up, onCreate starts two asynchronous requests built from the same
 * decrypted values. One stores the master-list reply as JSON in shared preferences. The other
 * fills a RecyclerView, or shows the no-data panel when there are no rows. Tapping a row opens the
 * details screen with that row as JSON. When the details screen returns the matching result code
 * and a docket number, every row with that number is removed from the list.
 */
package in.dordetor.live.tmswebx10.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.google.gson.Gson;

import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.MrDocketListAdapter;
import in.dordetor.live.tmswebx10.model.DeliveryMRList;
import in.dordetor.live.tmswebx10.model.MRListModel;
import in.dordetor.live.tmswebx10.model.MasterListMrDocket;
import in.dordetor.live.tmswebx10.model.RequestMrDocketData;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ItemClickSupport;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MrUpdationListActivity
  extends AppCompatActivity
{
  /**
   * Created only when the list request returns rows and null until then, which is why the result
   * handler checks it before notifying.
   */
  public MrDocketListAdapter adapter;
  public RecyclerView mRvMrList;
  public RelativeLayout mRlNoDataFound;
  public Toolbar mToolbar;
  /**
   * Backing list shared with the adapter and read by position in the row-click listener. The list
   * request appends rows to it and onActivityResult removes them.
   */
  public ArrayList<DeliveryMRList> modelArrayList = new ArrayList<>();
  
  /**
   * Must run after setContentView, because findViewById searches the layout set there.
   */
  private void initView()
  {
    this.mToolbar = ((Toolbar)findViewById(R.id.toolbar));
    this.mRvMrList = ((RecyclerView)findViewById(R.id.rv_mr_list));
    this.mRlNoDataFound = ((RelativeLayout)findViewById(R.id.rl_no_data_found));
  }
  
  /**
   * Makes the layout's toolbar the action bar with a fixed title and an up arrow. On API 21 and
   * later it also changes the window flags and sets the status bar to the dark primary colour.
   */
  private void setToolBar()
  {
    Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
    toolbar.setTitle("Delivery MR update");
    toolbar.setContentInsetStartWithNavigation(getResources().getInteger(R.integer.dimen_spacing_between_toolbar_icon_and_title));
    setSupportActionBar(toolbar);
    // Guarded because getSupportActionBar can return null.
    if (getSupportActionBar() != null)
    {
      getSupportActionBar().show();
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    if (Build.VERSION.SDK_INT >= 21)
    {
      Window window = getWindow();
      window.addFlags(Integer.MIN_VALUE);
      window.clearFlags(67108864);
      window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }
  }
  
  /**
   * Without a network this only shows the connection alert and sends nothing. Otherwise it
   * attaches the row-click listener, shows a progress dialog and sends the MR list request.
   * Retrofit delivers the reply on the main thread, so the callbacks can touch the views directly.
   */
  public void GetMRDocketList()
  {
    if (CommonMethods.isNetworkConnected(this))
    {
      // The listener is attached before any data arrives. The clicked position indexes
      // modelArrayList directly, and this works because the adapter is built on that same list.
      ItemClickSupport.addTo(this.mRvMrList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener()
      {
        @Override
        public void onItemClicked(RecyclerView recyclerView, int position, View view)
        {
          Intent intent = new Intent(MrUpdationListActivity.this, MrDocketDetailsActivity.class);
          // The clicked row is passed as a Gson JSON string under the extra key MrDocketDetails.
          intent.putExtra("MrDocketDetails", new Gson().toJson(MrUpdationListActivity.this.modelArrayList.get(position)));
          // The same constant is used here as the request code and in onActivityResult as the
          // expected result code.
          MrUpdationListActivity.this.startActivityForResult(intent, ConstantData.CONSTANT_MR_DOCKET_DETAILS_RESULT_REQUEST_KEY);
        }
      });
      CommonMethods.showProgressDialog(this);
      final String userId = SharedPreference.getDecryptedStringValue("UserId");
      final String branchCode = SharedPreference.getDecryptedStringValue("BranchCode");
      String tenantId = SharedPreference.getDecryptedStringValue("TenantId");
      RequestMrDocketData requestData = new RequestMrDocketData();
      requestData.setBranchCode(branchCode);
      requestData.setUserId(userId);
      // Integer.parseInt throws NumberFormatException if the stored tenant value is null or not a
      // whole number, so the request needs a numeric tenant id.
      requestData.setTenantId(Integer.parseInt(tenantId));
      RestClient.createServiceApp(WeatherService.class).GetLoadingSheetList(requestData).enqueue(new Callback<MRListModel>()
      {
        @Override
        public void onFailure(Call<MRListModel> call, Throwable throwable)
        {
          // Transport-level failures arrive here instead of onResponse, and both callbacks close
          // the progress dialog first.
          CommonMethods.cancelProgressDialog();
          CommonMethods.showAPIFailureMessage(MrUpdationListActivity.this, throwable);
        }
        
        @Override
        public void onResponse(Call<MRListModel> call, Response<MRListModel> response)
        {
          CommonMethods.cancelProgressDialog();
          if (response != null) {
            if (response.isSuccessful())
            {
              MRListModel model = response.body();
              if (model != null) {
                if (model.getIsSuccessful())
                {
                  // A successful reply with a null or empty list hides the list and shows the
                  // no-data panel.
                  if ((model.getDeliveryMRList() != null) && (model.getDeliveryMRList().size() > 0))
                  {
                    // Rows are appended to the existing list, so any rows already in it stay.
                    MrUpdationListActivity.this.modelArrayList.addAll(model.getDeliveryMRList());
                    MrUpdationListActivity.this.mRvMrList.setHasFixedSize(true);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(MrUpdationListActivity.this);
                    MrUpdationListActivity.this.mRvMrList.setLayoutManager(layoutManager);
                    MrUpdationListActivity.this.mRvMrList.setItemAnimator(new DefaultItemAnimator());
                    // The adapter wraps modelArrayList itself, so rows removed later in
                    // onActivityResult disappear once notifyDataSetChanged is called.
                    MrUpdationListActivity.this.adapter = new MrDocketListAdapter(MrUpdationListActivity.this, MrUpdationListActivity.this.modelArrayList);
                    MrUpdationListActivity.this.mRvMrList.setAdapter(MrUpdationListActivity.this.adapter);
                    MrUpdationListActivity.this.mRvMrList.setVisibility(View.VISIBLE);
                    MrUpdationListActivity.this.mRlNoDataFound.setVisibility(View.GONE);
                  }
                  else
                  {
                    MrUpdationListActivity.this.mRvMrList.setVisibility(View.GONE);
                    MrUpdationListActivity.this.mRlNoDataFound.setVisibility(View.VISIBLE);
                  }
                }
                else
                {
                  // The server reported failure inside a successful HTTP reply, and its error
                  // message is shown in an OK alert.
                  CommonMethods.showAlertDailogueWithOK(MrUpdationListActivity.this, MrUpdationListActivity.this.getString(R.string.alert), model.getErrorMessage(), MrUpdationListActivity.this.getString(R.string.action_ok));
                }
              }
              // A successful HTTP reply with a null body returns here without showing any message.
              return;
            }
            // Replies with a non-success HTTP status are parsed into an APIError, and its message
            // is shown as a toast.
            APIError error = ErrorUtils.parseError(response);
            CommonMethods.showToastMessage(MrUpdationListActivity.this, error.message());
          }
          else
          {
            CommonMethods.showToastMessage(MrUpdationListActivity.this, "No response found.");
          }
        }
      });
      return;
    }
    CommonMethods.showConnectionAlert(this);
  }
  
  /**
   * Uses the same connectivity check and request fields as the list call, but shows nothing on
   * success. It only saves the whole reply as JSON under the MasterList key.
   */
  public void getMasterList()
  {
    if (CommonMethods.isNetworkConnected(this))
    {
      CommonMethods.showProgressDialog(this);
      final String userId = SharedPreference.getDecryptedStringValue("UserId");
      final String branchCode = SharedPreference.getDecryptedStringValue("BranchCode");
      String tenantId = SharedPreference.getDecryptedStringValue("TenantId");
      RequestMrDocketData requestData = new RequestMrDocketData();
      requestData.setBranchCode(branchCode);
      requestData.setUserId(userId);
      requestData.setTenantId(Integer.parseInt(tenantId));
      RestClient.createServiceApp(WeatherService.class).GetLoadingMasterList(requestData).enqueue(new Callback<MasterListMrDocket>()
      {
        @Override
        public void onFailure(Call<MasterListMrDocket> call, Throwable throwable)
        {
          CommonMethods.cancelProgressDialog();
          CommonMethods.showAPIFailureMessage(MrUpdationListActivity.this, throwable);
        }
        
        @Override
        public void onResponse(Call<MasterListMrDocket> call, Response<MasterListMrDocket> response)
        {
          CommonMethods.cancelProgressDialog();
          if (response != null) {
            if (response.isSuccessful())
            {
              MasterListMrDocket docket = response.body();
              if (docket != null) {
                if (docket.getIsSuccessful())
                {
                  // Overwrites any earlier value stored under the same key.
                  SharedPreference.setStringValue("MasterList", new Gson().toJson(docket));
                }
                else
                {
                  CommonMethods.showAlertDailogueWithOK(MrUpdationListActivity.this, MrUpdationListActivity.this.getString(R.string.alert), docket.getErrorMessage(), MrUpdationListActivity.this.getString(R.string.action_ok));
                }
              }
              return;
            }
            APIError error = ErrorUtils.parseError(response);
            CommonMethods.showToastMessage(MrUpdationListActivity.this, error.message());
          }
          else
          {
            CommonMethods.showToastMessage(MrUpdationListActivity.this, "No response found.");
          }
        }
      });
      return;
    }
    CommonMethods.showConnectionAlert(this);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Both codes must equal the same constant, and any other request or result pair is ignored.
    if ((requestCode == ConstantData.CONSTANT_MR_DOCKET_DETAILS_RESULT_REQUEST_KEY) && (resultCode == ConstantData.CONSTANT_MR_DOCKET_DETAILS_RESULT_REQUEST_KEY))
    {
      String docketNo = data.getStringExtra("DocketNo");
      int index = 0;
      // The index advances only when a row is kept, because remove shifts the later rows left.
      // Example: for rows A, B, B, C and docket number B, index 1 removes the first B and the
      // second B moves to index 1. That row is removed too, then C is kept, leaving A, C.
      while (index < this.modelArrayList.size())
      {
        // Docket numbers are compared exactly, case included.
        if (this.modelArrayList.get(index).getDocketNo().equals(docketNo))
        {
          this.modelArrayList.remove(index);
          if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
          }
        }
        else
        {
          index += 1;
        }
      }
    }
  }
  
  /**
   * The order matters: views must be found before either request, because GetMRDocketList attaches
   * its listener to mRvMrList and the callbacks use both views. The two requests run at the same
   * time, and their callbacks arrive in whatever order the replies come back.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mr_update_list);
    setToolBar();
    initView();
    getMasterList();
    GetMRDocketList();
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // The up arrow enabled in setToolBar arrives as android.R.id.home and is handled like the back
    // button.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }
  
  /**
   * Adds nothing to the superclass, so the list is loaded only in onCreate and not reloaded on
   * resume.
   */
  @Override
  public void onResume()
  {
    super.onResume();
  }
}
