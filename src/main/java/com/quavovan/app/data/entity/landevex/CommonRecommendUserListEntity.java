package com.quavovan.app.data.entity.landevex;

/**
 * Data of ApiService.getRandomRecommendUsers; no caller reads a field of it.
 */
public class CommonRecommendUserListEntity {
}
