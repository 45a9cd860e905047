/*
 * Checks how two request parameter classes flatten into string maps. PostListParams sends an unset
 * channelId as an empty string beside the postId that was set. ChannelPostParams leaves out empty
 * content and an unset mission id, and gives syncPost2RoomIds as empty and price as -1 by default.
 */
package com.quavovan.app.data.net.req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quavovan.app.data.net.req.channel.ChannelPostParams;
import com.quavovan.app.data.net.req.channel.PostListParams;

import java.util.Map;

import org.junit.Test;

public class RequestParamsTest {

    @Test
    public void postListParamsSendNullIdsAsEmpty() {
        PostListParams params = new PostListParams();
        params.postId = 7L;
        Map<String, String> map = params.toMap();
        assertEquals("", map.get("channelId"));
        assertEquals("7", map.get("postId"));
    }

    @Test
    public void channelPostParamsLeaveOutEmptyTexts() {
        ChannelPostParams params = new ChannelPostParams(1);
        params.setContent("");
        Map<String, String> map = params.toMap();
        assertFalse(map.containsKey("content"));
        assertFalse(map.containsKey("relatedMissionId"));
        assertEquals("", map.get("syncPost2RoomIds"));
        assertEquals("-1", map.get("price"));
    }
}
