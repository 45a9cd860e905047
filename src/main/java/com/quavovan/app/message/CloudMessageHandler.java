/*
 * Turns Alibaba push payloads into typed messages and passes each one to every registered
 * listener. handleMessage Base64-decodes the push content, parses it as a JSON array and sends
 * each element to handleSingleMessage. handleSingleMessage reads baseType, subType and msg,
 * converts msg into the entity class chosen by the type pair, and calls that class's onMessage
 * overload on each listener in the order they were added. One lazily created instance holds the
 * listener list that every caller shares. A bad payload ends the whole call, while a failure on
 * one element is logged and the loop moves on to the next element.
 */
package com.quavovan.app.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.common.util.ase.Base64;
import com.quavovan.app.message.entity.CallInviteMsg;
import com.quavovan.app.message.entity.ChatInviteMsg;
import com.quavovan.app.message.entity.ChatJoinMsg;
import com.quavovan.app.message.entity.ChatStatusMsg;
import com.quavovan.app.message.entity.FeedNewMsg;
import com.quavovan.app.message.entity.GiftDonateMsg;
import com.quavovan.app.message.entity.InCallMsg;
import com.quavovan.app.message.entity.LevelUpgradeMsg;
import com.quavovan.app.message.entity.LiveMemberInviteMsg;
import com.quavovan.app.message.entity.LogUploadMsg;
import com.quavovan.app.message.entity.MatchRankMsg;
import com.quavovan.app.message.entity.MpDonateMsg;
import com.quavovan.app.message.entity.MusicDownloadMsg;
import com.quavovan.app.message.entity.NewerProcessMsg;
import com.quavovan.app.message.entity.NotifyMercyMsg;
import com.quavovan.app.message.entity.PrivateChatMsg;
import com.quavovan.app.message.entity.SysRingMsg;
import com.quavovan.app.message.entity.TaskRewardableMsg;

import debug.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class CloudMessageHandler {

    private static final String LOG_TAG = "[CloudMessageHandler] ";

    private static final int MSG_TYPE_SUB_DANMU = 6;
    //base type
    private static final int MSG_TYPE_BASE_SYS = 1;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CloudMessageHandler instance;
    /**
     * Duplicates are allowed, so a listener added twice gets each message twice. Listeners must
     * not add or remove listeners from inside onMessage, because the dispatch loops iterate this
     * ArrayList, and changing it during iteration makes the iterator throw
     * ConcurrentModificationException.
     */
    private List<CloudMessageListener> listeners = new ArrayList<>();

    public static CloudMessageHandler getInstance() {
        if (instance == null) {
            synchronized (CloudMessageHandler.class) {
                if (instance == null) {
                    instance = new CloudMessageHandler();
                }
            }
        }
        return instance;
    }

    private CloudMessageHandler() {}

    public void addListener(CloudMessageListener l) {
        listeners.add(l);
    }

    /**
     * ArrayList.remove(Object) removes only the first matching entry, found by equals.
     */
    public void removeListener(CloudMessageListener l) {
        listeners.remove(l);
    }

    public void clearAllListeners() {
        listeners.clear();
    }

    public void handleMessage(CPushMessage message) {
        // The listener check comes first, so a message that arrives before any addListener call is
        // dropped, not kept for later.
        if (listeners.size() == 0 || message == null || StringUtils.isEmpty(message.getContent())) {
            Logger.log(" No listener or empty message");
            return;
        }

        JSONArray jsonArray;
        try {
            // decode the content inside the message and parse it into a json array
            jsonArray = JSON.parseArray(Base64.decode(message.getContent()));
        } catch (Exception e) {
            Logger.log("Fail to parse message to array!");
            e.printStackTrace();
            return;
        }
        if (jsonArray.size() == 0) {
            return;
        }

        for (int i = 0; i < jsonArray.size(); i++) {
            // Each element is handled in its own try, so one malformed message does not stop the
            // messages after it in the same push.
            JSONObject messageJsonObject = jsonArray.getJSONObject(i);
            try {
                handleSingleMessage(messageJsonObject);
            } catch (Exception e) {
                Logger.log("Fail to handle single message : " + messageJsonObject.toString());
                e.printStackTrace();
            }
        }
    }

    private void handleSingleMessage(JSONObject messageJsonObject) {
        // These defaults matter when a read fails. For example, {"subType":1,"msg":{}} has no
        // baseType, so getInteger returns null, unboxing it throws, the catch swallows the error,
        // baseType stays 0 and the default case drops the message.
        int baseType = 0;
        int subType = 0;
        JSONObject messageBodyJson = null;

        try {
            baseType = messageJsonObject.getInteger(MessageConstant.KEY_BASETYPE);
            subType = messageJsonObject.getInteger(MessageConstant.KEY_SUBTYPE);
            // A missing msg key leaves messageBodyJson null. A matching branch then throws on
            // toJavaObject, and handleMessage catches and logs that exception.
            messageBodyJson = messageJsonObject.getJSONObject(MessageConstant.KEY_MSG);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Base and sub types are matched by literal numbers. Any pair not listed, such as 1/7 or
        // 2/5, falls through with no dispatch.
        switch (baseType) {
            case MSG_TYPE_BASE_SYS:
                // For example, {"baseType":1,"subType":9,"msg":{...}} becomes a MusicDownloadMsg
                // and reaches every listener's MusicDownloadMsg overload.
                if (subType == 1) {
                    SysRingMsg sysRingMsg = messageBodyJson.toJavaObject(SysRingMsg.class);
                    for (CloudMessageListener l : listeners) {
                        l.onMessage(sysRingMsg);
                    }
                } else if (subType == 2) {
                    NewerProcessMsg newerProcessMsg = messageBodyJson.toJavaObject(NewerProcessMsg.class);
                    for (CloudMessageListener l : listeners) {
                        l.onMessage(newerProcessMsg);
                    }
                } else if (subType == 3) {
                    GiftDonateMsg msg = messageBodyJson.toJavaObject(GiftDonateMsg.class);
                    for (CloudMessageListener l : listeners) {
                        l.onMessage(msg);
                    }
                } else if (subType == 4) {
                    TaskRewardableMsg msg = messageBodyJson.toJavaObject(TaskRewardableMsg.class);
                    for (CloudMessageListener l : listeners) {
                        l.onMessage(msg);
                    }
                } else if (subType == 5) {
                    NotifyMercyMsg msg = messageBodyJson.toJavaObject(NotifyMercyMsg.class);
                    for (CloudMessageListener l : listeners) {
                        l.onMessage(msg);
                    }
                } else if (subType == 6) {
                    CallInviteMsg msg = messageBodyJson.toJavaObject(CallInviteMsg.class);
                    for (CloudMessageListener l : listeners) {
                        l.onMessage(msg);
                    }
                } else if (subType == 9) {
                    MusicDownloadMsg msg = messageBodyJson.toJavaObject(MusicDownloadMsg.class);
                    for (CloudMessageListener l : listeners) {
                        l.onMessage(msg);
                    }
                } else if (subType == 10) {
                    LogUploadMsg msg = messageBodyJson.toJavaObject(LogUploadMsg.class);
                    for (CloudMessageListener l : listeners) {
                        l.onMessage(msg);
                    }
                }
                else if (subType == 11) {
                    // no handler for this sub type
                }
                else if (subType == 12) {
                    MpDonateMsg msg = messageBodyJson.toJavaObject(MpDonateMsg.class);
                    for (CloudMessageListener l : listeners) {
                        l.onMessage(msg);
                    }
                } else if (subType == 13) {
                    LevelUpgradeMsg msg = messageBodyJson.toJavaObject(LevelUpgradeMsg.class);
                    for (CloudMessageListener l : listeners) {
                        l.onMessage(msg);
                    }
                } else if (subType == 14) {
                    FeedNewMsg msg = messageBodyJson.toJavaObject(FeedNewMsg.class);
                    for (CloudMessageListener l : listeners) {
                        l.onMessage(msg);
                    }
                }
                break;
            case 2:
                // Sub types 1, 2, 3, 4, 6 and 7 all become a PrivateChatMsg. Sub type 5 and any
                // others are ignored.
                if (subType == 1 || subType == 2
                        || subType == 3 || subType == 4
                        || subType == 6 || subType == 7) {
                    PrivateChatMsg privateChatMsg = messageBodyJson.toJavaObject(PrivateChatMsg.class);
                    // The envelope's sub type overwrites any contentType read from msg, so
                    // listeners can tell the chat variants apart by this field alone.
                    privateChatMsg.contentType = subType;
                    for (CloudMessageListener l : listeners) {
                        l.onMessage(privateChatMsg);
                    }
                }
                break;
            case 3:
                // Base type 3 covers call and chat-room messages: sub types 1, 2, 3, 4 and 9 are
                // dispatched, and 7 is recognised but ignored.
                if (subType == 1) {
                    InCallMsg inCallMsg = messageBodyJson.toJavaObject(InCallMsg.class);
                    for (CloudMessageListener l : listeners) {
                        l.onMessage(inCallMsg);
                    }
                }
                else if (subType == 2) {
                    ChatJoinMsg chatJoinMsg = messageBodyJson.toJavaObject(ChatJoinMsg.class);
                    for (CloudMessageListener l : listeners) {
                        l.onMessage(chatJoinMsg);
                    }
                }
                else if (subType == 3) {
                    ChatStatusMsg chatStatusMsg = messageBodyJson.toJavaObject(ChatStatusMsg.class);
                    for (CloudMessageListener l : listeners) {
                        l.onMessage(chatStatusMsg);
                    }
                }
                // rank msg
                else if (subType == 4) {
                    MatchRankMsg matchRankMsg = messageBodyJson.toJavaObject(MatchRankMsg.class);
                    for (CloudMessageListener l : listeners) {
                        l.onMessage(matchRankMsg);
                    }
                }
                else if (subType == 7) {
                    // no handler for this sub type
                }
                else if (subType == 9) {
                    ChatInviteMsg chatInviteMsg = messageBodyJson.toJavaObject(ChatInviteMsg.class);
                    for (CloudMessageListener l : listeners) {
                        l.onMessage(chatInviteMsg);
                    }
                }
                break;
            case 4:
                // Base type 4 has only sub type 1.
                if (subType == 1) {
                    LiveMemberInviteMsg liveMemberInviteMsg = messageBodyJson.toJavaObject(LiveMemberInviteMsg.class);
                    for (CloudMessageListener l : listeners) {
                        l.onMessage(liveMemberInviteMsg);
                    }
                }
                break;
            // Unknown base types end up here, including 0 left by a failed read.
            default:
                break;
        }
    }

}
