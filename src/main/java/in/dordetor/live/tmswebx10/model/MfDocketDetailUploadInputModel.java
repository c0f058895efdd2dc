package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

/**
 * One docket of a manifest upload: the docket number with its suffix, and its scanned barcodes.
 */
public class MfDocketDetailUploadInputModel {

    public String DockNo;
    public ArrayList<MfUploadBarcodeInputModel> ScanBarcodeNoList;

    public void setDockNo(String dockNo) {
        DockNo = dockNo;
    }

    public void setScanBarcodeNoList(ArrayList<MfUploadBarcodeInputModel> scanBarcodeNoList) {
        ScanBarcodeNoList = scanBarcodeNoList;
    }
}
