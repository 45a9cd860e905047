package com.quavovan.app.data.entity.channel;

/**
 * Data of ApiService.postComment, ApiService.postCommentReply; no caller reads a field of it.
 */
public class CommentResultEntity {
}
