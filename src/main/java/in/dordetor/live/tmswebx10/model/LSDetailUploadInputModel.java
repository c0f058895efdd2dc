/*
 * A plain request holder whose fields are public and also set through setters that only assign, so
 * both paths fill the same object. Nothing is checked or defaulted: unset strings and the list
 * stay null, and TenantId stays 0.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

/**
 * Request of ManifestGeneration: one loading sheet with its dockets and their scanned barcodes.
 */
public class LSDetailUploadInputModel {

    public int TenantId;
    /**
     * The totals and the extra-scan value are strings, not numbers, so no arithmetic or range
     * check happens here.
     */
    public String MfNo, MfDate, BhCode, ToBhCode, TotPkg, TotFinalPkg, ExtraScan;
    /**
     * Each entry is one docket with its own barcode list. The setter keeps the caller's list
     * itself.
     */
    public ArrayList<MfDocketDetailUploadInputModel> MfDocketDetailModelList;

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public void setMfNo(String mfNo) {
        MfNo = mfNo;
    }

    public void setMfDate(String mfDate) {
        MfDate = mfDate;
    }

    public void setBhCode(String bhCode) {
        BhCode = bhCode;
    }

    public void setToBhCode(String toBhCode) {
        ToBhCode = toBhCode;
    }

    public void setTotPkg(String totPkg) {
        TotPkg = totPkg;
    }

    public void setTotFinalPkg(String totFinalPkg) {
        TotFinalPkg = totFinalPkg;
    }

    public void setExtraScan(String extraScan) {
        ExtraScan = extraScan;
    }

    public void setMfDocketDetailModelList(ArrayList<MfDocketDetailUploadInputModel> mfDocketDetailModelList) {
        MfDocketDetailModelList = mfDocketDetailModelList;
    }
}
