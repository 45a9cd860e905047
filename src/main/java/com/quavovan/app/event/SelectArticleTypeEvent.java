/*
 * Carries one ArticleTypeEntity, stored by reference in a public field that receivers can also
 * change.
 */
package com.quavovan.app.event;

import com.quavovan.app.data.entity.ArticleTypeEntity;

public class SelectArticleTypeEvent {
    public ArticleTypeEntity mArticleTypeEntity;

    public SelectArticleTypeEvent(ArticleTypeEntity articleTypeEntity) {
        mArticleTypeEntity = articleTypeEntity;
    }
}
