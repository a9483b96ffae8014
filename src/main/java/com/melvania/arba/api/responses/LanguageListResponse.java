package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.LanguageModel;

import java.util.List;

/**
 * The languages the app can be used in.
 */
public class LanguageListResponse {
    public List<LanguageModel> languages;
}
