/*
 * Wraps a single recipe name that crosses a Parcel as one string and prints as that name through
 * toString.
 */
package com.brivara.abs30days.challenge.untils.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recipe of a meal; parcelled with its Meal.
 */
public class Recipe implements Parcelable {

  public static final Creator<Recipe> CREATOR = new Creator<Recipe>() {
    @Override
    public Recipe createFromParcel(Parcel in) {
      return new Recipe(in);
    }

    @Override
    public Recipe[] newArray(int size) {
      return new Recipe[size];
    }
  };
  public String name;

  /**
   * Reads the one string that writeToParcel writes, so the two must change together.
   */
  protected Recipe(Parcel in) {
    name = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return name;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
  }
}
