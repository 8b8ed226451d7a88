// Stand-in for Android-PickerView 4.x's OnOptionsSelectChangeListener: told the index of each wheel whenever one turns.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
