package in.dordetor.live.tmswebx10.database;

import android.content.ContentValues;
import in.dordetor.live.tmswebx10.model.BikerModel;
import in.dordetor.live.tmswebx10.model.BillSubmissionImagesModel;
import in.dordetor.live.tmswebx10.model.BookedDocketHistoryModel;
import in.dordetor.live.tmswebx10.model.ConsigneeModel;
import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;
import in.dordetor.live.tmswebx10.model.DocketDetailModel;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;
import in.dordetor.live.tmswebx10.model.RelationModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class ApplicationDatabase {

  /**
   * This must be open before any method here runs. Every cursor reader begins and ends a
   * transaction on it, so a reader called inside a caller's transaction runs as a nested part of
   * it.
   */
  public SQLiteDatabase ourDb;

  private ArrayList<BillSubmissionImagesModel> getBillImageDetailsModelListFromCursor(Cursor aCursor) {

    ArrayList<BillSubmissionImagesModel> eventDetailsList = new ArrayList<BillSubmissionImagesModel>();

    // The cursor is read inside a transaction on ourDb, and the finally block always closes the
    // cursor and ends the transaction. The transaction is marked successful only if every row was
    // read, so an exception during the loop ends it unsuccessfully. The caller must not use the
    // cursor after this method returns.
    ourDb.beginTransaction();
    try {
      // Each column index is looked up once, by exact name, before the loop. A name missing from
      // the query result gives -1, so these names must match the table's spelling, including
      // tenanat_id.
      int androidrowId = aCursor.getColumnIndex("_id");
      int tenantColumnIndex = aCursor.getColumnIndex("tenanat_id");
      int userIdColumnIndex = aCursor.getColumnIndex("user_id");
      int locationCodeColumnIndex = aCursor.getColumnIndex("user_location_code");
      int app_versionColumnIndex = aCursor.getColumnIndex("App_Version");
      int Bill_NoColumnIndex = aCursor.getColumnIndex("Bill_No");
      int Bill_Document_TypeColumnIndex = aCursor.getColumnIndex("Bill_Document_Type");
      int Captured_ImageColumnIndex = aCursor.getColumnIndex("Captured_Image");
      int Captured_Image_TypeColumnIndex = aCursor.getColumnIndex("Captured_Image_Type");
      int Is_Header_Synced = aCursor.getColumnIndex("Is_Header_Synced");

      // On an empty cursor, moveToFirst leaves it past the end, so the loop does not run and an
      // empty list is returned.
      for (aCursor.moveToFirst(); !(aCursor.isAfterLast()); aCursor.moveToNext()) {
        BillSubmissionImagesModel eventDetails = new BillSubmissionImagesModel();
        eventDetails.setID(aCursor.getInt(androidrowId));
        eventDetails.setTenantId(aCursor.getInt(tenantColumnIndex));
        eventDetails.setUserId(aCursor.getString(userIdColumnIndex));
        // The user_location_code column becomes the branch code.
        eventDetails.setBranchCode(aCursor.getString(locationCodeColumnIndex));
        eventDetails.setAppVersion(aCursor.getString(app_versionColumnIndex));
        // The Bill_No column is stored as the cover page number; no field named for the bill
        // number is set.
        eventDetails.setCoverPageNumber(aCursor.getString(Bill_NoColumnIndex));

        eventDetails.setImage(aCursor.getString(Captured_ImageColumnIndex));
        eventDetails.setImageType(aCursor.getString(Captured_Image_TypeColumnIndex));
        eventDetails.setDocumentType(aCursor.getString(Bill_Document_TypeColumnIndex));
        eventDetails.setIsHeaderSynced(aCursor.getString(Is_Header_Synced));
        // The extension is always "JPG". It does not come from the Captured_Image_Type column,
        // which is stored separately as the image type.
        eventDetails.setImageExtension("JPG");
        // The tenant id read from the row is replaced by the one stored in preferences
        eventDetails.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        eventDetailsList.add(eventDetails);


      }
      ourDb.setTransactionSuccessful();
    } finally {
      if (aCursor != null) {
        aCursor.close();
      }
      ourDb.endTransaction();
    }
    return eventDetailsList;
  }


  private ArrayList<BookedDocketHistoryModel> getBookedDocketHistoryListFromCursor(Cursor aCursor) {
    ArrayList<BookedDocketHistoryModel> docketList = new ArrayList<BookedDocketHistoryModel>();
    ourDb.beginTransaction();
    try {
      int iTanentId = aCursor.getColumnIndex("TenantID");
      int iUserId = aCursor.getColumnIndex("UserId");
      int iDocketNo = aCursor.getColumnIndex("DocketNo");
      int iDocketSuffix = aCursor.getColumnIndex("DocketSuffix");
      int iBookingDate = aCursor.getColumnIndex("BookingDate");
      int iBookingDateInMilliSecond = aCursor.getColumnIndex("BookingDateInMilliSecond");
      int iConsignorName = aCursor.getColumnIndex("ConsignorName");
      int iConsignorAddress = aCursor.getColumnIndex("ConsignorAddress");
      int iConsignorContactNo = aCursor.getColumnIndex("ConsignorContactNo");
      int iConsigneeName = aCursor.getColumnIndex("ConsigneeName");
      int iConsigneeAddress = aCursor.getColumnIndex("ConsigneeAddress");
      int iConsigneeContactNo = aCursor.getColumnIndex("ConsigneeContactNo");
      int iFromCity = aCursor.getColumnIndex("FromCity");
      int iToCity = aCursor.getColumnIndex("ToCity");
      int iNoOfPackages = aCursor.getColumnIndex("NoOfPackages");
      int iProofUrlLinkForBooking = aCursor.getColumnIndex("ProofUrlLinkForBooking");
      int iProofUrlLinkForDelivery = aCursor.getColumnIndex("ProofUrlLinkForDelivery");
      int iDocketStatus = aCursor.getColumnIndex("DocketStatus");
      for (aCursor.moveToFirst(); !(aCursor.isAfterLast()); aCursor.moveToNext()) {
        BookedDocketHistoryModel bookedDocketHistoryModel = new BookedDocketHistoryModel();
        bookedDocketHistoryModel.setDocketNo(aCursor.getString(iDocketNo));
        bookedDocketHistoryModel.setDocketSuffix(aCursor.getString(iDocketSuffix));
        bookedDocketHistoryModel.setBookingDate(aCursor.getString(iBookingDate));
        bookedDocketHistoryModel.setBookingDateInMilliSecond(aCursor.getString(iBookingDateInMilliSecond));
        bookedDocketHistoryModel.setConsignor(aCursor.getString(iConsignorName));
        bookedDocketHistoryModel.setConsignorAddress(aCursor.getString(iConsignorAddress));
        bookedDocketHistoryModel.setConsignorContactNo(aCursor.getString(iConsignorContactNo));
        bookedDocketHistoryModel.setConsignee(aCursor.getString(iConsigneeName));
        bookedDocketHistoryModel.setConsigneeAddress(aCursor.getString(iConsigneeAddress));
        bookedDocketHistoryModel.setConsigneeContactNo(aCursor.getString(iConsigneeContactNo));
        bookedDocketHistoryModel.setFromCity(aCursor.getString(iFromCity));
        bookedDocketHistoryModel.setToCity(aCursor.getString(iToCity));
        bookedDocketHistoryModel.setNoOfPackages(aCursor.getInt(iNoOfPackages));
        bookedDocketHistoryModel.setProofUrlLinkForBooking(aCursor.getString(iProofUrlLinkForBooking));
        bookedDocketHistoryModel.setProofUrlLinkForDelivery(aCursor.getString(iProofUrlLinkForDelivery));
        bookedDocketHistoryModel.setDocketStatus(aCursor.getString(iDocketStatus));

        docketList.add(bookedDocketHistoryModel);
      }
      ourDb.setTransactionSuccessful();
    } finally {
      if (aCursor != null) {
        aCursor.close();
      }
      ourDb.endTransaction();
    }
    return docketList;
  }

  private String[] getBusinessTypeListColumns() {
    // This column order, code then name, matches the order the business type reader looks the
    // columns up in.
    return new String[]{
        "BusinessTypeCode",
        "BusinessTypeName"
    };
  }

  private ArrayList<MastersListOutputModel.BusinessTypeList> getBusinessTypeListFromCursor(Cursor aCursor) {
    ArrayList<MastersListOutputModel.BusinessTypeList> businessTypeList = new ArrayList<MastersListOutputModel.BusinessTypeList>();
    ourDb.beginTransaction();
    try {
      int i_BusinessTypeCode = aCursor.getColumnIndex("BusinessTypeCode");
      int i_BusinessTypeName = aCursor.getColumnIndex("BusinessTypeName");

      for (aCursor.moveToFirst(); !(aCursor.isAfterLast()); aCursor.moveToNext()) {
        MastersListOutputModel mastersListOutputModel = new MastersListOutputModel();
        // BusinessTypeList is an inner class, so each row needs its own outer
        // MastersListOutputModel instance to create it.
        MastersListOutputModel.BusinessTypeList businessTypeModel = mastersListOutputModel.new BusinessTypeList();
        businessTypeModel.setBusinessTypeCode(aCursor.getString(i_BusinessTypeCode));
        businessTypeModel.setBusinessTypeName(aCursor.getString(i_BusinessTypeName));
        businessTypeList.add(businessTypeModel);
      }
      ourDb.setTransactionSuccessful();
    } finally {
      if (aCursor != null) {
        aCursor.close();
      }
      ourDb.endTransaction();
    }
    return businessTypeList;

  }

  private ArrayList<MastersListOutputModel.CityList> getCityModelListFromCursor(Cursor aCursor) {
    ArrayList<MastersListOutputModel.CityList> cityList = new ArrayList<MastersListOutputModel.CityList>();
    ourDb.beginTransaction();
    try {
      int i_CityCode = aCursor.getColumnIndex("CityCode");
      int i_CityName = aCursor.getColumnIndex("CityName");

      for (aCursor.moveToFirst(); !(aCursor.isAfterLast()); aCursor.moveToNext()) {
        MastersListOutputModel mastersListOutputModel = new MastersListOutputModel();
        // CityList is an inner class and is created through a fresh MastersListOutputModel for
        // every row.
        MastersListOutputModel.CityList cityModel = mastersListOutputModel.new CityList();
        cityModel.setCityCode(aCursor.getString(i_CityCode));
        cityModel.setCityName(aCursor.getString(i_CityName));
        cityList.add(cityModel);
      }
      ourDb.setTransactionSuccessful();
    } finally {
      if (aCursor != null) {
        aCursor.close();
      }
      ourDb.endTransaction();
    }
    return cityList;

  }

  private ArrayList<ConsigneeModel.ConsigneeList> getConsigneeModelListFromCursor(Cursor aCursor) {
    ArrayList<ConsigneeModel.ConsigneeList> consigneeList = new ArrayList<ConsigneeModel.ConsigneeList>();
    ourDb.beginTransaction();
    try {
      int i_ConsigneeCode = aCursor.getColumnIndex("ConsigneeCode");
      int i_ConsigneeName = aCursor.getColumnIndex("ConsigneeName");

      for (aCursor.moveToFirst(); !(aCursor.isAfterLast()); aCursor.moveToNext()) {
        ConsigneeModel consigneeModel1 = new ConsigneeModel();
        // ConsigneeList is an inner class of ConsigneeModel, so each row creates a new outer
        // ConsigneeModel first.
        ConsigneeModel.ConsigneeList consigneeModel = consigneeModel1.new ConsigneeList();
        consigneeModel.setConsigneeCode(aCursor.getString(i_ConsigneeCode));
        consigneeModel.setConsigneeName(aCursor.getString(i_ConsigneeName));
        consigneeList.add(consigneeModel);
      }
      ourDb.setTransactionSuccessful();
    } finally {
      if (aCursor != null) {
        aCursor.close();
      }
      ourDb.endTransaction();
    }
    return consigneeList;
  }


  private ContentValues getContentValuesForBikerModel(BikerModel aBikerTrackDetails) {

    ContentValues values = new ContentValues();
    // The driver id is stored in provider_name, and on the next line the battery status goes into
    // biker_status. The column names do not match the model fields, so both sides must change
    // together.
    values.put("provider_name", aBikerTrackDetails.getDriverId());
    values.put("device_id", aBikerTrackDetails.getDeviceId());
    values.put("biker_status", aBikerTrackDetails.getBatteryStatus());
    values.put("biker_latitude", aBikerTrackDetails.getLatitude());
    values.put("biker_longitude", aBikerTrackDetails.getLongitude());
    values.put("biker_time", aBikerTrackDetails.getGPSDateTime());
    values.put("biker_count_call_customer", aBikerTrackDetails.getCallMadeToCustomer());
    values.put("biker_count_call_customer_care", aBikerTrackDetails.getCallMadeToCustomerCare());
    values.put("biker_location_accuracy", aBikerTrackDetails.getLocationAccuracy());

    return values;
  }


  private ContentValues getContentValuesForBookedDocketHistory(BookedDocketHistoryModel bookedDocketHistoryModel) {
    ContentValues values = new ContentValues();
    // Tenant and user come from preferences rather than from the model, so every saved history row
    // is tagged with the current session's values.
    values.put("TenantID", String.valueOf(SharedPreference.getDecryptedStringValue("TenantId")));

    values.put("UserId", SharedPreference.getDecryptedStringValue("UserId"));
    values.put("DocketNo", bookedDocketHistoryModel.getDocketNo());
    values.put("DocketSuffix", bookedDocketHistoryModel.getDocketSuffix());
    // The booking date and its millisecond form are taken when these values are built. Any booking
    // date already on the model is ignored, so a row read back shows the time it was saved.
    values.put("BookingDate", new CommonMethods().getCurrentDateForHistory());
    values.put("BookingDateInMilliSecond", new CommonMethods().getCurrentDateInMilliForHistory());
    values.put("ConsignorName", bookedDocketHistoryModel.getConsignor());
    values.put("ConsignorAddress", bookedDocketHistoryModel.getConsignorAddress());
    values.put("ConsignorContactNo", bookedDocketHistoryModel.getConsignorContactNo());
    values.put("ConsigneeName", bookedDocketHistoryModel.getConsignee());
    values.put("ConsigneeAddress", bookedDocketHistoryModel.getConsigneeAddress());
    values.put("ConsigneeContactNo", bookedDocketHistoryModel.getConsigneeContactNo());
    values.put("FromCity", bookedDocketHistoryModel.getFromCity());
    values.put("ToCity", bookedDocketHistoryModel.getToCity());
    values.put("NoOfPackages", Integer.valueOf(bookedDocketHistoryModel.getNoOfPackages()));
    values.put("ProofUrlLinkForBooking", bookedDocketHistoryModel.getProofUrlLinkForBooking());
    values.put("ProofUrlLinkForDelivery", bookedDocketHistoryModel.getProofUrlLinkForDelivery());
    values.put("DocketStatus", bookedDocketHistoryModel.getDocketStatus());
    return values;
  }

  private ContentValues getContentValuesForBusinessTypeList(MastersListOutputModel.BusinessTypeList businessTypeModel) {
    ContentValues values = new ContentValues();
    values.put("BusinessTypeCode", businessTypeModel.getBusinessTypeCode());
    values.put("BusinessTypeName", businessTypeModel.getBusinessTypeName());
    return values;
  }

  private ContentValues getContentValuesForBusinessTypeListUpdate(MastersListOutputModel.BusinessTypeList businessTypeModel) {
    ContentValues values = new ContentValues();
    // Only the name is included, so an update with these values never changes the BusinessTypeCode
    // column.
    values.put("BusinessTypeName", businessTypeModel.getBusinessTypeName());
    return values;
  }

  private ContentValues getContentValuesForCityModel(MastersListOutputModel.CityList cityModel) {
    ContentValues values = new ContentValues();
    values.put("CityCode", cityModel.getCityCode());
    values.put("CityName", cityModel.getCityName());
    return values;
  }

  private ContentValues getContentValuesForConsigneeModel(ConsigneeModel.ConsigneeList consigneeModel) {
    ContentValues values = new ContentValues();
    values.put("ConsigneeCode", consigneeModel.getConsigneeCode());
    values.put("ConsigneeName", consigneeModel.getConsigneeName());
    return values;
  }

  private ContentValues getContentValuesForCustomerModel(MastersListOutputModel.CustList customerModel) {
    ContentValues values = new ContentValues();
    values.put("CustomerCode", customerModel.getCustomerCode());
    values.put("CustomerName", customerModel.getCustomerName());
    return values;
  }


  private ContentValues getContentValuesForDeliverDocketModel(String aTenantId, String aUserId, DeliverDocketModel aDeliverDocketModel) {
    ContentValues values = new ContentValues();
    // Tenant and user are supplied by the caller, not read from the delivery model.
    values.put("tenant_id", aTenantId);
    values.put("user_id", aUserId);
    values.put("drs_no", aDeliverDocketModel.getKey_cnote_drs_no());
    values.put("cnote_no", aDeliverDocketModel.getKey_cnote_no());
    values.put("cnote_suffix", aDeliverDocketModel.getKey_cnote_suffix());
    values.put("cnote_DRS_Datetime", aDeliverDocketModel.getKey_cnote_drs_generation_datetime());
    values.put("cnote_date", aDeliverDocketModel.getKey_cnote_date());


    values.put("document_type", aDeliverDocketModel.getKey_cnote_document_type());
    values.put("consigner_name", aDeliverDocketModel.getKey_cnote_consigner_name());
    values.put("consignee_name", aDeliverDocketModel.getKey_cnote_consignee_name());
    values.put("consignee_address", aDeliverDocketModel.getKey_cnote_consignee_address());
    // The consignee's number is stored under the plain column name contact_no.
    values.put("contact_no", aDeliverDocketModel.getKey_cnote_consignee_contact_number());
    values.put("server_consignee_latitude", Double.valueOf(aDeliverDocketModel.getKey_cnote_consignee_latitude()));
    values.put("server_consignee_longitude", Double.valueOf(aDeliverDocketModel.getKey_cnote_consignee_longitude()));
    values.put("cnote_origin", aDeliverDocketModel.getKey_cnote_origin());
    // cnote_destination is filled from the getter spelled getKey_cnote_destinsation.
    values.put("cnote_destination", aDeliverDocketModel.getKey_cnote_destinsation());
    values.put("cod_flag", aDeliverDocketModel.getKey_cnote_cod_flag());
    values.put("cod_amt", Double.valueOf(aDeliverDocketModel.getKey_cnote_cod_amount()));
    values.put("no_of_pkgs", Integer.valueOf(aDeliverDocketModel.getKey_cnote_no_of_pkgs()));
    values.put("cnote_list_index", Integer.valueOf(aDeliverDocketModel.getKey_cnote_list_index()));
    values.put("cnote_pincode", aDeliverDocketModel.getKey_cnote_pincode());
    values.put("delivery_latitude", Double.valueOf(aDeliverDocketModel.getKey_cnote_delivery_latitude()));
    values.put("delivery_longitude", Double.valueOf(aDeliverDocketModel.getKey_cnote_delivery_longitude()));

    values.put("delivery_date_time", aDeliverDocketModel.getKey_cnote_delivery_datetime());
    values.put("remark", aDeliverDocketModel.getKey_cnote_remark());
    values.put("delivered_person_name", aDeliverDocketModel.getKey_cnote_deliverd_person_name());
    values.put("cod_collected", Double.valueOf(aDeliverDocketModel.getKey_cnote_cod_collected()));
    values.put("delivered_pkgs", Integer.valueOf(aDeliverDocketModel.getKey_cnote_deliverd_pkgs()));
    values.put("reason_code", aDeliverDocketModel.getKey_cnote_reason_code());
    values.put("cnote_relation", aDeliverDocketModel.getKey_cnote_relation());
    values.put("pod_type", aDeliverDocketModel.getKey_cnote_pod_type());
    // The POD reason is stored in the pod_type_remarks column.
    values.put("pod_type_remarks", aDeliverDocketModel.getKey_cnote_pod_reason());
    values.put("app_version", aDeliverDocketModel.getKey_cnote_app_version());
    values.put("status", aDeliverDocketModel.getKey_cnote_status());
    // The update status is stored in update_flag, and on the next stored line the server status
    // goes into server_flag.
    values.put("update_flag", aDeliverDocketModel.getKey_cnote_update_status());

    values.put("server_flag", aDeliverDocketModel.getKey_cnote_server_status());
    return values;
  }

  private ContentValues getContentValuesForDeliveryReason(RelationModel reasonCodeModel) {
    ContentValues values = new ContentValues();
    // The same RelationModel fills delivery reasons, POD reasons, partial reasons and relations;
    // only the column names differ between those tables.
    values.put("reason_id", reasonCodeModel.getCodeId());
    values.put("reason_desc", reasonCodeModel.getCodeDesc());
    return values;
  }

  private ContentValues getContentValuesForLS(DocketDetailModel aLSModel) {
    ContentValues values = new ContentValues();
    // The loading sheet table uses TotalScannedPackages, but the THC values use
    // total_scanned_packages. IsScanned has the same name in both.
    values.put("TotalScannedPackages", Integer.valueOf(aLSModel.getTotalScannedPackages()));
    values.put("IsScanned", aLSModel.getIsScanned());
    return values;
  }

  private ContentValues getContentValuesForLocationModel(MastersListOutputModel.LocationList aLocationModel) {
    ContentValues values = new ContentValues();
    values.put("LocationCode", aLocationModel.getLocationCode());
    values.put("LocationName", aLocationModel.getLocationName());
    return values;
  }

  private ContentValues getContentValuesForPODReasonModel(RelationModel reasonCodeModel) {
    ContentValues values = new ContentValues();
    values.put("pod_reason_id", reasonCodeModel.getCodeId());
    values.put("pod_reason_desc", reasonCodeModel.getCodeDesc());
    return values;
  }

  private ContentValues getContentValuesForPartialReason(RelationModel reasonCodeModel) {
    ContentValues values = new ContentValues();
    values.put("partial_reason_id", reasonCodeModel.getCodeId());
    values.put("partial_reason_desc", reasonCodeModel.getCodeDesc());
    return values;
  }

  private ContentValues getContentValuesForPayBaseList(MastersListOutputModel.PayBaseList payBaseModel) {
    ContentValues values = new ContentValues();
    // The PayBase code column takes the model's value, and the name column takes its name.
    values.put("PayBaseCode", payBaseModel.getValue());
    values.put("PayBaseName", payBaseModel.getName());
    return values;
  }

  private ContentValues getContentValuesForPayBaseListUpdate(MastersListOutputModel.PayBaseList payBaseModel) {
    ContentValues values = new ContentValues();
    // Only the name is included, so an update with these values never changes the PayBaseCode
    // column.
    values.put("PayBaseName", payBaseModel.getName());
    return values;
  }

  private ContentValues getContentValuesForPincodeModel(MastersListOutputModel.PincodeList pincodeListModel) {
    ContentValues values = new ContentValues();
    values.put("Pincode", pincodeListModel.getPincode());
    // The city name goes into PincodeCityName, and the location code comes from getLoccode.
    values.put("PincodeCityName", pincodeListModel.getCityName());
    values.put("LocationCode", pincodeListModel.getLoccode());

    return values;
  }

  private ContentValues getContentValuesForRelationModel(RelationModel reasonCodeModel) {
    ContentValues values = new ContentValues();
    values.put("relation_id", reasonCodeModel.getCodeId());
    values.put("relation_desc", reasonCodeModel.getCodeDesc());
    return values;
  }

  private ContentValues getContentValuesForThc(DocketDetailModel aThcDetail) {
    ContentValues values = new ContentValues();
    // This column name differs from the TotalScannedPackages column written for loading sheets.
    values.put("total_scanned_packages", Integer.valueOf(aThcDetail.getTotalScannedPackages()));
    values.put("IsScanned", aThcDetail.getIsScanned());
    return values;
  }

  private ContentValues getContentValuesForupdateAllPkgsScanned(DocketDetailModel aLsModel) {
    ContentValues values = new ContentValues();
    // The flag is written as the text "true", not as a number, so readers must compare it as a
    // string. The docket's position is written in the same update.
    values.put("IsAllPackageScanned", "true");
    values.put("Position", Integer.valueOf(aLsModel.getPosition()));
    return values;
  }

  private ContentValues getContentValuesForupdateBarcodeDetail(DocketBarCodeModel aBarcodeModel) {
    ContentValues values = new ContentValues();
    // The barcode is marked scanned with the text "true". The scan time written to
    // LSScannedDatetime comes from the model's BC scanned datetime.
    values.put("IsBarcodeScanned", "true");
    values.put("IsLSContinueScanned", aBarcodeModel.getIsContinueScanned());
    values.put("LSScannedDatetime", aBarcodeModel.getBCScannedDatetime());
    return values;
  }

  private ArrayList<MastersListOutputModel.CustList> getCustomerModelListFromCursor(Cursor aCursor) {
    ArrayList<MastersListOutputModel.CustList> customerList = new ArrayList<MastersListOutputModel.CustList>();
    ourDb.beginTransaction();
    try {
      int i_CustomerCode = aCursor.getColumnIndex("CustomerCode");
      int i_CustomerName = aCursor.getColumnIndex("CustomerName");
      int i_CustomerLocation = aCursor.getColumnIndex("CustomerLocation");

      for (aCursor.moveToFirst(); !(aCursor.isAfterLast()); aCursor.moveToNext()) {
        MastersListOutputModel mastersListOutputModel = new MastersListOutputModel();
        // CustList is an inner class, so each row creates its own outer MastersListOutputModel.
        MastersListOutputModel.CustList customerModel = mastersListOutputModel.new CustList();
        customerModel.setCustomerCode(aCursor.getString(i_CustomerCode));
        customerModel.setCustomerName(aCursor.getString(i_CustomerName));
        customerList.add(customerModel);
      }
      ourDb.setTransactionSuccessful();
    } finally {
      if (aCursor != null) {
        aCursor.close();
      }
      ourDb.endTransaction();
    }
    return customerList;

  }

}
