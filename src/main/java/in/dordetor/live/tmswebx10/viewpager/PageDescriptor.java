package in.dordetor.live.tmswebx10.viewpager;

import android.os.Parcelable;

/**
 * One page of an ArrayPagerAdapter: the tag its fragment is added under and the page title.
 * Parcelable so the adapter can keep its pages across a recreation of the screen.
 */
public interface PageDescriptor extends Parcelable {

    String getFragmentTag();

    String getTitle();
}
