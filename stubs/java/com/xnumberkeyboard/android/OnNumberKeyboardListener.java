package com.xnumberkeyboard.android;

/**
 * Stand-in for OnNumberKeyboardListener (XNumberKeyboard): told each key press, with the key's code
 * (-12 for delete; a digit's character code) and its text.
 */
public interface OnNumberKeyboardListener {
    void onNumberKey(int keyCode, String insert);
}
