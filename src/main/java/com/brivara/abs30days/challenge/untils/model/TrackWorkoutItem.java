/*
 * Plain record of one workout session: start and end times, calories, a success flag and a title.
 */
package com.brivara.abs30days.challenge.untils.model;

import java.util.Calendar;

public class TrackWorkoutItem {


  /**
   * The constructor leaves both Calendar fields null.
   */
  public Calendar calendarStartTime;
  public Calendar calendarEndTime;
  public long startTime;
  public long endTime;
  public String titleWorkouts;
  public int kCalor;
  public boolean isSuccess;

  public TrackWorkoutItem(long lastStartTime, long currentTime, int calor, boolean success,
      String titleWorkout) {
    startTime = lastStartTime;
    endTime = currentTime;
    kCalor = calor;
    isSuccess = success;
    titleWorkouts = titleWorkout;
  }
  }
