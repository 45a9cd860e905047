/*
 * Carries the current state of one activity in a room: ids, title, status code, start time,
 * whether the user joined, and template ids.
 */
package com.quavovan.app.data.entity.live;

public class RoomActStatusEntity {
	public static final int STATUS_CANCEL = -1;
	public static final int STATUS_DEFAULT = 1;
	public static final int STATUS_APPLY = 2;
	public static final int STATUS_APPLY_COMPLETE = 3;
	public static final int STATUS_COUPLE_COMPLETE = 4;
	public static final int STATUS_FINISH = 5;

	public long actId;
	public String actTitle;
	public int status;
	public long startTime;
	public boolean joinStatus;
    public int subType;
    public String actTmplId;
    public long taskTmplId;
    public int type;
}
