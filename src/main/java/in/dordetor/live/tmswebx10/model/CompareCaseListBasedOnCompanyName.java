/*
 * Orders cases ascending by the natural compareTo ordering of their company values; a null company
 * throws.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.Comparator;

public class CompareCaseListBasedOnCompanyName implements Comparator<CaseModel> {
    @Override
    public int compare(CaseModel str1, CaseModel str2) {
        return str1.getCompany().compareTo(str2.getCompany());
    }
}
