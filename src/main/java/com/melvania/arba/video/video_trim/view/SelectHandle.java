/*
 * Holds a trim selection handle's bitmap, its size, its side and its current position. loadHandles
 * is the only way to create handles: it returns two, index 0 with the left bitmap and index 1 with
 * the right, and each handle's side equals its index. Width and height are taken from the bitmap
 * when it is set, and the static size helpers read them from the first handle.
 */
package com.melvania.arba.video.video_trim.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melvania.arba.R;

import java.util.List;
import java.util.Vector;

public class SelectHandle {

    // x and y coordinate of the rectangle handle
    private float posX = 0F;
    private float posY = 0F;

    // the offset between the actual touch x and the stored x coordinate
    private float touchOffset;

    // which handle? left or right
    private int side;

    // the width and height for the handles, set when they're loaded
    private int width;
    private int height;

    /**
     * Set only through setBitmap, which also fixes width and height, so the stored size always
     * matches this image.
     */
    private Bitmap bitmap;

    // Always use loadHandles() to get a handle
    private SelectHandle() {
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public float getPosX() {
        return this.posX;
    }

    public float getPosY() {
        return this.posY;
    }

    public float getTouchOffset() {
        return this.touchOffset;
    }

    private int getHeight() {
        return this.height;
    }

    public int getSide() {
        return this.side;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Reads handle 0 only, so the list must be non-empty; for the list from loadHandles this is
     * the left handle's height.
     */
    public static int getHandleHeight(final List<SelectHandle> handles) {
        return handles.get(0).getHeight();
    }

    /**
     * Same rule as getHandleHeight: only the first handle's width is read.
     */
    public static int getHandleWidth(final List<SelectHandle> handles) {
        return handles.get(0).getWidth();
    }

    public static List<SelectHandle> loadHandles(final Resources res) {
        final List<SelectHandle> handles = new Vector<>();
        for (int i = 0; i < 2; i++) {
            final SelectHandle handle = new SelectHandle();
            handle.setSide(i);
            if (i == 0) {
                handle.setBitmap(BitmapFactory.
                        decodeResource(res, R.drawable.apptheme_text_select_handle_left));
            }
            else {
                handle.setBitmap(BitmapFactory.
                        decodeResource(res, R.drawable.apptheme_text_select_handle_right));
            }
            handles.add(handle);
        }
        return handles;
    }

    public void setTouchOffset(final float touchOffset) {
        this.touchOffset = touchOffset;
    }

    public void setPosY(final float posY) {
        this.posY = posY;
    }

    /**
     * Needs a non-null bitmap, since its size is read at once.
     */
    private void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight();
    }

    public void setPosX(final float posX) {
        this.posX = posX;
    }

    private void setSide(final int side) {
        this.side = side;
    }
}
