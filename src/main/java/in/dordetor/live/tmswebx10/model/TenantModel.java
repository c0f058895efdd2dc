/*
 * Describes one tenant (name, alias, numeric id, base URL and logo values) together with a message
 * and success flag for the outcome of the lookup. All are public fields with pass-through
 * accessors and no validation.
 */
package in.dordetor.live.tmswebx10.model;

public class TenantModel {
    public String TenantName;
    public String TenantAlias;
    public String BaseUrl;
    /**
     * A primitive int, so an unset tenant id reads as 0 rather than null.
     */
    public int TenantId;
    /**
     * TenantLogo and TenantLogoUrl are two independent strings, and nothing here keeps them
     * consistent with each other.
     */
    public String TenantLogo;
    public String TenantLogoUrl;
    public String Message;
    public boolean IsSuccess;

    public String getBaseUrl() {
        return BaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.BaseUrl = baseUrl;
    }

    /**
     * Unlike the other models here, the flag's accessors are named getIsSuccess and setIsSuccess
     * rather than isSuccess and setSuccess, so callers must use these names for this class.
     */
    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean success) {
        this.IsSuccess = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public String getTenantAlias() {
        return TenantAlias;
    }

    public void setTenantAlias(String tenantAlias) {
        this.TenantAlias = tenantAlias;
    }

    public int getTenantId() {
        return TenantId;
    }

    public void setTenantId(int tenantId) {
        this.TenantId = tenantId;
    }

    public String getTenantLogo() {
        return TenantLogo;
    }

    public void setTenantLogo(String tenantLogo) {
        this.TenantLogo = tenantLogo;
    }

    public String getTenantLogoUrl() {
        return TenantLogoUrl;
    }

    public void setTenantLogoUrl(String tenantLogoUrl) {
        this.TenantLogoUrl = tenantLogoUrl;
    }

    public String getTenantName() {
        return TenantName;
    }

    public void setTenantName(String tenantName) {
        this.TenantName = tenantName;
    }
}
