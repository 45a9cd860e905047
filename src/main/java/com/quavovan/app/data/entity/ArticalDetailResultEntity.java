/*
 * Wraps one ArticleEntity, held in the brageArticle field, as a result.
 */
package com.quavovan.app.data.entity;

public class ArticalDetailResultEntity {
    public ArticleEntity brageArticle;
}
