// Stand-in for RecyclerCoverFlow (recycler.coverflow): a horizontal RecyclerView.
package recycler.coverflow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerCoverFlow extends RecyclerView {
    public RecyclerCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain horizontal list, without the library's cover-flow item scaling.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
