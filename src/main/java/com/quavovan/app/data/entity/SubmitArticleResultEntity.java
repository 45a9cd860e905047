/*
 * Wraps the ArticleEntity, held in the article field, as the submit result.
 */
package com.quavovan.app.data.entity;

public class SubmitArticleResultEntity {
    public ArticleEntity article;
}
