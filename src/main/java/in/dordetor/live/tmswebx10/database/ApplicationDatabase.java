package in.dordetor.live.tmswebx10.database;

/*
 * This class handles all the database related tasks of the Application.
 * 
 * */

public class ApplicationDatabase 
{ // SQLite database
  /**
   * This is the database file name, so changing it makes the app open a different file.
   */
  public static final String DATABASE_NAME = "TMSDocketBookingDB.db";
  
  /**
   * Plain CREATE TABLE fails in SQLite when the table already exists, so most statements below can
   * only build a new database. A column added to any of them reaches an existing database only
   * through an upgrade step tied to this number.
   */
  public static final int DATABASE_VERSION = 4;
  /**
   * The constant is padded with spaces so pieces join into SQL without extra spacing. For example,
   * "Pincode='1'" + AND + "CityCode='2'" gives "Pincode='1' AND CityCode='2'".
   */
  public static final String CLOSEBRACKET=" ) ";
  public static final String AND=" AND ";
  /**
   * DESC and ASC carry only a leading space. "BookingDate" + DESC gives "BookingDate DESC", so
   * anything appended after them needs its own leading space.
   */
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
  public static final String KEY_BOOKED_DOCKET_HISTORY_USER_ID = "UserId";
  public static final String KEY_BOOKED_DOCKET_HISTORY_DOCKET_NO = "DocketNo";
  public static final String KEY_BOOKED_DOCKET_HISTORY_DOCKET_SUFFIX = "DocketSuffix";
  public static final String KEY_BOOKED_DOCKET_HISTORY_BOOKING_DATE = "BookingDate";
  /**
   * This column is stored as TEXT, so ORDER BY compares characters. Values of equal length, such
   * as 13-digit millisecond counts, sort like numbers, but "999" would sort after "1000".
   */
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
   * _id is AUTOINCREMENT, so history ids keep rising after deletes. TenantID and NoOfPackages have
   * INTEGER affinity and every other column is TEXT, dates included.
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
  public static final String KEY_DOCKET_USER_ID = "user_id";
  public static final String KEY_DOCKET_NO = "Docket_No";
  /**
   * The suffix column is Docketsf here, Docket_Suffix in the image tables and DocketSuffix in the
   * booked history, so each table needs its own constant.
   */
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
  /**
   * Is_Header_Synced and IsSyncUp are TEXT columns, so the flag is whatever string the writer
   * stores. Readers must test for exactly the same strings.
   */
  public static final String KEY_DOCKET_IS_HEADER_SYNCED = "Is_Header_Synced";
  public static final String KEY_IS_SYNCUP = "IsSyncUp";

  /**
   * This table has no primary key or unique constraint. Saving the same docket twice leaves two
   * rows, and rows are found only by matching column values such as Docket_No and Docketsf.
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
  public static final String KEY_DOCKET_DRS_NO = "DRS_No";
  public static final String KEY_DOCKET_SUFFIX = "Docket_Suffix";

  /**
   * This table has the same columns as the booking image table plus DRS_No. Its _id is
   * AUTOINCREMENT, so image row ids keep rising after deletes.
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
   * These are the same column names as the docket image keys, spelling of tenanat_id included. The
   * spelling is part of the stored schema, so existing tables only answer to it as written.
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
   * This is a separate table with the same column names as the docket image table minus DRS_No. A
   * row written here never shows up in the other table.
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
  public static final String KEY_BILL_COVERPAGE_BILL_NO = "Bill_No";
  public static final String KEY_BILL_DOCUMENT_TYPE = "Bill_Document_Type";
  public static final String KEY_BILL_IMAGE = "Captured_Image";
  public static final String KEY_BILL_IMAGE_TYPE = "Captured_Image_Type";
  public static final String KEY_BILL_IS_HEADER_SYNCED = "Is_Header_Synced";

  /**
   * tenanat_id has TEXT affinity in this table, unlike the INTEGER column of the same name in the
   * two docket image tables. A tenant id of 5 is stored and compared here as the string "5".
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
  	 * This is tenant_id, not the tenanat_id used by the THC, image and bill tables, so a tenant
  	 * filter has to use the constant that belongs to the table it queries.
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
  	/**
  	 * The consignee coordinates from the server and the delivery coordinates at capture time are
  	 * separate REAL columns, so one pair never overwrites the other.
  	 */
  	public static final String KEY_CNOTE_CONSIGNEE_LATITUDE = "server_consignee_latitude";
  	public static final String KEY_CNOTE_CONSIGNEE_LONGITUDE = "server_consignee_longitude";
  	public static final String KEY_CNOTE_ORIGIN = "cnote_origin";
  	public static final String KEY_CNOTE_DESTINSATION = "cnote_destination";
  	public static final String KEY_CNOTE_COD_FLAG = "cod_flag";
  	/**
  	 * cod_amt and cod_collected are REAL, which is binary floating point. For example, 0.1 + 0.2
  	 * does not compare equal to 0.3, so comparisons between amounts need rounding or a tolerance.
  	 */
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
    /**
     * This column has INTEGER affinity, so ordering by it is numeric (2 before 10), unlike the
     * TEXT columns of this table.
     */
    public static final String KEY_CNOTE_LIST_INDEX = "cnote_list_index";
    public static final String KEY_CNOTE_POD_TYPE = "pod_type";
    public static final String KEY_CNOTE_ENTRY_DATE = "entry_date";
    public static final String KEY_CNOTE_APP_VERSION = "app_version";
    public static final String KEY_CNOTE_STATUS = "status";
    public static final String KEY_CNOTE_UPDATE_FLAG = "update_flag";
    public static final String KEY_CNOTE_SERVER_FLAG = "server_flag";
    
    /**
     * There is no key here either, so several rows may share a cnote_no. Coordinates and amounts
     * have REAL affinity, package counts and the list index INTEGER, and every flag is TEXT.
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
       
	    /**
	     * id is a TEXT column with no key or uniqueness, so a repeated id or drs_no is kept as a
	     * further row.
	     */
	    public static final String CREATE_TABLE_DRS_DETAILS = "CREATE TABLE "+"Table_drs_details"
	    		+ " ("
	            + KEY_DRS_ID + " TEXT,"
	            + KEY_DRS_BIKER_ID + " TEXT, "
	            + KEY_DRS_NO + " TEXT)";
        
	    /*
	     * Arrival Condition Table
	     * */
	    public static final String KEY_ARRIVAL_CONDITION_CODE = "ArrivalConditionCode";
	    public static final String KEY_ARRIVAL_CONDITION_NAME = "ArrivalConditionName";
	    /**
	     * SQLite accepts the leading space and lowercase keywords. These lookup tables use the
	     * Tbl_ prefix rather than Table_, so table names can't be built from one common prefix.
	     */
	    public static final String CREATE_TABLE_ARRIVAL_CONDITION = " create table "+"Tbl_ArrivalCondition"
	    		+
	    	" ( "+ KEY_ARRIVAL_CONDITION_CODE + " TEXT, "+KEY_ARRIVAL_CONDITION_NAME + " TEXT )";
	    	
	    /*
	     * Delivery Process Table
	     * */
	    public static final String KEY_DELIVERY_PROCESS_CODE = "DeliveryProcessCode";
	    public static final String KEY_DELIVERY_PROCESS_NAME = "DeliveryProcessName";
	    public static final String CREATE_TABLE_DELIVERY_PROCESS = " create table "+"Tbl_DeliveryProcess"
	    		+
	    	" ( "+ KEY_DELIVERY_PROCESS_CODE + " TEXT, "+KEY_DELIVERY_PROCESS_NAME + " TEXT )";
	    
	    /*
	     * Delivery Type Table
	     * */
	    
	    public static final String KEY_DELIVERY_TYPE_CODE = "DeliveryTypeCode";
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
	     * Each reason row repeats the DeliveryTypeCode and DeliveryTypeName of its delivery type.
	     * Reasons for one type can therefore be picked by that column without a join to
	     * Tbl_DeliveryType.
	     */
	    public static final String CREATE_TABLE_DELIVERY_TYPE_REASON = " create table " + "Tbl_DeliveryTypeReason"
	            +
	            " ( " + KEY_DELIVERY_TYPE_REASON_CODE + " TEXT, " + KEY_DELIVERY_TYPE_REASON_NAME + " TEXT, " +
                KEY_DELIVERY_TYPE_CODE + " TEXT, " + KEY_DELIVERY_TYPE_NAME + " TEXT )";
	    
	    /*
	     * Godown Table
	     * */
	    public static final String KEY_GODOWN_CODE = "GodownCode";
	    public static final String KEY_GODOWN_NAME = "GodownName";
	    public static final String CREATE_TABLE_GODOWN = " create table "+"Tbl_Godown"
	    		+
	    	" ( "+ KEY_GODOWN_CODE + " TEXT, "+KEY_GODOWN_NAME + " TEXT )";
	     
	    
	    /*
   	 * Loading sheet Table
   	 * */
       public static final String KEY_LS_DATE = "LSDate";
       public static final String KEY_LS_DESTINATION = "LSDestination";
       
	    /**
	     * The Total columns are declared INT, which SQLite gives INTEGER affinity. The Is flags
	     * and the scan date are TEXT, so date ordering on LSLastScanDate is by characters.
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
         * Docket number and suffix are DocketNo and Suffix in the loading sheet docket table but
         * DockNo and DockSf in the barcode table. A query spanning both must use each table's own
         * constant.
         */
        public static final String KEY_LS_DKT_DESTINATION = "Destination";
        public static final String KEY_LS_DKT_NO = "DocketNo";
        public static final String KEY_LS_DKT_SUFFIX = "Suffix";
        
        /**
         * UniqueId is an INTEGER PRIMARY KEY AUTOINCREMENT in the barcode table but a plain TEXT
         * column in both header tables. The same name therefore holds SQLite-assigned integers in
         * one table and caller-supplied text in the others.
         */
        public static final String KEY_LS_DKT_BC_UNIQUE_ID = "UniqueId";
        public static final String KEY_LS_DKT_BC_USER_ID = "UserId";
        public static final String KEY_LS_DKT_BC_SERIAL_NO = "BCSerialNo";
	    /**
	     * This holds the same string as KEY_LS_DKT_ORIGIN, as the destination keys also match, so
	     * either constant names the same column.
	     */
	    public static final String KEY_LS_DKT_BC_ORIGIN = "Origin";
        public static final String KEY_LS_DKT_BC_DESTINATION = "Destination";
        public static final String KEY_LS_DKT_BC_DOCK_NO = "DockNo";
        public static final String KEY_LS_DKT_BC_DOCK_SF = "DockSf";
        public static final String KEY_LS_DKT_BC_MF_NO = "MFNo";
        public static final String KEY_LS_DKT_BC_IS_DKT_CHECK_BOX_CHECKED = "IsDocketCheckBoxChecked";
        public static final String KEY_LS_DKT_BC_IS_SCANNED = "IsBarcodeScanned";
        public static final String KEY_LS_DKT_IS_CONTINUE_SCANNED = "IsLSContinueScanned";
        public static final String KEY_LS_DKT_BC_SCANNING_TYPE = "ScanningType";
        
        /**
         * UserId is shared with the barcode, header and booked docket tables. The THC update,
         * image and bill tables use user_id instead.
         */
        public static final String KEY_LS_DKT_DETAIL_USER_ID = "UserId";
        public static final String KEY_LS_DKT_DATE = "DockDate";
        /**
         * Position has INTEGER affinity, so ordering by it is numeric; it is shared with the THC
         * docket detail table.
         */
        public static final String KEY_LS_DKT_POSITION = "Position";
        public static final String KEY_LS_DKT_IS_CHECKED = "IsChecked";
        public static final String KEY_LS_DKT_TOTAL_ACT_WEIGHT = "TotalActualWeight";
        public static final String KEY_LS_DKT_TOTAL_CFT_WEIGHT = "TotalCftWeight";
        public static final String KEY_LS_DKT_TOTAL_LOAD_ACT_WEIGHT = "TotalLoadActualWeight";
        public static final String KEY_LS_DKT_IS_SCANNED = "IsScanned";
        public static final String KEY_LS_DKT_SCANNED_DATETIME = "LSScannedDatetime";
        public static final String KEY_LS_DKT_IS_ALL_PKG_SCANNED = "IsAllPackageScanned";
        
	    /**
	     * UniqueId is an alias of the rowid here, so SQLite fills it when an insert leaves it
	     * null. AUTOINCREMENT means the id of a deleted row is never handed out again, so ids only
	     * grow.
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
	     * IF NOT EXISTS lets this run on a database that already has the table without an error.
	     * An existing table keeps its old columns, though, so a column added here never appears in
	     * it.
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
	    
}
