package com.quavovan.app.data.entity.apprentice;

/**
 * Data of ApiService.userApprenticeInfos; no caller reads a field of it.
 */
public class ApprenticeBaseInfoEntity {
}
