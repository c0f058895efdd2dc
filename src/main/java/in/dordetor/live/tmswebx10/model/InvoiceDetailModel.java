/*
 * Maps one invoice line from JSON through Gson. Each @SerializedName fixes the JSON key, so
 * lower-case Java names such as eWBNo and hSNCode still read and write EWBNo and HSNCode. Measures
 * and counts are boxed Double rather than double, so a key missing from the payload leaves the
 * field null instead of 0. The accessors pass values through without conversion, and
 * ErrorDescription travels with each record rather than in a separate envelope.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoiceDetailModel {
    /**
     * Unboxing any of the Double fields, for example in actualWeight * 2, throws
     * NullPointerException when the key was absent, so compare against null first.
     */
    @Expose
    @SerializedName("ActualWeight")
    public Double actualWeight;
    @Expose
    @SerializedName("Breadth")
    public Double breadth;
    @Expose
    @SerializedName("ChargeWeight")
    public Double chargeWeight;
    @Expose
    @SerializedName("DeclaredValue")
    public Double declaredValue;
    @Expose
    @SerializedName("DocketNo")
    public String docketNo;
    @Expose
    @SerializedName("EWBNo")
    public String eWBNo;
    /**
     * Each invoice record carries its own error text. A list of these can therefore hold some
     * records with errors and some without.
     */
    @Expose
    @SerializedName("ErrorDescription")
    public String errorDescription;
    @Expose
    @SerializedName("HSNCode")
    public String hSNCode;
    @Expose
    @SerializedName("InvoiceDate")
    public String invoiceDate;
    @Expose
    @SerializedName("InvoiceNo")
    public String invoiceNo;
    @Expose
    @SerializedName("ItemDescription")
    public String itemDescription;
    @Expose
    @SerializedName("Length")
    public Double length;
    /**
     * The package count is a Double here, unlike the int NoOfPackages in DocketTempModel. A value
     * of 3 arrives as 3.0 and needs intValue() where an int is expected.
     */
    @Expose
    @SerializedName("NoOfPackages")
    public Double noOfPackages;
    @Expose
    @SerializedName("Product")
    public String product;
    /**
     * invoiceDate and strInvoiceDate are separate String fields with separate keys. Setting one
     * leaves the other unchanged, and neither is parsed here.
     */
    @Expose
    @SerializedName("strInvoiceDate")
    public String strInvoiceDate;
    @Expose
    @SerializedName("Unit")
    public String unit;
    @Expose
    @SerializedName("Width")
    public Double width;

    public Double getActualWeight() {
        return actualWeight;
    }

    public Double getBreadth() {
        return breadth;
    }

    public Double getChargeWeight() {
        return chargeWeight;
    }

    public Double getDeclaredValue() {
        return declaredValue;
    }

    public String getDocketNo() {
        return docketNo;
    }

    public String getEWBNo() {
        return eWBNo;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getHSNCode() {
        return hSNCode;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public Double getLength() {
        return length;
    }

    public Double getNoOfPackages() {
        return noOfPackages;
    }

    public String getProduct() {
        return product;
    }

    public String getStrInvoiceDate() {
        return strInvoiceDate;
    }

    public String getUnit() {
        return unit;
    }

    public Double getWidth() {
        return width;
    }

    public void setActualWeight(Double actualWeight) {
        this.actualWeight = actualWeight;
    }

    public void setBreadth(Double breadth) {
        this.breadth = breadth;
    }

    public void setChargeWeight(Double chargeWeight) {
        this.chargeWeight = chargeWeight;
    }

    public void setDeclaredValue(Double declaredValue) {
        this.declaredValue = declaredValue;
    }

    public void setDocketNo(String docketNo) {
        this.docketNo = docketNo;
    }

    /**
     * The parameter is named EWBNo but the stored field is eWBNo, which Gson writes under the key
     * EWBNo.
     */
    public void setEWBNo(String EWBNo) {
        this.eWBNo = EWBNo;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setHSNCode(String HSNCode) {
        this.hSNCode = HSNCode;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public void setLength(Double length) {
        this.length = length;
    }

    public void setNoOfPackages(Double noOfPackages) {
        this.noOfPackages = noOfPackages;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setStrInvoiceDate(String strInvoiceDate) {
        this.strInvoiceDate = strInvoiceDate;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWidth(Double width) {
        this.width = width;
    }
}
