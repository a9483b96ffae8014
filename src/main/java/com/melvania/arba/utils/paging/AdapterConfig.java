package com.melvania.arba.utils.paging;

public interface AdapterConfig extends com.melvania.arba.utils.adapter.AdapterConfig {
}
