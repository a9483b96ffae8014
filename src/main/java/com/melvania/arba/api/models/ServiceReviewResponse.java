package com.melvania.arba.api.models;

import com.melvania.arba.api.responses.BaseResponse;

/**
 * The answer to creating or updating a review.
 */
public class ServiceReviewResponse extends BaseResponse {
}
