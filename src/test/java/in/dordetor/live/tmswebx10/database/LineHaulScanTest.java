/*
 * Checks ApplicationDatabase's loading-sheet and THC calls at tenant "7", user "U1", location
 * "BLR". Sheets and THCs are stored from validation output models built from the docket helper.
 * With the barcode-series rules "false", each loaded package gets its own barcode row; one test
 * turns the outward rule on so supplied serials are stored instead. Scanning is simulated by
 * repeated update calls, and the tests read back completion checks, parked-header upserts, extra
 * barcodes and the table of dockets updated on the device.
 */
package in.dordetor.live.tmswebx10.database;

import in.dordetor.live.tmswebx10.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;
import in.dordetor.live.tmswebx10.model.DocketDetailModel;
import in.dordetor.live.tmswebx10.model.LSNoValidationOutputModel;
import in.dordetor.live.tmswebx10.model.LoadingSheetInformation;
import in.dordetor.live.tmswebx10.model.MfUploadBarcodeInputModel;
import in.dordetor.live.tmswebx10.model.THCInformation;
import in.dordetor.live.tmswebx10.model.ThcNoValidationOutputModel;
import in.dordetor.live.tmswebx10.model.ThcUpdateDocketModel;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Outward loading sheets and inward THCs: their dockets and barcode rows, package scanning, extra
 * barcodes and the parked headers, all kept per location.
 */
@RunWith(RobolectricTestRunner.class)
public class LineHaulScanTest {

    /**
     * Opened before and closed after each test. The rule values set in setUp live in
     * SharedPreference, not in this database.
     */
    private ApplicationDatabase db;

    @Before
    public void setUp() {
        db = TestSupport.openDatabaseAs("7", "U1", "BLR");
        // Both scan directions start with series allocation off.
        // manifestUploadSendsTheScannedSerialsOfADocket switches the outward rule on only for
        // itself.
        SharedPreference.setEncryptedStringValueForRule("OutwardIsBarcodeSeriesAllocated", "false");
        SharedPreference.setEncryptedStringValueForRule("InwardIsBarcodeSeriesAllocated", "false");
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Builds a checked, unscanned docket with suffix "." whose total and load package counts both
     * equal loadPackages. tcNo is "" for loading-sheet dockets and "TC1" for THC dockets in these
     * tests.
     */
    private static DocketDetailModel docket(String docketNo, int loadPackages, String tcNo) {
        DocketDetailModel docket = new DocketDetailModel();
        docket.setDockNo(docketNo);
        docket.setDockSf(".");
        docket.setTcNo(tcNo);
        docket.setIsChecked("true");
        docket.setIsScanned("N");
        docket.setTotalPackages(loadPackages);
        docket.setTotalLoadPackages(loadPackages);
        return docket;
    }

    /**
     * Stores a loading sheet with the given dockets. Without a series, the counts below show one
     * unscanned barcode row per loaded package.
     */
    private void loadSheet(String lsNo, DocketDetailModel... dockets) {
        LSNoValidationOutputModel sheet = new LSNoValidationOutputModel();
        sheet.setLsNo(lsNo);
        sheet.setDocketDetailList(new ArrayList<>(Arrays.asList(dockets)));
        db.AddLSData(sheet);
    }

    /**
     * Stores a THC with its dockets. They are addressed later by THC number, docket, suffix "."
     * and TC number.
     */
    private void loadThc(String thcNo, DocketDetailModel... dockets) {
        ThcNoValidationOutputModel thc = new ThcNoValidationOutputModel();
        thc.setThcNo(thcNo);
        thc.setDocketDetailList(new ArrayList<>(Arrays.asList(dockets)));
        db.AddThcData(thc);
    }

    @Test
    public void loadingSheetWithoutSeriesGetsOneBarcodePerLoadedPackage() {
        loadSheet("LS1", docket("D1", 2, ""), docket("D2", 1, ""));

        // Worked numbers: D1 loads 2 packages and D2 loads 1, so the sheet lists 2 dockets and D1
        // has 2 unscanned barcode rows.
        assertEquals(2, db.getDocketListForLS("LS1").size());
        assertEquals(2, db.getAllNONScannedBarcodeForParticularDocketInLs("LS1", "D1", ".").size());
        assertEquals(2, db.GetEntireDocketDetailForLS("LS1", "D1", ".").getTotalLoadPackages());
    }

    @Test
    public void loadingSheetDocketIsCompleteOnlyWhenEveryPackageIsScanned() {
        loadSheet("LS1", docket("D1", 2, ""));

        // Each call marks one more of D1's packages as scanned. After the first call 1 of 2 is
        // done and the check is false; after the second it is true.
        db.updateBarcodeDetailForLs("LS1", "D1", ".");
        assertFalse(db.checkAllPkgsScannedForDocketInLs("LS1", "D1", "."));
        db.updateBarcodeDetailForLs("LS1", "D1", ".");
        assertTrue(db.checkAllPkgsScannedForDocketInLs("LS1", "D1", "."));
    }

    @Test
    public void manifestUploadSendsTheScannedSerialsOfADocket() {
        // With the outward series rule on, the docket's supplied serials S1 and S2 are stored
        // instead of generated rows.
        SharedPreference.setEncryptedStringValueForRule("OutwardIsBarcodeSeriesAllocated", "true");
        DocketDetailModel d1 = docket("D1", 2, "");
        d1.setDocketBarCodeSeries(new ArrayList<>(Arrays.asList(barcode("D1", "S1"), barcode("D1", "S2"))));
        loadSheet("LS1", d1);

        // Looks up serial S2 on LS1 for the outward scan type, and the returned barcode row is
        // then marked scanned.
        DocketBarCodeModel scanned = db.validateScannedBarcodeNoForLsOrThc("LS1", "S2", ConstantData.CONST_OUTWARD_SCAN);
        db.updateBarcodeDetailForLs(scanned);

        // The key is the docket number joined to its suffix, so "D1" and "." give "D1.". Only S2
        // was scanned, so S1 is not among the rows to send.
        ArrayList<MfUploadBarcodeInputModel> toSend = db.getMfUploadScannedBarcodeListToSend("D1.");
        assertEquals(1, toSend.size());
        assertEquals("S2", toSend.get(0).BCSerialNo);
    }

    /**
     * Builds a barcode row for a docket with suffix "." and the given serial. The extra-barcode
     * test passes an empty docket number.
     */
    private static DocketBarCodeModel barcode(String docketNo, String serialNo) {
        DocketBarCodeModel barcode = new DocketBarCodeModel();
        barcode.setDockNo(docketNo);
        barcode.setDockSf(".");
        barcode.setBCSerialNo(serialNo);
        return barcode;
    }

    @Test
    public void parkedLoadingSheetKeepsOneHeaderPerLocationUntilUnparked() {
        LoadingSheetInformation header = new LoadingSheetInformation();
        header.setLsNo("LS1");
        header.setIsLSParked("true");
        header.setLastScanBarcode("S1");
        db.addOrUpdateParkedLSHeaderInformation(header);
        header.setLastScanBarcode("S2");
        // A second call with the same LS number updates instead of adding. It returns 1, and the
        // list still holds one header, now carrying S2.
        assertEquals(1, db.addOrUpdateParkedLSHeaderInformation(header));

        ArrayList<LoadingSheetInformation> parked = db.getParkedLSHeaderInformation();
        assertEquals(1, parked.size());
        assertEquals("S2", parked.get(0).getLastScanBarcode());
        // Parked headers are kept per location. Under DEL the parked list comes back as null
        // rather than empty.
        TestSupport.session("7", "U1", "DEL");
        assertNull(db.getParkedLSHeaderInformation());
        TestSupport.session("7", "U1", "BLR");
        // Setting the parked status to "false" removes LS1 from the parked list, which is null
        // again.
        db.updateParkedLStatus("LS1", "false");
        assertNull(db.getParkedLSHeaderInformation());
    }

    @Test
    public void thcIsFullyScannedWhenEveryCheckedDocketIsScanned() {
        loadThc("THC1", docket("D1", 2, "TC1"), docket("D2", 1, "TC1"));
        // After this reset of D2 to "false", the THC-wide check below turns true once D1's two
        // packages are scanned, so D2 does not hold it back.
        db.restThcDocketBarcodeScannedStatus("THC1", "D2", ".", "TC1", "false");

        // Worked: D1 was loaded with 2 packages, so two scan calls are needed. After the first,
        // both the docket check and the THC check are false.
        assertEquals(2, db.GetDocketDetailForThcNo("THC1", "D1", ".", "TC1").getTotalLoadPackages());
        db.updateBarcodeDetailForThc("THC1", "D1", ".", "TC1");
        assertFalse(db.checkAllPkgsScannedForDocketInThc("THC1", "D1", ".", "TC1"));
        assertFalse(db.checkAllPkgsAreScannedForLsOrThc("THC1"));
        db.updateBarcodeDetailForThc("THC1", "D1", ".", "TC1");
        assertTrue(db.checkAllPkgsScannedForDocketInThc("THC1", "D1", ".", "TC1"));
        assertTrue(db.checkAllPkgsAreScannedForLsOrThc("THC1"));
    }

    @Test
    public void extraBarcodeIsKeptApartFromTheThcBarcodes() {
        loadThc("THC1", docket("D1", 1, "TC1"));
        // The extra barcode has no docket number. It is tied to THC1 through its LS number field
        // and the inward-extra scan type.
        DocketBarCodeModel extra = barcode("", "X1");
        extra.setLsNo("THC1");
        extra.setIsBarcodeScanned("true");
        extra.setScanningType(ConstantData.CONST_INWARD_EXTRA_SCAN);
        db.addLSOrTHCDocketExtraBarcodeDetail(extra);

        assertEquals("X1", db.getAllExtraScannedBarcodeForParticularLsOrThc("THC1", ConstantData.CONST_INWARD_EXTRA_SCAN).get(0).getBCSerialNo());
        // The normal inward-scan lookup for THC1 returns null, although the extra barcode is
        // marked scanned.
        assertNull(db.getAllScannedBarcodeForParticularLsOrThc("THC1", ConstantData.CONST_INWARD_SCAN));
        // Deleting by THC, serial and scan type removes one row. Afterwards the extra lookup
        // returns null, not an empty list.
        assertEquals(1, db.deleteExtraScannedBarcodeForParticularLsOrThc("THC1", "X1", ConstantData.CONST_INWARD_EXTRA_SCAN));
        assertNull(db.getAllExtraScannedBarcodeForParticularLsOrThc("THC1", ConstantData.CONST_INWARD_EXTRA_SCAN));
    }

    @Test
    public void parkedThcKeepsOneHeaderUntilUnparked() {
        THCInformation header = new THCInformation();
        header.setThcNo("THC1");
        header.setIsTHCParked("true");
        header.setLastScanBarcode("S1");
        db.addOrUpdateParkedThcHeaderInformation(header);
        header.setLastScanBarcode("S2");
        // Same upsert as for loading sheets: after the second call THC1 still has one header, and
        // it holds the latest barcode S2.
        db.addOrUpdateParkedThcHeaderInformation(header);

        assertEquals(1, db.getParkedThcHeaderInformation().size());
        assertEquals("S2", db.getParkedThcHeaderInformation("THC1").getLastScanBarcode());
        // Unparking THC1 leaves no parked headers, so the list read returns null.
        db.updateParkedThctatus("THC1", "false");
        assertNull(db.getParkedThcHeaderInformation());
    }

    @Test
    public void docketUpdatedOnThisDeviceIsRecognisedUntilUploaded() {
        ThcUpdateDocketModel update = new ThcUpdateDocketModel();
        update.setDocketNo("D1");
        update.setDocketsf(".");
        update.setTHCNo("THC1");
        update.setIsSyncUp("false");
        // Records D1 on THC1 as updated on this device and not yet synced up.
        db.updateOrAddThcUpdateDocketModel(update);

        assertTrue(db.checkTHCDocketIsUpdated("D1", "."));
        assertFalse(db.checkTHCDocketIsUpdated("D2", "."));
        // The delete is keyed by tenant 7, user "U1", location "BLR", docket, suffix and THC
        // number. After it D1 no longer counts as updated.
        db.deleteThcUpdateDocketModelFromTable(7, "U1", "BLR", "D1", ".", "THC1");
        assertFalse(db.checkTHCDocketIsUpdated("D1", "."));
    }
}
