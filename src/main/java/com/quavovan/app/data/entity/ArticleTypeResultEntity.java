/*
 * Wraps the list of ArticleTypeEntity values held in the types field.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class ArticleTypeResultEntity {
    public List<ArticleTypeEntity> types;
}
