/*
 * Declares one callback receiving the selected gender, distrct and age as strings.
 */
package com.seltaza.agency;

public interface IOptionsPicker {

    void selectOptions(String gender, String distrct, String age);

}
