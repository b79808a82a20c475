/*
 * Parcelable record for one exercise from the catalogue JSON, with a time field that the loader
 * sets per day. It can be built empty, from a Parcel, or as a field-by-field copy of another item.
 */
package com.brivara.abs30days.challenge.untils.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExerciseItem implements Parcelable {
  /*
        "actionId" : 0,
        "name": "Lower Abdominal",
        "description":  "Lower Abdominal to get the toughest area of the abs in shape.",
        "image": "<image url>"
  */

  public static final Creator<ExerciseItem> CREATOR = new Creator<ExerciseItem>() {
    @Override
    public ExerciseItem createFromParcel(Parcel in) {
      return new ExerciseItem(in);
    }

    @Override
    public ExerciseItem[] newArray(int size) {
      return new ExerciseItem[size];
    }
  };
  public int id;
  public String name;
  public String description;
  public String image;
  public int time;

  public ExerciseItem() {

  }

  /**
   * Field order here must match writeToParcel: id, name, description, image, then time.
   */
  protected ExerciseItem(Parcel in) {
    id = in.readInt();
    name = in.readString();
    description = in.readString();
    image = in.readString();
    time = in.readInt();
  }

  /**
   * Copies all five fields, so setting time on the copy leaves the source item unchanged.
   */
  public ExerciseItem(ExerciseItem item) {
    this.id = item.id;
    this.name = item.name;
    this.description = item.description;
    this.time = item.time;
    this.image = item.image;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeString(name);
    dest.writeString(description);
    dest.writeString(image);
    dest.writeInt(time);
  }
}
