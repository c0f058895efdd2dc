/*
 * Carries a single language string as a public field with a getter and setter.
 */
package in.dordetor.live.tmswebx10.model;

public class CaptionsInputModel {
    public String Language;

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }
}
