/*
 * Pairs a numeric id with a post type string.
 */
package com.melvania.arba.api.models;

public class PostType  {

    public int id;

    public String postType;

}
