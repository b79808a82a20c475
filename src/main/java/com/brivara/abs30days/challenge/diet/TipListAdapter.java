/*
 * Supplies the first tip list with four hard-coded tips, each the URL of a bundled HTML page and a
 * title, shown with a 1-based number. getView inflates a new row on each call, and a tap on a row
 * passes that tip's URL to the TipClickListener.
 */
package com.brivara.abs30days.challenge.diet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivara.abs30days.challenge.R;

import java.util.ArrayList;
import java.util.List;

public class TipListAdapter extends BaseAdapter {
    Context context;
    TipClickListener listener;
    List<TipItem> tipItems;

    public TipListAdapter(Context context, TipClickListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        // The order of insertion sets both the display order and each tip's shown number.
        tipItems = new ArrayList<TipItem>();
        tipItems.add(new TipItem("file:///android_asset/diet/t1.html", "Gain weight in simple steps"));
        tipItems.add(new TipItem("file:///android_asset/diet/t2.html", "Tips to help you lose weight"));
        tipItems.add(new TipItem("file:///android_asset/diet/t3.html", "Simple Diet and Fitness Tips"));
        tipItems.add(new TipItem("file:///android_asset/diet/t4.html", "Quick Bodybuilding Tips"));
    }

    public TipItem getTip(int position) {
        return tipItems.get(position);
    }

    @Override
    public int getCount() {
        return tipItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getTip(position);
    }

    @Override
    public long getItemId(final int position) {
        // IDs are the row positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A new row is inflated on every call and convertView is never reused.
        View view = layoutInflater.inflate(R.layout.diet_tip_1_item, null);

        TextView nameTextView = (TextView) view.findViewById(R.id.txt_diet_tip1_name);
        TextView countTextView = (TextView) view.findViewById(R.id.txt_diet_tip1_count);

        nameTextView.setText(tipItems.get(position).title);
        // Position 0 shows "1"; prefixing the empty string turns the number into text, so setText
        // does not treat the int as a resource ID.
        countTextView.setText("" + (position + 1));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTipClick(tipItems.get(position).url);
            }
        });

        return view;
    }

    class TipItem {

        public String url;
        public String title;

        /**
         * Arguments are url then title, the reverse of GuideItem's title-first order.
         */
        public TipItem(String url, String title) {
            this.url = url;
            this.title = title;
        }

    }
}
