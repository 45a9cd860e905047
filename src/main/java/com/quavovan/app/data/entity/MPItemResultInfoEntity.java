/*
 * Wraps a list of MPItemEntity values, held in the list field, as a result.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class MPItemResultInfoEntity {
    public List<MPItemEntity> list;
}
