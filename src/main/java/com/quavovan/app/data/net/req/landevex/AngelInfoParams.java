/*
 * Carries the other user's uid and a ticket flag and converts both to strings in toMap, which
 * always sends both keys.
 */
package com.quavovan.app.data.net.req.landevex;

import java.util.HashMap;
import java.util.Map;

public class AngelInfoParams {

	public long otherUid;
	public int isUseTicket;
	
	/**
	 * isUseTicket defaults to 0 with this constructor.
	 */
	public AngelInfoParams(long otherUid) {
		this.isUseTicket = 0;
		this.otherUid = otherUid;
	}
	
	public AngelInfoParams(long otherUid, int isUseTicket) {
		this.isUseTicket = isUseTicket;
		this.otherUid = otherUid;
	}

	public Map<String,String> toMap(){
		Map<String,String> raw = new HashMap<>();
		raw.put("otherUid", String.valueOf(otherUid));
		
		raw.put("isUseTicket", String.valueOf(isUseTicket));
		
		return raw;
	}
}
