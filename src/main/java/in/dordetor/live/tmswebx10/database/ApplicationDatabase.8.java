package in.dordetor.live.tmswebx10.database;

import android.database.Cursor;

import in.dordetor.live.tmswebx10.model.DataListModel;
import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;
import in.dordetor.live.tmswebx10.model.DocketDetailModel;
import in.dordetor.live.tmswebx10.model.DocketTempModel;
import in.dordetor.live.tmswebx10.model.LoadingSheetInformation;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;
import in.dordetor.live.tmswebx10.model.RelationModel;
import in.dordetor.live.tmswebx10.model.THCInformation;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Read-side queries over the local SQLCipher database. Most rows are scoped to the signed-in user,
 * either by tenant and user id or by location code, all read from SharedPreference at call time.
 * Flags such as server_flag, IsBarcodeScanned and IsLSParked are stored and compared as the text
 * "true"/"false", so the bound value must match that spelling exactly.
 */
public class ApplicationDatabase {

    /**
     * Every method that synchronizes uses this one monitor. The literal is interned, so any other
     * code that locks on the same "dbLock" literal shares this lock too.
     */
    public static String dbLock = "dbLock";

    /**
     * Must be open before any method here is called; every query goes through it and none of them
     * checks it for null.
     */
    public SQLiteDatabase ourDb;

    public String[] getTableColumnsForArrivalCondition() {

        String[] allColumns = new String[]{"ArrivalConditionCode",
                "ArrivalConditionName"};

        return allColumns;
    }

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
     * drs_no = "" matches only empty text. Rows whose drs_no is NULL fail the comparison and are
     * left out.
     */
    public ArrayList<DocketTempModel> getDocketList() {
        net.sqlcipher.Cursor cursor;
        String docketTempTableName = "Table_cnote_details";
        String TenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String DataRunUserId = SharedPreference.getDecryptedStringValue("UserId");

        cursor = this.ourDb.query(docketTempTableName, getTableColumnsForCnoteDetail(), "tenant_id =? AND user_id =? AND drs_no =? AND server_flag =?",
                new String[]{TenantId, DataRunUserId, "", "false"}, null, null, null);

        return getPendingDocketModelsListFromCursor(cursor);
    }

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
            // String.valueOf turns a null location code or sheet number into the text "null", so
            // no null reaches the bind arguments.
            cursor = this.ourDb.rawQuery(query, new String[]{String.valueOf(user_location_code), String.valueOf(lsNo)});

            // Returns null, never an empty list, when nothing matches. Callers must null-check.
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

            // Unlike the LS variant, the cursor goes to the helper without a count check. The
            // null-for-empty rule is applied afterwards instead.
            docketDetailModelArrayList = getThcModelFromCursor(cursor);

            if (docketDetailModelArrayList != null && docketDetailModelArrayList.size() > 0) {
                return docketDetailModelArrayList;
            } else {
                return null;
            }
        }
    }

    /**
     * Counts rows whose status is not "Pending". A row with NULL status makes != yield NULL, so it
     * is counted by neither this method nor the pending one. The -1 start value is never returned;
     * an empty result gives 0.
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

            // Full rows are materialised only to take the list size.
            ArrayList<DeliverDocketModel> cnoteDetailsList = getDeliverDocketModelsListFromCursor(cursor);

            if (cnoteDetailsList == null || cnoteDetailsList.isEmpty()) {
                return 0;

            } else {
                index = cnoteDetailsList.size();

            }
            return index;
        }
    }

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
     * Selects rows whose IsScanned is "N". getScannedDocketListForLS filters the same column with
     * a value supplied by its caller.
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

    /**
     * Consumes and closes the cursor, so the caller must not use it afterwards. It does not take
     * dbLock itself; getGodownList calls it while holding the lock.
     */
    public ArrayList<DataListModel> getGodownModelListFromCursor(Cursor cursor) {
        ArrayList<DataListModel> masterDatalist = new ArrayList<>();
        // The read runs inside a transaction. endTransaction in the finally block ends it even if
        // a read throws, after the cursor is closed.
        this.ourDb.beginTransaction();

        try {
            // getColumnIndex returns -1 when a column is missing from the projection, and
            // getString(-1) then throws inside the loop.
            int indexGodownCode = cursor.getColumnIndex("GodownCode");
            int indexGodownName = cursor.getColumnIndex("GodownName");

            // On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped
            // and an empty list is returned.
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
     * Returns true when at least one matching barcode row still has IsBarcodeScanned "false". The
     * initial true is always overwritten.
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

    public MastersListOutputModel.LocationList getLocationCode(String locname) {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor;
            String locationTableName = "Table_Location_master";
            cursor = this.ourDb.query(locationTableName, getTableColumnsForLocation(), "LocationName =?",
                    new String[]{locname}, null, null, null);
            ArrayList<MastersListOutputModel.LocationList> locationLists = getLocationModelListFromCursor(cursor);

            // There is no emptiness check before get(0), so a name with no matching row fails here
            // instead of returning null. Duplicate names return whichever row comes first.
            return locationLists.get(0);
        }
    }

    public ArrayList<MastersListOutputModel.LocationList> getLocationList() {

        synchronized (dbLock) {
            String tableName = "Table_Location_master";
            net.sqlcipher.Cursor cursor = this.ourDb.query(tableName, getTableColumnsForLocation(), null, null, null, null, null);
            return getLocationModelListFromCursor(cursor);
        }
    }

    /**
     * max() always returns exactly one row. When the sheet has no dockets its value is NULL, and
     * getInt reads NULL as 0. For example, positions 1, 2 and 5 give 5, and no rows gives 0.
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
     * Same contract as getMaxLSDocketPosition, for THC docket rows keyed by thc_no.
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
     * Filters on IsAllPackageScanned "false", a different column from the IsScanned code used by
     * the other LS docket queries.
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
     * Sorted by description so the list order is stable for display.
     */
    public ArrayList<RelationModel> getPODReasonModelList() {

        synchronized (dbLock) {
            String podReasonTableName = "Table_pod_reason";
            net.sqlcipher.Cursor cursor = this.ourDb.query(podReasonTableName, getTableColumnsForPODReason(), null, null, null, null, "pod_reason_desc ASC");
            return getPODReasonModelListFromCursor(cursor);
        }
    }

    /**
     * When more than one header row shares the LS number, only the first one read is returned.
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
     * Only headers marked parked for the current location. Returns null rather than an empty list.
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

    public ArrayList<THCInformation> getParkedThcHeaderInformation() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor;
            ArrayList<THCInformation> parktHCInformationArrayList = null;
            String user_location_code = SharedPreference.getDecryptedStringValue("LocCode");

            cursor = this.ourDb.query("Table_Thc_Header_Information", getTableColumnsForParkedThcHeaderInfo(), "user_location_code =? AND IsThcParked =?", new String[]{user_location_code,
                    "true"}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                parktHCInformationArrayList = getParkedThcHeaderInformationFromCursor(cursor);
                // The cursor is closed here, after the helper has read it, only on the non-empty
                // path.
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
     * The query has no filter and no ORDER BY. The result is whichever row SQLite yields first, or
     * null when the table is empty.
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

    public ArrayList<RelationModel> getPartialReasonList() {

        synchronized (dbLock) {
            String partialReasonTableName = "Table_partial_reason";
            net.sqlcipher.Cursor cursor = this.ourDb.query(partialReasonTableName, getTableColumnsForPartialReason(), null, null, null, null, "partial_reason_desc ASC");
            return getPartialReasonListFromCursor(cursor);
        }
    }

    /**
     * The eighth argument is the LIMIT; null means no limit. An empty table gives null, not an
     * empty list.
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
     * LS and THC barcodes share one table keyed by LsOrThcNo; ScanningType and the scanned flag
     * narrow the match. The "1" limit returns at most one row even if the same serial appears
     * several times.
     */
    public DocketBarCodeModel getPendingBarcodeDetailForLs(String LsNo, String BcSerialNo,
                                                           String scanningType, String IsBarcodeScanned) {
        synchronized (dbLock) {
            DocketBarCodeModel docketBarCodeModel = null;
            Cursor cursor;
            String user_location_code = SharedPreference.getDecryptedStringValue("LocCode");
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
     * Same lookup with an extra match on IsDocketCheckBoxChecked, compared as text.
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
     * Runs the same query on the same table as the LS lookup; only the caller's number
     * distinguishes a THC from a loading sheet.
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
     * Same filter as getDocketStatusCountForPending, but it returns null when nothing is pending.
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
     * Non-pending rows of the current user with update_flag "true" and server_flag "false". It
     * returns the helper's result as is, with no null-for-empty conversion.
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

    public ArrayList<DeliverDocketModel> getPendingToSyncDocketList_Background() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor;
            String docketTempTableName = "Table_cnote_details";

            // There is no tenant or user filter, so this covers every user's rows in the database.
            // Together with the next method it splits rows on drs_no being non-empty or empty.
            // Rows with NULL drs_no match neither, because both comparisons yield NULL.
            cursor = this.ourDb.query(docketTempTableName, getTableColumnsForCnoteDetail(), "status !=? AND update_flag =? AND drs_no !=? AND server_flag =? ",
                    new String[]{"Pending", "true", "", "false"}, null, null, null);

            return getDeliverDocketModelsListFromCursor(cursor);
        }
    }

    public ArrayList<DeliverDocketModel> getPendingToSyncDocketWithotDRSList_Background() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor;
            String docketTempTableName = "Table_cnote_details";

            // The counterpart for rows with an empty drs_no, also across all users.
            cursor = this.ourDb.query(docketTempTableName, getTableColumnsForCnoteDetail(), "status !=? AND update_flag =? AND drs_no =? AND server_flag =?",
                    new String[]{"Pending", "true", "", "false"}, null, null, null);

            return getDeliverDocketModelsListFromCursor(cursor);
        }
    }

    /**
     * Like getPartialReasonItem, this is an unfiltered, unordered query. It returns the first row
     * yielded, or null when the table is empty.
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

    public ArrayList<RelationModel> getRelationModelList() {

        synchronized (dbLock) {
            String relationTableName = "Table_relation_details";
            net.sqlcipher.Cursor cursor = this.ourDb.query(relationTableName, getTableColumnsForRelation(), null, null, null, null, "relation_desc ASC");
            return getRelationModelListFromCursor(cursor);
        }
    }

    /**
     * isAllPackagePartialScanned is compared with the IsScanned column as text, so it must use the
     * same codes the table stores, such as "N".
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
     * The cursor is passed to the helper without a count check. An empty result still comes back
     * as null.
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

}
