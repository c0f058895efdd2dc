/*
 * Shows each ApplicationDetail as a card whose icon is chosen and tinted by the module's name and
 * color code, and sends a card tap to a screen of the hosting ModuleSelectionActivity. The tap
 * handler compares the module name with string resources, then sets the action bar title and hides
 * the search field or frame container as needed. It then swaps in a fragment through
 * switchContent, opens a dialog, or starts another activity. Private helpers handle modules that
 * are separate installed apps: they compare installed and expected versions, launch the app, hand
 * an APK to the installer, or open the store listing. The adapter keeps the activity and list
 * given to its constructor and reads them on every bind and click.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.HomeActivity;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.activity.MrUpdationListActivity;
import in.dordetor.live.tmswebx10.activity.ScanDocketActivity;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.fragment.BillListSelectionFragment;
import in.dordetor.live.tmswebx10.fragment.DefaultDocketBookingFragment;
import in.dordetor.live.tmswebx10.fragment.DocketListFragment;
import in.dordetor.live.tmswebx10.fragment.FlashNotificationFragment;
import in.dordetor.live.tmswebx10.fragment.InwardTHCScanFragment;
import in.dordetor.live.tmswebx10.fragment.OutwardLSScanFragment;
import in.dordetor.live.tmswebx10.fragment.PincodeBasedDocketBookingFragment;
import in.dordetor.live.tmswebx10.fragment.THCUpdateFragment;
import in.dordetor.live.tmswebx10.fragment.TrackingTypeSelectionFragment;
import in.dordetor.live.tmswebx10.fragment.UploadPod;
import in.dordetor.live.tmswebx10.model.ApplicationDetail;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.io.File;
import java.util.ArrayList;

public class DashboardApplicationListAdapter extends RecyclerView.Adapter<DashboardApplicationListAdapter.MyViewHolder> {

    /**
     * Backing list, read on every bind; it may be null, which getItemCount reports as zero items.
     * Changes the caller makes to it need a notify call on the adapter before rows refresh.
     */
    public ArrayList<ApplicationDetail> appList;

    /*--- Data Members ---*/
    public final Activity activity;


    /*--- Inner Class ---*/
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView root;
        public ImageView ivModuleIcon;
        public TextView tvModuleName, tvModuleDescription;

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public MyViewHolder(View view) {
            super(view);
            root = (CardView) view.findViewById(R.id.root);
            ivModuleIcon = (ImageView) view.findViewById(R.id.iv_module_icon);
            tvModuleName = (TextView) view.findViewById(R.id.tv_module_name);
            tvModuleDescription = (TextView) view.findViewById(R.id.tv_module_description);
        }
    }


    /*--- Constructors ---*/
    public DashboardApplicationListAdapter(Activity activity, ArrayList<ApplicationDetail> appList) {
        this.activity = activity;
        this.appList = appList;
    }

    /* Controller Methods */
    private void ValidateAppForDownload(ApplicationDetail appDetail) {
        String packageName = appDetail.getAppPackage();
        String appVersionName = appDetail.getAppVersionName();
        String appVersionCode = appDetail.getAppVersionCode();

        if (CommonMethods.checkAppInstalledorNot(activity, packageName)) {
            appDetail.setApplicationInstalled(true);
            String versionName = CommonMethods.getVersionName(activity, packageName);
            // An empty version name means the installed version could not be read; the user sees a
            // toast and nothing is launched or downloaded.
            if(versionName.length()>0)
            {
                // Only the version name is compared here, ignoring case; the version code is
                // checked only against the stored flash entry below.
                if (versionName.equalsIgnoreCase(appVersionName)) {
                    // Installed version matches, so the application can be opened
                    appDetail.setApplicationStable(true);
                    OpenFromPlaystore(packageName);
                    return;
                } else {
                    // Installed version differs; compare with the stored flash version
                    String flashNotificationVersion = SharedPreference.getStringValue("FlashVersion");
                    // FlashVersion holds a JSON ApplicationDetail; if parsing yields null, the
                    // match below fails and update is allowed.
                    Gson gson = new Gson();
                    ApplicationDetail appDet = gson.fromJson(flashNotificationVersion, ApplicationDetail.class);
                    // Both name and code must match, ignoring case; for example, a stored 2.1 with
                    // code 21 against an expected 2.1 with code 22 allows the update.
                    if (appDet != null && appDet.getAppVersionName().equalsIgnoreCase(appVersionName) && appDet.getAppVersionCode().equalsIgnoreCase(appVersionCode)) {
                        appDetail.setApplicationAllowToUpdate(false);
                        // Launching here does not end the method, so flow reaches the check below;
                        // if download is also allowed, the store page opens after the app.
                        OpenFromPlaystore(packageName);
                    } else {
                        appDetail.setApplicationAllowToUpdate(true);
                    }
                }
            }
            else
            {
                Toast.makeText(activity,"Didn't resolve Version Name of Installed Application",Toast.LENGTH_LONG).show();
                return;
            }
            // Reached only for an installed app whose version differs. The store opens if either
            // download or update is allowed; with both disallowed the method returns without a
            // store visit.
            if (!appDetail.isApplicationAllowToDownload() && !appDetail.isApplicationAllowToUpdate())
            {
                return;
            }
        } else {
            appDetail.setApplicationInstalled(false);
        }
        DownloadFromPlaystore(appDetail);

    }

    /**
     * Starts a stable module by explicit component (its package plus its launcher screen class) in
     * a new task with clear-top. For an unstable module with a saved APK path, it passes the file
     * to the package installer. Any exception, including a missing activity, is caught and only
     * logged, so a failed launch leaves the screen unchanged.
     */
    private void stableClickEvents(ApplicationDetail appDetail) {

        try {
            if (appDetail.isApplicationStable()) {
                String packageName = appDetail.getAppPackage();
                ComponentName compName = new ComponentName(packageName, appDetail.getAppLauncherScreen());
                Intent Launchintent = new Intent();
                Launchintent.setComponent(compName);
                Launchintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Launchintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The launcher screen name is also parsed and set as the intent's data URI.
                Launchintent.setData(Uri.parse(appDetail.getAppLauncherScreen()));
                activity.startActivity(Launchintent);
            } else {
                // If no storage path is stored, nothing happens for an unstable module.
                if(appDetail.getApplicationStorageLocation()!=null && appDetail.getApplicationStorageLocation().length()>0){
                    String fileLocationWithName = appDetail.getApplicationStorageLocation();
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = null;
                    // From Android N, a file URI handed to another app throws
                    // FileUriExposedException, so a content URI from FileProvider is used instead.
                    // The authority string must match the provider registered for this package.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        installIntent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                        // setFlags replaces any flags already on the intent, leaving only the read
                        // grant the installer needs for the content URI.
                        installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider",
                                new File(fileLocationWithName));
                    } else {
                        uri = Uri.fromFile(new File(fileLocationWithName));
                    }
                    installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    activity.startActivity(installIntent);
                }


            }

        } catch (Exception nee) {
            nee.printStackTrace();
        }
    }

    /**
     * Tries the store app through the market scheme first; if no activity handles that scheme, the
     * ActivityNotFoundException leads to opening the web URL stored on the detail.
     */
    private void DownloadFromPlaystore(ApplicationDetail appDetail) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appDetail.getAppPackage())));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appDetail.getAppURL())));

        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * entry, and then the tap does nothing.
     */
    private void OpenFromPlaystore(String appPackage) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(appPackage);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dashboard_application, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return appList == null ? 0 : appList.size();
    }

    @Override
    public void onBindViewHolder(final DashboardApplicationListAdapter.MyViewHolder holder, int position) {

        // getAppName is the key matched against string resources for the icon and for routing;
        // getAppDisplayName is only shown.
        final ApplicationDetail appDetail = appList.get(position);
        String optimizedAppName = appDetail.getAppName();
        String displayAppName = appDetail.getAppDisplayName();
        holder.tvModuleName.setText(displayAppName);

		// The chain stops at the first match, ignoring case. When no name matches, the icon is not
		// set here, so the image keeps whatever it already showed. AIO delivery, MR update and
		// Sales share the delivery icon with docket delivery.
		if(optimizedAppName.equalsIgnoreCase(activity.getResources().getString(R.string.appNameMasterDocketBooking)))
			holder.ivModuleIcon.setImageResource(R.drawable.ic_booking);
		else if(optimizedAppName.equalsIgnoreCase(activity.getResources().getString(R.string.appNameMasterDocketDelivery)))
			holder.ivModuleIcon.setImageResource(R.drawable.ic_delivery);
		else if(optimizedAppName.equalsIgnoreCase(activity.getResources().getString(R.string.appNameMasterBillSubmission)))
			holder.ivModuleIcon.setImageResource(R.drawable.ic_billl);
		else if(optimizedAppName.equalsIgnoreCase(activity.getResources().getString(R.string.appNameMasterTracking)))
			holder.ivModuleIcon.setImageResource(R.drawable.ic_tracking);
		else if(optimizedAppName.equalsIgnoreCase(activity.getResources().getString(R.string.appNameMasterTHCUpdate)))
			holder.ivModuleIcon.setImageResource(R.drawable.ic_thc_update);
		else if(optimizedAppName.equalsIgnoreCase(activity.getResources().getString(R.string.appNameMasterVehicleArrival)))
			holder.ivModuleIcon.setImageResource(R.drawable.ic_vehicle_arrival);
		else if(optimizedAppName.equalsIgnoreCase(activity.getResources().getString(R.string.appNameMasterFlashNotification)))
			holder.ivModuleIcon.setImageResource(R.drawable.ic_flash_notification);
		else if(optimizedAppName.equalsIgnoreCase(activity.getResources().getString(R.string.appNameMasterOutwardScan)))
			holder.ivModuleIcon.setImageResource(R.drawable.ic_outward);
		else if(optimizedAppName.equalsIgnoreCase(activity.getResources().getString(R.string.appNameMasterInwardScan)))
			holder.ivModuleIcon.setImageResource(R.drawable.ic_inward);
		else if(optimizedAppName.equalsIgnoreCase(activity.getResources().getString(R.string.appNameMasterUploadPod)))
			holder.ivModuleIcon.setImageResource(R.drawable.ic_rescan);
		else if(optimizedAppName.equalsIgnoreCase(activity.getResources().getString(R.string.appNameMasterAIODelivery)) || optimizedAppName.equalsIgnoreCase(activity.getResources().getString(R.string.appNameMasterMRUpdate)) || optimizedAppName.equalsIgnoreCase(activity.getResources().getString(R.string.appNameMasterSales)))
			holder.ivModuleIcon.setImageResource(R.drawable.ic_delivery);

		final String colorCode = appDetail.getAppColorCode();
        // A null code falls back to the divider color; a non-null code must be a form
        // Color.parseColor accepts, such as #RRGGBB, or it throws IllegalArgumentException.
        int color = colorCode != null ? Color.parseColor(colorCode) : activity.getResources().getColor(R.color.colorDivider);
        // The color tints the icon drawable, not the card background.
        holder.ivModuleIcon.setColorFilter(color);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String appName = appDetail.getAppName();
                // Views are looked up from the host on each tap. etSearch and actionBar are used
                // without checks in most branches below, so the host layout needs etSearch and a
                // support action bar.
                final EditText etSearch = (EditText) ((ModuleSelectionActivity) getActivity(DashboardApplicationListAdapter.this)).findViewById(R.id.etSearch);
                FrameLayout flContainer = (FrameLayout) ((ModuleSelectionActivity) getActivity(DashboardApplicationListAdapter.this)).findViewById(R.id.frame_container);
                ActionBar actionBar = ((ModuleSelectionActivity) getActivity(DashboardApplicationListAdapter.this)).getSupportActionBar();

                // The container is shown first for any module; branches that open a dialog or
                // another activity hide it again.
                if (actionBar != null && flContainer != null) {
                    flContainer.setVisibility(View.VISIBLE);
                }

                    if(appName.equalsIgnoreCase(getActivity(DashboardApplicationListAdapter.this).getResources().getString(R.string.appNameMasterDocketBooking))){
                    etSearch.setVisibility(View.GONE);
                    actionBar.setDisplayShowTitleEnabled(true);
                    actionBar.setTitle(appDetail.getAppDisplayName());

					// The rule value is compared with "true" ignoring case; any other value opens
					// the default booking screen.
					String isPincodeSelectionEnabled = SharedPreference.getDecryptedStringValueForRule("IsPincodeSelectionEnabled");
					if(isPincodeSelectionEnabled.equalsIgnoreCase("true")) {
						((ModuleSelectionActivity) getActivity(DashboardApplicationListAdapter.this)).switchContent(new PincodeBasedDocketBookingFragment(), null);
					} else {
						((ModuleSelectionActivity) getActivity(DashboardApplicationListAdapter.this)).switchContent(new DefaultDocketBookingFragment(), null);
					}

                } else if(appName.equalsIgnoreCase(getActivity(DashboardApplicationListAdapter.this).getResources().getString(R.string.appNameMasterDocketDelivery))) {
                    // Clear already synced dockets off the UI thread before showing the list
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The database is closed in finally even when opening or deleting
                            // fails, and the list is shown whether or not the delete succeeded.
                            ApplicationDatabase applicationDatabase = new ApplicationDatabase(getActivity(DashboardApplicationListAdapter.this));
                            try {
                                applicationDatabase.open();
                                applicationDatabase.deleteSyncedDockets();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                applicationDatabase.close();
                            }

                            // View and fragment changes must run on the main thread, so the switch
                            // is posted back once the background work ends.
                            getActivity(DashboardApplicationListAdapter.this).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    etSearch.setVisibility(View.GONE);
                                    ((ModuleSelectionActivity) getActivity(DashboardApplicationListAdapter.this)).switchContent(new DocketListFragment(), null);
                                }
                            });
                        }
                    });
                }else if(appName.equalsIgnoreCase(getActivity(DashboardApplicationListAdapter.this).getResources().getString(R.string.appNameMasterBillSubmission))){
                    // Bill submission and flash notification leave the search field as it was,
                    // unlike the other fragment branches.
                    actionBar.setDisplayShowTitleEnabled(true);
                    actionBar.setTitle(appDetail.getAppDisplayName());
                    ((ModuleSelectionActivity) getActivity(DashboardApplicationListAdapter.this)).switchContent(new BillListSelectionFragment(), null);
                }
                else if(appName.equalsIgnoreCase(getActivity(DashboardApplicationListAdapter.this).getResources().getString(R.string.appNameMasterTHCUpdate))){
                    etSearch.setVisibility(View.GONE);
                    actionBar.setDisplayShowTitleEnabled(true);
                    actionBar.setTitle(appDetail.getAppDisplayName());
                    ((ModuleSelectionActivity) getActivity(DashboardApplicationListAdapter.this)).switchContent(new THCUpdateFragment(), null);
                }
                else if(appName.equalsIgnoreCase(getActivity(DashboardApplicationListAdapter.this).getResources().getString(R.string.appNameMasterVehicleArrival))){
                    etSearch.setVisibility(View.GONE);
                    // Vehicle arrival stays on this screen: the container is hidden and the host
                    // shows its verification dialog.
                    flContainer.setVisibility(View.GONE);
                    ((ModuleSelectionActivity) getActivity(DashboardApplicationListAdapter.this)).showVehicleArrivalVerificationDialog();
                }
                else if(appName.equalsIgnoreCase(getActivity(DashboardApplicationListAdapter.this).getResources().getString(R.string.appNameMasterTracking))) {
                    etSearch.setVisibility(View.GONE);
                    actionBar.setDisplayShowTitleEnabled(true);
                    actionBar.setTitle(appDetail.getAppDisplayName());
                    ((ModuleSelectionActivity) getActivity(DashboardApplicationListAdapter.this)).switchContent(new TrackingTypeSelectionFragment(), null);
                }
                else if(appName.equalsIgnoreCase(getActivity(DashboardApplicationListAdapter.this).getResources().getString(R.string.appNameMasterFlashNotification))){
                    actionBar.setDisplayShowTitleEnabled(true);
                    actionBar.setTitle(appDetail.getAppDisplayName());
                    ((ModuleSelectionActivity) getActivity(DashboardApplicationListAdapter.this)).switchContent(new FlashNotificationFragment(), null);
                }
				else if(appName.equalsIgnoreCase(getActivity(DashboardApplicationListAdapter.this).getResources().getString(R.string.appNameMasterOutwardScan))){
					etSearch.setVisibility(View.GONE);
					// Scan modules take their title from a string resource rather than the display
					// name, and they do not call setDisplayShowTitleEnabled, so they rely on title
					// display already being enabled.
					actionBar.setTitle(getActivity(DashboardApplicationListAdapter.this).getString(R.string.scan_loading_sheet));
					((ModuleSelectionActivity) getActivity(DashboardApplicationListAdapter.this)).switchContent(new OutwardLSScanFragment(), null);
				}
				else if(appName.equalsIgnoreCase(getActivity(DashboardApplicationListAdapter.this).getResources().getString(R.string.appNameMasterInwardScan))){
					etSearch.setVisibility(View.GONE);
					actionBar.setTitle(getActivity(DashboardApplicationListAdapter.this).getString(R.string.scan_thc));
					((ModuleSelectionActivity) getActivity(DashboardApplicationListAdapter.this)).switchContent(new InwardTHCScanFragment(), null);
				}
				else if(appName.equalsIgnoreCase(getActivity(DashboardApplicationListAdapter.this).getResources().getString(R.string.appNameMasterUploadPod))){
					etSearch.setVisibility(View.GONE);
					actionBar.setTitle(getActivity(DashboardApplicationListAdapter.this).getString(R.string.appNameDisplayUploadPod));
					((ModuleSelectionActivity) getActivity(DashboardApplicationListAdapter.this)).switchContent(new UploadPod(), null);
				}
				else if(appName.equalsIgnoreCase(getActivity(DashboardApplicationListAdapter.this).getResources().getString(R.string.appNameMasterAIODelivery))){
					flContainer.setVisibility(View.GONE);
					// AIO delivery and MR update leave the fragment flow: the container is hidden
					// and a separate activity is started.
					getActivity(DashboardApplicationListAdapter.this).startActivity(new Intent(getActivity(DashboardApplicationListAdapter.this), ScanDocketActivity.class));
				}
				else if(appName.equalsIgnoreCase(getActivity(DashboardApplicationListAdapter.this).getResources().getString(R.string.appNameMasterMRUpdate))){
					flContainer.setVisibility(View.GONE);
					getActivity(DashboardApplicationListAdapter.this).startActivity(new Intent(getActivity(DashboardApplicationListAdapter.this), MrUpdationListActivity.class));
				}
				else {
					// Only a Sales name starts HomeActivity; other unmatched names cause no
					// navigation.
					boolean isSales = appName.equalsIgnoreCase(getActivity(DashboardApplicationListAdapter.this).getResources().getString(R.string.appNameMasterSales));
					// The container is hidden for any remaining module, Sales or not
					flContainer.setVisibility(View.GONE);
					if (isSales) {
						getActivity(DashboardApplicationListAdapter.this).startActivity(new Intent(getActivity(DashboardApplicationListAdapter.this), HomeActivity.class));
					}
				}
            }
        });
    }

	/**
	 * Static accessor that the anonymous listeners use to reach the host activity held by the
	 * given adapter.
	 */
	public static Activity getActivity(DashboardApplicationListAdapter instance) {
		return instance.activity;
	}
}
