/*
 * Groups one docket's identifying and route text, its package and weight totals, text status flags
 * and the list of DocketBarCodeModel entries for its packages, as a Serializable bean with public
 * fields. The totals and flags are stored apart from the list: nothing here counts the list or
 * sums weights. Code that adds scans or marks packages must update TotalScannedPackages,
 * IsAllPackageScanned and similar fields itself.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes the barcode list together with the docket, which works because
 * ArrayList and DocketBarCodeModel are both Serializable. No serialVersionUID is declared, so one
 * is computed from the class shape.
 */
public class DocketDetailModel implements Serializable {

    public String  DockSf,
                    DockNo,
                    Origin,
                    Destination,
                    DockDate,
                    TcNo,
                    LsNo;
    public String  ThcNo;
    /**
     * The list is null until setDocketBarCodeSeries is called. The getter returns this same list
     * and the setter stores the caller's list, so changes made on either side are shared.
     */
    public ArrayList<DocketBarCodeModel>   DocketBarCodeSeries;

    /**
     * Counters start at 0. The class never compares them, so a value like 5 of 5 scanned does not
     * by itself change IsAllPackageScanned.
     */
    public int TotalPackages=0,TotalLoadPackages=0,TotalScannedPackages=0;
    /**
     * Weights are doubles, so running sums can carry binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004, so round before comparing or displaying.
     */
    public double TotalActualWeight=0,TotalCftWeight=0,TotalLoadActualWeight=0,TotalLoadCftWeight=0;

    /**
     * Two flag styles are mixed: IsScanned and IsDocketUpdate start as "N", while
     * IsAllPackageScanned starts as "false" and IsChecked as "true". Each must be compared against
     * its own literals.
     */
    public String  IsScanned="N",
                    IsDocketUpdate="N",
                    IsAllPackageScanned="false";

    /**
     * Starts at 0 and is only stored and returned here.
     */
    public int position=0;

    public String IsChecked="true";

    public String getDestination() {
        return Destination;
    }

    public String getDockDate() {
        return DockDate;
    }

    public String getDockNo() {
        return DockNo;
    }

    public String getDockSf() {
        return DockSf;
    }

    public ArrayList<DocketBarCodeModel> getDocketBarCodeSeries() {
        return DocketBarCodeSeries;
    }

    public String getIsAllPackageScanned() {
        return IsAllPackageScanned;
    }

    public String getIsChecked() {
        return IsChecked;
    }

    public String getIsDocketUpdate() {
        return IsDocketUpdate;
    }

    public String getIsScanned() {
        return IsScanned;
    }

    public String getLsNo() {
        return LsNo;
    }

    public String getOrigin() {
        return Origin;
    }

    public int getPosition() {
        return position;
    }

    public String getTcNo() {
        return TcNo;
    }

    public String getThcNo() {
        return ThcNo;
    }

    public double getTotalActualWeight() {
        return TotalActualWeight;
    }

    public double getTotalCftWeight() {
        return TotalCftWeight;
    }

    public double getTotalLoadActualWeight() {
        return TotalLoadActualWeight;
    }

    public double getTotalLoadCftWeight() {
        return TotalLoadCftWeight;
    }

    public int getTotalLoadPackages() {
        return TotalLoadPackages;
    }

    public int getTotalPackages() {
        return TotalPackages;
    }

    public int getTotalScannedPackages() {
        return TotalScannedPackages;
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

    public void setDockSf(String dockSf) {
        DockSf = dockSf;
    }

    public void setDocketBarCodeSeries(ArrayList<DocketBarCodeModel> docketBarCodeSeries) {
        DocketBarCodeSeries = docketBarCodeSeries;
    }

    public void setIsAllPackageScanned(String isAllPackageScanned) {
        IsAllPackageScanned = isAllPackageScanned;
    }

    public void setIsChecked(String isChecked) {
        IsChecked = isChecked;
    }

    public void setIsDocketUpdate(String isDocketUpdate) {
        IsDocketUpdate = isDocketUpdate;
    }

    public void setIsScanned(String isScanned) {
        IsScanned = isScanned;
    }

    public void setLsNo(String lsNo) {
        LsNo = lsNo;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTcNo(String tcNo) {
        TcNo = tcNo;
    }

    public void setThcNo(String thcNo) {
        ThcNo = thcNo;
    }

    public void setTotalActualWeight(double totalActualWeight) {
        TotalActualWeight = totalActualWeight;
    }

    public void setTotalCftWeight(double totalCftWeight) {
        TotalCftWeight = totalCftWeight;
    }

    public void setTotalLoadActualWeight(double totalLoadActualWeight) {
        TotalLoadActualWeight = totalLoadActualWeight;
    }

    public void setTotalLoadCftWeight(double totalLoadCftWeight) {
        TotalLoadCftWeight = totalLoadCftWeight;
    }

    public void setTotalLoadPackages(int totalLoadPackages) {
        TotalLoadPackages = totalLoadPackages;
    }

    public void setTotalPackages(int totalPackages) {
        TotalPackages = totalPackages;
    }

    public void setTotalScannedPackages(int totalScannedPackages) {
        TotalScannedPackages = totalScannedPackages;
    }
}
