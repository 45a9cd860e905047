/*
 * Collects the fields of a channel post and turns them into a String-to-String request parameter
 * map in toMap. Callers fill it through the constructor, the setters and two public fields, then
 * call toMap once the values are set; the map reflects the state at that moment. Text fields are
 * dropped from the map when empty, while numeric and boolean fields are always sent, so unset ones
 * go out as their defaults.
 */
package com.quavovan.app.data.net.req.channel;

import com.quavovan.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ChannelPostParams {

	/* 频道 id */
	private long channelId;
	/**
	 * Set only by the constructor or setType, and sent as its decimal string under "type".
	 */
	private int type;
	private int resourceType;
	private String resourceUrl;
	private String resourceInfo;
	private String coverUrl;
	private String content;
	private long referenceCmtId;
	private long resourceDuration;

	/**
	 * Starts at -1, so a post whose price was never set still sends "price" as "-1" rather than
	 * "0".
	 */
	private long price = -1;
	private String syncPost2RoomIds;
	private int syncPost2PersonalPage;		// 是否同步到个人主页
	private String photos;					// 照片列表
	private int copyright;
	private int choice;

	private boolean isLock;					// 是否是加密内容
	public long relatedMissionId;  		// 关联的任务 id，大于 0 时才提交
	public int isAnonymous = 0;			// 是否匿名

	public ChannelPostParams(int type) {
		this.type = type;
	}

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public int getResourceType() {
		return resourceType;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	public String getResourceInfo() {
		return resourceInfo;
	}

	public void setResourceInfo(String resourceInfo) {
		this.resourceInfo = resourceInfo;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getReferenceCmtId() {
		return referenceCmtId;
	}

	public void setReferenceCmtId(long referenceCmtId) {
		this.referenceCmtId = referenceCmtId;
	}

	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public int getChoice() {
		return choice;
	}

	public void setChoice(int choice) {
		this.choice = choice;
	}

	public int getCopyright() {
		return copyright;
	}

	public void setCopyright(int copyright) {
		this.copyright = copyright;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public long getResourceDuration() {
		return resourceDuration;
	}

	public void setResourceDuration(long resourceDuration) {
		this.resourceDuration = resourceDuration;
	}

	public String getSyncPost2RoomIds() {
		return syncPost2RoomIds;
	}

	public void setSyncPost2RoomIds(String syncPost2RoomIds) {
		this.syncPost2RoomIds = syncPost2RoomIds;
	}

	public int getSyncPost2PersonalPage() {
		return syncPost2PersonalPage;
	}

	public void setSyncPost2PersonalPage(int syncPost2PersonalPage) {
		this.syncPost2PersonalPage = syncPost2PersonalPage;
	}

	public boolean isLock() {
		return isLock;
	}

	public void setLock(boolean lock) {
		isLock = lock;
	}

	/**
	 * 转换为请求参数，空的文本字段不提交.
	 */
	public Map<String, String> toMap() {
		Map<String, String> raw = new HashMap<>();

		// Each text field is put only when StringUtils.isNotEmpty accepts it, so the key is absent
		// from the map instead of being sent blank.
		if (StringUtils.isNotEmpty(content)) {
			raw.put("content", content);
		}

		if (StringUtils.isNotEmpty(coverUrl)) {
			raw.put("coverUrl", coverUrl);
		}

		if (StringUtils.isNotEmpty(photos)) {
			raw.put("photos", photos);
		}

		if (StringUtils.isNotEmpty(resourceInfo)) {
			raw.put("resourceInfo", resourceInfo);
		}

		if (StringUtils.isNotEmpty(resourceUrl)) {
			raw.put("resourceUrl", resourceUrl);
		}

		// From here on, values are always put, and int or long fields that were never set go out
		// as "0".
		raw.put("resourceType", String.valueOf(resourceType));

		raw.put("resourceDuration", String.valueOf(resourceDuration));

		raw.put("type", String.valueOf(type));

		raw.put("price", String.valueOf(price));

		raw.put("channelId", String.valueOf(channelId));

		raw.put("referenceCmtId", String.valueOf(referenceCmtId));

		raw.put("copyright", String.valueOf(copyright));

		raw.put("choice", String.valueOf(choice));

		// String.valueOf on a boolean yields "true" or "false", unlike the int flags such as
		// syncPost2PersonalPage and isAnonymous, which go out as digits.
		raw.put("isLock", String.valueOf(isLock));

		// Unlike the other text fields, this key is always present, and its value passes through
		// StringUtils.ensureNotEmpty instead of the isNotEmpty check.
		raw.put("syncPost2RoomIds", StringUtils.ensureNotEmpty(syncPost2RoomIds));

		raw.put("syncPost2PersonalPage", String.valueOf(syncPost2PersonalPage));

		// 仅在关联了任务时提交
		if(relatedMissionId > 0) {
			// For example, the default relatedMissionId of 0 leaves the key out, while 57 sends
			// "57".
			raw.put("relatedMissionId", String.valueOf(relatedMissionId));
		}

		// 是否匿名
		raw.put("isAnonymous", String.valueOf(isAnonymous));

		// The returned HashMap is new on each call and has no defined key order.
		return raw;
	}

}
