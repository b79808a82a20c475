/*
 * Callback the list adapter uses to have its host show exercise info.
 */
package com.brivara.abs30days.challenge.oneday.preshow;

public interface ExerciseInfoListener{
    public void showInfo(String name, String info);
}
