package in.dordetor.live.tmswebx10.database;

import android.content.ContentValues;
import in.dordetor.live.tmswebx10.application.TMSApplication;
import in.dordetor.live.tmswebx10.model.ConsigneeModel;
import in.dordetor.live.tmswebx10.model.DocketDetailModel;
import in.dordetor.live.tmswebx10.model.DocketTempModel;
import in.dordetor.live.tmswebx10.model.LSNoValidationOutputModel;
import in.dordetor.live.tmswebx10.model.LoadingSheetInformation;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;
import in.dordetor.live.tmswebx10.model.RelationModel;
import in.dordetor.live.tmswebx10.model.THCInformation;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class ApplicationDatabase {

    /**
     * Every synchronized block on this field shares one monitor across all instances, because
     * identical string literals are interned by the JVM. Writers that must not interleave their
     * transactions have to lock on this same object.
     */
    public static String dbLock = "dbLock";

    /**
     * This is the open SQLCipher database. Every method here uses it directly, so it must be
     * opened before any call.
     */
    public SQLiteDatabase ourDb;

    /**
     * The index comments give each column's position in the returned projection. Inserting or
     * reordering a name shifts the index of every column after it.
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
     * There are 36 columns, indexes 0 to 35. Any code that reads by position relies on this exact
     * order.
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

    private String[] getTableColumnsForPartialReason() {
        return new String[]{
                "partial_reason_id",    //index0
                "partial_reason_desc",      // index 1
        };
    }

    /**
     * This turns relation_id/relation_desc rows into RelationModel code/description pairs. The
     * read is wrapped in a transaction, and any exception still propagates after the cursor is
     * closed and the transaction ended.
     */
    private ArrayList<RelationModel> getRelationModelListFromCursor(Cursor cursor) {
        ArrayList<RelationModel> array = new ArrayList<RelationModel>();
        // SQLite transactions nest. If this runs inside an outer transaction and throws before
        // setTransactionSuccessful, the outer transaction is also marked to roll back when it
        // ends.
        ourDb.beginTransaction();
        try {

            // Both columns must be in the cursor's projection. getColumnIndex returns -1 for a
            // column the cursor does not carry.
            int columnIndexCode = cursor
                    .getColumnIndex("relation_id");
            int columnIndexDesc = cursor
                    .getColumnIndex("relation_desc");
            // An empty cursor gives an empty list, because isAfterLast is already true after
            // moveToFirst.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                RelationModel model = new RelationModel();
                model.setCodeId(cursor.getString(columnIndexCode));
                model.setCodeDesc(cursor.getString(columnIndexDesc));
                array.add(model);
            }
            ourDb.setTransactionSuccessful();
        } finally {
            // The cursor is always closed here, so callers must not use it after this method
            // returns.
            if (cursor != null) {
                cursor.close();
            }
            ourDb.endTransaction();
        }
        return array;
    }

    /**
     * This reads THC docket rows into DocketDetailModel objects. Position and the package counts
     * are read as ints, and the weights as doubles. An exception propagates after cleanup.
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
            // One model is built per row, in cursor order, so the list follows the query's ORDER
            // BY, if any.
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
                // The cursor is closed even when reading fails, and the transaction is then ended
                // without success.
                cursor.close();
            }
            ourDb.endTransaction();
        }

        return thcModelArrayList;
    }

    /**
     * Unlike the other cursor readers, this one catches every exception. On failure it returns the
     * rows built up to that point, and ends the transaction without marking it successful.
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

            // Rows are mapped in cursor order. The stored cnote_list_index is copied onto each
            // model rather than derived from the row position.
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
                // A cod_flag of exactly "0" means no COD, and any other text means COD. A null
                // cod_flag throws here, and the catch below then ends the read with the rows
                // gathered so far.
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
                // COD collected is stored on the model as the text of a double, so 150 becomes
                // "150.0". Delivered packages become the text of an int, so 3 becomes "3".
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
     * This reads pincode master rows into PincodeList objects. Every column is read as text, so
     * numeric-looking pincodes are returned as strings.
     */
    private ArrayList<MastersListOutputModel.PincodeList> getPincodeModelListFromCursor(Cursor cursor) {
        ArrayList<MastersListOutputModel.PincodeList> array = new ArrayList<>();
        ourDb.beginTransaction();
        try {
            int columnIndexPincode = cursor.getColumnIndex("Pincode");
            int columnIndexCityName = cursor.getColumnIndex("PincodeCityName");
            int columnIndexLocationCode = cursor.getColumnIndex("LocationCode");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                // PincodeList is an inner class, so each row needs an enclosing
                // MastersListOutputModel instance. A fresh one is created per row.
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
     * There are 13 columns, indexes 0 to 12. UniqueId is at index 0, and the scan flags and
     * timestamp come last.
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
     * The LS header projection has 12 columns. TotalDockets, TotalPackages and TotalLoadPackages
     * sit at indexes 3 to 5, matching the THC header projection below.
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
     * The THC header projection has 11 columns. It has no IsBcProcess column, so ToBhCode and
     * every column after it sit one index lower than in the LS header projection.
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
        // There are 17 columns, indexes 0 to 16. The order here sets each column's position in a
        // cursor built from this projection.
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

    private String[] getTableColumnsForDashBoardCounter() {
        return new String[]{
                "status" //0
        };
    }

    /**
     * status stays at index 0, so a cursor from this projection reads status the same way as the
     * plain counter projection, with cod_amt added at index 1.
     */
    private String[] getTableColumnsForDashBoardCounterCodAmount() {
        return new String[]{"status",
                "cod_amt" //1
        };
    }

    /**
     * Names must match the table's columns character for character, because a misspelt name in a
     * projection makes the query fail.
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
     * Names must match the table's columns character for character, because a misspelt name in a
     * projection makes the query fail.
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
     * Each of these single-row inserts returns the new row id, or -1 on failure. None of them
     * opens its own transaction, so the caller decides how they are grouped.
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

        ContentValues LoadingSheetHeaderInformationModel = new ContentValues();
        // The insert also stamps the owning user and location. The later update finds the row by
        // location and LSNo.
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

        // This returns the new row id, or -1 if SQLite rejects the insert.
        return ourDb.insert("Table_LoadingSheet_Header_Information", null, LoadingSheetHeaderInformationModel);

    }

    // Update the LS header-checked flag, last scanned barcode and last scan date
    private int updateParkedLSHeaderInformation(LoadingSheetInformation loadingSheetInformationModel, String User_ID, String User_Loc_Code) {

        // Only these three columns change. The totals, destination and parked flag written at
        // insert time keep their values.
        ContentValues LoadingSheetHeaderInformationModel = new ContentValues();
        LoadingSheetHeaderInformationModel.put("IsDocketHeaderChecked", loadingSheetInformationModel.getIsDocketHeaderChecked());
        LoadingSheetHeaderInformationModel.put("LSLastScanBarcode", loadingSheetInformationModel.getLastScanBarcode());
        LoadingSheetHeaderInformationModel.put("LSLastScanDate", loadingSheetInformationModel.getLastScanDate());
        // Rows are matched by user_location_code and LSNo only. The return value is the number of
        // rows changed, and 0 means no parked header exists yet for that pair.
        return ourDb.update("Table_LoadingSheet_Header_Information", LoadingSheetHeaderInformationModel, "user_location_code" +" =? AND "+"LSNo" + " =?", new String[]{User_Loc_Code, loadingSheetInformationModel.getLsNo()});
    }



    // inserting THC Header Information
    private long insertParkedThcHeaderInformation(THCInformation parkedTHCInfoModel, String User_ID, String User_Loc_Code) {

        ContentValues THCInfoModel = new ContentValues();
        // The insert also stamps the owning user and location. The later update finds the row by
        // location and ThcNo.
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


        // This returns the new row id, or -1 if SQLite rejects the insert.
        return ourDb.insert("Table_Thc_Header_Information", null, THCInfoModel);

    }

    // Update the parked THC header-checked flag, last scanned barcode and last scan date
    private int updateParkedThcHeaderInformation(THCInformation parkedTHCInfoModel, String User_ID, String User_Loc_Code) {

        ContentValues THCInfoModel = new ContentValues();
        THCInfoModel.put("IsDocketHeaderChecked", parkedTHCInfoModel.getIsDocketHeaderChecked());
        THCInfoModel.put("ThcLastScanBarcode", parkedTHCInfoModel.getLastScanBarcode());
        THCInfoModel.put("ThcLastScanDate", parkedTHCInfoModel.getLastScanDate());

        // Rows are matched by user_location_code and ThcNo only. The return value is the number of
        // rows changed, and 0 means no parked THC header exists for that pair.
        return ourDb.update("Table_Thc_Header_Information", THCInfoModel, "user_location_code" + " =? AND " + "ThcNo" + " =?", new String[]{User_Loc_Code, parkedTHCInfoModel.getThcNo()});
    }

    private int updateBusinessTypeListEntry(MastersListOutputModel.BusinessTypeList businesslistModel) {
        return ourDb.update("Table_business_type_master", getContentValuesForBusinessTypeListUpdate(businesslistModel), "BusinessTypeCode =? ", new String[]{businesslistModel.getBusinessTypeCode()}
        );
    }

    private int updatePayBaseListEntry(MastersListOutputModel.PayBaseList paybaseListModel) {
        return ourDb.update("Table_paybase_master", getContentValuesForPayBaseListUpdate(paybaseListModel), "PayBaseCode =? ", new String[]{paybaseListModel.getValue()}
        );
    }

    private void updateOrAddBusinessTypeList(MastersListOutputModel.BusinessTypeList businesslistModel) {
        try {
            // This is an upsert keyed on BusinessTypeCode. A new row is added only when the update
            // matched zero rows, so a code that is already stored is never inserted a second time.
            if (updateBusinessTypeListEntry(businesslistModel) == 0) {
                addBusinessTypeListData(businesslistModel);
            }
        } catch (Exception e) {
            e.getMessage();
            CommonMethods.catchErrorLog(TMSApplication.getAppContext(),e);
        }
    }

    private void updateOrAddPayBaseList(MastersListOutputModel.PayBaseList paybaseModel) {
        try {
            // This is an upsert keyed on PayBaseCode, matched against the model's getValue(). A
            // row is inserted only when no existing row was updated.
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
        // The lock is held across the whole transaction, so no other dbLock holder can write
        // between InsertLSData and the commit.
        synchronized (dbLock) {
            ourDb.beginTransaction();
            try {
                // setTransactionSuccessful must come after InsertLSData. If InsertLSData throws,
                // endTransaction in the finally block rolls back every row it wrote, and the
                // exception leaves this method.
                InsertLSData(LSValidateOutputModel);
                ourDb.setTransactionSuccessful();
            } finally {
                ourDb.endTransaction();
            }
        }
    }

}
