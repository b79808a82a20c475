/*
 * Parcelable meal with a name and a Recipe list, built only from a Parcel through its CREATOR.
 */
package com.brivara.abs30days.challenge.untils.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Meal implements Parcelable {

  public static final Creator<Meal> CREATOR = new Creator<Meal>() {
    @Override
    public Meal createFromParcel(Parcel in) {
      return new Meal(in);
    }

    @Override
    public Meal[] newArray(int size) {
      return new Meal[size];
    }
  };
  public String name;
  public List<Recipe> recipes;

  protected Meal(Parcel in) {
    name = in.readString();
    recipes = in.createTypedArrayList(Recipe.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    // Gives the name, a newline, then each recipe's text after its own newline; name "Lunch" with
    // recipes A and B gives "Lunch\n\nA\nB", and an empty list gives "Lunch\n".
    String s = "";
    for (Recipe r : recipes) {
      s = s + "\n" + r.toString();
    }
    return name + "\n" + s;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeTypedList(recipes);
  }
}
