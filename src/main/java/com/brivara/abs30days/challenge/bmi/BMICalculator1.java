/*
 * Computes body-mass index from a height and a weight typed as text, each with a unit picked from
 * a two-entry spinner. onCreate inflates the layout, then initViews binds the widgets and fills
 * the spinners, then setListeners wires the button; the listener reads fields that initViews sets,
 * so that order matters. A tap runs calculate, which validates the input, converts inches and
 * pounds to metric, divides weight by height squared and shows the result to two decimals. The
 * soft keyboard is then hidden.
 */
package com.brivara.abs30days.challenge.bmi;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brivara.abs30days.challenge.R;

import java.util.ArrayList;
import java.util.List;

public class BMICalculator1 extends AppCompatActivity {
    Button calculateButton;
    TextView resultView;
    EditText heightInput;
    EditText weightInput;

    Spinner heightUnitSpinner;
    Spinner weightUnitSpinner;

    /**
     * Unit labels; calculate checks only the selected position, with index 1 meaning inch or
     * pound, so the order of these entries is what drives the conversion.
     */
    List<String> heightUnits;
    List<String> weightUnits;

    private void initViews() {
        calculateButton = (Button) findViewById(R.id.btn_bmi_cal);
        resultView = (TextView) findViewById(R.id.txt_result);
        heightInput = (EditText) findViewById(R.id.edt_height);
        weightInput = (EditText) findViewById(R.id.edt_weight);

        heightUnitSpinner = (Spinner) findViewById(R.id.spn_height);
        weightUnitSpinner = (Spinner) findViewById(R.id.spn_weight);

        heightUnits = new ArrayList<>();
        weightUnits = new ArrayList<>();

        heightUnits.add("Cm");
        heightUnits.add("Inch");

        weightUnits.add("Kilogram");
        weightUnits.add("Pound");

        ArrayAdapter<String> heightAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, heightUnits);
        ArrayAdapter<String> weightAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, weightUnits);

        heightUnitSpinner.setAdapter(heightAdapter);
        // Position 0 is selected first, so metric units apply unless the user changes them.
        heightUnitSpinner.setSelection(0);

        weightUnitSpinner.setAdapter(weightAdapter);
        weightUnitSpinner.setSelection(0);

    }

    private void setListeners() {
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
                // The keyboard is hidden after calculate has run; the weight field's window token
                // tells the input manager which window to act on.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(weightInput.getWindowToken(), 0);
            }
        });
    }

    /**
     * Whitespace-only fields count as empty and stop with a toast before parsing; other text that
     * is not a number, such as a lone ".", stops with a toast too.
     */
    private void calculate() {
        // Height is checked before weight, so when both fields are empty only the height toast
        // appears.
        if (heightInput.getText().toString().trim().equals("")) {
            Toast.makeText(BMICalculator1.this, "Please enter your height", Toast.LENGTH_SHORT).show();
        } else if (weightInput.getText().toString().trim().equals("")) {
            Toast.makeText(BMICalculator1.this, "Please enter your Weight", Toast.LENGTH_SHORT).show();
        } else {
            float heightValue;
            float weightValue;
            try {
                heightValue = Float.valueOf(heightInput.getText().toString().trim());
                weightValue = Float.valueOf(weightInput.getText().toString().trim());
            } catch (NumberFormatException e) {
                Toast.makeText(BMICalculator1.this, "Please enter a valid number", Toast.LENGTH_SHORT).show();
                return;
            }

            // These values assume metric and are overwritten only when position 1 is selected.
            float heightCm = heightValue;
            float weightKg = weightValue;

            if (heightUnitSpinner.getSelectedItemPosition() == 1) { //Unit is inch
                // Example: 70 inches times 2.54 gives 177.8 cm.
                heightCm = (float) (heightValue * 2.54);
            }

            if (weightUnitSpinner.getSelectedItemPosition() == 1) { //Unit is pound
                // Example: 154 pounds times 0.453592 gives about 69.85 kg.
                weightKg = (float) (weightValue * 0.453592);
            }
            float heightMetres = heightCm / 100;
            // Example: 70 kg at 175 cm gives 1.75 squared = 3.0625 and 70 / 3.0625 ≈ 22.86. A
            // height of 0 makes this float division give Infinity or NaN rather than throw, and
            // that is printed as text.
            float result = weightKg / (heightMetres * heightMetres);
            // String.format without a locale uses the device default, so the decimal separator can
            // be a comma.
            resultView.setText("Your BMI is: " + String.format("%.2f", result));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initViews so findViewById can find the widgets.
        setContentView(R.layout.activity_bmicalculator);
        initViews();
        setListeners();

    }
}
