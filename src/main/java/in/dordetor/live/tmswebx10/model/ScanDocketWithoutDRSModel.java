/*
 * Pairs a user id with a list of DocketTempModel entries so both travel as one object. The getter
 * hands back the stored list itself, not a copy, so changes made through it show in this model.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class ScanDocketWithoutDRSModel {

    public String UserId;
    public ArrayList<DocketTempModel> docketTempModel;

    public ArrayList<DocketTempModel> getDocketTempModel() {
        return docketTempModel;
    }

    public void setDocketTempModel(ArrayList<DocketTempModel> docketTempModel) {
        this.docketTempModel = docketTempModel;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
