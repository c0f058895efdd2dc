package in.dordetor.live.tmswebx10.viewpager;

import android.support.v4.app.FragmentManager;

import in.dordetor.live.tmswebx10.fragment.InvoiceFragment;

import java.util.ArrayList;

/**
 * The invoice pages of the docket booking screens: one InvoiceFragment per page, titled with the
 * page title.
 */
public class InvoiceEntryPagerAdapter extends ArrayPagerAdapter<InvoiceFragment> {

    public InvoiceEntryPagerAdapter(FragmentManager fragmentManager, ArrayList<PageDescriptor> descriptors) {
        super(fragmentManager, descriptors);
    }

    @Override
    protected InvoiceFragment createFragment(PageDescriptor desc) {
        return InvoiceFragment.newInstance(desc.getTitle());
    }
}
