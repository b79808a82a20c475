/*
 * Callback that receives the page URL of a tapped tip or guide entry.
 */
package com.brivara.abs30days.challenge.diet;

public interface TipClickListener {
    void onTipClick(String url);
}
