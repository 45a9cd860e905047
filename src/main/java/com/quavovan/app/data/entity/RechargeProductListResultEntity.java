/*
 * Wraps a list of RechargeProductEntity values held in the list field.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class RechargeProductListResultEntity {
    public List<RechargeProductEntity> list;

}
