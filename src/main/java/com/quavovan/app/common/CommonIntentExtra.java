/*
 * Holds constants shared between activities: int request codes passed to startActivityForResult
 * and matched in onActivityResult, int scene type codes, and string keys under which values are
 * put into and read from Intent extras. The class has no state or methods. A sender and a receiver
 * exchange a value only when both use the same key string, so the string, not the constant name,
 * is what has to match on both ends. Changing a value here changes every Intent built with the
 * constant at once, and it keeps both ends in step only where the reader uses the constant as
 * well.
 */
package com.quavovan.app.common;

/**
 * requestCode 及 Intent extra 常量类
 */
public class CommonIntentExtra {

    /**
     * The value shown here is the actual Bundle key; the extra is found only under this exact
     * string.
     */
    public static final String EXTRA_SHOW_TASK_ID = "extra_show_task_id";

    /**
     * The request codes here are all below 65536. That matters because FragmentActivity rejects
     * request codes that do not fit in the lower 16 bits when a fragment starts an activity for a
     * result.
     */
    public static final int CHANGE_PHOTO = 7993;		
    
    /**
     * 故事上传中
     */
    public static final int STORY_UPLOAD = 7994;	
    
    /**
     * Comes back as requestCode in onActivityResult, so a handler tells the crop result apart from
     * the photo change result only because this value differs from CHANGE_PHOTO's 7993.
     */
    public static final int CROP_IMAGE = 7995;
    
    public static final int OPTION_MANAGER = 7996;
    
    /**
     * 录音界面
     */
	public static final int SOUND_RECORDER = 7997;	
	
	/**
	 * Photo pickup uses 7998, the code between SOUND_RECORDER and TEXT_CAPTURE; the values from
	 * 7993 to 8004 run one apart.
	 */
	public static final int PHOTO_PICKUP = 7998;	
	
	/**
	 * 文字场景界面
	 */
	public static final int TEXT_CAPTURE = 7999;	
	
	/**
	 * 单场景拍摄界面
	 */
	public static final int PHOTO_CAPTURE = 8000;	
	
	/**
	 * 微视频拍摄界面
	 */
	public static final int VIDEO_CAPTURE = 8001;		
	
	/**
	 * 故事编辑界面
	 */
	public static final int NEW_STORY = 8002;		
	
	/**
	 * 故事预览界面
	 */
	public static final int VIEW_STORY = 8003;		
	
	public static final int EDIT_STORY = 8004;	
	
	/**
	 * 播放场景
	 */
	public static final int PLAY_STORY = 8005;	
	
	/**
	 * 登录界面
	 */
	public static final int LOGIN = 8006;
	
	/**
	 * 创建新场景
	 */
	public static final int NEW_SCENE = 8005;	
		
	/**
	 * From here on the codes are not in declaration order: VIDEO_PICKUP's 8009 follows this 8010,
	 * and START_LIVE's 8014 comes before 8012 and 8013. Check any new value against the whole
	 * list, not just the last line.
	 */
	public static final int NEW_PICTURE_EVENT = 8010;
	
	public static final int VIDEO_CAPTURE_NEW_YEAR = 8011;
	
	/**
	 * 视频拾取界面
	 */
	public static final int VIDEO_PICKUP = 8009;	
	
	public static final int START_LIVE = 8014;
	
	public static final int EDIT_LIVE_INFO = 8012;
	
	public static final int EDIT_SCHOOL = 8013;
	
	/**
	 * ENTER_LIVE takes 8015, continuing after START_LIVE's 8014 even though the two are separated
	 * by other declarations.
	 */
	public static final int ENTER_LIVE = 8015;
	
	/**
	 * 发布问题答疑
	 */
	public static final int ACT_QUESTION = 8016;
	
	public static final int LIVE_COMMENT_PHOTO_CAPTURE = 8017;
	
	public static final int LIVE_COMMENT_PHOTO_PICKUP = 8018;
	
	/**
	 * AUDIO_PICKUP through SELECT_CHANNEL run from 8019 to 8022 in order, and 8022 is the highest
	 * request code in the class.
	 */
	public static final int AUDIO_PICKUP = 8019;
	
	public static final int SELECT_MUSIC = 8020;
	
	public static final int COUPLE_TASK_SELECT_DAY = 8021;
	
	public static final int SELECT_CHANNEL = 8022;
	
	/**
	 * 1001 lies outside the block starting at 7993. An activity that starts several screens for a
	 * result can tell their results apart only if each code it uses is different.
	 */
	public static final int REQ_CODE_ADD_COMMENT = 1001;
	
	/**
	 * For most keys the value is the lowercased constant name, but not for all. For example,
	 * EXTRA_MUSCI_ID below maps to extra_music_id, so values have to be read from the code rather
	 * than inferred from names.
	 */
	public static final String EXTRA_SELECTED_CHANNEL = "selected_channel";
	public static final String EXTRA_TEMPLATE_ID = "extra_template_id";
	public static final String EXTRA_MUSIC = "extra_music";
	/** 背景音乐ID */
	public static final String EXTRA_MUSCI_ID = "extra_music_id";

	/**
	 * 测试用
	 */
    public static final String EXTRA_FOR_TEST = "extra_for_test";
    
    public static final String EXTRA_FOR_RESULT = "extra_for_result";

    /**
     * The thumbnail key below has the value extra_story_thumb_path, without the word video that
     * its constant name carries.
     */
    public static final String EXTRA_STORY_VIDEO_PATH = "extra_story_video_path";
    public static final String EXTRA_STORY_VIDEO_THUMB_PATH = "extra_story_thumb_path";
    
    public static final String EXTRA_STORY_ID = "extra_story_id";

    /**
     * 场景ID
     */
    public static final String EXTRA_SCENE_ID = "extra_story_scene_id";   
    /**
     * 场景布局类型
     */
    public static final String EXTRA_NEW_SCENE_TYPE = "extra_story_scene_type";  
    /**
     * EXTRA_SCENE uses extra_scene, while EXTRA_SCENE_ID and EXTRA_NEW_SCENE_TYPE above use values
     * with the extra_story_scene_ prefix, which their names do not show.
     */
    public static final String EXTRA_SCENE = "extra_scene";  
    
    
    public static final String EXTRA_SHOW_SCENE_MODE = "extra_story_scene_mode";
   
    /**
     * 预览界面，小窗口跳到场景修改前的位置
     */
    public static final String EXTRA_SCENE_POSITION = "extra_story_scene_position";	
    
    /**
     * The value is the bare word position. It is separate from extra_story_scene_position above,
     * so a value put under one is not found under the other.
     */
    public static final String EXTRA_POSITION = "position";	
    
    /**
     * 预览界面标记编辑模式
     */
    public static final String EXTRA_EDIT_MODE = "extra_story_edit_mode";
    
    /**
     * 背景音频路径
     */
    public static final String EXTRA_BGM_PATH = "BGM_path";
    
    /**
     * 发布的上传id 
     */
    public static final String EXTRA_STORY_UPLOAD_ID = "extra_story_upload_id";
	/**
	 * The story itself is stored under extra_story, which is a different key from EXTRA_STORY_ID's
	 * extra_story_id.
	 */
	public static final String EXTRA_STORY = "extra_story";
	
	/**
	 * The value has the extra_story_ prefix, although the constant name does not.
	 */
	public static final String EXTRA_EVENT_ID = "extra_story_event_id";
	public static final String EXTRA_POSTER_SOURCE_DATA = "extra_poster_source_data";
	
	public static final String EXTRA_MEDIA_VIDEO_MULTI = "extra_media_video_multi";
	
	public static final String EXTRA_GAONENG_POPUP = "extra_gaoneng_popup";
	
	public static final String EXTRA_WEB_PAGE_RIGHT_MENU_TYPE = "web_page_right_menu_type";
	
	public static final String EXTRA_DISABLE_AUTO_PLAY="disable_auto_play";
		
	/**
	 * Scene type codes run from 7001 to 7006, skipping 7004. They are all below 7993 and above
	 * 1001, so no scene type ever equals a request code in this class.
	 */
	public static final int SCENE_TYPE_PHOTO = 7001;
	public static final int SCENE_TYPE_TEXT = 7002;
	public static final int SCENE_TYPE_VIDEO = 7003;
	public static final int SCENE_TYPE_CAPTURE_PHOTO = 7005;
	public static final int SCENE_TYPE_CAPTURE_VIDEO = 7006;
	public static final String EXTRA_LIVE_VOICE_ROOM_INFO = "extra_live_voice_room_info";
	public static final String EXTRA_LIVE_VOICE_ROOM_ONLY_INFO = "extra_live_voice_room_only_info";
	public static final String EXTRA_LIVE_COVER = "extra_live_cover";
	public static final String EXTRA_LIVE_TITLE = "extra_live_title";
	public static final String EXTRA_LIVE_ID = "extra_live_id";
	public static final String EXTRA_LOTTERY_ACT_ID = "extra_lottery_act_id";
	public static final String EXTRA_PUBLISH_IMG_URL = "extra_publish_img_url";
	public static final String EXTRA_PUBLISH_IMG_URLS = "extra_publish_img_urls";
	/**
	 * A key carries no type. If the sender puts a long and the reader calls getIntExtra, Android
	 * returns the default value instead of the stored one, so both sides must agree on the type
	 * too.
	 */
	public static final String EXTRA_PRICE = "extra_price";
	public static final String EXTRA_COMMENT_CONTENT = "extra_comment_content";
	public static final String EXTRA_COMMENT_TYPE = "extra_comment_type";
	public static final String EXTRA_COMMENT_GIFT_COUNT = "extra_comment_gift_count";
	public static final String EXTRA_TOKEN = "extra_token";
	/**
	 * The value uses project_description wording, like EXTRA_TEXT_TYPE further down, rather than
	 * the text wording of the constant name.
	 */
	public static final String EXTRA_TEXT_CONTENT = "extra_project_description_content";
	public static final String EXTRA_LEANCLOUD_ID = "extra_lean_cloud_id";
	/**
	 * This key is separate from EXTRA_TOKEN's extra_token; each needs its own put and get.
	 */
	public static final String EXTRA_TOKEN_EXPIRE = "extra_token_expire";
	public static final String EXTRA_TOPIC = "extra_topic";
	public static final String EXTRA_CONVERSATION = "extra_conversation";
	public static final String EXTRA_CONVERSATION_ID = "extra_conversationId";
	public static final String EXTRA_UID = "extra_uid";
	public static final String EXTRA_STATUS_UID = "extra_status_uid";
	public static final String EXTRA_TALKER = "extra_talker";
	public static final String EXTRA_MESSAGE = "extra_message";
	public static final String EXTRA_MESSAGE_TYPE = "extra_message_type";
	public static final String EXTRA_IS_ONLINE_USER = "extra_is_online_user";
	public static final String EXTRA_ROOM_ACT_TMPL = "extra_room_act_tmpl";
	public static final String EXTRA_ROOM_ACT_ENTITY = "extra_room_act_entity";
	public static final String EXTRA_IS_OWNER = "extra_is_owner";
	public static final String EXTRA_ROOM_ID = "extra_room_id";
	public static final String EXTRA_USER_DATA_TYPE = "user_data_type";
	public static final String EXTRA_SCHOOL = "school";
	public static final String EXTRA_NICK_NAME = "extra_nick_name";
	public static final String EXTRA_AVATAR = "extra_avatar_url";
	public static final String EXTRA_PUBLISH_TYPE = "extra_publish_type";
	public static final String EXTRA_TYPE = "extra_type";
	public static final String EXTRA_IMAGE_LIST = "extra_image_list";
	public static final String EXTRA_RESOURCE_URL = "extra_resource_url";
	public static final String EXTRA_RESOURCE_ID = "extra_resource_id";
	/**
	 * Maps to the bare key total, not to a string built from the constant name.
	 */
	public static final String EXTRA_TOTLA_IMAGES = "total";
	public static final String EXTRA_POST_ID = "extra_postId";
	public static final String EXTRA_SUB_POST_ID = "extra_sub_postId";
	public static final String EXTRA_REQUEST_CONTEXT = "request_context";
	public static final String EXTRA_RESOURCE_WIDTH = "extra_resource_width";
	public static final String EXTRA_RESOURCE_HEIGHT = "extra_resource_height";
	public static final String EXTRA_VIDEO_CAPTURE = "extra_video_capture";
	public static final String EXTRA_VIDEO_CAPTURE_PATH = "extra_video_capture_path";
	/**
	 * The value is extra_video_startup, without the word original that the constant name carries.
	 */
	public static final String EXTRA_VIDEO_STARTUP_ORIGINAL = "extra_video_startup";
	public static final String EXTRA_RECORD_PATH = "record_path";
	public static final String EXTRA_MIX_WAV_PATH = "mix_wav_path";
	public static final String EXTRA_WAVE_DATA = "wave_data";
	/**
	 * This name has no EXTRA_ prefix, but its value is a key string of the same form as the
	 * others.
	 */
	public static final String CLONE_STORY = "clone_story";
	public static final String EXTRA_SOURCE = "extra_source";
	public static final String EXTRA_TRANS_SEQ = "extra_trans_seq";
	public static final String EXTRA_MODIFY_TYPE = "modify_type";
	public static final String EXTRA_TRANS_DESC = "extra_trans_desc";
	public static final String EXTRA_IS_CALLBACK = "extra_is_callback";
	public static final String EXTRA_CALLID = "extra_callId";
	public static final String EXTRA_TO_UID = "extra_toUid";
	public static final String EXTRA_FROM_UID = "extra_fromUid";
	public static final String EXTRA_GIFT_PACK = "extra_giftPack";
	public static final String EXTRA_IN_CALL_MSG = "extra_in_call_msg";
	public static final String EXTRA_CHANNEL_TITLE = "extra_channel_title";
	/**
	 * extra_channel_id is a different key from EXTRA_KEY_CHANNEL_ID's channel_id and from
	 * EXTRA_SELECTED_CHANNEL's selected_channel. A reader finds the value only under the exact
	 * constant the sender used.
	 */
	public static final String EXTRA_CHANNEL_ID = "extra_channel_id";
	public static final String EXTRA_OTHER_UID = "extra_otherUid";
	public static final String EXTRA_OTHER_NICKNAME = "extra_otherNickname";
	public static final String EXTRA_OTHER_AVATAR_URL = "extra_otherAvatarUrl";
	public static final String EXTRA_MESSAGE_IS_SENDER = "extra_message_is_sender";
	public static final String EXTRA_MESSAGE_IS_SHOWTIMER = "extra_message_is_showtimer";
	
	/** 申请成为逗话CP任务模板 */
	public static final String EXTRA_CP_TASK_TMPL = "extra_cp_task_tmpl";	
	/** 申请成为逗话CP任务任务id */
	public static final String EXTRA_CP_TASK_TMPL_ID = "extra_cp_task_tmpl_id";
	/** 申请成为逗话CP任务 */
	public static final String EXTRA_CP_TASK = "extra_cp_task";
	/** 申请成为逗话CP任务总天数 */
	public static final String EXTRA_CP_TASK_TOTAL_DAY = "extra_cp_task_total_day";
	/** 申请成为逗话CP任务需要选择的天数 */
	public static final String EXTRA_CP_TASK_CURRENT_DAY = "extra_cp_task_current_day";
	/** 申请成为逗话CP任务需要选择哪天 */
	public static final String EXTRA_CP_TASK_SELECTED_DAY = "extra_cp_task_selected_day";
	/**是否是cp用户，用于显示和cp中的用户不能语音通话等功能*/
	public static final String EXTRA_IS_CP_USER = "extra_is_cp_user";
	public static final String EXTRA_CHAT_PERSONAL_INFO = "extra_chat_personal_info";
	/**
	 * extra_live_encrypt is only the name of a key; the value stored under it is whatever the
	 * sender puts there.
	 */
	public static final String EXTRA_LIVE_ENCRYPT = "extra_live_encrypt";

    public static final String EXTRA_DAY = "extra_day";
    public static final String EXTRA_MONEY = "extra_money";

    public static final String EXTRA_STORY_SCENE_COUNT = "extra_story_scene_count";
    public static final String EXTRA_STORY_ADD_SCENE_COUNT = "extra_story_add_scene_count";

	public static final String EXTRA_SHOW_CHAT_TIPS = "extra_show_chat_tips";
	public static final String EXTRA_LIVE_MEMBER_INVITE_MSG = "extra_live_member_invite_msg";
    /**
     * The value is isInviteForChat, with no extra_ prefix. Bundle keys are compared exactly,
     * including case.
     */
    public static final String EXTRA_IS_INVITE_FOR_CHAT = "isInviteForChat";

    /**
     * The EXTRA_KEY_ constants use short values without the extra_ prefix, such as owner_uid.
     */
    public static final String EXTRA_KEY_CHANNEL_ID = "channel_id";
    public static final String EXTRA_KEY_IS_FOLLOWED_USER = "is_followed_user";
    public static final String EXTRA_KEY_IS_NEW_REGISTER = "is_new_register";
    public static final String EXTRA_KEY_OWNER_UID = "owner_uid";
    public static final String EXTRA_KEY_MISSION_TITLE = "mission_title";
    public static final String EXTRA_KEY_CHANNEL_COMMENT = "channel_comment";


    public static final String EXTRA_IS_FROM_ROOM = "extra_is_from_room";
    public static final String EXTRA_CHAT_TYPE = "extra_chat_type";

    // 设置
	public static final String EXTRA_CHAT_SETTING_TYPE = "extra_chat_setting_type";

    public static final String EXTRA_IDENTITY_NUM = "identity_num";
    public static final String EXTRA_NOTIFICATION_COUNTER = "extra_notification_counter";

	public static final String EXTRA_ACT_ID = "extra_act_id";
    public static final String EXTRA_EXTRA_INFO = "extra_extra_info";
    public static final String EXTRA_MISSION_ID = "extra_mission_id";
    public static final String EXTRA_MISSION_ENTITY = "extra_mission_entity";

    public static final String EXTRA_IS_EDIT_TOPIC = "is_edit_topic";
    public static final String EXTRA_INPUT_TITLE = "extra_input_title";
    public static final String EXTRA_MSG_ID = "extra_msg_id";

    public static final String EXTRA_TEXT_HINT = "extra_text_hint";

    /**
     * Pairs with EXTRA_TEXT_CONTENT: both values start with extra_project_description_.
     */
    public static final String EXTRA_TEXT_TYPE = "extra_project_description_type";

    public static final String EXTRA_BIND_PLATFORM_TYPE = "extra_bind_platform_type";

	public static final String EXTRA_REAL_NAME = "real_name";

    public static final String EXTRA_AUTO_PLAY = "auto_play";
    public static final String EXTRA_CHANNEL_INFO = "extra_channel_info";
    public static final String EXTRA_BGM_ENTITY = "bgm_entity";

    /**
     * The player keys share the player_ prefix but are three independent keys; each is read
     * separately.
     */
    public static final String EXTRA_PLAYER_ACTION = "player_action";
    public static final String EXTRA_PLAYER_SEEK_TO = "player_seek_to";
    public static final String EXTRA_PLAYER_SOURCE = "player_source";

    public static final String EXTRA_WITHDRAWAL_MONEY_COUNT = "extra_withdrawal_money_count";
    public static final String EXTRA_ARTICLE_TYPE = "article_type";
    public static final String EXTRA_ARTICLE_CONTENT = "article_content";
	public static final String EXTRA_ARTICLE_WORD_COUNT = "article_word_count";

	public static final String EXTRA_ARTICLE_ENTITY = "article_entity";
	public static final String EXTRA_ARTICLE_TITLE = "article_title";
	public static final String EXTRA_ARTICLE_ID = "article_id";

	/**
	 * source is a different key from EXTRA_SOURCE's extra_source, so a value put under one is not
	 * found under the other.
	 */
	public static final String EXTRA_KEY_SOURCE = "source";
	public static final String EXTRA_KEY_SOURCE_RELATED_UID = "source_related_uid";

	public static final String EXTRA_LAST_MATCH_CODE = "last_match_code";

    public static final String EXTRA_GROUP_ID = "extra_group_id";

    public static final String EXTRA_MOBILE = "extra_mobile";

    /**
     * The value extra_prePayDy is mixed case, so a lookup with an all-lowercase key finds nothing.
     */
    public static final String EXTRA_PREPAYDY = "extra_prePayDy";


    // 投稿地区
    public static final String EXTRA_POST_AUDIT_REGION_TYPE = "extra_post_audit_region_type";

    public static final String EXTRA_POST_LIST_ENTITY = "post_list_entity";

    /**
     * post_list and post_list_entity are separate keys, even though one is a prefix of the other.
     */
    public static final String EXTRA_POST_LIST = "post_list";

    // 音频
    public static final String EXTRA_POST_ENTITY = "post_entity";

    public static final String EXTRA_MAIN_POST_ENTITY = "main_post_entity";

    // 频道
    public static final String EXTRA_CHANNEL_ENTITY = "channel_entity";

    // 话题
    public static final String EXTRA_TOPIC_LIST = "topic_list";

    /**
     * Only the string and int values matter at runtime, not the order in which the constants are
     * declared.
     */
    public static final String EXTRA_ROOM_ENTITY = "extra_room_entity";
}
