/*
 * Describes one link entry: a colour code, an internal name, a display name and a URL. All four
 * are set together by the only constructor and can be replaced one at a time by the setters.
 */
package in.dordetor.live.tmswebx10.model;

public class UsefulLinkModel {
    public String AppColorCode;
    public String AppDisplayName;
    public String AppName;
    public String AppURL;
    /**
     * The parameters come in the order colour, name, display name, URL, which differs from the
     * field order. Because all four are Strings, swapping two arguments still compiles and stores
     * the values in the wrong fields. There is no no-argument constructor, so every caller must
     * supply all four values, though any of them may be null.
     */
    public UsefulLinkModel(String appColorCode,String appName,String appDisplayName,String appURL){
        AppColorCode=appColorCode;
        AppName=appName;
        AppDisplayName=appDisplayName;
        AppURL=appURL;
    }


    public String getAppColorCode() {
        return AppColorCode;
    }

    public String getAppDisplayName() {
        return AppDisplayName;
    }

    public String getAppName() {
        return AppName;
    }
    public String getAppURL() {
        return AppURL;
    }

    public void setAppColorCode(String appColorCode) {
        AppColorCode = appColorCode;
    }

    public void setAppDisplayName(String appDisplayName) {
        AppDisplayName = appDisplayName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }
    public void setAppURL(String appURL) {
        AppURL = appURL;
    }
}
