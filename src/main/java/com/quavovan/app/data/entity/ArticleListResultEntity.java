/*
 * Holds a list of ArticleEntity items with a context string and a hasMore flag.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class ArticleListResultEntity {
    public String context;
    public boolean hasMore;
    public List<ArticleEntity> list;
}
