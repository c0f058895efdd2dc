/*
 * Synchronises the docket booking master lists from the server on a background thread and reports
 * which ones did not arrive. For each enabled flag, a blocking call goes to that list's endpoint
 * with the tenant id and the list's last sync date. On a successful reply the rows are written to
 * ApplicationDatabase or, for products and vehicles, to SharedPreference as JSON; the sync date is
 * saved and the flag is cleared. Flags still set afterwards put their list's name into a
 * comma-separated string, which onPostExecute hands to the owning fragment along with the flags. A
 * progress dialog is shown for the whole run.
 */
package in.dordetor.live.tmswebx10.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;

import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.fragment.DefaultDocketBookingFragment;
import in.dordetor.live.tmswebx10.fragment.PincodeBasedDocketBookingFragment;
import in.dordetor.live.tmswebx10.model.MastersListInputModel;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 *         This class is used to return list of master values related to
 *         docket booking
 */
public class MastersListForDocketBookingAsyncTask extends AsyncTask<Object, Void, String>
{
	public final Activity mActivity;
	public final Fragment mFragment;
	/**
	 * Each flag is both a request and a result: doInBackground sets it to false once that list is
	 * stored. The flags handed to the fragment in onPostExecute therefore stay true only for
	 * requested lists that did not sync.
	 */
	public boolean AllowToFetchPincodeList;
	public boolean AllowToFetchCustomerList;
	public boolean AllowToFetchCityList;
	public boolean AllowToFetchLocationList;
	public boolean AllowToFetchPaybaseList;
	public boolean AllowToFetchBusinessTypeList;
	public boolean AllowToFetchVehicleList;
	public boolean AllowToFetchProduct;
	/**
	 * Not read inside this class; it is only passed through unchanged to the fragment callback.
	 */
	public boolean IsFromAsyncTask;
	/**
	 * Holds the names of requested lists that did not sync, joined by commas in fetch order. It is
	 * only ever appended to, so a task instance is good for a single run, which AsyncTask also
	 * enforces by allowing one execute per instance.
	 */
	public String mStrListName = "";

	/**
	 * Location comes before City in this parameter list. onPostExecute passes the flags in each
	 * fragment callback's own order.
	 */
	public MastersListForDocketBookingAsyncTask(Fragment fragment, boolean AllowToFetchPincodeList, boolean AllowToFetchCustomerList, boolean AllowToFetchLocationList,
			boolean AllowToFetchCityList, boolean AllowToFetchPaybaseList, boolean AllowToFetchBusinessTypeList, boolean AllowToFetchVehicleList, boolean AllowToFetchProduct,
			boolean IsFromAsyncTask)
	{
		mFragment = fragment;
		// Taken once at construction. If the fragment is not attached at that moment, this is
		// null: no progress dialog context is available and onPostExecute delivers nothing.
		mActivity = mFragment.getActivity();
		this.AllowToFetchPincodeList = AllowToFetchPincodeList;
		this.AllowToFetchCustomerList = AllowToFetchCustomerList;
		this.AllowToFetchCityList = AllowToFetchCityList;
		this.AllowToFetchLocationList = AllowToFetchLocationList;
		this.AllowToFetchPaybaseList = AllowToFetchPaybaseList;
		this.AllowToFetchVehicleList = AllowToFetchVehicleList;
		this.AllowToFetchProduct = AllowToFetchProduct;
		this.IsFromAsyncTask = IsFromAsyncTask;
		this.AllowToFetchBusinessTypeList = AllowToFetchBusinessTypeList;

	}

	@Override
	public void onPreExecute()
	{
		super.onPreExecute();
		// Runs on the UI thread before doInBackground starts; the dialog is cancelled again in
		// onPostExecute.
		CommonMethods.showProgressDialog(mActivity);

	}

	@Override
	public void onPostExecute(String result)
	{
		super.onPostExecute(result);
		// The dialog is dismissed before any fragment callback runs, whatever the result string
		// holds.
		CommonMethods.cancelProgressDialog();
		if (mActivity != null)
		{
			// Only the two docket booking fragments receive the result; for any other fragment
			// type the task just dismisses the dialog. Each callback takes the flags in its own
			// parameter order, together with the failed-list string returned by doInBackground.
			if (mFragment instanceof DefaultDocketBookingFragment)
				((DefaultDocketBookingFragment) mFragment).MasterListResult(AllowToFetchPincodeList, AllowToFetchPaybaseList, AllowToFetchCustomerList, AllowToFetchLocationList,
						AllowToFetchBusinessTypeList, AllowToFetchCityList, AllowToFetchVehicleList, AllowToFetchProduct, result, IsFromAsyncTask);
			else if (mFragment instanceof PincodeBasedDocketBookingFragment)
				((PincodeBasedDocketBookingFragment) mFragment).MasterListResult(AllowToFetchPincodeList, AllowToFetchPaybaseList, AllowToFetchCustomerList, AllowToFetchBusinessTypeList,
						AllowToFetchCityList, AllowToFetchVehicleList, AllowToFetchProduct, AllowToFetchCustomerList, result, IsFromAsyncTask);
		}

	}

	@Override
	public String doInBackground(Object... params)
	{
		// One helper is shared by every list block below; each database-backed block opens it and
		// closes it again in its own finally.
		ApplicationDatabase db = new ApplicationDatabase(mActivity);
		MastersListInputModel inputModel;
		if (AllowToFetchPincodeList)
		{
			inputModel = new MastersListInputModel();
			// Every request carries the tenant id and the last sync date stored for that list, so
			// the server is asked only for changes since then; each list uses its own date key.
			inputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
			inputModel.setLastFetchedDateTime(SharedPreference.getStringValueOfLastSyncDate("LastPincodesUpdatedDate"));
			Call<MastersListOutputModel> callPincodeList = RestClient.createServiceApp(WeatherService.class).getPincodeList(inputModel);
			Response<MastersListOutputModel> responsePincodeListOP = null;
			try
			{
				// Blocking call on the worker thread. An IOException leaves the response null, so
				// the flag stays true and the list is reported as not synced.
				responsePincodeListOP = callPincodeList.execute();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// Both the HTTP status and the success flag inside the body must hold before anything
			// is stored.
			if (responsePincodeListOP != null && responsePincodeListOP.isSuccessful())
			{
				MastersListOutputModel masterOp = responsePincodeListOP.body();
				if (masterOp != null && masterOp.isSuccess())
				{
					try
					{
						db.open();
						ArrayList<MastersListOutputModel.PincodeList> list = masterOp.getPincodeList();
						if (list != null && list.size() > 0)
							db.updateOrAddPinCodeModelList(list);
						// Unlike the other database lists, the pincode sync date is saved even
						// when the reply carries no rows.
						SharedPreference.setStringValue("LastPincodesUpdatedDate", masterOp.getLastUpdatedDate());
						// Reached only if storing threw nothing; an exception caught below leaves
						// the flag set, so the list is reported as failed.
						AllowToFetchPincodeList = false;
					}
					catch (Exception e)
					{
						CommonMethods.catchErrorLog(mActivity, e);
					}
					finally
					{
						db.close();
					}
				}
			}
			// Pincodes are checked first, so the string is still empty here and needs no
			// separator.
			if (AllowToFetchPincodeList)
				mStrListName = "PincodesList";
		}
		if (AllowToFetchCustomerList)
		{
			inputModel = new MastersListInputModel();
			// Customers are the only list whose request is also scoped by the stored location
			// code.
			inputModel.setLocation(SharedPreference.getDecryptedStringValue("LocCode"));
			inputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
			inputModel.setLastFetchedDateTime(SharedPreference.getStringValueOfLastSyncDate("LastCustomersUpdatedDate"));
			Call<MastersListOutputModel> callCustomerList = RestClient.createServiceApp(WeatherService.class).getCustomerList(inputModel);
			Response<MastersListOutputModel> responseCustomerListOP = null;
			try
			{
				responseCustomerListOP = callCustomerList.execute();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			if (responseCustomerListOP != null && responseCustomerListOP.isSuccessful())
			{
				MastersListOutputModel masterOp = responseCustomerListOP.body();
				if (masterOp.isSuccess())
				{
					try
					{
						db.open();
						ArrayList<MastersListOutputModel.CustList> list = masterOp.getCustomerList();
						if (list != null && list.size() > 0)
						{
							db.updateOrAddCustomerList(list);
							SharedPreference.setStringValue("LastCustomersUpdatedDate", masterOp.getLastUpdatedDate());///update the last fetched date time here....
						}
						// A successful reply with no rows still clears the flag, but the stored
						// date is left as it was, so the next run asks from the same point again.
						AllowToFetchCustomerList = false;
					}
					catch (Exception e)
					{
						CommonMethods.catchErrorLog(mActivity, e);
					}
					finally
					{
						db.close();
					}
				}
				else
				{
					// A failed body carrying exactly this message, ignoring case, counts as
					// nothing new: the returned date is stored and the list is treated as synced.
					// Any other error message leaves the flag set.
					if ("Customer Not Found".equalsIgnoreCase(masterOp.getErrorMessage()))
					{
						SharedPreference.setStringValue("LastCustomersUpdatedDate", masterOp.getLastUpdatedDate());///update the last fetched date time here....
						AllowToFetchCustomerList = false;
					}
				}
			}
			if (AllowToFetchCustomerList)
			{
				// A comma is added only when a name is already recorded, so the string never
				// starts with a separator. For example, if pincodes failed, this gives
				// "PincodesList,CustomersList".
				if (mStrListName.length() > 0)
					mStrListName = mStrListName.concat(",CustomersList");
				else
					mStrListName = "CustomersList";
			}

		}
		if (AllowToFetchLocationList)
		{
			inputModel = new MastersListInputModel();
			inputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
			inputModel.setLastFetchedDateTime(SharedPreference.getStringValueOfLastSyncDate("LastLocationsUpdatedDate"));
			Call<MastersListOutputModel> callLocationList = RestClient.createServiceApp(WeatherService.class).getLocationList(inputModel);
			Response<MastersListOutputModel> responseLocationListOP = null;
			try
			{
				responseLocationListOP = callLocationList.execute();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			if (responseLocationListOP != null && responseLocationListOP.isSuccessful())
			{
				MastersListOutputModel masterOp = responseLocationListOP.body();
				if (masterOp.isSuccess())
				{
					try
					{
						db.open();
						ArrayList<MastersListOutputModel.LocationList> list = masterOp.getLocationList();
						if (list != null && list.size() > 0)
						{
							db.updateOrLocationList(list);
							SharedPreference.setStringValue("LastLocationsUpdatedDate", masterOp.getLastUpdatedDate());///update the last fetched date time here....
						}
						AllowToFetchLocationList = false;
					}
					catch (Exception e)
					{
						CommonMethods.catchErrorLog(mActivity, e);
					}
					finally
					{
						db.close();
					}
				}
			}
			if (AllowToFetchLocationList)
			{
				if (mStrListName.length() > 0)
					mStrListName = mStrListName.concat(",LocationsList");
				else
					mStrListName = "LocationsList";
			}
		}
		if (AllowToFetchCityList)
		{
			inputModel = new MastersListInputModel();
			inputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
			inputModel.setLastFetchedDateTime(SharedPreference.getStringValueOfLastSyncDate("LastCityUpdatedDate"));
			Call<MastersListOutputModel> callCityList = RestClient.createServiceApp(WeatherService.class).getCityList(inputModel);
			Response<MastersListOutputModel> responseCityListOP = null;
			try
			{
				responseCityListOP = callCityList.execute();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			if (responseCityListOP != null && responseCityListOP.isSuccessful())
			{
				MastersListOutputModel masterOp = responseCityListOP.body();
				if (masterOp.isSuccess())
				{
					try
					{
						db.open();
						ArrayList<MastersListOutputModel.CityList> list = masterOp.getCityList();
						if (list != null && list.size() > 0)
						{
							db.updateOrAddCityList(list);
							SharedPreference.setStringValue("LastCityUpdatedDate", masterOp.getLastUpdatedDate());///update the last date here.....
						}
						AllowToFetchCityList = false;
					}
					catch (Exception e)
					{
						CommonMethods.catchErrorLog(mActivity, e);
					}
					finally
					{
						db.close();
					}
				}
			}
			if (AllowToFetchCityList)
			{
				if (mStrListName.length() > 0)
					mStrListName = mStrListName.concat(",CityList");
				else
					mStrListName = "CityList";
			}
		}
		if (AllowToFetchPaybaseList)
		{
			inputModel = new MastersListInputModel();
			inputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
			inputModel.setLastFetchedDateTime(SharedPreference.getStringValueOfLastSyncDate("LastPayBasisUpdatedDate"));
			Call<MastersListOutputModel> callPayBasisList = RestClient.createServiceApp(WeatherService.class).getPaybaseList(inputModel);
			Response<MastersListOutputModel> responsePaybaseListOP = null;
			try
			{
				responsePaybaseListOP = callPayBasisList.execute();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			if (responsePaybaseListOP != null && responsePaybaseListOP.isSuccessful())
			{
				MastersListOutputModel masterOp = responsePaybaseListOP.body();

				if (masterOp.isSuccess())
				{
					try
					{
						db.open();
						ArrayList<MastersListOutputModel.PayBaseList> list = masterOp.getPayBasisList();
						if (list != null && list.size() > 0)
						{
							db.updateOrAddPayBaseList(list);
							SharedPreference.setStringValue("LastPayBasisUpdatedDate", masterOp.getLastUpdatedDate());///update the last fetched date.....
						}

						AllowToFetchPaybaseList = false;
					}
					catch (Exception e)
					{
						CommonMethods.catchErrorLog(mActivity, e);
					}
					finally
					{
						db.close();
					}
				}
			}
			if (AllowToFetchPaybaseList)
			{
				if (mStrListName.length() > 0)
					mStrListName = mStrListName.concat(",PayBasisList");
				else
					mStrListName = "PayBasisList";
			}

		}
		
		/**
		 * To get the Business Type
		 * */
		if (AllowToFetchBusinessTypeList)
		{
			inputModel = new MastersListInputModel();
			inputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
			inputModel.setLastFetchedDateTime(SharedPreference.getStringValueOfLastSyncDate("LastBusinessTypeUpdatedDate"));
			Call<MastersListOutputModel> callBusinessTypeList = RestClient.createServiceApp(WeatherService.class).getBusinessTypeList(inputModel);
			Response<MastersListOutputModel> responseBusinessTypeListOP = null;
			try
			{
				responseBusinessTypeListOP = callBusinessTypeList.execute();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			if (responseBusinessTypeListOP != null && responseBusinessTypeListOP.isSuccessful())
			{
				MastersListOutputModel masterOp = responseBusinessTypeListOP.body();
				if (masterOp.isSuccess())
				{
					try
					{
						db.open();
						ArrayList<MastersListOutputModel.BusinessTypeList> list = masterOp.getBusinessTypeList();
						if (list != null && list.size() > 0)
						{
							db.updateOrAddBusinessTypeList(list);
							SharedPreference.setStringValue("LastBusinessTypeUpdatedDate", masterOp.getLastUpdatedDate());///update the last fetched date.....
						}

						AllowToFetchBusinessTypeList = false;
					}
					catch (Exception e)
					{
						CommonMethods.catchErrorLog(mActivity, e);
					}
					finally
					{
						db.close();
					}
				}
			}
			if (AllowToFetchBusinessTypeList)
			{
				if (mStrListName.length() > 0)
					mStrListName = mStrListName.concat(",BusinessTypeList");
				else
					mStrListName = "BusinessTypeList";
			}

		}
		
		/**
		 * To get the List of Product List details
		 */
		if (AllowToFetchProduct)
		{
			inputModel = new MastersListInputModel();
			inputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
			inputModel.setLastFetchedDateTime(SharedPreference.getStringValueOfLastSyncDate("LastProductTypeUpdatedDate"));
			Call<MastersListOutputModel> callProductTypeList = RestClient.createServiceApp(WeatherService.class).getProductTypeList(inputModel);
			Response<MastersListOutputModel> responseProductTypeListOP = null;
			try
			{
				responseProductTypeListOP = callProductTypeList.execute();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			if (responseProductTypeListOP != null && responseProductTypeListOP.isSuccessful())
			{
				MastersListOutputModel masterOp = responseProductTypeListOP.body();

				if (masterOp.isSuccess())
				{
					try
					{
						// Products are not stored in the database. The whole list is serialised
						// with Gson and replaces the previous JSON under its preference key, so
						// this block opens no database.
						ArrayList<MastersListOutputModel.ProductList> list = masterOp.getProductList();
						if (list != null && list.size() > 0)
						{
							SharedPreference.setStringValue("ProductList", new Gson().toJson(list));
							SharedPreference.setStringValue("LastProductTypeUpdatedDate", masterOp.getLastUpdatedDate());
						}
						// As with the database lists, an empty but successful reply clears the
						// flag without moving the stored date.
						AllowToFetchProduct = false;
					}
					catch (Exception e)
					{
						CommonMethods.catchErrorLog(mActivity, e);
					}
				}
			}
			if (AllowToFetchProduct)
			{
				if (mStrListName.length() > 0)
					mStrListName = mStrListName.concat(",ProductTypeList");
				else
					mStrListName = "ProductTypeList";
			}

		}

		/* To get the List of VehicleList details */
		if (AllowToFetchVehicleList)
		{
			inputModel = new MastersListInputModel();
			inputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
			inputModel.setLastFetchedDateTime(SharedPreference.getStringValueOfLastSyncDate("LastVehicleTypeUpdatedDate"));

			Call<MastersListOutputModel> callVehicleTypeList = RestClient.createServiceApp(WeatherService.class).getVehicleNoList(inputModel);
			Response<MastersListOutputModel> responseVehicleNoListOP = null;
			try
			{
				responseVehicleNoListOP = callVehicleTypeList.execute();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			if (responseVehicleNoListOP != null && responseVehicleNoListOP.isSuccessful())
			{
				MastersListOutputModel masterOp = responseVehicleNoListOP.body();
				if (masterOp.isSuccess())
				{
					try
					{
						ArrayList<MastersListOutputModel.VehicleList> list = masterOp.getVehicleList();
						if (list != null && list.size() > 0)
						{
							// Stored the same way as products: the serialised list overwrites the
							// earlier vehicle JSON.
							SharedPreference.setStringValue("VehicleList", new Gson().toJson(list));
							SharedPreference.setStringValue("LastVehicleTypeUpdatedDate", masterOp.getLastUpdatedDate());
						}

						AllowToFetchVehicleList = false;
					}
					catch (Exception e)
					{
						CommonMethods.catchErrorLog(mActivity, e);
					}
				}
			}
			if (AllowToFetchVehicleList)
			{
				if (mStrListName.length() > 0)
					mStrListName = mStrListName.concat(",VehicleList");
				else
					mStrListName = "VehicleList";
			}
		}
		// For example, with all eight flags set, suppose the customer call throws an IOException
		// and the vehicle reply is unsuccessful while the other six sync. The result is then
		// "CustomersList,VehicleList". If every requested list synced, or none was requested, an
		// empty string is returned.
		return mStrListName;
	}
}
