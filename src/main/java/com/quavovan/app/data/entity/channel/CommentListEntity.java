package com.quavovan.app.data.entity.channel;

/**
 * Data of ApiService.postCommentList; no caller reads a field of it.
 */
public class CommentListEntity {
}
