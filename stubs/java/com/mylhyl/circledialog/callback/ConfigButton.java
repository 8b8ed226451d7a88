package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

/** Stand-in for CircleDialog's ConfigButton: lets the caller restyle a button before it shows. */
public interface ConfigButton {
    void onConfig(ButtonParams params);
}
