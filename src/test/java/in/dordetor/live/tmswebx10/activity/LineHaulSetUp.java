package in.dordetor.live.tmswebx10.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsInputModel;
import in.dordetor.live.tmswebx10.model.CaptionsOutputModel;
import in.dordetor.live.tmswebx10.model.THCDocketNoValidateInputModel;
import in.dordetor.live.tmswebx10.model.THCUpdDelTypeReasonListOutputModel;
import in.dordetor.live.tmswebx10.model.THCUpdateDataListOutputModel;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.concurrent.Callable;

/**
 * What the earlier steps leave for the line-haul screens: the captions the first run downloads
 * and the THC master lists the THC update module fetches.
 */
final class LineHaulSetUp {

    private LineHaulSetUp() {
    }

    /** The captions of the chosen language, stored as MultiLanguageSelectionFragment stores them. */
    static void loadCaptions(Context context) throws Exception {
        CaptionsInputModel input = new CaptionsInputModel();
        input.setLanguage("en");
        CaptionsOutputModel output = RestClient.createServiceTenant(WeatherService.class).getSelectedLanguageCaptionsData(input).execute().body();
        CaptionsDatabase database = new CaptionsDatabase(context);
        database.open();
        database.deleteTable();
        database.addData(output.getList());
        database.close();
    }

    /** The five THC master lists of the branch, fetched and stored as MasterListForTHCUpdateAsyncTask does. */
    static void loadThcMasters(Context context) throws Exception {
        THCDocketNoValidateInputModel input = new THCDocketNoValidateInputModel();
        input.setLocationCode(SharedPreference.getDecryptedStringValue("LocCode"));
        input.setBranchCode(SharedPreference.getDecryptedStringValue("LocCode"));
        input.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        WeatherService service = RestClient.createServiceApp(WeatherService.class);
        THCUpdateDataListOutputModel arrival = service.getArrivalConditionList(input).execute().body();
        THCUpdateDataListOutputModel process = service.getDocketDeliveryProcessList(input).execute().body();
        THCUpdateDataListOutputModel godown = service.getGoDownList(input).execute().body();
        THCUpdateDataListOutputModel type = service.getDeliveryTypeList(input).execute().body();
        THCUpdDelTypeReasonListOutputModel reason = service.getDeliveryTypeReasonList(input).execute().body();
        ApplicationDatabase db = new ApplicationDatabase(context);
        db.open();
        db.updateOrAddArrivalConditionList(arrival.getList());
        db.updateOrAddDeliveryProcessList(process.getList());
        db.updateOrAddGodownList(godown.getList());
        db.updateOrAddDeliveryTypeList(type.getList());
        db.updateOrAddDeliveryTypeReasonList(reason.getList());
        db.close();
    }

    /** Runs the main looper (and so the answers the background threads post) until done holds, for at most ten seconds. */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
