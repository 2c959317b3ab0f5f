/*
 * Callback contract for reporting a newly selected index letter and for signalling that the
 * selection was cleared.
 */
package com.seltaza.city_letter;

public interface LetterCallback {
    void onLetterChanged(String letter);
    void onClear();
}
