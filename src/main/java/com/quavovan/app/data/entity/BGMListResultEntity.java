/*
 * Wraps a list of BGMEntity tracks held in the bragiBGMs field.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class BGMListResultEntity {
    public List<BGMEntity> bragiBGMs;
}
