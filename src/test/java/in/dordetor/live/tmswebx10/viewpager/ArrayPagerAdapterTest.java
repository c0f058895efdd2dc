/*
 * Drives the pager adapter through a real FragmentActivity and ViewPager under Robolectric,
 * checking page titles by position and, through getExistingFragment, that each page's fragment is
 * registered in the activity's fragment manager under its descriptor tag. setUp builds a fresh
 * two-page pager before each test; tests then add, insert and remove pages, raising the offscreen
 * limit after each change and idling the main looper before asserting, since fragment work is
 * queued there. The created counter tells fragment reuse apart from recreation, and the last test
 * restores a second adapter from the first one's saved state.
 */
package in.dordetor.live.tmswebx10.viewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The invoice pager's use of ArrayPagerAdapter: pages tagged "editorN" and titled "INVn", all
 * kept alive (offscreen limit = count), added, inserted and removed by position.
 */
@RunWith(RobolectricTestRunner.class)
public class ArrayPagerAdapterTest {

    /** Stand-in for InvoiceEntryPagerAdapter: one plain fragment per page. */
    public static class PagesAdapter extends ArrayPagerAdapter<Fragment> {
        /**
         * Counts createFragment calls, so tests can tell whether a page got a new fragment or
         * reused one.
         */
        int created;

        PagesAdapter(FragmentActivity activity, ArrayList<PageDescriptor> pages) {
            super(activity.getSupportFragmentManager(), pages);
        }

        @Override
        protected Fragment createFragment(PageDescriptor desc) {
            created++;
            return new Fragment();
        }
    }

    private FragmentActivity activity;
    private ViewPager pager;
    private PagesAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        pager = new ViewPager(activity);
        pager.setId(0x7f7f0001);
        activity.setContentView(pager);
        ArrayList<PageDescriptor> pages = new ArrayList<>();
        pages.add(new SimplePageDescriptor("editor1", "INV1"));
        pages.add(new SimplePageDescriptor("editor2", "INV2"));
        adapter = new PagesAdapter(activity, pages);
        pager.setAdapter(adapter);
        // Every page stays alive, so each has a fragment that assertTags can fetch.
        pager.setOffscreenPageLimit(adapter.getCount());
        idle();
    }

    private void idle() {
        // Runs the main looper's queued tasks, such as pending fragment transactions, so the
        // asserts see their result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertPages(String... titles) {
        assertEquals(titles.length, adapter.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], adapter.getPageTitle(i));
        }
    }

    private void assertTags(String... tags) {
        for (int i = 0; i < tags.length; i++) {
            Fragment fragment = adapter.getExistingFragment(i);
            assertEquals(tags[i], fragment.getTag());
            // The fragment kept for a position must also be the one the fragment manager finds
            // under that tag.
            assertEquals(fragment, activity.getSupportFragmentManager().findFragmentByTag(tags[i]));
        }
    }

    @Test
    public void eachPageGetsOneFragmentUnderItsTag() {
        assertPages("INV1", "INV2");
        assertTags("editor1", "editor2");
        assertEquals(2, adapter.created);

        // Paging back and forth reuses the fragments.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        idle();
        assertEquals(2, adapter.created);
    }

    @Test
    public void addInsertAndRemoveKeepPagesInOrder() {
        adapter.add(new SimplePageDescriptor("editor3", "INV3"));
        pager.setOffscreenPageLimit(adapter.getCount());
        // Inserting at 1 puts INV4 between INV1 and INV2.
        adapter.insert(new SimplePageDescriptor("editor4", "INV4"), 1);
        pager.setOffscreenPageLimit(adapter.getCount());
        idle();
        assertPages("INV1", "INV4", "INV2", "INV3");
        assertTags("editor1", "editor4", "editor2", "editor3");

        pager.setCurrentItem(1);
        adapter.remove(pager.getCurrentItem());
        idle();
        assertPages("INV1", "INV2", "INV3");
        assertTags("editor1", "editor2", "editor3");
        // The removed page's fragment is gone, not just detached.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("editor4"));
        // Four: the two first pages, editor3 and editor4; removal creates none.
        assertEquals(4, adapter.created);
    }

    @Test
    public void pagesSurviveTheSavedState() {
        adapter.add(new SimplePageDescriptor("editor3", "INV3"));
        ArrayList<PageDescriptor> none = new ArrayList<>();
        PagesAdapter restored = new PagesAdapter(activity, none);
        // The restored adapter starts with no pages and takes all three descriptors from the saved
        // state; it is never set on a pager.
        restored.restoreState(adapter.saveState(), getClass().getClassLoader());
        assertEquals(3, restored.getCount());
        assertEquals("INV3", restored.getPageTitle(2));
        // Restored pages find the fragments already added under their tags.
        assertEquals(adapter.getExistingFragment(1), restored.getExistingFragment(1));
    }
}
