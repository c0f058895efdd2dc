/*
 * Carries a success flag, a message and a list of LanguageModel entries as plain public fields
 * with pass-through accessors.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class LanguageListOutputModel {

    public boolean IsSuccess;
    public String Message;
    /**
     * The field name List does not clash with a type, since java.util.List is not imported here;
     * the field stays null until set.
     */
    public ArrayList<LanguageModel> List;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public ArrayList<LanguageModel> getList() {
        return List;
    }

    public void setList(ArrayList<LanguageModel> list) {
        List = list;
    }
}
