/*
 * Wraps a success flag, a message and a list of CityModel entries. The list is null until setList
 * runs, and isSuccess/setSuccess give the flag the bean property name success.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CityDataOutputModel implements Serializable {
    public boolean IsSuccess;
    public String Message;
    public ArrayList<CityModel> List;


    public ArrayList<CityModel> getList() {
        return List;
    }

    public String getMessage() {
        return Message;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setList(ArrayList<CityModel> list) {
        List = list;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }
}
