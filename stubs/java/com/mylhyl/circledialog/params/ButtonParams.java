package com.mylhyl.circledialog.params;

/**
 * Stand-in for CircleDialog's ButtonParams (com.mylhyl:circleDialog): the look of one dialog button,
 * as a ConfigButton callback may change it.
 */
public class ButtonParams {
    /** Text colour (ARGB); 0 keeps the default. */
    public int textColor;
}
