/*
 * Wraps one SQLCipher-encrypted database holding master lists (cities, customers, pincodes,
 * locations, reasons, godowns and similar), delivery-run dockets, captured image records,
 * booked-docket history, biker tracking points, and the scanning state of outward loading sheets
 * and inward THCs. A caller constructs the object, calls open() before any other method so ourDb
 * exists, and calls close() when done. Most public methods read the signed-in tenant, user and
 * location from SharedPreference and filter by them. Private cursor readers turn rows into model
 * lists and close the cursor in a finally block. List upserts and sheet loads run in one
 * transaction under the shared dbLock monitor, and DbHelper creates the schema on first open.
 */
package in.dordetor.live.tmswebx10.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.application.TMSApplication;
import in.dordetor.live.tmswebx10.model.BikerModel;
import in.dordetor.live.tmswebx10.model.BillSubmissionImagesModel;
import in.dordetor.live.tmswebx10.model.BookedDocketHistoryModel;
import in.dordetor.live.tmswebx10.model.ConsigneeModel;
import in.dordetor.live.tmswebx10.model.DataListModel;
import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.model.DeliveredDocketImagesModel;
import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;
import in.dordetor.live.tmswebx10.model.DocketDetailModel;
import in.dordetor.live.tmswebx10.model.DocketTempModel;
import in.dordetor.live.tmswebx10.model.LSNoValidationOutputModel;
import in.dordetor.live.tmswebx10.model.LoadingSheetInformation;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;
import in.dordetor.live.tmswebx10.model.MfUploadBarcodeInputModel;
import in.dordetor.live.tmswebx10.model.RelationModel;
import in.dordetor.live.tmswebx10.model.THCInformation;
import in.dordetor.live.tmswebx10.model.THCUpdateDeliveryTypeReasonModel;
import in.dordetor.live.tmswebx10.model.ThcNoValidationOutputModel;
import in.dordetor.live.tmswebx10.model.ThcUpdateDocketModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.SharedPreference;
import java.util.ArrayList;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/*
 * This class handles all the database related tasks of the Application.
 * 
 * */

public class ApplicationDatabase 
{ // SQLite database
  public static final String DATABASE_NAME = "TMSDocketBookingDB.db";
  
  /**
   * Schema version 4, the same number DbHelper passes to SQLiteOpenHelper. DbHelper.onUpgrade only
   * runs its step when the new version equals 4, so a change to the version here must be matched
   * by the literal in DbHelper and by a new branch in onUpgrade.
   */
  public static final int DATABASE_VERSION = 4;
  /**
   * SQL fragments padded with spaces so they can be joined straight into selection strings.
   * CLOSEBRACKET, AND and OR carry spaces on both sides, while DESC and ASC carry only a leading
   * space because they end an ORDER BY clause and nothing follows them.
   */
  public static final String CLOSEBRACKET=" ) ";
  public static final String AND=" AND ";
  public static final String DESC=" DESC";
  public static final String ASC=" ASC";
  /*
   * Consignee master 
   * */
  public static final String KEY_CONSIGNEE_CODE = "ConsigneeCode";
  public static final String KEY_CONSIGNEE_LOCATION = "ConsigneeLocation";
  public static final String KEY_CONSIGNEE_NAME = "ConsigneeName";
  
  /*
   * Customer Master
   * */
  public static final String KEY_CUSTOMER_CODE = "CustomerCode";
  /**
   * Customer location column; it is created in the customer table, but
   * getContentValuesForCustomerModel writes only code and name, so rows inserted through this
   * class leave it NULL.
   */
  public static final String KEY_CUSTOMER_LOCATION = "CustomerLocation";
  public static final String KEY_CUSTOMER_NAME = "CustomerName";
  
  /*
   * City Master
   * */
  public static final String KEY_CITY_CODE = "CityCode";
  public static final String KEY_CITY_NAME = "CityName";
  
  /*
   * Location Master
   * */
  public static final String KEY_LOCATION_CODE = "LocationCode";
  public static final String KEY_LOCATION_NAME = "LocationName";
  
  /*
   * BusinessType Master
   * */
  public static final String KEY_BUSINESS_TYPE_CODE = "BusinessTypeCode";
  public static final String KEY_BUSINESS_TYPE_NAME = "BusinessTypeName";
  
  
  /*
   * Customer Master Table
   * */
  public static final String CREATE_CUSTOMERS_MASTER_TABLE = "CREATE TABLE " + "Table_customers_master"
          + " ( " + KEY_CUSTOMER_CODE + " TEXT, " + KEY_CUSTOMER_LOCATION +" TEXT,"+
          KEY_CUSTOMER_NAME + " TEXT )";

  /*
   * Consignee Master Table
   * */
  public static final String CREATE_TABLE_CONSIGNEE = "create table " + "Table_consignee_master"
          + " ( " + KEY_CONSIGNEE_CODE + " TEXT," + KEY_CONSIGNEE_LOCATION + " TEXT,"+
          KEY_CONSIGNEE_NAME + " TEXT)";
  
  /*
   * City Master Table
   * */
  public static final String CREATE_CITY_MASTER_TABLE = "CREATE TABLE " +"Table_city_master"
          +" ( "+ KEY_CITY_CODE + " TEXT, "+KEY_CITY_NAME + " TEXT )";
  
  /*
   * Pincode Master Table
   * */
  public static final String CREATE_PINCODE_MASTER_TABLE = "CREATE TABLE " +"Table_pincodes_master"
          +" ( "+ "Pincode" + " TEXT, "+
          "PincodeCityName"+" TEXT, "+KEY_LOCATION_CODE + " TEXT )";
  
  /*
   * Location Master Table
   * */
  public static final String CREATE_LOCATION_MASTER_TABLE = "CREATE TABLE " +"Table_Location_master"
          +" ( "+ KEY_LOCATION_CODE + " TEXT ,"+KEY_LOCATION_NAME + " TEXT )";
  
  /*
   * PayBase Master Table
   * */
  public static final String CREATE_PAYBASE_DETAILS_TABLE = "CREATE TABLE " + "Table_paybase_master"
          + " (" + "PayBaseCode" + " TEXT, " + "PayBaseName" + " TEXT)";

  /*
   * BusinessType Master Table
   * */
  public static final String CREATE_BUSINESS_TYPE_DETAILS_TABLE = "CREATE TABLE " + "Table_business_type_master"
          + " (" + KEY_BUSINESS_TYPE_CODE + " TEXT, " + KEY_BUSINESS_TYPE_NAME + " TEXT)";

  
  
  /*
   * Booked Docket Master Table
   * */
  public static final String KEY_BOOKED_DOCKET_HISTORY_TENANT_ID = "TenantID";
  /**
   * Column names of Table_Booked_Docket_history. TenantID and UserId are the keys every history
   * query and status update filters on, together with DocketNo and DocketSuffix for per-docket
   * updates.
   */
  public static final String KEY_BOOKED_DOCKET_HISTORY_USER_ID = "UserId";
  public static final String KEY_BOOKED_DOCKET_HISTORY_DOCKET_NO = "DocketNo";
  public static final String KEY_BOOKED_DOCKET_HISTORY_DOCKET_SUFFIX = "DocketSuffix";
  public static final String KEY_BOOKED_DOCKET_HISTORY_BOOKING_DATE = "BookingDate";
  public static final String KEY_BOOKED_DOCKET_HISTORY_BOOKING_DATE_IN_MILLI = "BookingDateInMilliSecond";
  public static final String KEY_BOOKED_DOCKET_HISTORY_CONSIGNOR = "ConsignorName";
  public static final String KEY_BOOKED_DOCKET_HISTORY_CONSIGNOR_ADDRESS = "ConsignorAddress";
  public static final String KEY_BOOKED_DOCKET_HISTORY_CONSIGNOR_CONTACT_NO = "ConsignorContactNo";
  public static final String KEY_BOOKED_DOCKET_HISTORY_CONSIGNEE = "ConsigneeName";
  public static final String KEY_BOOKED_DOCKET_HISTORY_CONSIGNEE_ADDRESS = "ConsigneeAddress";
  public static final String KEY_BOOKED_DOCKET_HISTORY_CONSIGNEE_CONTACT_NO = "ConsigneeContactNo";
  public static final String KEY_BOOKED_DOCKET_HISTORY_FROM_CITY = "FromCity";
  public static final String KEY_BOOKED_DOCKET_HISTORY_TO_CITY = "ToCity";
  public static final String KEY_BOOKED_DOCKET_HISTORY_DOCKET_STATUS = "DocketStatus";
  public static final String KEY_BOOKED_DOCKET_HISTORY_NO_OF_PACKAGES = "NoOfPackages";
  public static final String KEY_BOOKED_DOCKET_HISTORY_PROOF_URL_LINK_FOR_BOOKING = "ProofUrlLinkForBooking";
  public static final String KEY_BOOKED_DOCKET_HISTORY_PROOF_URL_LINK_FOR_DELIVERY = "ProofUrlLinkForDelivery";

  /**
   * _id is an autoincrement key, so it grows with each insert and "_id DESC" in
   * getBookedDocketHistoryList lists the newest bookings first. BookingDateInMilliSecond is
   * declared TEXT, so the equality and "<" filters on it below compare text against text
   * arguments.
   */
  public static final String CREATE_TABLE_BOOKED_DOCKET_HISTORY = "CREATE TABLE " +"Table_Booked_Docket_history"
          + " ("+ "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
  		  + KEY_BOOKED_DOCKET_HISTORY_TENANT_ID + " INTEGER,"
 		  + KEY_BOOKED_DOCKET_HISTORY_USER_ID + " TEXT, " 
          + KEY_BOOKED_DOCKET_HISTORY_DOCKET_NO + " TEXT, " 
          + KEY_BOOKED_DOCKET_HISTORY_DOCKET_SUFFIX + " TEXT, " 
          + KEY_BOOKED_DOCKET_HISTORY_BOOKING_DATE + " TEXT, "
          + KEY_BOOKED_DOCKET_HISTORY_BOOKING_DATE_IN_MILLI + " TEXT, "
          + KEY_BOOKED_DOCKET_HISTORY_CONSIGNOR + " TEXT, "
          + KEY_BOOKED_DOCKET_HISTORY_CONSIGNOR_ADDRESS + " TEXT, "
          + KEY_BOOKED_DOCKET_HISTORY_CONSIGNOR_CONTACT_NO + " TEXT, "
          + KEY_BOOKED_DOCKET_HISTORY_CONSIGNEE + " TEXT, "
          + KEY_BOOKED_DOCKET_HISTORY_CONSIGNEE_ADDRESS + " TEXT, "
          + KEY_BOOKED_DOCKET_HISTORY_CONSIGNEE_CONTACT_NO + " TEXT, "
          + KEY_BOOKED_DOCKET_HISTORY_FROM_CITY + " TEXT, "
          + KEY_BOOKED_DOCKET_HISTORY_TO_CITY + " TEXT, "
          + KEY_BOOKED_DOCKET_HISTORY_DOCKET_STATUS + " TEXT, "
          + KEY_BOOKED_DOCKET_HISTORY_NO_OF_PACKAGES + " INTEGER, "
          + KEY_BOOKED_DOCKET_HISTORY_PROOF_URL_LINK_FOR_BOOKING + " TEXT, "
          + KEY_BOOKED_DOCKET_HISTORY_PROOF_URL_LINK_FOR_DELIVERY + " TEXT)";
  
  /*
   * THC Update Master
   * */
  public static final String KEY_DOCKET_TENANT_ID = "tenanat_id";
  /**
   * Column names of Table_THCUpdateDocketDetails and of the docket image tables. Several of them
   * ("tenanat_id", "user_id", "Docket_No") are shared between those tables, so one constant names
   * the same column in more than one place.
   */
  public static final String KEY_DOCKET_USER_ID = "user_id";
  public static final String KEY_DOCKET_NO = "Docket_No";
  public static final String KEY_DOCKETSF = "Docketsf";
  public static final String KEY_ARRIVAL_CONDITION = "ArrivalCondition";
  public static final String KEY_GODOWN = "Godown";
  public static final String KEY_DELIVERY_PROCESS = "DeliveryProcess";
  public static final String KEY_DEL_TYPE = "DeliveryType";
  public static final String KEY_DEL_TYPE_REASON = "DeliveryTypeReason";
  public static final String KEY_DELIVERY_DATETIME = "DeliveryDateTime";
  public static final String KEY_DOCKET_IMAGE = "Captured_Image";
  public static final String KEY_DOCKET_IMAGE_TYPE = "Captured_Image_Type";
  public static final String KEY_DOCKET_APP_VERSION = "App_Version";
  public static final String KEY_DOCKET_IS_HEADER_SYNCED = "Is_Header_Synced";
  /**
   * Text flag in the THC update table; rows written with "false" are the ones
   * getThcUpdateDocketModelList still returns.
   */
  public static final String KEY_IS_SYNCUP = "IsSyncUp";

  /**
   * One row per THC-updated docket. The update and delete methods match rows on tenanat_id,
   * user_id, user_location_code, Docket_No, Docketsf and THCNo together, so those six values act
   * as the row key even though no key is declared.
   */
  public static final String CREATE_TABLE_THC_UPDATE_DOCKET_DETAILS = "CREATE TABLE " +"Table_THCUpdateDocketDetails"
          + " ("
          + KEY_DOCKET_TENANT_ID + " INTEGER,"
          + KEY_DOCKET_USER_ID + " TEXT,"
          + "user_location_code" + " TEXT,"
          + KEY_DOCKET_NO + " TEXT,"
          + KEY_DOCKETSF + " TEXT,"
          + "THCNo" + " TEXT,"
          + KEY_ARRIVAL_CONDITION + " TEXT,"
          + KEY_GODOWN + " TEXT,"
          + KEY_DELIVERY_PROCESS + " TEXT,"
          + "ReceiverName" + " TEXT,"
          + KEY_DELIVERY_DATETIME + " TEXT,"
          + "SignImage" + " TEXT,"
          + "SignImageExtension" + " TEXT,"
          + "ScanImage" + " TEXT,"
          + "ScanImageExtension" + " TEXT,"
          + KEY_IS_SYNCUP + " TEXT,"
          + KEY_DEL_TYPE + " TEXT,"
          + KEY_DEL_TYPE_REASON + " TEXT)";
  
  /*
   * Docket Captured Images Table
   * */
  public static final String KEY_ID = "_id";
  /**
   * DRS_No separates delivery images from the rest: getAllDocketImageDetails keeps rows where it
   * is not the empty string, and getAllDocketWithoutDrsImageDetails keeps rows where it is.
   */
  public static final String KEY_DOCKET_DRS_NO = "DRS_No";
  public static final String KEY_DOCKET_SUFFIX = "Docket_Suffix";

  /**
   * Every captured image is its own row with an autoincrement _id, so one docket may have several
   * rows; deleteDocketImageDetailsData(model) removes one by _id, while deleteDocketImage removes
   * all rows of a docket.
   */
  public static final String CREATE_DOCKET_CAPTURED_IMAGES_DETAILS_TABLE = "CREATE TABLE " + "Table_docket_captured_images_details"
          + " ("
          + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
          + KEY_DOCKET_TENANT_ID + " INTEGER, "
          + KEY_DOCKET_USER_ID + " TEXT, "
          + KEY_DOCKET_DRS_NO + " TEXT, "
          + KEY_DOCKET_NO + " TEXT, "
          + KEY_DOCKET_SUFFIX + " TEXT, "
          + KEY_DOCKET_IMAGE + " TEXT, "
          + KEY_DOCKET_IMAGE_TYPE + " TEXT, "
          + KEY_DOCKET_APP_VERSION + " TEXT, "
          + KEY_DOCKET_IS_HEADER_SYNCED + " TEXT)";

  /*
   * Booking Docket Captured Images Table
   * */
  public static final String KEY_ID_BOOK = "_id";
  /**
   * Same column names as the delivery image table; the booking table differs only by having no
   * DRS_No column.
   */
  public static final String KEY_DOCKET_TENANT_ID_BOOK = "tenanat_id";
  public static final String KEY_DOCKET_USER_ID_BOOK = "user_id";
  public static final String KEY_DOCKET_NO_BOOK = "Docket_No";
  public static final String KEY_DOCKET_SUFFIX_BOOK = "Docket_Suffix";
  public static final String KEY_DOCKET_IMAGE_BOOK = "Captured_Image";
  public static final String KEY_DOCKET_IMAGE_TYPE_BOOK = "Captured_Image_Type";
  public static final String KEY_DOCKET_APP_VERSION_BOOK = "App_Version";
  public static final String KEY_DOCKET_IS_HEADER_SYNCED_BOOK = "Is_Header_Synced";

  /**
   * Booking-side image table created by DbHelper with the same layout as this constant; no method
   * in this class reads or writes it directly.
   */
  public static final String CREATE_DOCKET_CAPTURED_IMAGES_DETAILS_TABLE_BOOK = "CREATE TABLE " + "Table_docket_captured_images_details_book"
          + " ("
          + KEY_ID_BOOK + " INTEGER PRIMARY KEY AUTOINCREMENT, "
          + KEY_DOCKET_TENANT_ID_BOOK + " INTEGER, "
          + KEY_DOCKET_USER_ID_BOOK + " TEXT, "
          + KEY_DOCKET_NO_BOOK + " TEXT, "
          + KEY_DOCKET_SUFFIX_BOOK + " TEXT, "
          + KEY_DOCKET_IMAGE_BOOK + " TEXT, "
          + KEY_DOCKET_IMAGE_TYPE_BOOK + " TEXT, "
          + KEY_DOCKET_APP_VERSION_BOOK + " TEXT, "
          + KEY_DOCKET_IS_HEADER_SYNCED_BOOK + " TEXT)";

  /*
   * Bill Captured Images Table
   * */
  public static final String KEY_APP_VERSION = "App_Version";
  /**
   * Bill image columns. Bill_No holds the cover page number, the value updateBillImageDetailsData
   * filters on when it flips the header-synced flag.
   */
  public static final String KEY_BILL_COVERPAGE_BILL_NO = "Bill_No";
  public static final String KEY_BILL_DOCUMENT_TYPE = "Bill_Document_Type";
  public static final String KEY_BILL_IMAGE = "Captured_Image";
  public static final String KEY_BILL_IMAGE_TYPE = "Captured_Image_Type";
  public static final String KEY_BILL_IS_HEADER_SYNCED = "Is_Header_Synced";

  /**
   * tenanat_id is TEXT here but INTEGER in the docket image tables. The bill reader still fetches
   * it with getInt and then overwrites it with the tenant id from preferences, so the stored type
   * has no effect on what callers see.
   */
  public static final String CREATE_BILL_CAPTURED_IMAGES_DETAILS_TABLE = "CREATE TABLE " + "Table_bill_captured_images_details"
          + " ("
          + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
          + KEY_DOCKET_TENANT_ID + " TEXT, "
          + KEY_DOCKET_USER_ID + " TEXT, "
          + "user_location_code" + " TEXT, "
          + KEY_APP_VERSION + " TEXT, "
          + KEY_BILL_COVERPAGE_BILL_NO + " TEXT, "
          + KEY_BILL_DOCUMENT_TYPE + " TEXT, "
          + KEY_BILL_IMAGE + " TEXT, "
          + KEY_BILL_IMAGE_TYPE + " TEXT, "
          + KEY_BILL_IS_HEADER_SYNCED + " TEXT)";
	
	/*
	 * Reason Details Table
	 * */
	public static final String CREATE_TABLE_REASON_DETAILS = "CREATE TABLE " + "Table_reason_details"
	        + " ("
	        + "reason_id" + " TEXT, "
	        + "reason_desc" + " TEXT)";
	
	/*
	 * POD Reason Details Table
	 * */
	public static final String CREATE_TABLE_POD_REASON_DETAILS = "CREATE TABLE " + "Table_pod_reason"
	        + " ("
	        + "pod_reason_id" + " TEXT, "
	        + "pod_reason_desc" + " TEXT)";
	
	/*
	 * Partial Reason Details Table
	 * */
	public static final String CREATE_TABLE_PARTIAL_REASON_DETAILS = "CREATE TABLE " + "Table_partial_reason"
	        + " ("
	        + "partial_reason_id" + " TEXT, "
	        + "partial_reason_desc" + " TEXT)";
	
	/*
	 * Relation Details Table
	 * */
	public static final String CREATE_TABLE_RELATION_DETAILS = "CREATE TABLE "+"Table_relation_details"
			+ " ("
	        + "relation_id" + " TEXT, "
	        + "relation_desc" + " TEXT)";
	
	/*
  	 * Biker Details Table
  	 * */
  	public static final String CREATE_TABLE_BIKER_DETAILS = "CREATE TABLE "+"Table_biker_details"
  		    + " ("
  	        + "provider_name" + " TEXT, "
  	        + "biker_latitude" + " TEXT, "
  	        + "biker_longitude" + " TEXT, "
  	        + "biker_time" + " TEXT, "
  	        + "biker_status" + " TEXT, "
  	        + "biker_count_call_customer" + " TEXT, "
  	        + "biker_location_accuracy" + " TEXT, "
  	        + "device_id" + " TEXT, "
  	        + "biker_count_call_customer_care" + " TEXT)";
  	
  	/*
  	 * TMS CNote Details
  	 */
  	public static final String KEY_CNOTE_TENANT_ID = "tenant_id";
  	/**
  	 * Column names of Table_cnote_details, the delivery-run docket store that the dashboard
  	 * counts, sync lists and pending lists all query.
  	 */
  	public static final String KEY_CNOTE_USER_ID = "user_id";
  	public static final String KEY_CNOTE_DRS_NO = "drs_no";
  	public static final String KEY_CNOTE_NO = "cnote_no";
  	public static final String KEY_CNOTE_SUFFIX = "cnote_suffix";
  	public static final String KEY_CNOTE_DRS_DATETIME = "cnote_DRS_Datetime";
  	public static final String KEY_CNOTE_DATE = "cnote_date";
  	public static final String KEY_CNOTE_DOCUMENT_TYPE = "document_type";
  	public static final String KEY_CNOTE_CONSIGNOR_NAME = "consigner_name";
  	public static final String KEY_CNOTE_CONSIGNEE_NAME = "consignee_name";
  	public static final String KEY_CNOTE_CONSIGNEE_ADDRESS = "consignee_address";
  	public static final String KEY_CNOTE_CONSIGNEE_CONTACT_NUMBER = "contact_no";
  	public static final String KEY_CNOTE_CONSIGNEE_LATITUDE = "server_consignee_latitude";
  	public static final String KEY_CNOTE_CONSIGNEE_LONGITUDE = "server_consignee_longitude";
  	public static final String KEY_CNOTE_ORIGIN = "cnote_origin";
  	public static final String KEY_CNOTE_DESTINSATION = "cnote_destination";
  	public static final String KEY_CNOTE_COD_FLAG = "cod_flag";
  	public static final String KEY_CNOTE_COD_AMOUNT = "cod_amt";
  	public static final String KEY_CNOTE_NO_OF_PKGS = "no_of_pkgs";
  	public static final String KEY_CNOTE_DELIVERY_LATITUDE = "delivery_latitude";
  	public static final String KEY_CNOTE_DELIVERY_LONGITUDE = "delivery_longitude";
  	public static final String KEY_CNOTE_DELIVERY_DATETIME = "delivery_date_time";
    public static final String KEY_CNOTE_REMARK = "remark";
    public static final String KEY_CNOTE_DELIVERD_PERSON_NAME = "delivered_person_name";
    public static final String KEY_CNOTE_COD_COLLECTED = "cod_collected";
    public static final String KEY_CNOTE_RELATION = "cnote_relation";
    public static final String KEY_CNOTE_DELIVERD_PKGS = "delivered_pkgs";
    public static final String KEY_CNOTE_REASON_CODE = "reason_code";
    public static final String KEY_CNOTE_POD_TYPE_REMARKS = "pod_type_remarks";
    public static final String KEY_CNOTE_PINCODE = "cnote_pincode";
    public static final String KEY_CNOTE_LIST_INDEX = "cnote_list_index";
    public static final String KEY_CNOTE_POD_TYPE = "pod_type";
    public static final String KEY_CNOTE_ENTRY_DATE = "entry_date";
    public static final String KEY_CNOTE_APP_VERSION = "app_version";
    public static final String KEY_CNOTE_STATUS = "status";
    /**
     * update_flag and server_flag are stored as the text "true" or "false"; insertDocketData
     * writes "false" for both, and the sync queries select rows by these exact strings.
     */
    public static final String KEY_CNOTE_UPDATE_FLAG = "update_flag";
    public static final String KEY_CNOTE_SERVER_FLAG = "server_flag";
    
    /**
     * status takes the values "Pending", "Delivered", "Partial Delivered" and "Undelivered" in the
     * queries below. A new docket starts "Pending" with both flags "false"; the sync list wants a
     * non-Pending status with update_flag "true" and server_flag "false".
     */
    public static final String CREATE_TABLE_CNOTE_DETAILS = "CREATE TABLE "+"Table_cnote_details"
    		+ " ("
            + KEY_CNOTE_TENANT_ID + " INTEGER, "
            + KEY_CNOTE_USER_ID + " TEXT, "
            + KEY_CNOTE_DRS_NO + " TEXT, "
            + KEY_CNOTE_NO + " TEXT, "
            + KEY_CNOTE_SUFFIX + " TEXT, "
            + KEY_CNOTE_DRS_DATETIME + " TEXT, "
            + KEY_CNOTE_DATE + " TEXT, "
            + KEY_CNOTE_DOCUMENT_TYPE + " TEXT, "
            + KEY_CNOTE_CONSIGNOR_NAME + " TEXT, "
            + KEY_CNOTE_CONSIGNEE_NAME + " TEXT, "
            + KEY_CNOTE_CONSIGNEE_ADDRESS + " TEXT, "
            + KEY_CNOTE_CONSIGNEE_CONTACT_NUMBER + " TEXT, "
            + KEY_CNOTE_CONSIGNEE_LATITUDE + " REAL, "
            + KEY_CNOTE_CONSIGNEE_LONGITUDE + " REAL, "
            + KEY_CNOTE_ORIGIN + " TEXT, "
            + KEY_CNOTE_DESTINSATION + " TEXT, "
            + KEY_CNOTE_COD_FLAG + " TEXT, "
            + KEY_CNOTE_COD_AMOUNT + " REAL, "
            + KEY_CNOTE_NO_OF_PKGS + " INTEGER, "
            + KEY_CNOTE_DELIVERY_LATITUDE + " REAL, "
            + KEY_CNOTE_DELIVERY_LONGITUDE + " REAL, "
            + KEY_CNOTE_DELIVERY_DATETIME + " TEXT, "
            + KEY_CNOTE_REMARK + " TEXT, "
            + KEY_CNOTE_DELIVERD_PERSON_NAME + " TEXT, "
            + KEY_CNOTE_COD_COLLECTED + " REAL, "
            + KEY_CNOTE_RELATION + " TEXT, "
            + KEY_CNOTE_DELIVERD_PKGS + " INTEGER, "
            + KEY_CNOTE_REASON_CODE + " TEXT, "
            + KEY_CNOTE_POD_TYPE_REMARKS + " TEXT,"
            + KEY_CNOTE_PINCODE + " TEXT, "
            + KEY_CNOTE_LIST_INDEX + " INTEGER, "
            + KEY_CNOTE_POD_TYPE + " TEXT, "
            + KEY_CNOTE_ENTRY_DATE + " TEXT, "
            + KEY_CNOTE_APP_VERSION + " TEXT, "
            + KEY_CNOTE_STATUS + " TEXT, "
            + KEY_CNOTE_UPDATE_FLAG + " TEXT, "
            + KEY_CNOTE_SERVER_FLAG + " TEXT)";
    
    /*
   	 * DRS Details Table
   	 * */
   	   public static final String KEY_DRS_ID = "id";
       public static final String KEY_DRS_BIKER_ID = "biker_id";
       public static final String KEY_DRS_NO = "drs_no";
       
	    public static final String CREATE_TABLE_DRS_DETAILS = "CREATE TABLE "+"Table_drs_details"
	    		+ " ("
	            + KEY_DRS_ID + " TEXT,"
	            + KEY_DRS_BIKER_ID + " TEXT, "
	            + KEY_DRS_NO + " TEXT)";
        
	    /*
	     * Arrival Condition Table
	     * */
	    public static final String KEY_ARRIVAL_CONDITION_CODE = "ArrivalConditionCode";
	    /**
	     * Arrival condition master: code and display name, upserted by code in
	     * updateOrAddArrivalConditionList and deleted by code when a server entry comes back
	     * inactive.
	     */
	    public static final String KEY_ARRIVAL_CONDITION_NAME = "ArrivalConditionName";
	    public static final String CREATE_TABLE_ARRIVAL_CONDITION = " create table "+"Tbl_ArrivalCondition"
	    		+
	    	" ( "+ KEY_ARRIVAL_CONDITION_CODE + " TEXT, "+KEY_ARRIVAL_CONDITION_NAME + " TEXT )";
	    	
	    /*
	     * Delivery Process Table
	     * */
	    public static final String KEY_DELIVERY_PROCESS_CODE = "DeliveryProcessCode";
	    /**
	     * Delivery process master with the same code-and-name layout and the same upsert-or-delete
	     * handling as the arrival condition table.
	     */
	    public static final String KEY_DELIVERY_PROCESS_NAME = "DeliveryProcessName";
	    public static final String CREATE_TABLE_DELIVERY_PROCESS = " create table "+"Tbl_DeliveryProcess"
	    		+
	    	" ( "+ KEY_DELIVERY_PROCESS_CODE + " TEXT, "+KEY_DELIVERY_PROCESS_NAME + " TEXT )";
	    
	    /*
	     * Delivery Type Table
	     * */
	    
	    public static final String KEY_DELIVERY_TYPE_CODE = "DeliveryTypeCode";
	    /**
	     * Delivery type master; its code is also copied into each delivery type reason row, which
	     * is how reasons are looked up per type.
	     */
	    public static final String KEY_DELIVERY_TYPE_NAME = "DeliveryTypeName";
	    public static final String CREATE_TABLE_DELIVERY_TYPE = " create table " + "Tbl_DeliveryType"
	            +
	            " ( " + KEY_DELIVERY_TYPE_CODE + " TEXT, " + KEY_DELIVERY_TYPE_NAME + " TEXT )";
	    
	    /*
	     * Delivery Type Reason Table
	     * */
	    
	    public static final String KEY_DELIVERY_TYPE_REASON_CODE = "DeliveryTypeReasonCode";
	    public static final String KEY_DELIVERY_TYPE_REASON_NAME = "DeliveryTypeReasonName";
	    /**
	     * Each reason row carries its parent type's code and name, so getDeliveryTypeReasonList
	     * can filter on DeliveryTypeCode without a join.
	     */
	    public static final String CREATE_TABLE_DELIVERY_TYPE_REASON = " create table " + "Tbl_DeliveryTypeReason"
	            +
	            " ( " + KEY_DELIVERY_TYPE_REASON_CODE + " TEXT, " + KEY_DELIVERY_TYPE_REASON_NAME + " TEXT, " +
                KEY_DELIVERY_TYPE_CODE + " TEXT, " + KEY_DELIVERY_TYPE_NAME + " TEXT )";
	    
	    /*
	     * Godown Table
	     * */
	    public static final String KEY_GODOWN_CODE = "GodownCode";
	    /**
	     * Godown master, maintained with the same active-flag upsert as the other code-and-name
	     * masters.
	     */
	    public static final String KEY_GODOWN_NAME = "GodownName";
	    public static final String CREATE_TABLE_GODOWN = " create table "+"Tbl_Godown"
	    		+
	    	" ( "+ KEY_GODOWN_CODE + " TEXT, "+KEY_GODOWN_NAME + " TEXT )";
	     
	    
	    /*
   	 * Loading sheet Table
   	 * */
       public static final String KEY_LS_DATE = "LSDate";
       /**
        * Destination and date columns of the loading sheet header table.
        */
       public static final String KEY_LS_DESTINATION = "LSDestination";
       
	    /**
	     * Header of a parked loading sheet. addOrUpdateParkedLSHeaderInformation updates by
	     * location and LSNo before it inserts, so writes through it keep one header per location
	     * and sheet number; the boolean-like columns hold the text "true" or "false".
	     */
	    public static final String CREATE_TABLE_LS_HEADER_INFORMATION = "CREATE TABLE "+"Table_LoadingSheet_Header_Information"
	    		+" ("
	            + "UniqueId" + " TEXT, "
	            + "UserId" + " TEXT, "
	            + "user_location_code" + " TEXT, "
	            + "LSNo" + " TEXT, "
	            + KEY_LS_DATE + " TEXT, "
	            + KEY_LS_DESTINATION + " TEXT, "
	            + "TotalDockets" + " INT, "
	            + "TotalPackages" + " INT, "
	            + "TotalLoadPackages" + " INT, "
	            + "IsBcProcess" + " TEXT, "
	            + "ToBhCode" + " TEXT, "
	            + "LSLastScanDate" + " TEXT, "
	            + "LSLastScanBarcode" + " TEXT, "
	            + "IsLSParked" + " TEXT, "
	            + "IsDocketHeaderChecked" + " TEXT)";
	    
	    /*
   	 * THC Header Table
   	 * */
	    public static final String CREATE_TABLE_THC_HEADER_INFORMATION = "CREATE TABLE "+"Table_Thc_Header_Information"
	    		+" ("
	            + "UniqueId" + " TEXT, "
	            + "UserId" + " TEXT, "
	            + "user_location_code" + " TEXT, "
	            + "ThcNo" + " TEXT, "
	            + "ThcDate" + " TEXT, "
	            + "ThcDestination" + " TEXT, "
	            + "TotalDockets" + " INT, "
	            + "TotalPackages" + " INT, "
	            + "TotalLoadPackages" + " INT, "
	            + "ToBhCode" + " TEXT, "
	            + "ThcLastScanDate" + " TEXT, "
	            + "ThcLastScanBarcode" + " TEXT, "
	            + "IsThcParked" + " TEXT, "
	            + "IsDocketHeaderChecked" + " TEXT)";
	     
	    /*
	     * LS Datails Table
	     * */
        public static final String KEY_LS_DKT_ORIGIN = "Origin";
        /**
         * Column names of the loading sheet docket detail table. Origin, Destination, Position,
         * IsChecked and IsScanned are spelled the same in the THC docket table, so the same
         * constants serve both.
         */
        public static final String KEY_LS_DKT_DESTINATION = "Destination";
        public static final String KEY_LS_DKT_NO = "DocketNo";
        public static final String KEY_LS_DKT_SUFFIX = "Suffix";
        
        /**
         * Barcode table columns. "UniqueId" and "UserId" are also used by the header tables, but
         * only in the barcode table is UniqueId the autoincrement key that orders scanning.
         */
        public static final String KEY_LS_DKT_BC_UNIQUE_ID = "UniqueId";
        public static final String KEY_LS_DKT_BC_USER_ID = "UserId";
        public static final String KEY_LS_DKT_BC_SERIAL_NO = "BCSerialNo";
	    public static final String KEY_LS_DKT_BC_ORIGIN = "Origin";
        public static final String KEY_LS_DKT_BC_DESTINATION = "Destination";
        public static final String KEY_LS_DKT_BC_DOCK_NO = "DockNo";
        public static final String KEY_LS_DKT_BC_DOCK_SF = "DockSf";
        public static final String KEY_LS_DKT_BC_MF_NO = "MFNo";
        public static final String KEY_LS_DKT_BC_IS_DKT_CHECK_BOX_CHECKED = "IsDocketCheckBoxChecked";
        public static final String KEY_LS_DKT_BC_IS_SCANNED = "IsBarcodeScanned";
        public static final String KEY_LS_DKT_IS_CONTINUE_SCANNED = "IsLSContinueScanned";
        /**
         * ScanningType tells outward and inward rows apart within the shared barcode table; the
         * bulk deletes and the grouped scan lists filter on it.
         */
        public static final String KEY_LS_DKT_BC_SCANNING_TYPE = "ScanningType";
        
        public static final String KEY_LS_DKT_DETAIL_USER_ID = "UserId";
        public static final String KEY_LS_DKT_DATE = "DockDate";
        public static final String KEY_LS_DKT_POSITION = "Position";
        public static final String KEY_LS_DKT_IS_CHECKED = "IsChecked";
        public static final String KEY_LS_DKT_TOTAL_ACT_WEIGHT = "TotalActualWeight";
        public static final String KEY_LS_DKT_TOTAL_CFT_WEIGHT = "TotalCftWeight";
        public static final String KEY_LS_DKT_TOTAL_LOAD_ACT_WEIGHT = "TotalLoadActualWeight";
        public static final String KEY_LS_DKT_IS_SCANNED = "IsScanned";
        public static final String KEY_LS_DKT_SCANNED_DATETIME = "LSScannedDatetime";
        /**
         * Set to "true" by updateAllPkgsScannedForDocketFlagToDB and read as "false" by
         * getNONScannedDocketListForLS to find dockets still missing packages.
         */
        public static final String KEY_LS_DKT_IS_ALL_PKG_SCANNED = "IsAllPackageScanned";
        
	    /**
	     * One row per package barcode to be scanned, shared by outward loading sheets and inward
	     * THCs: LsOrThcNo holds either number, ScanningType tells them apart, and MFNo holds the
	     * TC number for THC rows. The autoincrement UniqueId gives insertion order, which the
	     * "UniqueId ASC LIMIT 1" picks use to mark packages one at a time.
	     */
	    public static final String CREATE_TABLE_LS_OR_THC_DOCKET_BARCODE = "CREATE TABLE "+"Table_LoadingSheet_Or_THC_Barcode"
	    		+" ("
	    	     + KEY_LS_DKT_BC_UNIQUE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
	             + KEY_LS_DKT_BC_USER_ID + " TEXT, "
	             + "user_location_code" + " TEXT, "
	             + KEY_LS_DKT_BC_SERIAL_NO + " TEXT, "
	             + KEY_LS_DKT_BC_ORIGIN + " TEXT, "
	             + KEY_LS_DKT_BC_DESTINATION + " TEXT, "
	             + KEY_LS_DKT_BC_DOCK_NO + " TEXT, "
	             + KEY_LS_DKT_BC_DOCK_SF + " TEXT, "
	             + KEY_LS_DKT_BC_MF_NO + " TEXT, "
	             + "LsOrThcNo" + " TEXT, "
	             + KEY_LS_DKT_BC_IS_DKT_CHECK_BOX_CHECKED + " TEXT, "
	             + KEY_LS_DKT_BC_IS_SCANNED + " TEXT, "
	             + KEY_LS_DKT_BC_SCANNING_TYPE + " TEXT, "
	             + KEY_LS_DKT_IS_CONTINUE_SCANNED + " TEXT, "
	             + KEY_LS_DKT_SCANNED_DATETIME + " TEXT)";
	    
	    /**
	     * One row per docket on a loading sheet. TotalScannedPackages against TotalPackages drives
	     * the list order in getDocketListForLS, and unchecking a docket through
	     * updateLSDocketCheckStatus resets Position, the scanned count and both scanned flags.
	     */
	    public static final String CREATE_TABLE_LS_SCAN = "CREATE TABLE IF NOT EXISTS "+"Table_LoadingSheet_Docket_Detail"
	    		+" ("
	            + KEY_LS_DKT_DETAIL_USER_ID + " TEXT, "
	            + "user_location_code" + " TEXT, "
	            + "LoadingSheetNo" + " TEXT, "
	            + KEY_LS_DKT_NO + " TEXT, "
	            + KEY_LS_DKT_SUFFIX + " TEXT, "
	            + KEY_LS_DKT_DATE + " TEXT, "
	            + KEY_LS_DKT_POSITION + " INT, "
	            + KEY_LS_DKT_IS_CHECKED + " TEXT, "
	            + KEY_LS_DKT_ORIGIN + " TEXT, "
	            + KEY_LS_DKT_DESTINATION + " TEXT, "
	            + "TotalPackages" + " INT, "
	            + KEY_LS_DKT_TOTAL_ACT_WEIGHT + " REAL, "
	            + KEY_LS_DKT_TOTAL_CFT_WEIGHT + " REAL, "
	            + "TotalLoadPackages" + " INT, "
	            + KEY_LS_DKT_TOTAL_LOAD_ACT_WEIGHT + " REAL, "
	            + "TotalLoadCftWeight" + " REAL, "
	            + "TotalScannedPackages" + " INT, "
	            + KEY_LS_DKT_IS_SCANNED + " TEXT, "
	            + KEY_LS_DKT_IS_ALL_PKG_SCANNED + " TEXT)";
	    
	    /*
	     * THC Docket Detail Table
	     * */
	    public static final String CREATE_TABLE_THC_DOCKET_DETAIL = "CREATE TABLE IF NOT EXISTS "+"Table_Thc_Docket_Detail"
	    		+" ("
	            + "UserId" + " TEXT, "
	            + "user_location_code" + " TEXT, "
	            + "thc_no" + " TEXT, "
	            + "docketno" + " TEXT, "
	            + "tc_no" + " TEXT, "
	            + "docket_suffix" + " TEXT, "
	            + KEY_LS_DKT_POSITION + " INT, "
	            + KEY_LS_DKT_IS_CHECKED + " TEXT, "
	            + KEY_LS_DKT_ORIGIN + " TEXT, "
	            + KEY_LS_DKT_DESTINATION + " TEXT, "
	            + "total_pkgs" + " INT, "
	            + "total_act_weight" + " REAL, "
	            + "total_cft_weight" + " REAL, "
	            + "total_load_pkgs" + " INT, "
	            + "total_load_act_weight" + " REAL, "
	            + "total_load_cft_weight" + " REAL, "
	            + "total_scanned_packages" + " INT, "
	            + KEY_LS_DKT_IS_SCANNED + " TEXT)";
	    


    /**
     * Open encrypted handle. It stays null until open() runs, so every method that touches it
     * needs open() first; close() closes the helper but leaves this reference set.
     */
    public SQLiteDatabase ourDb;
    /**
     * Helper created anew by each open() call; close() closes whichever helper was created last.
     */
    public DbHelper dbHelper;
    /**
     * Context used to build DbHelper, to read the app version name for bill images and to log
     * errors; never null after construction.
     */
    public Context context;
    /**
     * Monitor shared by the synchronized blocks. Because a string literal is interned, every
     * ApplicationDatabase instance locks the same object, so locked methods of different instances
     * exclude each other; the field must keep pointing at that one object for the locking to hold.
     */
    public static String dbLock = "dbLock";

    //City Master Table
    public static final String TABLE_CITY_MASTER = "Table_city_master";

    //Consignee Masters Masters Table
    public static final String TABLE_CONSIGNEE_MASTER = "Table_consignee_master";

    //Customers Master Table
    public static final String TABLE_CUSTOMERS_MASTER = "Table_customers_master";



    //Pincodes Masters Table
    public static final String TABLE_PINCODES_MASTER = "Table_pincodes_master";
    /**
     * Pincode master columns. The location column reuses the name "LocationCode", the same as in
     * the location master table.
     */
    public static final String KEY_PINCODE = "Pincode";
    public static final String KEY_PINCODE_CITY_NAME = "PincodeCityName";

    /**
     * Same text as KEY_LOCATION_CODE; both name the LocationCode column.
     */
    public static final String KEY_PINCODE_LOCATION_CODE = "LocationCode";

    //Paybase Master Table
    public static final String TABLE_PAYBASE_MASTER = "Table_paybase_master";
    /**
     * Pay base code and label; the model exposes the code as its value and the label as its name.
     */
    public static final String KEY_PAYBASE_CODE = "PayBaseCode";
    public static final String KEY_PAYBASE_NAME = "PayBaseName";

    //Relation Master Table
    public static final String TABLE_RELATION = "Table_relation_details";
    /**
     * Relation master columns; the delete methods build their WHERE text from relation_id.
     */
    public static final String KEY_RELATION_ID = "relation_id";
    public static final String KEY_RELATION_DESC = "relation_desc";

    //Reason Master Table
    public static final String TABLE_REASON = "Table_reason_details";
    public static final String KEY_REASON_ID = "reason_id";
    public static final String KEY_REASON_DESC = "reason_desc";

    //Tenanat Mappping Table
    public static final String KEY_TENANT_ID = "tenanat_id";


    //Table Business Type
    public static final String TABLE_BUSINESS_TYPE_MASTER = "Table_business_type_master";

    //Location Master Table
    public static final String TABLE_LOCATION_MASTER = "Table_Location_master";

    //Pod Reason Master Table
    public static final String TABLE_POD_REASON = "Table_pod_reason";
    /**
     * POD reason columns; getPODReasonModelList sorts by the description column.
     */
    public static final String KEY_POD_REASON_ID = "pod_reason_id";
    public static final String KEY_POD_REASON_DESC = "pod_reason_desc";

    //Partial Reason Master Table
    public static final String TABLE_PARTIAL_REASON = "Table_partial_reason";
    public static final String KEY_PARTIAL_REASON_ID = "partial_reason_id";
    public static final String KEY_PARTIAL_REASON_DESC = "partial_reason_desc";



    /**
     * Delivery-run docket table name used throughout the delivery methods.
     */
    public static final String TABLE_CNOTE_DETAILS = "Table_cnote_details";
    /**
     * Receiver name column of the THC update table.
     */
    public static final String KEY_RECEIVER_NAME = "ReceiverName";



    //Booked Docket History Table
    public static final String TABLE_BOOKED_DOCKET_HISTORY = "Table_Booked_Docket_history";

    // Docket Caputured POD Images Details Table
    public static final String TABLE_DOCKET_CAPTURED_IMAGES_DETAILS = "Table_docket_captured_images_details";
    /**
     * Signature and scan image columns with their extensions, stored per THC update row.
     */
    public static final String KEY_SIGN_IMAGE = "SignImage";
    public static final String KEY_SCAN_IMAGE= "ScanImage";
    public static final String KEY_SIGN_IMAGE_EXTENSION = "SignImageExtension";
    public static final String KEY_SCAN_IMAGE_EXTENSION= "ScanImageExtension";

    //Booked Docket Payment Bill Capture Images Details Table
    public static final String TABLE_DOCKET_CAPTURED_IMAGES_DETAILS_BOOK = "Table_docket_captured_images_details_book";

    //Docket Bill Captured Images details Table
    public static final String TABLE_BILL_CAPTURED_IMAGES_DETAILS = "Table_bill_captured_images_details";

    // Biker Details Table
    public static final String TABLE_BIKER_DETAILS = "Table_biker_details";
    /**
     * Biker tracking columns. The provider_name column is what the reader stores as the driver id,
     * and biker_status is read as the battery status.
     */
    public static final String KEY_TRACK_BIKER_ID = "provider_name";
    public static final String KEY_TRACK_DEVICE_ID = "device_id";
    public static final String KEY_TRACK_BIKER_LATITUDE = "biker_latitude";
    public static final String KEY_TRACK_LOCATION_ACCURACY = "biker_location_accuracy";
    public static final String KEY_TRACK_BIKER_LONGITUDE = "biker_longitude";
    public static final String KEY_TRACK_BIKER_TIME = "biker_time";
    /**
     * biker_status is the column behind the battery status field of BikerModel.
     */
    public static final String KEY_TRACK_BATTERY_STATUS = "biker_status";
    public static final String KEY_TRACK_COUNT_CALL_CUSTOMER = "biker_count_call_customer";
    public static final String KEY_TRACK_COUNT_CALL_CUSTOMER_CARE= "biker_count_call_customer_care";


    //Tbl DeliveryProcess
    public static final String TABLE_DELIVERY_PROCESS = "Tbl_DeliveryProcess";


    //Loading Sheet Header Information
    public static final String TABLE_LS_HEADER_INFORMATION = "Table_LoadingSheet_Header_Information";
    /**
     * Loading sheet header and detail column names. Several values ("TotalPackages",
     * "TotalLoadPackages", "UserId") are identical across the header and detail tables, so
     * duplicated constants name the same column.
     */
    public static final String KEY_LS_NO = "LSNo";
    public static final String KEY_LS_TO_BH_CODE = "ToBhCode";
    public static final String KEY_LS_IS_DOCKET_HEADER_CHECKED = "IsDocketHeaderChecked";
    /**
     * "TotalPackages" is both the docket detail column and the header column;
     * KEY_LS_TOTAL_PACKAGES holds the same text.
     */
    public static final String KEY_LS_DKT_TOTAL_PKGS = "TotalPackages";
    public static final String KEY_LS_DKT_TOTAL_LOAD_PKGS = "TotalLoadPackages";
    public static final String KEY_LS_DKT_TOTAL_LOAD_CFT_WEIGHT = "TotalLoadCftWeight";
    public static final String KEY_LS_DKT_TOTAL_SCANNED_PACKAGES = "TotalScannedPackages";
    public static final String KEY_LS_LAST_SCAN_BARCODE = "LSLastScanBarcode";
    /**
     * Text flag ("true"/"false") that getParkedLSHeaderInformation() filters on to list parked
     * sheets; updateParkedLStatus sets it.
     */
    public static final String KEY_LS_IS_PARKED = "IsLSParked";
    public static final String KEY_LS_USER_ID = "UserId";
    public static final String KEY_LS_IS_BC_PROCESS = "IsBcProcess";
    public static final String KEY_LS_TOTAL_DOCKETS = "TotalDockets";
    public static final String KEY_LS_TOTAL_LOAD_PACKAGES = "TotalLoadPackages";
    public static final String KEY_LS_TOTAL_PACKAGES = "TotalPackages";
    public static final String KEY_LS_LAST_SCAN_DATE = "LSLastScanDate";
    /**
     * Sheet number column of the docket detail table ("LoadingSheetNo"), distinct from the
     * header's "LSNo".
     */
    public static final String KEY_LS_LS_NO = "LoadingSheetNo";

    //Loading Sheet Docket Detail Table
    public static final String TABLE_LS_DOCKET_DETAIL = "Table_LoadingSheet_Docket_Detail";



// Thc Docket Detail Table
    public static final String TABLE_THC_DOCKET_DETAIL_TABLE = "Table_Thc_Docket_Detail";
    /**
     * Lower-case THC docket detail columns. The THC row key is location, thc_no, docketno,
     * docket_suffix and tc_no, which is what the update and lookup methods match on.
     */
    public static final String KEY_THC_DKT_USER_ID = "UserId";
    public static final String KEY_THC_DKT_THC_NO = "thc_no";
    public static final String KEY_THC_DKT_NO = "docketno";
    public static final String KEY_THC_DKT_SUFFIX = "docket_suffix";
    public static final String KEY_THC_DKT_TC_NO = "tc_no";
    public static final String KEY_THC_DKT_POSITION = "Position";
    public static final String KEY_THC_DKT_IS_CHECKED = "IsChecked";
    public static final String KEY_THC_DKT_ORIGIN = "Origin";
    public static final String KEY_THC_DKT_DESTINATION = "Destination";
    public static final String KEY_THC_DKT_IS_SCANNED = "IsScanned";
    /**
     * total_pkgs and total_scanned_packages feed the IsMatch ordering in getDocketListForThc.
     */
    public static final String KEY_THC_DKT_TOTAL_PKGS = "total_pkgs";
    public static final String KEY_THC_DKT_TOTAL_ACT_WEIGHT = "total_act_weight";
    public static final String KEY_THC_DKT_TOTAL_CFT_WEIGHT = "total_cft_weight";
    public static final String KEY_THC_DKT_TOTAL_LOAD_PKGS = "total_load_pkgs";
    public static final String KEY_THC_DKT_TOTAL_LOAD_ACT_WEIGHT = "total_load_act_weight";
    public static final String KEY_THC_DKT_TOTAL_LOAD_CFT_WEIGHT = "total_load_cft_weight";
    public static final String KEY_THC_DKT_TOTAL_SCANNED_PACKAGES = "total_scanned_packages";


// Thc Header Information
    public static final String TABLE_THC_HEADER_INFORMATION = "Table_Thc_Header_Information";
    /**
     * ThcNo is the header table column; KEY_THCNO ("THCNo") is the THC update table column. They
     * differ only in letter case, and each matches its own table's spelling.
     */
    public static final String KEY_THC_NO = "ThcNo";
    public static final String KEY_THCNO = "THCNo";
    public static final String KEY_THC_TO_BH_CODE = "ToBhCode";
    public static final String KEY_THC_DESTINATION = "ThcDestination";
    public static final String KEY_THC_DATE = "ThcDate";
    public static final String KEY_THC_IS_DOCKET_HEADER_CHECKED = "IsDocketHeaderChecked";
    public static final String KEY_THC_TOTAL_PACKAGES = "TotalPackages";
    public static final String KEY_THC_TOTAL_LOAD_PACKAGES = "TotalLoadPackages";
    public static final String KEY_THC_LAST_SCAN_BARCODE = "ThcLastScanBarcode";
    public static final String KEY_THC_LAST_SCAN_DATE = "ThcLastScanDate";
    public static final String KEY_THC_IS_PARKED = "IsThcParked";
    public static final String KEY_THC_USER_ID = "UserId";
    public static final String KEY_THC_TOTAL_DOCKETS = "TotalDockets";


// And all Other Data Master Common Field
    public static final String KEY_USER_LOCATION_CODE = "user_location_code";

    //LS Barcode OR Thc Barcode Table
    public static final String TABLE_LS_OR_THC_DOCKET_BARCODE = "Table_LoadingSheet_Or_THC_Barcode";
    /**
     * Holds the loading sheet or THC number on every barcode row, the main filter of all barcode
     * queries.
     */
    public static final String KEY_LS_OR_THC_NO = "LsOrThcNo";

    public static final String TABLE_GODOWN = "Tbl_Godown";

    /**
     * Autoincrement key of the barcode table, read into DocketBarCodeModel by the single-row
     * reader and used for ordering.
     */
    public static final String KEY_UNIQUE_ID = "UniqueId";

    //Table THC Update Docket Details

    public static final String TABLE_THC_UPDATE_DOCKET_DETAILS = "Table_THCUpdateDocketDetails";
    
    //Table DRS Detail
    public static final String TABLE_DRS_DETAIL = "Table_drs_details";

    //Table Arrival Condition
    public static final String TABLE_ARRIVAL_CONDITION = "Tbl_ArrivalCondition";

    //Table Delivery Type
    public static final String TABLE_DELIVERY_TYPE = "Tbl_DeliveryType";
    /**
     * Column for the signed-in user in the THC update and image tables.
     */
    public static final String KEY_USER_ID = "user_id";

    //Table Delivery Type Reason
    public static final String TABLE_DELIVERY_TYPE_REASON = "Tbl_DeliveryTypeReason";

    /**
     * Space-padded "(" for building grouped conditions.
     */
    public static final String OPENBRACKET = " ( ";
    public static final String OR = " OR ";

    /**
     * Only stores the context; the database is not opened here. A null argument falls back to the
     * application context so open() can still build DbHelper.
     */
    public ApplicationDatabase(Context context) {
        this.context = (context == null) ? TMSApplication.getAppContext() : context;
    }

    /**
     * Writes one docket detail row per docket of a validated loading sheet, then its barcode rows.
     * It takes no lock and begins no transaction itself; AddLSData supplies both, so a failure
     * part way rolls back the whole sheet.
     */
    @SuppressWarnings("unused")
    private void InsertLSData(LSNoValidationOutputModel objLSNoValidationModel) {
        String lsNo = objLSNoValidationModel.getLsNo();
        ArrayList<DocketDetailModel> docketsList = objLSNoValidationModel.getDocketDetailList();
        // getDocketDetailList must not be null, since size() is called on it directly.
        int listSize = docketsList.size();

        ContentValues tableDocketDetailContentValues = null;
        ContentValues tableLsOrThcBarcodeContentValues = null;

        DocketBarCodeModel docketBarCodeModel = null;
        DocketDetailModel docketDetailModel = null;

        String docketNo = "";
        String docketSuffix = "";
        String docketBarCodeSerial = "";

        // User and location come from preferences at call time, not from the model, so every row
        // is stamped with the signed-in user's current location and the location-filtered queries
        // will find it.
        String userId = SharedPreference.getDecryptedStringValue("UserId");
        String userLocationCode = SharedPreference.getDecryptedStringValue("LocCode");

        // Rule value read as a string; the equalsIgnoreCase call below needs it to be non-null.
        String isBarcodeSepeareted = SharedPreference.getDecryptedStringValueForRule("OutwardIsBarcodeSeriesAllocated");

        for(int i=0;i<listSize; i++){
            docketDetailModel = docketsList.get(i);
            docketNo = docketDetailModel.getDockNo();
            docketSuffix = docketDetailModel.getDockSf();

            tableDocketDetailContentValues = new ContentValues();
            tableDocketDetailContentValues.put(KEY_LS_USER_ID, userId);
            tableDocketDetailContentValues.put(KEY_USER_LOCATION_CODE, userLocationCode);
            tableDocketDetailContentValues.put(KEY_LS_LS_NO, lsNo);
            tableDocketDetailContentValues.put("DocketNo", docketNo);
            tableDocketDetailContentValues.put("Suffix", docketSuffix);
            tableDocketDetailContentValues.put("DockDate", docketDetailModel.getDockDate());
            // Position starts at 0 for every docket; it is later changed by
            // updateAllPkgsScannedForDocketFlagToDB and reset to 0 when the docket is unchecked.
            tableDocketDetailContentValues.put("Position", 0);
            tableDocketDetailContentValues.put("IsChecked", docketDetailModel.getIsChecked());
            tableDocketDetailContentValues.put("Origin", docketDetailModel.getOrigin());
            tableDocketDetailContentValues.put("Destination", docketDetailModel.getDestination());
            tableDocketDetailContentValues.put(KEY_LS_DKT_TOTAL_PKGS, docketDetailModel.getTotalPackages());
            tableDocketDetailContentValues.put("TotalActualWeight", docketDetailModel.getTotalActualWeight());
            tableDocketDetailContentValues.put("TotalCftWeight", docketDetailModel.getTotalCftWeight());
            tableDocketDetailContentValues.put(KEY_LS_DKT_TOTAL_LOAD_PKGS, docketDetailModel.getTotalLoadPackages());
            tableDocketDetailContentValues.put("TotalLoadActualWeight", docketDetailModel.getTotalLoadActualWeight());
            tableDocketDetailContentValues.put(KEY_LS_DKT_TOTAL_LOAD_CFT_WEIGHT, docketDetailModel.getTotalLoadCftWeight());
            tableDocketDetailContentValues.put(KEY_LS_DKT_TOTAL_SCANNED_PACKAGES, docketDetailModel.getTotalScannedPackages());
            tableDocketDetailContentValues.put("IsScanned", docketDetailModel.getIsScanned());
            // IsAllPackageScanned starts as "false", so getNONScannedDocketListForLS lists every
            // new docket until its flag is set.
            tableDocketDetailContentValues.put("IsAllPackageScanned", "false");
            ourDb.insert(TABLE_LS_DOCKET_DETAIL, null, tableDocketDetailContentValues);

            // Only the text "false", in any case, takes the per-package path. Any other rule
            // value, including an empty string, uses the allocated barcode series.
            if(isBarcodeSepeareted.equalsIgnoreCase("false")){
                // Without a barcode series, one barcode row per loaded package carries the docket number
                int docketLoadPackages = docketDetailModel.getTotalLoadPackages();
                // Example: TotalLoadPackages 3 gives three barcode rows whose BCSerialNo is the
                // docket number itself, so scanning that number three times clears the docket. A
                // count of 0 or less gives no rows.
                for(int j=0;j<docketLoadPackages;j++){
                    tableLsOrThcBarcodeContentValues = new ContentValues();
                    tableLsOrThcBarcodeContentValues.put("UserId", userId);
                    tableLsOrThcBarcodeContentValues.put(KEY_USER_LOCATION_CODE, userLocationCode);
                    tableLsOrThcBarcodeContentValues.put("BCSerialNo", docketNo);
                    tableLsOrThcBarcodeContentValues.put("Origin", docketDetailModel.getOrigin());
                    tableLsOrThcBarcodeContentValues.put("Destination", docketDetailModel.getDestination());
                    tableLsOrThcBarcodeContentValues.put("DockNo", docketNo);
                    tableLsOrThcBarcodeContentValues.put("DockSf", docketSuffix);
                    // MFNo stays empty for outward sheets; only THC rows carry a TC number there.
                    tableLsOrThcBarcodeContentValues.put("MFNo", "");
                    tableLsOrThcBarcodeContentValues.put(KEY_LS_OR_THC_NO, lsNo);
                    // Every generated row starts on a checked docket and unscanned, so
                    // checkAllPkgsAreScannedForLsOrThc sees it as pending.
                    tableLsOrThcBarcodeContentValues.put("IsDocketCheckBoxChecked", "true");
                    tableLsOrThcBarcodeContentValues.put("IsBarcodeScanned", "false");
                    tableLsOrThcBarcodeContentValues.put("ScanningType", ConstantData.CONST_OUTWARD_SCAN);
                    ourDb.insert(TABLE_LS_OR_THC_DOCKET_BARCODE, null, tableLsOrThcBarcodeContentValues);
                }
            }else {
                // With series allocated, each listed barcode becomes one row. A null or empty
                // series leaves the docket with a detail row but no barcode rows at all.
                ArrayList<DocketBarCodeModel> docketBarCodeSeriesList = docketDetailModel.getDocketBarCodeSeries();
                if (docketBarCodeSeriesList != null && docketBarCodeSeriesList.size() > 0) {
                    int docketBCSeriesListSize = docketBarCodeSeriesList.size();
                    for (int k = 0; k < docketBCSeriesListSize; k++) {
                        docketBarCodeModel = docketBarCodeSeriesList.get(k);
                        docketBarCodeSerial = docketBarCodeModel.getBCSerialNo();
                        // Docket number and suffix are taken from the barcode entry, overwriting
                        // the values read from the docket for the rest of this docket's iteration.
                        docketNo = docketBarCodeModel.getDockNo();
                        docketSuffix = docketBarCodeModel.getDockSf();

                        tableLsOrThcBarcodeContentValues = new ContentValues();
                        tableLsOrThcBarcodeContentValues.put("UserId", userId);
                        tableLsOrThcBarcodeContentValues.put(KEY_USER_LOCATION_CODE, userLocationCode);
                        tableLsOrThcBarcodeContentValues.put("BCSerialNo", docketBarCodeSerial);
                        tableLsOrThcBarcodeContentValues.put("Origin", docketDetailModel.getOrigin());
                        tableLsOrThcBarcodeContentValues.put("Destination", docketDetailModel.getDestination());
                        tableLsOrThcBarcodeContentValues.put("DockNo", docketNo);
                        tableLsOrThcBarcodeContentValues.put("DockSf", docketSuffix);
                        tableLsOrThcBarcodeContentValues.put("MFNo", "");
                        tableLsOrThcBarcodeContentValues.put(KEY_LS_OR_THC_NO, lsNo);
                        tableLsOrThcBarcodeContentValues.put("IsDocketCheckBoxChecked", "true");
                        tableLsOrThcBarcodeContentValues.put("IsBarcodeScanned", "false");
                        tableLsOrThcBarcodeContentValues.put("ScanningType", ConstantData.CONST_OUTWARD_SCAN);
                        ourDb.insert(TABLE_LS_OR_THC_DOCKET_BARCODE, null, tableLsOrThcBarcodeContentValues);
                    }//End of for loop
                }//End of If condition to check docket barcode series  count
            }//End of if-else condition to check is docket is barcode separeted or not
        }

    }//End of InsertLSData method


    /**
     * Inward counterpart of InsertLSData for a THC. It writes one THC docket row per docket, keyed
     * also by TC number, then barcode rows tagged with the THC number and CONST_INWARD_SCAN.
     * AddThcData wraps it in the lock and a transaction.
     */
    @SuppressWarnings("unused")
    private void InsertThcData(ThcNoValidationOutputModel objThcNoValidationModel) {
        String thcNo = objThcNoValidationModel.getThcNo();
        ArrayList<DocketDetailModel> docketsList = objThcNoValidationModel.getDocketDetailList();

        ContentValues tableDocketDetailContentValues = null;
        ContentValues tableLsOrThcBarcodeContentValues = null;

        String docketNo = "";
        String docketSuffix = "";
        String docketBarCodeSerial = "";

        String userId = SharedPreference.getDecryptedStringValue("UserId");
        String userLocationCode = SharedPreference.getDecryptedStringValue("LocCode");

        // The inward rule decides, just as the outward one does, whether barcodes come from
        // package counts or from the allocated series.
        String isBarcodeSepeareted = SharedPreference.getDecryptedStringValueForRule("InwardIsBarcodeSeriesAllocated");

            for (DocketDetailModel docketDetail : docketsList) {
                docketNo = docketDetail.getDockNo();
                docketSuffix = docketDetail.getDockSf();

                tableDocketDetailContentValues = new ContentValues();
                tableDocketDetailContentValues.put(KEY_THC_DKT_USER_ID, userId);
                tableDocketDetailContentValues.put(KEY_USER_LOCATION_CODE, userLocationCode);
                tableDocketDetailContentValues.put(KEY_THC_DKT_THC_NO, thcNo);
                tableDocketDetailContentValues.put(KEY_THC_DKT_NO, docketNo);
                tableDocketDetailContentValues.put(KEY_THC_DKT_SUFFIX, docketSuffix);
                // The TC number is stored with the docket, and the THC lookups and updates use it
                // as part of the key, so the same docket can appear once per TC on one THC.
                tableDocketDetailContentValues.put(KEY_THC_DKT_TC_NO, docketDetail.getTcNo());
                tableDocketDetailContentValues.put(KEY_THC_DKT_POSITION, 0);
                tableDocketDetailContentValues.put(KEY_THC_DKT_IS_CHECKED, docketDetail.getIsChecked());
                tableDocketDetailContentValues.put(KEY_THC_DKT_ORIGIN, docketDetail.getOrigin());
                tableDocketDetailContentValues.put(KEY_THC_DKT_DESTINATION, docketDetail.getDestination());
                tableDocketDetailContentValues.put(KEY_THC_DKT_TOTAL_PKGS, docketDetail.getTotalPackages());
                tableDocketDetailContentValues.put(KEY_THC_DKT_TOTAL_ACT_WEIGHT, docketDetail.getTotalActualWeight());
                tableDocketDetailContentValues.put(KEY_THC_DKT_TOTAL_CFT_WEIGHT, docketDetail.getTotalCftWeight());
                tableDocketDetailContentValues.put(KEY_THC_DKT_TOTAL_LOAD_PKGS, docketDetail.getTotalLoadPackages());
                tableDocketDetailContentValues.put(KEY_THC_DKT_TOTAL_LOAD_ACT_WEIGHT, docketDetail.getTotalLoadActualWeight());
                tableDocketDetailContentValues.put(KEY_THC_DKT_TOTAL_LOAD_CFT_WEIGHT, docketDetail.getTotalLoadCftWeight());
                tableDocketDetailContentValues.put(KEY_THC_DKT_TOTAL_SCANNED_PACKAGES, docketDetail.getTotalScannedPackages());
                tableDocketDetailContentValues.put(KEY_THC_DKT_IS_SCANNED, docketDetail.getIsScanned());
                ourDb.insert(TABLE_THC_DOCKET_DETAIL_TABLE, null, tableDocketDetailContentValues);

                // Same "false" test as the outward loader; any other rule value uses the series.
                if (isBarcodeSepeareted.equalsIgnoreCase("false")) {
                    // Without a barcode series, one barcode row per loaded package carries the docket number
                    int docketLoadPackages = docketDetail.getTotalLoadPackages();
                    // Example: 2 load packages give two rows with BCSerialNo equal to the docket
                    // number and MFNo equal to the TC number.
                    for (int j = 0; j < docketLoadPackages; j++) {
                        tableLsOrThcBarcodeContentValues = new ContentValues();
                        tableLsOrThcBarcodeContentValues.put("UserId", userId);
                        tableLsOrThcBarcodeContentValues.put(KEY_USER_LOCATION_CODE, userLocationCode);
                        tableLsOrThcBarcodeContentValues.put(KEY_LS_OR_THC_NO, thcNo);
                        tableLsOrThcBarcodeContentValues.put("BCSerialNo", docketNo);
                        tableLsOrThcBarcodeContentValues.put("DockNo", docketNo);
                        tableLsOrThcBarcodeContentValues.put("DockSf", docketSuffix);
                        // The TC number goes into MFNo, which the THC barcode queries filter on
                        // alongside docket and suffix.
                        tableLsOrThcBarcodeContentValues.put("MFNo", docketDetail.getTcNo());
                        tableLsOrThcBarcodeContentValues.put("Origin", docketDetail.getOrigin());
                        tableLsOrThcBarcodeContentValues.put("Destination", docketDetail.getDestination());
                        tableLsOrThcBarcodeContentValues.put("IsDocketCheckBoxChecked", "true");
                        tableLsOrThcBarcodeContentValues.put("IsBarcodeScanned", "false");
                        tableLsOrThcBarcodeContentValues.put("ScanningType", ConstantData.CONST_INWARD_SCAN);
                        ourDb.insert(TABLE_LS_OR_THC_DOCKET_BARCODE, null, tableLsOrThcBarcodeContentValues);
                    }
                } else {
                    ArrayList<DocketBarCodeModel> docketBarCodeSeriesList = docketDetail.getDocketBarCodeSeries();
                    if (docketBarCodeSeriesList != null && docketBarCodeSeriesList.size() > 0) {
                        for (DocketBarCodeModel docketBarCodeModel1 : docketBarCodeSeriesList) {
                            docketBarCodeSerial = docketBarCodeModel1.getBCSerialNo();
                            docketNo = docketBarCodeModel1.getDockNo();
                            docketSuffix = docketBarCodeModel1.getDockSf();

                            tableLsOrThcBarcodeContentValues = new ContentValues();
                            tableLsOrThcBarcodeContentValues.put("UserId", userId);
                            tableLsOrThcBarcodeContentValues.put(KEY_USER_LOCATION_CODE, userLocationCode);
                            tableLsOrThcBarcodeContentValues.put(KEY_LS_OR_THC_NO, thcNo);
                            tableLsOrThcBarcodeContentValues.put("BCSerialNo", docketBarCodeSerial);
                            tableLsOrThcBarcodeContentValues.put("DockNo", docketNo);
                            tableLsOrThcBarcodeContentValues.put("DockSf", docketSuffix);
                            tableLsOrThcBarcodeContentValues.put("MFNo", docketDetail.getTcNo());
                            tableLsOrThcBarcodeContentValues.put("Origin", docketDetail.getOrigin());
                            tableLsOrThcBarcodeContentValues.put("Destination", docketDetail.getDestination());
                            tableLsOrThcBarcodeContentValues.put("IsDocketCheckBoxChecked", "true");
                            tableLsOrThcBarcodeContentValues.put("IsBarcodeScanned", "false");
                            tableLsOrThcBarcodeContentValues.put("ScanningType", ConstantData.CONST_INWARD_SCAN);
                            ourDb.insert(TABLE_LS_OR_THC_DOCKET_BARCODE, null, tableLsOrThcBarcodeContentValues);
                        }//End of for loop
                    }//End of if to check series list
                }

            }//End of for loop to iterate docket list
    }//End of InsertThcData method

 /*
        -----------------------------------------------------------------------------------
            For Masters List Business Type Insert
            @Param: businessTypList is new businesstype list
        -----------------------------------------------------------------------------------
     */

    private long addBusinessTypeListData(MastersListOutputModel.BusinessTypeList businessTypList) {
        // insert a new record into the master
        long id = ourDb.insert(TABLE_BUSINESS_TYPE_MASTER, null, getContentValuesForBusinessTypeList(businessTypList));
        // The row id from SQLiteDatabase.insert, or -1 when the insert fails;
        // updateOrAddBusinessTypeList discards it.
        return id;
    }//End of addBusinessTypeListData method

 /*
        -----------------------------------------------------------------------------------
            For Masters List PayBase Insert
            @Param: payBaseList is paybase record to insert
        -----------------------------------------------------------------------------------
     */

    private long addPayBaseListData(MastersListOutputModel.PayBaseList payBaseList) {
        // insert a new record into the master
        long id = ourDb.insert(TABLE_PAYBASE_MASTER, null, getContentValuesForPayBaseList(payBaseList));
        // Row id of the new pay base row, or -1 on failure.
        return id;
    }//End of addpayBaseListData method



    /*
---------------------------------------------------------------------------------------------
  Method to read the first LS or THC barcode record from the cursor and close it
  @Params: @bcCursor as cursor over the LS or THC barcode table
---------------------------------------------------------------------------------------------
 */
    private DocketBarCodeModel getBarcodeNoOfDocketFromCursor(Cursor bcCursor) {
        // Reads only the first row. Callers pass cursors they have already checked to hold at
        // least one row, often from a LIMIT 1 query. Like the other cursor readers, it wraps the
        // read in a transaction and closes the cursor in finally, so the cursor is unusable
        // afterwards.
        ourDb.beginTransaction();
        DocketBarCodeModel bcObject = null;
        try {

            int columnUniqueIdIndex = bcCursor.getColumnIndex(KEY_UNIQUE_ID);
            int columnBSerialNoIndex = bcCursor.getColumnIndex("BCSerialNo");
            int columnDocketNoIndex = bcCursor.getColumnIndex("DockNo");
            int columnDocketSuffixIndex = bcCursor.getColumnIndex("DockSf");
            int columnMfNoIndex = bcCursor.getColumnIndex("MFNo");
            int columnOriginIndex = bcCursor.getColumnIndex("Origin");
            int columnDestinationIndex = bcCursor.getColumnIndex("Destination");
            int columnLsOrThcNoIndex = bcCursor.getColumnIndex(KEY_LS_OR_THC_NO);
            int columnIsDocketCheckedBoxIndex = bcCursor.getColumnIndex("IsDocketCheckBoxChecked");
            int columnBarcodeScannedIndex = bcCursor.getColumnIndex("IsBarcodeScanned");
            int columnBarcodeScanningType = bcCursor.getColumnIndex("ScanningType");

            // Positions on the first row; the remaining rows, if any, are ignored.
            bcCursor.moveToFirst();
            bcObject = new DocketBarCodeModel();
            bcObject.setUniqueId(bcCursor.getInt(columnUniqueIdIndex));
            bcObject.setBCSerialNo(bcCursor.getString(columnBSerialNoIndex));
            bcObject.setDockNo(bcCursor.getString(columnDocketNoIndex));
            bcObject.setDockSf(bcCursor.getString(columnDocketSuffixIndex));
            // MFNo is exposed through the model's TC number field.
            bcObject.setTcNo(bcCursor.getString(columnMfNoIndex));
            bcObject.setOrigin(bcCursor.getString(columnOriginIndex));
            bcObject.setDestination(bcCursor.getString(columnDestinationIndex));
            // LsOrThcNo goes into the model's LS number field for both loading sheets and THCs.
            bcObject.setLsNo(bcCursor.getString(columnLsOrThcNoIndex));
            bcObject.setIsDocketCheckBoxIsEnable(bcCursor.getString(columnIsDocketCheckedBoxIndex));
            bcObject.setIsBarcodeScanned(bcCursor.getString(columnBarcodeScannedIndex));
            bcObject.setScanningType(bcCursor.getString(columnBarcodeScanningType));
            ourDb.setTransactionSuccessful();
        } finally {
            if (bcCursor != null) {
                bcCursor.close();
            }
            ourDb.endTransaction();
        }//End of finally block for iterating cursor and recordset
        return bcObject;

    }// End of getBarcodeNoOfDocketFromCursor method

 /*
-----------------------------------------------------------------------------------------
 Method to read all biker tracking records from the cursor and close it
 @Param: @cursor is cursor over the biker details table
---------------------------------------------------------------------------------------------
*/

    private ArrayList<BikerModel> getBikerModelListFromCursor(net.sqlcipher.Cursor cursor) {
        // Turns every tracking row into a BikerModel; an empty cursor gives an empty list, and the
        // cursor is always closed.
        ArrayList<BikerModel> bikerObjectList = new ArrayList<BikerModel>();
        BikerModel bikerObject = null;
        ourDb.beginTransaction();
        try {

            int columnBikerIdIndex = cursor.getColumnIndex(KEY_TRACK_BIKER_ID);
            int columnDeviceIdIndex = cursor.getColumnIndex(KEY_TRACK_DEVICE_ID);
            int columnBikerLatIndex = cursor.getColumnIndex(KEY_TRACK_BIKER_LATITUDE);
            int columnLocationAccuracy = cursor.getColumnIndex(KEY_TRACK_LOCATION_ACCURACY);
            int columnBikerLangIndex = cursor.getColumnIndex(KEY_TRACK_BIKER_LONGITUDE);
            int columnBikerTimeIndex = cursor.getColumnIndex(KEY_TRACK_BIKER_TIME);
            int columnBikerBatteryStatus = cursor.getColumnIndex(KEY_TRACK_BATTERY_STATUS);
            int columnBikerCallCustomer = cursor.getColumnIndex(KEY_TRACK_COUNT_CALL_CUSTOMER);
            int columnBikerCallCustomerCare = cursor.getColumnIndex(KEY_TRACK_COUNT_CALL_CUSTOMER_CARE);

            // moveToFirst on an empty cursor leaves isAfterLast true, so the loop body never runs
            // and an empty list comes back.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                bikerObject = new BikerModel();
                // provider_name is read back as the driver id, matching
                // getContentValuesForBikerModel.
                bikerObject.setDriverId(cursor.getString(columnBikerIdIndex));
                bikerObject.setDeviceId(cursor.getString(columnDeviceIdIndex));
                bikerObject.setLatitude(cursor.getString(columnBikerLatIndex));
                bikerObject.setLongitude(cursor.getString(columnBikerLangIndex));
                bikerObject.setGPSDateTime(cursor.getString(columnBikerTimeIndex));
                bikerObject.setBatteryStatus(cursor.getString(columnBikerBatteryStatus));
                bikerObject.setCallMadeToCustomer(cursor.getString(columnBikerCallCustomer));
                bikerObject.setCallMadeToCustomerCare(cursor.getString(columnBikerCallCustomerCare));
                bikerObject.setLocationAccuracy(cursor.getString(columnLocationAccuracy));
                bikerObjectList.add(bikerObject);
                //Move to next record
                cursor.moveToNext();
            }
            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            ourDb.endTransaction();
        }//End of finally block for iterating cursor and recordset
        return bikerObjectList;
    }//End of getBikerModelListFromCursor method



  /**
   * Builds bill image models from the bill image table. The _id is kept so
   * deleteBillImageDetailsData(model) can remove exactly this row after upload.
   */
  private ArrayList<BillSubmissionImagesModel> getBillImageDetailsModelListFromCursor(Cursor aCursor) {

    ArrayList<BillSubmissionImagesModel> eventDetailsList = new ArrayList<BillSubmissionImagesModel>();

    ourDb.beginTransaction();
    try {
      int androidrowId = aCursor.getColumnIndex("_id");
      int tenantColumnIndex = aCursor.getColumnIndex("tenanat_id");
      int userIdColumnIndex = aCursor.getColumnIndex("user_id");
      int locationCodeColumnIndex = aCursor.getColumnIndex("user_location_code");
      int app_versionColumnIndex = aCursor.getColumnIndex("App_Version");
      int Bill_NoColumnIndex = aCursor.getColumnIndex("Bill_No");
      int Bill_Document_TypeColumnIndex = aCursor.getColumnIndex("Bill_Document_Type");
      int Captured_ImageColumnIndex = aCursor.getColumnIndex("Captured_Image");
      int Captured_Image_TypeColumnIndex = aCursor.getColumnIndex("Captured_Image_Type");
      int Is_Header_Synced = aCursor.getColumnIndex("Is_Header_Synced");

      for (aCursor.moveToFirst(); !(aCursor.isAfterLast()); aCursor.moveToNext()) {
        BillSubmissionImagesModel eventDetails = new BillSubmissionImagesModel();
        // Row id used later by the single-row delete.
        eventDetails.setID(aCursor.getInt(androidrowId));
        eventDetails.setTenantId(aCursor.getInt(tenantColumnIndex));
        eventDetails.setUserId(aCursor.getString(userIdColumnIndex));
        eventDetails.setBranchCode(aCursor.getString(locationCodeColumnIndex));
        eventDetails.setAppVersion(aCursor.getString(app_versionColumnIndex));
        eventDetails.setCoverPageNumber(aCursor.getString(Bill_NoColumnIndex));

        eventDetails.setImage(aCursor.getString(Captured_ImageColumnIndex));
        eventDetails.setImageType(aCursor.getString(Captured_Image_TypeColumnIndex));
        eventDetails.setDocumentType(aCursor.getString(Bill_Document_TypeColumnIndex));
        eventDetails.setIsHeaderSynced(aCursor.getString(Is_Header_Synced));
        // Extension is always "JPG"; nothing is read from the row for it.
        eventDetails.setImageExtension("JPG");
        // The tenant id read from the row is replaced by the one stored in preferences
        eventDetails.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        eventDetailsList.add(eventDetails);


      }
      ourDb.setTransactionSuccessful();
    } finally {
      if (aCursor != null) {
        aCursor.close();
      }
      ourDb.endTransaction();
    }
    return eventDetailsList;
  }


  /**
   * Maps booked history rows to models; an empty or filtered-out result gives an empty list, and
   * the cursor is closed in finally.
   */
  private ArrayList<BookedDocketHistoryModel> getBookedDocketHistoryListFromCursor(Cursor aCursor) {
    ArrayList<BookedDocketHistoryModel> docketList = new ArrayList<BookedDocketHistoryModel>();
    ourDb.beginTransaction();
    try {
      int iTanentId = aCursor.getColumnIndex("TenantID");
      int iUserId = aCursor.getColumnIndex("UserId");
      int iDocketNo = aCursor.getColumnIndex("DocketNo");
      int iDocketSuffix = aCursor.getColumnIndex("DocketSuffix");
      int iBookingDate = aCursor.getColumnIndex("BookingDate");
      int iBookingDateInMilliSecond = aCursor.getColumnIndex("BookingDateInMilliSecond");
      int iConsignorName = aCursor.getColumnIndex("ConsignorName");
      int iConsignorAddress = aCursor.getColumnIndex("ConsignorAddress");
      int iConsignorContactNo = aCursor.getColumnIndex("ConsignorContactNo");
      int iConsigneeName = aCursor.getColumnIndex("ConsigneeName");
      int iConsigneeAddress = aCursor.getColumnIndex("ConsigneeAddress");
      int iConsigneeContactNo = aCursor.getColumnIndex("ConsigneeContactNo");
      int iFromCity = aCursor.getColumnIndex("FromCity");
      int iToCity = aCursor.getColumnIndex("ToCity");
      int iNoOfPackages = aCursor.getColumnIndex("NoOfPackages");
      int iProofUrlLinkForBooking = aCursor.getColumnIndex("ProofUrlLinkForBooking");
      int iProofUrlLinkForDelivery = aCursor.getColumnIndex("ProofUrlLinkForDelivery");
      int iDocketStatus = aCursor.getColumnIndex("DocketStatus");
      for (aCursor.moveToFirst(); !(aCursor.isAfterLast()); aCursor.moveToNext()) {
        BookedDocketHistoryModel bookedDocketHistoryModel = new BookedDocketHistoryModel();
        bookedDocketHistoryModel.setDocketNo(aCursor.getString(iDocketNo));
        bookedDocketHistoryModel.setDocketSuffix(aCursor.getString(iDocketSuffix));
        bookedDocketHistoryModel.setBookingDate(aCursor.getString(iBookingDate));
        bookedDocketHistoryModel.setBookingDateInMilliSecond(aCursor.getString(iBookingDateInMilliSecond));
        bookedDocketHistoryModel.setConsignor(aCursor.getString(iConsignorName));
        bookedDocketHistoryModel.setConsignorAddress(aCursor.getString(iConsignorAddress));
        bookedDocketHistoryModel.setConsignorContactNo(aCursor.getString(iConsignorContactNo));
        bookedDocketHistoryModel.setConsignee(aCursor.getString(iConsigneeName));
        bookedDocketHistoryModel.setConsigneeAddress(aCursor.getString(iConsigneeAddress));
        bookedDocketHistoryModel.setConsigneeContactNo(aCursor.getString(iConsigneeContactNo));
        bookedDocketHistoryModel.setFromCity(aCursor.getString(iFromCity));
        bookedDocketHistoryModel.setToCity(aCursor.getString(iToCity));
        // NoOfPackages is an INTEGER column and is read with getInt.
        bookedDocketHistoryModel.setNoOfPackages(aCursor.getInt(iNoOfPackages));
        bookedDocketHistoryModel.setProofUrlLinkForBooking(aCursor.getString(iProofUrlLinkForBooking));
        bookedDocketHistoryModel.setProofUrlLinkForDelivery(aCursor.getString(iProofUrlLinkForDelivery));
        bookedDocketHistoryModel.setDocketStatus(aCursor.getString(iDocketStatus));

        docketList.add(bookedDocketHistoryModel);
      }
      ourDb.setTransactionSuccessful();
    } finally {
      if (aCursor != null) {
        aCursor.close();
      }
      ourDb.endTransaction();
    }
    return docketList;
  }

  /**
   * Projection for the business type master: code then name.
   */
  private String[] getBusinessTypeListColumns() {
    return new String[]{
        "BusinessTypeCode",
        "BusinessTypeName"
    };
  }

  /**
   * Reads business type rows; getBusinessTypeList turns an empty result into null.
   */
  private ArrayList<MastersListOutputModel.BusinessTypeList> getBusinessTypeListFromCursor(Cursor aCursor) {
    ArrayList<MastersListOutputModel.BusinessTypeList> businessTypeList = new ArrayList<MastersListOutputModel.BusinessTypeList>();
    ourDb.beginTransaction();
    try {
      int i_BusinessTypeCode = aCursor.getColumnIndex("BusinessTypeCode");
      int i_BusinessTypeName = aCursor.getColumnIndex("BusinessTypeName");

      for (aCursor.moveToFirst(); !(aCursor.isAfterLast()); aCursor.moveToNext()) {
        // The list types are inner classes, so each row builds a throwaway MastersListOutputModel
        // only to host the new entry.
        MastersListOutputModel mastersListOutputModel = new MastersListOutputModel();
        MastersListOutputModel.BusinessTypeList businessTypeModel = mastersListOutputModel.new BusinessTypeList();
        businessTypeModel.setBusinessTypeCode(aCursor.getString(i_BusinessTypeCode));
        businessTypeModel.setBusinessTypeName(aCursor.getString(i_BusinessTypeName));
        businessTypeList.add(businessTypeModel);
      }
      ourDb.setTransactionSuccessful();
    } finally {
      if (aCursor != null) {
        aCursor.close();
      }
      ourDb.endTransaction();
    }
    return businessTypeList;

  }

  /**
   * Reads city rows into CityList entries; the location reader below follows the same pattern.
   */
  private ArrayList<MastersListOutputModel.CityList> getCityModelListFromCursor(Cursor aCursor) {
    ArrayList<MastersListOutputModel.CityList> cityList = new ArrayList<MastersListOutputModel.CityList>();
    ourDb.beginTransaction();
    try {
      int i_CityCode = aCursor.getColumnIndex("CityCode");
      int i_CityName = aCursor.getColumnIndex("CityName");

      for (aCursor.moveToFirst(); !(aCursor.isAfterLast()); aCursor.moveToNext()) {
        MastersListOutputModel mastersListOutputModel = new MastersListOutputModel();
        MastersListOutputModel.CityList cityModel = mastersListOutputModel.new CityList();
        cityModel.setCityCode(aCursor.getString(i_CityCode));
        cityModel.setCityName(aCursor.getString(i_CityName));
        cityList.add(cityModel);
      }
      ourDb.setTransactionSuccessful();
    } finally {
      if (aCursor != null) {
        aCursor.close();
      }
      ourDb.endTransaction();
    }
    return cityList;

  }

  /**
   * Reads only code and name, matching the two-column projection getConsigneeList asks for; the
   * consignee location column is never read.
   */
  private ArrayList<ConsigneeModel.ConsigneeList> getConsigneeModelListFromCursor(Cursor aCursor) {
    ArrayList<ConsigneeModel.ConsigneeList> consigneeList = new ArrayList<ConsigneeModel.ConsigneeList>();
    ourDb.beginTransaction();
    try {
      int i_ConsigneeCode = aCursor.getColumnIndex("ConsigneeCode");
      int i_ConsigneeName = aCursor.getColumnIndex("ConsigneeName");

      for (aCursor.moveToFirst(); !(aCursor.isAfterLast()); aCursor.moveToNext()) {
        ConsigneeModel consigneeModel1 = new ConsigneeModel();
        ConsigneeModel.ConsigneeList consigneeModel = consigneeModel1.new ConsigneeList();
        consigneeModel.setConsigneeCode(aCursor.getString(i_ConsigneeCode));
        consigneeModel.setConsigneeName(aCursor.getString(i_ConsigneeName));
        consigneeList.add(consigneeModel);
      }
      ourDb.setTransactionSuccessful();
    } finally {
      if (aCursor != null) {
        aCursor.close();
      }
      ourDb.endTransaction();
    }
    return consigneeList;
  }


  /**
   * Column values for one biker tracking row, in the same columns getBikerModelListFromCursor
   * reads back.
   */
  private ContentValues getContentValuesForBikerModel(BikerModel aBikerTrackDetails) {

    ContentValues values = new ContentValues();
    values.put("provider_name", aBikerTrackDetails.getDriverId());
    values.put("device_id", aBikerTrackDetails.getDeviceId());
    values.put("biker_status", aBikerTrackDetails.getBatteryStatus());
    values.put("biker_latitude", aBikerTrackDetails.getLatitude());
    values.put("biker_longitude", aBikerTrackDetails.getLongitude());
    values.put("biker_time", aBikerTrackDetails.getGPSDateTime());
    values.put("biker_count_call_customer", aBikerTrackDetails.getCallMadeToCustomer());
    values.put("biker_count_call_customer_care", aBikerTrackDetails.getCallMadeToCustomerCare());
    values.put("biker_location_accuracy", aBikerTrackDetails.getLocationAccuracy());

    return values;
  }


  /**
   * Builds a booked history row. Tenant and user come from preferences and the booking date fields
   * are stamped now, so whatever dates the model holds are ignored.
   */
  private ContentValues getContentValuesForBookedDocketHistory(BookedDocketHistoryModel bookedDocketHistoryModel) {
    ContentValues values = new ContentValues();
    // Tenant id is read with getDecryptedStringValue("TenantId"), the same getter the history
    // queries and updates use, so stored and filtered values match.
    values.put("TenantID", String.valueOf(SharedPreference.getDecryptedStringValue("TenantId")));

    values.put("UserId", SharedPreference.getDecryptedStringValue("UserId"));
    values.put("DocketNo", bookedDocketHistoryModel.getDocketNo());
    values.put("DocketSuffix", bookedDocketHistoryModel.getDocketSuffix());
    // The "Today" queries compare BookingDateInMilliSecond for equality with a fresh
    // getCurrentDateInMilliForHistory() call, so a row counts as today's only while that call
    // still returns the stored value.
    values.put("BookingDate", new CommonMethods().getCurrentDateForHistory());
    values.put("BookingDateInMilliSecond", new CommonMethods().getCurrentDateInMilliForHistory());
    values.put("ConsignorName", bookedDocketHistoryModel.getConsignor());
    values.put("ConsignorAddress", bookedDocketHistoryModel.getConsignorAddress());
    values.put("ConsignorContactNo", bookedDocketHistoryModel.getConsignorContactNo());
    values.put("ConsigneeName", bookedDocketHistoryModel.getConsignee());
    values.put("ConsigneeAddress", bookedDocketHistoryModel.getConsigneeAddress());
    values.put("ConsigneeContactNo", bookedDocketHistoryModel.getConsigneeContactNo());
    values.put("FromCity", bookedDocketHistoryModel.getFromCity());
    values.put("ToCity", bookedDocketHistoryModel.getToCity());
    values.put("NoOfPackages", Integer.valueOf(bookedDocketHistoryModel.getNoOfPackages()));
    values.put("ProofUrlLinkForBooking", bookedDocketHistoryModel.getProofUrlLinkForBooking());
    values.put("ProofUrlLinkForDelivery", bookedDocketHistoryModel.getProofUrlLinkForDelivery());
    values.put("DocketStatus", bookedDocketHistoryModel.getDocketStatus());
    return values;
  }

  /**
   * Full values for inserting a business type: code and name.
   */
  private ContentValues getContentValuesForBusinessTypeList(MastersListOutputModel.BusinessTypeList businessTypeModel) {
    ContentValues values = new ContentValues();
    values.put("BusinessTypeCode", businessTypeModel.getBusinessTypeCode());
    values.put("BusinessTypeName", businessTypeModel.getBusinessTypeName());
    return values;
  }

  /**
   * Update values omit the code, because the code is the WHERE key of updateBusinessTypeListEntry.
   */
  private ContentValues getContentValuesForBusinessTypeListUpdate(MastersListOutputModel.BusinessTypeList businessTypeModel) {
    ContentValues values = new ContentValues();
    values.put("BusinessTypeName", businessTypeModel.getBusinessTypeName());
    return values;
  }

  private ContentValues getContentValuesForCityModel(MastersListOutputModel.CityList cityModel) {
    ContentValues values = new ContentValues();
    values.put("CityCode", cityModel.getCityCode());
    values.put("CityName", cityModel.getCityName());
    return values;
  }

  private ContentValues getContentValuesForConsigneeModel(ConsigneeModel.ConsigneeList consigneeModel) {
    ContentValues values = new ContentValues();
    values.put("ConsigneeCode", consigneeModel.getConsigneeCode());
    values.put("ConsigneeName", consigneeModel.getConsigneeName());
    return values;
  }

  /**
   * Writes code and name only; CustomerLocation is left out, so upserts never change it.
   */
  private ContentValues getContentValuesForCustomerModel(MastersListOutputModel.CustList customerModel) {
    ContentValues values = new ContentValues();
    values.put("CustomerCode", customerModel.getCustomerCode());
    values.put("CustomerName", customerModel.getCustomerName());
    return values;
  }


  /**
   * Whole-row values for a delivery docket, used by updateExistingDeliveryDocketDetailEntry.
   * Tenant and user are passed in so the written keys equal the WHERE arguments of that update.
   */
  private ContentValues getContentValuesForDeliverDocketModel(String aTenantId, String aUserId, DeliverDocketModel aDeliverDocketModel) {
    ContentValues values = new ContentValues();
    values.put("tenant_id", aTenantId);
    values.put("user_id", aUserId);
    values.put("drs_no", aDeliverDocketModel.getKey_cnote_drs_no());
    values.put("cnote_no", aDeliverDocketModel.getKey_cnote_no());
    values.put("cnote_suffix", aDeliverDocketModel.getKey_cnote_suffix());
    values.put("cnote_DRS_Datetime", aDeliverDocketModel.getKey_cnote_drs_generation_datetime());
    values.put("cnote_date", aDeliverDocketModel.getKey_cnote_date());


    values.put("document_type", aDeliverDocketModel.getKey_cnote_document_type());
    values.put("consigner_name", aDeliverDocketModel.getKey_cnote_consigner_name());
    values.put("consignee_name", aDeliverDocketModel.getKey_cnote_consignee_name());
    values.put("consignee_address", aDeliverDocketModel.getKey_cnote_consignee_address());
    values.put("contact_no", aDeliverDocketModel.getKey_cnote_consignee_contact_number());
    // Coordinates, amounts and counts are boxed so they land in the REAL and INTEGER columns as
    // numbers rather than text.
    values.put("server_consignee_latitude", Double.valueOf(aDeliverDocketModel.getKey_cnote_consignee_latitude()));
    values.put("server_consignee_longitude", Double.valueOf(aDeliverDocketModel.getKey_cnote_consignee_longitude()));
    values.put("cnote_origin", aDeliverDocketModel.getKey_cnote_origin());
    values.put("cnote_destination", aDeliverDocketModel.getKey_cnote_destinsation());
    values.put("cod_flag", aDeliverDocketModel.getKey_cnote_cod_flag());
    values.put("cod_amt", Double.valueOf(aDeliverDocketModel.getKey_cnote_cod_amount()));
    values.put("no_of_pkgs", Integer.valueOf(aDeliverDocketModel.getKey_cnote_no_of_pkgs()));
    values.put("cnote_list_index", Integer.valueOf(aDeliverDocketModel.getKey_cnote_list_index()));
    values.put("cnote_pincode", aDeliverDocketModel.getKey_cnote_pincode());
    values.put("delivery_latitude", Double.valueOf(aDeliverDocketModel.getKey_cnote_delivery_latitude()));
    values.put("delivery_longitude", Double.valueOf(aDeliverDocketModel.getKey_cnote_delivery_longitude()));

    values.put("delivery_date_time", aDeliverDocketModel.getKey_cnote_delivery_datetime());
    values.put("remark", aDeliverDocketModel.getKey_cnote_remark());
    values.put("delivered_person_name", aDeliverDocketModel.getKey_cnote_deliverd_person_name());
    values.put("cod_collected", Double.valueOf(aDeliverDocketModel.getKey_cnote_cod_collected()));
    values.put("delivered_pkgs", Integer.valueOf(aDeliverDocketModel.getKey_cnote_deliverd_pkgs()));
    values.put("reason_code", aDeliverDocketModel.getKey_cnote_reason_code());
    values.put("cnote_relation", aDeliverDocketModel.getKey_cnote_relation());
    values.put("pod_type", aDeliverDocketModel.getKey_cnote_pod_type());
    values.put("pod_type_remarks", aDeliverDocketModel.getKey_cnote_pod_reason());
    values.put("app_version", aDeliverDocketModel.getKey_cnote_app_version());
    values.put("status", aDeliverDocketModel.getKey_cnote_status());
    values.put("update_flag", aDeliverDocketModel.getKey_cnote_update_status());

    // entry_date is not among these values, so an update keeps the date insertDocketData wrote.
    values.put("server_flag", aDeliverDocketModel.getKey_cnote_server_status());
    return values;
  }

  /**
   * Non-delivery reasons go to the reason_id/reason_desc columns of Table_reason_details.
   */
  private ContentValues getContentValuesForDeliveryReason(RelationModel reasonCodeModel) {
    ContentValues values = new ContentValues();
    values.put("reason_id", reasonCodeModel.getCodeId());
    values.put("reason_desc", reasonCodeModel.getCodeDesc());
    return values;
  }

  /**
   * Only scan progress: the scanned package count and the IsScanned flag; all other docket fields
   * stay as loaded.
   */
  private ContentValues getContentValuesForLS(DocketDetailModel aLSModel) {
    ContentValues values = new ContentValues();
    values.put("TotalScannedPackages", Integer.valueOf(aLSModel.getTotalScannedPackages()));
    values.put("IsScanned", aLSModel.getIsScanned());
    return values;
  }

  private ContentValues getContentValuesForLocationModel(MastersListOutputModel.LocationList aLocationModel) {
    ContentValues values = new ContentValues();
    values.put("LocationCode", aLocationModel.getLocationCode());
    values.put("LocationName", aLocationModel.getLocationName());
    return values;
  }

  private ContentValues getContentValuesForPODReasonModel(RelationModel reasonCodeModel) {
    ContentValues values = new ContentValues();
    values.put("pod_reason_id", reasonCodeModel.getCodeId());
    values.put("pod_reason_desc", reasonCodeModel.getCodeDesc());
    return values;
  }

  /**
   * Partial reasons use their own prefixed columns in Table_partial_reason.
   */
  private ContentValues getContentValuesForPartialReason(RelationModel reasonCodeModel) {
    ContentValues values = new ContentValues();
    values.put("partial_reason_id", reasonCodeModel.getCodeId());
    values.put("partial_reason_desc", reasonCodeModel.getCodeDesc());
    return values;
  }

  /**
   * The pay base's value is stored as PayBaseCode and its name as PayBaseName;
   * getPayBaseListFromCursor maps them back the same way.
   */
  private ContentValues getContentValuesForPayBaseList(MastersListOutputModel.PayBaseList payBaseModel) {
    ContentValues values = new ContentValues();
    values.put("PayBaseCode", payBaseModel.getValue());
    values.put("PayBaseName", payBaseModel.getName());
    return values;
  }

  private ContentValues getContentValuesForPayBaseListUpdate(MastersListOutputModel.PayBaseList payBaseModel) {
    ContentValues values = new ContentValues();
    values.put("PayBaseName", payBaseModel.getName());
    return values;
  }

  /**
   * City name and location code are stored beside the pincode so a pincode lookup needs no join.
   */
  private ContentValues getContentValuesForPincodeModel(MastersListOutputModel.PincodeList pincodeListModel) {
    ContentValues values = new ContentValues();
    values.put("Pincode", pincodeListModel.getPincode());
    values.put("PincodeCityName", pincodeListModel.getCityName());
    values.put("LocationCode", pincodeListModel.getLoccode());

    return values;
  }

  private ContentValues getContentValuesForRelationModel(RelationModel reasonCodeModel) {
    ContentValues values = new ContentValues();
    values.put("relation_id", reasonCodeModel.getCodeId());
    values.put("relation_desc", reasonCodeModel.getCodeDesc());
    return values;
  }

  /**
   * THC progress values use the lower-case total_scanned_packages column but the shared IsScanned
   * column.
   */
  private ContentValues getContentValuesForThc(DocketDetailModel aThcDetail) {
    ContentValues values = new ContentValues();
    values.put("total_scanned_packages", Integer.valueOf(aThcDetail.getTotalScannedPackages()));
    values.put("IsScanned", aThcDetail.getIsScanned());
    return values;
  }

  /**
   * IsAllPackageScanned is always set to "true" here; Position comes from the model.
   */
  private ContentValues getContentValuesForupdateAllPkgsScanned(DocketDetailModel aLsModel) {
    ContentValues values = new ContentValues();
    values.put("IsAllPackageScanned", "true");
    values.put("Position", Integer.valueOf(aLsModel.getPosition()));
    return values;
  }

  /**
   * Marks a barcode scanned and records the model's continue-scan flag and scan time.
   */
  private ContentValues getContentValuesForupdateBarcodeDetail(DocketBarCodeModel aBarcodeModel) {
    ContentValues values = new ContentValues();
    values.put("IsBarcodeScanned", "true");
    values.put("IsLSContinueScanned", aBarcodeModel.getIsContinueScanned());
    values.put("LSScannedDatetime", aBarcodeModel.getBCScannedDatetime());
    return values;
  }

  /**
   * Reads customer code and name. CustomerLocation is not in the projection of getCustomerList, so
   * it is not set on the models.
   */
  private ArrayList<MastersListOutputModel.CustList> getCustomerModelListFromCursor(Cursor aCursor) {
    ArrayList<MastersListOutputModel.CustList> customerList = new ArrayList<MastersListOutputModel.CustList>();
    ourDb.beginTransaction();
    try {
      int i_CustomerCode = aCursor.getColumnIndex("CustomerCode");
      int i_CustomerName = aCursor.getColumnIndex("CustomerName");
      int i_CustomerLocation = aCursor.getColumnIndex("CustomerLocation");

      for (aCursor.moveToFirst(); !(aCursor.isAfterLast()); aCursor.moveToNext()) {
        MastersListOutputModel mastersListOutputModel = new MastersListOutputModel();
        MastersListOutputModel.CustList customerModel = mastersListOutputModel.new CustList();
        customerModel.setCustomerCode(aCursor.getString(i_CustomerCode));
        customerModel.setCustomerName(aCursor.getString(i_CustomerName));
        customerList.add(customerModel);
      }
      ourDb.setTransactionSuccessful();
    } finally {
      if (aCursor != null) {
        aCursor.close();
      }
      ourDb.endTransaction();
    }
    return customerList;

  }



    /**
     * Reads location code and name pairs; the same reader serves getLocationList and the name
     * lookup in getLocationCode.
     */
    private ArrayList<MastersListOutputModel.LocationList> getLocationModelListFromCursor(net.sqlcipher.Cursor cursor) {
        ArrayList<MastersListOutputModel.LocationList> data = new ArrayList<>();

        ourDb.beginTransaction();
        try {

            int colLocationCode_Column = cursor
                    .getColumnIndex("LocationCode");
            int colLocationName_Column = cursor
                    .getColumnIndex("LocationName");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                MastersListOutputModel c = new MastersListOutputModel();
                MastersListOutputModel.LocationList objPayBaseList = c.new LocationList();

                objPayBaseList.setLocationCode(cursor.getString(colLocationCode_Column));
                objPayBaseList.setLocationName(cursor.getString(colLocationName_Column));
                data.add(objPayBaseList);
            }
            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null)
                cursor.close();
            ourDb.endTransaction();
        }
        return data;
    }

    /**
     * Maps PayBaseCode to the model's value and PayBaseName to its name.
     */
    private ArrayList<MastersListOutputModel.PayBaseList> getPayBaseListFromCursor(net.sqlcipher.Cursor cursor) {
        ArrayList<MastersListOutputModel.PayBaseList> data = new ArrayList<>();

        ourDb.beginTransaction();
        try {

            int colPayBaseCode_Column = cursor
                    .getColumnIndex("PayBaseCode");
            int colPayBaseName_Column = cursor
                    .getColumnIndex("PayBaseName");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                MastersListOutputModel c = new MastersListOutputModel();
                MastersListOutputModel.PayBaseList objPayBaseList = c.new PayBaseList();

                objPayBaseList.setValue(cursor.getString(colPayBaseCode_Column));
                objPayBaseList.setName(cursor.getString(colPayBaseName_Column));
                data.add(objPayBaseList);
            }
            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null)
                cursor.close();
            ourDb.endTransaction();
        }
        return data;
    }

    /**
     * Projection for the pay base master, in the order the reader expects.
     */
    private String[] getPayBaseListColumns() {
        String[] result_columns = new String[]{
                "PayBaseCode",
                "PayBaseName"
        };
        return result_columns;
    }

    /**
     * Reads loading sheet header rows, including the parked and header-checked flags and the last
     * scanned barcode and date.
     */
    private ArrayList<LoadingSheetInformation> getParkedLSHeaderInformationFromCursor(Cursor cursor) {
        ArrayList<LoadingSheetInformation> data = new ArrayList<>();
        LoadingSheetInformation objPODInfo;

        ourDb.beginTransaction();
        try {

            int colIndex_ColLSNo = cursor
                    .getColumnIndex("LSNo");
            int colIndex_ColLSDate = cursor
                    .getColumnIndex("LSDate");
            int colIndex_ColDestination = cursor
                    .getColumnIndex("LSDestination");
            int colIndex_ColLastScanDate = cursor
                    .getColumnIndex("LSLastScanDate");

            int colIndex_ColTotalDocket = cursor
                    .getColumnIndex("TotalDockets");
            int colIndex_ColTotalPackages = cursor
                    .getColumnIndex("TotalPackages");
            int colIndex_ColTotalLoadPackages = cursor
                    .getColumnIndex("TotalLoadPackages");

            int colIndex_ColIsBCProcess = cursor
                    .getColumnIndex("IsBcProcess");

            int colIndex_ColToBhCode = cursor
                    .getColumnIndex("ToBhCode");

            int colIndex_ColIsLSParked = cursor
                    .getColumnIndex("IsLSParked");
            int colIndex_ColSheetHeaderChecked = cursor
                    .getColumnIndex("IsDocketHeaderChecked");
            int colIndex_ColLastScanBarcode = cursor
                    .getColumnIndex("LSLastScanBarcode");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                objPODInfo = new LoadingSheetInformation();

                objPODInfo.setLsNo(cursor.getString(colIndex_ColLSNo));
                objPODInfo.setLsDate(cursor.getString(colIndex_ColLSDate));
                objPODInfo.setDestination(cursor.getString(colIndex_ColDestination));
                objPODInfo.setLastScanDate(cursor.getString(colIndex_ColLastScanDate));

                objPODInfo.setTotalDockets(cursor.getInt(colIndex_ColTotalDocket));
                objPODInfo.setTotalPackages(cursor.getInt(colIndex_ColTotalPackages));
                objPODInfo.setTotalLoadPackages(cursor.getInt(colIndex_ColTotalLoadPackages));

                objPODInfo.setIsBcProcess(cursor.getString(colIndex_ColIsBCProcess));

                objPODInfo.setToBhCode(cursor.getString(colIndex_ColToBhCode));

                objPODInfo.setIsLSParked(cursor.getString(colIndex_ColIsLSParked));
                objPODInfo.setIsDocketHeaderChecked(cursor.getString(colIndex_ColSheetHeaderChecked));
                objPODInfo.setLastScanBarcode(cursor.getString(colIndex_ColLastScanBarcode));

                data.add(objPODInfo);
            }
            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null)
                cursor.close();
            ourDb.endTransaction();
        }
        return data;
    }

    /**
     * THC counterpart of the loading sheet header reader, using the Thc-prefixed column names.
     */
    private ArrayList<THCInformation> getParkedThcHeaderInformationFromCursor(net.sqlcipher.Cursor cursor) {
        ArrayList<THCInformation> data = new ArrayList<>();
        THCInformation objPODInfo;

        ourDb.beginTransaction();
        try {

            int colIndex_ColThcNo = cursor
                    .getColumnIndex("ThcNo");
            int colIndex_ColThcDate = cursor
                    .getColumnIndex("ThcDate");
            int colIndex_ColThcDestination = cursor
                    .getColumnIndex("ThcDestination");
            int colIndex_ColThcLastScanDate = cursor
                    .getColumnIndex("ThcLastScanDate");

            int colIndex_ColTotalDocket = cursor
                    .getColumnIndex("TotalDockets");
            int colIndex_ColTotalPackages = cursor
                    .getColumnIndex("TotalPackages");
            int colIndex_ColTotalLoadPackages = cursor
                    .getColumnIndex("TotalLoadPackages");

            int colIndex_ColTHCToBhCode = cursor
                    .getColumnIndex("ToBhCode");

            int colIndex_ColIsTHCParked = cursor
                    .getColumnIndex("IsThcParked");
            int colIndex_ColSheetHeaderChecked = cursor
                    .getColumnIndex("IsDocketHeaderChecked");
            int colIndex_ColThcLastScanBarcode = cursor
                    .getColumnIndex("ThcLastScanBarcode");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                objPODInfo = new THCInformation();

                objPODInfo.setThcNo(cursor.getString(colIndex_ColThcNo));
                objPODInfo.setThcDate(cursor.getString(colIndex_ColThcDate));
                objPODInfo.setDestination(cursor.getString(colIndex_ColThcDestination));
                objPODInfo.setLastScanDate(cursor.getString(colIndex_ColThcLastScanDate));

                objPODInfo.setTotalDockets(cursor.getInt(colIndex_ColTotalDocket));
                objPODInfo.setTotalPackages(cursor.getInt(colIndex_ColTotalPackages));
                objPODInfo.setTotalLoadPackages(cursor.getInt(colIndex_ColTotalLoadPackages));

                objPODInfo.setToBhCode(cursor.getString(colIndex_ColTHCToBhCode));

                objPODInfo.setIsTHCParked(cursor.getString(colIndex_ColIsTHCParked));
                objPODInfo.setIsDocketHeaderChecked(cursor.getString(colIndex_ColSheetHeaderChecked));
                objPODInfo.setLastScanBarcode(cursor.getString(colIndex_ColThcLastScanBarcode));

                data.add(objPODInfo);
            }
            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null)
                cursor.close();
            ourDb.endTransaction();
        }
        return data;
    }

    /**
     * Columns are looked up by name, so the reader works both with the fixed projection of
     * getTableColumnsForLS and with the "SELECT *" plus IsMatch query of getDocketListForLS, whose
     * extra column is just ignored.
     */
    private ArrayList<DocketDetailModel> getLSModelFromCursor(Cursor cursor) {
        ArrayList<DocketDetailModel> data = new ArrayList<>();
        DocketDetailModel se;

        ourDb.beginTransaction();
        try {

            int colIndex_LSNo = cursor.getColumnIndex("LoadingSheetNo");
            int colIndex_DocketNo = cursor
                    .getColumnIndex("DocketNo");
            int colIndex_Suffix = cursor
                    .getColumnIndex("Suffix");

            int colIndex_DocketDate = cursor.getColumnIndex("DockDate");
            int colIndex_Position = cursor.getColumnIndex("Position");
            int colIndex_IsChecked = cursor.getColumnIndex("IsChecked");

            //Docket Information
            int colIndex_Origin = cursor.getColumnIndex("Origin");
            int colIndex_Destination = cursor.getColumnIndex("Destination");
            int colIndex_TotalPackages = cursor.getColumnIndex("TotalPackages");

            int colIndex_TotalActualWeight = cursor.getColumnIndex("TotalActualWeight");
            int colIndex_TotalCftWeight = cursor.getColumnIndex("TotalCftWeight");
            int colIndex_TotalLoadPackages = cursor.getColumnIndex("TotalLoadPackages");
            int colIndex_TotalLoadActualWeight = cursor.getColumnIndex("TotalLoadActualWeight");

            int colIndex_TotalLoadCftWeight = cursor.getColumnIndex("TotalLoadCftWeight");
            int colIndex_TotalScannedPackages = cursor.getColumnIndex("TotalScannedPackages");

            int colIndex_IsScanned = cursor.getColumnIndex("IsScanned");
            int colIndex_IsAllPackagesScanned = cursor.getColumnIndex("IsAllPackageScanned");


            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                se = new DocketDetailModel();

                se.setLsNo(cursor.getString(colIndex_LSNo));
                se.setDockNo(cursor.getString(colIndex_DocketNo));
                se.setDockSf(cursor.getString(colIndex_Suffix));
                se.setDockDate(cursor.getString(colIndex_DocketDate));
                se.setPosition(cursor.getInt(colIndex_Position));
                se.setIsChecked(cursor.getString(colIndex_IsChecked));

                se.setOrigin(cursor.getString(colIndex_Origin));
                se.setDestination(cursor.getString(colIndex_Destination));

                se.setTotalPackages(cursor.getInt(colIndex_TotalPackages));

                se.setTotalActualWeight(cursor.getDouble(colIndex_TotalActualWeight));
                se.setTotalCftWeight(cursor.getDouble(colIndex_TotalCftWeight));

                se.setTotalLoadPackages(cursor.getInt(colIndex_TotalLoadPackages));
                se.setTotalLoadActualWeight(cursor.getDouble(colIndex_TotalLoadActualWeight));

                se.setTotalLoadCftWeight(cursor.getDouble(colIndex_TotalLoadCftWeight));
                se.setTotalScannedPackages(cursor.getInt(colIndex_TotalScannedPackages));

                se.setIsScanned(cursor.getString(colIndex_IsScanned));
                se.setIsAllPackageScanned(cursor.getString(colIndex_IsAllPackagesScanned));

                data.add(se);
            }
            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null)
                cursor.close();
            ourDb.endTransaction();
        }
        return data;
    }

    /**
     * Reads every delivery docket column into a DeliverDocketModel; the cursor is closed and an
     * empty result gives an empty list.
     */
    private ArrayList<DeliverDocketModel> getDeliverDocketModelsListFromCursor(net.sqlcipher.Cursor cursor) {

        //Container for Entry
        ArrayList<DeliverDocketModel> data = new ArrayList<>();
        DeliverDocketModel se;


        ourDb.beginTransaction();
        try {

            //Delivery information
            int colIndex_TenantID = cursor.getColumnIndex("tenant_id");
            int colIndex_CourierID = cursor.getColumnIndex("user_id");
            int colIndex_DRSNo = cursor.getColumnIndex("drs_no");
            int colIndex_DocketNo = cursor.getColumnIndex("cnote_no");
            int colIndex_DocketSuffix = cursor.getColumnIndex("cnote_suffix");
            int colIndex_DRSDate = cursor.getColumnIndex("cnote_DRS_Datetime");
            int colIndex_DocketDate = cursor.getColumnIndex("cnote_date");

            int colIndex_ColDocumentType = cursor.getColumnIndex("document_type");
            int colIndex_Consigner = cursor.getColumnIndex("consigner_name");
            int colIndex_Consinea = cursor.getColumnIndex("consignee_name");
            int colIndex_ConsineeAddress = cursor.getColumnIndex("consignee_address");
            int colIndex_ConsineeMobile = cursor.getColumnIndex("contact_no");

            int colIndex_ConsineeLat = cursor.getColumnIndex("server_consignee_latitude");
            int colIndex_ConsineeLon = cursor.getColumnIndex("server_consignee_longitude");
            int colIndex_Origin = cursor.getColumnIndex("cnote_origin");
            int colIndex_Destination = cursor.getColumnIndex("cnote_destination");

            int colIndex_ColCODType = cursor.getColumnIndex("cod_flag");
            int colIndex_ColCODAmt = cursor.getColumnIndex("cod_amt");
            int colIndex_ColTotalPackages = cursor.getColumnIndex("no_of_pkgs");
            int colIndex_ColDocketIndex = cursor.getColumnIndex("cnote_list_index");
            int colIndex_ColDocketPincode = cursor.getColumnIndex("cnote_pincode");

            int colIndex_DeliveryLat = cursor.getColumnIndex("delivery_latitude");
            int colIndex_DeliveryLon = cursor.getColumnIndex("delivery_longitude");
            int colIndex_DeliveryDate = cursor.getColumnIndex("delivery_date_time");

            int colIndex_ColRemark =  cursor.getColumnIndex("remark");
            int colIndex_ColDeliveredName = cursor.getColumnIndex("delivered_person_name");
            int colIndex_ColCODCollected = cursor.getColumnIndex("cod_collected");
            int colIndex_ColPackagesDelivery = cursor.getColumnIndex("delivered_pkgs");

            int colIndex_ColDeliveryReason = cursor.getColumnIndex("reason_code");
            int colIndex_ColRelationCode = cursor.getColumnIndex("cnote_relation");

            int colIndex_ColPODTypeCode = cursor.getColumnIndex("pod_type");
            int colIndex_ColPODTypeRemark = cursor.getColumnIndex("pod_type_remarks");

            int colIndex_ColAppVersion = cursor.getColumnIndex("app_version");
            int colIndex_ColIsScan = cursor.getColumnIndex("status");
            int colIndex_ColIsUpdate = cursor.getColumnIndex("update_flag");
            int colIndex_ColIsServerUpdate = cursor.getColumnIndex("server_flag");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                // The model is built with an empty string argument, then each field is set from
                // the row.
                se = new DeliverDocketModel("");

                // tenant_id is an INTEGER column and is read with getInt.
                se.setKey_cnote_tenat_id(cursor.getInt(colIndex_TenantID));
                se.setKey_cnote_user_id(cursor.getString(colIndex_CourierID));
                se.setKey_cnote_drs_no(cursor.getString(colIndex_DRSNo));
                se.setKey_cnote_no(cursor.getString(colIndex_DocketNo));
                se.setKey_cnote_suffix(cursor.getString(colIndex_DocketSuffix));
                se.setKey_cnote_drs_generation_datetime(cursor.getString(colIndex_DRSDate));
                se.setKey_cnote_date(cursor.getString(colIndex_DocketDate));

                se.setKey_cnote_document_type(cursor.getString(colIndex_ColDocumentType));
                se.setKey_cnote_consigner_name(cursor.getString(colIndex_Consigner));
                se.setKey_cnote_consignee_name(cursor.getString(colIndex_Consinea));
                se.setKey_cnote_consignee_address(cursor.getString(colIndex_ConsineeAddress));
                se.setKey_cnote_consignee_contact_number(cursor.getString(colIndex_ConsineeMobile));
                se.setKey_cnote_consignee_latitude(cursor.getDouble(colIndex_ConsineeLat));
                se.setKey_cnote_consignee_longitude(cursor.getDouble(colIndex_ConsineeLon));

                se.setKey_cnote_origin(cursor.getString(colIndex_Origin));
                se.setKey_cnote_destinsation(cursor.getString(colIndex_Destination));

                se.setKey_cnote_cod_flag(cursor.getString(colIndex_ColCODType));
                se.setKey_cnote_cod_amount(cursor.getDouble(colIndex_ColCODAmt));
                se.setKey_cnote_no_of_pkgs(cursor.getInt(colIndex_ColTotalPackages));

                se.setKey_cnote_delivery_latitude(cursor.getDouble(colIndex_DeliveryLat));
                se.setKey_cnote_delivery_longitude(cursor.getDouble(colIndex_DeliveryLon));
                se.setKey_cnote_delivery_datetime(cursor.getString(colIndex_DeliveryDate));

                se.setKey_cnote_remark(cursor.getString(colIndex_ColRemark));
                se.setKey_cnote_deliverd_person_name(cursor.getString(colIndex_ColDeliveredName));
                se.setKey_cnote_cod_collected(cursor.getDouble(colIndex_ColCODCollected));
                se.setKey_cnote_deliverd_pkgs(cursor.getInt(colIndex_ColPackagesDelivery));

                se.setKey_cnote_reason_code(cursor.getString(colIndex_ColDeliveryReason));
                se.setKey_cnote_relation(cursor.getString(colIndex_ColRelationCode));

                se.setKey_cnote_pod_type(cursor.getString(colIndex_ColPODTypeCode));
                se.setKey_cnote_pod_reason(cursor.getString(colIndex_ColPODTypeRemark));

                se.setKey_cnote_list_index(cursor.getInt(colIndex_ColDocketIndex));
                se.setKey_cnote_pincode(cursor.getString(colIndex_ColDocketPincode));

                se.setKey_cnote_app_version(cursor.getString(colIndex_ColAppVersion));
                se.setKey_cnote_status(cursor.getString(colIndex_ColIsScan));
                se.setKey_cnote_update_status(cursor.getString(colIndex_ColIsUpdate));
                se.setKey_cnote_server_status(cursor.getString(colIndex_ColIsServerUpdate));


                data.add(se);
            }
            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null)
                cursor.close();
            ourDb.endTransaction();
        }
        return data;
    }

    /**
     * Reads non-delivery reasons as code and description pairs.
     */
    private ArrayList<RelationModel> getDeliveryReasonListFromCursor(net.sqlcipher.Cursor cursor) {
        ArrayList<RelationModel> data = new ArrayList<>();

        ourDb.beginTransaction();
        try {

            int colIndex_ReasonCode = cursor.getColumnIndex("reason_id");
            int colIndex_ReasonDesc = cursor.getColumnIndex("reason_desc");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                RelationModel index = new RelationModel();

                index.setCodeId(cursor.getString(colIndex_ReasonCode));
                index.setCodeDesc(cursor.getString(colIndex_ReasonDesc));
                data.add(index);
            }
            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null)
                cursor.close();
            ourDb.endTransaction();
        }
        return data;
    }

    /**
     * Reads partial reasons into RelationModel code and description pairs.
     */
    private ArrayList<RelationModel> getPartialReasonListFromCursor(net.sqlcipher.Cursor cursor) {
        ArrayList<RelationModel> data = new ArrayList<>();

        ourDb.beginTransaction();
        try {

            int colIndex_PartialReasonCode = cursor.getColumnIndex("partial_reason_id");
            int colIndex_PartialReasonDesc = cursor.getColumnIndex("partial_reason_desc");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                RelationModel se = new RelationModel();

                se.setCodeId(cursor.getString(colIndex_PartialReasonCode));
                se.setCodeDesc(cursor.getString(colIndex_PartialReasonDesc));


                data.add(se);
            }
            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null)
                cursor.close();
            ourDb.endTransaction();
        }
        return data;
    }

    /**
     * Reads POD reasons the same way, from the pod-prefixed columns.
     */
    private ArrayList<RelationModel> getPODReasonModelListFromCursor(net.sqlcipher.Cursor cursor) {
        ArrayList<RelationModel> data = new ArrayList<>();

        ourDb.beginTransaction();
        try {

            int colIndex_PODReasonCode = cursor.getColumnIndex("pod_reason_id");
            int colIndex_PODReasonDesc = cursor.getColumnIndex("pod_reason_desc");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                RelationModel se = new RelationModel();

                se.setCodeId(cursor.getString(colIndex_PODReasonCode));
                se.setCodeDesc(cursor.getString(colIndex_PODReasonDesc));


                data.add(se);
            }
            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null)
                cursor.close();
            ourDb.endTransaction();
        }
        return data;
    }

    /**
     * Reads captured docket images, keeping _id for single-row deletes and the header-synced flag.
     */
    private ArrayList<DeliveredDocketImagesModel> getDocketImageDetailsModelListFromCursor(net.sqlcipher.Cursor cursor) {
        ArrayList<DeliveredDocketImagesModel> data = new ArrayList<>();
        DeliveredDocketImagesModel se;


        ourDb.beginTransaction();
        try {


            int colIndex_ColID = cursor.getColumnIndex("_id");
            int colIndex_ColTenantId = cursor.getColumnIndex("tenanat_id");
            int colIndex_ColCourierID = cursor.getColumnIndex("user_id");

            int colIndex_ColDRSNo = cursor.getColumnIndex("DRS_No");
            int colIndex_ColDocketNo = cursor.getColumnIndex("Docket_No");
            int colIndex_ColDocketSuffix = cursor.getColumnIndex("Docket_Suffix");

            int colIndex_ColImage = cursor.getColumnIndex("Captured_Image");
            int colIndex_ColImageType = cursor.getColumnIndex("Captured_Image_Type");
            int colIndex_ColAppVersion = cursor.getColumnIndex("App_Version");
            int colIndex_ColIsDown = cursor.getColumnIndex("Is_Header_Synced");


            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                se = new DeliveredDocketImagesModel();

                se.setID(cursor.getInt(colIndex_ColID));
                se.setTenantId(cursor.getInt(colIndex_ColTenantId));
                se.setUserId(cursor.getString(colIndex_ColCourierID));

                se.setDRSNo(cursor.getString(colIndex_ColDRSNo));
                se.setDocketNo(cursor.getString(colIndex_ColDocketNo));
                se.setDocketSuffix(cursor.getString(colIndex_ColDocketSuffix));

                se.setImage(cursor.getString(colIndex_ColImage));
                se.setImageType(cursor.getString(colIndex_ColImageType));
                se.setAppVersion(cursor.getString(colIndex_ColAppVersion));
                se.setIsHeaderSynced(cursor.getString(colIndex_ColIsDown));

                // The extension is fixed to "JPG" for every image.
                se.setImageExtension("JPG");

                data.add(se);
            }
            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null)
                cursor.close();
            ourDb.endTransaction();
        }
        return data;
    }

    /**
     * Reads barcode rows as models, including the continue-scan flag and scan time; unlike the
     * single-row reader it does not set UniqueId.
     */
    private ArrayList<DocketBarCodeModel> getDocketBarCodeModelListFromCursor(net.sqlcipher.Cursor cursor) {
        ArrayList<DocketBarCodeModel> data = new ArrayList<>();
        DocketBarCodeModel se;

        ourDb.beginTransaction();
        try {

            int colIndex_BcSerialNo = cursor.getColumnIndex("BCSerialNo");
            int colIndex_DocketNo = cursor.getColumnIndex("DockNo");
            int colIndex_DocketSuffix = cursor.getColumnIndex("DockSf");
            int colIndex_MFNo = cursor.getColumnIndex("MFNo");
            int colIndex_Origin = cursor.getColumnIndex("Origin");
            int colIndex_Destination = cursor.getColumnIndex("Destination");
            int colIndex_TsNo = cursor.getColumnIndex("LsOrThcNo");

            int colIndex_IsDocketChecked = cursor.getColumnIndex("IsDocketCheckBoxChecked");
            int colIndex_IsBarcodeScanned = cursor.getColumnIndex("IsBarcodeScanned");
            int colIndex_IsScanningType = cursor.getColumnIndex("ScanningType");
            int colIndex_IsContinueScanned = cursor.getColumnIndex("IsLSContinueScanned");
            int colIndex_BCScannedDatetime = cursor.getColumnIndex("LSScannedDatetime");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                se = new DocketBarCodeModel();

                se.setBCSerialNo(cursor.getString(colIndex_BcSerialNo));
                se.setDockNo(cursor.getString(colIndex_DocketNo));
                se.setDockSf(cursor.getString(colIndex_DocketSuffix));
                se.setTcNo(cursor.getString(colIndex_MFNo));
                se.setOrigin(cursor.getString(colIndex_Origin));
                se.setDestination(cursor.getString(colIndex_Destination));
                se.setLsNo(cursor.getString(colIndex_TsNo));
                se.setIsDocketCheckBoxIsEnable(cursor.getString(colIndex_IsDocketChecked));
                se.setIsBarcodeScanned(cursor.getString(colIndex_IsBarcodeScanned));
                se.setScanningType(cursor.getString(colIndex_IsScanningType));
                se.setIsContinueScanned(cursor.getString(colIndex_IsContinueScanned));
                se.setBCScannedDatetime(cursor.getString(colIndex_BCScannedDatetime));

                data.add(se);
            }
            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null)
                cursor.close();
            ourDb.endTransaction();
        }
        return data;
    }



    /**
     * The numbers in the trailing comments are positions in this array; the readers still look
     * columns up by name.
     */
    private String[] getTableColumnsForThc() {
        return new String[]{
                "thc_no",    //index0
                "docketno",      // index 1
                "docket_suffix", // 2
                "Position",  //3
                "IsChecked", //4
                "Origin", //5
                "Destination",//6
                "total_pkgs",//7
                "total_act_weight", //8
                "total_cft_weight", //9
                "total_load_pkgs", //10
                "total_load_act_weight", //11
                "total_load_cft_weight", //12
                "total_scanned_packages",//13
                "IsScanned",//14
                "tc_no"//15
        };
    }

    /**
     * Full delivery docket projection, used by every Table_cnote_details list query.
     */
    private String[] getTableColumnsForCnoteDetail() {
        return new String[]{
                "tenant_id",    //index0
                "user_id",      // index 1
                "drs_no", // 2
                "cnote_no",  //3
                "cnote_suffix", //4
                "cnote_DRS_Datetime", //5
                "cnote_date",//6
                "document_type",//7
                "consigner_name", //8
                "consignee_name", //9
                "consignee_address", //10
                "contact_no", //11
                "server_consignee_latitude",  //12
                "server_consignee_longitude",  //13
                "cnote_origin",  //14
                "cnote_destination",  //15
                "cod_flag",  //16
                "cod_amt",  //17
                "no_of_pkgs",  //18
                "cnote_list_index",  //19
                "cnote_pincode",  //20
                "delivery_latitude",  //21
                "delivery_longitude", //22
                "delivery_date_time",  //23
                "remark",  //24
                "delivered_person_name",  //25
                "cod_collected",  //26
                "delivered_pkgs",  //27
                "reason_code",  //28
                "pod_type_remarks",  //29
                "cnote_relation",  //30
                "pod_type", //31
                "app_version",  //32
                "status",   //33
                "update_flag",  //34
                "server_flag"  //35
        };
    }

    /**
     * Two-column projection for partial reasons.
     */
    private String[] getTableColumnsForPartialReason() {
        return new String[]{
                "partial_reason_id",    //index0
                "partial_reason_desc",      // index 1
        };
    }

    /**
     * Reads relation master rows as code and description pairs.
     */
    private ArrayList<RelationModel> getRelationModelListFromCursor(Cursor cursor) {
        ArrayList<RelationModel> array = new ArrayList<RelationModel>();
        ourDb.beginTransaction();
        try {

            int columnIndexCode = cursor
                    .getColumnIndex("relation_id");
            int columnIndexDesc = cursor
                    .getColumnIndex("relation_desc");
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                RelationModel model = new RelationModel();
                model.setCodeId(cursor.getString(columnIndexCode));
                model.setCodeDesc(cursor.getString(columnIndexDesc));
                array.add(model);
            }
            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            ourDb.endTransaction();
        }
        return array;
    }

    /**
     * Reads THC docket rows, including the TC number the THC lookups key on.
     */
    private ArrayList<DocketDetailModel> getThcModelFromCursor(Cursor cursor) {
        ArrayList<DocketDetailModel> thcModelArrayList = new ArrayList<>();
        ourDb.beginTransaction();
        try {
            int columnIndexThcNo = cursor
                    .getColumnIndex("thc_no");
            int columnIndexDockNo = cursor
                    .getColumnIndex("docketno");
            int columnIndexTCNo = cursor
                    .getColumnIndex("tc_no");
            int columnIndexDocketSuffix = cursor
                    .getColumnIndex("docket_suffix");
            int columnIndexPostion = cursor
                    .getColumnIndex("Position");
            int columnIndexIsChecked = cursor
                    .getColumnIndex("IsChecked");
            int columnIndexOrigin = cursor
                    .getColumnIndex("Origin");
            int columnIndexDestination = cursor
                    .getColumnIndex("Destination");
            int columnIndexTotalPackages = cursor
                    .getColumnIndex("total_pkgs");
            int columnIndexTotalActWeight = cursor
                    .getColumnIndex("total_act_weight");
            int columnIndexTotalCftWeight = cursor
                    .getColumnIndex("total_cft_weight");
            int columnIndexTotalLoadPkgs = cursor
                    .getColumnIndex("total_load_pkgs");
            int columnIndexTotalLoadActWeight = cursor
                    .getColumnIndex("total_load_act_weight");
            int columnIndexTotalLoadCftWeight = cursor
                    .getColumnIndex("total_load_cft_weight");
            int columnIndexTotalScannedPkgs = cursor
                    .getColumnIndex("total_scanned_packages");
            int columnIndexIsScanned = cursor
                    .getColumnIndex("IsScanned");
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                DocketDetailModel thcModel = new DocketDetailModel();
                thcModel.setThcNo(cursor.getString(columnIndexThcNo));
                thcModel.setDockNo(cursor.getString(columnIndexDockNo));
                thcModel.setTcNo(cursor.getString(columnIndexTCNo));
                thcModel.setDockSf(cursor.getString(columnIndexDocketSuffix));
                thcModel.setPosition(cursor.getInt(columnIndexPostion));
                thcModel.setIsChecked(cursor.getString(columnIndexIsChecked));
                thcModel.setOrigin(cursor.getString(columnIndexOrigin));
                thcModel.setDestination(cursor.getString(columnIndexDestination));
                thcModel.setTotalPackages(cursor.getInt(columnIndexTotalPackages));
                thcModel.setTotalActualWeight(cursor.getDouble(columnIndexTotalActWeight));
                thcModel.setTotalCftWeight(cursor.getDouble(columnIndexTotalCftWeight));
                thcModel.setTotalLoadPackages(cursor.getInt(columnIndexTotalLoadPkgs));
                thcModel.setTotalLoadActualWeight(cursor.getDouble(columnIndexTotalLoadActWeight));

                thcModel.setTotalLoadCftWeight(cursor.getDouble(columnIndexTotalLoadCftWeight));
                thcModel.setTotalScannedPackages(cursor.getInt(columnIndexTotalScannedPkgs));

                thcModel.setIsScanned(cursor.getString(columnIndexIsScanned));

                thcModelArrayList.add(thcModel);
            }

            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            ourDb.endTransaction();
        }

        return thcModelArrayList;
    }

    /**
     * Maps delivery docket rows to DocketTempModel for getDocketList. Unlike the other readers it
     * catches any exception, prints it and returns the rows built so far; the transaction then
     * ends without being marked successful.
     */
    private ArrayList<DocketTempModel> getPendingDocketModelsListFromCursor(Cursor cursor) {
        ArrayList<DocketTempModel> array = new ArrayList<DocketTempModel>();
        ourDb.beginTransaction();
        try {
            int columnIndexTenantId = cursor.getColumnIndex("tenant_id");
            int columnIndexUserId = cursor.getColumnIndex("user_id");
            int columnIndexDRSNo = cursor.getColumnIndex("drs_no");
            int columnIndexDocketNo = cursor.getColumnIndex("cnote_no");
            int columnIndexDocketSuffix = cursor.getColumnIndex("cnote_suffix");
            int columnIndexDRSGenerationDate = cursor.getColumnIndex("cnote_DRS_Datetime");
            int columnIndexDocketDate = cursor.getColumnIndex("cnote_date");
            int columnIndexDocumentType = cursor.getColumnIndex("document_type");
            int columnIndexConsignorName = cursor.getColumnIndex("consigner_name");
            int columnIndexConsigneeName = cursor.getColumnIndex("consignee_name");
            int columnIndexConsigneeAddress = cursor.getColumnIndex("consignee_address");
            int columnIndexConsigneeMobileNo = cursor.getColumnIndex("contact_no");
            int columnIndexConsigneeLatitude = cursor.getColumnIndex("server_consignee_latitude");
            int columnIndexConsigneeLongitude = cursor.getColumnIndex("server_consignee_longitude");
            int columnIndexOrigin = cursor.getColumnIndex("cnote_origin");
            int columnIndexDestination = cursor.getColumnIndex("cnote_destination");
            int columnIndexCODFlag = cursor.getColumnIndex("cod_flag");
            int columnIndexCODAmount = cursor.getColumnIndex("cod_amt");
            int columnIndexNoOfPackages = cursor.getColumnIndex("no_of_pkgs");
            int columnIndexListIndex = cursor.getColumnIndex("cnote_list_index");
            int columnIndexPincode = cursor.getColumnIndex("cnote_pincode");
            int columnIndexDeliveryLatitude = cursor.getColumnIndex("delivery_latitude");
            int columnIndexDeliveryLongitude = cursor.getColumnIndex("delivery_longitude");
            int columnIndexDeliveryDateTime = cursor.getColumnIndex("delivery_date_time");
            int columnIndexRemark = cursor.getColumnIndex("remark");
            int columnIndexDeliveredPersonName = cursor.getColumnIndex("delivered_person_name");
            int columnIndexCODCollected = cursor.getColumnIndex("cod_collected");
            int columnIndexDeliveredPackages = cursor.getColumnIndex("delivered_pkgs");
            int columnIndexReasonCode = cursor.getColumnIndex("reason_code");
            int columnIndexDocketRelation = cursor.getColumnIndex("cnote_relation");
            int columnIndexPODType = cursor.getColumnIndex("pod_type");
            int columnIndexPODReason = cursor.getColumnIndex("pod_type_remarks");
            int columnIndexAppVersion = cursor.getColumnIndex("app_version");
            int columnIndexStatus = cursor.getColumnIndex("status");
            int columnIndexUpdateFlag = cursor.getColumnIndex("update_flag");
            int columnIndexServerFlag = cursor.getColumnIndex("server_flag");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                DocketTempModel docketTempModel = new DocketTempModel();
                docketTempModel.setDRSNo(cursor.getString(columnIndexDRSNo));
                docketTempModel.setDocketNo(cursor.getString(columnIndexDocketNo));
                docketTempModel.setDocketSuffix(cursor.getString(columnIndexDocketSuffix));
                docketTempModel.setDRSGenerationDate(cursor.getString(columnIndexDRSGenerationDate));
                docketTempModel.setDocketDate(cursor.getString(columnIndexDocketDate));
                docketTempModel.setDocumentType(cursor.getString(columnIndexDocumentType));
                docketTempModel.setConsignorName(cursor.getString(columnIndexConsignorName));
                docketTempModel.setConsigneeName(cursor.getString(columnIndexConsigneeName));
                docketTempModel.setConsigneeAddress(cursor.getString(columnIndexConsigneeAddress));
                docketTempModel.setConsigneeMobileNo(cursor.getString(columnIndexConsigneeMobileNo));
                docketTempModel.setConsigneeLatitude(cursor.getDouble(columnIndexConsigneeLatitude));
                docketTempModel.setConsigneeLongitude(cursor.getDouble(columnIndexConsigneeLongitude));
                docketTempModel.setOrigin(cursor.getString(columnIndexOrigin));
                docketTempModel.setDestination(cursor.getString(columnIndexDestination));
                // Only the exact text "0" clears the COD flag; any other stored text, for example
                // "1", sets it. A null cod_flag throws at equals, and the catch below stops
                // reading further rows.
                if (cursor.getString(columnIndexCODFlag).equals("0")) {
                    docketTempModel.setCODFlag(false);
                } else {
                    docketTempModel.setCODFlag(true);
                }
                docketTempModel.setCODAmount(cursor.getDouble(columnIndexCODAmount));
                docketTempModel.setNoOfPackages(cursor.getInt(columnIndexNoOfPackages));
                docketTempModel.setDeliveryLongitude(String.valueOf(cursor.getDouble(columnIndexDeliveryLatitude)));
                docketTempModel.setDeliveryLongitude(String.valueOf(cursor.getDouble(columnIndexDeliveryLongitude)));
                docketTempModel.setDeliveryDateTime(cursor.getString(columnIndexDeliveryDateTime));
                docketTempModel.setRemark(cursor.getString(columnIndexRemark));
                docketTempModel.setDeliveredPersonName(cursor.getString(columnIndexDeliveredPersonName));
                // Collected amount and delivered packages are turned into text for the model.
                docketTempModel.setCod_collected(String.valueOf(cursor.getDouble(columnIndexCODCollected)));
                docketTempModel.setDeliverd_pkgs(String.valueOf(cursor.getInt(columnIndexDeliveredPackages)));
                docketTempModel.setReason_code(cursor.getString(columnIndexReasonCode));
                docketTempModel.setDocketRelation(cursor.getString(columnIndexDocketRelation));
                docketTempModel.setPod_type(cursor.getString(columnIndexPODType));
                docketTempModel.setPODReason(cursor.getString(columnIndexPODReason));
                docketTempModel.setListIndex(cursor.getInt(columnIndexListIndex));
                docketTempModel.setPincode(cursor.getString(columnIndexPincode));
                docketTempModel.setApp_version(cursor.getString(columnIndexAppVersion));
                docketTempModel.setKey_cnote_status(cursor.getString(columnIndexStatus));
                docketTempModel.setKey_cnote_update_status(cursor.getString(columnIndexUpdateFlag));
                docketTempModel.setKey_cnote_server_status(cursor.getString(columnIndexServerFlag));
                array.add(docketTempModel);
            }
            ourDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            ourDb.endTransaction();
        }
        return array;
    }


    /**
     * Reads pincode, city name and location code per row.
     */
    private ArrayList<MastersListOutputModel.PincodeList> getPincodeModelListFromCursor(Cursor cursor) {
        ArrayList<MastersListOutputModel.PincodeList> array = new ArrayList<>();
        ourDb.beginTransaction();
        try {
            int columnIndexPincode = cursor.getColumnIndex("Pincode");
            int columnIndexCityName = cursor.getColumnIndex("PincodeCityName");
            int columnIndexLocationCode = cursor.getColumnIndex("LocationCode");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                // A new outer model per row is needed only to create the inner PincodeList.
                MastersListOutputModel.PincodeList pinModel = (new MastersListOutputModel()).new PincodeList();
                pinModel.setPincode(cursor.getString(columnIndexPincode));
                pinModel.setCityName(cursor.getString(columnIndexCityName));
                pinModel.setLoccode(cursor.getString(columnIndexLocationCode));
                array.add(pinModel);
            }
            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            ourDb.endTransaction();
        }
        return array;
    }

    /**
     * Two-column projections for the POD reason, relation and reason masters follow.
     */
    private String[] getTableColumnsForPODReason() {
        // POD reason table columns
        return new String[]{
                "pod_reason_id",    //index0
                "pod_reason_desc",      // index 1
        };
    }

    private String[] getTableColumnsForRelation() {
        // Relation table columns
        return new String[]{
                "relation_id",    //index0
                "relation_desc",      // index 1
        };
    }

    private String[] getTableColumnsForReason() {
        // Reason table columns
        return new String[]{
                "reason_id",    //index0
                "reason_desc",      // index 1
        };
    }

    /**
     * Full barcode projection, used by every single-row and list barcode query.
     */
    private String[] getTableColumnsForDocketBarCode() {
        return new String[]{
                "UniqueId", //0
                "BCSerialNo",//1
                "DockNo",//2
                "DockSf",//3
                "MFNo",//4
                "Origin",//5
                "Destination",//6
                "LsOrThcNo",//7
                "IsDocketCheckBoxChecked",//8
                "IsBarcodeScanned",//9
                "ScanningType",//10
                "IsLSContinueScanned",//11
                "LSScannedDatetime"//12
        };
    }

    /**
     * Parked loading sheet header projection; the reader maps each named column.
     */
    private String[] getTableColumnsForParkedLSHeaderInfo() {
        return new String[]{
                "LSNo",//0
                "LSDate",//1
                "LSDestination",//2
                "TotalDockets",//3
                "TotalPackages",//4
                "TotalLoadPackages",//5
                "IsBcProcess",//6
                "ToBhCode",//7
                "LSLastScanDate",//8
                "LSLastScanBarcode",//9
                "IsLSParked",//10
                "IsDocketHeaderChecked"//11
        };
    }

    /**
     * Parked THC header projection, the counterpart of the loading sheet one.
     */
    private String[] getTableColumnsForParkedThcHeaderInfo() {
        return new String[]{
                "ThcNo",//0
                "ThcDate",//1
                "ThcDestination",//2
                "TotalDockets",//3
                "TotalPackages",//4
                "TotalLoadPackages",//5
                "ToBhCode",//6
                "ThcLastScanDate",//7
                "ThcLastScanBarcode",//8
                "IsThcParked",//9
                "IsDocketHeaderChecked"//10
        };
    }

    // LoadingSheet table columns
    private String[] getTableColumnsForLS() {
        // Loading sheet docket projection for the detail queries.
        return new String[]{
                "LoadingSheetNo", //0
                "DocketNo",//1
                "Suffix",//2
                "DockDate",//3
                "Position",//4
                "IsChecked",//5
                "Origin",//6
                "Destination",//7
                "TotalPackages",//8
                "TotalActualWeight",//9
                "TotalCftWeight",//10
                "TotalLoadPackages",//11
                "TotalLoadActualWeight",//12
                "TotalLoadCftWeight",//13
                "TotalScannedPackages",//14
                "IsScanned",//15
                "IsAllPackageScanned"//16
        };
    }

    /**
     * A single column is enough because getDocketCountFilterByStatus only counts the rows.
     */
    private String[] getTableColumnsForDashBoardCounter() {
        return new String[]{
                "status" //0
        };
    }

    /**
     * cod_amt is at index 1, which getCODAmountForDeliveredDockets reads by position.
     */
    private String[] getTableColumnsForDashBoardCounterCodAmount() {
        return new String[]{"status",
                "cod_amt" //1
        };
    }

    /**
     * Bill image projection, including the location code the reader stores as the branch code.
     */
    private String[] getTableColumnsForBillImageDetails() {
        return new String[]{
                "_id",
                "tenanat_id",
                "user_id",
                "user_location_code",
                "App_Version",
                "Bill_No",
                "Captured_Image",
                "Bill_Document_Type",
                "Captured_Image_Type",
                "Is_Header_Synced"
        };
    }

    /**
     * Biker projection; the reader finds each column by name.
     */
    private String[] getTableColumnsForBiker() {
        return new String[]{
                "provider_name",
                "biker_status",
                "biker_latitude",
                "biker_longitude",
                "biker_time",
                "biker_count_call_customer",
                "biker_count_call_customer_care",
                "biker_location_accuracy",
                "device_id",
        };
    }

    /**
     * Docket image projection, including _id for single-row deletes.
     */
    private String[] getTableColumnsForDocketImageDetails() {
        return new String[]{
                "_id",
                "tenanat_id",
                "user_id",
                "DRS_No",
                "Docket_No",
                "Docket_Suffix",
                "Captured_Image",
                "Captured_Image_Type",
                "App_Version",
                "Is_Header_Synced"
        };
    }

    /**
     * These one-line inserts each return the row id, or -1 on failure, and take no lock of their
     * own; the list upserts that call them hold dbLock and a transaction.
     */
    private long insertPincodeLData(MastersListOutputModel.PincodeList pincodeModel) {
        return ourDb.insert("Table_pincodes_master", null, getContentValuesForPincodeModel(pincodeModel));
    }

    private long insertCityLData(MastersListOutputModel.CityList cityModel) {
        return ourDb.insert("Table_city_master", null, getContentValuesForCityModel(cityModel));
    }

    private long insertCustomerLData(MastersListOutputModel.CustList customerModel) {
        return ourDb.insert("Table_customers_master", null, getContentValuesForCustomerModel(customerModel));
    }

    private long insertConsigneeLData(ConsigneeModel.ConsigneeList consigneeModel) {
        return ourDb.insert("Table_consignee_master", null, getContentValuesForConsigneeModel(consigneeModel));
    }

    private long insertLocationData(MastersListOutputModel.LocationList LocationModel) {
        return ourDb.insert("Table_Location_master", null, getContentValuesForLocationModel(LocationModel));
    }

    private long insertRelationData(RelationModel relationModel) {
        return ourDb.insert("Table_relation_details", null, getContentValuesForRelationModel(relationModel));
    }

    private long insertReasonData(RelationModel relationModel) {
        return ourDb.insert("Table_reason_details", null, getContentValuesForDeliveryReason(relationModel));
    }

    private long insertPartialReasonData(RelationModel relationModel) {
        return ourDb.insert("Table_partial_reason", null, getContentValuesForPartialReason(relationModel));
    }

    private long insertPODReasonData(RelationModel relationModel) {
        return ourDb.insert("Table_pod_reason", null, getContentValuesForPODReasonModel(relationModel));
    }


    // inserting Loading sheet header information
    private long insertParkedLSHeaderInformation(LoadingSheetInformation loadingSheetInformationModel, String User_ID, String User_Loc_Code) {

        // UniqueId is not written, so it stays NULL; headers are found by location and LSNo
        // instead.
        ContentValues LoadingSheetHeaderInformationModel = new ContentValues();
        LoadingSheetHeaderInformationModel.put("UserId", User_ID);
        LoadingSheetHeaderInformationModel.put("user_location_code", User_Loc_Code);
        LoadingSheetHeaderInformationModel.put("LSNo", loadingSheetInformationModel.getLsNo());
        LoadingSheetHeaderInformationModel.put("LSDestination", loadingSheetInformationModel.getDestination());
        LoadingSheetHeaderInformationModel.put("LSDate", loadingSheetInformationModel.getLsDate());
        LoadingSheetHeaderInformationModel.put("TotalDockets", loadingSheetInformationModel.getTotalDockets());
        LoadingSheetHeaderInformationModel.put("TotalPackages", loadingSheetInformationModel.getTotalPackages());
        LoadingSheetHeaderInformationModel.put("TotalLoadPackages", loadingSheetInformationModel.getTotalLoadPackages());
        LoadingSheetHeaderInformationModel.put("ToBhCode", loadingSheetInformationModel.getToBhCode());
        LoadingSheetHeaderInformationModel.put("IsBcProcess", loadingSheetInformationModel.getIsBcProcess());
        LoadingSheetHeaderInformationModel.put("LSLastScanDate", loadingSheetInformationModel.getLastScanDate());
        LoadingSheetHeaderInformationModel.put("LSLastScanBarcode", loadingSheetInformationModel.getLastScanBarcode());
        LoadingSheetHeaderInformationModel.put("IsLSParked", loadingSheetInformationModel.getIsLSParked());
        LoadingSheetHeaderInformationModel.put("IsDocketHeaderChecked", loadingSheetInformationModel.getIsDocketHeaderChecked());

        return ourDb.insert("Table_LoadingSheet_Header_Information", null, LoadingSheetHeaderInformationModel);

    }

    // Update the LS header-checked flag, last scanned barcode and last scan date
    private int updateParkedLSHeaderInformation(LoadingSheetInformation loadingSheetInformationModel, String User_ID, String User_Loc_Code) {

        ContentValues LoadingSheetHeaderInformationModel = new ContentValues();
        LoadingSheetHeaderInformationModel.put("IsDocketHeaderChecked", loadingSheetInformationModel.getIsDocketHeaderChecked());
        LoadingSheetHeaderInformationModel.put("LSLastScanBarcode", loadingSheetInformationModel.getLastScanBarcode());
        LoadingSheetHeaderInformationModel.put("LSLastScanDate", loadingSheetInformationModel.getLastScanDate());
        // The match uses location and LSNo only, so a header parked by one user at a location is
        // updated by any user there. Returns rows changed, 0 when none matched.
        return ourDb.update("Table_LoadingSheet_Header_Information", LoadingSheetHeaderInformationModel, "user_location_code" +" =? AND "+"LSNo" + " =?", new String[]{User_Loc_Code, loadingSheetInformationModel.getLsNo()});
    }



    // inserting THC Header Information
    private long insertParkedThcHeaderInformation(THCInformation parkedTHCInfoModel, String User_ID, String User_Loc_Code) {

        // As with the loading sheet header, UniqueId is left NULL and the row is found by location
        // and THC number.
        ContentValues THCInfoModel = new ContentValues();
        THCInfoModel.put("UserId", User_ID);
        THCInfoModel.put("user_location_code", User_Loc_Code);
        THCInfoModel.put("ThcNo", parkedTHCInfoModel.getThcNo());
        THCInfoModel.put("ThcDestination", parkedTHCInfoModel.getDestination());

        THCInfoModel.put("ThcDate", parkedTHCInfoModel.getThcDate());

        THCInfoModel.put("TotalDockets", parkedTHCInfoModel.getTotalDockets());
        THCInfoModel.put("TotalPackages", parkedTHCInfoModel.getTotalPackages());
        THCInfoModel.put("TotalLoadPackages", parkedTHCInfoModel.getTotalLoadPackages());
        THCInfoModel.put("ToBhCode", parkedTHCInfoModel.getToBhCode());
        THCInfoModel.put("ThcLastScanDate", parkedTHCInfoModel.getLastScanDate());
        THCInfoModel.put("ThcLastScanBarcode", parkedTHCInfoModel.getLastScanBarcode());
        THCInfoModel.put("IsThcParked", parkedTHCInfoModel.getIsTHCParked());
        THCInfoModel.put("IsDocketHeaderChecked", parkedTHCInfoModel.getIsDocketHeaderChecked());


        return ourDb.insert("Table_Thc_Header_Information", null, THCInfoModel);

    }

    // Update the parked THC header-checked flag, last scanned barcode and last scan date
    private int updateParkedThcHeaderInformation(THCInformation parkedTHCInfoModel, String User_ID, String User_Loc_Code) {

        ContentValues THCInfoModel = new ContentValues();
        THCInfoModel.put("IsDocketHeaderChecked", parkedTHCInfoModel.getIsDocketHeaderChecked());
        THCInfoModel.put("ThcLastScanBarcode", parkedTHCInfoModel.getLastScanBarcode());
        THCInfoModel.put("ThcLastScanDate", parkedTHCInfoModel.getLastScanDate());

        // Matched by location and THC number only; returns 0 when there is no header yet, which
        // makes the caller insert one.
        return ourDb.update("Table_Thc_Header_Information", THCInfoModel, "user_location_code" + " =? AND " + "ThcNo" + " =?", new String[]{User_Loc_Code, parkedTHCInfoModel.getThcNo()});
    }

    /**
     * Returns the number of rows whose code matched; 0 makes the caller insert the entry.
     */
    private int updateBusinessTypeListEntry(MastersListOutputModel.BusinessTypeList businesslistModel) {
        return ourDb.update("Table_business_type_master", getContentValuesForBusinessTypeListUpdate(businesslistModel), "BusinessTypeCode =? ", new String[]{businesslistModel.getBusinessTypeCode()}
        );
    }

    private int updatePayBaseListEntry(MastersListOutputModel.PayBaseList paybaseListModel) {
        return ourDb.update("Table_paybase_master", getContentValuesForPayBaseListUpdate(paybaseListModel), "PayBaseCode =? ", new String[]{paybaseListModel.getValue()}
        );
    }

    /**
     * Upsert by code: update first, insert only when no row matched. Any exception is logged and
     * swallowed, so one bad entry does not abort the batch transaction in
     * updateOrAddBusinessTypeList.
     */
    private void updateOrAddBusinessTypeList(MastersListOutputModel.BusinessTypeList businesslistModel) {
        try {
            if (updateBusinessTypeListEntry(businesslistModel) == 0) {
                addBusinessTypeListData(businesslistModel);
            }
        } catch (Exception e) {
            e.getMessage();
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(),e);
        }
    }

    /**
     * Same upsert-and-swallow pattern keyed by PayBaseCode.
     */
    private void updateOrAddPayBaseList(MastersListOutputModel.PayBaseList paybaseModel) {
        try {
            if (updatePayBaseListEntry(paybaseModel) == 0) {
                addPayBaseListData(paybaseModel);
            }
        } catch (Exception e) {
            e.getMessage();
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(),e);
        }
    }

    // Inserts the loading sheet data within a single transaction
    public void AddLSData(LSNoValidationOutputModel LSValidateOutputModel) {
        // Holding dbLock keeps the other locked methods out while the rows are written. If
        // InsertLSData throws, endTransaction runs without setTransactionSuccessful and every row
        // of the sheet is rolled back.
        synchronized (dbLock) {
            ourDb.beginTransaction();
            try {
                InsertLSData(LSValidateOutputModel);
                ourDb.setTransactionSuccessful();
            } finally {
                ourDb.endTransaction();
            }
        }
    }

    // Inserts the THC data within a single transaction
    public void AddThcData(ThcNoValidationOutputModel thcValidateOutputModel) {
        // The same locking and all-or-nothing transaction for a THC load.
        synchronized (dbLock) {
            ourDb.beginTransaction();
            try {
                InsertThcData(thcValidateOutputModel);
                ourDb.setTransactionSuccessful();
            } finally {
                ourDb.endTransaction();
            }
        }
    }

    /**
     * Returns the THC docket row of the current location matched by THC, docket, suffix and TC
     * number, or null when none.
     */
    public DocketDetailModel GetDocketDetailForThcNo(String thcNo, String docketNo, String docketSuffix, String tcNo) {
        synchronized (dbLock) {
            // Location comes from preferences. If several rows share these keys, only the first
            // one the query returns is given back.
            net.sqlcipher.Cursor cursor = ourDb.query("Table_Thc_Docket_Detail", getTableColumnsForThc(),
                    "user_location_code =? AND thc_no =? AND docketno =? AND docket_suffix =? AND tc_no =?",
                    new String[]{SharedPreference.getDecryptedStringValue("LocCode"), thcNo, docketNo, docketSuffix, tcNo},
                    null, null, null);
            ArrayList<DocketDetailModel> list = getThcModelFromCursor(cursor);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
            return null;
        }
    }

    /**
     * Returns the loading sheet docket row of the current location, or null when none.
     */
    public DocketDetailModel GetEntireDocketDetailForLS(String lsNo, String docketNo, String docketSuffix) {
        synchronized (dbLock) {
            // The reader closes the cursor; only the first match is returned, or null when none.
            net.sqlcipher.Cursor cursor = ourDb.query("Table_LoadingSheet_Docket_Detail", getTableColumnsForLS(),
                    "user_location_code =? AND LoadingSheetNo =? AND DocketNo =? AND Suffix =?",
                    new String[]{SharedPreference.getDecryptedStringValue("LocCode"), lsNo, docketNo, docketSuffix},
                    null, null, null);
            ArrayList<DocketDetailModel> list = getLSModelFromCursor(cursor);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
            return null;
        }
    }

    /**
     * Images of the signed-in user for one docket whose header is already synced. Never null.
     */
    public ArrayList<DeliveredDocketImagesModel> GetListOfImagesForDocketWhoseHeaderSynced(String DRS_No, String Docket_No, String Docket_Suffix) {
        synchronized (dbLock) {
            // The tenant id is passed as text; because tenanat_id is an INTEGER column, SQLite
            // applies numeric affinity to the argument, so "5" matches a stored 5.
            String tenanatId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
            String userID = SharedPreference.getDecryptedStringValue("UserId");
            net.sqlcipher.Cursor cursor = ourDb.query("Table_docket_captured_images_details",
                    getTableColumnsForDocketImageDetails(),
                    "tenanat_id =? AND user_id =? AND DRS_No =? AND Docket_No =? AND Docket_Suffix =? AND Is_Header_Synced =?",
                    new String[]{tenanatId, userID, DRS_No, Docket_No, Docket_Suffix, "true"},
                    null, null, null);
            return getDocketImageDetailsModelListFromCursor(cursor);
        }
    }

    /**
     * Inserts without checking for an existing code; the upsert path calls this only after an
     * update matched nothing.
     */
    public void addArrivalConditionModel(DataListModel arrivalConditionModel) {
        insertArrivalConditionLData(arrivalConditionModel);
    }

    /**
     * Tenant, user and location come from preferences, the app version from the installed app.
     */
    public void addBillCapturedImageDetails(BillSubmissionImagesModel billSubmissionImagesModel) {
        synchronized (dbLock) {
            ContentValues cv = new ContentValues();
            cv.put("tenanat_id", String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId")));
            cv.put("user_id", SharedPreference.getDecryptedStringValue("UserId"));
            cv.put("user_location_code", SharedPreference.getDecryptedStringValue("LocCode"));
            cv.put("App_Version", CommonMethods.getVersionName(context));
            cv.put("Bill_No", billSubmissionImagesModel.getCoverPageNumber());
            cv.put("Bill_Document_Type", billSubmissionImagesModel.getDocumentType());
            cv.put("Captured_Image", billSubmissionImagesModel.getImage());
            cv.put("Captured_Image_Type", billSubmissionImagesModel.getImageType());
            cv.put("Is_Header_Synced", billSubmissionImagesModel.getIsHeaderSynced());
            // The insert result is ignored, and every call adds a new row even for a bill number
            // already stored.
            ourDb.insert("Table_bill_captured_images_details", null, cv);
        }
    }

    /**
     * Appends one row per call. Booking the same docket again leaves the earlier rows, and the
     * status updates later change every matching row.
     */
    public void addBookedDocketHistory(BookedDocketHistoryModel bookedDocketHistoryModel) {
        synchronized (dbLock) {
            ourDb.insert("Table_Booked_Docket_history", null, getContentValuesForBookedDocketHistory(bookedDocketHistoryModel));
        }
    }

    /**
     * Plain inserts for city and customer masters; the upsert methods call them after an update
     * matched nothing.
     */
    public void addCityModel(MastersListOutputModel.CityList cityModel) {
        insertCityLData(cityModel);
    }

    public void addCustomerModel(MastersListOutputModel.CustList customerModel) {
        insertCustomerLData(customerModel);
    }

    public void addDeliveryProcessModel(DataListModel deliveryProcessModel) {
        insertDeliveryProcessLData(deliveryProcessModel);
    }

    // Non-delivery reasons go to Table_reason_details
    public void addDeliveryReasonModel(RelationModel relationModel) {
        insertReasonData(relationModel);
    }

    public void addDeliveryTypeModel(DataListModel deliveryTypeModel) {
        insertDeliveryTypeLData(deliveryTypeModel);
    }

    public void addDeliveryTypeReasonModel(THCUpdateDeliveryTypeReasonModel deliveryTypeReasonModel) {
        insertDeliveryTypeReasonLData(deliveryTypeReasonModel);
    }

    /**
     * Tenant and user come from preferences; the row is read back by getAllDocketImageDetails.
     */
    public void addDocketCapturedImageDetails(DeliveredDocketImagesModel deliveredDocketImagesModel) {
        // Each call appends a row, so a docket may collect several images; deleteDocketImage
        // removes them all together.
        synchronized (dbLock) {
            ContentValues cv = new ContentValues();
            cv.put("tenanat_id", SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
            cv.put("user_id", SharedPreference.getDecryptedStringValue("UserId"));
            cv.put("DRS_No", deliveredDocketImagesModel.getDRSNo());
            cv.put("Docket_No", deliveredDocketImagesModel.getDocketNo());
            cv.put("Docket_Suffix", deliveredDocketImagesModel.getDocketSuffix());
            cv.put("Captured_Image", deliveredDocketImagesModel.getImage());
            cv.put("Captured_Image_Type", deliveredDocketImagesModel.getImageType());
            cv.put("App_Version", deliveredDocketImagesModel.getAppVersion());
            cv.put("Is_Header_Synced", deliveredDocketImagesModel.getIsHeaderSynced());
            ourDb.insert("Table_docket_captured_images_details", null, cv);
        }
    }

    public void addGodownModel(DataListModel godownModel) {
        insertGodownLData(godownModel);
    }

    /**
     * Stores a barcode scanned outside the sheet's own barcodes, at the current location, with the
     * model's scanning type (the extra-scan types).
     */
    public void addLSOrTHCDocketExtraBarcodeDetail(DocketBarCodeModel docketBarCodeModel) {
        // Unlike the loaded barcode rows, every flag here, including scanning type, scanned state
        // and checkbox state, comes from the model.
        synchronized (dbLock) {
            ContentValues cv = new ContentValues();
            cv.put("UserId", SharedPreference.getDecryptedStringValue("UserId"));
            cv.put(KEY_USER_LOCATION_CODE, SharedPreference.getDecryptedStringValue("LocCode"));
            cv.put("BCSerialNo", docketBarCodeModel.getBCSerialNo());
            cv.put("Origin", docketBarCodeModel.getOrigin());
            cv.put("Destination", docketBarCodeModel.getDestination());
            cv.put("DockNo", docketBarCodeModel.getDockNo());
            cv.put("DockSf", docketBarCodeModel.getDockSf());
            cv.put("MFNo", docketBarCodeModel.getTcNo());
            cv.put(KEY_LS_OR_THC_NO, docketBarCodeModel.getLsNo());
            cv.put("IsDocketCheckBoxChecked", docketBarCodeModel.getIsDocketCheckBoxIsEnable());
            cv.put("IsBarcodeScanned", docketBarCodeModel.getIsBarcodeScanned());
            cv.put("ScanningType", docketBarCodeModel.getScanningType());
            cv.put("IsLSContinueScanned", docketBarCodeModel.getIsContinueScanned());
            cv.put("LSScannedDatetime", docketBarCodeModel.getBCScannedDatetime());
            ourDb.insert(TABLE_LS_OR_THC_DOCKET_BARCODE, null, cv);
        }
    }

    /**
     * Insert path used by updateOrAddLocationModel when no row with the code exists.
     */
    public void addLocationModel(MastersListOutputModel.LocationList locationModel) {
        insertLocationData(locationModel);
    }

    /**
     * Updates the parked header of the current location, or inserts it when there is none.
     * Returns the rows updated or the new row id (-1 when the insert failed).
     */
    public long addOrUpdateParkedLSHeaderInformation(LoadingSheetInformation loadingSheetInformationModel) {
        synchronized (dbLock) {
            String userId = SharedPreference.getDecryptedStringValue("UserId");
            String userLocationCode = SharedPreference.getDecryptedStringValue("LocCode");
            // Example: a header already parked for this location and LSNo gives an update count of
            // 1 and no insert; a new LSNo gives 0, then the new row id (say 7) is returned, so
            // callers cannot tell the two cases apart by the value alone.
            long result = updateParkedLSHeaderInformation(loadingSheetInformationModel, userId, userLocationCode);
            if (result == 0) {
                result = insertParkedLSHeaderInformation(loadingSheetInformationModel, userId, userLocationCode);
            }
            return result;
        }
    }

    /**
     * Same update-then-insert flow for THC headers, with the same ambiguous return value.
     */
    public long addOrUpdateParkedThcHeaderInformation(THCInformation parkedTHCInfoModel) {
        synchronized (dbLock) {
            String userId = SharedPreference.getDecryptedStringValue("UserId");
            String userLocationCode = SharedPreference.getDecryptedStringValue("LocCode");
            long result = updateParkedThcHeaderInformation(parkedTHCInfoModel, userId, userLocationCode);
            if (result == 0) {
                result = insertParkedThcHeaderInformation(parkedTHCInfoModel, userId, userLocationCode);
            }
            return result;
        }
    }

    /**
     * POD reasons, pincodes, partial reasons and relations are inserted with no duplicate check.
     */
    public void addPODReasonModel(RelationModel relationModel) {
        insertPODReasonData(relationModel);
    }

    public void addPincodeModel(MastersListOutputModel.PincodeList pincodeModel) {
        insertPincodeLData(pincodeModel);
    }

    // Partial delivery reasons go to Table_partial_reason
    public void addReasonModel(RelationModel relationModel) {
        insertPartialReasonData(relationModel);
    }

    public void addRelationModel(RelationModel relationModel) {
        insertRelationData(relationModel);
    }

    /**
     * True when no barcode of a checked docket of this LS/THC is left unscanned at the current
     * location.
     */
    public boolean checkAllPkgsAreScannedForLsOrThc(String lsOrThcNo) {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Table_LoadingSheet_Or_THC_Barcode", getTableColumnsForDocketBarCode(),
                    "user_location_code =? AND LsOrThcNo =? AND IsDocketCheckBoxChecked =? AND IsBarcodeScanned =?",
                    new String[]{SharedPreference.getDecryptedStringValue("LocCode"), lsOrThcNo, "true", "false"},
                    null, null, null);
            // A null cursor also counts as all scanned. Example: three barcodes of checked
            // dockets, one still "false", gives a count of 1 and returns false.
            boolean isAllScanned = cursor == null || cursor.getCount() == 0;
            if (cursor != null) {
                cursor.close();
            }
            return isAllScanned;
        }
    }

    /**
     * True when no unscanned barcode remains for the docket on this sheet, whatever the scanning
     * type or checkbox state of those rows.
     */
    public boolean checkAllPkgsScannedForDocketInLs(String lsNo, String docketNo, String docketSuffix) {
        return getAllNONScannedBarcodeForParticularDocketInLs(lsNo, docketNo, docketSuffix) == null;
    }

    /**
     * THC variant that also matches MFNo against the TC number.
     */
    public boolean checkAllPkgsScannedForDocketInThc(String thcNo, String docketNo, String docketSuffix, String tcNo) {
        return getAllNONScannedBarcodeForParticularDocketInThc(thcNo, docketNo, docketSuffix, tcNo) == null;
    }

    /**
     * True when this docket already has a THC update row of the signed-in user at the current
     * location.
     */
    public boolean checkTHCDocketIsUpdated(String docketNo, String docketSuffix) {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Table_THCUpdateDocketDetails", getTableColumnsForThcUpdDocketDetails(),
                    "tenanat_id =? AND user_id =? AND user_location_code =? AND Docket_No =? AND Docketsf =?",
                    new String[]{String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId")),
                            SharedPreference.getDecryptedStringValue("UserId"),
                            SharedPreference.getDecryptedStringValue("LocCode"), docketNo, docketSuffix},
                    null, null, null);
            // Any existing row counts, synced or not.
            boolean isUpdated = cursor != null && cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
            return isUpdated;
        }
    }

    /**
     * Closes the helper's database; ourDb keeps its reference, so open() must run again before
     * further use.
     */
    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    /**
     * Deletes by arrival condition code, used when an update arrives marked inactive.
     */
    public void deleteArrivalConditionEntry(DataListModel dataListModel) {
        ourDb.delete("Tbl_ArrivalCondition", "ArrivalConditionCode= ?", new String[]{dataListModel.getCode()});
    }

    /**
     * Clears all tracking points; like the other table-wide clears it takes no lock.
     */
    public void deleteBikerTable() {
        ourDb.execSQL("delete from Table_biker_details");
    }

    /**
     * Removes every bill image row, whatever its tenant, user or sync state.
     */
    public void deleteBillImageDetailsData() {

        synchronized (dbLock) {
            ourDb.delete("Table_bill_captured_images_details", null, null);
        }
    }

    /**
     * Removes one bill image by its _id, as read by getAllBillImageDetails.
     */
    public void deleteBillImageDetailsData(BillSubmissionImagesModel billSubmissionImagesModel) {

        synchronized (dbLock) {

            ourDb.delete("Table_bill_captured_images_details",
                         "_id =?",
                         new String[]{String.valueOf(billSubmissionImagesModel.getID())});
        }
    }

    /**
     * Table-wide clears follow; each empties its table for every tenant, user and location.
     */
    public void deleteBookedDocketHistoryTable() {
        ourDb.execSQL("delete from Table_Booked_Docket_history");
    }

    public void deleteCnoteTable() {
        ourDb.execSQL("delete from Table_cnote_details");
    }

    /**
     * Master table clears run without dbLock or a transaction.
     */
    public void deleteDataFromArrivalConditionTable() {
        ourDb.execSQL("delete from Tbl_ArrivalCondition");
    }

    public void deleteDataFromDeliveryProcess() {
        ourDb.execSQL("delete from Tbl_DeliveryProcess");
    }

    public void deleteDataFromDeliveryTypeReasonTable() {
        ourDb.execSQL("delete from Tbl_DeliveryTypeReason");
    }

    public void deleteDataFromDeliveryTypeTable() {
        ourDb.execSQL("delete from Tbl_DeliveryType");
    }

    public void deleteDataFromGodownTable() {
        ourDb.execSQL("delete from Tbl_Godown");
    }

    public void deleteDataFromThcUpdateTable() {
        ourDb.execSQL("delete from Table_THCUpdateDocketDetails");
    }

    /**
     * City, customer and location clears, typically followed by a fresh load.
     */
    public void deleteDatafromCityTable() {
        ourDb.execSQL("delete from Table_city_master");
    }

    public void deleteDatafromCustomerTable() {
        ourDb.execSQL("delete from Table_customers_master");
    }

    public void deleteDatafromLocationTable() {
        ourDb.execSQL("delete from Table_Location_master");
    }

    /**
     * Scanned outward barcodes of one docket at the current location; the key is the docket
     * number followed by its suffix. Returns null when none.
     */
    public ArrayList<MfUploadBarcodeInputModel> getMfUploadScannedBarcodeListToSend(String docketNoWithSuffix) {
        synchronized (dbLock) {
            // DockNo || DockSf joins the two columns, so "12345" with suffix "A" matches the
            // argument "12345A". Rows come back in UniqueId order, that is, insertion order.
            net.sqlcipher.Cursor cursor = ourDb.query("Table_LoadingSheet_Or_THC_Barcode", getTableColumnsForDocketBarCode(),
                    "user_location_code =? AND DockNo || DockSf =? AND ScanningType =? AND IsBarcodeScanned =?",
                    new String[]{SharedPreference.getDecryptedStringValue("LocCode"), docketNoWithSuffix, ConstantData.CONST_OUTWARD_SCAN, "true"},
                    null, null, "UniqueId ASC");
            // When rows exist the reader closes the cursor; only the empty path closes it here.
            if (cursor != null && cursor.getCount() > 0) {
                ArrayList<MfUploadBarcodeInputModel> barcodeList = new ArrayList<>();
                for (DocketBarCodeModel docketBarCodeModel : getDocketBarCodeModelListFromCursor(cursor)) {
                    MfUploadBarcodeInputModel barcodeInputModel = new MfUploadBarcodeInputModel();
                    // Only the serial number is copied into the upload model.
                    barcodeInputModel.setBCSerialNo(docketBarCodeModel.getBCSerialNo());
                    barcodeList.add(barcodeInputModel);
                }
                return barcodeList;
            }
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }




    /**
     * Pay base and pincode masters are cleared in full.
     */
    public void deleteDatafromPayBaseListTable() {
        ourDb.execSQL("delete from Table_paybase_master");
    }

    public void deleteDatafromPincodeTable() {
        ourDb.execSQL("delete from Table_pincodes_master");
    }

    /**
     * Deletes a delivery process by code, used for entries arriving marked inactive.
     */
    public void deleteDeliveryProcessEntry(DataListModel dataListModel) {
        ourDb.delete("Tbl_DeliveryProcess", "DeliveryProcessCode= ?", new String[]{dataListModel.getCode()});
    }

    /**
     * The id is written into the WHERE text. reason_id has TEXT affinity, so SQLite compares the
     * integer literal as text: id 5 deletes rows whose reason_id is "5".
     */
    public void deleteDeliveryReasonFromTable(int id) {
        ourDb.delete("Table_reason_details",  "reason_id=" + id, null);
    }

    public void deleteDeliveryTypeEntry(DataListModel dataListModel) {
        ourDb.delete("Tbl_DeliveryType", "DeliveryTypeCode= ?", new String[]{dataListModel.getCode()});
    }

    public void deleteDeliveryTypeReasonEntry(THCUpdateDeliveryTypeReasonModel thcUpdateDeliveryTypeReasonModel) {

        ourDb.delete("Tbl_DeliveryTypeReason", "DeliveryTypeReasonCode= ?", new String[]{thcUpdateDeliveryTypeReasonModel.getCode()});
    }

    /**
     * Deletes one delivery docket of the signed-in tenant and user; returns the rows removed.
     */
    public int deleteDocketData(String DRS_No, String Docket_No, String Docket_Suffix) {
        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userID = SharedPreference.getDecryptedStringValue("UserId");

        return ourDb.delete("Table_cnote_details",
                            "tenant_id =? AND user_id =? AND drs_no =? AND cnote_no =? AND cnote_suffix =?",
                            new String[]{tenantId, userID, DRS_No, Docket_No, Docket_Suffix});
    }

    /**
     * Removes every image row of the docket for this tenant and user, whatever its sync state.
     */
    public void deleteDocketImage(String DRS_No, String Docket_No, String Docket_Suffix) {

        synchronized (dbLock) {
            String tenanatId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
            String userID = SharedPreference.getDecryptedStringValue("UserId");

            ourDb.delete("Table_docket_captured_images_details",
                         "tenanat_id =? AND user_id =? AND DRS_No =? AND Docket_No =? AND Docket_Suffix =? ",
                         new String[]{tenanatId, userID, DRS_No, Docket_No, Docket_Suffix});
        }
    }

    /**
     * Clears the whole docket image table.
     */
    public void deleteDocketImageDetailsData() {

        synchronized (dbLock) {
            ourDb.delete("Table_docket_captured_images_details", null, null);
        }
    }

    /**
     * Removes a single image by its _id after upload.
     */
    public void deleteDocketImageDetailsData(DeliveredDocketImagesModel deliveredDocketImagesModel) {

        synchronized (dbLock) {

            ourDb.delete("Table_docket_captured_images_details",
                         "_id =?",
                         new String[]{String.valueOf(deliveredDocketImagesModel.getID())});
        }
    }

    public int deleteDocketServerSync() {//Delete all dockets without a DRS No where server flag is true

        // Limited to the signed-in tenant and user; returns the number of dockets removed.
        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userID = SharedPreference.getDecryptedStringValue("UserId");
        return ourDb.delete("Table_cnote_details",
                            "tenant_id =? AND user_id =? AND drs_no =? AND server_flag =?",
                            new String[]{tenantId, userID, "","true"});
    }

    /**
     * @param lsNo          LS/THC No
     * @param serialNo      Barcode Serial No
     * @param scanningType  : (1) OUT-WARD LS, (2) IN-WARD LS</br>
     * @return int           Number of effected row</br>
     */
    public int deleteExtraScannedBarcodeForParticularLsOrThc(String lsNo, String serialNo, String scanningType) {

        // Only rows already marked scanned are removed, so a pending expected barcode with the
        // same serial survives.
        synchronized (dbLock) {

            String locCode = SharedPreference.getDecryptedStringValue("LocCode");

            return ourDb.delete("Table_LoadingSheet_Or_THC_Barcode",
                                "user_location_code = ? AND LsOrThcNo = ? AND BCSerialNo = ? AND ScanningType = ? AND IsBarcodeScanned = ?",
                                new String[]{locCode, lsNo, serialNo, scanningType, "true"});
        }
    }

    /**
     * Deletes a godown by code, used for entries arriving marked inactive.
     */
    public void deleteGodownEntry(DataListModel dataListModel) {

        ourDb.delete("Tbl_Godown",
                "GodownCode= ?",
                new String[]{dataListModel.getCode()});
    }

    /**
     * Removes outward rows, both regular and extra scans, for the current location only; inward
     * THC rows and other locations' rows remain.
     */
    public void deleteLSBarcodeInformationTable() {

        synchronized (dbLock) {

            ourDb.beginTransaction();
            try {
                //OUT-WARD
                String locCode = SharedPreference.getDecryptedStringValue("LocCode");
                ourDb.delete("Table_LoadingSheet_Or_THC_Barcode",
                             "user_location_code =? AND (ScanningType =? OR ScanningType =?)",
                             new String[]{locCode, ConstantData.CONST_OUTWARD_SCAN, ConstantData.CONST_OUTWARD_EXTRA_SCAN});
                ourDb.setTransactionSuccessful();

            } finally {
                ourDb.endTransaction();
            }
        }
    }

    /**
     * Clears the loading sheet docket rows of the current location only.
     */
    public void deleteLSDocketDetailTable() {

        synchronized (dbLock) {
            ourDb.beginTransaction();
            try {
                String locCode = SharedPreference.getDecryptedStringValue("LocCode");
                ourDb.delete("Table_LoadingSheet_Docket_Detail", "user_location_code =?", new String[]{locCode});
                ourDb.setTransactionSuccessful();

            } finally {
                ourDb.endTransaction();
            }
        }
    }

    /**
     * Both sides are text, so rows whose stored value sorts before the argument as text are
     * removed; the argument must be in the same format getCurrentDateInMilliForHistory writes.
     */
    public void deleteLastWeekBookedDocketHistory(String oneWeekBeforeBookingDate) {
        ourDb.delete("Table_Booked_Docket_history", "BookingDateInMilliSecond<?", new String[]{oneWeekBeforeBookingDate});
    }

    public void deleteLocationEntry(MastersListOutputModel.LocationList locationList) {
        ourDb.delete("Table_Location_master",  "LocationCode=" + locationList.getLocationCode(), null);
    }

    /**
     * Clears all POD reasons.
     */
    public void deletePODReasonTable() {
        ourDb.execSQL("delete from Table_pod_reason");
    }

    /**
     * Removes one parked loading sheet header of the current location.
     */
    public void deleteParkedLSHeaderInformation(String LoadingSheetNo) {

        synchronized (dbLock) {

            ourDb.beginTransaction();
            try {
                String locCode = SharedPreference.getDecryptedStringValue("LocCode");
                ourDb.delete("Table_LoadingSheet_Header_Information",
                             "user_location_code =? AND LSNo =?",
                             new String[]{locCode, LoadingSheetNo});
                ourDb.setTransactionSuccessful();

            } finally {
                ourDb.endTransaction();
            }
        }
    }

    /**
     * Removes all loading sheet headers of the current location, parked or not.
     */
    public void deleteParkedLSHeaderInformationTable() {

        synchronized (dbLock) {

            ourDb.beginTransaction();
            try {
                String locCode = SharedPreference.getDecryptedStringValue("LocCode");
                ourDb.delete("Table_LoadingSheet_Header_Information", "user_location_code =?", new String[]{locCode});
                ourDb.setTransactionSuccessful();

            } finally {
                ourDb.endTransaction();
            }
        }
    }

    /**
     * Removes one THC header of the current location.
     */
    public void deleteParkedThcHeaderInformation(String thcNo) {

        synchronized (dbLock) {
            ourDb.beginTransaction();
            try {
                String locCode = SharedPreference.getDecryptedStringValue("LocCode");
                ourDb.delete("Table_Thc_Header_Information", "user_location_code =? AND ThcNo =?", new String[]{locCode, thcNo});
                ourDb.setTransactionSuccessful();

            } finally {
                ourDb.endTransaction();
            }
        }
    }

    /**
     * Removes all THC headers of the current location.
     */
    public void deleteParkedThcHeaderInformationTable() {

        synchronized (dbLock) {
            ourDb.beginTransaction();
            try {
                String locCode = SharedPreference.getDecryptedStringValue("LocCode");
                ourDb.delete("Table_Thc_Header_Information", "user_location_code =?", new String[]{locCode});
                ourDb.setTransactionSuccessful();

            } finally {
                ourDb.endTransaction();
            }
        }
    }


    /**
     * The id is written into the WHERE text and compared as text against the TEXT column.
     */
    public void deletePartialReasonFromTable(int id) {
        ourDb.delete("Table_partial_reason",  "partial_reason_id=" + id, null);
    }

    public void deletePartialReasonTable() {
        ourDb.execSQL("delete from Table_partial_reason");
    }

    /**
     * Deletes a pay base by its value, bound as an argument.
     */
    public void deletePayBaseListEntry(MastersListOutputModel.PayBaseList payBaseList) {
        ourDb.delete("Table_paybase_master",  "PayBaseCode= ?", new String[]{payBaseList.getValue()});
    }

    /**
     * The pincode is written into the WHERE text. With TEXT affinity on the column, the numeric
     * literal 560001 is compared as the text "560001".
     */
    public void deletePincodeEntry(MastersListOutputModel.PincodeList pincodeList) {
        ourDb.delete("Table_pincodes_master",  "Pincode=" + pincodeList.getPincode(), null);
    }

    /**
     * @param relationModelList List of reason Models whose id are already inserted to Table
     */
    public void deletePreviousDeliveryReasonFromTable(ArrayList<RelationModel> relationModelList) {

        // One delete per entry, each id written into the WHERE text as in
        // deleteDeliveryReasonFromTable.
        for (RelationModel relationModel : relationModelList) {
            ourDb.delete("Table_reason_details",  "reason_id=" + relationModel.getCodeId(), null);
        }
    }

    /**
     * Same per-entry delete for partial reasons.
     */
    public void deletePreviousPartialReasonsFromTable(ArrayList<RelationModel> relationModelList) {
        for (RelationModel relationModel : relationModelList) {
            ourDb.delete("Table_partial_reason",  "partial_reason_id=" + relationModel.getCodeId(), null);
        }
    }

    /**
     * @param relationModelList List of Relation Models whose id are already inserted to Table
     */
    public void deletePreviousRelationModelsFromTable(ArrayList<RelationModel> relationModelList) {

        // Same per-entry delete for relations.
        for (RelationModel relationModel : relationModelList) {
            ourDb.delete("Table_relation_details",  "relation_id=" + relationModel.getCodeId(), null);
        }
    }

    /**
     * Reason and relation tables cleared in full.
     */
    public void deleteReasonTable() {
        ourDb.execSQL("delete from Table_reason_details");
    }

    public void deleteRelationModelFromTable(int id) {
        ourDb.delete("Table_relation_details",  "relation_id=" + id, null);
    }

    public void deleteRelationTable() {
        ourDb.execSQL("delete from Table_relation_details");
    }

    /**
     * Across all tenants and users, removes dockets whose status is anything but "Pending" and
     * whose server_flag is "true".
     */
    public int deleteSyncedDockets() {

        return ourDb.delete("Table_cnote_details",
                             "status!=? AND server_flag =?",
                             new String[]{"Pending", "true"});
    }

    /**
     * No location filter and no lock: it empties the THC docket table and the whole shared barcode
     * table, outward rows included.
     */
    public void deleteThcAndBarcodeTable() {
        ourDb.delete("Table_Thc_Docket_Detail", null , null);
        ourDb.delete("Table_LoadingSheet_Or_THC_Barcode", null , null);
    }

    /**
     * Removes inward rows, regular and extra scans, for the current location only.
     */
    public void deleteThcBarcodeInformationTable() {

        synchronized (dbLock) {
            //IN-WARD
            ourDb.beginTransaction();
            try {
                String locCode = SharedPreference.getDecryptedStringValue("LocCode");
                ourDb.delete("Table_LoadingSheet_Or_THC_Barcode",
                             "user_location_code =? AND (ScanningType =? OR ScanningType =?)",
                             new String[]{locCode, ConstantData.CONST_INWARD_SCAN, ConstantData.CONST_INWARD_EXTRA_SCAN});
                ourDb.setTransactionSuccessful();

            } finally {
                ourDb.endTransaction();
            }
        }
    }

    /**
     * Clears the THC docket rows of the current location.
     */
    public void deleteThcDocketDetailTable() {

        synchronized (dbLock) {

            ourDb.beginTransaction();
            try {
                String locCode = SharedPreference.getDecryptedStringValue("LocCode");
                ourDb.delete("Table_Thc_Docket_Detail", "user_location_code =?", new String[]{locCode});
                ourDb.setTransactionSuccessful();

            } finally {
                ourDb.endTransaction();
            }
        }
    }



    /**
     * Deletes one THC update row by its full six-value key; returns the count.
     */
    public int deleteThcUpdateDocketModelFromTable(int tenantId, String userId, String loctionCode, String docketNo, String docketSuffix, String thcNo) {

        return ourDb.delete("Table_THCUpdateDocketDetails",
                "tenanat_id =? AND user_id =? AND user_location_code =? AND Docket_No =? AND Docketsf =? AND THCNo =?",
                new String[]{String.valueOf(tenantId), userId, loctionCode, docketNo, docketSuffix, thcNo});
    }

    /**
     * @param loadingSheetNo Loading Sheet/THC No
     */
    public void delete_LS_Docket_Detail_And_Barcode_Table(String loadingSheetNo) {

        synchronized (dbLock) {

            ourDb.beginTransaction();
            try {

                String locCode = SharedPreference.getDecryptedStringValue("LocCode");
                // Both deletes run in one transaction, so they commit or roll back together.
                int status = ourDb.delete("Table_LoadingSheet_Docket_Detail",
                                    "user_location_code =? AND LoadingSheetNo =?",
                                    new String[]{locCode, loadingSheetNo});

                // Barcode rows go only when at least one docket row was deleted; a sheet with
                // barcodes but no docket rows keeps them.
                if (status > 0) {

                    ourDb.delete("Table_LoadingSheet_Or_THC_Barcode",
                                 "user_location_code =? AND LsOrThcNo =?",
                                 new String[]{locCode, loadingSheetNo});
                }

                ourDb.setTransactionSuccessful();

            } finally {
                ourDb.endTransaction();
            }
        }
    }

    /**
     * @param thcNo Loading Sheet/THC No
     */
    public void delete_Thc_Docket_Detail_And_Barcode_Table(String thcNo) {

        synchronized (dbLock) {

            ourDb.beginTransaction();
            try {

                String locCode = SharedPreference.getDecryptedStringValue("LocCode");
                // Same conditional pair for a THC: barcodes are removed only if THC docket rows
                // were.
                int status = ourDb.delete("Table_Thc_Docket_Detail",
                                          "user_location_code =? AND thc_no =?",
                                          new String[]{locCode, thcNo});

                if (status > 0) {
                    ourDb.delete("Table_LoadingSheet_Or_THC_Barcode",
                                 "user_location_code =? AND LsOrThcNo =?",
                                 new String[]{locCode, thcNo});
                }

                ourDb.setTransactionSuccessful();

            } finally {
                ourDb.endTransaction();
            }
        }
    }

    /**
     * @param lsNo
     * @param docketNo
     * @param docketSuffix
     * @param scanningType : (1) OUT-WARD (2) IN-WARD
     * @return the list of barcode for particular docket no
     */
    public ArrayList<DocketBarCodeModel> getAllBarcodeListForParticularLSDocket(String lsNo, String docketNo, String docketSuffix, String scanningType) {

        // Returns null, not an empty list, when no row matches.
        synchronized (dbLock) {

            String locCode = SharedPreference.getDecryptedStringValue("LocCode");

            net.sqlcipher.Cursor cursor = ourDb.query("Table_LoadingSheet_Or_THC_Barcode",
                                                   getTableColumnsForDocketBarCode(),
                                                "user_location_code =? AND LsOrThcNo =? AND DockNo =? AND DockSf =? AND ScanningType =?",
                                                   new String[]{locCode, lsNo, docketNo, docketSuffix, scanningType},
                                                null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                return getDocketBarCodeModelListFromCursor(cursor);
            }

            return null;
        }
    }

    /**
     * Every bill image whose header is synced, across all tenants and users.
     */
    public ArrayList<BillSubmissionImagesModel> getAllBillImageDetails() {
        synchronized (dbLock) {

            net.sqlcipher.Cursor cursor = ourDb.query(true,
                                        "Table_bill_captured_images_details",
                                        getTableColumnsForBillImageDetails(),
                                        "Is_Header_Synced =? ",
                                        new String[]{"true"},
                                        null, null, null, null);

            // return value
            return getBillImageDetailsModelListFromCursor(cursor);
        }
    }

    public ArrayList<DeliveredDocketImagesModel> getAllDocketImageDetails() {

        //Where Drs is present
        synchronized (dbLock) {

            // Images with a non-empty DRS number whose header is synced, for every tenant and
            // user.
            net.sqlcipher.Cursor cursor = ourDb.query(true,
                                        "Table_docket_captured_images_details",
                                        getTableColumnsForDocketImageDetails(),
                                        "Is_Header_Synced =? AND DRS_No !=?",
                                        new String[]{"true", ""},
                                        null, null, null, null);

            // return value
            return getDocketImageDetailsModelListFromCursor(cursor);
        }
    }

    public ArrayList<DeliverDocketModel> getAllDocketList() { //Use cnote details table

        // Returns null rather than an empty list when the signed-in user has no dockets.
        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userID = SharedPreference.getDecryptedStringValue("UserId");

        net.sqlcipher.Cursor cursor = ourDb.query("Table_cnote_details",
                                    getTableColumnsForCnoteDetail(),
                                    "tenant_id =? AND user_id =? ",
                                    new String[]{tenantId, userID},
                                    null, null, null);

        ArrayList<DeliverDocketModel> deliverDocketModels = getDeliverDocketModelsListFromCursor(cursor);
        if (deliverDocketModels != null && !deliverDocketModels.isEmpty()) {
            return deliverDocketModels;
        }

        return null;
    }

    /**
     * Dockets whose server_flag is still "false"; null when none.
     */
    public ArrayList<DeliverDocketModel> getAllDocketListWhichAreNotSyncedYet() {

        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userID = SharedPreference.getDecryptedStringValue("UserId");

        net.sqlcipher.Cursor cursor = ourDb.query("Table_cnote_details",
                                     getTableColumnsForCnoteDetail(),
                                     "tenant_id =? AND user_id =? AND server_flag =?",
                                     new String[]{tenantId, userID, "false"},
                                     null, null, null);

        ArrayList<DeliverDocketModel> deliverDocketModels = getDeliverDocketModelsListFromCursor(cursor);
        if (deliverDocketModels != null && !deliverDocketModels.isEmpty()) {
            return deliverDocketModels;
        }

        return null;
    }

    /**
     * Counts by reading full rows into models and taking the list size; 0 when none.
     */
    public int getAllDocketStatusCount() {

        synchronized (dbLock) {

            String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
            String userID = SharedPreference.getDecryptedStringValue("UserId");

            net.sqlcipher.Cursor cursor = ourDb.query("Table_cnote_details",
                                        getTableColumnsForCnoteDetail(),
                                        "tenant_id =? AND user_id =?",
                                        new String[]{tenantId, userID},
                                        null, null, null);

            ArrayList<DeliverDocketModel> deliverDocketModels = getDeliverDocketModelsListFromCursor(cursor);
            if (deliverDocketModels != null && !deliverDocketModels.isEmpty()) {
                return deliverDocketModels.size();
            }

            return 0;
        }
    }

    /**
     * Images with an empty DRS number whose header is synced.
     */
    public ArrayList<DeliveredDocketImagesModel> getAllDocketWithoutDrsImageDetails() {

        synchronized (dbLock) {

            net.sqlcipher.Cursor cursor = ourDb.query(true,
                                        "Table_docket_captured_images_details",
                                        getTableColumnsForDocketImageDetails(),
                                        "Is_Header_Synced =? AND DRS_No =? ",
                                        new String[]{"true", ""},
                                        null, null, null, null);

            // return value
            return getDocketImageDetailsModelListFromCursor(cursor);
        }
    }

    /**
     * @param lsNo
     * @param scanningType : (1) OUT-WARD (2) IN-WARD
     */
    public ArrayList<DocketBarCodeModel> getAllExtraScannedBarcodeForParticularLsOrThc(String lsNo, String scanningType) {

        // All scanned rows of the sheet for the scanning type, with extra scans included only when
        // that type is passed; null when none.
        synchronized (dbLock) {

            String locCode = SharedPreference.getDecryptedStringValue("LocCode");

            net.sqlcipher.Cursor cursor = ourDb.query("Table_LoadingSheet_Or_THC_Barcode",
                                              getTableColumnsForDocketBarCode(),
                                              "user_location_code =? AND LsOrThcNo =? AND ScanningType =? AND IsBarcodeScanned =?",
                                              new String[]{locCode, lsNo, scanningType, "true"},
                                              null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                return getDocketBarCodeModelListFromCursor(cursor);
            }

            return null;
        }
    }

    /**
     * Pending barcodes of one docket on the sheet, across every scanning type; null when none.
     */
    public ArrayList<DocketBarCodeModel> getAllNONScannedBarcodeForParticularDocketInLs(String lsOrThcNo, String docketNo, String docketSuffix) {
        synchronized (dbLock) {

            String locCode = SharedPreference.getDecryptedStringValue("LocCode");

            net.sqlcipher.Cursor cursor = ourDb.query("Table_LoadingSheet_Or_THC_Barcode",
                                              getTableColumnsForDocketBarCode(),
                                              "user_location_code =? AND LsOrThcNo =? AND DockNo =? AND DockSf =? AND IsBarcodeScanned =?",
                                              new String[]{locCode, lsOrThcNo, docketNo, docketSuffix, "false"},
                                              null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                return getDocketBarCodeModelListFromCursor(cursor);
            }
            return null;
        }
    }

    /**
     * THC variant that also matches the manifest number against MFNo.
     */
    public ArrayList<DocketBarCodeModel> getAllNONScannedBarcodeForParticularDocketInThc(String thcNo, String docketNo, String docketSuffix, String manifestNo) {
        synchronized (dbLock) {

            String locCode = SharedPreference.getDecryptedStringValue("LocCode");

            net.sqlcipher.Cursor cursor = ourDb.query("Table_LoadingSheet_Or_THC_Barcode",
                                              getTableColumnsForDocketBarCode(),
                                              "user_location_code =? AND LsOrThcNo =? AND DockNo =? AND DockSf =? AND MFNo =? AND IsBarcodeScanned =?",
                                              new String[]{locCode, thcNo, docketNo, docketSuffix, manifestNo, "false"},
                                              null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                return getDocketBarCodeModelListFromCursor(cursor);
            }
            return null;
        }
    }

    /**
     * @param lsOrThcNo
     * @param scanningType : (1) OUT-WARD (2) IN-WARD
     */
    public ArrayList<DocketBarCodeModel> getAllScannedBarcodeForParticularLsOrThc(String lsOrThcNo, String scanningType) {

        // Builds one model per docket group, with BCSerialNo holding all scanned serials of the
        // group joined by commas.
        synchronized (dbLock) {
            Cursor cursor = null;
            // Outward rows are grouped without MFNo, so each docket gives one row and its MFNo
            // comes from one of the grouped rows.
            if (scanningType.equalsIgnoreCase(ConstantData.CONST_OUTWARD_SCAN)) {
                String locCode = SharedPreference.getDecryptedStringValue("LocCode");
                // Example: docket D1 with scanned serials 101 and 102 gives one model whose
                // BCSerialNo is those two values comma-joined; the query does not fix their order.
                String query = "SELECT DockNo,DockSf,MFNo,Origin,Destination,Group_Concat (BCSerialNo) as BCSerialNo FROM Table_LoadingSheet_Or_THC_Barcode WHERE user_location_code=? AND LsOrThcNo=? AND IsBarcodeScanned='true' AND ScanningType=? GROUP BY DockNo,DockSf,Origin,Destination";
                cursor = ourDb.rawQuery(query, new String[]{locCode, lsOrThcNo, scanningType});
            }else if (scanningType.equalsIgnoreCase(ConstantData.CONST_INWARD_SCAN)) {
                String locCode = SharedPreference.getDecryptedStringValue("LocCode");
                // Inward grouping adds MFNo, so a docket scanned under TCs T1 and T2 yields one
                // model per TC.
                String query = "SELECT DockNo,DockSf,MFNo,Origin,Destination,Group_Concat (BCSerialNo) as BCSerialNo FROM Table_LoadingSheet_Or_THC_Barcode WHERE user_location_code=? AND LsOrThcNo=? AND IsBarcodeScanned='true' AND ScanningType=? GROUP BY DockNo,DockSf,MFNo,Origin,Destination";
                cursor = ourDb.rawQuery(query, new String[]{locCode, lsOrThcNo, scanningType});
            }

            // Any other scanning type leaves the cursor null, and the method returns null.
            if (cursor != null && cursor.getCount() > 0) {

                ArrayList<DocketBarCodeModel> getDocketBarCodeModelList = new ArrayList<>();
                ourDb.beginTransaction();
                try {
                    int serialNoColumnIndex = cursor.getColumnIndex("BCSerialNo");
                    int dockNoColumnIndex = cursor.getColumnIndex("DockNo");
                    int docketSuffColumnIndex = cursor.getColumnIndex("DockSf");
                    int tcNoColumnIndex = cursor.getColumnIndex("MFNo");
                    int originColumnIndex = cursor.getColumnIndex("Origin");
                    int dstnColumnIndex = cursor.getColumnIndex("Destination");

                    cursor.moveToFirst();
                    while (!cursor.isAfterLast())
                    {
                        DocketBarCodeModel docketBarCodeModel = new DocketBarCodeModel();
                        docketBarCodeModel.setBCSerialNo(cursor.getString(serialNoColumnIndex));
                        docketBarCodeModel.setDockNo(cursor.getString(dockNoColumnIndex));
                        docketBarCodeModel.setDockSf(cursor.getString(docketSuffColumnIndex));
                        docketBarCodeModel.setTcNo(cursor.getString(tcNoColumnIndex));
                        docketBarCodeModel.setOrigin(cursor.getString(originColumnIndex));
                        docketBarCodeModel.setDestination(cursor.getString(dstnColumnIndex));

                        getDocketBarCodeModelList.add(docketBarCodeModel);
                        cursor.moveToNext();
                    }
                    ourDb.setTransactionSuccessful();

                }
                finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    ourDb.endTransaction();
                }

                //return value
                return getDocketBarCodeModelList;
            }
        }

        return null;
    }


    /**
     * distinct with GROUP BY biker_time keeps one row per timestamp.
     */
    public ArrayList<BikerModel> getBikerModelList() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query(true, "Table_biker_details", getTableColumnsForBiker(), null, null, "biker_time", null, null, null);
            return getBikerModelListFromCursor(cursor);
        }
    }

    /**
     * All consignees, code and name only.
     */
    public ArrayList<ConsigneeModel.ConsigneeList> getConsigneeList() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Table_consignee_master", getTableColumnsForConsignee(), null, null, null, null, null);
            return getConsigneeModelListFromCursor(cursor);
        }
    }

    /**
     * Consignees matching the exact name.
     */
    public ArrayList<ConsigneeModel.ConsigneeList> getConsigneeList(String consigneeName) {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Table_consignee_master", getTableColumnsForConsignee(), "ConsigneeName =? ", new String[]{consigneeName}, null, null, null);
            return getConsigneeModelListFromCursor(cursor);
        }
    }

    /**
     * All cities.
     */
    public ArrayList<MastersListOutputModel.CityList> getCityList() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Table_city_master", getTableColumnsForCity(), null, null, null, null, null);
            return getCityModelListFromCursor(cursor);
        }
    }

    /**
     * Returns null, not an empty list, when the master is empty.
     */
    public ArrayList<MastersListOutputModel.BusinessTypeList> getBusinessTypeList() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Table_business_type_master", getBusinessTypeListColumns(), null, null, null, null, null, null);
            ArrayList<MastersListOutputModel.BusinessTypeList> list = getBusinessTypeListFromCursor(cursor);
            if (list != null && list.size() > 0) {
                return list;
            } else {
                return null;
            }
        }
    }

    /**
     * All customers, and below, customers with an exact name match.
     */
    public ArrayList<MastersListOutputModel.CustList> getCustomerList() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Table_customers_master", getTableColumnsForCustomer(), null, null, null, null, null);

            return getCustomerModelListFromCursor(cursor);
        }
    }

    public ArrayList<MastersListOutputModel.CustList> getCustomerList(String customerName) {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Table_customers_master", getTableColumnsForCustomer(), "CustomerName =? ", new String[]{customerName}, null, null, null);

            return getCustomerModelListFromCursor(cursor);
        }
    }

    /**
     * Totals of all bookings for the tenant and user read from preferences.
     */
    public BookedDocketHistoryModel getBookedDocketHistoryCountTill() {
        BookedDocketHistoryModel model;
        synchronized (dbLock) {
            // count(*) with no GROUP BY always returns one row, so a model is built even when
            // nothing was booked, with a docket count of 0.
            String query = "select count(*) as TotalDockets,SUM(NoOfPackages) AS TotalPackages from Table_Booked_Docket_history where TenantID=? AND UserId=?";
            model = null;
            Cursor cursor = ourDb.rawQuery(query, new String[]{SharedPreference.getDecryptedStringValue("TenantId"), SharedPreference.getDecryptedStringValue("UserId")});
            // The early return happens only for a null or empty cursor.
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }
            ourDb.beginTransaction();
            try {
                int index_TotalDockets = cursor.getColumnIndex("TotalDockets");
                int index_TotalPackages = cursor.getColumnIndex("TotalPackages");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    model = new BookedDocketHistoryModel();
                    model.setTotalBookedDocketsTill(cursor.getInt(index_TotalDockets));
                    model.setTotalBookedDocketPkgsTill(cursor.getInt(index_TotalPackages));
                    cursor.moveToNext();
                }
                ourDb.setTransactionSuccessful();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                ourDb.endTransaction();
            }
        }
        return model;
    }

    /**
     * Same totals limited to today's bookings.
     */
    public BookedDocketHistoryModel getBookedDocketHistoryCountToday() {
        BookedDocketHistoryModel model;
        synchronized (dbLock) {
            // A row is today's when its stored BookingDateInMilliSecond equals a fresh
            // getCurrentDateInMilliForHistory() value.
            String query = "select count(*) as TotalDockets,SUM(NoOfPackages) AS TotalPackages from Table_Booked_Docket_history where TenantID=? AND UserId=? AND BookingDateInMilliSecond=?";
            model = null;
            Cursor cursor = ourDb.rawQuery(query, new String[]{SharedPreference.getDecryptedStringValue("TenantId"), SharedPreference.getDecryptedStringValue("UserId"), new CommonMethods().getCurrentDateInMilliForHistory()});
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }
            ourDb.beginTransaction();
            try {
                int index_TotalDockets = cursor.getColumnIndex("TotalDockets");
                int index_TotalPackages = cursor.getColumnIndex("TotalPackages");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    model = new BookedDocketHistoryModel();
                    model.setTotalBookedDocketsToday(cursor.getInt(index_TotalDockets));
                    model.setTotalBookedDocketPkgsToday(cursor.getInt(index_TotalPackages));
                    cursor.moveToNext();
                }
                ourDb.setTransactionSuccessful();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                ourDb.endTransaction();
            }
        }
        return model;
    }

    /**
     * Newest first by _id. Only "Today" and "All", in any case, select a query.
     */
    public ArrayList<BookedDocketHistoryModel> getBookedDocketHistoryList(String filter) {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = null;
            if (filter.equalsIgnoreCase("Today")) {
                cursor = ourDb.query("Table_Booked_Docket_history", getTableColumnsForBookedDocketHistory(), "TenantID =? AND UserId =? AND BookingDateInMilliSecond =?", new String[]{String.valueOf(SharedPreference.getDecryptedStringValue("TenantId")), SharedPreference.getDecryptedStringValue("UserId"), new CommonMethods().getCurrentDateInMilliForHistory()}, null, null, "_id DESC", null);
            } else if (filter.equalsIgnoreCase("All")) {
                cursor = ourDb.query("Table_Booked_Docket_history", getTableColumnsForBookedDocketHistory(), "TenantID =? AND UserId =?", new String[]{String.valueOf(SharedPreference.getDecryptedStringValue("TenantId")), SharedPreference.getDecryptedStringValue("UserId")}, null, null, "_id DESC", null);
            }
            return getBookedDocketHistoryListFromCursor(cursor);
        }
    }

    /**
     * Sums COD amounts of delivered and partially delivered dockets for the signed-in tenant and
     * user.
     */
    public int getCODAmountForDeliveredDockets() {
        int codAmount = 0;
        synchronized (dbLock) {
            String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
            String userId = SharedPreference.getDecryptedStringValue("UserId");
            // The "0" argument is compared under the REAL affinity of cod_amt, so a stored 0.0 is
            // excluded as well.
            net.sqlcipher.Cursor cursor = ourDb.query("Table_cnote_details", getTableColumnsForDashBoardCounterCodAmount(), "tenant_id =? AND user_id =? AND (status =? OR status =?) AND cod_amt !=?", new String[]{tenantId, userId, "Delivered", "Partial Delivered", "0"}, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Each row's text is parsed with Integer.parseInt; text that is not a whole number
                // throws NumberFormatException out of the method.
                int amount = Integer.parseInt(cursor.getString(1));
                codAmount += amount;
                cursor.moveToNext();
            }
            cursor.close();
        }
        return codAmount;
    }

    /**
     * Counts dockets of the signed-in tenant and user with the given status.
     */
    public int getDocketCountFilterByStatus(String status) {
        int total = 0;
        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userId = SharedPreference.getDecryptedStringValue("UserId");
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor;
            // "Delivered", in any case, counts both delivered states; any other status must match
            // exactly.
            if (status.equalsIgnoreCase("Delivered")) {
                cursor = ourDb.query("Table_cnote_details", getTableColumnsForDashBoardCounter(), "tenant_id =? AND user_id =? AND (status =? OR status =?)", new String[]{tenantId, userId, "Delivered", "Partial Delivered"}, null, null, null);
            } else {
                cursor = ourDb.query("Table_cnote_details", getTableColumnsForDashBoardCounter(), "tenant_id =? AND user_id =? AND status =?", new String[]{tenantId, userId, status}, null, null, null);
            }
            if (cursor != null) {
                total = cursor.getCount();
                cursor.close();
            }
            return total;
        }
    }

    /**
     * One delivery docket by DRS, number and suffix; null when absent.
     */
    public DeliverDocketModel getDocketDetail(String drsno, String docket_number, String docket_suffix) {
        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userId = SharedPreference.getDecryptedStringValue("UserId");
        net.sqlcipher.Cursor cursor = ourDb.query("Table_cnote_details", getTableColumnsForCnoteDetail(), "tenant_id =? AND user_id =? AND drs_no =? AND cnote_no =? AND cnote_suffix =?", new String[]{tenantId, userId, drsno, docket_number, docket_suffix}, null, null, null);
        ArrayList<DeliverDocketModel> deliverDocketModels = getDeliverDocketModelsListFromCursor(cursor);
        if (deliverDocketModels != null && !deliverDocketModels.isEmpty()) {
            return deliverDocketModels.get(0);
        }
        return null;
    }

    /**
     * Every docket whose status is not "Pending", undelivered ones included; null when none.
     */
    public ArrayList<DeliverDocketModel> getDeliveredAndUnDeliveredDocketList() {
        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userId = SharedPreference.getDecryptedStringValue("UserId");
        net.sqlcipher.Cursor cursor = ourDb.query("Table_cnote_details", getTableColumnsForCnoteDetail(), "tenant_id =? AND user_id =? AND status !=?", new String[]{tenantId, userId, "Pending"}, null, null, null);
        ArrayList<DeliverDocketModel> deliverDocketModels = getDeliverDocketModelsListFromCursor(cursor);
        if (deliverDocketModels != null && !deliverDocketModels.isEmpty()) {
            return deliverDocketModels;
        }
        return null;
    }

    /**
     * Delivered and partially delivered dockets; null when none.
     */
    public ArrayList<DeliverDocketModel> getDeliveredDocketList() {
        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userId = SharedPreference.getDecryptedStringValue("UserId");
        net.sqlcipher.Cursor cursor = ourDb.query("Table_cnote_details", getTableColumnsForCnoteDetail(), "tenant_id =? AND user_id =? AND (status =? OR status =?)", new String[]{tenantId, userId, "Delivered", "Partial Delivered"}, null, null, null);
        ArrayList<DeliverDocketModel> deliverDocketModels = getDeliverDocketModelsListFromCursor(cursor);
        if (deliverDocketModels != null && !deliverDocketModels.isEmpty()) {
            return deliverDocketModels;
        }
        return null;
    }

    /**
     * All arrival conditions in table order.
     */
    public ArrayList<DataListModel> getArrivalConditionList() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Tbl_ArrivalCondition", getTableColumnsForArrivalCondition(), null, null, null, null, null);
            return getArrivalConditionModelListFromCursor(cursor);
        }
    }

    /**
     * Reads code and name pairs into DataListModel.
     */
    public ArrayList<DataListModel> getArrivalConditionModelListFromCursor(Cursor cursor) {
        ArrayList<DataListModel> list = new ArrayList<>();
        ourDb.beginTransaction();
        try {
            int index_ArrivalConditionCode = cursor.getColumnIndex("ArrivalConditionCode");
            int index_ArrivalConditionName = cursor.getColumnIndex("ArrivalConditionName");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DataListModel consigneeModel = new DataListModel();
                consigneeModel.setCode(cursor.getString(index_ArrivalConditionCode));
                consigneeModel.setName(cursor.getString(index_ArrivalConditionName));
                list.add(consigneeModel);
                cursor.moveToNext();
            }
            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            ourDb.endTransaction();
        }
        return list;
    }

    public ContentValues getContentValuesForArrivalConditionModel(DataListModel dataListModel) {
        ContentValues args = new ContentValues();
        args.put("ArrivalConditionCode", dataListModel.getCode());
        args.put("ArrivalConditionName", dataListModel.getName());
        return args;
    }

    /**
     * All delivery processes.
     */
    public ArrayList<DataListModel> getDeliveryProcessList() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Tbl_DeliveryProcess", getTableColumnsForDeliveryProcess(), null, null, null, null, null);
            return getDeliveryProcessModelListFromCursor(cursor);
        }
    }

    public ArrayList<DataListModel> getDeliveryProcessModelListFromCursor(Cursor cursor) {
        ArrayList<DataListModel> list = new ArrayList<>();
        ourDb.beginTransaction();
        try {
            int index_DeliveryProcessCode = cursor.getColumnIndex("DeliveryProcessCode");
            int index_DeliveryProcessName = cursor.getColumnIndex("DeliveryProcessName");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DataListModel consigneeModel = new DataListModel();
                consigneeModel.setCode(cursor.getString(index_DeliveryProcessCode));
                consigneeModel.setName(cursor.getString(index_DeliveryProcessName));
                list.add(consigneeModel);
                cursor.moveToNext();
            }
            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            ourDb.endTransaction();
        }
        return list;
    }

    /**
     * Reasons sorted by description.
     */
    public ArrayList<RelationModel> getDeliveryReasonList() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Table_reason_details", getTableColumnsForReason(), null, null, null, null, "reason_desc ASC");
            return getDeliveryReasonListFromCursor(cursor);
        }
    }

    /**
     * All delivery types.
     */
    public ArrayList<DataListModel> getDeliveryTypeList() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Tbl_DeliveryType", getTableColumnsForDeliveryType(), null, null, null, null, null);
            return getDeliveryTypeModelListFromCursor(cursor);
        }
    }

    public ArrayList<DataListModel> getDeliveryTypeModelListFromCursor(Cursor cursor) {
        ArrayList<DataListModel> list = new ArrayList<>();
        ourDb.beginTransaction();
        try {
            int index_DeliveryTypeCode = cursor.getColumnIndex("DeliveryTypeCode");
            int index_DeliveryTypeName = cursor.getColumnIndex("DeliveryTypeName");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DataListModel consigneeModel = new DataListModel();
                consigneeModel.setCode(cursor.getString(index_DeliveryTypeCode));
                consigneeModel.setName(cursor.getString(index_DeliveryTypeName));
                list.add(consigneeModel);
                cursor.moveToNext();
            }
            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            ourDb.endTransaction();
        }
        return list;
    }

    /**
     * Reasons belonging to one delivery type code.
     */
    public ArrayList<THCUpdateDeliveryTypeReasonModel> getDeliveryTypeReasonList(String deliveryTypeCode) {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Tbl_DeliveryTypeReason", getTableColumnsForDeliveryTypeReason(), "DeliveryTypeCode =?", new String[]{deliveryTypeCode}, null, null, null);
            return getDeliveryTypeReasonModelListFromCursor(cursor);
        }
    }

    /**
     * Reads the reason code and name plus the parent type's code and name.
     */
    public ArrayList<THCUpdateDeliveryTypeReasonModel> getDeliveryTypeReasonModelListFromCursor(Cursor cursor) {
        ArrayList<THCUpdateDeliveryTypeReasonModel> list = new ArrayList<>();
        ourDb.beginTransaction();
        try {
            int index_DeliveryTypeReasonCode = cursor.getColumnIndex("DeliveryTypeReasonCode");
            int index_DeliveryTypeReasonName = cursor.getColumnIndex("DeliveryTypeReasonName");
            int index_DeliveryTypeCode = cursor.getColumnIndex("DeliveryTypeCode");
            int index_DeliveryTypeName = cursor.getColumnIndex("DeliveryTypeName");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                THCUpdateDeliveryTypeReasonModel consigneeModel = new THCUpdateDeliveryTypeReasonModel();
                consigneeModel.setCode(cursor.getString(index_DeliveryTypeReasonCode));
                consigneeModel.setName(cursor.getString(index_DeliveryTypeReasonName));
                consigneeModel.setDeliveryTypeId(cursor.getString(index_DeliveryTypeCode));
                consigneeModel.setDeliveryTypeName(cursor.getString(index_DeliveryTypeName));
                list.add(consigneeModel);
                cursor.moveToNext();
            }
            ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            ourDb.endTransaction();
        }
        return list;
    }

    /**
     * Code and name values for the delivery process, type, reason and godown masters.
     */
    public ContentValues getContentValuesForDeliveryProcessModel(DataListModel dataListModel) {
        ContentValues args = new ContentValues();
        args.put("DeliveryProcessCode", dataListModel.getCode());
        args.put("DeliveryProcessName", dataListModel.getName());
        return args;
    }

    public ContentValues getContentValuesForDeliveryTypeModel(DataListModel dataListModel) {
        ContentValues args = new ContentValues();
        args.put("DeliveryTypeCode", dataListModel.getCode());
        args.put("DeliveryTypeName", dataListModel.getName());
        return args;
    }

    public ContentValues getContentValuesForDeliveryTypeReasonModel(THCUpdateDeliveryTypeReasonModel thcUpdateDeliveryTypeReasonModel) {
        ContentValues args = new ContentValues();
        args.put("DeliveryTypeReasonCode", thcUpdateDeliveryTypeReasonModel.getCode());
        args.put("DeliveryTypeReasonName", thcUpdateDeliveryTypeReasonModel.getName());
        args.put("DeliveryTypeCode", thcUpdateDeliveryTypeReasonModel.getDeliveryTypeId());
        args.put("DeliveryTypeName", thcUpdateDeliveryTypeReasonModel.getDeliveryTypeName());

        return args;
    }

    public ContentValues getContentValuesForGodownModel(DataListModel dataListModel) {
        ContentValues args = new ContentValues();
        args.put("GodownCode", dataListModel.getCode());
        args.put("GodownName", dataListModel.getName());
        return args;
    }

    /**
     * Checked dockets of one sheet at the current location; null when none.
     */
    public ArrayList<DocketDetailModel> getCheckedLSDocketListForLS(String loading_Sheet_No) {
        synchronized (dbLock) {

            String[] columns;

            columns = getTableColumnsForLS();
            net.sqlcipher.Cursor cursor = ourDb.query("Table_LoadingSheet_Docket_Detail", columns, "user_location_code =? AND LoadingSheetNo =? AND IsChecked =?", new String[]{SharedPreference.getDecryptedStringValue("LocCode"), loading_Sheet_No, "true"}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                ArrayList<DocketDetailModel> list = getLSModelFromCursor(cursor);
                if (list != null && list.size() > 0) {
                    return list;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Checked dockets of one THC at the current location; null when none.
     */
    public ArrayList<DocketDetailModel> getCheckedThcDocketListForThc(String thcNo) {
        synchronized (dbLock) {

            String[] columns;

            columns = getTableColumnsForThc();
            net.sqlcipher.Cursor cursor = ourDb.query("Table_Thc_Docket_Detail", columns, "user_location_code =? AND thc_no =? AND IsChecked =?", new String[]{SharedPreference.getDecryptedStringValue("LocCode"), thcNo, "true"}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                ArrayList<DocketDetailModel> list = getThcModelFromCursor(cursor);
                if (list != null && list.size() > 0) {
                    return list;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Key fields come from preferences, so updateThcUpdDocketDetailsEntry rewrites them with the
     * same values it matched on.
     */
    public ContentValues getContentValuesForThcUpdateDocketModel(ThcUpdateDocketModel thcUpdateDocketModel) {
        ContentValues args = new ContentValues();
        // Integer.valueOf stores the tenant as a number in the INTEGER column.
        args.put("tenanat_id", Integer.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId")));
        args.put("user_id", SharedPreference.getDecryptedStringValue("UserId"));
        args.put("user_location_code", SharedPreference.getDecryptedStringValue("LocCode"));
        args.put("Docket_No", thcUpdateDocketModel.getDocketNo());
        args.put("Docketsf", thcUpdateDocketModel.getDocketsf());
        args.put("THCNo", thcUpdateDocketModel.getTHCNo());
        args.put("ArrivalCondition", thcUpdateDocketModel.getArrivalCondition());
        args.put("Godown", thcUpdateDocketModel.getGodown());
        args.put("DeliveryProcess", thcUpdateDocketModel.getDeliveryProcess());
        args.put("ReceiverName", thcUpdateDocketModel.getReceiverName());
        args.put("DeliveryDateTime", thcUpdateDocketModel.getDeliveryDateTime());
        args.put("SignImage", thcUpdateDocketModel.getSignImage());
        args.put("SignImageExtension", thcUpdateDocketModel.getSignImageExtension());
        args.put("ScanImage", thcUpdateDocketModel.getScanImage());
        args.put("ScanImageExtension", thcUpdateDocketModel.getScanImageExtension());
        args.put("IsSyncUp", thcUpdateDocketModel.getIsSyncUp());
        args.put("DeliveryType", thcUpdateDocketModel.getDeliveryType());
        args.put("DeliveryTypeReason", thcUpdateDocketModel.getDeliveryTypeReason());


        return args;
    }

    /**
     * Scanned barcodes of one THC docket under a TC for the scanning type; null when none.
     */
    public ArrayList<DocketBarCodeModel> getAllScannedBarcodeForParticularThcDocket(String thcNo, String docketNo, String docketsf, String mfNo, String scaningType) {
        synchronized (dbLock) {
            String[] columns;

            columns = getTableColumnsForDocketBarCode();
            net.sqlcipher.Cursor cursor = ourDb.query("Table_LoadingSheet_Or_THC_Barcode", columns, "user_location_code =? AND LsOrThcNo =? AND DockNo =? AND DockSf =? AND MFNo =? AND IsBarcodeScanned = ? AND ScanningType =?", new String[]{SharedPreference.getDecryptedStringValue("LocCode"), thcNo, docketNo, docketsf, mfNo,"true",scaningType}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                ArrayList<DocketBarCodeModel> scannedModelArrayList = getDocketBarCodeModelListFromCursor(cursor);
                return scannedModelArrayList;
            } else {
                return null;
            }
        }
    }




    /**
     * Public projections for the master tables follow.
     */
    public String[] getTableColumnsForArrivalCondition() {

        String[] allColumns = new String[]{"ArrivalConditionCode",
                "ArrivalConditionName"};

        return allColumns;
    }

    /**
     * Booked history projection, in the order the reader maps it.
     */
    public String[] getTableColumnsForBookedDocketHistory() {

        String[] allColumns = new String[]{"TenantID",
                "UserId",
                "DocketNo",
                "DocketSuffix",
                "BookingDate",
                "BookingDateInMilliSecond",
                "ConsignorName",
                "ConsignorAddress",
                "ConsignorContactNo",
                "ConsigneeName",
                "ConsigneeAddress",
                "ConsigneeContactNo",
                "FromCity",
                "ToCity",
                "NoOfPackages",
                "ProofUrlLinkForBooking",
                "ProofUrlLinkForDelivery",
                "DocketStatus"};

        return allColumns;
    }

    public String[] getTableColumnsForConsignee() {

        String[] allColumns = new String[]{"ConsigneeCode",
                "ConsigneeName"};

        return allColumns;
    }

    public String[] getTableColumnsForCity() {

        String[] allColumns = new String[]{"CityCode",
                "CityName"};

        return allColumns;
    }

    public String[] getTableColumnsForCustomer() {

        String[] allColumns = new String[]{"CustomerCode",
                "CustomerName"};

        return allColumns;
    }

    public String[] getTableColumnsForDeliveryProcess() {

        String[] allColumns = new String[]{"DeliveryProcessCode",
                "DeliveryProcessName"};

        return allColumns;
    }

    public String[] getTableColumnsForDeliveryType() {

        String[] allColumns = new String[]{"DeliveryTypeCode",
                "DeliveryTypeName"};

        return allColumns;
    }

    /**
     * Unsent dockets without a delivery run: drs_no is "" and server_flag is "false". No lock is
     * taken.
     */
    public ArrayList<DocketTempModel> getDocketList() {
        net.sqlcipher.Cursor cursor;
        String docketTempTableName = "Table_cnote_details";
        String TenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String DataRunUserId = SharedPreference.getDecryptedStringValue("UserId");

        // Filtered by the signed-in tenant and user.
        cursor = this.ourDb.query(docketTempTableName, getTableColumnsForCnoteDetail(), "tenant_id =? AND user_id =? AND drs_no =? AND server_flag =?",
                new String[]{TenantId, DataRunUserId, "", "false"}, null, null, null);

        return getPendingDocketModelsListFromCursor(cursor);
    }

    /**
     * Dockets of one sheet, not-yet-complete first; null when none.
     */
    public ArrayList<DocketDetailModel> getDocketListForLS(String lsNo) {
        synchronized (dbLock) {
            ArrayList<DocketDetailModel> docketDetailModelArrayList = null;

            Cursor cursor;
            String query;
            String user_location_code = SharedPreference.getDecryptedStringValue("LocCode");
            // Docket rows whose packages are not all scanned come first
            query = "SELECT * FROM ( SELECT CASE WHEN TotalPackages = TotalScannedPackages THEN 1 ELSE 0 END AS IsMatch,* FROM Table_LoadingSheet_Docket_Detail"
                    + " WHERE user_location_code = ? AND LoadingSheetNo = ?"
                    + " ) ORDER BY IsMatch ASC";
            // Example: a docket with 5 packages and 3 scanned gets IsMatch 0 and comes before one
            // with 5 of 5 scanned (IsMatch 1); dockets with equal IsMatch keep no defined order.
            cursor = this.ourDb.rawQuery(query, new String[]{String.valueOf(user_location_code), String.valueOf(lsNo)});

            if (cursor != null && cursor.getCount() > 0) {

                docketDetailModelArrayList = getLSModelFromCursor(cursor);

            }

            if (docketDetailModelArrayList != null && docketDetailModelArrayList.size() > 0) {
                return docketDetailModelArrayList;
            } else {
                return null;
            }
        }
    }

    /**
     * Same ordering for a THC, using total_pkgs against total_scanned_packages; null when none.
     */
    public ArrayList<DocketDetailModel> getDocketListForThc(String thc_no) {
        synchronized (dbLock) {
            ArrayList<DocketDetailModel> docketDetailModelArrayList = null;

            net.sqlcipher.Cursor cursor;
            String query;
            String user_location_code = SharedPreference.getDecryptedStringValue("LocCode");
            // Docket rows whose packages are not all scanned come first
            query = "SELECT * FROM ( SELECT CASE WHEN total_pkgs = total_scanned_packages THEN 1 ELSE 0 END AS IsMatch,* FROM Table_Thc_Docket_Detail"
                    + " WHERE user_location_code = ? AND thc_no = ?"
                    + " ) ORDER BY IsMatch ASC";
            cursor = this.ourDb.rawQuery(query, new String[]{String.valueOf(user_location_code), String.valueOf(thc_no)});

            docketDetailModelArrayList = getThcModelFromCursor(cursor);

            if (docketDetailModelArrayList != null && docketDetailModelArrayList.size() > 0) {
                return docketDetailModelArrayList;
            } else {
                return null;
            }
        }
    }

    /**
     * Counts rows whose status is anything but "Pending"; 0 when none.
     */
    public int getDocketStatusCountForDelivered() {
        synchronized (dbLock) {
            int index = -1;

            net.sqlcipher.Cursor cursor;
            String docketTempTableName = "Table_cnote_details";
            String TenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
            String DataRunUserId = SharedPreference.getDecryptedStringValue("UserId");

            cursor = this.ourDb.query(docketTempTableName, getTableColumnsForCnoteDetail(), "tenant_id =? AND user_id =? AND status !=?",
                    new String[]{TenantId, DataRunUserId, "Pending"}, null, null, null);

            ArrayList<DeliverDocketModel> cnoteDetailsList = getDeliverDocketModelsListFromCursor(cursor);

            if (cnoteDetailsList == null || cnoteDetailsList.isEmpty()) {
                return 0;

            } else {
                index = cnoteDetailsList.size();

            }
            return index;
        }
    }

    /**
     * Counts "Pending" rows; 0 when none.
     */
    public int getDocketStatusCountForPending() {
        synchronized (dbLock) {
            int index = -1;

            net.sqlcipher.Cursor cursor;
            String docketTempTableName = "Table_cnote_details";
            String TenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
            String DataRunUserId = SharedPreference.getDecryptedStringValue("UserId");

            cursor = this.ourDb.query(docketTempTableName, getTableColumnsForCnoteDetail(), "tenant_id =? AND user_id =? AND status =? ",
                    new String[]{TenantId, DataRunUserId, "Pending"}, null, null, null);

            ArrayList<DeliverDocketModel> cnoteDetailsList = getDeliverDocketModelsListFromCursor(cursor);

            if (cnoteDetailsList == null || cnoteDetailsList.isEmpty()) {
                return 0;

            } else {
                index = cnoteDetailsList.size();

            }
            return index;
        }
    }

    /**
     * Dockets whose IsScanned is "N", the value set when a docket is unchecked.
     */
    public ArrayList<DocketDetailModel> getFullyNONScannedDocketListForLS(String lsNo) {
        synchronized (dbLock) {
            Cursor cursor;
            String user_location_code = SharedPreference.getDecryptedStringValue("LocCode");
            cursor = this.ourDb.query("Table_LoadingSheet_Docket_Detail", getTableColumnsForLS(), "user_location_code =? AND LoadingSheetNo =? AND IsScanned =?",
                    new String[]{user_location_code, lsNo, "N"}, null, null, null);

            ArrayList<DocketDetailModel> docketDetailModelArrayList = null;

            if (cursor != null && cursor.getCount() > 0) {

                docketDetailModelArrayList = getLSModelFromCursor(cursor);

            }

            if (docketDetailModelArrayList != null && docketDetailModelArrayList.size() > 0) {
                return docketDetailModelArrayList;
            } else {
                return null;
            }
        }
    }

    /**
     * All godowns.
     */
    public ArrayList<DataListModel> getGodownList() {
        synchronized (dbLock) {
            String tableName = "Tbl_Godown";
            Cursor cursor = this.ourDb.query(tableName, getTableColumnsForGodown(), null,
                    null,
                    null,
                    null, null);

            return getGodownModelListFromCursor(cursor);
        }
    }

    public ArrayList<DataListModel> getGodownModelListFromCursor(Cursor cursor) {
        ArrayList<DataListModel> masterDatalist = new ArrayList<>();
        this.ourDb.beginTransaction();

        try {
            int indexGodownCode = cursor.getColumnIndex("GodownCode");
            int indexGodownName = cursor.getColumnIndex("GodownName");

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                DataListModel masterData = new DataListModel();

                masterData.setCode(cursor.getString(indexGodownCode));
                masterData.setName(cursor.getString(indexGodownName));

                masterDatalist.add(masterData);

                cursor.moveToNext();
            }
            this.ourDb.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.ourDb.endTransaction();
        }
        return masterDatalist;
    }

    /**
     * True only when an unscanned row for that serial, sheet and scanning type exists at this
     * location.
     */
    public boolean getIsBarcodePendingToScanForInward_outward_scaning(String LsNo, String BcSerialNo,
                                                                      String scanningType) {
        synchronized (dbLock) {
            boolean IsBarcodePendingToScanForInward = true;

            Cursor cursor;
            String user_location_code = SharedPreference.getDecryptedStringValue("LocCode");
            cursor = this.ourDb.query("Table_LoadingSheet_Or_THC_Barcode", getTableColumnsForDocketBarCode(), "user_location_code =? AND LsOrThcNo =? AND BCSerialNo =? AND ScanningType =? AND IsBarcodeScanned =?",
                    new String[]{user_location_code, LsNo, BcSerialNo, scanningType, "false"}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                IsBarcodePendingToScanForInward = true;
            } else {
                IsBarcodePendingToScanForInward = false;
            }

            return IsBarcodePendingToScanForInward;
        }
    }

    /**
     * Looks up a location by exact name.
     */
    public MastersListOutputModel.LocationList getLocationCode(String locname) {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor;
            String locationTableName = "Table_Location_master";
            cursor = this.ourDb.query(locationTableName, getTableColumnsForLocation(), "LocationName =?",
                    new String[]{locname}, null, null, null);
            ArrayList<MastersListOutputModel.LocationList> locationLists = getLocationModelListFromCursor(cursor);

            // get(0) throws IndexOutOfBoundsException when no location has that name, so callers
            // must pass an existing name.
            return locationLists.get(0);
        }
    }

    /**
     * All locations.
     */
    public ArrayList<MastersListOutputModel.LocationList> getLocationList() {

        synchronized (dbLock) {
            String tableName = "Table_Location_master";
            net.sqlcipher.Cursor cursor = this.ourDb.query(tableName, getTableColumnsForLocation(), null, null, null, null, null);
            return getLocationModelListFromCursor(cursor);
        }
    }

    /**
     * The aggregate yields a single row read by position 0. No lock is taken.
     */
    public int getMaxLSDocketPosition(String lsNo) {
        int maxPosition = 0;
        Cursor cursor = ourDb.rawQuery("select max(Position) as id from Table_LoadingSheet_Docket_Detail where user_location_code =? AND LoadingSheetNo =?",
                new String[]{String.valueOf(SharedPreference.getDecryptedStringValue("LocCode")), String.valueOf(lsNo)});
        while (cursor.moveToNext()) {
            maxPosition = cursor.getInt(0);
        }
        return maxPosition;
    }


    /**
     * Same maximum for a THC.
     */
    public int getMaxThcDocketPosition(String thc_no) {
        int maxPosition = 0;
        Cursor cursor = ourDb.rawQuery("select max(Position) as id from Table_Thc_Docket_Detail where user_location_code =? AND thc_no =?",
                new String[]{String.valueOf(SharedPreference.getDecryptedStringValue("LocCode")), String.valueOf(thc_no)});
        while (cursor.moveToNext()) {
            maxPosition = cursor.getInt(0);
        }
        return maxPosition;
    }

    /**
     * Dockets whose IsAllPackageScanned is still "false"; null when none.
     */
    public ArrayList<DocketDetailModel> getNONScannedDocketListForLS(String lsNo) {
        synchronized (dbLock) {
            Cursor cursor;
            String user_location_code = SharedPreference.getDecryptedStringValue("LocCode");
            cursor = this.ourDb.query("Table_LoadingSheet_Docket_Detail", getTableColumnsForLS(), "user_location_code =? AND LoadingSheetNo =? AND IsAllPackageScanned =?",
                    new String[]{user_location_code, lsNo, "false"}, null, null, null);

            ArrayList<DocketDetailModel> docketDetailModelArrayList = null;

            if (cursor != null && cursor.getCount() > 0) {

                docketDetailModelArrayList = getLSModelFromCursor(cursor);

            }

            if (docketDetailModelArrayList != null && docketDetailModelArrayList.size() > 0) {
                return docketDetailModelArrayList;
            } else {
                return null;
            }
        }


    }

    /**
     * POD reasons sorted by description.
     */
    public ArrayList<RelationModel> getPODReasonModelList() {

        synchronized (dbLock) {
            String podReasonTableName = "Table_pod_reason";
            net.sqlcipher.Cursor cursor = this.ourDb.query(podReasonTableName, getTableColumnsForPODReason(), null, null, null, null, "pod_reason_desc ASC");
            return getPODReasonModelListFromCursor(cursor);
        }
    }

    /**
     * Header of one sheet at this location, parked or not; null when absent.
     */
    public LoadingSheetInformation getParkedLSHeaderInformation(String lsNo) {
        synchronized (dbLock) {
            Cursor cursor;
            ArrayList<LoadingSheetInformation> parkLSInformationArrayList = null;
            String user_location_code = SharedPreference.getDecryptedStringValue("LocCode");

            cursor = this.ourDb.query("Table_LoadingSheet_Header_Information", getTableColumnsForParkedLSHeaderInfo(), "user_location_code =? AND LSNo =?",
                    new String[]{user_location_code, lsNo}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                parkLSInformationArrayList = getParkedLSHeaderInformationFromCursor(cursor);
            }

            if (parkLSInformationArrayList != null && parkLSInformationArrayList.size() > 0) {
                return parkLSInformationArrayList.get(0);
            } else {
                return null;
            }
        }
    }

    /**
     * Parked sheets of this location; null when none.
     */
    public ArrayList<LoadingSheetInformation> getParkedLSHeaderInformation() {
        synchronized (dbLock) {
            Cursor cursor;
            ArrayList<LoadingSheetInformation> parkLSInformationArrayList = null;
            String user_location_code = SharedPreference.getDecryptedStringValue("LocCode");

            cursor = this.ourDb.query("Table_LoadingSheet_Header_Information", getTableColumnsForParkedLSHeaderInfo(), "user_location_code =? AND IsLSParked =?",
                    new String[]{user_location_code, "true"}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                parkLSInformationArrayList = getParkedLSHeaderInformationFromCursor(cursor);
            }

            if (parkLSInformationArrayList != null && parkLSInformationArrayList.size() > 0) {
                return parkLSInformationArrayList;
            } else {
                return null;
            }
        }
    }

    /**
     * THC header by number; null when absent.
     */
    public THCInformation getParkedThcHeaderInformation(String thcNo) {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor;
            ArrayList<THCInformation> parktHCInformationArrayList = null;
            String user_location_code = SharedPreference.getDecryptedStringValue("LocCode");

            cursor = this.ourDb.query("Table_Thc_Header_Information", getTableColumnsForParkedThcHeaderInfo(), "user_location_code =? AND ThcNo =?",
                    new String[]{user_location_code, thcNo}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                parktHCInformationArrayList = getParkedThcHeaderInformationFromCursor(cursor);
            }

            if (parktHCInformationArrayList != null && parktHCInformationArrayList.size() > 0) {
                return parktHCInformationArrayList.get(0);
            } else {
                return null;
            }
        }
    }

    /**
     * Parked THCs of this location; null when none.
     */
    public ArrayList<THCInformation> getParkedThcHeaderInformation() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor;
            ArrayList<THCInformation> parktHCInformationArrayList = null;
            String user_location_code = SharedPreference.getDecryptedStringValue("LocCode");

            cursor = this.ourDb.query("Table_Thc_Header_Information", getTableColumnsForParkedThcHeaderInfo(), "user_location_code =? AND IsThcParked =?", new String[]{user_location_code,
                    "true"}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                parktHCInformationArrayList = getParkedThcHeaderInformationFromCursor(cursor);
                cursor.close();
                if (parktHCInformationArrayList != null && parktHCInformationArrayList.size() > 0) {
                    return parktHCInformationArrayList;
                } else {
                    return null;
                }
            }

            return null;
        }
    }

    /**
     * Returns the first row of the partial reason table, or null when it is empty.
     */
    public RelationModel getPartialReasonItem(int id) {
        net.sqlcipher.Cursor cursor;
        String partialReasonListTable = "Table_partial_reason";
        ArrayList<RelationModel> partialReasonList;

        cursor = this.ourDb.query(partialReasonListTable, getTableColumnsForPartialReason(), null,
                null,
                null,
                null, null);

        partialReasonList = getPartialReasonListFromCursor(cursor);

        if (partialReasonList == null || partialReasonList.isEmpty()) {

            return null;
        } else {
            return partialReasonList.get(0);
        }
    }

    /**
     * Partial reasons sorted by description.
     */
    public ArrayList<RelationModel> getPartialReasonList() {

        synchronized (dbLock) {
            String partialReasonTableName = "Table_partial_reason";
            net.sqlcipher.Cursor cursor = this.ourDb.query(partialReasonTableName, getTableColumnsForPartialReason(), null, null, null, null, "partial_reason_desc ASC");
            return getPartialReasonListFromCursor(cursor);
        }
    }

    /**
     * Returns null, not an empty list, when the table is empty.
     */
    public ArrayList<MastersListOutputModel.PayBaseList> getPayBaseList() {
        synchronized (dbLock) {
            ArrayList<MastersListOutputModel.PayBaseList> payBaseListArraylist = null;

            net.sqlcipher.Cursor cursor;

            cursor = this.ourDb.query("Table_paybase_master", getPayBaseListColumns(),
                    null,
                    null,
                    null,
                    null,
                    null, null);

            payBaseListArraylist = getPayBaseListFromCursor(cursor);

            if (payBaseListArraylist != null && payBaseListArraylist.size() > 0) {

                return payBaseListArraylist;

            } else {
                return null;
            }
        }
    }

    /**
     * The final "1" is the query's LIMIT, so at most one row comes back. The caller's
     * IsBarcodeScanned value chooses whether a pending or an already scanned row is sought.
     */
    public DocketBarCodeModel getPendingBarcodeDetailForLs(String LsNo, String BcSerialNo,
                                                           String scanningType, String IsBarcodeScanned) {
        synchronized (dbLock) {
            DocketBarCodeModel docketBarCodeModel = null;
            Cursor cursor;
            String user_location_code = SharedPreference.getDecryptedStringValue("LocCode");
            // Filtered by location, sheet, serial, scanning type and scanned state.
            cursor = this.ourDb.query("Table_LoadingSheet_Or_THC_Barcode", getTableColumnsForDocketBarCode(),
                    "user_location_code =? AND LsOrThcNo =? AND BCSerialNo =? AND ScanningType =? AND IsBarcodeScanned =? ",
                    new String[]{user_location_code, LsNo, BcSerialNo, scanningType, IsBarcodeScanned},
                    null, null, null, "1");

            if (cursor != null && cursor.getCount() > 0) {

                docketBarCodeModel = getBarcodeNoOfDocketFromCursor(cursor);
            }

            return docketBarCodeModel;
        }
    }

    /**
     * Adds the docket checkbox state to the filter.
     */
    public DocketBarCodeModel getPendingBarcodeDetailForLs(String LsNo, String BcSerialNo,
                                                           String scanningType, String IsBarcodeScanned, String IsDocketCheckBoxChecked) {
        synchronized (dbLock) {
            DocketBarCodeModel docketBarCodeModel = null;
            Cursor cursor;
            String user_location_code = SharedPreference.getDecryptedStringValue("LocCode");
            cursor = this.ourDb.query("Table_LoadingSheet_Or_THC_Barcode", getTableColumnsForDocketBarCode(),
                    "user_location_code =? AND LsOrThcNo =? AND BCSerialNo =? AND ScanningType =? AND IsBarcodeScanned =? AND IsDocketCheckBoxChecked = ?",
                    new String[]{user_location_code, LsNo, BcSerialNo, scanningType, IsBarcodeScanned, IsDocketCheckBoxChecked},
                    null, null, null, "1");

            if (cursor != null && cursor.getCount() > 0) {

                docketBarCodeModel = getBarcodeNoOfDocketFromCursor(cursor);
            }

            return docketBarCodeModel;
        }
    }

    /**
     * The same query as the loading sheet version; only the parameter name differs.
     */
    public DocketBarCodeModel getPendingBarcodeDetailForThc(String ThcNo, String BcSerialNo,
                                                            String scanningType, String IsBarcodeScanned) {
        synchronized (dbLock) {
            DocketBarCodeModel docketBarCodeModel = null;
            Cursor cursor;
            String user_location_code = SharedPreference.getDecryptedStringValue("LocCode");
            cursor = this.ourDb.query("Table_LoadingSheet_Or_THC_Barcode", getTableColumnsForDocketBarCode(),
                    "user_location_code =? AND LsOrThcNo =? AND BCSerialNo =? AND ScanningType =? AND IsBarcodeScanned =? ",
                    new String[]{user_location_code, ThcNo, BcSerialNo, scanningType, IsBarcodeScanned},
                    null, null, null, "1");

            if (cursor != null && cursor.getCount() > 0) {

                docketBarCodeModel = getBarcodeNoOfDocketFromCursor(cursor);
            }

            return docketBarCodeModel;
        }
    }

    /**
     * THC version that also matches the checkbox state.
     */
    public DocketBarCodeModel getPendingBarcodeDetailForThc(String ThcNo, String BcSerialNo,
                                                            String scanningType, String IsBarcodeScanned, String IsDocketCheckBoxChecked) {
        synchronized (dbLock) {
            DocketBarCodeModel docketBarCodeModel = null;
            Cursor cursor;
            String user_location_code = SharedPreference.getDecryptedStringValue("LocCode");
            cursor = this.ourDb.query("Table_LoadingSheet_Or_THC_Barcode", getTableColumnsForDocketBarCode(),
                    "user_location_code =? AND LsOrThcNo =? AND BCSerialNo =? AND ScanningType =? AND IsBarcodeScanned =? AND IsDocketCheckBoxChecked = ?",
                    new String[]{user_location_code, ThcNo, BcSerialNo, scanningType, IsBarcodeScanned, IsDocketCheckBoxChecked},
                    null, null, null, "1");

            if (cursor != null && cursor.getCount() > 0) {

                docketBarCodeModel = getBarcodeNoOfDocketFromCursor(cursor);
            }

            return docketBarCodeModel;
        }
    }


    /**
     * Pending dockets of the signed-in user; null when none.
     */
    public ArrayList<DeliverDocketModel> getPendingDocketList() {
        net.sqlcipher.Cursor cursor;
        String docketTempTableName = "Table_cnote_details";
        String TenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String DataRunUserId = SharedPreference.getDecryptedStringValue("UserId");


        cursor = this.ourDb.query(docketTempTableName, getTableColumnsForCnoteDetail(), "tenant_id =? AND user_id =? AND status =?",
                new String[]{TenantId, DataRunUserId, "Pending"}, null, null, null);

        ArrayList<DeliverDocketModel> cnoteDetailsList = getDeliverDocketModelsListFromCursor(cursor);

        if (cnoteDetailsList == null || cnoteDetailsList.isEmpty()) {
            return null;
        } else {
            return cnoteDetailsList;
        }
    }

    /**
     * Dockets with a non-"Pending" status, update_flag "true" and server_flag "false" for the
     * signed-in user.
     */
    public ArrayList<DeliverDocketModel> getPendingToSyncDocketList() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor;
            String docketTempTableName = "Table_cnote_details";
            String TenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
            String DataRunUserId = SharedPreference.getDecryptedStringValue("UserId");


            cursor = this.ourDb.query(docketTempTableName, getTableColumnsForCnoteDetail(), "tenant_id =? AND user_id =? AND status !=? AND update_flag =? AND server_flag =?",
                    new String[]{TenantId, DataRunUserId, "Pending", "true", "false"}, null, null, null);

            return getDeliverDocketModelsListFromCursor(cursor);
        }
    }

    /**
     * No tenant or user filter, and limited to dockets that have a DRS number; the next method
     * takes those without one.
     */
    public ArrayList<DeliverDocketModel> getPendingToSyncDocketList_Background() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor;
            String docketTempTableName = "Table_cnote_details";

            cursor = this.ourDb.query(docketTempTableName, getTableColumnsForCnoteDetail(), "status !=? AND update_flag =? AND drs_no !=? AND server_flag =? ",
                    new String[]{"Pending", "true", "", "false"}, null, null, null);

            return getDeliverDocketModelsListFromCursor(cursor);
        }
    }

    /**
     * Same flags for dockets whose drs_no is "".
     */
    public ArrayList<DeliverDocketModel> getPendingToSyncDocketWithotDRSList_Background() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor;
            String docketTempTableName = "Table_cnote_details";

            cursor = this.ourDb.query(docketTempTableName, getTableColumnsForCnoteDetail(), "status !=? AND update_flag =? AND drs_no =? AND server_flag =?",
                    new String[]{"Pending", "true", "", "false"}, null, null, null);

            return getDeliverDocketModelsListFromCursor(cursor);
        }
    }

    /**
     * Returns the first row of the reason table, or null when it is empty.
     */
    public RelationModel getReasonItem(int id) {
        net.sqlcipher.Cursor cursor;
        String reasonListTable = "Table_reason_details";
        ArrayList<RelationModel> reasonList;

        cursor = this.ourDb.query(reasonListTable, getTableColumnsForReason(), null,
                null,
                null,
                null, null);

        reasonList = getDeliveryReasonListFromCursor(cursor);

        if (reasonList == null || reasonList.isEmpty()) {

            return null;
        } else {
            return reasonList.get(0);
        }
    }

    /**
     * Relations sorted by description.
     */
    public ArrayList<RelationModel> getRelationModelList() {

        synchronized (dbLock) {
            String relationTableName = "Table_relation_details";
            net.sqlcipher.Cursor cursor = this.ourDb.query(relationTableName, getTableColumnsForRelation(), null, null, null, null, "relation_desc ASC");
            return getRelationModelListFromCursor(cursor);
        }
    }

    /**
     * Dockets whose IsScanned equals the passed value; null when none.
     */
    public ArrayList<DocketDetailModel> getScannedDocketListForLS(String lsNo, String isAllPackagePartialScanned) {
        synchronized (dbLock) {
            Cursor cursor;
            String user_location_code = SharedPreference.getDecryptedStringValue("LocCode");
            cursor = this.ourDb.query("Table_LoadingSheet_Docket_Detail", getTableColumnsForLS(), "user_location_code =? AND LoadingSheetNo =? AND IsScanned =?",
                    new String[]{user_location_code, lsNo, isAllPackagePartialScanned}, null, null, null);

            ArrayList<DocketDetailModel> docketDetailModelArrayList = null;

            if (cursor != null && cursor.getCount() > 0) {

                docketDetailModelArrayList = getLSModelFromCursor(cursor);

            }

            if (docketDetailModelArrayList != null && docketDetailModelArrayList.size() > 0) {
                return docketDetailModelArrayList;
            } else {
                return null;
            }
        }


    }

    /**
     * THC version of the same filter.
     */
    public ArrayList<DocketDetailModel> getScannedDocketListForThc(String thc_no, String isAllPackagePartialScanned) {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor;
            ArrayList<DocketDetailModel> docketDetailModelArrayList = null;
            String user_location_code = SharedPreference.getDecryptedStringValue("LocCode");
            cursor = this.ourDb.query("Table_Thc_Docket_Detail", getTableColumnsForThc(), "user_location_code =? AND thc_no =? AND IsScanned =?",
                    new String[]{user_location_code, thc_no, isAllPackagePartialScanned}, null, null, null);

            docketDetailModelArrayList = getThcModelFromCursor(cursor);

            if (docketDetailModelArrayList != null && docketDetailModelArrayList.size() > 0) {
                return docketDetailModelArrayList;
            } else {
                return null;
            }
        }


    }



    /**
     * Location, pincode, godown and delivery type reason projections.
     */
    public String[] getTableColumnsForLocation() {
        return new String[]{
                "LocationCode",
                "LocationName",
        };
    }

    public String[] getTableColumnsForPincode() {
        return new String[]{
                "Pincode",
                "PincodeCityName",
                "LocationCode",
        };
    }

    public String[] getTableColumnsForGodown() {
        return new String[]{
                "GodownCode",
                "GodownName",
        };
    }

    public String[] getTableColumnsForDeliveryTypeReason() {
        return new String[]{
                "DeliveryTypeReasonCode",
                "DeliveryTypeReasonName",
                "DeliveryTypeCode",
                "DeliveryTypeName",
        };
    }

    /**
     * THC update projection, in the order the reader maps it.
     */
    public String[] getTableColumnsForThcUpdDocketDetails() {
        return new String[]{
                "tenanat_id"                   ,
                "user_id"                      ,
                "user_location_code"               ,
                "Docket_No"                    ,
                "Docketsf"                     ,
                "THCNo"                        ,
                "ArrivalCondition"             ,
                "Godown"                       ,
                "DeliveryProcess"              ,
                "ReceiverName"                 ,
                "DeliveryDateTime"             ,
                "SignImage"                    ,
                "SignImageExtension"           ,
                "ScanImage"                    ,
                "ScanImageExtension"           ,
                "IsSyncUp"                     ,
                "DeliveryType"                 ,
                "DeliveryTypeReason"           ,
        };
    }

    /**
     * Reads THC update rows, with the location code stored as the branch code.
     */
    public ArrayList<ThcUpdateDocketModel> getThcUpdateDocketModelListFromCursor(Cursor cursor) {
        ArrayList<ThcUpdateDocketModel> thcUpdateDocketModelArrayList = new ArrayList<>();
        ourDb.beginTransaction();

        try{
            int _tenanat_id         = cursor.getColumnIndex("tenanat_id");
            int _user_id            = cursor.getColumnIndex("user_id");
            int _user_location_code     = cursor.getColumnIndex("user_location_code");
            int _Docket_No          = cursor.getColumnIndex("Docket_No");
            int _Docketsf           = cursor.getColumnIndex("Docketsf");
            int _THCNo              = cursor.getColumnIndex("THCNo");
            int _ArrivalCondition   = cursor.getColumnIndex("ArrivalCondition");
            int _Godown             = cursor.getColumnIndex("Godown");
            int _DeliveryProcess    = cursor.getColumnIndex("DeliveryProcess");
            int _ReceiverName       = cursor.getColumnIndex("ReceiverName");
            int _DeliveryDateTime   = cursor.getColumnIndex("DeliveryDateTime");
            int _SignImage          = cursor.getColumnIndex("SignImage");
            int _SignImageExtension = cursor.getColumnIndex("SignImageExtension");
            int _ScanImage          = cursor.getColumnIndex("ScanImage");
            int _ScanImageExtension = cursor.getColumnIndex("ScanImageExtension");
            int _IsSyncUp           = cursor.getColumnIndex("IsSyncUp");
            int _DeliveryType       = cursor.getColumnIndex("DeliveryType");
            int _DeliveryTypeReason = cursor.getColumnIndex("DeliveryTypeReason");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                ThcUpdateDocketModel thcUpdateDocketModel  = new ThcUpdateDocketModel();
                thcUpdateDocketModel.setTenantId(cursor.getInt(_tenanat_id));
                thcUpdateDocketModel.setUserId(cursor.getString(_user_id));
                thcUpdateDocketModel.setBranchCode(cursor.getString(_user_location_code));
                thcUpdateDocketModel.setDocketNo(cursor.getString(_Docket_No));
                thcUpdateDocketModel.setDocketsf(cursor.getString(_Docketsf));
                thcUpdateDocketModel.setTHCNo(cursor.getString(_THCNo));
                thcUpdateDocketModel.setArrivalCondition(cursor.getString(_ArrivalCondition));
                thcUpdateDocketModel.setGodown(cursor.getString(_Godown));
                thcUpdateDocketModel.setDeliveryProcess(cursor.getString(_DeliveryProcess));
                thcUpdateDocketModel.setReceiverName(cursor.getString(_ReceiverName));
                thcUpdateDocketModel.setDeliveryDateTime(cursor.getString(_DeliveryDateTime));
                thcUpdateDocketModel.setSignImage(cursor.getString(_SignImage));
                thcUpdateDocketModel.setSignImageExtension(cursor.getString(_SignImageExtension));
                thcUpdateDocketModel.setScanImage(cursor.getString(_ScanImage));
                thcUpdateDocketModel.setScanImageExtension(cursor.getString(_ScanImageExtension));
                thcUpdateDocketModel.setIsSyncUp(cursor.getString(_IsSyncUp));
                thcUpdateDocketModel.setDeliveryType(cursor.getString(_DeliveryType));
                thcUpdateDocketModel.setDeliveryTypeReason(cursor.getString(_DeliveryTypeReason));

                thcUpdateDocketModelArrayList.add(thcUpdateDocketModel);

            }
            ourDb.setTransactionSuccessful();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
            ourDb.endTransaction();
        }
        return thcUpdateDocketModelArrayList;
    }

    /**
     * Builds a new DbHelper each call and opens the encrypted database in writable mode, returning
     * this so construction and open() can chain.
     */
    public ApplicationDatabase open() {
        synchronized (dbLock) {
            dbHelper = new DbHelper(context);
            // net.sqlcipher requires SQLiteDatabase.loadLibs(context) to have run in the process
            // before any database opens.
            ourDb = dbHelper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
        }
        return this;
    }

    /**
     * Sets the checkbox flag on every barcode row of the docket on this sheet. A status of
     * "false", in any case, also marks those rows unscanned, so unchecking a docket with 2 of 3
     * packages scanned resets all 3. Returns the rows changed.
     */
    public int restLSDocketBarcodeScannedStatus(String ls, String docketNo, String docketSf, String status) {
        ContentValues cv = new ContentValues();
        if (status.equalsIgnoreCase("false")){
            cv.put("IsBarcodeScanned", "false");
        }
        cv.put("IsDocketCheckBoxChecked", status);
        String userLocationCode = SharedPreference.getDecryptedStringValue("LocCode");
        return ourDb.update("Table_LoadingSheet_Or_THC_Barcode", cv, "user_location_code =? AND LsOrThcNo =? AND DockNo =? AND "
                        + "DockSf =?",
                new String[]{userLocationCode, ls, docketNo, docketSf});
    }

    /**
     * The parameter ls is matched against LsOrThcNo and thcNo against MFNo.
     */
    public int restThcDocketBarcodeScannedStatus(String ls, String docketNo, String docketSf, String thcNo, String status) {
        ContentValues cv = new ContentValues();
        if (status.equalsIgnoreCase("false")){
            cv.put("IsBarcodeScanned", "false");
        }
        cv.put("IsDocketCheckBoxChecked", status);
        String userLocationCode = SharedPreference.getDecryptedStringValue("LocCode");
        return ourDb.update("Table_LoadingSheet_Or_THC_Barcode", cv, "user_location_code =? AND LsOrThcNo =? AND DockNo =? AND DockSf =? AND MFNo =?",
                new String[]{userLocationCode, ls, docketNo, docketSf, thcNo});
    }

    /**
     * Marks all packages scanned and stores the model's position for the matched docket.
     */
    public int updateAllPkgsScannedForDocketFlagToDB(DocketDetailModel item) {

        return ourDb.update("Table_LoadingSheet_Docket_Detail", getContentValuesForupdateAllPkgsScanned(item),
                "user_location_code =? AND LoadingSheetNo =? AND DocketNo =? AND Suffix =?  ",
                new String[]{SharedPreference.getDecryptedStringValue("LocCode"), item.getLsNo(), item.getDockNo(), item.getDockSf()});

    }

    /**
     * Undelivered dockets of the signed-in user; null when none.
     */
    public ArrayList<DeliverDocketModel> getUnDeliveredDocketList() {
        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userId = SharedPreference.getDecryptedStringValue("UserId");
        ArrayList<DeliverDocketModel> deliverDocketModelArrayList = getDeliverDocketModelsListFromCursor(ourDb.query
                ("Table_cnote_details", getTableColumnsForCnoteDetail(), "tenant_id =? AND user_id =? AND status =?",
                        new String[]{tenantId, userId, "Undelivered"}, null, null, null));
        if (deliverDocketModelArrayList != null && !deliverDocketModelArrayList.isEmpty()) {
            return deliverDocketModelArrayList;
        }
        return null;
    }

    /**
     * Inserts a fresh docket with status "Pending" and both flags "false", whatever the model
     * says.
     */
    public long insertDocketData(DocketTempModel docketTempModel) {
        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userId = SharedPreference.getDecryptedStringValue("UserId");
        ContentValues cv = new ContentValues();
        cv.put("tenant_id", tenantId);
        cv.put("user_id", userId);
        cv.put("drs_no", docketTempModel.getDRSNo());
        cv.put("cnote_no", docketTempModel.getDocketNo());
        cv.put("cnote_suffix", docketTempModel.getDocketSuffix());
        cv.put("cnote_DRS_Datetime", docketTempModel.getDRSGenerationDate());
        cv.put("cnote_date", docketTempModel.getDocketDate());
        cv.put("document_type", docketTempModel.getDocumentType());
        cv.put("consigner_name", docketTempModel.getConsignorName());
        cv.put("consignee_name", docketTempModel.getConsigneeName());
        cv.put("consignee_address", docketTempModel.getConsigneeAddress());
        cv.put("contact_no", docketTempModel.getConsigneeMobileNo());
        cv.put("server_consignee_latitude", Double.valueOf(docketTempModel.getConsigneeLatitude()));
        cv.put("server_consignee_longitude", Double.valueOf(docketTempModel.getConsigneeLongitude()));
        cv.put("cnote_origin", docketTempModel.getOrigin());
        cv.put("cnote_destination", docketTempModel.getDestination());
        // cod_flag stores the text of the boolean, "true" or "false".
        cv.put("cod_flag", String.valueOf(docketTempModel.isCODFlag()));
        cv.put("cod_amt", Double.valueOf(docketTempModel.getCODAmount()));
        cv.put("no_of_pkgs", Integer.valueOf(docketTempModel.getNoOfPackages()));
        cv.put("cnote_list_index", Integer.valueOf(docketTempModel.getListIndex()));
        cv.put("cnote_pincode", docketTempModel.getPincode());
        cv.put("delivery_latitude", docketTempModel.getDeliveryLatitude());
        cv.put("delivery_longitude", docketTempModel.getDeliveryLongitude());
        cv.put("delivery_date_time", docketTempModel.getDeliveryDateTime());
        cv.put("remark", docketTempModel.getRemark());
        cv.put("delivered_person_name", docketTempModel.getDeliveredPersonName());
        cv.put("cod_collected", docketTempModel.getCod_collected());
        cv.put("delivered_pkgs", docketTempModel.getDeliverd_pkgs());
        cv.put("reason_code", docketTempModel.getReason_code());
        cv.put("cnote_relation", docketTempModel.getDocketRelation());
        cv.put("pod_type", docketTempModel.getPod_type());
        cv.put("pod_type_remarks", docketTempModel.getPod_remark());
        // entry_date is stamped here and kept by later full-row updates.
        cv.put("entry_date", CommonMethods.getCurrentDateForDelivery());
        cv.put("app_version", docketTempModel.getApp_version());
        // The lifecycle starts here; delivery updates change status and flags afterwards.
        cv.put("status", "Pending");
        cv.put("update_flag", "false");
        cv.put("server_flag", "false");
        return ourDb.insert("Table_cnote_details", null, cv);
    }

    /**
     * Rewrites every column of the matched docket; returns the rows changed.
     */
    public int updateExistingDeliveryDocketDetailEntry(DeliverDocketModel deliverDocketModel) {
        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userId = SharedPreference.getDecryptedStringValue("UserId");
        return ourDb.update("Table_cnote_details", getContentValuesForDeliverDocketModel(tenantId, userId, deliverDocketModel),
                "tenant_id " + "=? AND user_id =? AND drs_no =? AND cnote_no =? AND cnote_suffix =?",
                new String[]{tenantId, userId, deliverDocketModel.getKey_cnote_drs_no(), deliverDocketModel.getKey_cnote_no(), deliverDocketModel.getKey_cnote_suffix()});
    }

    /**
     * All pincodes.
     */
    public ArrayList<MastersListOutputModel.PincodeList> getpinCodeList() {
        synchronized (dbLock) {
            return getPincodeModelListFromCursor(ourDb.query("Table_pincodes_master",
                    getTableColumnsForPincode(), null, null, null, null, null));
        }
    }

    /**
     * Reads, without writing, the oldest barcode row (lowest UniqueId) of the docket for the sheet
     * and scanning type, scanned or not; null when none.
     */
    public DocketBarCodeModel updateBarcodeDetailForInward_outward_scaning(String ls, String docketNo, String docketSf, String scanningType){
        synchronized (dbLock) {

            String userLocationCode = SharedPreference.getDecryptedStringValue("LocCode");
            Cursor cursor = ourDb.query("Table_LoadingSheet_Or_THC_Barcode",
                    getTableColumnsForDocketBarCode(), "user_location_code =? AND LsOrThcNo =? AND DockNo =? AND "
                            + "DockSf =? AND ScanningType = ?", new String[]{userLocationCode,ls,docketNo ,
                            docketSf,scanningType}, null,
                    null,"UniqueId ASC","1");

            if (cursor != null && cursor.getCount()>0) {
                return getBarcodeNoOfDocketFromCursor(cursor);
            }else return null;

        }
    }

    /**
     * Marks the matched rows scanned. In per-package mode all rows of a docket share its number as
     * serial, so one call can mark all of them: 3 rows give a return of 3.
     */
    public int updateBarcodeDetailForLs(DocketBarCodeModel docketBarCodeModel) {
        return ourDb.update("Table_LoadingSheet_Or_THC_Barcode", getContentValuesForupdateBarcodeDetail(docketBarCodeModel),
                "user_location_code =? AND LsOrThcNo =? AND DockNo =? AND DockSf =? AND BCSerialNo =?",
                new String[]{SharedPreference.getDecryptedStringValue("LocCode"), docketBarCodeModel.getLsNo(),
                        docketBarCodeModel.getDockNo(), docketBarCodeModel.getDockSf(), docketBarCodeModel.getBCSerialNo()});
    }

    /**
     * THC version that also matches MFNo.
     */
    public int updateBarcodeDetailForThc(DocketBarCodeModel docketBarCodeModel) {
        return ourDb.update("Table_LoadingSheet_Or_THC_Barcode", getContentValuesForupdateBarcodeDetail(docketBarCodeModel),
                "user_location_code =? AND LsOrThcNo =? AND DockNo =? AND DockSf =? AND MFNo =? AND BCSerialNo =?",
                new String[]{SharedPreference.getDecryptedStringValue("LocCode"), docketBarCodeModel.getLsNo(),
                        docketBarCodeModel.getDockNo(), docketBarCodeModel.getDockSf(), docketBarCodeModel.getTcNo(),
                        docketBarCodeModel.getBCSerialNo()});
    }

    // Marks the first not yet scanned barcode of the docket as scanned
    public int updateBarcodeDetailForThc(String ls, String docketNo, String docketSf, String mfNo) {
        // The subquery picks the lowest UniqueId still "false", so each call marks one package and
        // three per-package rows need three calls. The statement runs through rawQuery, and the
        // result is 1 only when the returned cursor has a first row.
        String iseBarcodeScanned = "true";
        Cursor cursor = ourDb.rawQuery("update Table_LoadingSheet_Or_THC_Barcode set IsBarcodeScanned='"+iseBarcodeScanned+"' "
                + "where UniqueId in ( select UniqueId from Table_LoadingSheet_Or_THC_Barcode WHERE user_location_code=?"
                + " AND LsOrThcNo=? AND DockNo=? AND DockSf=? AND MFNo=? AND IsBarcodeScanned='false' ORDER BY UniqueId ASC LIMIT 1)",
                new String[]{String.valueOf(SharedPreference.getDecryptedStringValue("LocCode")), String.valueOf(ls),
                        String.valueOf(docketNo), String.valueOf(docketSf), String.valueOf(mfNo)});
        if (cursor != null && cursor.moveToFirst()) {
            return 1;
        }else {
            return 0;
        }
    }

    // Marks the first not yet scanned barcode of the docket as scanned
    public int updateBarcodeDetailForLs(String ls, String docketNo, String docketSf) {
        // Loading sheet version of the same one-package update, without the MFNo filter.
        String iseBarcodeScanned = "true";
        Cursor cursor = ourDb.rawQuery("update Table_LoadingSheet_Or_THC_Barcode set IsBarcodeScanned='"+iseBarcodeScanned+"' "
                + "where UniqueId in ( select UniqueId from Table_LoadingSheet_Or_THC_Barcode WHERE user_location_code=?"
                + " AND LsOrThcNo=? AND DockNo=? AND DockSf=? AND IsBarcodeScanned='false' ORDER BY UniqueId ASC LIMIT 1)",
                new String[]{String.valueOf(SharedPreference.getDecryptedStringValue("LocCode")), String.valueOf(ls),
                        String.valueOf(docketNo), String.valueOf(docketSf)});
        if (cursor != null && cursor.moveToFirst()) {
            return 1;
        }else {
            return 0;
        }
    }

    /**
     * Active entries are updated by code; inactive ones are deleted and 1 is returned, so the
     * upsert caller does not insert them back.
     */
    public int updateDeliveryProcessModel(DataListModel deliveryProcessModel) {

        if (deliveryProcessModel.isActiveFlag())
            return ourDb.update("Tbl_DeliveryProcess", getContentValuesForDeliveryProcessModel(deliveryProcessModel), "DeliveryProcessCode =?",
                    new String[]{deliveryProcessModel.getCode()});
        else {
            deleteDeliveryProcessEntry(deliveryProcessModel);
            return 1;
        }
    }

    public void insertDeliveryProcessLData(DataListModel deliveryProcessModel) {
        ourDb.insert("Tbl_DeliveryProcess", null, getContentValuesForDeliveryProcessModel(deliveryProcessModel));
    }

    /**
     * The same active-or-delete rule for arrival conditions.
     */
    public int updateArrivalConditionModel(DataListModel arrivalConditionModel) {
        if (arrivalConditionModel.isActiveFlag())
            return ourDb.update("Tbl_ArrivalCondition", getContentValuesForArrivalConditionModel(arrivalConditionModel), "ArrivalConditionCode =?",
                    new String[]{arrivalConditionModel.getCode()});
        else {
            deleteArrivalConditionEntry(arrivalConditionModel);
            return 1;
        }
    }

    public void insertArrivalConditionLData(DataListModel arrivalConditionModel) {
        ourDb.insert("Tbl_ArrivalCondition", null, getContentValuesForArrivalConditionModel(arrivalConditionModel));
    }

    /**
     * The same rule for godowns.
     */
    public int updateGodownModel(DataListModel godownModel) {
        if (godownModel.isActiveFlag())

            return ourDb.update("Tbl_Godown", getContentValuesForGodownModel(godownModel), "GodownCode =?",
                    new String[]{godownModel.getCode()});
        else {
            deleteGodownEntry(godownModel);
            return 1;
        }
    }

    public void insertGodownLData(DataListModel godownModel) {
        ourDb.insert("Tbl_Godown", null, getContentValuesForGodownModel(godownModel));
    }

    /**
     * The same rule for delivery types.
     */
    public int updateDeliveryTypeModel(DataListModel deliveryTypeModel) {

        if (deliveryTypeModel.isActiveFlag())
            return ourDb.update("Tbl_DeliveryType", getContentValuesForDeliveryTypeModel(deliveryTypeModel), "DeliveryTypeCode =?",
                    new String[]{deliveryTypeModel.getCode()});
        else {
            deleteDeliveryTypeEntry(deliveryTypeModel);
            return 1;
        }
    }

    public void insertDeliveryTypeLData(DataListModel deliveryTypeModel) {
        ourDb.insert("Tbl_DeliveryType", null, getContentValuesForDeliveryTypeModel(deliveryTypeModel));
    }

    /**
     * The same rule for delivery type reasons.
     */
    public int updateDeliveryTypeReasonModel(THCUpdateDeliveryTypeReasonModel deliveryTypeReasonModel) {

        if (deliveryTypeReasonModel.isActiveFlag())
            return ourDb.update("Tbl_DeliveryTypeReason", getContentValuesForDeliveryTypeReasonModel(deliveryTypeReasonModel), "DeliveryTypeReasonCode =?",
                    new String[]{deliveryTypeReasonModel.getCode()});
        else {
            deleteDeliveryTypeReasonEntry(deliveryTypeReasonModel);
            return 1;
        }
    }

    public void insertDeliveryTypeReasonLData(THCUpdateDeliveryTypeReasonModel deliveryTypeReasonModel) {
        ourDb.insert("Tbl_DeliveryTypeReason", null, getContentValuesForDeliveryTypeReasonModel(deliveryTypeReasonModel));
    }

    /**
     * Inserts a THC update row; returns the row id or -1 on failure.
     */
    public long insertThcUpdDocketDetailsData(ThcUpdateDocketModel thcUpdateDocketModel){
        return  ourDb.insert("Table_THCUpdateDocketDetails", null, getContentValuesForThcUpdateDocketModel(thcUpdateDocketModel));
    }

    /**
     * Every unsynced row, whatever its tenant, user or location.
     */
    public ArrayList<ThcUpdateDocketModel> getThcUpdateDocketModelList() {
        synchronized (dbLock) {
            return getThcUpdateDocketModelListFromCursor(ourDb.query("Table_THCUpdateDocketDetails",
                    getTableColumnsForThcUpdDocketDetails(), "IsSyncUp =?", new String[]{"false"}, null,
                    null, null));
        }
    }

    /**
     * Appends one tracking point under the lock.
     */
    public long insertBikerData(BikerModel bikerModel) {
        synchronized (dbLock) {
            return ourDb.insert("Table_biker_details", null, getContentValuesForBikerModel(bikerModel));
        }
    }

    /**
     * Sets the header-synced flag on every image of the bill number for this tenant and user.
     */
    public void updateBillImageDetailsData(BillSubmissionImagesModel billSubmissionImagesModel) {
        synchronized (dbLock) {
            ContentValues cv = new ContentValues();
            cv.put("Is_Header_Synced", billSubmissionImagesModel.getIsHeaderSynced());
            ourDb.update("Table_bill_captured_images_details", cv, "tenanat_id =? AND user_id =? AND Bill_No =? ",
                    new String[]{String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId")),
                            SharedPreference.getDecryptedStringValue("UserId"), billSubmissionImagesModel.getCoverPageNumber()});
        }
    }

    /**
     * The keys come from the model rather than from preferences.
     */
    public void updateDocketImageDetailsData(DeliveredDocketImagesModel deliveredDocketImagesModel) {
        synchronized (dbLock) {
            ContentValues cv = new ContentValues();
            cv.put("Is_Header_Synced", deliveredDocketImagesModel.getIsHeaderSynced());
            ourDb.update("Table_docket_captured_images_details", cv,
                    "tenanat_id =? AND user_id =? AND DRS_No =? AND Docket_No =? AND Docket_Suffix =? ",
                    new String[]{String.valueOf(deliveredDocketImagesModel.getTenantId()), deliveredDocketImagesModel.getUserId(),
                            deliveredDocketImagesModel.getDRSNo(), deliveredDocketImagesModel.getDocketNo(),
                            deliveredDocketImagesModel.getDocketSuffix()});
        }
    }

    /**
     * Returns 0 when the code is absent, which makes the upsert insert it. The customer and
     * location updates below follow the same rule.
     */
    public int updateCityModel(MastersListOutputModel.CityList cityList) {
        return ourDb.update("Table_city_master", getContentValuesForCityModel(cityList), "CityCode =?",
                new String[]{cityList.getCityCode()});
    }

    public int updateCustomerModel(MastersListOutputModel.CustList custList) {
        return ourDb.update("Table_customers_master", getContentValuesForCustomerModel(custList), "CustomerCode =?",
                new String[]{custList.getCustomerCode()});
    }

    public int updateLocationModel(MastersListOutputModel.LocationList locationList) {
        return ourDb.update("Table_Location_master", getContentValuesForLocationModel(locationList), "LocationCode =?",
                new String[]{locationList.getLocationCode()});
    }

    /**
     * Updates status and delivery proof on every history row of the docket.
     */
    public int updateDeliveredDocketStatusInBookedDocketHistory(String docketNo, String docketSuffix, String docketStatus, String proofUrl) {
        ContentValues cv = new ContentValues();
        cv.put("DocketStatus", docketStatus);
        cv.put("ProofUrlLinkForDelivery", proofUrl);
        return ourDb.update("Table_Booked_Docket_history", cv,
                "TenantID =? AND UserId =? AND DocketNo =? AND DocketSuffix =?",
                new String[]{String.valueOf(SharedPreference.getDecryptedStringValue("TenantId")),
                        SharedPreference.getDecryptedStringValue("UserId"), docketNo, docketSuffix});
    }

    /**
     * Status only.
     */
    public int updateDocketStatusInBookedDocketHistory(String docketNo, String docketSuffix, String docketStatus) {
        ContentValues cv = new ContentValues();
        cv.put("DocketStatus", docketStatus);
        return ourDb.update("Table_Booked_Docket_history", cv,
                "TenantID =? AND UserId =? AND DocketNo =? AND DocketSuffix =?",
                new String[]{String.valueOf(SharedPreference.getDecryptedStringValue("TenantId")),
                        SharedPreference.getDecryptedStringValue("UserId"), docketNo, docketSuffix});
    }

    /**
     * Writes scan progress for one loading sheet docket.
     */
    public int updateDocketDetailForLS(DocketDetailModel item) {
        return ourDb.update("Table_LoadingSheet_Docket_Detail", getContentValuesForLS(item),
                "user_location_code =? AND LoadingSheetNo =? AND DocketNo =? AND Suffix =?  ",
                new String[]{SharedPreference.getDecryptedStringValue("LocCode"), item.getLsNo(), item.getDockNo(), item.getDockSf()});
    }

    /**
     * Writes scan progress for one THC docket.
     */
    public int updateDocketDetailForThc(DocketDetailModel item) {
        return ourDb.update("Table_Thc_Docket_Detail", getContentValuesForThc(item),
                "user_location_code =? AND thc_no =? AND docketno =? AND tc_no =? AND docket_suffix =?",
                new String[]{SharedPreference.getDecryptedStringValue("LocCode"), item.getThcNo(), item.getDockNo(),
                        item.getTcNo(), item.getDockSf()});
    }

    /**
     * Returns the rows changed.
     */
    public int updateLSDocketCheckStatus(String lsNo, String docketNo, String docketSf, String isChecked) {
        synchronized (dbLock) {
            ContentValues cv = new ContentValues();
            cv.put("IsChecked", isChecked);
            // An unchecked docket loses its scan progress
            if (isChecked.equals("false")) {
                cv.put("Position", Integer.valueOf(0));
                cv.put("TotalScannedPackages", Integer.valueOf(0));
                cv.put("IsScanned", "N");
                cv.put("IsAllPackageScanned", "false");
            }
            return ourDb.update("Table_LoadingSheet_Docket_Detail", cv,
                    "user_location_code =? AND LoadingSheetNo =? AND DocketNo =? AND Suffix =? ",
                    new String[]{SharedPreference.getDecryptedStringValue("LocCode"), lsNo, docketNo, docketSf});
        }
    }





    /**
     * Exceptions are printed and swallowed.
     */
    public void updateOrAddLocationModel(MastersListOutputModel.LocationList model) {
        try {
            int recordupdated = updateLocationModel(model);
            if (recordupdated == 0) {
                addLocationModel(model);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * All entries run in one transaction under dbLock; a failed entry is skipped by the per-item
     * catch, not rolled back.
     */
    public void updateOrLocationList(ArrayList<MastersListOutputModel.LocationList> list) {
        synchronized (dbLock) {

            ourDb.beginTransaction();

            try {

                for (MastersListOutputModel.LocationList model : list) {
                    updateOrAddLocationModel(model);
                }
                ourDb.setTransactionSuccessful();
            } finally {

                ourDb.endTransaction();
            }

        }
    }


    /**
     * Upsert with logging on failure.
     */
    public void updateOrAddPincodeModel(MastersListOutputModel.PincodeList model) {
        try {
            int recordupdated = updatePincodeEntry(model);
            if (recordupdated == 0) {
                addPincodeModel(model);
            }
        } catch (Exception e){
            e.printStackTrace();
            CommonMethods.catchErrorLog(context,e);
        }
    }

    /**
     * A batch transaction for pincodes.
     */
    public void updateOrAddPinCodeModelList(ArrayList<MastersListOutputModel.PincodeList> list) {
        synchronized (dbLock) {
            ourDb.beginTransaction();
            try {
                for (MastersListOutputModel.PincodeList model : list) {
                    updateOrAddPincodeModel(model);
                }
                ourDb.setTransactionSuccessful();
            } finally {
                ourDb.endTransaction();
            }

        }
    }

    /**
     * Customer upsert; the list version below batches it.
     */
    public void updateOrAddCustomerModel(MastersListOutputModel.CustList model) {
        try {
            int recordupdated = updateCustomerModel(model);
            if (recordupdated == 0) {
                addCustomerModel(model);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updateOrAddCustomerList(ArrayList<MastersListOutputModel.CustList> list) {
        synchronized (dbLock) {
            ourDb.beginTransaction();
            try {
                for (MastersListOutputModel.CustList model : list) {
                    updateOrAddCustomerModel(model);
                }
                ourDb.setTransactionSuccessful();
            } finally {
                ourDb.endTransaction();
            }

        }
    }


    /**
     * City upsert.
     */
    public void updateOrAddCityModel(MastersListOutputModel.CityList model) {
        try {
            int recordupdated = updateCityModel(model);
            if (recordupdated == 0) {
                addCityModel(model);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updateOrAddCityList(ArrayList<MastersListOutputModel.CityList> list) {
        synchronized (dbLock) {
            ourDb.beginTransaction();
            try {
                for (MastersListOutputModel.CityList model : list) {
                    updateOrAddCityModel(model);
                }
                ourDb.setTransactionSuccessful();
            } finally {
                ourDb.endTransaction();
            }

        }
    }

    /**
     * An inactive entry is deleted and not re-added.
     */
    public void updateOrAddArrivalConditionModel(DataListModel model) {
        try {
            int recordupdated = updateArrivalConditionModel(model);
            if (recordupdated == 0) {
                addArrivalConditionModel(model);
            }
        } catch (Exception e) {
            CommonMethods.catchErrorLog(context,e);
        }
    }

    public void updateOrAddArrivalConditionList(ArrayList<DataListModel> list) {
        synchronized (dbLock) {
            ourDb.beginTransaction();
            try {
                for (DataListModel model : list) {
                    updateOrAddArrivalConditionModel(model);
                }
                ourDb.setTransactionSuccessful();
            } finally {
                ourDb.endTransaction();
            }

        }
    }

    /**
     * The same rule for delivery processes.
     */
    public void updateOrAddDeliveryProcessModel(DataListModel model) {
        try {
            int recordupdated = updateDeliveryProcessModel(model);
            if (recordupdated == 0) {
                addDeliveryProcessModel(model);
            }
        } catch (Exception e) {
            CommonMethods.catchErrorLog(context,e);
        }
    }

    public void updateOrAddDeliveryProcessList(ArrayList<DataListModel> list) {
        synchronized (dbLock) {
            ourDb.beginTransaction();
            try {
                for (DataListModel model : list) {
                    updateOrAddDeliveryProcessModel(model);
                }
                ourDb.setTransactionSuccessful();
            } finally {
                ourDb.endTransaction();
            }

        }
    }

    /**
     * Returns the rows updated or the new row id, or 0 if an exception occurred before any
     * assignment.
     */
    public long updateOrAddThcUpdateDocketModel(ThcUpdateDocketModel model) {
        long updateStatus = 0;
        try {
            updateStatus = updateThcUpdDocketDetailsEntry(model);
            if (updateStatus == 0)
                updateStatus = insertThcUpdDocketDetailsData(model);
        } catch (Exception e){
            CommonMethods.catchErrorLog(context,e);
        }
        return updateStatus;
    }

    /**
     * A batch transaction for THC updates.
     */
    public void updateOrThcUpdDocketDetailsList(ArrayList<ThcUpdateDocketModel> mUpdateDocketList) {
        synchronized (dbLock) {
            ourDb.beginTransaction();
            try {
                for (ThcUpdateDocketModel model : mUpdateDocketList) {
                    updateOrAddThcUpdateDocketModel(model);
                }
                ourDb.setTransactionSuccessful();
            } finally {
                ourDb.endTransaction();
            }

        }
    }

    /**
     * A batch transaction for godowns.
     */
    public void updateOrAddGodownList(ArrayList<DataListModel> godownList) {

        synchronized (dbLock) {
            ourDb.beginTransaction();
            try {

                for (DataListModel model : godownList) {
                    updateOrAddGodownModel(model);
                }

                ourDb.setTransactionSuccessful();
            } finally {
                ourDb.endTransaction();
            }

        }
    }

    public void updateOrAddGodownModel(DataListModel model) {
        try {
            int recordupdated = updateGodownModel(model);
            if (recordupdated == 0) {
                addGodownModel(model);
            }
        } catch (Exception e) {
            CommonMethods.catchErrorLog(context,e);
        }
    }

    public void updateOrAddDeliveryTypeList(ArrayList<DataListModel> deliveryTypeList) {
        synchronized (dbLock) {
            ourDb.beginTransaction();
            try {
                for (DataListModel model : deliveryTypeList)
                    updateOrAddDeliveryTypeModel(model);
                ourDb.setTransactionSuccessful();
            } finally {
                ourDb.endTransaction();
            }
        }
    }

    /**
     * Delivery type upsert with logging on failure.
     */
    public void updateOrAddDeliveryTypeModel(final DataListModel dataListModel) {
        try {
            int recordupdated = updateDeliveryTypeModel(dataListModel);
            if (recordupdated == 0) {
                addDeliveryTypeModel(dataListModel);
            }
        } catch (Exception e) {
            CommonMethods.catchErrorLog(context,e);
        }
    }

    public void updateOrAddDeliveryTypeReasonList(ArrayList<THCUpdateDeliveryTypeReasonModel> deliveryTypeReasonList) {
        synchronized (dbLock) {
            ourDb.beginTransaction();
            try {
                for (THCUpdateDeliveryTypeReasonModel model : deliveryTypeReasonList)
                    updateOrAddDeliveryTypeReasonModel(model);
                ourDb.setTransactionSuccessful();
            } finally {
                ourDb.endTransaction();
            }
        }
    }

    public void updateOrAddDeliveryTypeReasonModel(THCUpdateDeliveryTypeReasonModel model) {
        try {
            int recordupdated = updateDeliveryTypeReasonModel(model);
            if (recordupdated == 0) {
                addDeliveryTypeReasonModel(model);
            }
        } catch (Exception e) {
            CommonMethods.catchErrorLog(context,e);
        }
    }


    /**
     * A batch transaction for business types.
     */
    public void updateOrAddBusinessTypeList(ArrayList<MastersListOutputModel.BusinessTypeList> list) {
        synchronized (dbLock) {
            ourDb.beginTransaction();
            try {
                for (MastersListOutputModel.BusinessTypeList model : list) {
                    updateOrAddBusinessTypeList(model);
                }
                ourDb.setTransactionSuccessful();
            } finally {
                ourDb.endTransaction();
            }
        }
    }

    public void updateOrAddPayBaseList(ArrayList<MastersListOutputModel.PayBaseList> list) {
        synchronized (dbLock) {
            ourDb.beginTransaction();
            try {
                for (MastersListOutputModel.PayBaseList model : list) {
                    updateOrAddPayBaseList(model);
                }
                ourDb.setTransactionSuccessful();
            } finally {
                ourDb.endTransaction();
            }
        }
    }

    /**
     * Matched on tenant, user and location from preferences plus docket, suffix and THC number.
     */
    public int updateThcUpdDocketDetailsEntry(ThcUpdateDocketModel docketDetails) {

        return ourDb.update("Table_THCUpdateDocketDetails",
                getContentValuesForThcUpdateDocketModel(docketDetails),
                "tenanat_id =? AND user_id =? AND user_location_code =? AND Docket_No =? AND " +
                        "Docketsf =? AND THCNo =?  ", new String[]{
                        String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID(
                                "TenantId")),
                        SharedPreference.getDecryptedStringValue("UserId"),
                        SharedPreference.getDecryptedStringValue("LocCode"),
                        docketDetails.getDocketNo(), docketDetails.getDocketsf(),
                        docketDetails.getTHCNo()
                });
    }

    /**
     * Returns the rows updated, or 1 after a delete.
     */
    public int updatePincodeEntry(MastersListOutputModel.PincodeList pincodeModel) {
        int returnId = 0;
        ContentValues cValues = new ContentValues();

        // getActiveFlag must not be null; "Y" in any case updates.
        if (pincodeModel.getActiveFlag().equalsIgnoreCase("Y")) {

            cValues = getContentValuesForPincodeModel(pincodeModel);

            returnId = ourDb.update("Table_pincodes_master", cValues, "Pincode =?",
                    new String[]{pincodeModel.getPincode()});
        } else {
            // Inactive pincodes are removed instead of updated
            deletePincodeEntry(pincodeModel);
            returnId = 1;
        }


        return returnId;
    }

    /**
     * Sets the parked flag of a THC header at this location.
     */
    public int updateParkedThctatus(String Thcno, String isChecked) {
        ContentValues cValues = new ContentValues();
        cValues.put("IsThcParked", isChecked);

        int returnId = ourDb.update("Table_Thc_Header_Information",
                cValues,
                "user_location_code =? AND ThcNo =?",
                new String[]{SharedPreference.getDecryptedStringValue("LocCode"),
                        Thcno
                });
        return returnId;
    }

    /**
     * Sets the parked flag of a loading sheet header.
     */
    public int updateParkedLStatus(String LSNo, String isChecked) {
        ContentValues cValues = new ContentValues();
        cValues.put("IsLSParked",isChecked);
        int returnId = ourDb.update("Table_LoadingSheet_Header_Information",
                cValues,
                "user_location_code =? AND LSNo =?",
                new String[]{SharedPreference.getDecryptedStringValue("LocCode"),
                        LSNo
                });
        return returnId;
    }

    /**
     * Sets the header-checked flag of a THC header.
     */
    public int updateParkedThcCheckBoxStatus(String Thcno, String isChecked) {
        ContentValues cValues = new ContentValues();
        cValues.put("IsDocketHeaderChecked", isChecked);

        int returnId = ourDb.update("Table_Thc_Header_Information",
                cValues,
                "user_location_code =? AND ThcNo =?",
                new String[]{SharedPreference.getDecryptedStringValue("LocCode"),
                        Thcno
                });
        return returnId;
    }

    /**
     * Sets the header-checked flag of a loading sheet header.
     */
    public int updateParkedLSCheckBoxStatus(String LSNo, String isChecked) {
        ContentValues cValues = new ContentValues();
        cValues.put("IsDocketHeaderChecked",isChecked);
        int returnId = ourDb.update("Table_LoadingSheet_Header_Information",
                cValues,
                "user_location_code =? AND LSNo =?",
                new String[]{SharedPreference.getDecryptedStringValue("LocCode"),
                        LSNo
                });
        return returnId;
    }

    /**
     * Returns the rows changed.
     */
    public int updateThcDocketCheckStatus(String thcNo, String docketNo, String docketSuffix, String isChecked, String tcNo) {
        synchronized (dbLock) {
            ContentValues cValues = new ContentValues();
            cValues.put("IsChecked", isChecked);
            // Unchecking a docket resets its scan progress
            if (isChecked.equals("false")) {
                cValues.put("Position", Integer.valueOf(0));
                cValues.put("total_scanned_packages", Integer.valueOf(0));
                cValues.put("IsScanned", "N");
            }
            int returnId = ourDb.update("Table_Thc_Docket_Detail",
                    cValues,
                    "user_location_code =? AND thc_no =? AND docketno =? AND docket_suffix =? AND tc_no =? ",
                    new String[]{SharedPreference.getDecryptedStringValue("LocCode"),
                            thcNo, docketNo, docketSuffix, tcNo
                    });
            return returnId;
        }
    }

    /**
     * docketNo is compared with LsOrThcNo, so callers pass the sheet or THC number there. Returns
     * the first matching row whatever its scanned state, or null.
     */
    public DocketBarCodeModel validateScannedBarcodeNoForLsOrThc(String docketNo, String barcodeNo,String type) {
        DocketBarCodeModel model = null;
        synchronized (dbLock) {
            Cursor cursor = ourDb.query("Table_LoadingSheet_Or_THC_Barcode",
                    getTableColumnsForDocketBarCode(),
                    "user_location_code =? AND LsOrThcNo =? AND BCSerialNo =? AND ScanningType = ?",
                    new String[]{SharedPreference.getDecryptedStringValue("LocCode"),
                            docketNo, barcodeNo,type},
                    null,
                    null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                model = getBarcodeNoOfDocketFromCursor(cursor);
            }
            return model;
        }
    }

    /**
     * Creates the schema on first open of the file named after the app_name resource plus ".db",
     * at version 4.
     */
    public static class DbHelper extends SQLiteOpenHelper {


        /**
         * The file name and version are fixed here.
         */
        public DbHelper(Context context) {

            // Changing app_name would open a different file.
            super(context,
                    context.getResources().getString(R.string.app_name) + ".db",
                    null, 4);

        }

        // Called only once first time the DB is created
        @Override
        public void onCreate(SQLiteDatabase db) {

            // Tables are created with literal SQL here, apart from the CREATE_* constants, so a
            // column change must be made in both places.
            db.execSQL("CREATE TABLE Table_Booked_Docket_history ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "TenantID INTEGER,"
                    + "UserId TEXT, "
                    + "DocketNo TEXT, "
                    + "DocketSuffix TEXT, "
                    + "BookingDate TEXT, "
                    + "BookingDateInMilliSecond TEXT, "
                    + "ConsignorName TEXT, "
                    + "ConsignorAddress TEXT, "
                    + "ConsignorContactNo TEXT, "
                    + "ConsigneeName TEXT, "
                    + "ConsigneeAddress TEXT, "
                    + "ConsigneeContactNo TEXT, "
                    + "FromCity TEXT, "
                    + "ToCity TEXT, "
                    + "DocketStatus TEXT, "
                    + "NoOfPackages INTEGER, "
                    + "ProofUrlLinkForBooking TEXT, "
                    + "ProofUrlLinkForDelivery TEXT"
                    + ")");

            // Master tables are created without keys, which lets duplicates exist.
            db.execSQL("CREATE TABLE Table_pincodes_master ( "
                    + "Pincode TEXT, "
                    + "PincodeCityName TEXT, "
                    + "LocationCode TEXT "
                    + ")");

            db.execSQL("CREATE TABLE Table_customers_master ( "
                    + "CustomerCode TEXT, "
                    + "CustomerLocation TEXT,"
                    + "CustomerName TEXT "
                    + ")");

            db.execSQL("CREATE TABLE Table_city_master ( "
                    + "CityCode TEXT, "
                    + "CityName TEXT "
                    + ")");

            db.execSQL("create table Table_consignee_master ( "
                    + "ConsigneeCode TEXT,"
                    + "ConsigneeLocation TEXT,"
                    + "ConsigneeName TEXT"
                    + ")");


            db.execSQL("CREATE TABLE Table_paybase_master ("
                    + "PayBaseCode TEXT, "
                    + "PayBaseName TEXT"
                    + ")");

            db.execSQL("CREATE TABLE Table_business_type_master ("
                    + "BusinessTypeCode TEXT, "
                    + "BusinessTypeName TEXT"
                    + ")");

            db.execSQL("CREATE TABLE Table_Location_master ( "
                    + "LocationCode TEXT ,"
                    + "LocationName TEXT "
                    + ")");

            // Tracking points are stored as text.
            db.execSQL("CREATE TABLE Table_biker_details ("
                    + "provider_name TEXT, "
                    + "biker_latitude TEXT, "
                    + "biker_longitude TEXT, "
                    + "biker_time TEXT, "
                    + "biker_status TEXT, "
                    + "biker_count_call_customer TEXT, "
                    + "biker_location_accuracy TEXT, "
                    + "device_id TEXT, "
                    + "biker_count_call_customer_care TEXT"
                    + ")");

            db.execSQL("CREATE TABLE Table_drs_details ("
                    + "id TEXT,"
                    + "biker_id TEXT, "
                    + "drs_no TEXT"
                    + ")");

            db.execSQL("CREATE TABLE Table_reason_details ("
                    + "reason_id TEXT, "
                    + "reason_desc TEXT"
                    + ")");

            db.execSQL("CREATE TABLE Table_partial_reason ("
                    + "partial_reason_id TEXT, "
                    + "partial_reason_desc TEXT"
                    + ")");

            db.execSQL("CREATE TABLE Table_relation_details ("
                    + "relation_id TEXT, "
                    + "relation_desc TEXT"
                    + ")");

            db.execSQL("CREATE TABLE Table_pod_reason ("
                    + "pod_reason_id TEXT, "
                    + "pod_reason_desc TEXT"
                    + ")");

            // Delivery docket table.
            db.execSQL("CREATE TABLE Table_cnote_details ("
                    + "tenant_id INTEGER, "
                    + "user_id TEXT, "
                    + "drs_no TEXT, "
                    + "cnote_no TEXT, "
                    + "cnote_suffix TEXT, "
                    + "cnote_DRS_Datetime TEXT, "
                    + "cnote_date TEXT, "
                    + "document_type TEXT, "
                    + "consigner_name TEXT, "
                    + "consignee_name TEXT, "
                    + "consignee_address TEXT, "
                    + "contact_no TEXT, "
                    + "server_consignee_latitude REAL, "
                    + "server_consignee_longitude REAL, "
                    + "cnote_origin TEXT, "
                    + "cnote_destination TEXT, "
                    + "cod_flag TEXT, "
                    + "cod_amt REAL, "
                    + "no_of_pkgs INTEGER, "
                    + "delivery_latitude REAL, "
                    + "delivery_longitude REAL, "
                    + "delivery_date_time TEXT, "
                    + "remark TEXT, "
                    + "delivered_person_name TEXT, "
                    + "cod_collected REAL, "
                    + "cnote_relation TEXT, "
                    + "delivered_pkgs INTEGER, "
                    + "reason_code TEXT, "
                    + "pod_type_remarks TEXT,"
                    + "cnote_pincode TEXT, "
                    + "cnote_list_index INTEGER, "
                    + "pod_type TEXT, "
                    + "entry_date TEXT, "
                    + "app_version TEXT, "
                    + "status TEXT, "
                    + "update_flag TEXT, "
                    + "server_flag TEXT"
                    + ")");

            // Image tables use autoincrement keys.
            db.execSQL("CREATE TABLE Table_docket_captured_images_details ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "tenanat_id INTEGER, "
                    + "user_id TEXT, "
                    + "DRS_No TEXT, "
                    + "Docket_No TEXT, "
                    + "Docket_Suffix TEXT, "
                    + "Captured_Image TEXT, "
                    + "Captured_Image_Type TEXT, "
                    + "App_Version TEXT, "
                    + "Is_Header_Synced TEXT"
                    + ")");

            db.execSQL("CREATE TABLE Table_docket_captured_images_details_book ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "tenanat_id INTEGER, "
                    + "user_id TEXT, "
                    + "Docket_No TEXT, "
                    + "Docket_Suffix TEXT, "
                    + "Captured_Image TEXT, "
                    + "Captured_Image_Type TEXT, "
                    + "App_Version TEXT, "
                    + "Is_Header_Synced TEXT"
                    + ")");

            // tenanat_id is TEXT here.
            db.execSQL("CREATE TABLE Table_bill_captured_images_details ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "tenanat_id TEXT, "
                    + "user_id TEXT, "
                    + "user_location_code TEXT, "
                    + "App_Version TEXT, "
                    + "Bill_No TEXT, "
                    + "Bill_Document_Type TEXT, "
                    + "Captured_Image TEXT, "
                    + "Captured_Image_Type TEXT, "
                    + "Is_Header_Synced TEXT"
                    + ")");


            db.execSQL(" create table Tbl_ArrivalCondition ( "
                    + "ArrivalConditionCode TEXT, "
                    + "ArrivalConditionName TEXT "
                    + ")");

            db.execSQL(" create table Tbl_DeliveryProcess ( "
                    + "DeliveryProcessCode TEXT, "
                    + "DeliveryProcessName TEXT "
                    + ")");

            db.execSQL(" create table Tbl_Godown ( "
                    + "GodownCode TEXT, "
                    + "GodownName TEXT "
                    + ")");


            db.execSQL(" create table Tbl_DeliveryType ( "
                    + "DeliveryTypeCode TEXT, "
                    + "DeliveryTypeName TEXT "
                    + ")");

            db.execSQL(" create table Tbl_DeliveryTypeReason ( "
                    + "DeliveryTypeReasonCode TEXT, "
                    + "DeliveryTypeReasonName TEXT, "
                    + "DeliveryTypeCode TEXT, "
                    + "DeliveryTypeName TEXT "
                    + ")");

            db.execSQL("CREATE TABLE Table_THCUpdateDocketDetails ("
                    + "tenanat_id INTEGER,"
                    + "user_id TEXT,"
                    + "user_location_code TEXT,"
                    + "Docket_No TEXT,"
                    + "Docketsf TEXT,"
                    + "THCNo TEXT,"
                    + "ArrivalCondition TEXT,"
                    + "Godown TEXT,"
                    + "DeliveryProcess TEXT,"
                    + "ReceiverName TEXT,"
                    + "DeliveryDateTime TEXT,"
                    + "SignImage TEXT,"
                    + "SignImageExtension TEXT,"
                    + "ScanImage TEXT,"
                    + "ScanImageExtension TEXT,"
                    + "IsSyncUp TEXT,"
                    + "DeliveryType TEXT,"
                    + "DeliveryTypeReason TEXT"
                    + ")");

            // Loading sheet header.
            db.execSQL("CREATE TABLE Table_LoadingSheet_Header_Information ("
                    + "UniqueId TEXT, "
                    + "UserId TEXT, "
                    + "user_location_code TEXT, "
                    + "LSNo TEXT, "
                    + "LSDate TEXT, "
                    + "LSDestination TEXT, "
                    + "TotalDockets INT, "
                    + "TotalPackages INT, "
                    + "TotalLoadPackages INT, "
                    + "IsBcProcess TEXT, "
                    + "ToBhCode TEXT, "
                    + "LSLastScanDate TEXT, "
                    + "LSLastScanBarcode TEXT, "
                    + "IsLSParked TEXT, "
                    + "IsDocketHeaderChecked TEXT"
                    + ")");

            // IF NOT EXISTS is used here and on the THC docket table only.
            db.execSQL("CREATE TABLE IF NOT EXISTS Table_LoadingSheet_Docket_Detail ("
                    + "UserId TEXT, "
                    + "user_location_code TEXT, "
                    + "LoadingSheetNo TEXT, "
                    + "DocketNo TEXT, "
                    + "Suffix TEXT, "
                    + "DockDate TEXT, "
                    + "Position INT, "
                    + "IsChecked TEXT, "
                    + "Origin TEXT, "
                    + "Destination TEXT, "
                    + "TotalPackages INT, "
                    + "TotalActualWeight REAL, "
                    + "TotalCftWeight REAL, "
                    + "TotalLoadPackages INT, "
                    + "TotalLoadActualWeight REAL, "
                    + "TotalLoadCftWeight REAL, "
                    + "TotalScannedPackages INT, "
                    + "IsScanned TEXT, "
                    + "IsAllPackageScanned TEXT"
                    + ")");

            // Shared barcode table.
            db.execSQL("CREATE TABLE Table_LoadingSheet_Or_THC_Barcode ("
                    + "UniqueId INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "UserId TEXT, "
                    + "user_location_code TEXT, "
                    + "BCSerialNo TEXT, "
                    + "Origin TEXT, "
                    + "Destination TEXT, "
                    + "DockNo TEXT, "
                    + "DockSf TEXT, "
                    + "MFNo TEXT, "
                    + "LsOrThcNo TEXT, "
                    + "IsDocketCheckBoxChecked TEXT, "
                    + "IsBarcodeScanned TEXT, "
                    + "ScanningType TEXT, "
                    + "IsLSContinueScanned TEXT, "
                    + "LSScannedDatetime TEXT"
                    + ")");

            db.execSQL("CREATE TABLE Table_Thc_Header_Information ("
                    + "UniqueId TEXT, "
                    + "UserId TEXT, "
                    + "user_location_code TEXT, "
                    + "ThcNo TEXT, "
                    + "ThcDate TEXT, "
                    + "ThcDestination TEXT, "
                    + "TotalDockets INT, "
                    + "TotalPackages INT, "
                    + "TotalLoadPackages INT, "
                    + "ToBhCode TEXT, "
                    + "ThcLastScanDate TEXT, "
                    + "ThcLastScanBarcode TEXT, "
                    + "IsThcParked TEXT, "
                    + "IsDocketHeaderChecked TEXT"
                    + ")");

            // THC docket table.
            db.execSQL("CREATE TABLE IF NOT EXISTS Table_Thc_Docket_Detail ("
                    + "UserId TEXT, "
                    + "user_location_code TEXT, "
                    + "thc_no TEXT, "
                    + "docketno TEXT, "
                    + "tc_no TEXT, "
                    + "docket_suffix TEXT, "
                    + "Position INT, "
                    + "IsChecked TEXT, "
                    + "Origin TEXT, "
                    + "Destination TEXT, "
                    + "total_pkgs INT, "
                    + "total_act_weight REAL, "
                    + "total_cft_weight REAL, "
                    + "total_load_pkgs INT, "
                    + "total_load_act_weight REAL, "
                    + "total_load_cft_weight REAL, "
                    + "total_scanned_packages INT, "
                    + "IsScanned TEXT"
                    + ")");


        }

        /**
         * Runs only the step for reaching version 4, which creates the business type table. A
         * fresh install at version 4 gets it from onCreate instead.
         */
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // Does nothing when the version is not increasing.
            if(newVersion > oldVersion) {
                if(newVersion == 4){
                    sqLiteDatabase.execSQL("CREATE TABLE Table_business_type_master ("
                            + "BusinessTypeCode TEXT, "
                            + "BusinessTypeName TEXT"
                            + ")");
                }
            }

        }


    }
}
