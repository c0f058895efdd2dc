/*
 * Declares the Retrofit endpoint contract for the remote REST services behind the app: driver
 * login, docket delivery with and without DRS, THC and loading-sheet stock work, bill cover pages,
 * notifications, case and call logging, quick consignment-note booking, language captions and
 * shipment tracking. Every method is an HTTP POST with a relative path, so Retrofit resolves it
 * against the base URL of whichever Retrofit instance builds this interface. Each body is
 * serialized, and each reply parsed, by the converter registered on that instance. A returned Call
 * does nothing until it is executed or enqueued, and it can run only once, so a retry needs
 * clone().
 */
package in.dordetor.live.tmswebx10.retrofitcall;

import in.dordetor.live.tmswebx10.model.AuthenticationModel;
import in.dordetor.live.tmswebx10.model.BillDetailInputModel;
import in.dordetor.live.tmswebx10.model.BillListInputModel;
import in.dordetor.live.tmswebx10.model.BillListOutputModel;
import in.dordetor.live.tmswebx10.model.BillSubmissionImagesModel;
import in.dordetor.live.tmswebx10.model.BookmarkOutputModel;
import in.dordetor.live.tmswebx10.model.CallModel;
import in.dordetor.live.tmswebx10.model.CaptionsInputModel;
import in.dordetor.live.tmswebx10.model.CaptionsOutputModel;
import in.dordetor.live.tmswebx10.model.CaseListOutputModel;
import in.dordetor.live.tmswebx10.model.CaseModel;
import in.dordetor.live.tmswebx10.model.CnoteEntryModel;
import in.dordetor.live.tmswebx10.model.CnoteEntryOutputModel;
import in.dordetor.live.tmswebx10.model.CnoteValidateInputModel;
import in.dordetor.live.tmswebx10.model.ConsigneeModel;
import in.dordetor.live.tmswebx10.model.ConvertCaseInputModel;
import in.dordetor.live.tmswebx10.model.CoverBillDetailOutputModel;
import in.dordetor.live.tmswebx10.model.DataOutputModel;
import in.dordetor.live.tmswebx10.model.DeliveredDocketImagesModel;
import in.dordetor.live.tmswebx10.model.DeliveryMRList;
import in.dordetor.live.tmswebx10.model.DocketListInputModel;
import in.dordetor.live.tmswebx10.model.DocketListOutputModel;
import in.dordetor.live.tmswebx10.model.GetBookmarkedListInputModel;
import in.dordetor.live.tmswebx10.model.GetExtraScannedBarcodeDetailInputModel;
import in.dordetor.live.tmswebx10.model.GetExtraScannedBarcodeDetailOutputModel;
import in.dordetor.live.tmswebx10.model.GetPendingLSInputModel;
import in.dordetor.live.tmswebx10.model.GetPendingLSOutputModel;
import in.dordetor.live.tmswebx10.model.GetPendingTHCListInputModel;
import in.dordetor.live.tmswebx10.model.GetPendingTHCListOutputModel;
import in.dordetor.live.tmswebx10.model.ImageSyncOutputModel;
import in.dordetor.live.tmswebx10.model.InputCaseList;
import in.dordetor.live.tmswebx10.model.LSDetailUploadOutputModel;
import in.dordetor.live.tmswebx10.model.LSNoValidationInputModel;
import in.dordetor.live.tmswebx10.model.LSNoValidationOutputModel;
import in.dordetor.live.tmswebx10.model.LanguageListOutputModel;
import in.dordetor.live.tmswebx10.model.LoginInputModel;
import in.dordetor.live.tmswebx10.model.LoginOutputModel;
import in.dordetor.live.tmswebx10.model.MRListModel;
import in.dordetor.live.tmswebx10.model.MasterListMrDocket;
import in.dordetor.live.tmswebx10.model.MastersListInputModel;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;
import in.dordetor.live.tmswebx10.model.NotificationInputModel;
import in.dordetor.live.tmswebx10.model.NotificationModel;
import in.dordetor.live.tmswebx10.model.OutputModel;
import in.dordetor.live.tmswebx10.model.OutputModelMr;
import in.dordetor.live.tmswebx10.model.PODRequestModel;
import in.dordetor.live.tmswebx10.model.PODmodel;
import in.dordetor.live.tmswebx10.model.RequestMrDocketData;
import in.dordetor.live.tmswebx10.model.RescanPodRequest;
import in.dordetor.live.tmswebx10.model.SearchCaseInputModel;
import in.dordetor.live.tmswebx10.model.SearchHistoryModel;
import in.dordetor.live.tmswebx10.model.ShareInputModel;
import in.dordetor.live.tmswebx10.model.ShareOutputModel;
import in.dordetor.live.tmswebx10.model.StoryListModel;
import in.dordetor.live.tmswebx10.model.THCDetailUploadOutputModel;
import in.dordetor.live.tmswebx10.model.THCDocketNoValidateInputModel;
import in.dordetor.live.tmswebx10.model.THCNoValidationInputModel;
import in.dordetor.live.tmswebx10.model.THCUpdDelTypeReasonListOutputModel;
import in.dordetor.live.tmswebx10.model.THCUpdateDataListOutputModel;
import in.dordetor.live.tmswebx10.model.TenantModel;
import in.dordetor.live.tmswebx10.model.ThcNoValidationOutputModel;
import in.dordetor.live.tmswebx10.model.TrackCustRefNoOutputModel;
import in.dordetor.live.tmswebx10.model.TrackDocketOutputModel;
import in.dordetor.live.tmswebx10.model.TrackVehicleOutputModel;
import in.dordetor.live.tmswebx10.model.TrackingInputModel;
import in.dordetor.live.tmswebx10.model.TransferCaseInputModel;
import in.dordetor.live.tmswebx10.model.UpdateDeliveryStatusInputModel;
import in.dordetor.live.tmswebx10.model.UpdateDeliveryStatusOutputModel;
import in.dordetor.live.tmswebx10.model.UpdateGeocodeInputModel;
import in.dordetor.live.tmswebx10.model.UpdateGeocodesBulkOutputModel;
import in.dordetor.live.tmswebx10.model.UploadCallDetailsOutputModel;
import in.dordetor.live.tmswebx10.model.UploadCaseDetailsOutputModel;
import in.dordetor.live.tmswebx10.model.UploadThcUpdateDocketModel;
import in.dordetor.live.tmswebx10.model.ValidDocketOutputModel;
import in.dordetor.live.tmswebx10.model.ValidDokcet;
import in.dordetor.live.tmswebx10.model.ValidateDocketForTHCOutputModel;
import in.dordetor.live.tmswebx10.model.VehicleArrivalModel;
import in.dordetor.live.tmswebx10.model.VehicleArrivalUpdateStatusModel;
import in.dordetor.live.tmswebx10.model.VehicleLateArrivalReasonsOutputModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit.create generates the implementation of this interface at runtime from the annotations,
 * so a wrong path or an unsupported parameter type only fails when the proxy is built or the
 * method is first invoked.
 */
public interface WeatherService {

    /**
     * Retrofit fills body() with a LoginOutputModel only for a 2xx reply; for other codes body()
     * is null and the server text sits in errorBody(), so isSuccessful must be checked before the
     * result is read.
     */
    @POST("RestService/ControlTowerService.svc/AuthenticateDriver")
    Call<LoginOutputModel> validateUser(@Body LoginInputModel bodyLoginRequest);

    /**
     * Fetches the dockets on the driver's DRS that still need a delivery update; these dockets are
     * reported back through uploadDeliveredDocketDetails and uploadDeliveredDocketImages.
     */
    @POST("RestService/ControlTowerService.svc/GetDRSDocketListForDeliveryUpdate")
    Call<DocketListOutputModel> getPendingDocketListForDelivery(@Body DocketListInputModel docketListInput);

    /**
     * The THC docket check and the next four calls all take a THCDocketNoValidateInputModel, so
     * the request fields it carries decide what the server looks up.
     */
    @POST("RestService/OperationService.svc/ValidateDocketForTHCUpdate")
    Call<ValidateDocketForTHCOutputModel> validateDocketNoForTHCUpdate(@Body THCDocketNoValidateInputModel docketNoValidateInput);

    /**
     * Same input type as the THC check, but it is sent to MobileService and parsed as a
     * ValidDocketOutputModel, the docket lookup for delivering without DRS.
     */
    @POST("RestService/MobileService.svc/DocketListForDeliverWithoutDRS")
    Call<ValidDocketOutputModel> validateDocketNoForDelivery(@Body THCDocketNoValidateInputModel docketNoValidateInput);

    /**
     * The delivery process, delivery type and godown lookups share one input type and one
     * THCUpdateDataListOutputModel reply, so a screen can fill its pick lists with the same
     * parsing code.
     */
    @POST("RestService/OperationService.svc/GetDeliveryProcessList")
    Call<THCUpdateDataListOutputModel> getDocketDeliveryProcessList(@Body THCDocketNoValidateInputModel docketNoValidateInput);

    @POST("RestService/OperationService.svc/GetDeliveryTypeList")
    Call<THCUpdateDataListOutputModel> getDeliveryTypeList(@Body THCDocketNoValidateInputModel docketNoValidateInput);

    @POST("RestService/OperationService.svc/GetGodownList")
    Call<THCUpdateDataListOutputModel> getGoDownList(@Body THCDocketNoValidateInputModel docketNoValidateInput);

    /**
     * The body is a String that the caller builds itself; how it goes on the wire, as raw text or
     * as a quoted JSON string, depends on the converter registered on the Retrofit instance.
     */
    @POST("RestService/OperationService.svc/StockUpdate")
    Call<THCDetailUploadOutputModel> uploadTHCDetailsToDoStockUpdate(@Body String body);

    /**
     * Sends several collected driver positions in one request instead of one call per fix.
     */
    @POST("RestService/ControlTowerService.svc/UpdateDriverGeocodesBulk")
    Call<UpdateGeocodesBulkOutputModel> uploadGeoLocations(@Body UpdateGeocodeInputModel body);

    /**
     * Reports a delivery against a DRS docket; the call that follows takes the same input and
     * output models, so only the service path decides which record is updated.
     */
    @POST("RestService/ControlTowerService.svc/UpdateDeliveryStatusV2")
    Call<UpdateDeliveryStatusOutputModel> uploadDeliveredDocketDetails(@Body UpdateDeliveryStatusInputModel docketNoValidateInput);

    /**
     * The counterpart of UpdateDeliveryStatusV2 for dockets validated through
     * validateDocketNoForDelivery rather than listed on a DRS.
     */
    @POST("RestService/MobileService.svc/DeliverDocketWithoutDRS")
    Call<UpdateDeliveryStatusOutputModel> uploadDeliveredDocketDetailsWithoutDRS(@Body UpdateDeliveryStatusInputModel docketNoValidateInput);

    /**
     * Delivery images are sent in their own request, apart from the status update, and answer with
     * an ImageSyncOutputModel; the without-DRS variant below uses the same models.
     */
    @POST("RestService/ControlTowerService.svc/UpdateDeliveryImages")
    Call<ImageSyncOutputModel> uploadDeliveredDocketImages(@Body DeliveredDocketImagesModel docketNoValidateInput);

    @POST("RestService/MobileService.svc/UpdateDeliveryImagesWithoutDRS")
    Call<ImageSyncOutputModel> uploadDeliveredDocketImagesWithoutDRS(@Body DeliveredDocketImagesModel docketNoValidateInput);

    /**
     * Lists bill numbers whose cover page is still pending submission.
     */
    @POST("RestService/ControlTowerService.svc/GetCoverPageBillNo")
    Call<BillListOutputModel> getPendingBillsForSubmission(@Body BillListInputModel billListInput);

    /**
     * The body type is CoverBillDetailOutputModel, the same type getCoverPageBillDetails returns,
     * so a fetched cover page can be edited and posted back; the reply is parsed as a
     * BillListOutputModel.
     */
    @POST("RestService/ControlTowerService.svc/SubmitBillCoverPage")
    Call<BillListOutputModel> uploadBillHeaderDetails(@Body CoverBillDetailOutputModel bodyModel);

    @POST("RestService/ControlTowerService.svc/GetBillCoverPageInformation")
    Call<CoverBillDetailOutputModel> getCoverPageBillDetails(@Body BillDetailInputModel bodyModel);

    /**
     * Sends and receives the same BillSubmissionImagesModel type, so the reply uses the request's
     * fields.
     */
    @POST("RestService/ControlTowerService.svc/SubmitBillCoverPageImage")
    Call<BillSubmissionImagesModel> uploadBillImages(@Body BillSubmissionImagesModel bodyModel);

    /**
     * TenantModel is both the request and the reply here, and it is also the request type of
     * getLateArrivalReasonList.
     */
    @POST("RestService/MobileService.svc/ValidateTenant")
    Call<TenantModel> validateTenant(@Body TenantModel bodyModel);

    /**
     * The MR docket list and the master list both take a RequestMrDocketData and differ only in
     * endpoint and reply type.
     */
    @POST("RestService/MobileService.svc/GetMrDocketList")
    Call<MRListModel> GetLoadingSheetList(@Body RequestMrDocketData bodyModel);

    @POST("RestService/MobileService.svc/GetMasterList")
    Call<MasterListMrDocket> GetLoadingMasterList(@Body RequestMrDocketData bodyModel);

    /**
     * Posts a DeliveryMRList and parses the result as an OutputModelMr, not the general
     * OutputModel.
     */
    @POST("RestService/MobileService.svc/UpdateDeliveryMr")
    Call<OutputModelMr> UpdateMrDelivery(@Body DeliveryMRList bodyModel);

    /**
     * Takes an AuthenticationModel as its filter and replies with the same NotificationModel type
     * as the saved-story and notification-list calls.
     */
    @POST("RestService/NotificationAndroidService.svc/GetNotificationListForMobileByCriteria")
    Call<NotificationModel> GetNewsArchivesList(@Body AuthenticationModel bodyModel);

    @POST("RestService/NotificationAndroidService.svc/GetSavedStoryList")
    Call<NotificationModel> GetSavedStoryList(@Body GetBookmarkedListInputModel bodyModel);

    /**
     * Shares the NotificationBookmarked path with markNotificationAsBookMark, which sends a
     * NotificationInputModel and parses a BookmarkOutputModel, so one server reply is read through
     * two different Java types.
     */
    @POST("RestService/NotificationAndroidService.svc/NotificationBookmarked")
    Call<AuthenticationModel> SetBookmarked(@Body StoryListModel bodyModel);

    /**
     * The same GetNotificationList path is also used by getFlashNotificationsList with a
     * NotificationInputModel body; here the request body is itself a NotificationModel.
     */
    @POST("RestService/NotificationAndroidService.svc/GetNotificationList")
    Call<NotificationModel> GetNotificationList(@Body NotificationModel bodyModel);

    /*/FCM SUBSCRIBE**/
    @POST("RestService/NotificationAndroidService.svc/UpdateFcmToken")
    Call<AuthenticationModel> UpdateFCMToken(@Body AuthenticationModel bodyModel);

    /**
     * Feedback reuses AuthenticationModel for both request and reply, like the FCM token update
     * above it.
     */
    @POST("RestService/NotificationAndroidService.svc/ApplicationFeedback")
    Call<AuthenticationModel> SendFeedback(@Body AuthenticationModel bodyModel);

    /**
     * Posts to the same InsertCallDetails path as AddCall with the same model types, so both
     * methods send identical requests.
     */
    @POST("RestService/SFMAndroidService.svc/InsertCallDetails")
    Call<UploadCallDetailsOutputModel> UploadCallDetails(@Body CallModel requestData);

    /**
     * Posts to the same InsertCaseDetails path as AddCaseHader with the same model types.
     */
    @POST("RestService/SFMAndroidService.svc/InsertCaseDetails")
    Call<UploadCaseDetailsOutputModel> UploadCaseDetails(@Body CaseModel requestData);

    /**
     * The case list, case search and transfer-or-convert search all return a CaseListOutputModel,
     * each built from a different input model.
     */
    @POST("RestService/SFMAndroidService.svc/GetCaseListDetails")
    Call<CaseListOutputModel> CaseList(@Body InputCaseList bodyModel);

    @POST("RestService/SFMAndroidService.svc/SearchCaseDetails")
    Call<CaseListOutputModel> SearchCase(@Body SearchHistoryModel bodyModel);

    /**
     * Looks up cases for the transfer or convert flow; the chosen case is then sent through
     * TransfertCase or ConvertCase.
     */
    @POST("RestService/SFMAndroidService.svc/TransferConvertSearchCaseDetails")
    Call<CaseListOutputModel> TransferOrConvertCase(@Body SearchCaseInputModel inputModel);

    /**
     * Transfer and convert both reply with a DataOutputModel rather than a case list.
     */
    @POST("RestService/SFMAndroidService.svc/TransferCaseDetails")
    Call<DataOutputModel> TransfertCase(@Body TransferCaseInputModel bodyModel);

    @POST("RestService/SFMAndroidService.svc/ConvertCaseDetails")
    Call<DataOutputModel> ConvertCase(@Body ConvertCaseInputModel caseModel);

    @POST("RestService/SFMAndroidService.svc/InsertCaseDetails")
    Call<UploadCaseDetailsOutputModel> AddCaseHader(@Body CaseModel requestData);

    @POST("RestService/SFMAndroidService.svc/InsertCallDetails")
    Call<UploadCallDetailsOutputModel> AddCall(@Body CallModel requestData);

    //////////// ****************   quick cnote entry   ******************* /////////////////
    @POST("RestService/OperationService.svc/GetBusinessTypeList")
    Call<MastersListOutputModel> getBusinessTypeList(@Body MastersListInputModel requestData);

    /**
     * Customer and consignee lists hit the same GetCustomerListNew path with a
     * MastersListInputModel; the next method parses the reply as a ConsigneeModel instead of a
     * MastersListOutputModel.
     */
    @POST("RestService/OperationService.svc/GetCustomerListNew")
    Call<MastersListOutputModel> getCustomerList(@Body MastersListInputModel requestData);

    @POST("RestService/OperationService.svc/GetCustomerListNew")
    Call<ConsigneeModel> getConsigneeList(@Body MastersListInputModel requestData);

    /**
     * The city, product, location, pay basis, pincode and vehicle lists all send a
     * MastersListInputModel and parse a MastersListOutputModel; only the path selects which master
     * data comes back.
     */
    @POST("RestService/OperationService.svc/GetCityListNew")
    Call<MastersListOutputModel> getCityList(@Body MastersListInputModel requestData);

    @POST("RestService/OperationService.svc/GetProductList")
    Call<MastersListOutputModel> getProductTypeList(@Body MastersListInputModel requestData);

    @POST("RestService/OperationService.svc/GetLocationListNew")
    Call<MastersListOutputModel> getLocationList(@Body MastersListInputModel requestData);

    @POST("RestService/OperationService.svc/GetPayBasisList")
    Call<MastersListOutputModel> getPaybaseList(@Body MastersListInputModel requestData);

    @POST("RestService/OperationService.svc/GetPincodeList")
    Call<MastersListOutputModel> getPincodeList(@Body MastersListInputModel requestData);


    /**
     * Fetches a docket number, and doQuickDocketBooking returns the same CnoteEntryOutputModel
     * type after the booking is inserted.
     */
    @POST("RestService/OperationService.svc/FetchDocketNo")
    Call<CnoteEntryOutputModel> getDocketNo(@Body CnoteValidateInputModel requestData);

    @POST("RestService/OperationService.svc/GetVehicleList")
    Call<MastersListOutputModel> getVehicleNoList(@Body MastersListInputModel requestData);

    /**
     * Submits the full consignment-note entry built from the master lists above.
     */
    @POST("RestService/OperationService.svc/InsertDocketNew")
    Call<CnoteEntryOutputModel> doQuickDocketBooking(@Body CnoteEntryModel requestData);


    /**
     * Reuses the GetNotificationList path, but with a NotificationInputModel body.
     */
    @POST("RestService/NotificationAndroidService.svc/GetNotificationList")
    Call<NotificationModel> getFlashNotificationsList(@Body NotificationInputModel requestData);

    @POST("RestService/NotificationAndroidService.svc/NotificationBookmarked")
    Call<BookmarkOutputModel> markNotificationAsBookMark(@Body NotificationInputModel requestData);

    /**
     * Has no body parameter, so Retrofit sends the POST with an empty body.
     */
    @POST("RestService/MobileService.svc/GetLanguageList")
    Call<LanguageListOutputModel> getLanguageList();

    /**
     * The CaptionsInputModel carries the chosen language, and the server answers with that
     * language's caption strings.
     */
    @POST("RestService/MobileService.svc/GetCaptions")
    Call<CaptionsOutputModel> getSelectedLanguageCaptionsData(@Body CaptionsInputModel requestData);

    /**
     * Docket validation and POD re-capture both reply with the plain OutputModel; GetPODCaptured
     * replies with a PODmodel.
     */
    @POST("RestService/OperationService.svc/ValidateDocketNoDdr")
    Call<OutputModel> validDocket(@Body ValidDokcet requestData);

    @POST("RestService/OperationService.svc/AddReCapturePod")
    Call<OutputModel> AddRescanPOD(@Body RescanPodRequest requestData);

    @POST("RestService/OperationService.svc/GetPODCaptured")
    Call<PODmodel> GetPODCaptured(@Body PODRequestModel requestData);

    /**
     * All three tracking calls take a TrackingInputModel; the path picks docket, vehicle or
     * customer reference search, and each has its own reply type.
     */
    @POST("RestService/MobileService.svc/TrackDocketByCnote")
    Call<TrackDocketOutputModel> trackOrderDocketWise(@Body TrackingInputModel requestData);

    @POST("RestService/MobileService.svc/TrackDocketByVehicle")
    Call<TrackVehicleOutputModel> trackOrderVehicleNofWise(@Body TrackingInputModel requestData);

    @POST("RestService/MobileService.svc/TrackDocketByCust")
    Call<TrackCustRefNoOutputModel> trackOrderCustomerRefWise(@Body TrackingInputModel requestData);

    /**
     * Loads one loading sheet's details for validation; getPendingLoadingSheetList returns the
     * pending sheets to choose from.
     */
    @POST("RestService/OperationService.svc/GetValidLoadingSheetData")
    Call<LSNoValidationOutputModel> getPendingLoadingSheetDetails(@Body LSNoValidationInputModel requestData);

    @POST("RestService/OperationService.svc/GetLodingSheetList")
    Call<GetPendingLSOutputModel> getPendingLoadingSheetList(@Body GetPendingLSInputModel requestData);

    /**
     * Like the stock update, the manifest request is a String the caller serializes itself, and
     * its wire form depends on the registered converter.
     */
    @POST("RestService/OperationService.svc/ManifestGeneration")
    Call<LSDetailUploadOutputModel> uploadLoadingSheetDetailsToGenerateManifest(@Body String body);

    /**
     * Fetches one THC's details, while getPendingTHCList lists THCs available for stock update.
     */
    @POST("RestService/OperationService.svc/GetThcDetails")
    Call<ThcNoValidationOutputModel> getPendingTHCDetails(@Body THCNoValidationInputModel requestInput);

    @POST("RestService/OperationService.svc/GetThcListForStock")
    Call<GetPendingTHCListOutputModel> getPendingTHCList(@Body GetPendingTHCListInputModel requestInput);

    /**
     * Asks the server to email docket details described by the ShareInputModel.
     */
    @POST("RestService/ControlTowerService.svc/ShareDocketBymail")
    Call<ShareOutputModel> SendMail(@Body ShareInputModel requestInput);

    /**
     * The arrival condition list uses the same input and reply types as the other THC lookup
     * lists.
     */
    @POST("RestService/OperationService.svc/GetArrivalConditionList")
    Call<THCUpdateDataListOutputModel> getArrivalConditionList(@Body THCDocketNoValidateInputModel requestInput);

    /**
     * The THC stock upload is parsed with the same THCUpdateDataListOutputModel as the lookup
     * lists, not a dedicated upload result.
     */
    @POST("RestService/OperationService.svc/THCStockUpdate")
    Call<THCUpdateDataListOutputModel> uploadTHCDetails(@Body UploadThcUpdateDocketModel requestInput);

    /**
     * Sends a TenantModel, so the reason list is fetched per tenant.
     */
    @POST("RestService/OperationService.svc/GetLateArrivalReasonList")
    Call<VehicleLateArrivalReasonsOutputModel> getLateArrivalReasonList(@Body TenantModel requestInput);

    /**
     * VehicleArrivalModel is both request and reply when looking up incoming THCs for vehicle
     * arrival.
     */
    @POST("RestService/OperationService.svc/GetVehicleArrivalThcList")
    Call<VehicleArrivalModel> validateNumberForVehicleArrival(@Body VehicleArrivalModel BodyModel);

    /**
     * Posts the arrival update and reads the reply into the same VehicleArrivalUpdateStatusModel
     * type it sent.
     */
    @POST("RestService/OperationService.svc/UpdateIncomingThc")
    Call<VehicleArrivalUpdateStatusModel> uploadVehicleArrivalDetails(@Body VehicleArrivalUpdateStatusModel BodyModel);


    /**
     * Returns reasons tied to a delivery type, as a THCUpdDelTypeReasonListOutputModel rather than
     * the shared list model.
     */
    @POST("RestService/OperationService.svc/GetDeliveryTypeReasonList")
    Call<THCUpdDelTypeReasonListOutputModel> getDeliveryTypeReasonList(@Body THCDocketNoValidateInputModel BodyModel);

    /**
     * Looks up details for packages whose barcodes were scanned as extra.
     */
    @POST("RestService/OperationService.svc/GetExtraBarcodeDetail")
    Call<GetExtraScannedBarcodeDetailOutputModel> getExtraScannedPackageDetails(@Body GetExtraScannedBarcodeDetailInputModel BodyModel);
}
