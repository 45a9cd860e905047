/*
 * Wraps a list of activity templates under the name list.
 */
package com.quavovan.app.data.entity.live;

import java.util.List;

public class RoomActTmplListEntity {
	public List<RoomActTmplEntity> list;
}
