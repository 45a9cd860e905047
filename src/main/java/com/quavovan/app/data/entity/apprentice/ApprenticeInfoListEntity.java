package com.quavovan.app.data.entity.apprentice;

/**
 * Data of ApiService.getUserApprentices; no caller reads a field of it.
 */
public class ApprenticeInfoListEntity {
}
