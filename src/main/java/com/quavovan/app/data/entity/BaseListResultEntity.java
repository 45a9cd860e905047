/*
 * Generic list result for any element type T, with a context string and a hasMore flag.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class BaseListResultEntity<T> {
    public String context;
    public boolean hasMore;
    public List<T> list;
}
