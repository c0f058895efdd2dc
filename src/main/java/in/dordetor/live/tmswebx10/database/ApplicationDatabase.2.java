package in.dordetor.live.tmswebx10.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import in.dordetor.live.tmswebx10.application.TMSApplication;
import in.dordetor.live.tmswebx10.model.BikerModel;
import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;
import in.dordetor.live.tmswebx10.model.DocketDetailModel;
import in.dordetor.live.tmswebx10.model.LSNoValidationOutputModel;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;
import in.dordetor.live.tmswebx10.model.ThcNoValidationOutputModel;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class ApplicationDatabase {


    public SQLiteDatabase ourDb;
    public DbHelper dbHelper;
    public Context context;
    public static String dbLock = "dbLock";

    //City Master Table
    public static final String TABLE_CITY_MASTER = "Table_city_master";

    //Consignee Masters Masters Table
    public static final String TABLE_CONSIGNEE_MASTER = "Table_consignee_master";

    //Customers Master Table
    public static final String TABLE_CUSTOMERS_MASTER = "Table_customers_master";



    //Pincodes Masters Table
    public static final String TABLE_PINCODES_MASTER = "Table_pincodes_master";
    public static final String KEY_PINCODE = "Pincode";
    public static final String KEY_PINCODE_CITY_NAME = "PincodeCityName";

    public static final String KEY_PINCODE_LOCATION_CODE = "LocationCode";

    //Paybase Master Table
    public static final String TABLE_PAYBASE_MASTER = "Table_paybase_master";
    public static final String KEY_PAYBASE_CODE = "PayBaseCode";
    public static final String KEY_PAYBASE_NAME = "PayBaseName";

    //Relation Master Table
    public static final String TABLE_RELATION = "Table_relation_details";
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
    public static final String KEY_POD_REASON_ID = "pod_reason_id";
    public static final String KEY_POD_REASON_DESC = "pod_reason_desc";

    //Partial Reason Master Table
    public static final String TABLE_PARTIAL_REASON = "Table_partial_reason";
    public static final String KEY_PARTIAL_REASON_ID = "partial_reason_id";
    public static final String KEY_PARTIAL_REASON_DESC = "partial_reason_desc";



    public static final String TABLE_CNOTE_DETAILS = "Table_cnote_details";
    public static final String KEY_RECEIVER_NAME = "ReceiverName";



    //Booked Docket History Table
    public static final String TABLE_BOOKED_DOCKET_HISTORY = "Table_Booked_Docket_history";

    // Docket Caputured POD Images Details Table
    public static final String TABLE_DOCKET_CAPTURED_IMAGES_DETAILS = "Table_docket_captured_images_details";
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
     * The column holding the biker id is named provider_name, so queries must use this constant
     * rather than a name built from the key.
     */
    public static final String KEY_TRACK_BIKER_ID = "provider_name";
    public static final String KEY_TRACK_DEVICE_ID = "device_id";
    public static final String KEY_TRACK_BIKER_LATITUDE = "biker_latitude";
    public static final String KEY_TRACK_LOCATION_ACCURACY = "biker_location_accuracy";
    public static final String KEY_TRACK_BIKER_LONGITUDE = "biker_longitude";
    public static final String KEY_TRACK_BIKER_TIME = "biker_time";
    /**
     * The battery status is stored under the column biker_status.
     */
    public static final String KEY_TRACK_BATTERY_STATUS = "biker_status";
    public static final String KEY_TRACK_COUNT_CALL_CUSTOMER = "biker_count_call_customer";
    public static final String KEY_TRACK_COUNT_CALL_CUSTOMER_CARE= "biker_count_call_customer_care";


    //Tbl DeliveryProcess
    public static final String TABLE_DELIVERY_PROCESS = "Tbl_DeliveryProcess";


    //Loading Sheet Header Information
    public static final String TABLE_LS_HEADER_INFORMATION = "Table_LoadingSheet_Header_Information";
    public static final String KEY_LS_NO = "LSNo";
    public static final String KEY_LS_TO_BH_CODE = "ToBhCode";
    public static final String KEY_LS_IS_DOCKET_HEADER_CHECKED = "IsDocketHeaderChecked";
    public static final String KEY_LS_DKT_TOTAL_PKGS = "TotalPackages";
    public static final String KEY_LS_DKT_TOTAL_LOAD_PKGS = "TotalLoadPackages";
    public static final String KEY_LS_DKT_TOTAL_LOAD_CFT_WEIGHT = "TotalLoadCftWeight";
    public static final String KEY_LS_DKT_TOTAL_SCANNED_PACKAGES = "TotalScannedPackages";
    public static final String KEY_LS_LAST_SCAN_BARCODE = "LSLastScanBarcode";
    public static final String KEY_LS_IS_PARKED = "IsLSParked";
    /**
     * "UserId" is shared with the THC keys and the barcode rows, but KEY_USER_ID below is
     * "user_id", a different column.
     */
    public static final String KEY_LS_USER_ID = "UserId";
    public static final String KEY_LS_IS_BC_PROCESS = "IsBcProcess";
    public static final String KEY_LS_TOTAL_DOCKETS = "TotalDockets";
    /**
     * Same column name as KEY_LS_DKT_TOTAL_LOAD_PKGS, and KEY_LS_TOTAL_PACKAGES matches
     * KEY_LS_DKT_TOTAL_PKGS, so either constant can be used for that column.
     */
    public static final String KEY_LS_TOTAL_LOAD_PACKAGES = "TotalLoadPackages";
    public static final String KEY_LS_TOTAL_PACKAGES = "TotalPackages";
    public static final String KEY_LS_LAST_SCAN_DATE = "LSLastScanDate";
    public static final String KEY_LS_LS_NO = "LoadingSheetNo";

    //Loading Sheet Docket Detail Table
    public static final String TABLE_LS_DOCKET_DETAIL = "Table_LoadingSheet_Docket_Detail";



// Thc Docket Detail Table
    public static final String TABLE_THC_DOCKET_DETAIL_TABLE = "Table_Thc_Docket_Detail";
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
    public static final String KEY_THC_DKT_TOTAL_PKGS = "total_pkgs";
    public static final String KEY_THC_DKT_TOTAL_ACT_WEIGHT = "total_act_weight";
    public static final String KEY_THC_DKT_TOTAL_CFT_WEIGHT = "total_cft_weight";
    public static final String KEY_THC_DKT_TOTAL_LOAD_PKGS = "total_load_pkgs";
    public static final String KEY_THC_DKT_TOTAL_LOAD_ACT_WEIGHT = "total_load_act_weight";
    public static final String KEY_THC_DKT_TOTAL_LOAD_CFT_WEIGHT = "total_load_cft_weight";
    public static final String KEY_THC_DKT_TOTAL_SCANNED_PACKAGES = "total_scanned_packages";


// Thc Header Information
    public static final String TABLE_THC_HEADER_INFORMATION = "Table_Thc_Header_Information";
    public static final String KEY_THC_NO = "ThcNo";
    /**
     * SQLite compares column names without regard to case, so this and KEY_THC_NO name the same
     * column.
     */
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
    public static final String KEY_LS_OR_THC_NO = "LsOrThcNo";

    public static final String TABLE_GODOWN = "Tbl_Godown";

    public static final String KEY_UNIQUE_ID = "UniqueId";

    //Table THC Update Docket Details

    public static final String TABLE_THC_UPDATE_DOCKET_DETAILS = "Table_THCUpdateDocketDetails";
    
    //Table DRS Detail
    public static final String TABLE_DRS_DETAIL = "Table_drs_details";

    //Table Arrival Condition
    public static final String TABLE_ARRIVAL_CONDITION = "Tbl_ArrivalCondition";

    //Table Delivery Type
    public static final String TABLE_DELIVERY_TYPE = "Tbl_DeliveryType";
    public static final String KEY_USER_ID = "user_id";

    //Table Delivery Type Reason
    public static final String TABLE_DELIVERY_TYPE_REASON = "Tbl_DeliveryTypeReason";

    /**
     * Both strings are padded with spaces so they can be joined straight into a SQL selection
     * without adding separators.
     */
    public static final String OPENBRACKET = " ( ";
    public static final String OR = " OR ";

    /**
     * A null context falls back to the application context, so context is never null after
     * construction.
     */
    public ApplicationDatabase(Context context) {
        this.context = (context == null) ? TMSApplication.getAppContext() : context;
    }

    /**
     * Writes one LS docket detail row per docket, then its barcode rows. ourDb must be open and
     * the model's docket list non-null. No transaction spans these inserts, so rows already
     * written stay if a later insert fails.
     */
    @SuppressWarnings("unused")
    private void InsertLSData(LSNoValidationOutputModel objLSNoValidationModel) {
        String lsNo = objLSNoValidationModel.getLsNo();
        ArrayList<DocketDetailModel> docketsList = objLSNoValidationModel.getDocketDetailList();
        int listSize = docketsList.size();

        ContentValues tableDocketDetailContentValues = null;
        ContentValues tableLsOrThcBarcodeContentValues = null;

        DocketBarCodeModel docketBarCodeModel = null;
        DocketDetailModel docketDetailModel = null;

        String docketNo = "";
        String docketSuffix = "";
        String docketBarCodeSerial = "";

        // User id and location are read once, and every row written by this call is tagged with
        // the same values.
        String userId = SharedPreference.getDecryptedStringValue("UserId");
        String userLocationCode = SharedPreference.getDecryptedStringValue("LocCode");

        String isBarcodeSepeareted = SharedPreference.getDecryptedStringValueForRule("OutwardIsBarcodeSeriesAllocated");

        for(int i=0;i<listSize; i++){
            docketDetailModel = docketsList.get(i);
            docketNo = docketDetailModel.getDockNo();
            docketSuffix = docketDetailModel.getDockSf();

            tableDocketDetailContentValues = new ContentValues();
            tableDocketDetailContentValues.put(KEY_LS_USER_ID, userId);
            tableDocketDetailContentValues.put(KEY_USER_LOCATION_CODE, userLocationCode);
            tableDocketDetailContentValues.put(KEY_LS_LS_NO, lsNo);
            // The detail table uses DocketNo and Suffix, while the barcode table below uses DockNo
            // and DockSf for the same values.
            tableDocketDetailContentValues.put("DocketNo", docketNo);
            tableDocketDetailContentValues.put("Suffix", docketSuffix);
            tableDocketDetailContentValues.put("DockDate", docketDetailModel.getDockDate());
            // Every docket starts at position 0 and unchecked for full scanning. The THC detail
            // row below has no IsAllPackageScanned column.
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
            tableDocketDetailContentValues.put("IsAllPackageScanned", "false");
            ourDb.insert(TABLE_LS_DOCKET_DETAIL, null, tableDocketDetailContentValues);

            // The rule value must not be null, since equalsIgnoreCase is called on it. Only
            // "false", in any letter case, takes the per-package branch; any other value,
            // including blank, takes the barcode-series branch.
            if(isBarcodeSepeareted.equalsIgnoreCase("false")){
                // Without a barcode series, one barcode row per loaded package carries the docket number
                int docketLoadPackages = docketDetailModel.getTotalLoadPackages();
                // With no series, the barcode rows for one docket are identical apart from any
                // generated key, because BCSerialNo repeats the docket number. For example, 3
                // loaded packages on one docket give 3 rows, each with BCSerialNo equal to DockNo.
                // A count of zero or less writes no barcode rows.
                for(int j=0;j<docketLoadPackages;j++){
                    tableLsOrThcBarcodeContentValues = new ContentValues();
                    tableLsOrThcBarcodeContentValues.put("UserId", userId);
                    tableLsOrThcBarcodeContentValues.put(KEY_USER_LOCATION_CODE, userLocationCode);
                    tableLsOrThcBarcodeContentValues.put("BCSerialNo", docketNo);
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
                }
            }else {
                // A null or empty series writes no barcode rows at all, so the docket is left with
                // only its detail row.
                ArrayList<DocketBarCodeModel> docketBarCodeSeriesList = docketDetailModel.getDocketBarCodeSeries();
                if (docketBarCodeSeriesList != null && docketBarCodeSeriesList.size() > 0) {
                    int docketBCSeriesListSize = docketBarCodeSeriesList.size();
                    for (int k = 0; k < docketBCSeriesListSize; k++) {
                        docketBarCodeModel = docketBarCodeSeriesList.get(k);
                        docketBarCodeSerial = docketBarCodeModel.getBCSerialNo();
                        // Docket number and suffix come from each barcode entry, not from the
                        // docket detail, while origin and destination still come from the docket.
                        // These variables are overwritten here, and stay correct only because the
                        // outer loop reassigns them at the start of each docket.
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
     * THC counterpart of InsertLSData. The detail rows go to the THC docket table, while barcode
     * rows share the LS or THC barcode table, keyed by LsOrThcNo and marked as inward scans.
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

                // The rule key is the inward one here, while InsertLSData reads the outward key,
                // so the two loads can split barcodes differently on the same device.
                if (isBarcodeSepeareted.equalsIgnoreCase("false")) {
                    // Without a barcode series, one barcode row per loaded package carries the docket number
                    int docketLoadPackages = docketDetail.getTotalLoadPackages();
                    for (int j = 0; j < docketLoadPackages; j++) {
                        tableLsOrThcBarcodeContentValues = new ContentValues();
                        tableLsOrThcBarcodeContentValues.put("UserId", userId);
                        tableLsOrThcBarcodeContentValues.put(KEY_USER_LOCATION_CODE, userLocationCode);
                        tableLsOrThcBarcodeContentValues.put(KEY_LS_OR_THC_NO, thcNo);
                        tableLsOrThcBarcodeContentValues.put("BCSerialNo", docketNo);
                        tableLsOrThcBarcodeContentValues.put("DockNo", docketNo);
                        tableLsOrThcBarcodeContentValues.put("DockSf", docketSuffix);
                        // THC barcode rows carry the TC number in MFNo. Loading sheet rows leave
                        // MFNo blank, so MFNo tells the two apart in the shared barcode table,
                        // together with ScanningType.
                        tableLsOrThcBarcodeContentValues.put("MFNo", docketDetail.getTcNo());
                        tableLsOrThcBarcodeContentValues.put("Origin", docketDetail.getOrigin());
                        tableLsOrThcBarcodeContentValues.put("Destination", docketDetail.getDestination());
                        tableLsOrThcBarcodeContentValues.put("IsDocketCheckBoxChecked", "true");
                        tableLsOrThcBarcodeContentValues.put("IsBarcodeScanned", "false");
                        // ScanningType marks the row as inward, as opposed to the outward rows
                        // written for loading sheets.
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
        // Returns the new row id, or -1 if the insert failed.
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
        // Returns the new row id, or -1 if the insert failed.
        return id;
    }//End of addpayBaseListData method



    /*
---------------------------------------------------------------------------------------------
  Method to read the first LS or THC barcode record from the cursor and close it
  @Params: @bcCursor as cursor over the LS or THC barcode table
---------------------------------------------------------------------------------------------
 */
    private DocketBarCodeModel getBarcodeNoOfDocketFromCursor(Cursor bcCursor) {
        // ourDb must already be open; the transaction wraps only reads from the given cursor.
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

            // Only the first row is read, and the cursor must hold at least one. On an empty
            // cursor moveToFirst returns false and the getter calls below fail. A column missing
            // from the query gives index -1 here.
            bcCursor.moveToFirst();
            bcObject = new DocketBarCodeModel();
            bcObject.setUniqueId(bcCursor.getInt(columnUniqueIdIndex));
            bcObject.setBCSerialNo(bcCursor.getString(columnBSerialNoIndex));
            bcObject.setDockNo(bcCursor.getString(columnDocketNoIndex));
            bcObject.setDockSf(bcCursor.getString(columnDocketSuffixIndex));
            // The stored MFNo is read back as the TC number, and LsOrThcNo as the LS number,
            // whichever document the row belongs to.
            bcObject.setTcNo(bcCursor.getString(columnMfNoIndex));
            bcObject.setOrigin(bcCursor.getString(columnOriginIndex));
            bcObject.setDestination(bcCursor.getString(columnDestinationIndex));
            bcObject.setLsNo(bcCursor.getString(columnLsOrThcNoIndex));
            bcObject.setIsDocketCheckBoxIsEnable(bcCursor.getString(columnIsDocketCheckedBoxIndex));
            bcObject.setIsBarcodeScanned(bcCursor.getString(columnBarcodeScannedIndex));
            bcObject.setScanningType(bcCursor.getString(columnBarcodeScanningType));
            ourDb.setTransactionSuccessful();
        } finally {
            // The cursor is always closed here, even when reading fails, so callers must not use
            // it after this call.
            if (bcCursor != null) {
                bcCursor.close();
            }
            // If any read throws, setTransactionSuccessful is skipped and the transaction ends
            // without being marked successful. Nothing is written inside it in this method.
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
        ArrayList<BikerModel> bikerObjectList = new ArrayList<BikerModel>();
        BikerModel bikerObject = null;
        // The transaction wraps reads only. If an exception escapes, it ends without being marked
        // successful.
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

            // On an empty cursor moveToFirst leaves it after the last row, so the loop does not
            // run and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                bikerObject = new BikerModel();
                // The biker id is read from the provider_name column, because that is the value
                // KEY_TRACK_BIKER_ID holds.
                bikerObject.setDriverId(cursor.getString(columnBikerIdIndex));
                bikerObject.setDeviceId(cursor.getString(columnDeviceIdIndex));
                // Latitude, longitude and the other tracking values are all read as strings,
                // whatever type the columns hold.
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
            // The cursor is closed on every path, so the caller hands over ownership of it.
            if (cursor != null) {
                cursor.close();
            }
            ourDb.endTransaction();
        }//End of finally block for iterating cursor and recordset
        return bikerObjectList;
    }//End of getBikerModelListFromCursor method

}
