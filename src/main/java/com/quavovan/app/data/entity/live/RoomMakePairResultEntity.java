/*
 * Holds the pairs produced by a pairing step, as LiveCpPairEntity items.
 */
package com.quavovan.app.data.entity.live;

import java.util.List;

public class RoomMakePairResultEntity {
	public List<LiveCpPairEntity> pairResult;
}
