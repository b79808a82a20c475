/*
 * Walks every row of both lists on the diet tips screen, which opens through the launcher menu.
 * For each row, assertOpens clicks it and builds the detail activity from the started intent. It
 * checks that the WebView loaded the matching asset page, then reads that asset to confirm its
 * title tag equals the row's text.
 */
package com.brivara.abs30days.challenge.diet;

import static com.brivara.abs30days.challenge.TestViews.laidOut;
import static com.brivara.abs30days.challenge.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.brivara.abs30days.challenge.MainActivity;
import com.brivara.abs30days.challenge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class DietTipActivity41Test {

    @Test
    public void eachTipAndGuideRowOpensItsOwnPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_diet_tips));
        DietTipActivity41 tips = Robolectric.buildActivity(DietTipActivity41.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Laying out the shared root gives both ListViews their row views; before layout they have
        // no children.
        laidOut(tips.findViewById(R.id.lv_diet_tip1).getRootView());
        ListView tipList = tips.findViewById(R.id.lv_diet_tip1);
        ListView guideList = tips.findViewById(R.id.lv_diet_tip2);
        assertEquals(4, tipList.getChildCount());
        assertEquals(6, guideList.getChildCount());
        // The number label is one-based: the second row shows 2.
        assertEquals("2", text(tipList.getChildAt(1), R.id.txt_diet_tip1_count));

        for (int i = 0; i < 4; i++) {
            View row = tipList.getChildAt(i);
            // Tip row i opens t(i+1).html, so the first row opens t1.html.
            assertOpens(tips, row, "diet/t" + (i + 1) + ".html", text(row, R.id.txt_diet_tip1_name));
        }
        for (int i = 0; i < 6; i++) {
            View row = guideList.getChildAt(i);
            String title = text(row, R.id.txt_diet_tip2_name);
            assertOpens(tips, row, "diet/diet" + (i + 1) + ".html", title);
            // The go-to label inside a guide row opens the same page as the row itself.
            assertOpens(tips, row.findViewById(R.id.txt_goto), "diet/diet" + (i + 1) + ".html", title);
        }
    }

    private static void assertOpens(DietTipActivity41 tips, View row, String page, String title) throws Exception {
        row.performClick();
        Intent intent = shadowOf(tips).getNextStartedActivity();
        DietTipDetailActivity2 detail = Robolectric.buildActivity(DietTipDetailActivity2.class, intent).setup().get();
        WebView web = detail.findViewById(R.id.web_view);
        // The asset folder is served under the standard file URL prefix.
        assertEquals("file:///android_asset/" + page, shadowOf(web).getLastLoadedUrl());
        try (InputStream in = detail.getAssets().open(page)) {
            // The \A delimiter makes the whole stream a single token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>" + title + "</title>"));
        }
    }
}
