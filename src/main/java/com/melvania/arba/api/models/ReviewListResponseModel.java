/*
 * Wraps a list of review posts; the field has no annotation, so it binds to the key reviews and is
 * null when that key is absent.
 */
package com.melvania.arba.api.models;

import java.util.List;

public class ReviewListResponseModel {
    private List<ReviewPostModel> reviews;

    public List<ReviewPostModel> getReviews() {
        return reviews;
    }

    public void setReviews(List<ReviewPostModel> reviews) {
        this.reviews = reviews;
    }
}
