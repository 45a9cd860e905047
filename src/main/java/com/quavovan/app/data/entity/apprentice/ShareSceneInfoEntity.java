package com.quavovan.app.data.entity.apprentice;

/**
 * Data of ApiService.getShareTemplates, ApiService.getSharePreviewTemplates; no caller reads a
 * field of it.
 */
public class ShareSceneInfoEntity {
}
