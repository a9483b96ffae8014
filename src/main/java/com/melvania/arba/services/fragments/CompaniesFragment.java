package com.melvania.arba.services.fragments;

// The drawer's "Companies" entry: the services directory, shown as company cards.
public class CompaniesFragment extends ServicesCardsFragment {
    public static final String TAG = "CompaniesFragment";

    public static CompaniesFragment newInstance() {
        return new CompaniesFragment();
    }
}
