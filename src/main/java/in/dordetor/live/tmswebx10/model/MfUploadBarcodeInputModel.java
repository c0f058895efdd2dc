package in.dordetor.live.tmswebx10.model;

/**
 * One scanned barcode of a docket in a manifest upload.
 */
public class MfUploadBarcodeInputModel {

    public String BCSerialNo;

    public void setBCSerialNo(String BCSerialNo) {
        this.BCSerialNo = BCSerialNo;
    }
}
