package in.dordetor.live.tmswebx10.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.DataListModel;
import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;
import in.dordetor.live.tmswebx10.model.THCUpdateDeliveryTypeReasonModel;
import in.dordetor.live.tmswebx10.model.ThcUpdateDocketModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Local store for master lists and loading sheet / THC scan state. Callers must set ourDb to an
 * open database before any method runs, and context is used only for error logging. Most writes
 * filter on the location code saved in SharedPreference, so rows from other locations are never
 * touched.
 */
public class ApplicationDatabase {

    /**
     * The lock is a static string literal, so Java interns it and every instance and thread shares
     * one monitor. Any other code that synchronizes on the literal "dbLock" also joins this lock.
     */
    public static String dbLock = "dbLock";

    public Context context;

    /**
     * Every method dereferences this field directly, so a null or closed database fails on the
     * first call.
     */
    public SQLiteDatabase ourDb;

    /**
     * This is an upsert done in two steps because the master tables have no unique key. It inserts
     * only when the update matched zero rows. Any exception is swallowed here, so a bad row is
     * skipped and the enclosing list transaction still commits.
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
     * The whole list is written in one transaction under dbLock, so readers see either none or all
     * of the batch. An empty list commits with no changes. A null list throws inside the try, and
     * the finally block rolls the batch back.
     */
    public void updateOrLocationList(ArrayList<MastersListOutputModel.LocationList> list) {
        synchronized (dbLock) {

            ourDb.beginTransaction();

            try {

                for (MastersListOutputModel.LocationList model : list) {
                    updateOrAddLocationModel(model);
                }
                // This line is reached even when single rows failed, because the per-row upsert
                // catches its own exceptions.
                ourDb.setTransactionSuccessful();
            } finally {

                // This must stay in finally. Without it an exception would leave the transaction
                // open and hold the database lock.
                ourDb.endTransaction();
            }

        }
    }


    /**
     * Same upsert pattern as locations. Failures here are also sent to
     * CommonMethods.catchErrorLog, not only printed.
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
     * Same one-transaction batch as the location list. A pincode whose flag is not "Y" is deleted
     * during the batch instead of being inserted.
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

    /**
     * Same one-transaction batch. Customer rows that throw are printed and skipped, and the rest
     * commit.
     */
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
     * Returns the rows updated, or the result of the insert when nothing matched. It returns 0
     * when an exception was caught, so 0 can mean either failure or no match.
     */
    public long updateOrAddThcUpdateDocketModel(ThcUpdateDocketModel model) {
        long updateStatus = 0;
        try {
            updateStatus = updateThcUpdDocketDetailsEntry(model);
            // A zero here means no row matched the six-column key from
            // updateThcUpdDocketDetailsEntry, so the row is new.
            if (updateStatus == 0)
                updateStatus = insertThcUpdDocketDetailsData(model);
        } catch (Exception e){
            CommonMethods.catchErrorLog(context,e);
        }
        return updateStatus;
    }

    /**
     * The per-row results are discarded. Callers cannot tell which dockets failed, only that the
     * batch committed.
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
     * Each item goes through the single-model overload of the same name inside one transaction.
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
     * The row key is tenant, user, location, docket number, docket suffix and THC number, with
     * tenant, user and location taken from SharedPreference. The column is spelled tenanat_id in
     * the schema, and the where clause must keep that spelling. Returns the number of rows
     * changed.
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
     * Returns a non-zero value whenever the caller must not insert. The value is the update count
     * for active pincodes, and 1 for inactive ones even if nothing was deleted.
     */
    public int updatePincodeEntry(MastersListOutputModel.PincodeList pincodeModel) {
        int returnId = 0;
        ContentValues cValues = new ContentValues();

        // The comparison ignores case, so "y" also counts as active. A null flag throws here, and
        // updateOrAddPincodeModel logs it and skips the row.
        if (pincodeModel.getActiveFlag().equalsIgnoreCase("Y")) {

            cValues = getContentValuesForPincodeModel(pincodeModel);

            // Table_pincodes_master has no key, so every row with this pincode is overwritten.
            returnId = ourDb.update("Table_pincodes_master", cValues, "Pincode =?",
                    new String[]{pincodeModel.getPincode()});
        } else {
            // Inactive pincodes are removed instead of updated
            deletePincodeEntry(pincodeModel);
            // The fixed 1 stops updateOrAddPincodeModel from re-inserting a pincode that was just
            // removed.
            returnId = 1;
        }


        return returnId;
    }

    /**
     * Matches on location code and THC number only, with no user filter. Returns the number of
     * header rows changed, and 0 if the THC is not stored.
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
     * Loading sheet counterpart of updateParkedThctatus, keyed by location code and loading sheet
     * number.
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
     * Writes the same column name as the loading sheet variant, but in the THC header table.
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
     * Runs under dbLock so it cannot interleave with a batch write. The row is keyed by location,
     * THC, docket, suffix and tc_no, so the same docket under another tc_no is a separate row.
     */
    public int updateThcDocketCheckStatus(String thcNo, String docketNo, String docketSuffix, String isChecked, String tcNo) {
        synchronized (dbLock) {
            ContentValues cValues = new ContentValues();
            cValues.put("IsChecked", isChecked);
            // Unchecking a docket resets its scan progress
            if (isChecked.equals("false")) {
                // Resetting Position and the scanned count together keeps the docket consistent
                // with IsScanned being "N".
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
     * The docketNo argument is matched against LsOrThcNo, the loading sheet or THC number, and not
     * against DockNo. Returns null when no row matches the location, number, barcode serial and
     * scanning type.
     */
    public DocketBarCodeModel validateScannedBarcodeNoForLsOrThc(String docketNo, String barcodeNo,String type) {
        DocketBarCodeModel model = null;
        synchronized (dbLock) {
            // Loading sheet and THC barcodes share one table. ScanningType is what keeps a loading
            // sheet scan from matching a THC row with the same number.
            Cursor cursor = ourDb.query("Table_LoadingSheet_Or_THC_Barcode",
                    getTableColumnsForDocketBarCode(),
                    "user_location_code =? AND LsOrThcNo =? AND BCSerialNo =? AND ScanningType = ?",
                    new String[]{SharedPreference.getDecryptedStringValue("LocCode"),
                            docketNo, barcodeNo,type},
                    null,
                    null,
                    null);
            // A cursor with zero rows leaves model null, so callers must treat null as "barcode
            // not part of this sheet".
            if (cursor != null && cursor.getCount() > 0) {
                model = getBarcodeNoOfDocketFromCursor(cursor);
            }
            return model;
        }
    }

    /**
     * Opens the encrypted database through SQLCipher's open helper.
     */
    public static class DbHelper extends SQLiteOpenHelper {


        public DbHelper(Context context) {

            // The file name comes from the app_name string resource, for example "MyApp" gives
            // "MyApp.db". Changing that resource opens a new empty database. The version 4 here
            // drives onUpgrade.
            super(context,
                    context.getResources().getString(R.string.app_name) + ".db",
                    null, 4);

        }

        // Called only once first time the DB is created
        @Override
        public void onCreate(SQLiteDatabase db) {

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

            // Master tables have no primary key or unique constraint. Uniqueness depends on the
            // update-then-insert methods above.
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

            // Column tenanat_id is spelled this way in several tables, and queries must match it
            // exactly.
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

            // These columns are the match key used by updateThcUpdDocketDetailsEntry.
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

            // IF NOT EXISTS is used only on the two docket detail tables. A repeated plain CREATE
            // TABLE on any other table would throw.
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

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // Only the move to version 4 runs anything here. Raising the version number without
            // adding a matching branch changes no tables.
            if(newVersion > oldVersion) {
                if(newVersion == 4){
                    // This must stay identical to the definition in onCreate, so that upgraded and
                    // fresh installs end with the same table.
                    sqLiteDatabase.execSQL("CREATE TABLE Table_business_type_master ("
                            + "BusinessTypeCode TEXT, "
                            + "BusinessTypeName TEXT"
                            + ")");
                }
            }

        }


    }
}
