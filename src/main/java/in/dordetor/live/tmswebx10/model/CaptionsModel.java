/*
 * Holds one caption entry as three strings, page, key and value, each a public field with a plain
 * getter and setter and no checks.
 */
package in.dordetor.live.tmswebx10.model;

public class CaptionsModel {
    public String Page;
    public String Key;
    public String Value;

    public String getKey() {
        return Key;
    }

    public String getPage() {
        return Page;
    }

    public String getValue() {
        return Value;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setPage(String page) {
        Page = page;
    }

    public void setValue(String value) {
        Value = value;
    }
}
