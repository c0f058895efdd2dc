/*
 * Holds one booked docket for a history view: docket number and suffix, consignor and consignee
 * with addresses and contact numbers, source and destination cities, and the booking date both as
 * text and in milliseconds. It also keeps proof links for booking and delivery, a status, a
 * package count, and four running totals of dockets and packages for today and overall. Every
 * field is public and also has a getter and setter over the same field. The integer fields are
 * declared at the end of the class, and Java resolves them in the accessors above wherever they
 * appear.
 */
package in.dordetor.live.tmswebx10.model;

public class BookedDocketHistoryModel {
    /**
     * BookingDateInMilliSecond is a String, so sorting or comparing bookings by time needs it
     * parsed to a number first; a text comparison places 999 after 1000, because the character 9
     * sorts after 1.
     */
    public String DocketNo, DocketSuffix, Consignor, Consignee, FromCity, ToCity, BookingDate, BookingDateInMilliSecond,
                   ProofUrlLinkForBooking, ProofUrlLinkForDelivery, ConsignorAddress, ConsignorContactNo,
                   ConsigneeAddress, ConsigneeContactNo, DocketStatus;

    public String getBookingDate() {
        return BookingDate;
    }

    public String getBookingDateInMilliSecond() {
        return BookingDateInMilliSecond;
    }

    public String getConsignee() {
        return Consignee;
    }

    public String getConsigneeAddress() {
        return ConsigneeAddress;
    }

    public String getConsigneeContactNo() {
        return ConsigneeContactNo;
    }

    public String getConsignor() {
        return Consignor;
    }

    public String getConsignorAddress() {
        return ConsignorAddress;
    }

    public String getConsignorContactNo() {
        return ConsignorContactNo;
    }

    public String getDocketNo() {
        return DocketNo;
    }

    public String getDocketStatus() {
        return DocketStatus;
    }

    public String getDocketSuffix() {
        return DocketSuffix;
    }

    public String getFromCity() {
        return FromCity;
    }

    /**
     * Returns 0 when never set, since NoOfPackages starts at 0.
     */
    public int getNoOfPackages() {
        return NoOfPackages;
    }

    public String getProofUrlLinkForBooking() {
        return ProofUrlLinkForBooking;
    }

    public String getProofUrlLinkForDelivery() {
        return ProofUrlLinkForDelivery;
    }

    public String getToCity() {
        return ToCity;
    }

    /**
     * The four totals are ints set only through their setters or direct field writes; nothing in
     * this class computes or sums them from the docket's own fields.
     */
    public int getTotalBookedDocketPkgsTill() {
        return TotalBookedDocketPkgsTill;
    }

    public int getTotalBookedDocketPkgsToday() {
        return TotalBookedDocketPkgsToday;
    }

    public int getTotalBookedDocketsTill() {
        return TotalBookedDocketsTill;
    }

    public int getTotalBookedDocketsToday() {
        return TotalBookedDocketsToday;
    }

    public void setBookingDate(String bookingDate) {
        BookingDate = bookingDate;
    }

    public void setBookingDateInMilliSecond(String bookingDateInMilliSecond) {
        BookingDateInMilliSecond = bookingDateInMilliSecond;
    }

    public void setConsignee(String consignee) {
        Consignee = consignee;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        ConsigneeAddress = consigneeAddress;
    }

    public void setConsigneeContactNo(String consigneeContactNo) {
        ConsigneeContactNo = consigneeContactNo;
    }

    public void setConsignor(String consignor) {
        Consignor = consignor;
    }

    public void setConsignorAddress(String consignorAddress) {
        ConsignorAddress = consignorAddress;
    }

    public void setConsignorContactNo(String consignorContactNo) {
        ConsignorContactNo = consignorContactNo;
    }

    public void setDocketNo(String docketNo) {
        DocketNo = docketNo;
    }

    public void setDocketStatus(String docketStatus) {
        DocketStatus = docketStatus;
    }

    public void setDocketSuffix(String docketSuffix) {
        DocketSuffix = docketSuffix;
    }

    public void setFromCity(String fromCity) {
        FromCity = fromCity;
    }

    public void setNoOfPackages(int noOfPackages) {
        NoOfPackages = noOfPackages;
    }

    public void setProofUrlLinkForBooking(String proofUrlLinkForBooking) {
        ProofUrlLinkForBooking = proofUrlLinkForBooking;
    }

    public void setProofUrlLinkForDelivery(String proofUrlLinkForDelivery) {
        ProofUrlLinkForDelivery = proofUrlLinkForDelivery;
    }

    public void setToCity(String toCity) {
        ToCity = toCity;
    }

    public void setTotalBookedDocketPkgsTill(int totalBookedDocketPkgsTill) {
        TotalBookedDocketPkgsTill = totalBookedDocketPkgsTill;
    }

    public void setTotalBookedDocketPkgsToday(int totalBookedDocketPkgsToday) {
        TotalBookedDocketPkgsToday = totalBookedDocketPkgsToday;
    }

    public void setTotalBookedDocketsTill(int totalBookedDocketsTill) {
        TotalBookedDocketsTill = totalBookedDocketsTill;
    }

    public void setTotalBookedDocketsToday(int totalBookedDocketsToday) {
        TotalBookedDocketsToday = totalBookedDocketsToday;
    }

    /**
     * NoOfPackages is given 0 explicitly, while the four totals get 0 from Java defaults, so all
     * five start equal; being ints, none can represent a missing value separately from zero.
     */
    public int NoOfPackages = 0, TotalBookedDocketsToday, TotalBookedDocketsTill, TotalBookedDocketPkgsToday,
                TotalBookedDocketPkgsTill;

}
