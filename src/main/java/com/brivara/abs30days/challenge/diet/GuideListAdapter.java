/*
 * Supplies the second tip list with six hard-coded guide entries, each with a title, a short
 * summary and the URL of a bundled HTML page. getView inflates a new row on every call, fills in
 * the title and summary, and sends the entry's URL to the TipClickListener when either the row or
 * its go-to text is tapped. getItem returns null and getItemId returns 0 for every row, so only
 * getCount and getView carry the data.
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

public class GuideListAdapter extends BaseAdapter {
    Context context;
    TipClickListener listener;
    List<GuideItem> guideItems;

    public GuideListAdapter(Context context, TipClickListener listener) {
        this.context = context;
        this.listener = listener;
        // The order of insertion is the display order; two entries share the title "Grocery List"
        // but point to different pages.
        guideItems = new ArrayList<GuideItem>();
        // Constructor arguments are title, url, description, which differs from TipItem's
        // url-first order.
        guideItems.add(new GuideItem("Grocery List", "file:///android_asset/diet/diet1.html",
                "If you're going to bulk up, lose fat, or stay healthy, you'll also need a goal-specific meal plan to get results..."));
        guideItems.add(new GuideItem("Routine/Timing", "file:///android_asset/diet/diet2.html",
                "The diet plan consists of 5 solid meals and 3 protein shakes in between the meals..."));
        guideItems.add(new GuideItem("The Beginner Meal Plan", "file:///android_asset/diet/diet3.html",
                "Not eating the right foods to support intense activity only holds you back..."));
        guideItems.add(new GuideItem("Grocery List", "file:///android_asset/diet/diet4.html",
                "The good news is that the first 6-12 months is the time when you will probably make the most dramatic gains..."));
        guideItems.add(new GuideItem("Common Mistakes", "file:///android_asset/diet/diet5.html",
                "There are many common mistakes that can hinder fat loss results. Some of them are a result of poor information..."));
        guideItems.add(new GuideItem("Perfect Muscle-Building Meals", "file:///android_asset/diet/diet6.html",
                "Between work, family obligations, and the occasional weekly hangout with the guys, finding time to meet all of your health and..."));
    }

    @Override
    public int getCount() {
        return guideItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A new row is inflated each call and convertView is ignored; with a null parent the item
        // layout's root layout parameters are not applied.
        View view = layoutInflater.inflate(R.layout.diet_tip_2_item, null);

        TextView nameTextView = (TextView) view.findViewById(R.id.txt_diet_tip2_name);
        TextView descriptionTextView = (TextView) view.findViewById(R.id.txt_diet_tip2_description);
        TextView gotoTextView = (TextView) view.findViewById(R.id.txt_goto);

        nameTextView.setText(guideItems.get(position).title);
        descriptionTextView.setText(guideItems.get(position).description);

        // The go-to text and the whole row do the same thing, so a tap anywhere on the row opens
        // the page.
        gotoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is looked up at tap time using the position captured when the row was
                // built.
                listener.onTipClick(guideItems.get(position).url);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTipClick(guideItems.get(position).url);
            }
        });

        return view;
    }

    class GuideItem {

        public String url;
        public String title;
        public String description;

        public GuideItem(String title, String url, String description) {
            this.url = url;
            this.title = title;
            this.description = description;
        }

    }

}
