/*
 * Gson target for one day in a level plan file, shaped like the sample JSON below.
 */
package com.brivara.abs30days.challenge.untils.model;

import java.util.List;

public class DayPlanTemp {
  /*
          {
            "id": 1,
            "name": "Day 1 Beginner",
            "level": 0,
            "exercise": [
                    {
                        "actionId" : 0,
                        "time": 30
                    },
                    {
                        "actionId" : 1,
                        "time": 30
                    }
                    ]
            },
   */
  public List<Exercise> exercise;
  public String name;

  public class Exercise {
    /**
     * Position of the exercise in the loaded catalogue list; time is copied onto that exercise for
     * the day.
     */
    public int actionId;
    public int time;
  }
}
