/*
 * Orders cases newest first by active-from date: each date is converted to a filter-format string,
 * and the two strings are compared in reverse.
 */
package in.dordetor.live.tmswebx10.model;

import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.Comparator;

public class CompareCaseListBasedOnProgress implements Comparator<CaseModel> {
    @Override
    public int compare(CaseModel str1, CaseModel str2) {

        // The order is only correct if convertDateToFilterFormat produces strings whose lexical
        // order matches date order.
        String date1 = CommonMethods.convertDateToFilterFormat(str1.getActiveFromDate());
        String date2 = CommonMethods.convertDateToFilterFormat(str2.getActiveFromDate());

        // Reversed order: latest active-from date first
        return date2.compareTo(date1);
    }
}
