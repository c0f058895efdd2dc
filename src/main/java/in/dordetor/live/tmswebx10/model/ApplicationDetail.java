/*
 * Carries the description of one application: display and launch data, package and version
 * identifiers, size, download URL, storage location and owning user, plus a list of rule entries
 * and five status flags. Every field is public and also has a getter and setter over that same
 * field, so either path reads or changes the same state. All text values, including version code
 * and size, are kept as strings and are not parsed or checked here. Unlike several neighbouring
 * models, the class does not implement Serializable.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class ApplicationDetail {

    public String AppColorCode;
    public String AppDescription;
    public String AppDisplayName;
    public String AppLauncherScreen;
    public String AppName;
    public String AppPackage;
    public String AppSize;
    public String AppURL;
    /**
     * Kept as a String like AppVersionName, so any numeric comparison of versions needs the caller
     * to parse it first.
     */
    public String AppVersionCode;
    public String AppVersionName;
    public String AppVisibility;
    public String ApplicationStorageLocation;
    public String UserId;
    /**
     * Null until setRules is called or the field is assigned; nothing here creates an empty list.
     */
    public ArrayList<RulesModel> Rules;

    /**
     * The five status flags all start false, so a new instance reports not downloaded, not
     * installed, not allowed to update or download, and not stable until each is set.
     */
    public boolean IsApplicationDownloadedSuccessfully = false;
    public boolean IsApplicationInstalled = false;
    public boolean IsApplicationAllowToUpdate = false;
    public boolean IsApplicationAllowToDownload = false;
    public boolean IsApplicationStable = false;

    public String getAppColorCode() {
        return AppColorCode;
    }

    public void setAppColorCode(String appColorCode) {
        AppColorCode = appColorCode;
    }

    public String getAppDescription() {
        return AppDescription;
    }

    public void setAppDescription(String appDescription) {
        AppDescription = appDescription;
    }

    public String getAppDisplayName() {
        return AppDisplayName;
    }

    public void setAppDisplayName(String appDisplayName) {
        AppDisplayName = appDisplayName;
    }

    public String getAppLauncherScreen() {
        return AppLauncherScreen;
    }

    public void setAppLauncherScreen(String appLauncherScreen) {
        AppLauncherScreen = appLauncherScreen;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getAppPackage() {
        return AppPackage;
    }

    public void setAppPackage(String appPackage) {
        AppPackage = appPackage;
    }

    public String getAppSize() {
        return AppSize;
    }

    public void setAppSize(String appSize) {
        AppSize = appSize;
    }

    public String getAppURL() {
        return AppURL;
    }

    public void setAppURL(String appURL) {
        AppURL = appURL;
    }

    public String getAppVersionCode() {
        return AppVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        AppVersionCode = appVersionCode;
    }

    public String getAppVersionName() {
        return AppVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        AppVersionName = appVersionName;
    }

    public String getAppVisibility() {
        return AppVisibility;
    }

    public void setAppVisibility(String appVisibility) {
        AppVisibility = appVisibility;
    }

    public String getApplicationStorageLocation() {
        return ApplicationStorageLocation;
    }

    public void setApplicationStorageLocation(String applicationStorageLocation) {
        ApplicationStorageLocation = applicationStorageLocation;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this object's rules
     * too.
     */
    public ArrayList<RulesModel> getRules() {
        return Rules;
    }

    /**
     * Stores the given reference without copying, so the caller and this object share one list
     * afterwards.
     */
    public void setRules(ArrayList<RulesModel> rules) {
        Rules = rules;
    }

    /**
     * Accessor names drop the Is prefix of the fields they read and write; for example,
     * isApplicationInstalled and setApplicationInstalled both use IsApplicationInstalled.
     */
    public boolean isApplicationDownloadedSuccessfully() {
        return IsApplicationDownloadedSuccessfully;
    }

    public void setApplicationDownloadedSuccessfully(boolean applicationDownloadedSuccessfully) {
        IsApplicationDownloadedSuccessfully = applicationDownloadedSuccessfully;
    }

    public boolean isApplicationInstalled() {
        return IsApplicationInstalled;
    }

    public void setApplicationInstalled(boolean applicationInstalled) {
        IsApplicationInstalled = applicationInstalled;
    }

    public boolean isApplicationAllowToUpdate() {
        return IsApplicationAllowToUpdate;
    }

    public void setApplicationAllowToUpdate(boolean applicationAllowToUpdate) {
        IsApplicationAllowToUpdate = applicationAllowToUpdate;
    }

    public boolean isApplicationAllowToDownload() {
        return IsApplicationAllowToDownload;
    }

    public void setApplicationAllowToDownload(boolean applicationAllowToDownload) {
        IsApplicationAllowToDownload = applicationAllowToDownload;
    }

    public boolean isApplicationStable() {
        return IsApplicationStable;
    }

    public void setApplicationStable(boolean applicationStable) {
        IsApplicationStable = applicationStable;
    }
}
