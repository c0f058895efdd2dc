/*
 * Holds one language entry: its name, its name in English, a code and whether it is selected.
 */
package in.dordetor.live.tmswebx10.model;

public class LanguageModel {

    public String Name;
    public String NameInEnglish;
    public String Code;
    public boolean IsSelected;

    /**
     * As the only constructor, it removes Java's implicit no-argument constructor, so every
     * instance needs all four values up front.
     */
    public LanguageModel(String name, String nameInEnglish, String code, boolean isSelected) {
        Name = name;
        NameInEnglish = nameInEnglish;
        Code = code;
        IsSelected = isSelected;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNameInEnglish() {
        return NameInEnglish;
    }

    public void setNameInEnglish(String nameInEnglish) {
        NameInEnglish = nameInEnglish;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    /**
     * Paired with setSelected, so bean-style tools see a property named selected rather than
     * IsSelected.
     */
    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }
}
