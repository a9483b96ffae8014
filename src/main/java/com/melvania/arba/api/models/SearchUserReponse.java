package com.melvania.arba.api.models;

import java.util.List;

/**
 * Users found by name, and whether a request to the company was already sent.
 */
public class SearchUserReponse {
    public List<UserModel> users;
    public boolean requested;
}
