/*
 * Shows two lists of diet reading: numbered tips and guide entries with summaries. Both adapters
 * send the chosen entry's URL back here through TipClickListener, and onTipClick opens
 * DietTipDetailActivity2 with that URL in the "URL" extra.
 */
package com.brivara.abs30days.challenge.diet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.brivara.abs30days.challenge.R;

public class DietTipActivity41 extends AppCompatActivity implements TipClickListener {
    ListView tipList1;
    ListView tipList2;

    TipListAdapter tipAdapter1;
    GuideListAdapter tipAdapter2;

    private void initViews() {
        tipList1 = (ListView) findViewById(R.id.lv_diet_tip1);
        tipList2 = (ListView) findViewById(R.id.lv_diet_tip2);

        // The activity is passed as both the context and the click listener.
        tipAdapter1 = new TipListAdapter(this, this);
        tipAdapter2 = new GuideListAdapter(this, this);

        tipList1.setAdapter(tipAdapter1);
        tipList2.setAdapter(tipAdapter2);

    }

    @Override
    public void onTipClick(String url) {
        Intent intent = new Intent(this, DietTipDetailActivity2.class);
        intent.putExtra("URL", url);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_tip);
        initViews();
    }
}
