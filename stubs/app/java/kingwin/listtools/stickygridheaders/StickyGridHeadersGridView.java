// Stand-in for the kingwin toolkit: the sticky-header grid, served by com.tonicartos stickygridheaders.
package kingwin.listtools.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;

public class StickyGridHeadersGridView extends com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView {
	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
