/*
 * Sends tenant-validation requests for a company alias through the tenant Retrofit client to the
 * server that TestSupport sets up. It checks that a known alias returns its tenant id and that
 * server's base URL, and that an unknown alias returns a failure with a message.
 */
package in.dordetor.live.tmswebx10.retrofitcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.dordetor.live.tmswebx10.model.TenantModel;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.server.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

    private BackendStandIn server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.server();
    }

    private TenantModel validate(String alias) throws Exception {
        TenantModel request = new TenantModel();
        request.setTenantAlias(alias);
        // Builds the tenant-side service and runs the call synchronously with execute(), returning
        // the parsed body so each test reads the response object directly rather than through a
        // callback.
        return RestClient.createServiceTenant(WeatherService.class).validateTenant(request).execute().body();
    }

    @Test
    public void knownCompanyAliasGivesItsTenantAndServer() throws Exception {
        TenantModel tenant = validate("demo");

        assertTrue(tenant.getIsSuccess());
        assertEquals(101, tenant.getTenantId());
        // The tenant's base URL must be the address of the server started in setUp, which ties the
        // answer to this run's server.
        assertEquals(server.baseUrl(), tenant.getBaseUrl());
    }

    @Test
    public void unknownCompanyAliasIsRefusedWithMessage() throws Exception {
        TenantModel tenant = validate("nosuchcompany");

        assertFalse(tenant.getIsSuccess());
        // The refusal must carry a non-empty message, not only a false flag.
        assertTrue(tenant.getMessage().length() > 0);
    }
}
