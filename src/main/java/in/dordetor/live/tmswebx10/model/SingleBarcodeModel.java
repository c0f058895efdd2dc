/*
 * Wraps a single barcode serial number, BCSerialNo, in an object with one accessor pair.
 */
package in.dordetor.live.tmswebx10.model;

public class SingleBarcodeModel {
    public String BCSerialNo;

    public String getBCSerialNo() {
        return BCSerialNo;
    }

    public void setBCSerialNo(String BCSerialNo) {
        this.BCSerialNo = BCSerialNo;
    }
}
