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
     * The constructor is protected, so instances are created within this package or by subclasses.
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
     * The page size is passed as a string and forwarded unchanged.
     */
    public void getHotbrageArticles(int page, String pagesize, LogicCallback<ArticleListResultEntity> callback){
        addSubscription(mRestClient.getHotbrageArticles(page, pagesize), callback);
    }

    public void getbrageArticlesByType(int tid, int page, String pagesize, LogicCallback<ArticleListResultEntity> callback){
        addSubscription(mRestClient.getbrageArticlesByType(tid, page, pagesize), callback);
    }

    public void getUserArticles(long uid, int page, String pagesize, LogicCallback<ArticleListResultEntity> callback){
        addSubscription(mRestClient.getUserArticles(uid, page, pagesize), callback);
    }

    /**
     * All arguments are forwarded unchanged; the result arrives through the callback.
     */
    public void getScoreBoard(long id, String time, int count, LogicCallback<BaseListResultEntity<PostEntity>> callback){
        addSubscription(mRestClient.getScoreBoard(id, time, count), callback);
    }

    public void getPrePlayArticle(LogicCallback<PreArticleResultEntity> callback){
        addSubscription(mRestClient.getPrePlayArticle(), callback);
    }

    //文章提交接口
    public void submitArticle(String title, int cid, String content,
                              String cover, int duration, int pstatus, String images,
                              LogicCallback<SubmitArticleResultEntity> callback){
        // Every field is forwarded unchanged to the request.
        addSubscription(mRestClient.submitArticle(title, cid, content, cover, duration, pstatus, images), callback);
    }
}
