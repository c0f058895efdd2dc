/*
 * A flat holder for one docket in a stock update. Every field is public and has a setter that
 * assigns it and does nothing else, so no value is checked or converted. Fields left unset keep
 * Java defaults: null for strings and the list, 0 for ints and 0.0 for doubles. Those defaults are
 * what the object carries.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

/**
 * One docket of a THC stock update (StockUpdateInputModel); field names are the server's.
 */
public class ThcStockDetail {

    public String ARRVCOND;
    public String BCSerials;
    /**
     * Amounts are whole numbers, so a fractional amount must be rounded by the caller before it
     * fits.
     */
    public int CODDODAMOUNT;
    public int CODDODCOLLECTED;
    public String CODDODNO;
    /**
     * Date and time are separate strings; nothing here joins, parses or checks their format.
     */
    public String DELYDATE;
    public String DELYPERSON;
    public String DELYPROCESS;
    public String DELYREASON;
    public String DELYSTATUS;
    public String DELYTIME;
    /**
     * DOCKET and DOCKETSF are two independent strings and are not combined here.
     */
    public String DOCKET;
    public String DOCKETSF;
    /**
     * Damage and Extra each have a file, quantity, reason, image extension and image name.
     * Pilfered has the same fields but no reason. Short has only a file, quantity and reason.
     */
    public String DamageFile;
    public int DamageQty;
    public String DamageReason;
    public String DamageScanImageExtension;
    public String DamageScanImageName;
    /**
     * The only structured field, a list that is null until set. The setter stores the given list
     * itself, so later changes to that list show here.
     */
    public ArrayList<DocketBarCodeModel> DocketBarCodeSeries;
    public String ExtraFile;
    public int ExtraQty;
    public String ExtraReason;
    public String ExtraScanImageExtension;
    public String ExtraScanImageName;
    public String GODOWN;
    /**
     * The Is flags are strings, not booleans, so they hold whatever the caller writes. Nothing
     * ties a flag to its quantity: IsDamage may be set while DamageQty stays 0.
     */
    public String IsDamage;
    public String IsDeps;
    public String IsExtra;
    public String IsPilfered;
    public String IsShort;
    public String LSNO;
    /**
     * PKGSARRIVED and PKGSTOBEARRIVED are ints, while WTARRIVED and WTTOBEARRIVED are doubles;
     * nothing checks one against the other.
     */
    public int PKGSARRIVED;
    public int PKGSTOBEARRIVED;
    public String PilferedFile;
    public int PilferedQty;
    public String PilferedScanImageExtension;
    public String PilferedScanImageName;
    public String SUDate;
    public String ShortFile;
    public int ShortQty;
    public String ShortReason;
    public String TCNO;
    public String THCno;
    /**
     * Stays 0 unless setTenantId or a direct write sets it.
     */
    public int TenantId;
    public double WTARRIVED;
    public double WTTOBEARRIVED;

    /**
     * Every setter below assigns one field and returns void, so calls cannot be chained.
     */
    public void setARRVCOND(String ARRVCOND) {
        this.ARRVCOND = ARRVCOND;
    }

    public void setBCSerials(String BCSerials) {
        this.BCSerials = BCSerials;
    }

    public void setCODDODAMOUNT(int CODDODAMOUNT) {
        this.CODDODAMOUNT = CODDODAMOUNT;
    }

    public void setCODDODCOLLECTED(int CODDODCOLLECTED) {
        this.CODDODCOLLECTED = CODDODCOLLECTED;
    }

    public void setCODDODNO(String CODDODNO) {
        this.CODDODNO = CODDODNO;
    }

    public void setDELYDATE(String DELYDATE) {
        this.DELYDATE = DELYDATE;
    }

    public void setDELYPERSON(String DELYPERSON) {
        this.DELYPERSON = DELYPERSON;
    }

    public void setDELYPROCESS(String DELYPROCESS) {
        this.DELYPROCESS = DELYPROCESS;
    }

    public void setDELYREASON(String DELYREASON) {
        this.DELYREASON = DELYREASON;
    }

    public void setDELYSTATUS(String DELYSTATUS) {
        this.DELYSTATUS = DELYSTATUS;
    }

    public void setDELYTIME(String DELYTIME) {
        this.DELYTIME = DELYTIME;
    }

    public void setDOCKET(String DOCKET) {
        this.DOCKET = DOCKET;
    }

    public void setDOCKETSF(String DOCKETSF) {
        this.DOCKETSF = DOCKETSF;
    }

    public void setDamageFile(String DamageFile) {
        this.DamageFile = DamageFile;
    }

    public void setDamageQty(int DamageQty) {
        this.DamageQty = DamageQty;
    }

    public void setDamageReason(String DamageReason) {
        this.DamageReason = DamageReason;
    }

    public void setDamageScanImageExtension(String DamageScanImageExtension) {
        this.DamageScanImageExtension = DamageScanImageExtension;
    }

    public void setDamageScanImageName(String DamageScanImageName) {
        this.DamageScanImageName = DamageScanImageName;
    }

    public void setDocketBarCodeSeries(ArrayList<DocketBarCodeModel> DocketBarCodeSeries) {
        this.DocketBarCodeSeries = DocketBarCodeSeries;
    }

    public void setExtraFile(String ExtraFile) {
        this.ExtraFile = ExtraFile;
    }

    public void setExtraQty(int ExtraQty) {
        this.ExtraQty = ExtraQty;
    }

    public void setExtraReason(String ExtraReason) {
        this.ExtraReason = ExtraReason;
    }

    public void setExtraScanImageExtension(String ExtraScanImageExtension) {
        this.ExtraScanImageExtension = ExtraScanImageExtension;
    }

    public void setExtraScanImageName(String ExtraScanImageName) {
        this.ExtraScanImageName = ExtraScanImageName;
    }

    public void setGODOWN(String GODOWN) {
        this.GODOWN = GODOWN;
    }

    public void setIsDamage(String IsDamage) {
        this.IsDamage = IsDamage;
    }

    public void setIsDeps(String IsDeps) {
        this.IsDeps = IsDeps;
    }

    public void setIsExtra(String IsExtra) {
        this.IsExtra = IsExtra;
    }

    public void setIsPilfered(String IsPilfered) {
        this.IsPilfered = IsPilfered;
    }

    public void setIsShort(String IsShort) {
        this.IsShort = IsShort;
    }

    public void setLSNO(String LSNO) {
        this.LSNO = LSNO;
    }

    public void setPKGSARRIVED(int PKGSARRIVED) {
        this.PKGSARRIVED = PKGSARRIVED;
    }

    public void setPKGSTOBEARRIVED(int PKGSTOBEARRIVED) {
        this.PKGSTOBEARRIVED = PKGSTOBEARRIVED;
    }

    public void setPilferedFile(String PilferedFile) {
        this.PilferedFile = PilferedFile;
    }

    public void setPilferedQty(int PilferedQty) {
        this.PilferedQty = PilferedQty;
    }

    public void setPilferedScanImageExtension(String PilferedScanImageExtension) {
        this.PilferedScanImageExtension = PilferedScanImageExtension;
    }

    public void setPilferedScanImageName(String PilferedScanImageName) {
        this.PilferedScanImageName = PilferedScanImageName;
    }

    public void setSUDate(String SUDate) {
        this.SUDate = SUDate;
    }

    public void setShortFile(String ShortFile) {
        this.ShortFile = ShortFile;
    }

    public void setShortQty(int ShortQty) {
        this.ShortQty = ShortQty;
    }

    public void setShortReason(String ShortReason) {
        this.ShortReason = ShortReason;
    }

    public void setTCNO(String TCNO) {
        this.TCNO = TCNO;
    }

    public void setTHCno(String THCno) {
        this.THCno = THCno;
    }

    public void setTenantId(int TenantId) {
        this.TenantId = TenantId;
    }

    public void setWTARRIVED(double WTARRIVED) {
        this.WTARRIVED = WTARRIVED;
    }

    public void setWTTOBEARRIVED(double WTTOBEARRIVED) {
        this.WTTOBEARRIVED = WTTOBEARRIVED;
    }
}
