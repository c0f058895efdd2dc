/*
 * Holds one consignment note entry: route, parties, weights, package count, FromKm and ToKm, up to
 * three images and a list of invoice details, all as public fields with plain getters and setters.
 * No method checks or converts anything, so the caller must fill whatever fields the receiver
 * requires. TenantId is an int here, while CnoteValidateInputModel and the call and case models
 * keep it as a String, so values passed between them need parsing or formatting. It implements
 * Serializable without a serialVersionUID, so any field change breaks reading copies serialized
 * before it.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CnoteEntryModel implements Serializable {
    /**
     * TenantId is a primitive int, so an unset tenant reads as 0 rather than null.
     */
    public int TenantId;
    public String VehicleNumber;
    public String ConsigneeCode;
    public String ConsigneeName;
    public String Destination;
    public String EntryBy;
    public String EntryDate;
    public String Origin;
    public String PartyCode;
    public String Paybas;
    public String Pincode;
    /**
     * The package count is a double, not an int, so a count of 3 comes back as 3.0, and a
     * fractional value is not rejected.
     */
    public double PkgsNo = 0;
    public String Product;
    public String ServiceType;
    /**
     * Both weights are primitive doubles defaulting to 0, so an unset weight cannot be told apart
     * from a real zero. Nothing here relates ChargedWeight to ActualWeight.
     */
    public double ActualWeight = 0;
    public double ChargedWeight = 0;
    public String TransportMode;
    /**
     * CnoteEntryOutputModel also carries a DockNo, next to its success flag and error message.
     */
    public String DockNo;
    public String DockDate;
    public String ConsignorCode;
    public String ConsignorEmail;
    public String ConsigneeEmail;
    public String PreloadingTemp;
    public String ConsignorName;
    public String ConsignorContactNo;
    public String ConsigneeContactNo;
    /**
     * FromKm and ToKm are strings, so any arithmetic on them needs parsing both and handling blank
     * or non-numeric text.
     */
    public String FromKm;
    public String ToKm;
    /**
     * FromCity and ToCity sit beside Origin and Destination, and nothing here keeps the two pairs
     * in step.
     */
    public String FromCity;
    public String ToCity;
    /**
     * Images come in three pairs matched by suffix: Image with ImageExtension, Image1 with
     * ImageExtension1, and Image2 with ImageExtension2. Setting one half of a pair does not touch
     * the other.
     */
    public String Image;
    public String ImageExtension;
    public String Image1;
    public String ImageExtension1;
    public String Image2;
    public String ImageExtension2;

    /**
     * DocketInvoiceDetails is null until setDocketInvoiceDetails runs, and the setter keeps the
     * caller's list itself, not a copy.
     */
    public ArrayList<InvoiceDetailModel> DocketInvoiceDetails;


    public double getActualWeight() {
        return ActualWeight;
    }

    public double getChargedWeight() {
        return ChargedWeight;
    }

    public String getConsigneeCode() {
        return ConsigneeCode;
    }

    public String getConsigneeContactNo() {
        return ConsigneeContactNo;
    }

    public String getConsigneeEmail() {
        return ConsigneeEmail;
    }

    public String getConsigneeName() {
        return ConsigneeName;
    }

    public String getConsignorCode() {
        return ConsignorCode;
    }

    public String getConsignorContactNo() {
        return ConsignorContactNo;
    }

    public String getConsignorEmail() {
        return ConsignorEmail;
    }

    public String getConsignorName() {
        return ConsignorName;
    }

    public String getDestination() {
        return Destination;
    }

    public String getDockDate() {
        return DockDate;
    }

    public String getDockNo() {
        return DockNo;
    }

    public ArrayList<InvoiceDetailModel> getDocketInvoiceDetails() {
        return DocketInvoiceDetails;
    }

    public String getEntryBy() {
        return EntryBy;
    }

    public String getEntryDate() {
        return EntryDate;
    }

    public String getFromCity() {
        return FromCity;
    }

    public String getFromKm() {
        return FromKm;
    }

    public String getImage() {
        return Image;
    }

    public String getImage1() {
        return Image1;
    }

    public String getImage2() {
        return Image2;
    }

    public String getImageExtension() {
        return ImageExtension;
    }

    public String getImageExtension1() {
        return ImageExtension1;
    }

    public String getImageExtension2() {
        return ImageExtension2;
    }

    public String getOrigin() {
        return Origin;
    }

    public String getPartyCode() {
        return PartyCode;
    }

    public String getPaybas() {
        return Paybas;
    }

    public String getPincode() {
        return Pincode;
    }

    public double getPkgsNo() {
        return PkgsNo;
    }

    public String getPreloadingTemp() {
        return PreloadingTemp;
    }

    public String getProduct() {
        return Product;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public int getTenantId() {
        return TenantId;
    }

    public String getToCity() {
        return ToCity;
    }

    public String getToKm() {
        return ToKm;
    }

    public String getTransportMode() {
        return TransportMode;
    }

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public void setActualWeight(double actualWeight) {
        ActualWeight = actualWeight;
    }

    public void setChargedWeight(double chargedWeight) {
        ChargedWeight = chargedWeight;
    }

    public void setConsigneeCode(String consigneeCode) {
        ConsigneeCode = consigneeCode;
    }

    public void setConsigneeContactNo(String consigneeContactNo) {
        ConsigneeContactNo = consigneeContactNo;
    }

    public void setConsigneeEmail(String consigneeEmail) {
        ConsigneeEmail = consigneeEmail;
    }

    public void setConsigneeName(String consigneeName) {
        ConsigneeName = consigneeName;
    }

    public void setConsignorCode(String consignorCode) {
        ConsignorCode = consignorCode;
    }

    public void setConsignorContactNo(String consignorContactNo) {
        ConsignorContactNo = consignorContactNo;
    }

    public void setConsignorEmail(String consignorEmail) {
        ConsignorEmail = consignorEmail;
    }

    public void setConsignorName(String consignorName) {
        ConsignorName = consignorName;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public void setDockDate(String dockDate) {
        DockDate = dockDate;
    }

    public void setDockNo(String dockNo) {
        DockNo = dockNo;
    }

    public void setDocketInvoiceDetails(ArrayList<InvoiceDetailModel> docketInvoiceDetails) {
        DocketInvoiceDetails = docketInvoiceDetails;
    }

    public void setEntryBy(String entryBy) {
        EntryBy = entryBy;
    }

    public void setEntryDate(String entryDate) {
        EntryDate = entryDate;
    }

    public void setFromCity(String fromCity) {
        FromCity = fromCity;
    }

    public void setFromKm(String fromKm) {
        FromKm = fromKm;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setImage1(String image1) {
        Image1 = image1;
    }

    public void setImage2(String image2) {
        Image2 = image2;
    }

    public void setImageExtension(String imageExtension) {
        ImageExtension = imageExtension;
    }

    public void setImageExtension1(String imageExtension1) {
        ImageExtension1 = imageExtension1;
    }

    public void setImageExtension2(String imageExtension2) {
        ImageExtension2 = imageExtension2;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public void setPartyCode(String partyCode) {
        PartyCode = partyCode;
    }

    public void setPaybas(String paybas) {
        Paybas = paybas;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    /**
     * Accepts any double, including negative or fractional values, with no range check.
     */
    public void setPkgsNo(double pkgsNo) {
        PkgsNo = pkgsNo;
    }

    public void setPreloadingTemp(String preloadingTemp) {
        PreloadingTemp = preloadingTemp;
    }

    public void setProduct(String product) {
        Product = product;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public void setToCity(String toCity) {
        ToCity = toCity;
    }

    public void setToKm(String toKm) {
        ToKm = toKm;
    }

    public void setTransportMode(String transportMode) {
        TransportMode = transportMode;
    }

    public void setVehicleNumber(String vehicleNumber) {
        VehicleNumber = vehicleNumber;
    }
}
