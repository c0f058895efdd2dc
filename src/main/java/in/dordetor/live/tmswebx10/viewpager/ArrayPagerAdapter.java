package in.dordetor.live.tmswebx10.viewpager;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pager over a list of pages that can grow and shrink. Each page's fragment is added to
 * the pager under its descriptor's tag, so getExistingFragment finds it by position once the
 * pager has instantiated that page. A page scrolled out of the offscreen limit is detached, not
 * removed, and keeps its state; remove(position) drops the page and its fragment.
 */
public abstract class ArrayPagerAdapter<T extends Fragment> extends PagerAdapter {

    private static final String KEY_DESCRIPTORS = "descriptors";

    private final FragmentManager fm;
    private final ArrayList<PageDescriptor> entries = new ArrayList<>();
    private FragmentTransaction currTransaction = null;
    private Fragment currPrimaryItem = null;

    public ArrayPagerAdapter(FragmentManager fragmentManager, List<PageDescriptor> descriptors) {
        this.fm = fragmentManager;
        entries.addAll(descriptors);
    }

    /**
     * The fragment for a page that is not in the fragment manager yet.
     */
    protected abstract T createFragment(PageDescriptor desc);

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return entries.get(position).getTitle();
    }

    public void add(PageDescriptor descriptor) {
        entries.add(descriptor);
        notifyDataSetChanged();
    }

    public void insert(PageDescriptor descriptor, int position) {
        entries.add(position, descriptor);
        notifyDataSetChanged();
    }

    /**
     * The page's fragment is removed when the pager lets go of the page (destroyItem), or at once
     * when the pager holds it detached.
     */
    public void remove(int position) {
        Fragment fragment = getExistingFragment(position);
        entries.remove(position);
        if (fragment != null && fragment.isDetached()) {
            fm.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
        notifyDataSetChanged();
    }

    /**
     * Null while the pager has not instantiated that page yet.
     */
    @SuppressWarnings("unchecked")
    public T getExistingFragment(int position) {
        return (T) fm.findFragmentByTag(entries.get(position).getFragmentTag());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (currTransaction == null) {
            currTransaction = fm.beginTransaction();
        }
        PageDescriptor descriptor = entries.get(position);
        Fragment fragment = fm.findFragmentByTag(descriptor.getFragmentTag());
        if (fragment != null) {
            currTransaction.attach(fragment);
        } else {
            fragment = createFragment(descriptor);
            currTransaction.add(container.getId(), fragment, descriptor.getFragmentTag());
        }
        if (fragment != currPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currTransaction == null) {
            currTransaction = fm.beginTransaction();
        }
        // A page that is no longer in the list goes for good; the others keep their state.
        if (getItemPosition(object) == POSITION_NONE) {
            currTransaction.remove((Fragment) object);
        } else {
            currTransaction.detach((Fragment) object);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currPrimaryItem) {
            if (currPrimaryItem != null) {
                currPrimaryItem.setMenuVisibility(false);
                currPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currTransaction != null) {
            currTransaction.commitNowAllowingStateLoss();
            currTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * Pages are matched by tag, so after an insert or remove the pager moves each remaining page
     * to its new position, and a removed page is dropped.
     */
    @Override
    public int getItemPosition(Object object) {
        String tag = ((Fragment) object).getTag();
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getFragmentTag().equals(tag)) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    /**
     * The pages are kept with the pager's state: the fragment manager restores the fragments
     * under their tags, and restoreState gives the adapter the same tags back.
     */
    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        state.putParcelableArrayList(KEY_DESCRIPTORS, entries);
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        Bundle bundle = (Bundle) state;
        bundle.setClassLoader(loader);
        ArrayList<PageDescriptor> saved = bundle.getParcelableArrayList(KEY_DESCRIPTORS);
        entries.clear();
        entries.addAll(saved);
        notifyDataSetChanged();
    }
}
