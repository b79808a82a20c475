/*
 * Opens the BMI screen through the launcher's options menu, reusing the exact intent MainActivity
 * starts. Each test then drives it through calculate, which fills both fields, picks both unit
 * spinners by index, clicks the button and returns the result text.
 */
package com.brivara.abs30days.challenge.bmi;

import static com.brivara.abs30days.challenge.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import com.brivara.abs30days.challenge.MainActivity;
import com.brivara.abs30days.challenge.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BMICalculator1Test {
    private BMICalculator1 activity;

    @Before
    public void openFromTheLaunchersMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_bmi));
        activity = Robolectric.buildActivity(BMICalculator1.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private String calculate(String height, int heightUnit, String weight, int weightUnit) {
        ((EditText) activity.findViewById(R.id.edt_height)).setText(height);
        ((EditText) activity.findViewById(R.id.edt_weight)).setText(weight);
        ((Spinner) activity.findViewById(R.id.spn_height)).setSelection(heightUnit);
        ((Spinner) activity.findViewById(R.id.spn_weight)).setSelection(weightUnit);
        activity.findViewById(R.id.btn_bmi_cal).performClick();
        // The result is read from the decor view, so an empty string means nothing was written.
        return text(activity.getWindow().getDecorView(), R.id.txt_result);
    }

    @Test
    public void computesTheBmiInMetricAndImperialUnits() {
        Spinner heightUnits = activity.findViewById(R.id.spn_height);
        assertEquals("Inch", heightUnits.getAdapter().getItem(1));
        // The expected values match 65 / 1.70² ≈ 22.49 and 703 × 150 / 67² ≈ 23.49, rounded to two
        // decimals.
        assertEquals("Your BMI is: 22.49", calculate("170", 0, "65", 0));
        assertEquals("Your BMI is: 23.49", calculate("67", 1, "150", 1));
    }

    /**
     * Each failing case leaves the result empty; since no earlier call in this test succeeds, this
     * cannot show whether a failure clears an older result.
     */
    @Test
    public void anEmptyOrInvalidHeightOrWeightAsksForItAndComputesNothing() {
        // A height of one space counts as missing, not as invalid.
        assertEquals("", calculate(" ", 0, "65", 0));
        assertEquals("Please enter your height", ShadowToast.getTextOfLatestToast());
        assertEquals("", calculate("170", 0, "", 0));
        assertEquals("Please enter your Weight", ShadowToast.getTextOfLatestToast());
        // A lone dot passes the empty check but fails as a number.
        assertEquals("", calculate(".", 0, "65", 0));
        assertEquals("Please enter a valid number", ShadowToast.getTextOfLatestToast());
    }
}
