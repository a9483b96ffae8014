/*
 * Detects the soft keyboard on each global layout pass of a view, comparing the view's height with
 * its root view's height, and reports shown or hidden to an optional listener. The constructor
 * registers the layout listener at once, so a listener set later gets reports from then on. The
 * same state may be reported on every pass, not only on changes. removeLayoutListener detaches the
 * detector.
 */
package com.melvania.arba.utils;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class KeyboardVisibilityDetector {
    public interface KeyboardVisibilityListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private View view;

    private KeyboardVisibilityListener keyboardListener;

    /**
     * Kept in a field so that removeLayoutListener can remove this same instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> checkKeyboardState();

    public KeyboardVisibilityDetector(View view) {
        this.view = view;
        try {
            view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } catch (IllegalStateException e) {
            // A failed registration is logged to Crashlytics instead of thrown, leaving the
            // detector inactive.
            FirebaseCrashlytics.getInstance().log("Keyboard: Cannot add global layout listener");
        }
    }

    private void checkKeyboardState() {
        if (keyboardListener == null)
            return;

        // The keyboard counts as shown when it covers more than a third of the root view
        int heightDiff = view.getRootView().getHeight() - view.getHeight();
        if (heightDiff > view.getRootView().getHeight() / 3)
            keyboardListener.onKeyboardShown();
        else
            keyboardListener.onKeyboardHidden();
    }

    public void setKeyboardListener(KeyboardVisibilityListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public void removeLayoutListener() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
