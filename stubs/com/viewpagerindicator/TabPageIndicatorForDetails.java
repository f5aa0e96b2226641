/* Stand-in for the tab indicator of the video details screen (com.viewpagerindicator, beside
 * ViewPagerIndicator's TabPageIndicator): the same tab row, used for the episode ranges. */
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

public class TabPageIndicatorForDetails extends TabPageIndicator {

    public TabPageIndicatorForDetails(Context context) {
        super(context);
    }

    public TabPageIndicatorForDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
