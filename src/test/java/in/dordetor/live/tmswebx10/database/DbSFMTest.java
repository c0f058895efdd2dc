/*
 * Tests DbSFM's bookkeeping for uploading cases and their calls. The helpers insert a case with
 * both upload flags "false" and calls keyed by that case's local id. The tests then follow the
 * upload order: setServerCaseId_withHeaderUploadedFlag_In_CaseTable gives the case a server id and
 * marks its header uploaded, setServerCaseIdIn_CallTable moves the calls to that id,
 * set_ServerCallIdWith_IsUploadedFlagIn_CallTable marks one call sent, and
 * deleteSyncupCaseDetailsFromAllTables removes completed cases. Each test opens a fresh DbSFM and
 * closes it afterward.
 */
package in.dordetor.live.tmswebx10.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import in.dordetor.live.tmswebx10.model.CallModel;
import in.dordetor.live.tmswebx10.model.CaseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SFM upload flags: a case recorded offline goes up header first, its calls only after the
 * header, and a fully synced case is cleared from the device.
 */
@RunWith(RobolectricTestRunner.class)
public class DbSFMTest {

    private DbSFM db;

    @Before
    public void setUp() {
        // open() returns the instance itself, which lets it be chained onto the constructor.
        db = new DbSFM(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /** A case entered on the device: no server id yet, nothing uploaded. Returns its local id. */
    private String addOfflineCase(String company) {
        CaseModel model = new CaseModel();
        model.setCompany(company);
        model.setIsCaseHeaderDetailsUploaded("false");
        model.setIsCompleteCaseSyncUp("false");
        model.setIsSearchedCaseEntry("");
        // addCaseData returns the new row's id, turned into a String because the lookups take case
        // ids as strings.
        return String.valueOf(db.addCaseData(model));
    }

    private void addOfflineCall(String caseKey) {
        CallModel call = new CallModel();
        // Until the header is uploaded, the call points at the case's local id.
        call.setCaseId(caseKey);
        call.setPersonMet("Buyer");
        call.setIsCallUploaded("false");
        call.setIsCaseHeaderDetailsUploaded("false");
        call.setIsSearchedCaseEntry("");
        db.addCaseCallData(call);
    }

    @Test
    public void offlineCaseWaitsForUploadUntilTheServerIdIsSet() {
        String localId = addOfflineCase("Acme");

        // A case whose header is not uploaded appears in the not-synced list, and its header check
        // is false.
        assertEquals(1, db.getNotSyncUpCaseList().size());
        assertFalse(db.checkIsCaseHeaderDetailsUploadedOnServer(localId));

        // After this call the case is found by "S100", and a header check under that id is true.
        db.setServerCaseId_withHeaderUploadedFlag_In_CaseTable(localId, "S100");

        assertTrue(db.checkIsCaseHeaderDetailsUploadedOnServer("S100"));
        assertFalse(db.checkIsCompleteCaseDetailsUploadedOnServer("S100"));
    }

    @Test
    public void offlineCaseCountsUnderItsLatestCallStatus() {
        // An offline case keeps CaseId "", so its calls are found by its local id.
        String localId = addOfflineCase("Acme");
        // The status is stored as "Won" but queried as "WON", so the count must not depend on
        // letter case.
        CallModel call = new CallModel();
        call.setCaseId(localId);
        call.setStatusName("Won");
        db.addCaseCallData(call);

        assertEquals(1, db.getStatusWiseCount("WON"));
        // A null drawer filter still returns the offline case, found through its local id.
        assertEquals("Acme", db.getStatusWiseCaseList_BasedOnNavigationDrawer(null).get(0).getCompany());
    }

    @Test
    public void callsAreSentOnlyAfterTheirCaseHeader() {
        String localId = addOfflineCase("Acme");
        addOfflineCall(localId);

        // Before the header is uploaded the list is null, not empty, so calls are held back.
        assertNull(db.getNotSyncUpCallList(localId));

        db.setServerCaseId_withHeaderUploadedFlag_In_CaseTable(localId, "S100");
        // Both steps are needed: the case gets S100 with its header flag, then the calls are moved
        // from the local id to S100, which is the key getNotSyncUpCallList uses.
        db.setServerCaseIdIn_CallTable(localId, "S100");

        assertEquals(1, db.getNotSyncUpCallList("S100").size());
        assertFalse(db.isAllCallsListSyncUpForCase("S100"));
    }

    @Test
    public void uploadedCallGetsItsServerIdAndCompletesTheCase() {
        String localId = addOfflineCase("Acme");
        addOfflineCall(localId);
        db.setServerCaseId_withHeaderUploadedFlag_In_CaseTable(localId, "S100");
        db.setServerCaseIdIn_CallTable(localId, "S100");
        String androidCallId = db.getNotSyncUpCallList("S100").get(0).getAndroidCallId();

        // Returns 1 for the single updated call row, which then carries CALL9 and counts as
        // uploaded.
        assertEquals(1, db.set_ServerCallIdWith_IsUploadedFlagIn_CallTable(androidCallId, "CALL9", "S100"));

        assertTrue(db.isAllCallsListSyncUpForCase("S100"));
        assertNull(db.getNotSyncUpCallList("S100"));
        assertEquals("CALL9", db.getCallListForCase("S100").get(0).getCallId());
    }

    @Test
    public void fullySyncedCaseIsClearedWithItsCalls() {
        String doneId = addOfflineCase("Acme");
        addOfflineCall(doneId);
        addOfflineCase("Pending Co");
        db.setServerCaseId_withHeaderUploadedFlag_In_CaseTable(doneId, "S100");
        db.setServerCaseIdIn_CallTable(doneId, "S100");
        // Only S100 is marked complete, while Pending Co keeps "false", so only Acme and its call
        // are removed.
        db.setIsCompleteCaseSyncUpFlagInCaseTable("S100", "true");

        db.deleteSyncupCaseDetailsFromAllTables();

        assertEquals(1, db.getCaseList().size());
        assertEquals("Pending Co", db.getCaseList().get(0).getCompany());
        // Once its calls are deleted, the lookup for S100 gives null instead of an empty list.
        assertNull(db.getCallListForCase("S100"));
    }
}
