/*
 * Keeps the app's settings in four Android SharedPreferences files that getInstance opens: an app
 * file for tenant, user, language, sync-date and similar keys, a rules file, and one file each for
 * inward and outward scan state. Static fields hold each file handle and one editor per file.
 * getInstance must run before any getter, setter or clear method, because each of them
 * dereferences those fields. App and rule strings can pass through Security.encrypt on write and
 * Security.decrypt on read, and the default-value helpers supply an encrypted default so an absent
 * key is decrypted the same way as a written one. Every setter commits at once, and clearSP
 * empties all four files while writing back a few app values.
 */
package in.dordetor.live.tmswebx10.util;

import android.content.Context;
import android.content.SharedPreferences;

import in.dordetor.live.tmswebx10.application.TMSApplication;

/**
 * All members are static, so the class carries no instance state and is used only through its
 * static members.
 */
public class SharedPreference {

    //<editor-fold desc="Shared Preference Names">
    public static final String PREF_APP_KEY_TENANT_ID = "TenantId";
    public static final String PREF_APP_KEY_TENANT_NAME = "TenantName";
    public static final String PREF_APP_KEY_TENANT_ALIAS = "TenantAlias";
    public static final String PREF_APP_KEY_TENANT_LOGO_URL = "TenantLogoUrl";
    public static final String PREF_APP_KEY_TENANT_DOMAIN_URL = "TenantDomainUrl";
    public static final String PREF_APP_KEY_LOCATION_NAME = "LocName";
    public static final String PREF_APP_KEY_LOCATION_CODE = "LocCode";
    public static final String PREF_APP_KEY_BRANCH_CODE = "BranchCode";
    public static final String PREF_APP_KEY_USER_ID = "UserId";
    public static final String PREF_APP_KEY_USER_NAME = "UserName";
    public static final String PREF_APP_KEY_PASSWORD = "Password";
    public static final String PREF_APP_KEY_IS_USER_LOGGED_IN = "IsUserLoggedIn";
    public static final String PREF_APP_KEY_LANGUAGE = "Lauguage";
    /**
     * PREF_APP_KEY_MULIT_LANGUAGE, PREF_APP_KEY_LANGUAGE_SELECTED and PREF_APP_KEY_FCM_TOKEN are
     * among the keys clearSP reads and writes back, so renaming one of them changes what outlives
     * a clear.
     */
    public static final String PREF_APP_KEY_MULIT_LANGUAGE = "MultiLanguage";
    public static final String PREF_APP_KEY_LANGUAGE_SELECTED = "IsLanguageSelected";
    public static final String PREF_APP_KEY_FCM_TOKEN = "FcmToken";
    public static final String PREF_APP_KEY_APPS_DETAILS = "AppsDetails";
    public static final String PREF_APP_KEY_ERROR_LOG_DELETED_DATE = "ErrorLogDeletedDate";

    public static final String LAST_MODIFY_DATE_FOR_GODOWN = "Last_modify_date_for_Godown";
    public static final String LAST_MODIFY_DATE_FOR_ARRIVALCONDITION = "Last_modify_date_for_ArrivalCondition";
    public static final String LAST_MODIFY_DATE_FOR_DELIVERYPROCESS = "Last_modify_date_for_DeliveryProcess";
    public static final String LAST_MODIFY_DATE_FOR_DELIVERYTYPE = "Last_modify_date_for_DeliveryType";
    public static final String LAST_MODIFY_DATE_FOR_DELIVERYTYPE_REASON = "Last_modify_date_for_DeliveryTypeReason";

    /**
     * When one of these keys has not been written, reading it through getStringValueOfLastSyncDate
     * returns a fixed early date string instead of an empty one.
     */
    public static final String PREF_LAST_SYNC_DATE_FOR_BUSINESS_TYPE_LIST = "LastBusinessTypeUpdatedDate";
    public static final String PREF_LAST_SYNC_DATE_FOR_CITY_LIST = "LastCityUpdatedDate";
    public static final String PREF_LAST_SYNC_DATE_FOR_CUSTOMERS_LIST = "LastCustomersUpdatedDate";
    public static final String PREF_LAST_SYNC_DATE_FOR_LOCATIONS_LIST = "LastLocationsUpdatedDate";
    public static final String PREF_LAST_SYNC_DATE_FOR_PAY_BASIS_LIST = "LastPayBasisUpdatedDate";
    public static final String PREF_LAST_SYNC_DATE_FOR_PINCODE_LIST = "LastPincodesUpdatedDate";
    public static final String PREF_LAST_SYNC_DATE_FOR_PRODUCT_TYPE_LIST = "LastProductTypeUpdatedDate";
    public static final String PREF_LAST_SYNC_DATE_FOR_VEHICLE_TYPE_LIST = "LastVehicleTypeUpdatedDate";

    /**
     * PREF_APP_KEY_PRIVACY_AGREE and PREF_APP_KEY_FLASH_DETAIL are also kept by clearSP. Every
     * other app key in this block is lost on a clear.
     */
    public static final String PREF_APP_KEY_PRIVACY_AGREE = "PrivacyPolicy";
    public static final String PREF_APP_KEY_BIKER_NAME = "BikerName";
    public static final String PREF_APP_KEY_APPLICATION_DETAIL = "ApplicationDetail";
    public static final String PREF_APP_KEY_FLASH_DETAIL = "FlashVersion";
    public static final String PREF_APP_KEY_DATERANGEFORSAVED = "DateRangeForSaved";
    public static final String PREF_APP_KEY_MASTER_LIST = "MasterList";
    public static final String PREF_APP_KEY_LATITUDE = "latitude";
    public static final String PREF_APP_KEY_LONGITUDE = "longitude";
    public static final String PREF_APP_KEY_CHECK_LOCATION_CHANGE = "LocationChange";
    /**
     * Each sync-in-progress flag is a boolean key. Read through getBooleanValue, a flag that was
     * never written reads as false.
     */
    public static final String PREF_APP_KEY_IS_DELIVERY_WITHOUT_DRS_SYNC_IN_PROGRESS = "IsDeliveryWithoutSyncInProgress";
    public static final String PREF_APP_KEY_IS_LAT_LONG_SYNC_IN_PROGRESS = "IsLatLongSyncInProgress";
    public static final String PREF_APP_KEY_IS_DELIVERY_SYNC_IN_PROGRESS = "IsDeliverySyncInProgress";
    public static final String PREF_APP_KEY_IS_BILL_IMAGES_SYNC_IN_PROGRESS = "IsBillImagesSyncInProgress";
    public static final String PREF_APP_KEY_IS_DELIVERY_IMAGES_SYNC_IN_PROGRESS = "IsDeliveryImagesSyncInProgress";
    public static final String PREF_APP_KEY_IS_DELIVERY_WITHOUT_DRS_IMAGES_SYNC_IN_PROGRESS = "IsDeliveryWithoutDrsImagesSyncInProgress";
    public static final String PREF_APP_KEY_IS_THC_UPDATE_SYNC_IN_PROGRESS = "isTHCUpdateSyncInProgress";
    public static final String PREF_APP_KEY_CALL_CUSTOMER_CARE = "CallCustomerCare";
    public static final String PREF_APP_KEY_CALL_CUSTOMER = "CallCustomer";
    public static final String PREF_APP_KEY_BILL_FROM_DATE = "FromDate";
    public static final String PREF_APP_KEY_BILL_TO_DATE = "ToDate";
    public static final String DOCKET_DELIVERY_WITHOUT_DRS = "docket_delivery_without_drs";

    /**
     * SP_STRING_DEFAULT_VALUE is the plain text that defaultEncryptedValueForString passes to
     * Security.encrypt, and it is also what that method returns when the call throws.
     */
    public static final int SP_INT_DEFAULT_VALUE = 0;
    public static final String SP_STRING_DEFAULT_VALUE = "";


    //</editor-fold>

    //<editor-fold desc="Shared Preference Object Initialization">
    public static final String SP_APPLICATION_DETAILS = "Application_Details";
    public static final String SP_INWARD_SCAN_DETAILS = "Inward_Scan_Details";
    public static final String SP_OUTWARD_SCAN_DETAILS = "Outward_Scan_Details";
    public static final String SP_BOOKING_RULE_DETAILS = "Booking_Rule_Details";
    public static final String SP_DELIVERY_RULE_DETAILS = "Delivery_Rule_Details";

    /**
     * App file handle and its editor. Both stay null until getInstance runs. The editor is created
     * once and reused by setBooleanValue, setEncryptedStringValue, setStringValue,
     * removeValueFromSP and clearSP.
     */
    public static SharedPreferences PREF_APP;
    public static SharedPreferences.Editor editor_app;

    /**
     * Outward scan file and editor, also null until getInstance. Only the methods ending in
     * ForOutwardScan, plus clearOutwardScanSP, use them in this class.
     */
    public static SharedPreferences PREF_OUTWARD_SCAN;
    public static SharedPreferences.Editor editor_outward_scan;

    /**
     * Inward scan file and editor, also null until getInstance. Only the methods ending in
     * ForInwardScan, plus clearInwardScanSP, use them in this class.
     */
    public static SharedPreferences PREF_INWARD_SCAN;
    public static SharedPreferences.Editor editor_inward_scan;

    /**
     * Rules file handle, opened on the SP_BOOKING_RULE_DETAILS file. In this class only
     * getDecryptedStringValueForRule, setEncryptedStringValueForRule and clearRuleSP touch it or
     * its editor.
     */
    public static SharedPreferences PREF_APP_RULES;
    public static SharedPreferences.Editor editor_rule;
    //</editor-fold>

    //<editor-fold desc="Rules Preference Names">
    public static final String PREF_KEY_VEHICLE_LIST = "VehicleList";
    public static final String PREF_KEY_PRODUCT_LIST = "ProductList";

    /**
     * Rule values written with setEncryptedStringValueForRule go in as String.valueOf text and
     * come back as text through getDecryptedStringValueForRule, so a flag rule is returned as a
     * string, not a boolean.
     */
    public static final String RULE_GET_CONSIGNEE_LIST_BY_DESTINATION = "GetConsigneeListByDestination";
    public static final String RULE_ALLOW_EXTRA_PACKAGES = "AllowExtraPackages";
    public static final String RULE_BARCODE_LENGTH = "BarcodeLength";
    public static final String RULE_DEFAULT_PAYBASE = "DefaultPaybase";
    public static final String RULE_INWARD_SCAN_ALLOW_EXTRA_PACKAGES_VALUE = "InwardAllowExtraPackages";
    public static final String RULE_INWARD_SCAN_BARCODE_LENGTH_VALUE = "InwardBarcodeLength";
    public static final String RULE_INWARD_SCAN_DATE_TIME_FORMAT_VALUE = "InwardDatetimeFormat";
    public static final String RULE_INWARD_SCAN_IS_BARCODE_SERIES_ALLOCATED_VALUE = "InwardIsBarcodeSeriesAllocated";

    public static final String RULE_IS_BARCODE_SERIES_ALLOCATED = "IsBarcodeSeriesAllocated";
    public static final String RULE_IS_SYSTEM_GENERATED_DOCKETNO = "IsSystemGeneratedDocketNo";
    public static final String RULE_IS_AUTO_DISPLAY_DOCKET_NO_ENABLE = "IsAutoDisplayDocketNoEnable";
    public static final String RULE_IS_AUTO_DISPLAY_DOCKET_NO_ENABLE_EDITABLE = "IsAutoDisplayDocketNoEditable";
    public static final String RULE_IS_MULTIPLE_INVOICE_ENABLE = "isMultipleInvoiceEnable";
    public static final String RULE_OUTWARD_SCAN_ALLOW_EXTRA_PACKAGES_VALUE = "OutwardAllowExtraPackages";
    public static final String RULE_OUTWARD_SCAN_BARCODE_LENGTH_VALUE = "OutwardBarcodeLength";
    public static final String RULE_OUTWARD_SCAN_IS_BARCODE_SERIES_ALLOCATED_VALUE = "OutwardIsBarcodeSeriesAllocated";

    /**
     * RULE_OUTWARD_SCAN_DATE_TIME_FORMAT, RULE_DATETIME_FORMAT and RULE_DELIVERY_DATE_FORMAT all
     * hold the same key text. Within one file they address the same entry, so a write through any
     * of them changes what the others read.
     */
    public static final String RULE_OUTWARD_SCAN_DATE_TIME_FORMAT = "DatetimeFormat";
    public static final String RULE_OUTWARD_SCAN_DATE_TIME_FORMAT_VALUE = "OutwardDatetimeFormat";

    public static final String RULE_IS_VEHICLE_NO_ENABLED = "IsVehicleNoEnabled";// Vehicle
    public static final String RULE_IS_VEHICLE_FROM_MASTER_ENABLE = "isVehicleNoFromMaster";
    public static final String RULE_IS_VEHICLE_AS_MARKET_ENABLE = "IsVehicleAsMarketEnable";

    public static final String RULE_DEFAULT_RELATION = "DefaultRelation";// Relation

    public static final String RULE_DEFAULT_BUSINESS = "DefaultBusinessType";// Business

    public static final String RULE_IS_FROM_CITY_ENABLED = "IsFromCityEnabled"; //Cities
    public static final String RULE_IS_TO_CITY_ENABLED = "IsToCityEnabled"; //Cities
    public static final String RULE_IS_FROM_CITY_AS_ORIGIN = "IsFromCityAsOrigin"; //Cities
    public static final String RULE_IS_DESTINATION_ENABLED = "IsDestinationEnabled"; //Cities
    public static final String RULE_IS_TO_CITY_AS_ORIGIN = "IsToCityAsOrigin"; //Cities


    public static final String RULE_IS_TRANSPORT_EXPRESS = "IsTransportModeExpress";

    public static final String RULE_IS_MULTI_DRS_ENABLED = "MultiDrs";// Multi Drs

    /**
     * Same key text as the outward scan date-time format constant above. RULE_DELIVERY_DATE_FORMAT
     * on the next line also shares it.
     */
    public static final String RULE_DATETIME_FORMAT = "DatetimeFormat";
    public static final String RULE_DELIVERY_DATE_FORMAT = "DatetimeFormat";
    public static final String RULE_BOOKING_DATETIME_FORMAT = "BookingDatetimeFormat";
    public static final String RULE_DATE_FORMAT = "DateFormat";
    public static final String RULE_IS_SIGN_MANDATORY_FOR_SUCCESS = "IsSignMandatoryForSuccess";
    public static final String RULE_IS_SIGN_MANDATORY_FOR_PARTIAL = "IsSignMandatoryForPartial";
    public static final String RULE_NO_OF_POD_FOR_SUCCESS = "NoOfPODForSuccess";
    public static final String RULE_NO_OF_POD_FOR_PARTIAL = "NoOfPODForPartial";
    public static final String RULE_NO_OF_KYC_FOR_SUCCESS = "NoOfKYCForSuccess";
    public static final String RULE_NO_OF_KYC_FOR_PARTIAL = "NoOfKYCForPartial";
    public static final String RULE_IS_ACTUAL_WEIGHT_MANDATORY = "IsActualWeightMandatory";
    public static final String RULE_IS_ACTUAL_WEIGHT_ENABLED = "IsActualWeightEnabled";
    public static final String RULE_IS_ACTUAL_WEIGHT_AS_SUM = "IsActualWeightAsSum";

    public static final String RULE_IS_WALKIN_CONSIGNEE_ENABLED = "IsWalkinConsigneeEnabled";
    public static final String RULE_IS_WALKIN_CONSIGNOR_ENABLED = "IsWalkinConsignorEnabled";

    public static final String RULE_IS_POA_MANDATORY_FOR_UNSUCCESS = "IsPOAMandatoryForUnSuccess";
    public static final String RULE_NO_OF_POA_FOR_UNSUCCESS = "NoOfPOAForUnSuccess";

    public static final String RULE_IS_SUBMISSION_DATE_MANDATORY = "IsSubmissionDateMandatory";
    public static final String RULE_IS_SUBMISSION_DATE_ENABLED = "SubmissionDate";
    public static final String RULE_IS_REMARKS_MANDATORY = "IsRemarksMandatory";
    public static final String RULE_IS_REMARKS_ENABLE = "Remarks";

    public static final String RULE_IS_CONTACT_NO_MANDATORY = "IsContactNoMandatory";
    public static final String RULE_IS_CONTACT_NO_ENABLED = "ContactNo";

    public static final String RULE_IS_INVOICE_NO_MANDATORY = "IsInvoiceNoMandatory";
    public static final String RULE_IS_INVOICE_NO_ENABLED = "IsInvoiceNoEnabled";
    public static final String RULE_IS_INVOICE_VALUE_MANDATORY = "IsInvoiceValueMandatory";
    public static final String RULE_IS_INVOICE_VALUE_ENABLED = "IsInvoiceValueEnabled";

    public static final String RULE_IS_VEHICLE_NO_MANDATORY = "IsVehicleNoMandatory";
    public static final String RULE_IS_POB_MANDATORY = "IsPOBMandatory";
    public static final String RULE_IS_POB_ENABLED = "IsPOBEnabled";

    // For preloading temp
    public static final String RULE_IS_PRELOADING_TEMP_MANDATORY = "IsPreloadingTempMandatory";
    public static final String RULE_IS_PRELOADING_TEMP_ENABLE = "IsPreloadingTempEnabled";

    // For product business
    public static final String RULE_IS_BUSINESS_TYPE_MANDATORY = "IsProductBusinesstypeWiseMandatory";
    public static final String RULE_IS_BUSINESS_TYPE_ENABLE = "IsProductBusinesstypeWiseEnabled";

    public static final String RULE_IS_COVERPAGE_BILLS_ENABLED = "CoverPageBills";
    public static final String RULE_IS_BIKER_TRACKING_ENABLED = "BikerTracking";
    public static final String RULE_IS_BILL_SUBMITTED_TO_ENABLED = "BillSubmittedTo";
    public static final String RULE_IS_BILL_SUBMITTED_TO_MANDATORY = "IsBillSubmittedToMandatory";
    public static final String RULE_IS_PINCODE_SELECTION_ENABLED = "IsPincodeSelectionEnabled";

    // For consignor and consignee
    public static final String RULE_IS_CONSIGNOR_NAME_MANDATORY = "IsConsignorNameMandatory";
    public static final String RULE_IS_CONSIGNOR_CONTACT_MANDATORY = "IsConsignorContactMandatory";
    public static final String RULE_IS_CONSIGNOR_EMAIL_MANDATORY = "IsConsignorEmailMandatory";
    public static final String RULE_IS_CONSIGNEE_NAME_MANDATORY = "IsConsigneeNameMandatory";
    public static final String RULE_IS_CONSIGNEE_CONTACT_MANDATORY = "IsConsigneeContactMandatory";
    public static final String RULE_IS_CONSIGNEE_EMAIL_MANDATORY = "IsConsigneeEmailMandatory";

    public static final String RULE_IS_CONSIGNOR_FROM_MASTER_ENABLED = "IsConsignorFromMasterEnabled";

    public static final String RULE_IS_CONSIGNEE_AS_BILLINGPARTY = "IsConsigneeAsBillParty";
    public static final String RULE_IS_CONSIGNEE_CONTACT_ENABLED = "IsConsigneeContactEnabled";
    public static final String RULE_IS_CONSIGNEE_EMAIL_ENABLED = "IsConsigneeEmailEnabled";

    public static final String RULE_IS_CONSIGNOR_AS_BILLINGPARTY = "IsConsignorAsBillParty";
    public static final String RULE_IS_CONSIGNOR_CONTACT_ENABLED = "IsConsignorContactEnabled";
    public static final String RULE_IS_CONSIGNOR_EMAIL_ENABLED = "IsConsignorEmailEnabled";

    public static final String RULE_IS_BILLING_PARTY_MANDATORY = "IsBillingPartyMandatory";
    public static final String RULE_IS_BILLING_PARTY_ENABLED = "IsBillingPartyEnabled";

    public static final String RULE_IS_POD_SELECTION_MANDATORY_FOR_SUCCESS = "IsPODSelectionMandatoryForSuccess";
    public static final String RULE_IS_POD_SELECTION_MANDATORY_FOR_PARTIAL = "IsPODSelectionMandatoryForPartial";
    public static final String RULE_IS_POD_TYPE_SELECTION_ENABLED_FOR_SUCCESS = "PODTypeSelectionForSuccess";
    public static final String RULE_IS_POD_TYPE_SELECTION_ENABLED_FOR_PARTIAL = "PODTypeSelectionForPartial";

    public static final String RULE_IS_KYC_SELECTION_MANDATORY_FOR_SUCCESS = "IsKYCSelectionMandatoryForSuccess";
    public static final String RULE_IS_KYC_SELECTION_MANDATORY_FOR_PARTIAL = "IsKYCSelectionMandatoryForPartial";

    public static final String RULE_IS_POD_ENABLE_FOR_SUCCESS = "PODForSuccess";
    public static final String RULE_IS_KYC_ENABLE_FOR_SUCCESS = "KYCForSuccess";
    public static final String RULE_IS_RECEIVER_ENABLE_FOR_SUCCESS = "ReceiverForSuccess";
    public static final String RULE_IS_RELATION_ENABLE_FOR_SUCCESS = "RelationForSuccess";
    public static final String RULE_IS_SIGN_ENABLE_FOR_SUCCESS = "SignForSuccess";
    public static final String RULE_IS_REASON_ENABLE_FOR_UNSUCCESS = "ReasonForUnSuccess";
    public static final String RULE_IS_POD_ENABLE_FOR_PARTIAL = "PODForPartial";
    public static final String RULE_IS_KYC_ENABLE_FOR_PARTIAL = "KYCForPartial";
    public static final String RULE_IS_RECEIVER_ENABLE_FOR_PARTIAL = "ReceiverForPartial";
    public static final String RULE_IS_RELATION_ENABLE_FOR_PARTIAL = "RelationForPartial";
    public static final String RULE_IS_SIGN_ENABLE_FOR_PARTIAL = "SignForPartial";
    public static final String RULE_IS_REASON_ENABLE_FOR_PARTIAL = "ReasonForPartial";
    public static final String RULE_IS_POA_ENABLE_FOR_UNSUCCESS = "POAForUnSuccess";

    public static final String RULE_IS_REASON_MANDATORY_FOR_UNSUCCESS = "IsReasonMandatoryForUnSuccess";

    public static final String RULE_IS_REASON_MANDATORY_FOR_PARTIAL = "IsReasonMandatoryForPartial";

    public static final String RULE_IS_RECEIVER_MANDATORY_FOR_SUCCESS = "IsReceiverMandatoryForSuccess";
    public static final String RULE_IS_RELATION_MANDATORY_FOR_SUCCESS = "IsRelationMandatoryForSuccess";

    public static final String RULE_IS_RECEIVER_MANDATORY_FOR_PARTIAL = "IsReceiverMandatoryForPartial";
    public static final String RULE_IS_RELATION_MANDATORY_FOR_PARTIAL = "IsRelationMandatoryForPartial";

    public static final String RULE_IS_START_KM_ENABLED = "IsStartKMEnabled";
    public static final String RULE_IS_START_KM_MANDATORY = "IsStartKMMandatory";

    public static final String RULE_IS_END_KM_ENABLED = "IsEndKMEnabled";
    public static final String RULE_IS_END_KM_MANDATORY = "IsEndKMMandatory";

    public static final String RULE_IS_PAYBASE_SELECTION_ALLOWED = "IsPaybaseSelectionAllowed";

    public static final String RULE_IS_SCAN_IMAGE_MANDATORY = "IsScanImageMandatory";
    public static final String RULE_IS_SCAN_IMAGE_ENABLED = "ScanImage";
    public static final String RULE_NO_OF_SCAN_IMAGES = "NoOfScanImages";

    public static final String RULE_IS_SIGN_IMAGE_MANDATORY = "IsSignImageMandatory";
    public static final String RULE_IS_SIGN_IMAGE_ENABLED = "SignImage";

    public static final String RULE_IS_DELIVERY_DATETIME_ENABLE_FOR_SUCCESS = "DeliveryDatetimeForSuccess";
    public static final String RULE_IS_DELIVERY_DATETIME_ENABLE_FOR_PARTIAL = "DeliveryDatetimeForPartial";
    public static final String RULE_IS_DELIVERY_DATETIME_ENABLE_FOR_UNSUCCESS = "DeliveryDatetimeForUnSuccess";

    public static final String RULE_IS_PARTIAL_DELIVERY_ENABLED = "PartialDelivery";

    public static final String RULE_IS_SUCCESS_DELIVERY_ENABLED = "SuccessDelivery";
    public static final String RULE_IS_UNSUCCESSFUL_DELIVERY_ENABLE = "UnsuccessfullDelivery";


    //</editor-fold>

    //<editor-fold desc="Inward Scan Shared Prefernce Constants">
    public static final String PREF_INWARD_SCAN_KEY_THC_IsBcProcess = "key_IsBcProcess";
    public static final String PREF_INWARD_SCAN_KEY_THC_NO = "key_THCNo";
    public static final String PREF_INWARD_SCAN_KEY_THC_DATE = "key_ThcDate";
    public static final String PREF_INWARD_SCAN_KEY_THC_ToBH_CODE = "key_ToBHCode";
    public static final String PREF_INWARD_SCAN_KEY_THC_TOTAL_DOCKETS = "key_TotalDockets";
    public static final String PREF_INWARD_SCAN_KEY_THC_TOTAL_PACKAGES = "key_TotalPackages";
    public static final String PREF_INWARD_SCAN_KEY_THC_TOTAL_LOAD_PACKAGES = "key_TotalLoadPackages";
    //</editor-fold>

    //<editor-fold desc="Outward Scan Shared Preference">
    public static final String PREF_OUTWARD_SCAN_KEY_LS_IsBcProcess = "Key_IsBcProcess";
    public static final String PREF_OUTWARD_SCAN_KEY_LS_NO = "key_LSNo";
    public static final String PREF_OUTWARD_SCAN_KEY_LS_DATE = "key_LSDate";
    public static final String PREF_OUTWARD_SCAN_KEY_LS_ToBH_CODE = "Key_ToBHCode";
    public static final String PREF_OUTWARD_SCAN_KEY_LS_TOTAL_DOCKETS = "Key_TotalDockets";
    public static final String PREF_OUTWARD_SCAN_KEY_LS_TOTAL_PACKAGES = "Key_TotalPackages";
    public static final String PREF_OUTWARD_SCAN_KEY_LS_TOTAL_LOAD_PACKAGES = "Key_TotalLoadPackages";
    public static final String PREF_OUTWARD_SCAN_KEY_LS_DESTINATION = "key_LSDestination";
    //</editor-fold>


    /**
     * Method will be called to initialise Shared Preference.
     */
    public static void getInstance(Context context) {

        {
            // Each file is opened only while its field is null, so repeated calls keep the first
            // handles and editors, and the context matters only on the first call.
            if (PREF_APP == null) {
                // MODE_PRIVATE limits the file to this app. The editor is fetched once here and
                // reused for every later write to this file.
                PREF_APP = context.getSharedPreferences(SP_APPLICATION_DETAILS, Context.MODE_PRIVATE);
                editor_app = PREF_APP.edit();
            }
        }

        {
            if (PREF_OUTWARD_SCAN == null) {
                PREF_OUTWARD_SCAN = context.getSharedPreferences(SP_OUTWARD_SCAN_DETAILS, Context.MODE_PRIVATE);
                editor_outward_scan = PREF_OUTWARD_SCAN.edit();
            }
        }

        {
            if (PREF_INWARD_SCAN == null) {
                PREF_INWARD_SCAN = context.getSharedPreferences(SP_INWARD_SCAN_DETAILS, Context.MODE_PRIVATE);
                editor_inward_scan = PREF_INWARD_SCAN.edit();
            }
        }

        {
            // Unlike the other three blocks, the rules handle opens the file named by
            // SP_BOOKING_RULE_DETAILS, which every rule getter and setter then goes through.
            if (PREF_APP_RULES == null) {
                PREF_APP_RULES = context.getSharedPreferences(SP_BOOKING_RULE_DETAILS, Context.MODE_PRIVATE);
                editor_rule = PREF_APP_RULES.edit();
            }

        }
    }

    /**
     * Builds the stored form of "0" so getDecryptedStringValueOfInteger can decrypt an absent key
     * like a written one. If Security.encrypt throws, the error is logged and the plain "0" is
     * returned, which the later decrypt then receives as its input.
     */
    public static String defaultEncryptedValueForInt() {

        String value = "0";

        try {
            // The same fixed second argument appears in every Security call in this class. Reads
            // pass it to decrypt exactly as writes pass it to encrypt.
            value = Security.encrypt("0", "8080808080808080");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), e);
        }
        return value;
    }

    /**
     * Same pattern as the int default, but for "0.00". getDecryptedStringValueOfLatLong uses it,
     * so an unset coordinate key is decrypted from this value.
     */
    public static String defaultEncryptedValueForLatLong() {

        String value = "0.00";

        try {
            value = Security.encrypt("0.00", "8080808080808080");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), e);
        }
        return value;
    }

    /**
     * Stored form of "0" for tenant lookups. getDecryptedStringValueOfTenantID parses the
     * decrypted text, so an unset tenant key yields 0 when the round trip through Security
     * succeeds.
     */
    public static String defaultEncryptedValueForTenantID() {

        String value = "0";

        try {
            value = Security.encrypt("0", "8080808080808080");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), e);
        }
        return value;
    }

    /**
     * Stored form of the empty string. It is the default for both getDecryptedStringValue and
     * getDecryptedStringValueForRule, so an absent app or rule key decrypts from it.
     */
    public static String defaultEncryptedValueForString() {

        String value = SP_STRING_DEFAULT_VALUE;

        try {
            value = Security.encrypt(SP_STRING_DEFAULT_VALUE, "8080808080808080");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), e);
        }
        return value;
    }

    /**
     * Reads only the app file, and an absent key gives false. Android's getBoolean throws
     * ClassCastException if the key holds a non-boolean, and nothing here catches it.
     */
    public static Boolean getBooleanValue(String vKey) {
        return PREF_APP.getBoolean(vKey, false);
    }



    /**
     * Reads an app value written by setEncryptedStringValue and returns its plain text. If decrypt
     * throws, the error is logged and "" is returned.
     */
    public static String getDecryptedStringValue(String vKey) {
        String value = "";

        try {
            // Java evaluates the default argument before getString runs, so Security.encrypt is
            // called on every read, even when the key exists.
            value = Security.decrypt(PREF_APP.getString(vKey, defaultEncryptedValueForString())
                    , "8080808080808080");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), e);
        }
        // setEncryptedStringValue stores String.valueOf(vValue), which turns a null value into the
        // text "null", and this check maps that text back to "". Example:
        // setEncryptedStringValue(k, null) followed by getDecryptedStringValue(k) gives "". A
        // stored value that really is "null" or "NULL" also comes back empty.
        if(value.equalsIgnoreCase("null"))
            value = "";
        return value;
    }

    /**
     * Same steps as getDecryptedStringValue, but against the rules file, pairing with
     * setEncryptedStringValueForRule. Absent rules, and rules stored from null, read as "".
     */
    public static String getDecryptedStringValueForRule(String vKey) {
        String value = "";

        try {
            value = Security.decrypt(PREF_APP_RULES.getString(vKey, defaultEncryptedValueForString())
                    , "8080808080808080");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), e);
        }
        if(value.equalsIgnoreCase("null"))
            value = "";
        return value;
    }

    /**
     * Returns the decrypted text, not a number, and callers parse it. Unlike
     * getDecryptedStringValue, "null" is not mapped, so a value stored from null comes back as
     * "null". On a decrypt failure the result is "".
     */
    public static String getDecryptedStringValueOfInteger(String vKey) {
        String value = "";

        try {
            value = Security.decrypt(PREF_APP.getString(vKey, defaultEncryptedValueForInt())
                    , "8080808080808080");

        } catch (Exception e) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), e);
        }
        return value;
    }

    /**
     * Starts from "0.00" rather than "", so a failed decrypt still returns "0.00". An absent key
     * is decrypted from the encrypted "0.00" default.
     */
    public static String getDecryptedStringValueOfLatLong(String vKey) {
        String value = "0.00";

        try {
            value = Security.decrypt(PREF_APP.getString(vKey, defaultEncryptedValueForLatLong())
                    , "8080808080808080");

        } catch (Exception e) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), e);
        }
        return value;
    }


    /**
     * Decrypts, then parses to int. If the decrypt throws, value stays "", and
     * Integer.parseInt("") then throws NumberFormatException out of this method. Stored text that
     * is not a whole number does the same.
     */
    public static int getDecryptedStringValueOfTenantID(String vKey) {
        String value = "";

        try {
            value = Security.decrypt(PREF_APP.getString(vKey, defaultEncryptedValueForTenantID())
                    , "8080808080808080");

        } catch (Exception e) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), e);
        }
        return Integer.parseInt(value);
    }

    /**
     * Plain int read from the inward file, not through Security. An absent key gives 0.
     */
    public static int getIntValueForInwardScan(String vKey) {
        return PREF_INWARD_SCAN.getInt(vKey, 0);
    }

    /**
     * Plain int read from the outward file. An absent key gives 0.
     */
    public static int getIntValueForOutwardScan(String vKey) {
        return PREF_OUTWARD_SCAN.getInt(vKey, 0);
    }

    /**
     * Plain read with a "" default. A key written with setEncryptedStringValue would come back as
     * the text Security.encrypt produced, not as plain text.
     */
    public static String getStringValue(String vKey) {
        return PREF_APP.getString(vKey, "");
    }

    public static String getStringValueForInwardScan(String vKey) {
        return PREF_INWARD_SCAN.getString(vKey, "");
    }

    /**
     * Defaults to "en", so reading before any language has been stored still yields a value rather
     * than "".
     */
    public static String getStringValueForLanguage(String vKey) {
        return PREF_APP.getString(vKey, "en");
    }

    public static String getStringValueForOutwardScan(String vKey) {
        return PREF_OUTWARD_SCAN.getString(vKey, "");
    }

    /**
     * The catch covers what getString throws, such as ClassCastException when the key holds a
     * non-string. In that case the method returns "".
     */
    public static String getStringValueOfLastSyncDate(String vKey) {
        String value = "";

        try {
            value = PREF_APP.getString(vKey, "01 JAN 1755 00:00:00");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), e);
        }
        return value;
    }

    /**
     * Removes the key from the app file only and commits at once. Rule and scan keys are cleared
     * only through their own clear methods.
     */
    public static void removeValueFromSP(String vKey) {
        editor_app.remove(vKey);
        editor_app.commit();
    }

    /**
     * Method to clear Shared Preference.
     */
    public static void clearSP() {

        // These five app values must survive a clear, so they are read before editor_app.clear()
        // wipes them. If a key was absent, the read gives false or "", and that value is then
        // written back explicitly.
        Boolean strAgree = getBooleanValue(SharedPreference.PREF_APP_KEY_PRIVACY_AGREE);
        String strMultiLang = getStringValue(SharedPreference.PREF_APP_KEY_MULIT_LANGUAGE);
        Boolean strLangagueSelected = getBooleanValue(SharedPreference.PREF_APP_KEY_LANGUAGE_SELECTED);
        String strFlashVersion = getStringValue(SharedPreference.PREF_APP_KEY_FLASH_DETAIL);
        String strFcmToken = getStringValue(SharedPreference.PREF_APP_KEY_FCM_TOKEN);

        // Empties the whole app file, including tenant, user, login and in-progress sync flags.
        // Only the five values read above are restored.
        editor_app.clear();
        editor_app.commit();

        // Each setter commits on its own, so the restore is five separate commits after the
        // clear's commit.
        setBooleanValue(SharedPreference.PREF_APP_KEY_PRIVACY_AGREE, strAgree);
        setStringValue(SharedPreference.PREF_APP_KEY_MULIT_LANGUAGE, strMultiLang);
        setBooleanValue(SharedPreference.PREF_APP_KEY_LANGUAGE_SELECTED, strLangagueSelected);
        setStringValue(SharedPreference.PREF_APP_KEY_FLASH_DETAIL, strFlashVersion);
        setStringValue(SharedPreference.PREF_APP_KEY_FCM_TOKEN, strFcmToken);

        // Rules and both scan files are then emptied whole, with nothing kept from them.
        clearRuleSP();
        clearOutwardScanSP();
        clearInwardScanSP();
    }

    /**
     * Empties the rules file. Afterwards every getDecryptedStringValueForRule call decrypts the
     * empty-string default and, when that round trip succeeds, returns "".
     */
    public static void clearRuleSP() {
        editor_rule.clear();
        editor_rule.commit();
    }

    /**
     * Empties the outward scan file, after which its int getter gives 0 and its string getter
     * gives "" for every key.
     */
    public static void clearOutwardScanSP() {
        editor_outward_scan.clear();
        editor_outward_scan.commit();
    }

    /**
     * Empties the inward scan file, after which its int getter gives 0 and its string getter gives
     * "" for every key.
     */
    public static void clearInwardScanSP() {
        editor_inward_scan.clear();
        editor_inward_scan.commit();
    }

    /**
     * Writes to the app file and commits before returning. A null vValue fails when it is unboxed
     * for putBoolean; the exception is logged and nothing is written.
     */
    public static void setBooleanValue(String vKey, Boolean vValue) {

        try {
            editor_app.putBoolean(vKey, vValue);
            // commit writes synchronously on the calling thread, so the value is on disk before
            // the method returns.
            editor_app.commit();
        } catch (Exception e) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), e);
        }
    }


    /**
     * String.valueOf turns null into "null", which getDecryptedStringValue maps back to "". If
     * encrypt throws, nothing is stored and any earlier value under vKey stays.
     */
    public static void setEncryptedStringValue(String vKey, String vValue) {
        try {
            String encryptedValue = Security.encrypt(String.valueOf(vValue), "8080808080808080");
            editor_app.putString(vKey, encryptedValue);
            editor_app.commit();
        } catch (Exception e) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), e);
        }

    }

    /**
     * Rules-file twin of setEncryptedStringValue, using editor_rule. Read the value back with
     * getDecryptedStringValueForRule.
     */
    public static void setEncryptedStringValueForRule(String vKey, String vValue) {
        try {
            String encryptedValue = Security.encrypt(String.valueOf(vValue), "8080808080808080");
            editor_rule.putString(vKey, encryptedValue);
            editor_rule.commit();
        } catch (Exception e) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), e);
        }

    }

    /**
     * Plain int into the inward file, committed at once. Read it back with
     * getIntValueForInwardScan.
     */
    public static void setIntValueForInwardScan(String vKey, int vValue) {
        try {
            editor_inward_scan.putInt(vKey, vValue);
            editor_inward_scan.commit();
        } catch (Exception e) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), e);
        }

    }

    /**
     * Plain int into the outward file, committed at once. Read it back with
     * getIntValueForOutwardScan.
     */
    public static void setIntValueForOutwardScan(String vKey, int vValue) {
        try {
            editor_outward_scan.putInt(vKey, vValue);
            editor_outward_scan.commit();
        } catch (Exception e) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), e);
        }

    }

    /**
     * Stores the text unchanged. getStringValue, getStringValueForLanguage and
     * getStringValueOfLastSyncDate return it as stored, while the decrypting readers would pass it
     * through Security.decrypt.
     */
    public static void setStringValue(String vKey, String vValue) {
        try {
            editor_app.putString(vKey, vValue);
            editor_app.commit();
        } catch (Exception e) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), e);
        }
    }

    /**
     * Plain text into the inward file, committed at once. Read it back with
     * getStringValueForInwardScan.
     */
    public static void setStringValueForInwardScan(String vKey, String vValue) {
        try {
            editor_inward_scan.putString(vKey, vValue);
            editor_inward_scan.commit();
        } catch (Exception e) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), e);
        }

    }

    /**
     * Plain text into the outward file, committed at once. Read it back with
     * getStringValueForOutwardScan.
     */
    public static void setStringValueForOutwardScan(String vKey, String vValue) {
        try {
            editor_outward_scan.putString(vKey, vValue);
            editor_outward_scan.commit();
        } catch (Exception e) {
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(), e);
        }

    }
}
