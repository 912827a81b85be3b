/*
 * Stand-in for the maker's own sqlbuilder library, which no registry serves: the calls that every
 * DAO offers on its row class.
 */
package com.ixtavan.tianxiao.sqlbuilder.support;

import java.io.Serializable;

public interface CommonDao<T> {

    /** Inserts the row and sets its generated id on the object. */
    void save(T po);

    /** Writes the named fields of the row with the object's id. */
    int update(T po, String... fields);

    T getById(Serializable id);
}
