/*
 * Keeps a page's fragment tag and title and writes both to a Parcel and back, so an
 * ArrayPagerAdapter can save its page list and find each restored fragment under the same tag.
 */
package in.dordetor.live.tmswebx10.viewpager;

import android.os.Parcel;

public class SimplePageDescriptor implements PageDescriptor {

    private final String tag;
    private final String title;

    public SimplePageDescriptor(String tag, String title) {
        this.tag = tag;
        this.title = title;
    }

    @Override
    public String getFragmentTag() {
        return tag;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(tag);
        out.writeString(title);
    }

    public static final Creator<SimplePageDescriptor> CREATOR = new Creator<SimplePageDescriptor>() {
        @Override
        public SimplePageDescriptor createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString is the tag and the
            // second the title, the order writeToParcel writes them.
            return new SimplePageDescriptor(in.readString(), in.readString());
        }

        @Override
        public SimplePageDescriptor[] newArray(int size) {
            return new SimplePageDescriptor[size];
        }
    };
}
