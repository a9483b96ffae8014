/*
 * Declares a single no-argument clear operation for implementers to provide.
 */
package com.melvania.arba.db.dao;

public interface Clearable {
    void clear();
}
