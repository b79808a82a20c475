package com.brivara.abs30days.challenge.plan;

/**
 * onDayClick is using in DayItem of training plan.
 */

public interface DayClickListener {
    /**
     * Receives the zero-based index of the tapped day row.
     */
    public void onDayClick(int position);
}
