package com.quavovan.app.data.entity.newer;

/**
 * Data of ApiService.checkIfMobileUsed; no caller reads a field of it.
 */
public class IsMobileUsedResultEntity {
}
