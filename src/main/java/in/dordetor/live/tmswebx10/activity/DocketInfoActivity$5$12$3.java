/*
 * Same behaviour as DocketInfoActivity$5$12$2, attached to another text field. Each onTextChanged
 * call revalidates the form through this$2.this$1.this$0, and the other two TextWatcher callbacks
 * are empty.
 */
package in.dordetor.live.tmswebx10.activity;

import android.text.Editable;
import android.text.TextWatcher;

public class DocketInfoActivity$5$12$3 implements TextWatcher {
    public final DocketInfoActivity$5$12 this$2;

    public DocketInfoActivity$5$12$3(DocketInfoActivity$5$12 outer) {
        this.this$2 = outer;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence c, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence c, int start, int before, int count) {
        DocketInfoActivity.revalidateData(this.this$2.this$1.this$0);
    }
}
