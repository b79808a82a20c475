package com.brivara.abs30days.challenge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

/** Small helpers shared by the screen tests. */
public final class TestViews {
    private TestViews() {
    }

    /** Lays a view out on a tall screen, so that every row of a list is bound. */
    public static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 6000);
        return view;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks a view and runs what the click posts, as a dialog button does. */
    public static void click(View view) {
        view.performClick();
        seconds(0);
    }

    /** Runs the main looper's clock forward, firing timers that fall due. */
    public static void seconds(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }
}
