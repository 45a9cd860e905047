/*
 * Immutable holder of a page size and an optional context string; toMap always sends size and adds
 * context only when StringUtils.isNotEmpty accepts it.
 */
package com.quavovan.app.data.net.req.landevex;

import com.quavovan.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class DhRecommendParams {

	private final String context;
	private final int size;

	public DhRecommendParams(int size, String context) {
		this.context = context;
		this.size = size;
	}

	public Map<String,String> toMap(){
		Map<String,String> raw = new HashMap<>();

		if (StringUtils.isNotEmpty(context)) {
			raw.put("context", context);
		}

		raw.put("size", String.valueOf(size));

		return raw;
	}

}
