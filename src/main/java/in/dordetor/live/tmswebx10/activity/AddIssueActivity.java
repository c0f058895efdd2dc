/*
 * Collects an issue report made of a description, a module name and up to five picked images, then
 * zips the images with a log tail and hands the archive to a mail app. The capturedImageList field
 * is the shared state: the picker result appends to it, the adapter shows it with a trailing add
 * slot, the preview dialog removes from it, and submit copies it into the zip list. onCreate must
 * run initView before setToolBar, and the adapter must exist before any picker result arrives,
 * because onActivityResult refreshes it.
 */
package in.dordetor.live.tmswebx10.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gun0912.tedpicker.ImagePickerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.ImageDisplayAdapter;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.MaterialEditText;
import in.dordetor.live.tmswebx10.util.MaterialTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddIssueActivity extends AppCompatActivity implements View.OnClickListener
{

    public MaterialEditText mEtDescription, mEtModule;
    public CustomTextInputLayout mTilDescription, mTilModule;
    public LinearLayout mLlSubmit;
    /**
     * Holds one string per picked image, in picking order, capped at five by openCameraIntent; the
     * adapter is built over this same list, which is why every change here is followed by
     * notifyDataSetChanged.
     */
    public ArrayList<String> capturedImageList = new ArrayList<>();
    public Toolbar mToolbar;
    public RecyclerView mRvImgList;
    /**
     * Non-null exactly while a preview dialog is showing; showSelectedImagePreview returns early
     * while it is set, and both dialog buttons reset it to null.
     */
    public AlertDialog dialogCameraImagePreview;
    public ImageDisplayAdapter recyclerAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_issue);
        initView();
        setToolBar();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


    /**
     * Binds the views, registers this activity as the submit click listener, and sets up a
     * horizontal image strip whose click callback either previews an image or opens the picker.
     */
    private void initView()
    {
        mTilDescription = (CustomTextInputLayout) findViewById(R.id.tilDescription);
        mTilModule = (CustomTextInputLayout) findViewById(R.id.tilModule);
        MaterialTextView mTvSubmit = (MaterialTextView) findViewById(R.id.tv_submit);
        mEtDescription = (MaterialEditText) findViewById(R.id.etDescription);
        mEtModule = (MaterialEditText) findViewById(R.id.etModule);
        mTvSubmit = (MaterialTextView) findViewById(R.id.tv_submit);
        mLlSubmit = (LinearLayout) findViewById(R.id.ll_submit);
        mLlSubmit.setOnClickListener(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRvImgList = (RecyclerView) findViewById(R.id.rvImgList);
        mRvImgList.setLayoutManager(new LinearLayoutManager(getApplication()));
        LinearLayoutManager lnrLayoutManager = new LinearLayoutManager(getApplication());
        lnrLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvImgList.setLayoutManager(lnrLayoutManager);

        // Positions below the list size open a preview; the position equal to the size is the add
        // slot. With two images, positions 0 and 1 preview and position 2 opens the picker.
        recyclerAdapter = new ImageDisplayAdapter(this, capturedImageList, new ImageDisplayAdapter.OnItemClickListener()
        {
            @Override
            public void onImageCaptureItemClick(int position)
            {
                // The item after the last image is the "add image" slot
                if (getCapturedImageList() != null && position != getCapturedImageList().size())
                {
                    showSelectedImagePreview(position);
                } else
                {
                    openCameraIntent();
                }
            }
        });
        mRvImgList.setAdapter(recyclerAdapter);
    }


    /**
     * Only the submit layout is handled; other view ids fall through the switch without effect.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_submit:
                // Description is checked before module, so only one new error appears per tap.
                // Errors are cleared only when both fields are non-empty, so a description error
                // set earlier stays visible while the module error is shown.
                if (mEtDescription.getText().length() == 0)
                {
                    mTilDescription.setErrorEnabled(true);
                    mTilDescription.setError("Please add Description");
                } else if (mEtModule.getText().length() == 0)
                {
                    mTilModule.setErrorEnabled(true);
                    mTilModule.setError("Please add Module");
                } else
                {
                    mTilModule.setErrorEnabled(false);
                    mTilModule.setError("");
                    mTilDescription.setErrorEnabled(false);
                    mTilDescription.setError("");

                    // The archive always goes to the same Issue.zip path in the zip-image
                    // subdirectory, so each submit writes to that one file.
                    String iGetZipDestination = CommonMethods.getApplicationDirectoryForLog(CommonMethods.SubDirectory.APP_ZIP_IMAGE, getApplicationContext(), true).getAbsolutePath();
                    File filePath = new File(iGetZipDestination + "/" + "Issue.zip");
                    String logFile = CommonMethods.readFromLast(getApplicationContext(), 500);
                    // The log tail goes into a copy of capturedImageList, so zip() packs it together
                    // with the images.
                    ArrayList<String> zipList = new ArrayList<>(capturedImageList);
                    zipList.add(logFile);
                    // The zip is built first so the file exists when sendMail turns it into a
                    // content URI for the mail attachment.
                    CommonMethods.zip(zipList, filePath.getAbsolutePath());
                    sendMail(filePath, mEtModule.getText().toString(), mEtDescription.getText().toString());
                }
                break;
        }
    }


    /**
     * Refuses once five images are held; otherwise it starts the picker and passes the remaining
     * slot count, so with three images held the picker is configured with 5 - 3 = 2.
     */
    public void openCameraIntent()
    {
        if (capturedImageList != null && capturedImageList.size() >= 5)
        {
            Toast.makeText(getApplicationContext(), "You can capture maximum 5 images.", Toast.LENGTH_SHORT).show();
        } else
        {
            // Only the length of the returned path is checked: an empty string means the file
            // could not be created, and the picker is then not started.
            if (getPathForReportIssueImage().length() > 0)
            {
                Intent intent = new Intent(this, ImagePickerActivity.class);
                CommonMethods.setConfig_both(this, intent, 5 - capturedImageList.size());
                startActivityForResult(intent, ConstantData.CONSTANT_REQUEST_GET_LOG_IMAGES);
            } else
            {
                Toast.makeText(getApplicationContext(), "Image path creation issue.Please try again!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Builds a file name from the current time with pattern yyMMdd_HHmmss plus .jpg in the app log
     * directory and creates it if absent. It returns the absolute path, or an empty string when
     * createNewFile throws; the failure message is appended to the app logs.
     */
    private String getPathForReportIssueImage()
    {
        String filename;
        String filePath = "";
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyMMdd_HHmmss", Locale.US);
        Date now = new Date();
        filename = simpleTimeFormat.format(now);

        File file = new File(CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_LOG_DIRECTORY, getApplication(), true), filename + ".jpg");
        // A file that already exists under the same second-resolution name is reused rather than
        // recreated, and its path is still returned.
        if (!file.exists())
        {
            try
            {
                file.createNewFile();
                filePath = file.getAbsolutePath();
            } catch (Exception e)
            {
                CommonMethods.appendLogs(e.getMessage());
            }
        } else
        {
            filePath = file.getAbsolutePath();
        }
        return filePath;
    }

    /**
     * Titles the toolbar, installs it as the action bar with an up arrow, and on API 21 and later
     * colours the status bar.
     */
    private void setToolBar()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        String strTitle = "Add Issue";
        toolbar.setTitle(strTitle);
        // The gap between the navigation icon and the title comes from an integer resource.
        toolbar.setContentInsetStartWithNavigation(getResources().getInteger(R.integer.dimen_spacing_between_toolbar_icon_and_title));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= 21)
        {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            // Home goes back, and the item is still passed to the superclass, whose result is
            // returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a plain-text body with module, current time, description, device brand and model, SDK
     * and release, and app version, then sends it with the zip attached through an ACTION_SEND
     * intent.
     */
    private void sendMail(File filePath, String moduleName, String description)
    {
        PackageInfo pinfo = null;
        // FileProvider requires this authority, package name plus .fileProvider, to match a
        // provider declared in the manifest; otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(AddIssueActivity.this, getApplicationContext().getPackageName() + ".fileProvider", filePath);
        String bodyText = null;
        StringBuffer sb = new StringBuffer();
        sb.append("Hello Team , ").append("\n");
        sb.append("We have Facing issue in velocity app module name " + moduleName + " ").append("\n");
        sb.append("Here I Add App Details and Description  ").append("\n");
        sb.append("Date " + new CommonMethods().getCurrentDateTime() + "  ").append("\n");
        sb.append(" \n Description : " + description + " ").append("\n");

        PackageManager packageManager = getPackageManager();
        try
        {
            // If the package lookup fails, pinfo stays null and the version lines print (null)
            // instead of values.
            pinfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e)
        {

        }

        sb.append("\n").append("------- DEVICE INFORMATION------").append("\n").append("Brand: ").append(Build.BRAND).append("\n").append("Model: ").append(Build.MODEL).append("\n");
        sb.append("\n").append("---FIRMWARE---").append("\n").append("SDK: ").append(Build.VERSION.SDK).append("\n").append("Release: ").append(Build.VERSION.RELEASE);
        sb.append("\n").append("\n").append("--- VERSION---").append("\n").append("Version Code: ").append(pinfo == null ? "(null)" : String.valueOf(pinfo.versionCode)).append("\n").append("Version Name: ").append(pinfo == null ? "(null)" : pinfo.versionName);
        sb.append("--------------------------------------------");

        bodyText = sb.toString();
        String to = "support@mail.example,developer@mail.example";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_TEXT, bodyText);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Log for issue in module " + moduleName);
        // The message/rfc822 type limits the resolved activities to ones that declare mail
        // handling for that type.
        intent.setType("message/rfc822");

        PackageManager pm = getPackageManager();
        List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);

        // Prefer the Gmail app when it is installed
        ResolveInfo best = null;
        // Every match is checked with no break, so when several match, the last one in the list is
        // pinned. If none match, the intent keeps no explicit class and the system resolves it as
        // usual.
        for (ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        if (best != null)
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

        // The attachment is added after class selection; it is the content URI of the zip built in
        // onClick.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
    }


    /**
     * Only RESULT_OK results for the picker request code are handled; other codes and cancelled
     * results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result)
    {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == RESULT_OK)
        {

            switch (requestCode)
            {
                case ConstantData.CONSTANT_REQUEST_GET_LOG_IMAGES:
                    try
                    {
                        ArrayList<Uri> returnValue = new ArrayList<>();
                        // Uris come back under the image_uris extra and are stored as their string
                        // forms. With two held and three returned, the list reaches five. Any
                        // exception here, such as a null result intent or missing extra, is passed
                        // to catchErrorLog and the list may be left partly appended.
                        returnValue = result.getParcelableArrayListExtra("image_uris");
                        for (int i = 0; i < returnValue.size(); i++)
                        {
                            String imgPath = returnValue.get(i).toString();
                            capturedImageList.add(imgPath);
                        }
                        recyclerAdapter.notifyDataSetChanged();

                    } catch (Exception e)
                    {
                        CommonMethods.catchErrorLog(this, e);
                    }
                    break;
            }
        }
    }


    /**
     * Shows the image at position in a modal dialog with delete and dismiss buttons. The position
     * must be a valid index into capturedImageList, which the adapter click callback keeps by
     * routing the add slot elsewhere.
     */
    public void showSelectedImagePreview(int position)
    {
        // Stops a second dialog from opening while one is already showing, for example on a fast
        // double tap.
        if (dialogCameraImagePreview != null)
        {
            return;
        }
        final String imagePath = capturedImageList.get(position);
        Context context = AddIssueActivity.this;
        AlertDialog.Builder alertDialogBuilder;
        LayoutInflater layoutInflator = LayoutInflater.from(context);
        View alertDialogView = layoutInflator.inflate(R.layout.alert_selected_image_popup, null);
        ImageView ivPreviewImage = (ImageView) alertDialogView.findViewById(R.id.ivScan);

        //Load Image.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        imageLoader.displayImage("file://" + imagePath, ivPreviewImage, options, null);

        alertDialogBuilder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(alertDialogBuilder, getString(R.string.alert_title_image));
        // Buttons get null listeners here; real handlers are attached in onShow, because getButton
        // returns the buttons only once the dialog is shown, and listeners set there replace the
        // builder's dismiss-on-click behaviour.
        alertDialogBuilder.setPositiveButton(getString(R.string.scan_delete), null);
        alertDialogBuilder.setNegativeButton(getString(R.string.scan_dismiss), null);
        alertDialogBuilder.setView(alertDialogView);

        dialogCameraImagePreview = alertDialogBuilder.create();
        dialogCameraImagePreview.setOnShowListener(new DialogInterface.OnShowListener()
        {

            @Override
            public void onShow(DialogInterface dialog)
            {

                Button btnDelete = dialogCameraImagePreview.getButton(AlertDialog.BUTTON_POSITIVE);
                btnDelete.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Dismisses and clears the field before deleting, so the guard at the top
                        // allows a new preview afterwards.
                        dialogCameraImagePreview.dismiss();
                        dialogCameraImagePreview = null;
                        if (imagePath != null)
                        {
                            File file = new File(imagePath);
                            if (file.exists())
                            {
                                file.delete();
                            }
                            // The entry is removed by index, not by value, using the position
                            // captured when the dialog opened; the deleted file on disk and the
                            // list entry both go.
                            getCapturedImageList().remove(position);
                            getRecyclerAdapter().notifyDataSetChanged();
                        }
                    }
                });

                Button btnCancel = dialogCameraImagePreview.getButton(AlertDialog.BUTTON_NEGATIVE);
                btnCancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        dialogCameraImagePreview.dismiss();
                        dialogCameraImagePreview = null;
                    }
                });
            }
        });
        // With back and outside touches disabled, the two buttons are the only way out, which
        // keeps dialogCameraImagePreview from staying non-null after the dialog closes.
        dialogCameraImagePreview.setCancelable(false);
        dialogCameraImagePreview.setCanceledOnTouchOutside(false);
        dialogCameraImagePreview.show();
        CommonMethods.setTypefaceToAlert(dialogCameraImagePreview);
    }

    private ImageDisplayAdapter getRecyclerAdapter()
    {
        return recyclerAdapter;
    }

    /**
     * Returns the field itself, so removals through it change the list the adapter shows.
     */
    private ArrayList getCapturedImageList()
    {
        return capturedImageList;
    }

}
