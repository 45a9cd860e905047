/*
 * A thin wrapper over RestClient's article endpoints. Each method builds the request observable
 * and hands it to addSubscription, so the call runs on an IO thread, the callback fires on the
 * main thread, and unsubscribe cancels it.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.ArticalDetailResultEntity;
import com.quavovan.app.data.entity.ArticleListResultEntity;
import com.quavovan.app.data.entity.ArticleTypeResultEntity;
import com.quavovan.app.data.entity.BaseListResultEntity;
import com.quavovan.app.data.entity.PreArticleResultEntity;
import com.quavovan.app.data.entity.SubmitArticleResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;

public class ArticleLogic extends BaseLogic{

    /**
     * Protected, so only classes in this package and subclasses can create it.
     */
    protected ArticleLogic(Context context) {
        super(context);
    }


    public void getArticleDetail(long artId, LogicCallback<ArticalDetailResultEntity> callback){
        addSubscription(mRestClient.getArticleDetail(artId), callback);
    }

    public void getArticleTypes(LogicCallback<ArticleTypeResultEntity> callback){
        addSubscription(mRestClient.getArticleTypes(), callback);
    }

    /**
     * size and context are passed on unchanged, and this class adds no defaults or paging state.
     */
    public void getHotbrageArticles(int size, String context, LogicCallback<ArticleListResultEntity> callback){
        addSubscription(mRestClient.getHotbrageArticles(size, context), callback);
    }

    public void getbrageArticlesByType(int type, int size, String context, LogicCallback<ArticleListResultEntity> callback){
        addSubscription(mRestClient.getbrageArticlesByType(type, size, context), callback);
    }

    public void getUserArticles(long uid, int size, String context, LogicCallback<ArticleListResultEntity> callback){
        addSubscription(mRestClient.getUserArticles(uid, size, context), callback);
    }

    /**
     * Takes context before size, the reverse of the other list methods, and passes them to the
     * RestClient in that same order.
     */
    public void getScoreBoard(long articleId, String context, int size, LogicCallback<BaseListResultEntity<PostEntity>> callback){
        addSubscription(mRestClient.getScoreBoard(articleId, context, size), callback);
    }

    public void getPrePlayArticle(LogicCallback<PreArticleResultEntity> callback){
        addSubscription(mRestClient.getPrePlayArticle(), callback);
    }

    //文章提交接口
    public void submitArticle(String title, int type, String content,
                              String author, int original, int wordCount, String authorIntroduce,
                              LogicCallback<SubmitArticleResultEntity> callback){
        // All seven values are sent in the given order with no validation in this class, and
        // wordCount is passed as given rather than computed from content.
        addSubscription(mRestClient.submitArticle(title, type, content, author, original, wordCount, authorIntroduce), callback);
    }
}
