package com.quavovan.app.data.entity.landevex;

/**
 * Data of ApiService.getDhRecommendUsers; no caller reads a field of it.
 */
public class DhRecommendUserListEntity {
}
