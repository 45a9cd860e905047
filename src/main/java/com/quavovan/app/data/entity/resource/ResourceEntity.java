package com.quavovan.app.data.entity.resource;

/**
 * Data of ApiService.getSingleResource; no caller reads a field of it.
 */
public class ResourceEntity {
}
