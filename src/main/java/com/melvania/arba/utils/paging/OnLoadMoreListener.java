package com.melvania.arba.utils.paging;

public interface OnLoadMoreListener extends AdapterConfig {
}
