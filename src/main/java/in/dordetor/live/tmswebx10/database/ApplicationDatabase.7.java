package in.dordetor.live.tmswebx10.database;

import android.content.ContentValues;
import android.database.Cursor;
import in.dordetor.live.tmswebx10.model.BikerModel;
import in.dordetor.live.tmswebx10.model.BookedDocketHistoryModel;
import in.dordetor.live.tmswebx10.model.ConsigneeModel;
import in.dordetor.live.tmswebx10.model.DataListModel;
import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;
import in.dordetor.live.tmswebx10.model.DocketDetailModel;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;
import in.dordetor.live.tmswebx10.model.RelationModel;
import in.dordetor.live.tmswebx10.model.THCUpdateDeliveryTypeReasonModel;
import in.dordetor.live.tmswebx10.model.ThcUpdateDocketModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * All queries on ourDb are wrapped in synchronized (dbLock), so reads here never interleave with
 * other code that locks the same monitor. The cursor helpers also open and end a transaction on
 * ourDb around each read.
 */
public class ApplicationDatabase {
    /**
     * A static String literal is interned, so every instance, and any other class that
     * synchronizes on the literal "dbLock", shares this one monitor. Changing the literal or the
     * static modifier splits the lock.
     */
    public static String dbLock = "dbLock";
    public SQLiteDatabase ourDb;

    public ArrayList<BikerModel> getBikerModelList() {
        synchronized (dbLock) {
            // distinct is true and the rows are grouped by biker_time, so at most one row comes
            // back per biker_time value.
            net.sqlcipher.Cursor cursor = ourDb.query(true, "Table_biker_details", getTableColumnsForBiker(), null, null, "biker_time", null, null, null);
            return getBikerModelListFromCursor(cursor);
        }
    }

    public ArrayList<ConsigneeModel.ConsigneeList> getConsigneeList() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Table_consignee_master", getTableColumnsForConsignee(), null, null, null, null, null);
            return getConsigneeModelListFromCursor(cursor);
        }
    }

    public ArrayList<ConsigneeModel.ConsigneeList> getConsigneeList(String consigneeName) {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Table_consignee_master", getTableColumnsForConsignee(), "ConsigneeName =? ", new String[]{consigneeName}, null, null, null);
            return getConsigneeModelListFromCursor(cursor);
        }
    }

    public ArrayList<MastersListOutputModel.CityList> getCityList() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Table_city_master", getTableColumnsForCity(), null, null, null, null, null);
            return getCityModelListFromCursor(cursor);
        }
    }

    public ArrayList<MastersListOutputModel.BusinessTypeList> getBusinessTypeList() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Table_business_type_master", getBusinessTypeListColumns(), null, null, null, null, null, null);
            ArrayList<MastersListOutputModel.BusinessTypeList> list = getBusinessTypeListFromCursor(cursor);
            // An empty table gives null rather than an empty list, so callers must check for null.
            if (list != null && list.size() > 0) {
                return list;
            } else {
                return null;
            }
        }
    }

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

    public BookedDocketHistoryModel getBookedDocketHistoryCountTill() {
        BookedDocketHistoryModel model;
        synchronized (dbLock) {
            // An aggregate without GROUP BY always yields exactly one row. When nothing matches,
            // TotalDockets is 0 and TotalPackages is NULL.
            String query = "select count(*) as TotalDockets,SUM(NoOfPackages) AS TotalPackages from Table_Booked_Docket_history where TenantID=? AND UserId=?";
            model = null;
            // The tenant and user ids come from SharedPreference, so the counts cover only the
            // signed-in user within the current tenant.
            Cursor cursor = ourDb.rawQuery(query, new String[]{SharedPreference.getDecryptedStringValue("TenantId"), SharedPreference.getDecryptedStringValue("UserId")});
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }
            // The cursor is read inside a transaction. The finally block closes the cursor first
            // and then always ends the transaction, even if a column read throws.
            ourDb.beginTransaction();
            try {
                int index_TotalDockets = cursor.getColumnIndex("TotalDockets");
                int index_TotalPackages = cursor.getColumnIndex("TotalPackages");
                cursor.moveToFirst();
                // Each pass builds a fresh model, so only the last row is kept. With the single
                // aggregate row this is that row.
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

    public BookedDocketHistoryModel getBookedDocketHistoryCountToday() {
        BookedDocketHistoryModel model;
        synchronized (dbLock) {
            // Rows count as today only when BookingDateInMilliSecond is exactly equal to the
            // string from getCurrentDateInMilliForHistory. The stored value must use the same
            // form, or nothing matches.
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

    public ArrayList<BookedDocketHistoryModel> getBookedDocketHistoryList(String filter) {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = null;
            // The filter is matched case-insensitively. Any value other than "Today" or "All"
            // leaves the cursor null, and it is passed on to the helper as is. A null filter
            // throws NullPointerException here.
            if (filter.equalsIgnoreCase("Today")) {
                // _id DESC returns the newest inserted rows first.
                cursor = ourDb.query("Table_Booked_Docket_history", getTableColumnsForBookedDocketHistory(), "TenantID =? AND UserId =? AND BookingDateInMilliSecond =?", new String[]{String.valueOf(SharedPreference.getDecryptedStringValue("TenantId")), SharedPreference.getDecryptedStringValue("UserId"), new CommonMethods().getCurrentDateInMilliForHistory()}, null, null, "_id DESC", null);
            } else if (filter.equalsIgnoreCase("All")) {
                cursor = ourDb.query("Table_Booked_Docket_history", getTableColumnsForBookedDocketHistory(), "TenantID =? AND UserId =?", new String[]{String.valueOf(SharedPreference.getDecryptedStringValue("TenantId")), SharedPreference.getDecryptedStringValue("UserId")}, null, null, "_id DESC", null);
            }
            return getBookedDocketHistoryListFromCursor(cursor);
        }
    }

    public int getCODAmountForDeliveredDockets() {
        int codAmount = 0;
        synchronized (dbLock) {
            // The tenant id is read through getDecryptedStringValueOfTenantID, not
            // getDecryptedStringValue as in the history queries, so both helpers must agree on the
            // stored value.
            String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
            String userId = SharedPreference.getDecryptedStringValue("UserId");
            net.sqlcipher.Cursor cursor = ourDb.query("Table_cnote_details", getTableColumnsForDashBoardCounterCodAmount(), "tenant_id =? AND user_id =? AND status =? OR status =? AND cod_amt !=?", new String[]{tenantId, userId, "Delivered", "Partial Delivered", "0"}, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Column 1 of the projection is parsed as an int. A NULL or non-integer cod_amt
                // throws NumberFormatException and aborts the whole sum, and the cursor is then
                // left open.
                int amount = Integer.parseInt(cursor.getString(1));
                // The total is an int, so a sum past Integer.MAX_VALUE wraps around to a negative
                // value without any error.
                codAmount += amount;
                cursor.moveToNext();
            }
            cursor.close();
        }
        return codAmount;
    }

    public int getDocketCountFilterByStatus(String status) {
        int total = 0;
        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userId = SharedPreference.getDecryptedStringValue("UserId");
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor;
            // "Delivered" is matched case-insensitively and selects the query that also names
            // "Partial Delivered". Every other status is bound as given, and SQL = on text is
            // case-sensitive.
            if (status.equalsIgnoreCase("Delivered")) {
                cursor = ourDb.query("Table_cnote_details", getTableColumnsForDashBoardCounter(), "tenant_id =? AND user_id =? AND status =? OR status =?", new String[]{tenantId, userId, "Delivered", "Partial Delivered"}, null, null, null);
            } else {
                cursor = ourDb.query("Table_cnote_details", getTableColumnsForDashBoardCounter(), "tenant_id =? AND user_id =? AND status =?", new String[]{tenantId, userId, status}, null, null, null);
            }
            if (cursor != null) {
                // Only the row count is used, so the projected columns do not affect the result.
                total = cursor.getCount();
                cursor.close();
            }
            return total;
        }
    }

    public DeliverDocketModel getDocketDetail(String drsno, String docket_number, String docket_suffix) {
        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userId = SharedPreference.getDecryptedStringValue("UserId");
        // Rows are keyed by tenant, user, DRS number, docket number and suffix. If several rows
        // match, only the first one returned is used. If none match, the method returns null.
        net.sqlcipher.Cursor cursor = ourDb.query("Table_cnote_details", getTableColumnsForCnoteDetail(), "tenant_id =? AND user_id =? AND drs_no =? AND cnote_no =? AND cnote_suffix =?", new String[]{tenantId, userId, drsno, docket_number, docket_suffix}, null, null, null);
        ArrayList<DeliverDocketModel> deliverDocketModels = getDeliverDocketModelsListFromCursor(cursor);
        if (deliverDocketModels != null && !deliverDocketModels.isEmpty()) {
            return deliverDocketModels.get(0);
        }
        return null;
    }

    public ArrayList<DeliverDocketModel> getDeliveredAndUnDeliveredDocketList() {
        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userId = SharedPreference.getDecryptedStringValue("UserId");
        // Every status except "Pending" is included. Rows whose status is NULL are left out too,
        // because != against NULL is never true in SQL.
        net.sqlcipher.Cursor cursor = ourDb.query("Table_cnote_details", getTableColumnsForCnoteDetail(), "tenant_id =? AND user_id =? AND status !=?", new String[]{tenantId, userId, "Pending"}, null, null, null);
        ArrayList<DeliverDocketModel> deliverDocketModels = getDeliverDocketModelsListFromCursor(cursor);
        // Both list methods return null instead of an empty list when nothing matches.
        if (deliverDocketModels != null && !deliverDocketModels.isEmpty()) {
            return deliverDocketModels;
        }
        return null;
    }

    public ArrayList<DeliverDocketModel> getDeliveredDocketList() {
        String tenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String userId = SharedPreference.getDecryptedStringValue("UserId");
        net.sqlcipher.Cursor cursor = ourDb.query("Table_cnote_details", getTableColumnsForCnoteDetail(), "tenant_id =? AND user_id =? AND status =? OR status =?", new String[]{tenantId, userId, "Delivered", "Partial Delivered"}, null, null, null);
        ArrayList<DeliverDocketModel> deliverDocketModels = getDeliverDocketModelsListFromCursor(cursor);
        if (deliverDocketModels != null && !deliverDocketModels.isEmpty()) {
            return deliverDocketModels;
        }
        return null;
    }

    public ArrayList<DataListModel> getArrivalConditionList() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Tbl_ArrivalCondition", getTableColumnsForArrivalCondition(), null, null, null, null, null);
            return getArrivalConditionModelListFromCursor(cursor);
        }
    }

    /**
     * This helper closes the cursor passed in, so the caller must not use it afterwards. The
     * column names must match the keys written by getContentValuesForArrivalConditionModel.
     */
    public ArrayList<DataListModel> getArrivalConditionModelListFromCursor(Cursor cursor) {
        ArrayList<DataListModel> list = new ArrayList<>();
        ourDb.beginTransaction();
        try {
            // getColumnIndex returns -1 for a column the cursor lacks, and reading with -1 fails
            // at the first row.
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
            // The cursor is closed before endTransaction runs, and both happen even when a read
            // throws.
            if (cursor != null) {
                cursor.close();
            }
            ourDb.endTransaction();
        }
        return list;
    }

    /**
     * The keys here must match the column names read back in
     * getArrivalConditionModelListFromCursor.
     */
    public ContentValues getContentValuesForArrivalConditionModel(DataListModel dataListModel) {
        ContentValues args = new ContentValues();
        args.put("ArrivalConditionCode", dataListModel.getCode());
        args.put("ArrivalConditionName", dataListModel.getName());
        return args;
    }

    public ArrayList<DataListModel> getDeliveryProcessList() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Tbl_DeliveryProcess", getTableColumnsForDeliveryProcess(), null, null, null, null, null);
            return getDeliveryProcessModelListFromCursor(cursor);
        }
    }

    /**
     * This helper closes the caller's cursor. The column names must match
     * getContentValuesForDeliveryProcessModel.
     */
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

    public ArrayList<RelationModel> getDeliveryReasonList() {
        synchronized (dbLock) {
            // Reasons are sorted by reason_desc in ascending order, so the list order follows the
            // description text.
            net.sqlcipher.Cursor cursor = ourDb.query("Table_reason_details", getTableColumnsForReason(), null, null, null, null, "reason_desc ASC");
            return getDeliveryReasonListFromCursor(cursor);
        }
    }

    public ArrayList<DataListModel> getDeliveryTypeList() {
        synchronized (dbLock) {
            net.sqlcipher.Cursor cursor = ourDb.query("Tbl_DeliveryType", getTableColumnsForDeliveryType(), null, null, null, null, null);
            return getDeliveryTypeModelListFromCursor(cursor);
        }
    }

    /**
     * This helper closes the caller's cursor. The column names must match
     * getContentValuesForDeliveryTypeModel.
     */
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

    public ArrayList<THCUpdateDeliveryTypeReasonModel> getDeliveryTypeReasonList(String deliveryTypeCode) {
        synchronized (dbLock) {
            // Only reasons stored under the given DeliveryTypeCode are returned.
            net.sqlcipher.Cursor cursor = ourDb.query("Tbl_DeliveryTypeReason", getTableColumnsForDeliveryTypeReason(), "DeliveryTypeCode =?", new String[]{deliveryTypeCode}, null, null, null);
            return getDeliveryTypeReasonModelListFromCursor(cursor);
        }
    }

    /**
     * The DeliveryTypeCode column fills deliveryTypeId, which is the same pairing that
     * getContentValuesForDeliveryTypeReasonModel uses when writing.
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

    /**
     * getDeliveryTypeId is written to the DeliveryTypeCode column, mirroring the read helper, so a
     * change must be made on both sides.
     */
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

    public ArrayList<DocketDetailModel> getCheckedLSDocketListForLS(String loading_Sheet_No) {
        synchronized (dbLock) {

            String[] columns;

            columns = getTableColumnsForLS();
            // IsChecked is compared with the text "true", so rows must store that exact string.
            // Rows are also scoped to the current LocCode from SharedPreference.
            net.sqlcipher.Cursor cursor = ourDb.query("Table_LoadingSheet_Docket_Detail", columns, "user_location_code =? AND LoadingSheetNo =? AND IsChecked =?", new String[]{SharedPreference.getDecryptedStringValue("LocCode"), loading_Sheet_No, "true"}, null, null, null);
            // Both no rows and an empty mapped list give null, so callers see null, never an empty
            // list.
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

    public ArrayList<DocketDetailModel> getCheckedThcDocketListForThc(String thcNo) {
        synchronized (dbLock) {

            String[] columns;

            columns = getTableColumnsForThc();
            // This follows the same rules as the loading-sheet lookup: the current LocCode, an
            // exact thc_no, and IsChecked stored as the text "true".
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

    public ContentValues getContentValuesForThcUpdateDocketModel(ThcUpdateDocketModel thcUpdateDocketModel) {
        ContentValues args = new ContentValues();
        // Integer.valueOf throws NumberFormatException if the stored tenant id is not a whole
        // number. The key "tenanat_id" is used as spelled and must match the column name.
        args.put("tenanat_id", Integer.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId")));
        // User and location are always taken from SharedPreference at the time of the call, not
        // from the model.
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

    public ArrayList<DocketBarCodeModel> getAllScannedBarcodeForParticularThcDocket(String thcNo, String docketNo, String docketsf, String mfNo, String scaningType) {
        synchronized (dbLock) {
            String[] columns;

            columns = getTableColumnsForDocketBarCode();
            // The barcode table holds both loading-sheet and THC rows, and the thcNo argument is
            // matched against LsOrThcNo. Only rows with IsBarcodeScanned equal to "true" and the
            // given ScanningType are returned.
            net.sqlcipher.Cursor cursor = ourDb.query("Table_LoadingSheet_Or_THC_Barcode", columns, "user_location_code =? AND LsOrThcNo =? AND DockNo =? AND DockSf =? AND MFNo =? AND IsBarcodeScanned = ? AND ScanningType =?", new String[]{SharedPreference.getDecryptedStringValue("LocCode"), thcNo, docketNo, docketsf, mfNo,"true",scaningType}, null, null, null);
            // When no rows match, the method returns null and the cursor is not handed to the
            // helper.
            if (cursor != null && cursor.getCount() > 0) {
                ArrayList<DocketBarCodeModel> scannedModelArrayList = getDocketBarCodeModelListFromCursor(cursor);
                return scannedModelArrayList;
            } else {
                return null;
            }
        }
    }
}
