package com.brivara.abs30days.challenge.untils.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One day of the diet plan: its number and its meals; Gson target of the diet file and parcelled
 * to the diet day screen.
 */
public class Day implements Parcelable {

  public static final Creator<Day> CREATOR = new Creator<Day>() {
    @Override
    public Day createFromParcel(Parcel in) {
      return new Day(in);
    }

    @Override
    public Day[] newArray(int size) {
      return new Day[size];
    }
  };
  public int day;
  public List<Meal> meals;

  /**
   * Read order must match writeToParcel: day first, then meals.
   */
  protected Day(Parcel in) {
    day = in.readInt();
    meals = in.createTypedArrayList(Meal.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(day);
    dest.writeTypedList(meals);
  }
}
