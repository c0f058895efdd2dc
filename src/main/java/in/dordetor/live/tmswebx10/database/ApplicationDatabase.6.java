package in.dordetor.live.tmswebx10.database;
import android.database.Cursor;
import in.dordetor.live.tmswebx10.model.BillSubmissionImagesModel;
import in.dordetor.live.tmswebx10.model.DataListModel;
import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.model.DeliveredDocketImagesModel;
import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;
import in.dordetor.live.tmswebx10.model.RelationModel;
import in.dordetor.live.tmswebx10.model.THCUpdateDeliveryTypeReasonModel;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class ApplicationDatabase {

    /**
     * Every block synchronized on this static field shares one monitor across all instances.
     * Methods here that do not synchronize on it do not wait for those that do.
     */
    public  static  String dbLock = "dbLock";

    public SQLiteDatabase ourDb;

    public void deleteDatafromPayBaseListTable() {
        ourDb.execSQL("delete from Table_paybase_master");
    }

    public void deleteDatafromPincodeTable() {
        ourDb.execSQL("delete from Table_pincodes_master");
    }

    public void deleteDeliveryProcessEntry(DataListModel dataListModel) {
        ourDb.delete("Tbl_DeliveryProcess", "DeliveryProcessCode= ?", new String[]{dataListModel.getCode()});
    }

    public void deleteDeliveryReasonFromTable(int id) {
        ourDb.delete("Table_reason_details",  "reason_id=" + id, null);
    }

    public void deleteDeliveryTypeEntry(DataListModel dataListModel) {
        ourDb.delete("Tbl_DeliveryType", "DeliveryTypeCode= ?", new String[]{dataListModel.getCode()});
    }

    public void deleteDeliveryTypeReasonEntry(THCUpdateDeliveryTypeReasonModel thcUpdateDeliveryTypeReasonModel) {

        ourDb.delete("Tbl_DeliveryTypeReason", "DeliveryTypeReasonCode= ?", new String[]{thcUpdateDeliveryTypeReasonModel.getCode()});
    }

    public int deleteDocketData(String DRS_No, String Docket_No, String Docket_Suffix) {
        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userID = SharedPreference.getDecryptedStringValue("UserId");

        // Scoped to the signed-in tenant and user. Returns the number of rows removed, 0 when
        // nothing matched.
        return ourDb.delete("Table_cnote_details",
                            "tenant_id =? AND user_id =? AND drs_no =? AND cnote_no =? AND cnote_suffix =?",
                            new String[]{tenantId, userID, DRS_No, Docket_No, Docket_Suffix});
    }

    public void deleteDocketImage(String DRS_No, String Docket_No, String Docket_Suffix) {

        synchronized (dbLock) {
            String tenanatId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
            String userID = SharedPreference.getDecryptedStringValue("UserId");

            ourDb.delete("Table_docket_captured_images_details",
                         "tenanat_id =? AND user_id =? AND DRS_No =? AND Docket_No =? AND Docket_Suffix =? ",
                         new String[]{tenanatId, userID, DRS_No, Docket_No, Docket_Suffix});
        }
    }

    public void deleteDocketImageDetailsData() {

        synchronized (dbLock) {
            ourDb.delete("Table_docket_captured_images_details", null, null);
        }
    }

    public void deleteDocketImageDetailsData(DeliveredDocketImagesModel deliveredDocketImagesModel) {

        synchronized (dbLock) {

            ourDb.delete("Table_docket_captured_images_details",
                         "_id =?",
                         new String[]{String.valueOf(deliveredDocketImagesModel.getID())});
        }
    }

    /**
     * Dockets without a DRS are matched by an empty string. Rows whose drs_no is NULL are not
     * matched and stay. server_flag is stored as the text "true".
     */
    public int deleteDocketServerSync() {//Delete all dockets without a DRS No where server flag is true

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

        // Only rows already marked scanned ("true" as text) are removed. A barcode still pending
        // scan under the same serial stays.
        synchronized (dbLock) {

            String locCode = SharedPreference.getDecryptedStringValue("LocCode");

            return ourDb.delete("Table_LoadingSheet_Or_THC_Barcode",
                                "user_location_code = ? AND LsOrThcNo = ? AND BCSerialNo = ? AND ScanningType = ? AND IsBarcodeScanned = ?",
                                new String[]{locCode, lsNo, serialNo, scanningType, "true"});
        }
    }

    public void deleteGodownEntry(DataListModel dataListModel) {

        ourDb.delete("Tbl_Godown",
                "GodownCode= ?",
                new String[]{dataListModel.getCode()});
    }

    public void deleteLSBarcodeInformationTable() {

        synchronized (dbLock) {

            // setTransactionSuccessful is reached only if the delete did not throw. endTransaction
            // in finally then commits, or rolls back when the flag was never set.
            ourDb.beginTransaction();
            try {
                //OUT-WARD
                String locCode = SharedPreference.getDecryptedStringValue("LocCode");
                // Outward cleanup removes both the normal and the extra scan rows, and only for
                // the current location. Inward rows and other locations are kept.
                ourDb.delete("Table_LoadingSheet_Or_THC_Barcode",
                             "user_location_code =? AND (ScanningType =? OR ScanningType =?)",
                             new String[]{locCode, ConstantData.CONST_OUTWARD_SCAN, ConstantData.CONST_OUTWARD_EXTRA_SCAN});
                ourDb.setTransactionSuccessful();

            } finally {
                ourDb.endTransaction();
            }
        }
    }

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

    public void deleteLastWeekBookedDocketHistory(String oneWeekBeforeBookingDate) {
        // Rows strictly older than the cutoff are removed. A row equal to the cutoff is kept.
        ourDb.delete("Table_Booked_Docket_history", "BookingDateInMilliSecond<?", new String[]{oneWeekBeforeBookingDate});
    }

    public void deleteLocationEntry(MastersListOutputModel.LocationList locationList) {
        ourDb.delete("Table_Location_master",  "LocationCode=" + locationList.getLocationCode(), null);
    }

    public void deletePODReasonTable() {
        ourDb.execSQL("delete from Table_pod_reason");
    }

    public void deleteParkedLSHeaderInformation(String LoadingSheetNo) {

        synchronized (dbLock) {

            ourDb.beginTransaction();
            try {
                String locCode = SharedPreference.getDecryptedStringValue("LocCode");
                // Removes a parked loading sheet header only for the current location, leaving the
                // same LS number at other locations.
                ourDb.delete("Table_LoadingSheet_Header_Information",
                             "user_location_code =? AND LSNo =?",
                             new String[]{locCode, LoadingSheetNo});
                ourDb.setTransactionSuccessful();

            } finally {
                ourDb.endTransaction();
            }
        }
    }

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

    public void deleteParkedThcHeaderInformation(String thcNo) {

        synchronized (dbLock) {
            ourDb.beginTransaction();
            try {
                String locCode = SharedPreference.getDecryptedStringValue("LocCode");
                // Removes the parked THC header for the current location only.
                ourDb.delete("Table_Thc_Header_Information", "user_location_code =? AND ThcNo =?", new String[]{locCode, thcNo});
                ourDb.setTransactionSuccessful();

            } finally {
                ourDb.endTransaction();
            }
        }
    }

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


    public void deletePartialReasonFromTable(int id) {
        ourDb.delete("Table_partial_reason",  "partial_reason_id=" + id, null);
    }

    public void deletePartialReasonTable() {
        ourDb.execSQL("delete from Table_partial_reason");
    }

    public void deletePayBaseListEntry(MastersListOutputModel.PayBaseList payBaseList) {
        ourDb.delete("Table_paybase_master",  "PayBaseCode= ?", new String[]{payBaseList.getValue()});
    }

    public void deletePincodeEntry(MastersListOutputModel.PincodeList pincodeList) {
        ourDb.delete("Table_pincodes_master",  "Pincode=" + pincodeList.getPincode(), null);
    }

    /**
     * @param relationModelList List of reason Models whose id are already inserted to Table
     */
    public void deletePreviousDeliveryReasonFromTable(ArrayList<RelationModel> relationModelList) {

        // One delete per model; an empty list deletes nothing.
        for (RelationModel relationModel : relationModelList) {
            ourDb.delete("Table_reason_details",  "reason_id=" + relationModel.getCodeId(), null);
        }
    }

    public void deletePreviousPartialReasonsFromTable(ArrayList<RelationModel> relationModelList) {
        for (RelationModel relationModel : relationModelList) {
            ourDb.delete("Table_partial_reason",  "partial_reason_id=" + relationModel.getCodeId(), null);
        }
    }

    /**
     * @param relationModelList List of Relation Models whose id are already inserted to Table
     */
    public void deletePreviousRelationModelsFromTable(ArrayList<RelationModel> relationModelList) {

        for (RelationModel relationModel : relationModelList) {
            ourDb.delete("Table_relation_details",  "relation_id=" + relationModel.getCodeId(), null);
        }
    }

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
     * No tenant or user filter, so synced dockets of every user on the device are removed. A row
     * with a NULL status does not satisfy status != 'Pending' and is kept.
     */
    public int deleteSyncedDockets() {

        return ourDb.delete("Table_cnote_details",
                             "status!=? AND server_flag =?",
                             new String[]{"Pending", "true"});
    }

    /**
     * No location filter, no lock and no transaction. Both tables are emptied for every location
     * and for both scan directions.
     */
    public void deleteThcAndBarcodeTable() {
        ourDb.delete("Table_Thc_Docket_Detail", null , null);
        ourDb.delete("Table_LoadingSheet_Or_THC_Barcode", null , null);
    }

    public void deleteThcBarcodeInformationTable() {

        synchronized (dbLock) {
            //IN-WARD
            ourDb.beginTransaction();
            try {
                String locCode = SharedPreference.getDecryptedStringValue("LocCode");
                // Inward counterpart of the outward cleanup: normal and extra inward scans for the
                // current location only.
                ourDb.delete("Table_LoadingSheet_Or_THC_Barcode",
                             "user_location_code =? AND (ScanningType =? OR ScanningType =?)",
                             new String[]{locCode, ConstantData.CONST_INWARD_SCAN, ConstantData.CONST_INWARD_EXTRA_SCAN});
                ourDb.setTransactionSuccessful();

            } finally {
                ourDb.endTransaction();
            }
        }
    }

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
     * tenantId is converted to text for binding. The row must match all six keys to be removed.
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
                int status = ourDb.delete("Table_LoadingSheet_Docket_Detail",
                                    "user_location_code =? AND LoadingSheetNo =?",
                                    new String[]{locCode, loadingSheetNo});

                // Barcode rows for the sheet are removed only when at least one docket detail row
                // was deleted. Because both deletes share one transaction, a failure in the second
                // also rolls back the first.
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
                int status = ourDb.delete("Table_Thc_Docket_Detail",
                                          "user_location_code =? AND thc_no =?",
                                          new String[]{locCode, thcNo});

                // Same rule as for loading sheets: barcodes under this THC number go only if its
                // docket detail rows existed. Both deletes commit or roll back together.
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

        synchronized (dbLock) {

            String locCode = SharedPreference.getDecryptedStringValue("LocCode");

            net.sqlcipher.Cursor cursor = ourDb.query("Table_LoadingSheet_Or_THC_Barcode",
                                                   getTableColumnsForDocketBarCode(),
                                                "user_location_code =? AND LsOrThcNo =? AND DockNo =? AND DockSf =? AND ScanningType =?",
                                                   new String[]{locCode, lsNo, docketNo, docketSuffix, scanningType},
                                                null, null, null);

            // Returns null rather than an empty list when nothing matches, so callers must check
            // for null.
            if (cursor != null && cursor.getCount() > 0) {
                return getDocketBarCodeModelListFromCursor(cursor);
            }

            return null;
        }
    }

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

            // Only images whose header is synced and that belong to a DRS. The distinct query
            // collapses identical rows.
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

        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userID = SharedPreference.getDecryptedStringValue("UserId");

        net.sqlcipher.Cursor cursor = ourDb.query("Table_cnote_details",
                                    getTableColumnsForCnoteDetail(),
                                    "tenant_id =? AND user_id =? ",
                                    new String[]{tenantId, userID},
                                    null, null, null);

        ArrayList<DeliverDocketModel> deliverDocketModels = getDeliverDocketModelsListFromCursor(cursor);
        // An empty result is turned into null, so callers see null rather than an empty list.
        if (deliverDocketModels != null && !deliverDocketModels.isEmpty()) {
            return deliverDocketModels;
        }

        return null;
    }

    public ArrayList<DeliverDocketModel> getAllDocketListWhichAreNotSyncedYet() {

        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userID = SharedPreference.getDecryptedStringValue("UserId");

        net.sqlcipher.Cursor cursor = ourDb.query("Table_cnote_details",
                                     getTableColumnsForCnoteDetail(),
                                     "tenant_id =? AND user_id =? AND server_flag =?",
                                     new String[]{tenantId, userID, "false"},
                                     null, null, null);

        ArrayList<DeliverDocketModel> deliverDocketModels = getDeliverDocketModelsListFromCursor(cursor);
        // Unsynced means server_flag is the text "false"; empty results come back as null.
        if (deliverDocketModels != null && !deliverDocketModels.isEmpty()) {
            return deliverDocketModels;
        }

        return null;
    }

    /**
     * Count is taken by building every model for the tenant and user. Returns 0 when none exist.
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

    public ArrayList<DeliveredDocketImagesModel> getAllDocketWithoutDrsImageDetails() {

        synchronized (dbLock) {

            // Complement of the DRS image query: synced images whose DRS_No is the empty string.
            // NULL DRS_No rows match neither query.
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

        synchronized (dbLock) {

            String locCode = SharedPreference.getDecryptedStringValue("LocCode");

            // Extra scans are those marked scanned for this sheet and direction at the current
            // location. Returns null when none.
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

    public ArrayList<DocketBarCodeModel> getAllNONScannedBarcodeForParticularDocketInLs(String lsOrThcNo, String docketNo, String docketSuffix) {
        synchronized (dbLock) {

            String locCode = SharedPreference.getDecryptedStringValue("LocCode");

            // Non-scanned barcodes are those still flagged "false" for this docket at the current
            // location. Returns null when all are scanned.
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

    public ArrayList<DocketBarCodeModel> getAllNONScannedBarcodeForParticularDocketInThc(String thcNo, String docketNo, String docketSuffix, String manifestNo) {
        synchronized (dbLock) {

            String locCode = SharedPreference.getDecryptedStringValue("LocCode");

            // THC lookup also matches the manifest number, so barcodes of the same docket under
            // another manifest are excluded.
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

        synchronized (dbLock) {
            Cursor cursor = null;
            // Only the outward and inward scan types build a query, compared ignoring case. Any
            // other value leaves the cursor null, and the method returns null. A null scanningType
            // throws here before any query runs.
            if (scanningType.equalsIgnoreCase(ConstantData.CONST_OUTWARD_SCAN)) {
                String locCode = SharedPreference.getDecryptedStringValue("LocCode");
                // Outward rows are grouped by docket, suffix, origin and destination but not by
                // MFNo. If one docket was scanned under two manifests, it gives a single row, and
                // MFNo is taken from one of the grouped rows. Group_Concat joins the serials of
                // each group with commas: serials 1, 2 and 3 for docket D1 give one model with
                // BCSerialNo "1,2,3".
                String query = "SELECT DockNo,DockSf,MFNo,Origin,Destination,Group_Concat (BCSerialNo) as BCSerialNo FROM Table_LoadingSheet_Or_THC_Barcode WHERE user_location_code=? AND LsOrThcNo=? AND IsBarcodeScanned='true' AND ScanningType=? GROUP BY DockNo,DockSf,Origin,Destination";
                cursor = ourDb.rawQuery(query, new String[]{locCode, lsOrThcNo, scanningType});
            }else if (scanningType.equalsIgnoreCase(ConstantData.CONST_INWARD_SCAN)) {
                String locCode = SharedPreference.getDecryptedStringValue("LocCode");
                // Inward grouping adds MFNo, so the same docket under two manifests gives two
                // models, each with only its own serials joined by commas.
                String query = "SELECT DockNo,DockSf,MFNo,Origin,Destination,Group_Concat (BCSerialNo) as BCSerialNo FROM Table_LoadingSheet_Or_THC_Barcode WHERE user_location_code=? AND LsOrThcNo=? AND IsBarcodeScanned='true' AND ScanningType=? GROUP BY DockNo,DockSf,MFNo,Origin,Destination";
                cursor = ourDb.rawQuery(query, new String[]{locCode, lsOrThcNo, scanningType});
            }

            if (cursor != null && cursor.getCount() > 0) {

                ArrayList<DocketBarCodeModel> getDocketBarCodeModelList = new ArrayList<>();
                ourDb.beginTransaction();
                try {
                    // Column indexes are resolved once before the loop instead of per row.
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
                    // The cursor is closed before the transaction ends, even if building a model
                    // throws.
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
}
