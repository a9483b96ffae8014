package com.melvania.arba.utils.recycler;

public interface AdapterConfig extends com.melvania.arba.utils.adapter.AdapterConfig {
}
