/*
 * Callback that receives the zero-based grid position of a tapped diet day.
 */
package com.brivara.abs30days.challenge.diet;

public interface DayClickListener {
    void onDayClick(int position);
}
