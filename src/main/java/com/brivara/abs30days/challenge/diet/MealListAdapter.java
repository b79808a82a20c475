/*
 * Shows a Day's meals as groups and each meal's recipes as children in an ExpandableListView. The
 * group and child counts come straight from day.meals and each meal's recipes. getGroupView
 * expands every group it draws, so each meal appears open. Rows are inflated anew on each call,
 * and no child can be selected.
 */
package com.brivara.abs30days.challenge.diet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivara.abs30days.challenge.R;
import com.brivara.abs30days.challenge.untils.model.Day;
import com.brivara.abs30days.challenge.untils.model.Meal;
import com.brivara.abs30days.challenge.untils.model.Recipe;

public class MealListAdapter extends BaseExpandableListAdapter {
    Day day;
    Context context;

    public MealListAdapter(Context context, Day day) {
        this.day = day;
        this.context = context;
    }

    public Meal getMeal(int position) {
        // The position indexes day.meals directly, so an index out of range throws.
        return day.meals.get(position);
    }

    public Recipe getRecipe(int groupPosition, int childPosition) {
        return day.meals.get(groupPosition).recipes.get(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getRecipe(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.diet_detail_child, null);

        TextView recipesTextView = (TextView) view.findViewById(R.id.txt_recipes);
        String space = "";
        // The last recipe of a meal gets two trailing newlines to leave a gap before the next
        // meal; with 3 recipes, child position 2 gives 2 + 1 == 3.
        if (childPosition + 1 == getMeal(groupPosition).recipes.size()) {
            space = "\n\n";
        }
        recipesTextView.setText(getRecipe(groupPosition, childPosition).name + space);

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return day.meals.get(groupPosition).recipes.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getMeal(groupPosition);

    }

    @Override
    public int getGroupCount() {
        return day.meals.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.diet_detail_main, null);

        TextView mealNameTextView = (TextView) view.findViewById(R.id.txt_meal_name);
        ImageView iconMeal = (ImageView) view.findViewById(R.id.icon_meal);

        // The icon follows the group position, not the meal's name: 0 breakfast, 1 snack, 2 lunch,
        // and any later position dinner.
        switch (groupPosition) {
            case 0:
                iconMeal.setImageResource(R.drawable.ic_breakfast);
                break;
            case 1:
                iconMeal.setImageResource(R.drawable.ic_snack);
                break;
            case 2:
                iconMeal.setImageResource(R.drawable.ic_luch);
                break;
            default:
                iconMeal.setImageResource(R.drawable.ic_dinner);
                break;
        }

        mealNameTextView.setText(getMeal(groupPosition).name);

        // The parent is cast to ExpandableListView; expanding each group as it is drawn keeps all
        // groups open, so a group the user collapses opens again on its next draw.
        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        mExpandableListView.expandGroup(groupPosition);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // IDs are positions and do not follow the data, so they are not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Recipes cannot be selected, so tapping a child does nothing.
        return false;
    }
}
