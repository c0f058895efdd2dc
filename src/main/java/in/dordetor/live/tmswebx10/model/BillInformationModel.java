/*
 * Holds the details returned for one bill: amount, validity flag, customer, message, bill number,
 * and bill and due dates, each reachable through a public field or a matching getter and setter.
 */
package in.dordetor.live.tmswebx10.model;

public class BillInformationModel {
    /**
     * A double, so it defaults to 0.0 when never set and cannot be told apart from a genuine zero
     * amount.
     */
    public double BillAmount;
    public boolean IsBillValid;
    public String Customer, Message, BillDate, BillNumber, BillDueDate;

    public double getBillAmount() {
        return BillAmount;
    }

    public void setBillAmount(double billAmount) {
        BillAmount = billAmount;
    }

    public String getBillDate() {
        return BillDate;
    }

    public void setBillDate(String billDate) {
        BillDate = billDate;
    }

    public String getBillDueDate() {
        return BillDueDate;
    }

    public void setBillDueDate(String billDueDate) {
        BillDueDate = billDueDate;
    }

    public String getBillNumber() {
        return BillNumber;
    }

    public void setBillNumber(String billNumber) {
        BillNumber = billNumber;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * isBillValid and setBillValid read and write IsBillValid, which starts false, so an unfilled
     * instance reports the bill as invalid.
     */
    public boolean isBillValid() {
        return IsBillValid;
    }

    public void setBillValid(boolean billValid) {
        IsBillValid = billValid;
    }
}
