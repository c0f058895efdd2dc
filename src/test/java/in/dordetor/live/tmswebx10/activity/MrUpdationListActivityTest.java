/*
 * Tests the delivery money receipt flow against the signed-in backend. openList builds
 * MrUpdationListActivity and waits until its rows or its no-data view are ready. Tapping a row
 * starts MrDocketDetailsActivity for result with request code 2014; the test builds that screen
 * itself from the started intent, fills cash or cheque fields, and submits. submitAndReturn then
 * passes the details screen's result back to the list with receiveResult, because Robolectric does
 * not deliver results between activities by itself. Checks cover the backend's mrs rows, the
 * list's adapter count, and the dialogs and toasts the details screen shows.
 */
package in.dordetor.live.tmswebx10.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The branch's pending delivery money receipts, listed on MrUpdationListActivity (opened
 * from the dashboard tile), each paid on MrDocketDetailsActivity by cash or by cheque; a paid MR
 * leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MrUpdationListActivityTest {

    /**
     * Holds the backend from the sign-in. The tests read the "mrs" rows from it by MR number.
     */
    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.signInDriver();
        app = RuntimeEnvironment.getApplication();
        TestSupport.loadCaptions(app);
    }

    /** The list as DashboardApplicationListAdapter opens it for the "MR Update" tile, once loaded. */
    private MrUpdationListActivity openList() throws Exception {
        MrUpdationListActivity list = Robolectric.buildActivity(MrUpdationListActivity.class, new Intent(app, MrUpdationListActivity.class)).setup().get();
        // The wait ends on a non-empty MasterList preference plus either a bound adapter or a
        // visible no-data layout. An empty list never binds an adapter, so waiting on the adapter
        // alone would never end.
        TestSupport.idleUntil(() -> !SharedPreference.getStringValue("MasterList").isEmpty()
                && (list.adapter != null || list.mRlNoDataFound.getVisibility() == View.VISIBLE));
        // Measures and lays out the RecyclerView at a fixed 480 by 800 size. Until layout,
        // findViewHolderForAdapterPosition returns null and openRow could not tap a row.
        list.mRvMrList.measure(0, 0);
        list.mRvMrList.layout(0, 0, 480, 800);
        return list;
    }

    /** Taps a row; returns the details screen started for it. */
    private static MrDocketDetailsActivity openRow(MrUpdationListActivity list, int position, ShadowActivity.IntentForResult[] started) {
        // Hands the started intent back through started[0], because submitAndReturn later needs it
        // for receiveResult.
        list.mRvMrList.findViewHolderForAdapterPosition(position).itemView.performClick();
        started[0] = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(MrDocketDetailsActivity.class.getName(), started[0].intent.getComponent().getClassName());
        assertEquals(2014, started[0].requestCode);
        // Builds the details screen from the exact intent the list started, so it sees that row's
        // extras.
        MrDocketDetailsActivity details = Robolectric.buildActivity(MrDocketDetailsActivity.class, started[0].intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    private static void choose(MaterialSpinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(EditText field, String text) {
        field.setText(text);
        // Idling lets work that text listeners post run before the next assertion, such as
        // clearing an amount above the MR total.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submits, accepts the server's confirmation and hands the screen's result back to the list. */
    private static String submitAndReturn(MrUpdationListActivity list, MrDocketDetailsActivity details, ShadowActivity.IntentForResult started) throws Exception {
        details.submitButton.performClick();
        // Waits for a showing dialog that has a tv_message view, which is the server's
        // confirmation after submit.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) confirmation.findViewById(R.id.tv_message)).getText().toString();
        confirmation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(details.isFinishing());
        // The details screen reports 2014 as its result code, not RESULT_OK. The list receives it
        // under the same request code, and its adapter count changes in response.
        assertEquals(2014, shadowOf(details).getResultCode());
        shadowOf(list).receiveResult(started.intent, 2014, shadowOf(details).getResultIntent());
        return text;
    }

    @Test
    public void pendingMrsArePaidByCashAndByChequeAndLeaveTheList() throws Exception {
        MrUpdationListActivity list = openList();
        // Two pending MRs: the first row shows MR/DELB/0001, and the second row's docket is
        // checked by number.
        assertEquals(2, list.adapter.getItemCount());
        RecyclerView rows = list.mRvMrList;
        assertEquals("MR/DELB/0001", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_mr_no_value)).getText().toString());
        assertEquals("50001008", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_docket_no)).getText().toString());

        // Cash: the whole MR amount into the branch's cash account.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        MrDocketDetailsActivity cash = openRow(list, 0, started);
        assertEquals("MR/DELB/0001", cash.mrNumberValue.getText().toString());
        assertEquals("1450.00", cash.mrAmountValue.getText().toString());
        // Cash is the mode selected when the screen opens, so its amount block is visible.
        assertEquals("Cash", cash.paymentModes.get(cash.paymentModeSpinner.getSelectedItemPosition()).getPaymentModeName());
        assertEquals(View.VISIBLE, cash.mLlcashAmt.getVisibility());
        type(cash.totalCollectedEdit, "1450");
        // Cash account position 1 is sent as CashAccountID "CA01", as the payment check below
        // asserts.
        choose(cash.cashAccountSpinner, 1);
        assertEquals(cash.submitText, cash.submitButton.getText().toString());
        // The confirmation quotes the amount as typed, "1450", while the screen shows the MR
        // amount as "1450.00".
        assertEquals("MR MR/DELB/0001 updated: 1450 collected.", submitAndReturn(list, cash, started[0]));

        JsonObject paid = backend.row("mrs", "MRNumber", "MR/DELB/0001");
        assertTrue(paid.get("Paid").getAsBoolean());
        assertEquals("1", paid.getAsJsonObject("Payment").get("PaymentModeID").getAsString());
        assertEquals("CA01", paid.getAsJsonObject("Payment").get("CashAccountID").getAsString());
        // After the result comes back, only the second MR is left, now at position 0.
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("50001008", list.modelArrayList.get(0).getDocketNo());

        // Cheque: bank account, cheque number and date, drawer and branch.
        list.mRvMrList.measure(0, 0);
        list.mRvMrList.layout(0, 0, 480, 800);
        MrDocketDetailsActivity cheque = openRow(list, 0, started);
        // Position 1 is the cheque mode, sent as PaymentModeID "2". Choosing it hides the cash
        // block and shows the cheque fields.
        choose(cheque.paymentModeSpinner, 1);
        assertEquals(View.GONE, cheque.mLlcashAmt.getVisibility());
        assertEquals(View.VISIBLE, cheque.mLlchequeNo.getVisibility());
        type(cheque.totalCollectedEdit, "620");
        // Bank account position 2 is sent as BankAccountID "BA02".
        choose(cheque.bankAccountSpinner, 2);
        type(cheque.chequeNumberEdit, "004512");
        // Today, as the date picker writes it. (The picker's own dialog needs the library's font
        // asset, which the build's resource package does not carry.)
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        type(cheque.chequeDateEdit, today);
        type(cheque.chequeReceivedFromEdit, "City Care Clinic");
        type(cheque.chequeReceivedBranchEdit, "Delhi Main");
        submitAndReturn(list, cheque, started[0]);

        JsonObject payment = backend.row("mrs", "MRNumber", "MR/DELB/0002").getAsJsonObject("Payment");
        assertEquals("2", payment.get("PaymentModeID").getAsString());
        assertEquals("BA02", payment.get("BankAccountID").getAsString());
        assertEquals("004512", payment.get("ChequeNumber").getAsString());
        assertEquals(today, payment.get("ChequeDate").getAsString());
        assertEquals("City Care Clinic", payment.get("Chequereceivedfrom").getAsString());
        // Both MRs are paid, so the adapter is empty.
        assertEquals(0, list.adapter.getItemCount());

        // Opened again, the tile has nothing left to collect.
        MrUpdationListActivity again = openList();
        assertEquals(View.VISIBLE, again.mRlNoDataFound.getVisibility());
        assertEquals(View.GONE, again.mRvMrList.getVisibility());
    }

    @Test
    public void theCallButtonDialsOnlyWithThePhonePermission() throws Exception {
        MrUpdationListActivity list = openList();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        MrDocketDetailsActivity details = openRow(list, 0, started);
        // Discards earlier started intents, so the check below sees only what the call button
        // starts.
        shadowOf(details).clearNextStartedActivities();
        details.findViewById(R.id.fa_call).performClick();
        // Without CALL_PHONE no dial intent is started; a dialog explains the missing permission
        // instead.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals(details.getString(R.string.msg_permission_denied_for_call), TestSupport.message(ShadowDialog.getLatestDialog()));

        // Granting the permission on the application's shadow makes the next tap start ACTION_CALL
        // with a tel: URI for the first row's number.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.fa_call).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9810000001", call.getDataString());
    }

    @Test
    public void incompleteOrRefusedPaymentsAreNotSent() throws Exception {
        MrUpdationListActivity list = openList();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        MrDocketDetailsActivity details = openRow(list, 0, started);

        // Nothing filled: the button lists what is missing.
        details.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing filled, each missing field adds a line ending in a newline, in this order:
        // amount first, then cash account.
        assertEquals("please Enter Total Collected Amount\nplease Select Cash Account\n", TestSupport.message((AlertDialog) ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();

        // More than the MR amount is not taken.
        type(details.totalCollectedEdit, "2000");
        assertEquals("", details.totalCollectedEdit.getText().toString());
        assertEquals("Total Collected amount should not greater than MR Amount", ShadowToast.getTextOfLatestToast());

        // Less than the MR amount is refused by the server with its reason.
        type(details.totalCollectedEdit, "1000");
        choose(details.cashAccountSpinner, 1);
        details.submitButton.performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("The collected amount 1000 is less than the MR amount 1450.00.", TestSupport.message((AlertDialog) ShadowDialog.getLatestDialog()));
        assertFalse(details.isFinishing());
        assertFalse(backend.row("mrs", "MRNumber", "MR/DELB/0001").get("Paid").getAsBoolean());
        assertEquals(2, list.adapter.getItemCount());
    }
}
