/*
 * Callback run when an exercise phase ends, driving the next step.
 */
package com.brivara.abs30days.challenge.oneday.preshow;

public interface ExerciseFinishListener {
    public void onFinished();
}
