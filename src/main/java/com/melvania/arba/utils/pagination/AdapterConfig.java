package com.melvania.arba.utils.pagination;

public interface AdapterConfig extends com.melvania.arba.utils.adapter.AdapterConfig {
}
