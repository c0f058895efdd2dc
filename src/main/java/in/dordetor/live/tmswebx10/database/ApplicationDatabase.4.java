package in.dordetor.live.tmswebx10.database;

import android.database.Cursor;
import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.model.DeliveredDocketImagesModel;
import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;
import in.dordetor.live.tmswebx10.model.DocketDetailModel;
import in.dordetor.live.tmswebx10.model.LoadingSheetInformation;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;
import in.dordetor.live.tmswebx10.model.RelationModel;
import in.dordetor.live.tmswebx10.model.THCInformation;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Turns query cursors into lists of model objects. Every helper takes ownership of the cursor it
 * is given and closes it before returning, so a caller must not touch that cursor again. Each
 * helper also opens a transaction on ourDb, so ourDb must be open before any of them is called.
 */
public class ApplicationDatabase {
    /**
     * Used by every helper for beginTransaction and endTransaction; it has to be set and open
     * before the first call.
     */
    public SQLiteDatabase ourDb;

    /**
     * Reads LocationCode and LocationName from each row into a LocationList. The result is never
     * null; an empty cursor gives an empty list.
     */
    private ArrayList<MastersListOutputModel.LocationList> getLocationModelListFromCursor(net.sqlcipher.Cursor cursor) {
        ArrayList<MastersListOutputModel.LocationList> data = new ArrayList<>();

        // The row reading is bracketed by a transaction on ourDb. setTransactionSuccessful is
        // reached only after every row has been read, so an exception in the loop ends the
        // transaction without it being marked successful.
        ourDb.beginTransaction();
        try {

            // Column indices are looked up once, outside the loop. getColumnIndex returns -1 for a
            // name the query did not select, so each name here must appear in the cursor's columns
            // exactly as spelled.
            int colLocationCode_Column = cursor
                    .getColumnIndex("LocationCode");
            int colLocationName_Column = cursor
                    .getColumnIndex("LocationName");

            // On an empty cursor, moveToFirst fails and isAfterLast is already true, so the body
            // never runs and the list stays empty.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                // LocationList is created with c.new, which means it is an inner class and needs
                // an enclosing instance. A fresh MastersListOutputModel is built for every row
                // only to supply that instance.
                MastersListOutputModel c = new MastersListOutputModel();
                MastersListOutputModel.LocationList objPayBaseList = c.new LocationList();

                objPayBaseList.setLocationCode(cursor.getString(colLocationCode_Column));
                objPayBaseList.setLocationName(cursor.getString(colLocationName_Column));
                data.add(objPayBaseList);
            }
            ourDb.setTransactionSuccessful();
        } finally {
            // The cursor is closed before the transaction ends, and both happen in finally, so
            // they run whether the loop finishes or throws.
            if (cursor != null)
                cursor.close();
            ourDb.endTransaction();
        }
        return data;
    }

    /**
     * Reads PayBaseCode and PayBaseName rows into PayBaseList entries, using the same
     * one-outer-instance-per-row pattern as the location list.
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

                // The code column goes to setValue and the name column goes to setName, so a
                // PayBaseList's value is the PayBaseCode.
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
     * These are the column names that getPayBaseListFromCursor reads, so a query built from this
     * array supplies both indices it needs. A new array is built on every call, so changing the
     * returned array does not affect later calls.
     */
    private String[] getPayBaseListColumns() {
        String[] result_columns = new String[]{
                "PayBaseCode",
                "PayBaseName"
        };
        return result_columns;
    }

    /**
     * Builds loading-sheet header rows. The parameter is android.database.Cursor, not the
     * net.sqlcipher.Cursor used by most other helpers in this class.
     */
    private ArrayList<LoadingSheetInformation> getParkedLSHeaderInformationFromCursor(Cursor cursor) {
        ArrayList<LoadingSheetInformation> data = new ArrayList<>();
        // The variable is declared once, but a new object is assigned on every pass, so each list
        // entry is a separate instance.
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

            // The flag columns IsBcProcess, IsLSParked and IsDocketHeaderChecked are read as
            // strings, not ints or booleans. Their stored form passes through to the model
            // unchanged.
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

                // Docket and package totals are read with getInt, so these columns are treated as
                // whole numbers.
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
     * THC counterpart of the loading-sheet header reader. It uses the same TotalDockets,
     * TotalPackages, TotalLoadPackages, ToBhCode and IsDocketHeaderChecked column names, but
     * prefixes the number, date, destination, scan and parked columns with Thc.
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
                // ThcDestination and ThcLastScanDate go into the same setDestination and
                // setLastScanDate setters that the loading-sheet reader fills from its LS columns.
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
     * Reads docket detail rows belonging to loading sheets. Like the header reader, it takes
     * android.database.Cursor.
     */
    private ArrayList<DocketDetailModel> getLSModelFromCursor(Cursor cursor) {
        ArrayList<DocketDetailModel> data = new ArrayList<>();
        DocketDetailModel se;

        ourDb.beginTransaction();
        try {

            // The sheet number comes from LoadingSheetNo, while the header reader uses LSNo, so
            // the two queries name this column differently.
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

            // Weights are read with getDouble; package counts and Position are read with getInt.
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
                // IsChecked, IsScanned and IsAllPackageScanned are kept as strings. Note that the
                // column name IsAllPackageScanned has no plural s.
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
     * Maps delivery-run rows to DeliverDocketModel. Many column names differ from the setter
     * names, so the pairs below are the only link between table and model.
     */
    private ArrayList<DeliverDocketModel> getDeliverDocketModelsListFromCursor(net.sqlcipher.Cursor cursor) {

        //Container for Entry
        ArrayList<DeliverDocketModel> data = new ArrayList<>();
        DeliverDocketModel se;


        ourDb.beginTransaction();
        try {

            //Delivery information
            int colIndex_TenantID = cursor.getColumnIndex("tenant_id");
            // user_id goes to the model's user id through setKey_cnote_user_id, and tenant_id is
            // read as an int.
            int colIndex_CourierID = cursor.getColumnIndex("user_id");
            int colIndex_DRSNo = cursor.getColumnIndex("drs_no");
            int colIndex_DocketNo = cursor.getColumnIndex("cnote_no");
            int colIndex_DocketSuffix = cursor.getColumnIndex("cnote_suffix");
            // cnote_DRS_Datetime feeds setKey_cnote_drs_generation_datetime, and cnote_date feeds
            // setKey_cnote_date.
            int colIndex_DRSDate = cursor.getColumnIndex("cnote_DRS_Datetime");
            int colIndex_DocketDate = cursor.getColumnIndex("cnote_date");

            int colIndex_ColDocumentType = cursor.getColumnIndex("document_type");
            int colIndex_Consigner = cursor.getColumnIndex("consigner_name");
            int colIndex_Consinea = cursor.getColumnIndex("consignee_name");
            int colIndex_ConsineeAddress = cursor.getColumnIndex("consignee_address");
            int colIndex_ConsineeMobile = cursor.getColumnIndex("contact_no");

            // server_consignee_latitude and server_consignee_longitude fill the consignee
            // coordinates. The delivery_latitude and delivery_longitude columns fill a separate
            // pair of fields.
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
            // pod_type_remarks is stored through setKey_cnote_pod_reason, not through a setter
            // named after remarks.
            int colIndex_ColPODTypeRemark = cursor.getColumnIndex("pod_type_remarks");

            int colIndex_ColAppVersion = cursor.getColumnIndex("app_version");
            // status, update_flag and server_flag are read as strings into the status, update
            // status and server status fields.
            int colIndex_ColIsScan = cursor.getColumnIndex("status");
            int colIndex_ColIsUpdate = cursor.getColumnIndex("update_flag");
            int colIndex_ColIsServerUpdate = cursor.getColumnIndex("server_flag");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                se = new DeliverDocketModel("");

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
                // The COD amount and the COD amount collected are both read as doubles, from
                // cod_amt and cod_collected.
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
     * Reads delivery reasons, with reason_id as the code and reason_desc as the description, into
     * RelationModel.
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
     * Reads the partial-delivery reason list into RelationModel, using partial_reason_id and
     * partial_reason_desc.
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
     * Reads the POD reason list into RelationModel, using pod_reason_id and pod_reason_desc. All
     * three reason readers share one model type and differ only in column names.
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
     * Builds the image records for delivered dockets. Column names such as tenanat_id and
     * Is_Header_Synced are matched exactly as written.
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

                // _id and the tenant id are read as ints, and every other column is read as a
                // string, including Captured_Image.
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

                // Every record gets the extension "JPG", whatever Captured_Image_Type holds for
                // that row.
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
     * Builds one barcode entry per row for LS or THC scanning.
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
                // MFNo is stored through setTcNo.
                se.setTcNo(cursor.getString(colIndex_MFNo));
                se.setOrigin(cursor.getString(colIndex_Origin));
                se.setDestination(cursor.getString(colIndex_Destination));
                // LsOrThcNo holds either a loading-sheet number or a THC number, and it always
                // goes to setLsNo.
                se.setLsNo(cursor.getString(colIndex_TsNo));
                // IsDocketCheckBoxChecked feeds setIsDocketCheckBoxIsEnable. The flag, scanning
                // type and scan datetime columns are all read as strings.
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
}
