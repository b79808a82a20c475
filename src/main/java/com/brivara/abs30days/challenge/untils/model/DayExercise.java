/*
 * Parcelable container for one day's exercise list and its display name, filled by
 * WorkoutLoader.loadDayExercises.
 */
package com.brivara.abs30days.challenge.untils.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DayExercise implements Parcelable {

  public static final Creator<DayExercise> CREATOR = new Creator<DayExercise>() {
    @Override
    public DayExercise createFromParcel(Parcel in) {
      return new DayExercise(in);
    }

    @Override
    public DayExercise[] newArray(int size) {
      return new DayExercise[size];
    }
  };
  public List<ExerciseItem> mExerciseList;
  public String name;

  public DayExercise() {
    mExerciseList = new ArrayList<>();
    name = "Day Workouts";
  }

  /**
   * Reads fields in the order writeToParcel writes them, list first and then name; changing one
   * order without the other scrambles the fields.
   */
  protected DayExercise(Parcel in) {
    mExerciseList = in.createTypedArrayList(ExerciseItem.CREATOR);
    name = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeTypedList(mExerciseList);
    parcel.writeString(name);
  }
}
