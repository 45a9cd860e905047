package com.quavovan.app.data.entity;

/**
 * Element of ClientConfigEntity.mercyPrivilegeDefs; no caller reads a field of it.
 */
public class MercyPrivilegeEntity {
}
