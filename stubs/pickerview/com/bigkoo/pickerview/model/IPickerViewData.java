// Stand-in for the picker widget's IPickerViewData: an item a picker wheel can show.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
