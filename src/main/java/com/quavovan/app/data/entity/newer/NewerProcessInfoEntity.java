package com.quavovan.app.data.entity.newer;

/**
 * PostIncrPlayCountResultEntity.newerProcessInfo; no caller reads a field of it.
 */
public class NewerProcessInfoEntity {
}
