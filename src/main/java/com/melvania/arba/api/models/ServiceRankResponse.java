package com.melvania.arba.api.models;

/**
 * A service's rating: stars, the exact mean, its rank and the number of reviews ranked.
 */
public class ServiceRankResponse {
    public Integer stars;
    public Float stars_float;
    public Double rank;
    public Integer rank_count;
}
