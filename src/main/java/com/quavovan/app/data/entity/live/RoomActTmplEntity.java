/*
 * Describes an activity template: text, icon and cover, type, length in days and a default task
 * template id.
 */
package com.quavovan.app.data.entity.live;

public class RoomActTmplEntity {
	public String id;

	public String title;

	public String description;

	public String shareTitle;

	public String iconUrl;

	public String coverUrl;

	public int subType;

	public int type;

	public int dayCount;

	public long defaultTaskTmpl;

	public long createTime;
}
