/*
 * Holds the paging parameters for a channel post list in public fields, and toMap always puts all
 * four keys, with the two boxed ids going through StringUtils.toString.
 */
package com.quavovan.app.data.net.req.channel;

import com.quavovan.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PostListParams {
	public Long channelId;
	public Long postId;
	public int mode;
	public int size;

	public Map<String,String> toMap(){
		Map<String,String> raw = new HashMap<>();

		raw.put("channelId", StringUtils.toString(channelId));

		raw.put("postId", StringUtils.toString(postId));

		raw.put("mode", String.valueOf(mode));

		raw.put("size", String.valueOf(size));

		return raw;
	}
}
