// Stand-in for uCrop (com.yalantis:ucrop), whose served builds use the old support library: one crop ratio, with
// an optional title.
package com.yalantis.ucrop.model;

public class AspectRatio {

    private final float aspectRatioX;
    private final float aspectRatioY;

    public AspectRatio(String title, float aspectRatioX, float aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }
}
