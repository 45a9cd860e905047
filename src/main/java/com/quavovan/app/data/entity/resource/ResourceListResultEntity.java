package com.quavovan.app.data.entity.resource;

/**
 * Data of ApiService.queryResourceList; no caller reads a field of it.
 */
public class ResourceListResultEntity {
}
