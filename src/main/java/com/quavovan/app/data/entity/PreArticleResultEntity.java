/*
 * Wraps one ArticleEntity, held in the bragiArticle field, as a result.
 */
package com.quavovan.app.data.entity;

public class PreArticleResultEntity {
    public ArticleEntity bragiArticle;
}
