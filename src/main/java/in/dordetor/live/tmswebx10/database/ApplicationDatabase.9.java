package in.dordetor.live.tmswebx10.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import in.dordetor.live.tmswebx10.model.BikerModel;
import in.dordetor.live.tmswebx10.model.BillSubmissionImagesModel;
import in.dordetor.live.tmswebx10.model.DataListModel;
import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.model.DeliveredDocketImagesModel;
import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;
import in.dordetor.live.tmswebx10.model.DocketDetailModel;
import in.dordetor.live.tmswebx10.model.DocketTempModel;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;
import in.dordetor.live.tmswebx10.model.THCUpdateDeliveryTypeReasonModel;
import in.dordetor.live.tmswebx10.model.ThcUpdateDocketModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class ApplicationDatabase {

    /**
     * The lock is a string literal, so the monitor is the interned instance shared by every
     * synchronized block on the same text.
     */
    public static String dbLock = "dbLock";
    public DbHelper dbHelper;
    public SQLiteDatabase ourDb;
    public Context context;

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
     * Reads every row of the cursor into models and closes the cursor, so the caller must not use
     * it afterwards. An empty cursor gives an empty list. Column names must match
     * getTableColumnsForThcUpdDocketDetails, including the spelling "tenanat_id".
     */
    public ArrayList<ThcUpdateDocketModel> getThcUpdateDocketModelListFromCursor(Cursor cursor) {
        ArrayList<ThcUpdateDocketModel> thcUpdateDocketModelArrayList = new ArrayList<>();
        // The loop only reads, so the transaction adds no writes. If mapping throws,
        // endTransaction runs without setTransactionSuccessful and the transaction is rolled back.
        ourDb.beginTransaction();

        try{
            // Indexes are looked up once, before the loop. A name missing from the query's column
            // list yields -1, and the getter then fails for every row.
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

            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the body
            // never runs.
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
     * The context field must be set before this is called. Reopening replaces dbHelper and ourDb
     * under dbLock.
     */
    public ApplicationDatabase open() {
        synchronized (dbLock) {
            dbHelper = new DbHelper(context);
            // SQLCipher opens or creates the encrypted file with this passphrase. Another
            // passphrase cannot read a file created with this one.
            ourDb = dbHelper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
        }
        return this;
    }

    /**
     * A case-insensitive "false" also clears IsBarcodeScanned. Any other status only sets the
     * checkbox flag, stored as the text given. There is no MFNo filter, so every MF row of the
     * docket under this LS is changed.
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
     * Same as the LS variant, but limited to one MFNo.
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

    public int updateAllPkgsScannedForDocketFlagToDB(DocketDetailModel item) {

        return ourDb.update("Table_LoadingSheet_Docket_Detail", getContentValuesForupdateAllPkgsScanned(item),
                "user_location_code =? AND LoadingSheetNo =? AND DocketNo =? AND Suffix =?  ",
                new String[]{SharedPreference.getDecryptedStringValue("LocCode"), item.getLsNo(), item.getDockNo(), item.getDockSf()});

    }

    /**
     * Returns null, not an empty list, when nothing matches, so callers must check for null. Rows
     * from insertDocketData start as "Pending" and are not returned here.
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
     * Tenant and user come from stored preferences, not from the model. Returns the new row id, or
     * -1 if SQLite rejects the insert.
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
        // Coordinates and amounts are stored as numbers. The flags below are stored as the text
        // "true" or "false".
        cv.put("server_consignee_latitude", Double.valueOf(docketTempModel.getConsigneeLatitude()));
        cv.put("server_consignee_longitude", Double.valueOf(docketTempModel.getConsigneeLongitude()));
        cv.put("cnote_origin", docketTempModel.getOrigin());
        cv.put("cnote_destination", docketTempModel.getDestination());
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
        cv.put("entry_date", CommonMethods.getCurrentDateForDelivery());
        cv.put("app_version", docketTempModel.getApp_version());
        // New rows start unsent and unchanged. Status "Pending" keeps them out of the
        // "Undelivered" query above.
        cv.put("status", "Pending");
        cv.put("update_flag", "false");
        cv.put("server_flag", "false");
        return ourDb.insert("Table_cnote_details", null, cv);
    }

    /**
     * The row is found through the key_ values of the model, kept apart from the values written. A
     * row can be matched by its old keys while new values are stored.
     */
    public int updateExistingDeliveryDocketDetailEntry(DeliverDocketModel deliverDocketModel) {
        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userId = SharedPreference.getDecryptedStringValue("UserId");
        return ourDb.update("Table_cnote_details", getContentValuesForDeliverDocketModel(tenantId, userId, deliverDocketModel),
                "tenant_id " + "=? AND user_id =? AND drs_no =? AND cnote_no =? AND cnote_suffix =?",
                new String[]{tenantId, userId, deliverDocketModel.getKey_cnote_drs_no(), deliverDocketModel.getKey_cnote_no(), deliverDocketModel.getKey_cnote_suffix()});
    }

    public ArrayList<MastersListOutputModel.PincodeList> getpinCodeList() {
        synchronized (dbLock) {
            return getPincodeModelListFromCursor(ourDb.query("Table_pincodes_master",
                    getTableColumnsForPincode(), null, null, null, null, null));
        }
    }

    /**
     * Only reads and writes nothing. The limit of "1" with UniqueId ASC picks the earliest row for
     * this scanning type. Returns null when no row matches.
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
     * Changes the single barcode row named by BCSerialNo within the docket of this loading sheet.
     */
    public int updateBarcodeDetailForLs(DocketBarCodeModel docketBarCodeModel) {
        return ourDb.update("Table_LoadingSheet_Or_THC_Barcode", getContentValuesForupdateBarcodeDetail(docketBarCodeModel),
                "user_location_code =? AND LsOrThcNo =? AND DockNo =? AND DockSf =? AND BCSerialNo =?",
                new String[]{SharedPreference.getDecryptedStringValue("LocCode"), docketBarCodeModel.getLsNo(),
                        docketBarCodeModel.getDockNo(), docketBarCodeModel.getDockSf(), docketBarCodeModel.getBCSerialNo()});
    }

    /**
     * Same as the LS overload, but also matches MFNo, taken from getTcNo.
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
        String iseBarcodeScanned = "true";
        // The subquery takes the lowest UniqueId still marked 'false', so repeated calls mark one
        // barcode per call in insertion order. When none is left, the subquery is empty and
        // nothing changes.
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
        String iseBarcodeScanned = "true";
        // Same one-row-per-call rule as the THC overload, but across all MF numbers of the docket.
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
     * An inactive entry is deleted instead of updated, and the result is then a fixed 1 whatever
     * the delete did. So 0 means only that an active entry had no row to update.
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
        // The insert result is not returned, so a rejected row goes unnoticed here.
        ourDb.insert("Tbl_DeliveryProcess", null, getContentValuesForDeliveryProcessModel(deliveryProcessModel));
    }

    /**
     * Same rule as updateDeliveryProcessModel: update when active, delete and return 1 when not.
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
     * Same rule as updateDeliveryProcessModel, for godowns.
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
     * Same rule as updateDeliveryProcessModel, for delivery types.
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
     * Same rule as updateDeliveryProcessModel, matched by DeliveryTypeReasonCode.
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
     * Returns the new row id, or -1 if SQLite rejects the insert.
     */
    public long insertThcUpdDocketDetailsData(ThcUpdateDocketModel thcUpdateDocketModel){
        return  ourDb.insert("Table_THCUpdateDocketDetails", null, getContentValuesForThcUpdateDocketModel(thcUpdateDocketModel));
    }

    /**
     * Only rows whose IsSyncUp is the text "false" are returned.
     */
    public ArrayList<ThcUpdateDocketModel> getThcUpdateDocketModelList() {
        synchronized (dbLock) {
            return getThcUpdateDocketModelListFromCursor(ourDb.query("Table_THCUpdateDocketDetails",
                    getTableColumnsForThcUpdDocketDetails(), "IsSyncUp =?", new String[]{"false"}, null,
                    null, null));
        }
    }

    public long insertBikerData(BikerModel bikerModel) {
        synchronized (dbLock) {
            return ourDb.insert("Table_biker_details", null, getContentValuesForBikerModel(bikerModel));
        }
    }

    /**
     * Only Is_Header_Synced changes. Rows are matched by tenant and user from preferences and by
     * the cover page number as Bill_No.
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
     * Tenant and user come from the model, not from preferences, so rows of another stored user
     * can be changed.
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
     * Returns the number of rows changed, so 0 means no city with this code is stored.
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
     * Sets the status and the proof link together. The next method changes the status only and
     * keeps the stored link.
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

    public int updateDocketStatusInBookedDocketHistory(String docketNo, String docketSuffix, String docketStatus) {
        ContentValues cv = new ContentValues();
        cv.put("DocketStatus", docketStatus);
        return ourDb.update("Table_Booked_Docket_history", cv,
                "TenantID =? AND UserId =? AND DocketNo =? AND DocketSuffix =?",
                new String[]{String.valueOf(SharedPreference.getDecryptedStringValue("TenantId")),
                        SharedPreference.getDecryptedStringValue("UserId"), docketNo, docketSuffix});
    }

    /**
     * Rows are matched by the stored location code and by the loading sheet, docket and suffix of
     * the item.
     */
    public int updateDocketDetailForLS(DocketDetailModel item) {
        return ourDb.update("Table_LoadingSheet_Docket_Detail", getContentValuesForLS(item),
                "user_location_code =? AND LoadingSheetNo =? AND DocketNo =? AND Suffix =?  ",
                new String[]{SharedPreference.getDecryptedStringValue("LocCode"), item.getLsNo(), item.getDockNo(), item.getDockSf()});
    }

    /**
     * Besides the THC and docket numbers, tc_no must match as well.
     */
    public int updateDocketDetailForThc(DocketDetailModel item) {
        return ourDb.update("Table_Thc_Docket_Detail", getContentValuesForThc(item),
                "user_location_code =? AND thc_no =? AND docketno =? AND tc_no =? AND docket_suffix =?",
                new String[]{SharedPreference.getDecryptedStringValue("LocCode"), item.getThcNo(), item.getDockNo(),
                        item.getTcNo(), item.getDockSf()});
    }

    /**
     * Only an exact, case-sensitive "false" resets the scan fields. Other text is stored in
     * IsChecked and changes nothing else.
     */
    public int updateLSDocketCheckStatus(String lsNo, String docketNo, String docketSf, String isChecked) {
        synchronized (dbLock) {
            ContentValues cv = new ContentValues();
            cv.put("IsChecked", isChecked);
            // An unchecked docket loses its scan progress
            if (isChecked.equals("false")) {
                // Position and the scanned count go back to zero, so scanning starts over after
                // the docket is checked again.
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
}
