/*
 * Wraps a single GetVehicleLateArrivalReasons value, which stays null until set. Because the field
 * name starts with Get, its accessors are named getGet... and setGet....
 */
package in.dordetor.live.tmswebx10.model;

public class VehicleLateArrivalReasonsOutputModel {
    public GetVehicleLateArrivalReasons GetLateArrivalReasonListResult;

    public GetVehicleLateArrivalReasons getGetLateArrivalReasonListResult() {
        return GetLateArrivalReasonListResult;
    }

    public void setGetLateArrivalReasonListResult(GetVehicleLateArrivalReasons getLateArrivalReasonListResult) {
        GetLateArrivalReasonListResult = getLateArrivalReasonListResult;
    }
}
