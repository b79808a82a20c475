package com.brivara.abs30days.challenge.diet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView that grows to the full height of its rows, for use inside another scrolling view.
 */
public class MyScrollListView extends ListView {


    public MyScrollListView(Context context) {
        super(context);
    }

    public MyScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The size is Integer.MAX_VALUE >> 2 because a measure spec keeps its mode in the top two
     * bits, leaving 30 bits for the size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an unbounded height so every row is laid out, then fix the height to the result
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));

        // Writing the measured height into the layout params makes the parent give the list its
        // full height; layout params must already be set.
        ViewGroup.LayoutParams parameters = getLayoutParams();
        parameters.height = getMeasuredHeight();
    }
}
