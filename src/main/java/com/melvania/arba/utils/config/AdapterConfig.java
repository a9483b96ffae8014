package com.melvania.arba.utils.config;

public interface AdapterConfig extends com.melvania.arba.utils.adapter.AdapterConfig {
}
