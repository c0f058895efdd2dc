/*
 * Orders cases by the status priority of each case's first call, comparing String.valueOf of the
 * priorities; a case with an empty call list throws.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.Comparator;

public class CompareCaseListBasedOnStatus implements Comparator<CaseModel> {
    @Override
    public int compare(CaseModel str1, CaseModel str2) {
        return String.valueOf(str1.getCallList().get(0).getStatusPriority()).
                compareTo(String.valueOf(str2.getCallList().get(0).getStatusPriority()));
    }
}
