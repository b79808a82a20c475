/*
 * Keeps the workout app's state in the private SharedPreferences file "WORKOUT_HI": current plan
 * id, current day, a rated flag, per-plan day progress and diet status. Progress for each plan is
 * a JSON list of 30 percentages stored under "PROGRESS_WID" plus the plan id. Diet status is a
 * JSON list of 30 booleans. Per-day setters read the whole list, change one entry and write the
 * list back. Reading a list that parses to nothing stores a fresh default list and returns 30
 * defaults, so even a read can write.
 */
package com.brivara.abs30days.challenge.untils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/* responsible for storing and getting preferences of application
* interaction to SharedPreferences
*/
public class WorkoutPreferences {

    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public WorkoutPreferences(Context context) {
        // The single editor created here is shared by every setter in this class.
        prefs = context.getSharedPreferences("WORKOUT_HI", Context.MODE_PRIVATE);
        editor = prefs.edit();
        this.context = context;

    }

    /**
     *0 - Beginner
     *1 - Medium
     *other - Hard. This method returns the id of the current plan, 0 by default.
     */
    public int getCurrentPlanId() {
        // Defaults to 0, which getLevelName shows as "Beginner".
        return prefs.getInt("CURRENT_PLAN_ID", 0);
    }

    /** set user's current plan id
     *
     */
    public void setCurrentPlanId(int id) {
        editor.putInt("CURRENT_PLAN_ID", id);
        editor.commit();
    }

    /** set progress of one day of a plan
     *
     */
    public void setDayProgress(int plan_id, int day, int val) {
        // day must be a valid index of the stored list, or set throws; e.g. setDayProgress(1, 4,
        // 100) rewrites "PROGRESS_WID1" with its fifth entry set to 100.
        List<Integer> progress = getProgress(plan_id);
        progress.set(day, val);
        saveProgress(plan_id, progress);
    }

    /**
     * set progress in percents for each day
     */
    public void saveProgress(int plan_id, List<Integer> progress) {
        Gson gson = new Gson();
        String progresString = gson.toJson(progress);
        // Each plan has its own key, e.g. plan 2 is stored under "PROGRESS_WID2".
        editor.putString("PROGRESS_WID" + plan_id, progresString);
        editor.commit();
        editor.apply();
    }

    public void setDietStatus(int day, boolean done) {
        List<Boolean> progress = getDietProgress();
        // Same read-modify-write as setDayProgress, on the diet list.
        progress.set(day, done);
        saveDietProgress(progress);
    }

    public void saveDietProgress(List<Boolean> progress) {
        Gson gson = new Gson();
        String progresString = gson.toJson(progress);
        editor.putString("PROGRESS_DIET", progresString);
        editor.commit();
        editor.apply();

    }

    public void setCurrentDay(int current_day) {
        editor.putInt("CURRENT_DAY", current_day);
        editor.apply();
        editor.commit();
    }

    public boolean isRated() {
        return prefs.getBoolean("IS_RATED", false);
    }

    /**
     * return status in percents for each workout(0-29).
     * 0- no started. 100 - completed.
     */
    public List<Integer> getProgress(int plan_id) {
        // If nothing is stored or parsing yields no list, zeros are written through resetProgress
        // and a new list of 30 zeros is returned; it is a separate object from what was written.
        String progresString = prefs.getString("PROGRESS_WID" + plan_id, "");
        Type listType = new TypeToken<List<Integer>>() {
        }.getType();
        Gson gson = new Gson();
        List<Integer> list = gson.fromJson(progresString, listType);
        if (list == null) {
            resetProgress(plan_id);
            list = new ArrayList<>();
            for (int i = 0; i < 30; i++) {
                list.add(0);
            }
        }
        return list;
    }

    public void setRated() {
        editor.putBoolean("IS_RATED", true);
        editor.commit();
        editor.apply();
    }

    /**
     * return the stored current day.
     */

    public int getCurrentDay() {
        return prefs.getInt("CURRENT_DAY", 0);
    }

    /**
     * reset progress of the given plan to 0 for all 30 days.
     * @see WorkoutPreferences#getCurrentPlanId()
     */
    public void resetProgress(int plan_id) {

        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            list.add(0);
        }

        Gson gson = new Gson();
        String progresString = gson.toJson(list);
        editor.putString("PROGRESS_WID" + plan_id, progresString);
        editor.commit();
        editor.apply();

    }

    /* Name of the plan level.
     */
    public String getLevelName(int id) {
        String name;
        // 0 and 1 have their own names; any other id, negative ones included, is "Hard".
        switch (id) {
            case 0:
                name = "Beginner";
                break;
            case 1:
                name = "Medium";
                break;
            default:
                name = "Hard";

        }
        return name;
    }
    public List<Boolean> getDietProgress() {
        String progresString = prefs.getString("PROGRESS_DIET", "");
        Type listType = new TypeToken<List<Boolean>>() {
        }.getType();
        Gson gson = new Gson();
        List<Boolean> list = gson.fromJson(progresString, listType);
        // Same fallback as getProgress: 30 false entries returned and written back through
        // resetDiet.
        if (list == null) {
            list = new ArrayList<Boolean>();
            for (int i = 0; i < 30; i++) {
                list.add(false);
            }
            resetDiet();
        }
        return list;

    }


    public int countDietDays()
    {
        int completedDays=0;
        // Unlike getDietProgress, nothing is written when the key is missing; the count is then 0,
        // and otherwise it covers the first 30 entries.
        String progresString = prefs.getString("PROGRESS_DIET", "");
        Type listType = new TypeToken<List<Boolean>>() {
        }.getType();
        Gson gson = new Gson();
        List<Boolean> list = gson.fromJson(progresString, listType);
        if (list != null) {
            for (int i = 0; i < 30; i++) {
                if(list.get(i))
                    completedDays++;
            }

        }
        return completedDays;
    }
    /**
     * return count of days, which has been completed.
     */
    public int countCompletedDays(int plan_id) {
        int completedDays = 0;
        List<Integer> progress = getProgress(plan_id);
        for (int i = 0; i < progress.size(); i++) {
            // Only days at exactly 100 count, e.g. [100, 50, 100, 0, …] gives 2.
            if (progress.get(i) == 100)
                completedDays++;
        }
        return completedDays;
    }

    public void resetDiet() {

        // Thirty false entries, matching the default that getDietProgress returns.
        List<Boolean> list = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            list.add(false);
        }
        Gson gson = new Gson();
        String progresString = gson.toJson(list);
        editor.putString("PROGRESS_DIET", progresString);
        editor.commit();
        editor.apply();

    }
}
