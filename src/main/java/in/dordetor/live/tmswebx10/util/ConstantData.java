/*
 * Collects the app's shared constants in one holder class: server addresses and service paths,
 * remote method names, SharedPreferences keys, intent extras, request codes, screen captions, date
 * patterns, cache sizes and notification channel data. Most fields are compile-time String or int
 * constants, which the compiler copies into every class that reads them. The rest are boxed
 * Integers, non-final fields, or values built from the application context, and they are only set
 * when this class is initialized. That initialization reads the application context once, loads
 * three font assets and builds the log file name and the channel id, so the class must not be
 * initialized before that context exists. Several keys and codes share one value, so they reach
 * the same stored entry or result slot.
 */
package in.dordetor.live.tmswebx10.util;

import android.content.Context;
import android.graphics.Typeface;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.application.TMSApplication;

/**
 * Reading a literal static final String or int does not initialize this class, because the value
 * is copied into the caller. The first read of any other field does initialize it, for example a
 * Typeface, an Integer, APK or CHANNEL_ID. Static initializers run in textual order, so context
 * has to stay above every field that uses it, or those fields would see null.
 */
@SuppressWarnings("ALL")
public class ConstantData {

    // Server URLs
    public final static String LIVE_URL = "https://logistics.example/";
    public static final String BETA_URL ="https://beta.logistics.example/";
    /**
     * BASE_URL refers to LIVE_URL, so it follows that constant rather than holding its own
     * literal. Base URLs end with a slash and the service paths below have no leading slash, so
     * joining base, path and method name gives exactly one separator at each join.
     */
    public static final String BASE_URL = LIVE_URL;

    public final static String ALPHA_URL = "http://203.0.113.10/Alpha/";

    public static final String ALL ="All" ;
    public static final String BOTH = "Both";



    /**
     * Both timeouts evaluate to 30000 at compile time. They are separate constants, so changing
     * one leaves the other as it is.
     */
    public static final int CONSTANT_CONNECTION_TIMEOUT = 30 * 1000;
    public static final int CONSTANT_SOCKET_TIMEOUT = 30 * 1000;
    public static final String CONNECTION_TIMEOUT = "Connection Time Out";
    public static final String SOCKET_TIMEOUT = "Time out";
    public static final String UNABLE_TO_REACH = "Might be some network related issue is there.Please try again !";
    public static final String CONNECTION_ERROR ="Please connect to the internet to proceed.";
    public static final String INVALID_JOSN = "Connection Time out";
    public static final String No_DATA_FOUND = "No data found.";
    //APK
    public static final String READ_FAIL = "READ_FAIL";
    /**
     * Not final, so any code can reassign it, and every later reader in the process sees the new
     * value. The same holds for the other non-final String and int fields in this class.
     */
    public static String APK = ".apk";
// Password
    public  static final String DATABASE_PASSWORD = "<database-password>";

    public static final String EMPTY_STRING = "";
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String OK = "OK";
    public static final String CANCEL = "CANCEL";
    // Tracking Result Data
    public static final String ARGUMENT_GET_TRACKING_RESULT = "TRACKING_RESULT";

    // region SharedPre Keys


    public static final String SP_REMEMBERME_LOGINNAME = "LogInName";
    public static final String SP_REMEMBERME_LOGINPASSWORD = "LogInPassWord";

    // Default Date
    public static final String DEFAULT_DATE_FORMAT = "dd MMM yyyy HH:mm";
    /**
     * Date-only pattern, for example "05 Mar 2021". Strings formatted with DEFAULT_DATE_FORMAT
     * carry a time part, which this pattern leaves out.
     */
    public static final String DEFAULT_DATE_FORMAT_GENERAL = "dd MMM yyyy";

    public static final String SP_KEY_ERROR_LOG_DELETED_DATE = "ErrorLogDeletedDate";
    public static final String SP_KEY_IS_OFFLINE_DATA_SENDER_SERVICE_RUNNING = "IsOfflineDataSenderServiceRunning";
    public static final String SP_KEY_APP_RULES = "AppRules";
    public static final String SP_KEY_CHECK_LOCATION_CHANGE = "LocationChange";

    public static final String SP_LAST_UPDATED_TIME_FOR_COUNTRY_TABLE = "LastUpdatedTimeFor_CountryTable";
    public static final String SP_LAST_UPDATED_TIME_FOR_CITY_TABLE = "LastUpdatedTimeFor_CityTable";
    public static final String SP_LAST_UPDATED_TIME_FOR_INDUSTRY_TABLE = "LastUpdatedTimeFor_IndustryTable";
    public static final String SP_LAST_UPDATED_TIME_FOR_DESIGNATION_TABLE = "LastUpdatedTimeFor_DepartmentTable";
    public static final String SP_LAST_UPDATED_TIME_FOR_MARKET_TABLE = "LastUpdatedTimeFor_MarketTable";
    public static final String SP_LAST_UPDATED_TIME_FOR_CATEGORY_TABLE = "LastUpdatedTimeFor_CategoryTable";
    public static final String SP_LAST_UPDATED_TIME_FOR_MODE_TABLE = "LastUpdatedTimeFor_ModeTable";
    public static final String SP_LAST_UPDATED_TIME_FOR_SOURCE_TYPE_TABLE = "LastUpdatedTimeFor_SourceTypeTable";
    public static final String SP_LAST_UPDATED_TIME_FOR_REASON_TABLE = "LastUpdatedTimeFor_ReasonTable";
    public static final String SP_LAST_UPDATED_TIME_FOR_PRODUCT_TABLE = "LastUpdatedTimeFor_ProductsTable";
    public static final String SP_LAST_UPDATED_TIME_FOR_STATUS_TABLE = "LastUpdatedTimeFor_StatusTable";
    public static final String SP_LAST_UPDATED_TIME_FOR_REMINDET_TIME_TABLE = "LastUpdatedTimeFor_ReminderTimeTable";
    public static final String SP_LAST_UPDATED_TIME_FOR_SOURCE_SUB_TYPE_TABLE = "LastUpdatedTimeFor_SourceSubTypeTable";
    public static final String SP_LAST_UPDATED_TIME_FOR_USER_TABLE = "LastUpdatedTimeFor_UserTable";
    /**
     * Holds the same text as SP_REMEMBERME, so both names read and write one preference entry.
     * Renaming the value of either one splits the stored data.
     */
    public static final String SP_REMEMBER_ME = "RememberMe";

    // endregion SharedPre Keys
    public static final String SP_REMEMBERME = "RememberMe";
    /**
     * Same text as CONST_USERNAME and SP_REMEMBERME_USERNAME, so all three address one stored or
     * parsed field.
     */
    public static final String SP_USER_NAME = "UserName";
    /**
     * Ends with an underscore, so it is a different key from the "UserId" value held by
     * CONST_USERID, USER_ID and SP_REMEMBERME_USERID.
     */
    public static final String SP_USER_ID = "UserId_";

    public static final String STATUS = "STATUS";

    // Application context used to load assets and resources
    public static Context context = TMSApplication.getAppContext();

    // Typefaces
    public static final Typeface openSansRegularTypeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
    /**
     * The fonts are created once, during class initialization, from the context assigned above.
     * Typeface.createFromAsset throws a RuntimeException if an asset is missing. That makes
     * initialization fail with ExceptionInInitializerError, and every later access to the class
     * then fails too.
     */
    public static final Typeface openSansItalicTypeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Italic.ttf");
    public static final Typeface openSansBoldTypeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Bold.ttf");
    public static final String CONST_APPLICATION_TYPE_ANDROID = "Android";

    public static final String CONST_LAUNCHER_PACKAGE_NAME = "in.dordetor.product.tmslauncher";


    /**
     * CONST_BRANCHCODE and CONST_BRANCHNAME hold the same text as SP_REMEMBERME_BRANCHCODE and
     * SP_REMEMBERME_BRANCHNAME.
     */
    public static final String CONST_BRANCHCODE = "BranchCode";
    public static final String CONST_BRANCHNAME = "BranchName";


    //region Login Responce
    public static final String CONST_EMPID = "EmpId";
    public static final String CONST_EMPTYPE = "EmpType";
    /**
     * "UserId" is shared by USER_ID and SP_REMEMBERME_USERID as well.
     */
    public static final String CONST_USERID = "UserId";
    public static final String CONST_USERNAME = "UserName";
    /**
     * COMPANY_NAME and USER_NAME are non-final, so callers may change them at run time.
     */
    public static String COMPANY_NAME = "Company_Name";
    public static String USER_NAME = "User_Name";
    public static final String BILL_NO = "Bill No";
    // endregion Login Responce


    // region Log Constants
    public static final String CONST_LOG_FILE = context.getResources().getString(R.string.app_name) + ".jpeg";
    // endregion Log Constants

    // Camera settings
    public static final boolean CAMERA_ALLOW_IMAGE_SCANNING = true;
    public static final boolean CAMERA_DISPLAY_SELECTED_PHOTO_PREVIEW = true;
    public static final boolean CAMERA_EXTRA_FUNCTION = true;
    /**
     * Boxed Integer rather than int, so the value is not inlined into callers, and reading it
     * initializes this class. It unboxes wherever an int is needed.
     */
    public static final Integer CAMERA_KYC_IMAGE_SELECTION_LIMIT = 1;

    public static final Integer CAMERA_DOCKET_IMAGE_SELECTION_LIMIT = 3;
    /*Required App Permission For device */

    public static final Integer PREMISSION_WRITE_EXST = 83;
    /**
     * The permission request codes 83, 84 and 85 are distinct, so one onRequestPermissionsResult
     * handler can tell the three requests apart. Like the other Integer fields, they unbox when
     * passed to APIs that take an int.
     */
    public static final Integer PREMISSION_READ_EXST = 84;
    public static final Integer PREMISSION_CAMERA = 85;

    // region DordeTor Office Constants

    public static final String CONST_XPRESSOFFICE_PKGNM = "in.dordetor.ecplxpressoffice";
    public static final String CONST_XPRESS_OFFICE = "in.dordetor.ecplxpressoffice";

    // endregion DordeTor Office Constants

    // region Bill Submission Constants

    public static final int CONSTANT_REQUEST_BILL_DETAIL = 44;

    public static final int CONSTANT_REQUEST_GET_POD_IMAGES = 22;
    /**
     * The value 11 is also used by REQUEST_FOR_BOOKMARKED_ACTIVITY. The two can only be told apart
     * where they don't arrive at the same result callback.
     */
    public static final int CONSTANT_REQUEST_GET_KYC_IMAGES = 11;
    public static final int CONSTANT_REQUEST_GET_REPOD_IMAGES = 28;
    public static final int CONSTANT_REQUEST_GET_POA_IMAGES = 33;
    public static final int CONSTANT_REQUEST_GET_LOG_IMAGES = 59;
    /**
     * Distinct from CONSTANT_REQUEST_GET_REPOD_IMAGES (28), so results started from the adapter
     * can be routed separately.
     */
    public static final int CONSTANT_REQUEST_GET_REPOD_IMAGES_ADAPTER = 228;

    /**
     * Relative service path, meant to sit between a base URL and a method name. It needs no
     * leading slash because every base URL here already ends with one.
     */
    public static  final String CONSTANT_BIKERBUDDY_URL ="RestService/ControlTowerService.svc/";


    public static final String CONSTANT_GET_THC_DETAILS = "GetThcDetails";
    public static final String CONSTANT_ADD_RECAPTUREPOD = "AddReCapturePod";
    public static final String CONSTANT_GET_COVERPAGE_BILL_LIST = "GetCoverPageBillNo";
    public static final String CONSTANT_SUBMIT_BILL_COVERPAGE_IMAGE = "SubmitBillCoverPageImage";

    public static final String CONSTANT_GET_DELIVERY_PROCESS_LIST = "GetDeliveryProcessList";

//    region Notification Key
    public static final String NOTIFICATION_ID = "notificationid";

    public static final String CONSTANT_GET_PENDING_LOADING_SHEET_LIST = "GetLodingSheetList";
    public static final String CONSTANT_GET_VALIDATE_LOADING_SHEET_NO = "GetValidLoadingSheetData";
    public static final String CONSTANT_GET_PENDING_THC_LIST = "GetThcListForStock";

    // region Scan Docket Constants
    public static String CONST_INWARD_SCAN = "Inward";
    /**
     * Non-final scan-type labels. CONST_INWARD_SCAN and CONST_OUTWARD_SCAN differ from their extra
     * variants only by the "Extra" suffix.
     */
    public static String CONST_INWARD_EXTRA_SCAN = "InwardExtra";

    // region OutWard Scan
    public static String CONST_OUTWARD_SCAN = "Outward";
    public static String CONST_OUTWARD_EXTRA_SCAN = "OutwardExtra";


    /**
     * The three scanning request codes 122, 123 and 124 are consecutive and distinct from the
     * other request codes in this class.
     */
    public static final int CONST_OUTWARD_SCANNING = 122;
    public static final int CONST_INWARD_SCANNING = 123;
    public static final int CONST_SCAN_BARCODE = 124;
    /*Constants Used for Preference Manager*/
    public static final String SP_KEY_TENANT_NAME = "TenantName";


    public static final String SP_KEY_BG_SERVICE = "SP_BG_Service";
    public static final String SP_KEY_TENANT_ALIAS = "TenentAlias";
    public static final String SPREF_KEY_REFRESH_INTERVEL = "SPREF_KEY_REFRESH_INTERVEL";
    public static final String CONST_METHOD_INSERT_CALL_DETAILS = "InsertCallDetails";
    /**
     * Expected barcode length is 10, for example "1234567890". Checks built on this constant
     * compare against that number.
     */
    public static final int CONST_BARCODE_DEFAULT_LENGTH = 10;
    public static final String CONST_CLASS_CASE_ADD_NEW = "Add new case";
    public static final String CONST_METHOD_TRANS_CONVERT_SEARCH_CASE_DETAILS = "TransferConvertSearchCaseDetails";
    public static final String CONST_CLASS_OUTWARD_SCANNING_DOCKET_SCAN = "Outward LS Docket Scan";

    /*Inward THC Scanning*/
    public static final String CONSTANT_VALIDATE_DOCKET_FOR_THC_UPDATE = "ValidateDocketForTHCUpdate";

    public static final String CONSTANT_UPDATE_DRIVER_GEOCODES_BULK = "UpdateDriverGeocodesBulk";
    public static final String CONSTANT_GET_GODOWN_LIST = "GetGodownList";
    public static final String MESSAGE_ID = "MessageId";
    public static final String  IS_PRIVATE_MESSAGE = "IsPrivateMessage";
    // DateFormat
    public static final String DateFormat = "dd MMM yyyy hh:mm a";
    public static final String REF_KEY_REFRESH_LAT_LONG_DISTANCE = "REF_KEY_REFRESH_LAT_LONG_DISTANCE";
    public static final String REF_KEY_REFRESH_INTERVEL_REAL_TIME_LAT_LONG = "REF_KEY_REFRESH_INTERVEL_REAL_TIME_LAT_LONG";
    public static final String REF_KEY_REFRESH_INTERVEL_LAT_LONG = "REF_KEY_REFRESH_INTERVEL_LAT_LONG";




    public static final String CONSTANT_GET_DRS_LIST = "GetDRSList";
    /**
     * Service path for OperationService, joined to a base URL in the same way as
     * CONSTANT_BIKERBUDDY_URL. For example, base + this + CONSTANT_INSERT_DOCKET ends in
     * "RestService/OperationService.svc/InsertDocketNew".
     */
    public static final String CONSTANT_DOCKETBOOKING_URL = "RestService/OperationService.svc/";
    public static final String CONSTANT_GET_BILL_COVERPAGE_INFORMATION = "GetBillCoverPageInformation";


    /**
     * Service path for MobileService, which follows the same joining rule.
     */
    public static final String CONSTANT_REGISTRATION_URL = "RestService/MobileService.svc/";

    public static final String CONSTANT_GET_PINCODES_LIST_METHOD = "GetPincodeList";
    public final static String SENDER_LOCATION = "SenderLocation";
    public static final String IS_FROM_NOTIFICATION = "IsFromNotification";
    public static final String BUSINESS_TYPE_LIST = "BusinessTypeList";
    public static final String LOCATIONS_LIST = "LocationsList";
    public static final String PAY_BASIS_LIST = "PayBasisList";
    public static final String CITY_LIST = "CityList";
    public static final String VEHICLE_LIST = "VehicleList";
    public static final String CATEGORY_ID = "StoryCategoryId";
    public static final String IS_BOOK_MARKED = "IsBookmarked";
    public static final String STORY_MODEL = "StoryModel";
    public static final String IMAGE_URL = "ImageURL";
    public static final String WEBPAGE_URL = "WebPageURL";
    public static final String NOTIFICATION = "Notification";
    public static final String IS_PRIVATE = "IsPrivate";
    public static final String NAME = "NAME";
    public static final String USER_ID = "UserId";
    public static final String ATTECHMENT = "Attachment";


    public static final String CONSTANT_GET_BUSINESS_TYPE_METHOD = "GetBusinessTypeList";
    public static final String CONSTANT_GET_PAY_BASIS_METHOD = "GetPayBasisList";
    public static final String CONSTANT_TENANT_REGISTRATION = "ValidateTenant";
    public static final String CONSTANT_GET_LANGUAGE_LIST = "GetLanguageList";
    public static final String CONSTANT_GET_CAPTION_DATA = "GetCaptions";


    public static final String CUSTOMERS_LIST = "CustomersList";
    public static final String PINCODES_LIST = "PincodesList";
    public static final String PRODUCT_LIST = "ProductTypeList";
    //    Notification Group register Method
    public static final String CONSTANT_API_UPDATE_FCM_METHOD = "UpdateFcmToken";
    public static final String CONSTANT_API_GET_NOTIFICATION_LIST_METHOD = "GetNotificationList";

    /**
     * Includes a seconds field, unlike DEFAULT_DATE_FORMAT. The month is written in upper case.
     */
    public static final String LAST_SYNC_DATE_FOR_PINCODES = "01 JAN 1755 00:00:00";

    // Method Name Locations, Cities, Products, Customers, Vehicles
    public static final String CONSTANT_GET_LOCATIONS_LIST_METHOD = "GetLocationListNew";
    public static final String CONSTANT_GET_CITY_LIST_METHOD = "GetCityListNew";
    public static final String CONSTANT_GET_PRODUCT_LIST_METHOD = "GetProductList";
    public static final String CONSTANT_GET_CUSTOMERS_LIST_METHOD = "GetCustomerListNew";
    public static final String CONSTANT_GET_VEHICLE_METHOD = "GetVehicleList";

    public final static String SELECTED_SEARCH_DATA = "SelectedSearchRecord";


    public static final String CONSTANT_NOTIFICATION_URL = "RestService/NotificationAndroidService.svc/";
    public static final String CONSTANT_SFM_URL = "RestService/SFMAndroidService.svc/";


    /////// API Methods NAME for  Flash Notification
    public static final String CONSTANT_API_GET_NOTIFICATION_LIST_BY_CRITERIA_METHOD = "GetNotificationListForMobileByCriteria";
    /**
     * Each category name has a numeric text code: "1" SUSPECT, "2" PROSPECT and "3" CUSTOMER. The
     * codes are Strings, so comparisons must use equals against these constants rather than
     * against ints.
     */
    public static final String CATEGORY_SUSPECT_CODE = "1";
    public static final String CATEGORY_SUSPECT = "SUSPECT";
    public static final String CATEGORY_PROSPECT_CODE = "2";
    public static final String CATEGORY_PROSPECT = "PROSPECT";
    public static final String CATEGORY_CUSTOMER_CODE = "3";
    public static final String CATEGORY_CUSTOMER = "CUSTOMER";
    public static final String PROPOSAL = "PROPOSAL";
    public static final String PROPOSAL_STATUS_CODE = "PROPOSAL";
    public static final String COLD = "COLD";
    public static final String COLD_STATUS_CODE = "COLD";
    public static final String APPROACH = "APPROACH";
    public static final String APPROACH_STATUS_CODE = "APPROACH";
    public static final String SOURCE_SUBTYPE_INTERNAL_CODE = "WI";
    public static final String SOURCE_SUBTYPE_REFERENCE_CODE = "WP";
    public static final String SOURCE_SUBTYPE_PARTNER_CODE = "PN";
    /**
     * A numeric code kept as text. Comparing it with a number needs a parse first, or equals
     * against this String.
     */
    public static final String WALKIN_CUSTOMER_CODE = "8888";
    public static final String CASH_ON_DELIVERY = "Cash on delivery";
    public static final String PREPAID = "Prepaid";

    ////////////////////////////////////////
    public static final int CONSTANT_MR_DOCKET_DETAILS_RESULT_REQUEST_KEY = 2014;

    public static final String CONSTANT_TRACK_CONSIGNMENT_WISE_METHOD = "TrackDocketByCnote";
    public static final String CONSTANT_TRACK_CUSTOMER_REFERENCE_WISE_METHOD = "TrackDocketByCust";
    public static final String CONSTANT_TRACK_VEHICLE_WISE_METHOD = "TrackDocketByVehicle";
    public static final String CONSTANT_LOGIN_METHOD = "AuthenticateDriver";
    public static final int CONST_IMAGE_FILE_SIZE = 10;
    public static final int CONST_SIGN_FILE_SIZE = 3;
    public static final String CONSTANT_PRIVACY_URL = "https://privacy.logistics.example/home";
    public static final String CONSTANT_CHECK_CNOTE = "CheckDocketNumber";
    public static final String CONSTANT_GET_MR_DOCKET = "GetMrDocketList";


    ///////////////////////////////////////////////////////////////////////////////

    /////// API Methods Names

    public static final String CONSTANT_API_BOOKMARK_METHOD = "NotificationBookmarked";

    // Screen names used for log image capture
    public static final String CONST_CLASS_FLASH_NOTIFICATION = "Flash Notification";
    public static final String CONST_CLASS_SCAN_DOCKET = "Scan Docket";
    public static final String CONST_CLASS_FLASH_NOTIFICATION_FILTER = "Flash Notification Filter";
    public static final String CONST_CLASS_INWARD_SCANNING_THC_SUMMARY = "Inward THC Summary";
    public static final String CONST_CLASS_OUTWARD_SCANNING_LS_SUMMARY = "Outward LS Summary";
    public static final String CONST_CLASS_FLASH_NOTIFICATION_FOR_SAVED_STORY = "Flash notification";
    public static final String CONST_CLASS_DOCKET_HISTORY = "Docket History";
    public static final String CONST_CLASS_DOCKET_BOOKING = "Docket Booking";
    public static final String CONST_CLASS_DOCKET_DELIVERY = "Docket Delivery";
    public static final String CONST_CLASS_DOCKET_DELIVERY_LISTING = "Docket Delivery Listing";
    public static final String CONST_CLASS_DOCKET_DELIVERY_DETAILS = "Docket Delivery Detail";
    public static final String CONST_CLASS_VEHICLE_ARRIVAL_VERIFICATION = "Vehicle Arrival Verification";
    public static final String CONST_CLASS_VEHICLE_ARRIVAL_SEAL_MISMATCH = "Vehicle Arrival Seal Mismatch";
    public static final String CONST_CLASS_VEHICLE_ARRIVAL_STATUS_UPDATE = "Vehicle Arrival Status Update";
    public static final String CONST_CLASS_APP_INFORMATION = "App Information";
    public static final String CONST_CLASS_APPLICATION_MODULES = "App Modules";
    public static final String CONST_CLASS_AUTHENTICATION = "Authentication";
    public static final String CONST_CLASS_TENANT_REGISTRATION = "Tenant Registration";
    public static final String CONST_CLASS_LANGUAGE_SELECTION = "Language Selection";
    public static final String CONST_CLASS_THC_STATUS_UPDATE = "THC Status Update";
    public static final String CONST_CLASS_OUTWARD_SCANNING_LS_SELECTION = "Outward LS Selection";
    public static final String CONST_CLASS_INWARD_SCANNING_THC_SELECTION = "Inward THC Selection";
    public static final String CONST_CLASS_INWARD_SCANNING_DOCKET_SCAN = "Inward THC Docket Scan";
    public static final String CONST_CLASS_TRACKING_DOCKET_WISE = "Tracking Docket wise";
    public static final String CONST_CLASS_TRACKING_VENHICLE_WISE = "Tracking Vehicle wise";
    public static final String CONST_CLASS_CASE_SEARCH = "Case Search";
    public static final String CONST_CLASS_CASE_HOME = "Case Home";
    public static final String CONST_CLASS_CASE_SUMMARY = "Case Summary";
    public static final String CONST_CLASS_CASE_SUMMARY_ADAPTER = "Case Summary Adapter";
    public static final String CONST_CLASS_CASE_SEARCH_ADAPTER = "Search adapter";
    public static final String CONST_CLASS_TRACKING_TYPE_SELECTION = "Tracking Type Selection";
    public static final String CONST_CLASS_DOCKET_DELIVERY_MR = "Delivery MR update";
    public static final String CONST_CLASS_THC_UPDATE_DOCKET_VERIFICATION = "THC Update Docket Verification";
    public static final String CONST_CLASS_CASE_TRANSFER = "Transfer page";
    public static final String CONST_CLASS_DOCKET_DELIVERY_WITHOUT_DRS = "Delivery Without DRS";
    public static final String CONST_CLASS_RESCAN_POD = "ReScan POD";
    public static final String CONST_CLASS_ADD_NEW_CALL = "Add new call";
    public static final String CONST_CLASS_EXTRA = "Extra";
    public static final String CONST_CLASS_CASE_TRANSFER_ADAPTER = "Transfer page Adapter";
    /**
     * Holds the same text as CONST_CLASS_VEHICLE_ARRIVAL_VERIFICATION, so entries tagged with
     * either name look the same.
     */
    public static final String CONST_CLASS_ = "Vehicle Arrival Verification";
    public static final String CONST_CLASS_BILL_SUBMISSION = "Bill Submission";
    public static final String CONST_CLASS_BILL_SUBMISSION_DATE_RANGE_SELECTION = "Bill Submission Date Range Selection";

    /*Constants for drawer activity*/
    public static final int CONST_DOCKET_DELIVERY = 101;
    /**
     * Holds the same value, 101, as CONST_DOCKET_DELIVERY, so the two can't be told apart by
     * value.
     */
    public static final int CONST_ADDDOCKET_DELIVERY = 101;
    /**
     * The single letters "B" and "G" distinguish the two POD kinds, and they are compared
     * case-sensitively by equals.
     */
    public static final String BAD_TYPE_POD = "B";
    public static final String GOOD_TYPE_POD = "G";

    public static final String HEADER = "Header";

    /**
     * Non-final values, "USER" and "BRANCH", which other code can reassign.
     */
    public static String CONST_OFFLINE_LOADING_SHEET_MANAGE_BY_USER = "USER";
    public static String CONST_OFFLINE_LOADING_SHEET_MANAGE_BY_BRANCH = "BRANCH";


    public static final String CONSTANT_SENT_MAIL_DOCKET = "ShareDocketBymail";

    public static final String CONSTANT_INSERT_DOCKET = "InsertDocketNew";
    public static final String CONSTANT_GET_VEHICLE_ARRIVAL_THC_LIST = "GetVehicleArrivalThcList";
    public static final String CONSTANT_GET_UPDATE_INCOMING_THC = "UpdateIncomingThc";
    public static final String CONSTANT_UPDATE_DELIVERY_STATUS = "UpdateDeliveryStatusV2";
    public static final String CONSTANT_GET_DRS_DKTLIST = "GetDRSDocketListForDeliveryUpdate";
    public static final String CONSTANT_GET_DELIVERY_TYPE_LIST = "GetDeliveryTypeList";
    public static final String CONSTANT_GET_LATE_ARRIVAL_REASON_LIST = "GetLateArrivalReasonList";
    public static final String CONSTANT_UPDATE_DELIVERY_STATUS_WITHOUT_DRS = "DeliverDocketWithoutDRS";
    public static final String CONSTANT_UPDATE_IMAGES_DELIVERY_STATUS = "UpdateDeliveryImages";
    public static final String CONSTANT_UPDATE_MR_DELIVERY = "UpdateDeliveryMr";
    public static final String CONSTANT_MR_DOCKET_MASTER_LIST = "GetMasterList";
    public static final String CONSTANT_MR_DOCKET_DETAILS = "MrDocketDetails";
    public static final String CONSTANT_UPLOAD_THC_DKT_DETAILS = "THCStockUpdate";
    public static final String CONSTANT_VALIDATE_DOCKET_FOR_DCR = "ValidateDocketNoDdr";
    public static final String CONSTANT_GET_EXTRA_BARCODE_DETAIL = "GetExtraBarcodeDetail";
    public static final String CONSTANT_SUBMIT_BILLCOVERPAGE = "SubmitBillCoverPage";
    public static final String CONSTANT_GET_CAPTUREPOD = "GetPODCaptured";
    public static final String CONSTANT_GET_DELIVERY_TYPE_REASON_LIST = "GetDeliveryTypeReasonList";
    public static final String CONSTANT_GET_ARRIVAL_CONDITION_LIST = "GetArrivalConditionList";
    public static final String CONSTANT_VALIDATE_DOCKET = "DocketListForDeliverWithoutDRS";
    public static final String CONSTANT_UPDATE_IMAGES_DELIVERY_WITHOUT_DRS_STATUS = "UpdateDeliveryImagesWithoutDRS";
    /**
     * Aliases the criteria method, so the news archive list calls the same remote method. As a
     * compile-time constant, it changes along with
     * CONSTANT_API_GET_NOTIFICATION_LIST_BY_CRITERIA_METHOD.
     */
    public static final String CONSTANT_API_NEWS_ARCHIVES_LIST_METHOD = CONSTANT_API_GET_NOTIFICATION_LIST_BY_CRITERIA_METHOD;
    public static final String CONSTANT_API_FEEDBACK_METHOD = "ApplicationFeedback";
    public static final String CONSTANT_API_GET_SAVED_STORIES_LIST_METHOD = "GetSavedStoryList";
    public static final String CONSTANT_FETCH_DOCKET_NO = "FetchDocketNo";
    public static final String CONSTANT_MANIFEST_GENERATION = "ManifestGeneration";
    public static final String CONSTANT_STOCK_UPDATE = "StockUpdate";


    public static final String CONST_METHOD_GET_CASE_LIST = "GetCaseListDetails";
    public static final String CONST_METHOD_SEARCH_CASE_DETAILS = "SearchCaseDetails";
    public static final String CONST_METHOD_TRANSFER_CASE_DETAILS = "TransferCaseDetails";
    public static final String CONST_METHOD_GET_SFM_DETAILS = "GetSFMDetails";
    public static final String CONST_METHOD_GET_CITY_LIST = "GetSFMCity";
    public static final String CONST_METHOD_GET_STATUS_LIST = "GetSFMStatus";
    public static final String CONST_METHOD_CONVERT_CASE_DETAILS = "ConvertCaseDetails";

    public static final String CONST_METHOD_INSERT_CASE_DETAILS = "InsertCaseDetails";

    public static final String HQTR = "HQTR";
    public static String HQTR_USER = "10001";
    public static String SEARCHED_ENTRY = "SEARCHED";
    /**
     * Laid out in the DateFormat shape (12-hour with a marker), not in the DEFAULT_DATE_FORMAT
     * shape.
     */
    public static String DEFAULT_DATE = "01 Jan 2009 00:00 AM";
    /**
     * For PILOT and DEMO, the status code differs from the name and uses a different case ("Hot",
     * "WARM"). For PROPOSAL, COLD, APPROACH and EDM, the code equals the name. Code that matches
     * statuses must use the *_STATUS_CODE constants.
     */
    public static final String PILOT_STATUS_CODE = "Hot";
    public static final String PILOT = "PILOT";
    public static final String DEMO = "DEMO";
    public static final String DEMO_STATUS_CODE = "WARM";
    public static final String EDM = "EDM";
    public static final String EDM_STATUS_CODE = "EDM";
    public static final String DELIVERED = "Delivered";

    public static final String PENDING = "Pending";
    public static final String UNDELIVERED = "Undelivered";


    /**
     * These delivery states are mixed-case text ("Delivered", "Pending", "Undelivered", "Partial
     * Delivered"), so equals comparisons depend on exact case and spacing.
     */
    public static final String PARTIAL_DELIVERED = "Partial Delivered";

    public static final String APPLICATION_TYPE = "Android";

    // Capture POD Tag Constants
    public static final String IMAGE_TYPE_POD = "POD";
    public static final String IMAGE_TYPE_BILL = "BILL";
    public static final String IMAGE_TYPE_SIGNATURE = "SIGN";
    public static final String IMAGE_TYPE_POA = "POA";
    public static final String IMAGE_TYPE_KYC = "KYC";
    /**
     * Upper-case extension including the dot, unlike APK, which is lower case.
     */
    public static final String POB_IMAGE_TYPE = ".JPG";
    public static final String SENDER = "Sender";
    public static final String PROGRESS = "PROGRESS";


    // Scanner device identifiers
    public static final String SCANNER = "qcom";
    /**
     * The scanner identifiers are compared as text, so spelling and case must match exactly.
     */
    public static final String SCANNER_CIPHER_LAB = "CipherLab";
    public static final String SCANNER_iData = "Alps";
    public static final String SCANNER_PM80 = "PM80";
    /**
     * The window of booked-docket history, 7 days.
     */
    public static final int CONST_SHOW_BOOKED_DOCKET_HISTORY_FOR_DAYS = 7;
    public static final String CONST_KEY_GET_CATEGORYLIST = "CategoryList";
    public static final String CONST_KEY_GET_PRODUCTSLIST = "ProductsList";
    public static final String CONST_KEY_GET_REMINDERTIMEDURATIONLIST = "ReminderTimeDurationList";
    public static final String CONST_KEY_GET_MARKETLIST = "MarketList";
    public static final String CONST_KEY_GET_CITYLIST = "CityList";
    public static final String CONST_KEY_GET_REASONSLIST = "ReasonsList";
    public static final String CONST_KEY_GET_MODELIST = "ModeList";
    public static final String CONST_KEY_GET_STATUSLIST = "StatusList";
    public static final String CONST_KEY_GET_INDUSTRYLIST = "IndustryList";
    public static final String CONST_KEY_GET_COUNTRYLIST = "CountryList";
    public static final String CONST_KEY_GET_SOURCETYPELIST = "SourceTypeList";
    public static final String CONST_KEY_GET_SOURCESUBTYPELIST = "SourceSubTypeList";
    public static final String CONST_KEY_GET_DEPARTMENTLIST = "DepartmentList";
    public static final String CONST_KEY_GET_TRANFSERCASEUSERSLIST = "TranfserCaseUsersList";
    /*Download App specified values for app-modules*/
    public static final String APP_TYPE_ALPHA = "A";
    public static final String APP_TYPE_BETA = "B";
    public static final String APP_TYPE_LIVE = "L";
    /**
     * Holds the same letter as APP_TYPE_LIVE, but as its own literal. It does not follow
     * APP_TYPE_LIVE or BASE_URL if either of those changes.
     */
    public static final String APP_TYPE = "L";

    //Language Constants
    public static final String CONST_LANGUAGE_CODE_FOR_ENGLISH = "eng";
    /**
     * Three-letter language codes of the ISO 639-2 form, alongside "eng" above.
     */
    public static final String CONST_LANGUAGE_CODE_FOR_HINDI = "hin";
    public static final String CONST_LANGUAGE_CODE_FOR_GUJARATI = "guj";
    public static final String CONST_LANGUAGE_CODE_FOR_MARATHI = "mar";

    public static final String CATEGORY = "Category";

    public static final int REQUEST_FOR_NEWSARCHIVES_ACTIVITY = 12;
    /**
     * Shares the value 11 with CONSTANT_REQUEST_GET_KYC_IMAGES, while
     * REQUEST_FOR_NEWSARCHIVES_ACTIVITY uses 12.
     */
    public static final int REQUEST_FOR_BOOKMARKED_ACTIVITY = 11;

    public final static String PREF_TAG = "PREF_TAG";


    public  final static String KEY_SETTING_IMAGE_CACHE = "KEY_SETTING_IMAGE_CACHE";

    //    Constants for Cache Memory and Disc Memory Image Loader
    public static final Integer DISC_CACHE_SIZE = 10*1024*1024;
    /**
     * DISC_CACHE_SIZE is 10*1024*1024 = 10485760 bytes. MEMORY_CACHE_SIZE refers to the same
     * Integer object, and LRUMEMORY_CACHE_SIZE is 2*1024*1024 = 2097152. These are boxed values,
     * so compare them with equals or after unboxing, not with ==.
     */
    public static final Integer MEMORY_CACHE_SIZE = DISC_CACHE_SIZE;
    public static final Integer LRUMEMORY_CACHE_SIZE = 2*1024*1024;


    public  final static int REQUEST_FOR_MAIN_ACTIVITY = 13;
    public  final static int REQUEST_FOR_CUST_WEB_ACTIVITY = 14;
    /**
     * The request codes 13, 14 and 15 follow on from 11 and 12 above.
     */
    public  final static int REQUEST_FOR_MAIN_BOOKMARKED_ACTIVITY = 15;


    public static final String CHANNEL_ID_FOR_LOCATION = "Location Update";
    /**
     * The channel ids pair with CHANNEL_NAME_FOR_LOCATION and CHANNEL_NAME_FOR_UPLOAD below. The
     * id identifies the channel to the system, and the name is the label shown to the user.
     */
    public static final String CHANNEL_ID_FOR_UPLOAD = "Data Upload";
    public static String ACTION_SHARE = "Share";
    public static String ACTION_VIEWMORE = "View More";

    public static final String PREVIOUS_USER_ID = "Previous_UserId";
    public static final String SP_REMEMBERME_TENET = "TenantId";
    public static final String SP_REMEMBERME_BRANCHCODE = "BranchCode";
    public static final String SP_REMEMBERME_BRANCHNAME = "BranchName";
    /**
     * Preference key for a device identifier kept on the device.
     */
    public static final String SP_REMEMBERME_LOCAL_DEVICEID = "Local_Device_ID";
    public static final String SP_REMEMBERME_USERID = "UserId";
    public static final String SP_REMEMBERME_USERNAME= "UserName";
    public static final String SP_REMEMBERME_URL = "URL";

    /**
     * Same text as SP_REMEMBERME_TENET, so both address one stored tenant id.
     */
    public static final String SP_KEY_TENANT_ID = "TenantId";
    public static final String EXTRA_VEHICLE_ARRIVAL_DETAILS = "Vehicle_Arrival_Details";
    public static final String CHANNEL_NAME_FOR_LOCATION = "Location Update Channel";
    public static final String CHANNEL_NAME_FOR_UPLOAD = "Data Upload Channel";

    /**
     * Computed from the context during class initialization, so it matches the running package
     * name. It is non-final and can be reassigned.
     */
    public static String CHANNEL_ID  = context.getPackageName();
    public static CharSequence CHANNEL_NAME = "FlashNotification";

    /**
     * Non-final intent action strings. The start and stop values differ only in their last word,
     * and a sender and the receiving service must use identical text.
     */
    public static String START_LOCATION_SERVICE = "in.dordetor.product.tmsdocketbooking.service.FusedLocationService.action.startforeground";
    public static String STOP_LOCATION_SERVICE = "in.dordetor.product.tmsdocketbooking.service.FusedLocationService.action.stopforeground";

    /**
     * The notification ids are kept distinct, 1001 and 1002, because posting with an id already in
     * use replaces that notification.
     */
    public static int NOTIFICATION_ID_FOR_LOCATION = 1001;
    public static int NOTIFICATION_ID_FOR_UPLOAD = 1002;


}
