/*
 * Declares callbacks for two strings, an int code and a toggle, plus a string getter.
 */
package com.melvania.arba.device;

public interface ScreenCallback {
    void onFirstText(String buff1);
    void onSecondText(String buff2);
    void onCode(int code);
    void onToggle(boolean enabled);

    String getValue();
}
