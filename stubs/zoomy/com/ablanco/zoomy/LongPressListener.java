// Stand-in for Zoomy (com.ablanco.zoomy:zoomy): called on a long press on the zoomable view.
package com.ablanco.zoomy;

import android.view.View;

public interface LongPressListener {
    void onLongPress(View view);
}
