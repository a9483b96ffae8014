package com.melvania.arba.utils.adapters;

public interface AdapterConfig extends com.melvania.arba.utils.adapter.AdapterConfig {
}
