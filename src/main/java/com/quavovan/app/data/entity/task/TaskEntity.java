/*
 * Models a reward task: its type, reward, progress and the target it leads to, chosen from the
 * JUMP_PAGE constants. getRewardInfo and getRewardCount turn rewardType and rewardCount into
 * display text. Coins show as a whole number. Money and apprentice rewards are stored in
 * hundredths and shown with two decimals. Three factory methods build fixed apprentice tasks
 * locally, using the codes 1001 and 1002 that the constants' own comments mark as custom.
 */
package com.quavovan.app.data.entity.task;

import java.text.DecimalFormat;

public class TaskEntity {
    /**
     * Always prints two decimals, e.g. 0.5 becomes 0.50 and 9 becomes 9.00.
     */
    public static final DecimalFormat MONEY_DF = new DecimalFormat("0.00");

	public static final int FINISH_STATUS_UNFINSH = 0;
	public static final int FINISH_STATUS_FINSHED = 1;
	public static final int FINISH_STATUS_RECEIVE_REWARD = 2;  // 领取奖励

	public static final int TASK_TYPE_NEW_USER = 1;
	public static final int TASK_TYPE_DAILY = 2;
	public static final int TASK_TYPE_APPRENTICE = 1001;  // 自定义，徒弟任务列表

	public static final int JUMP_PAGE_NONE = 0;
	public static final int JUMP_PAGE_EDIT_PROFILE = 1;
	public static final int JUMP_PAGE_SETTING = 2;
	public static final int JUMP_PAGE_WEB_URL = 3;
	public static final int JUMP_PAGE_URL_SCHEME = 4;
	public static final int JUMP_PAGE_HOME = 5;
	public static final int JUMP_PAGE_APPRENTICE = 6;
	public static final int JUMP_PAGE_POST_AUDIO = 7;
	public static final int JUMP_PAGE_SHARE_INCOME_TO_WECHAT_CIRCLE = 8;
	public static final int JUMP_PAGE_SHARE_APPRENTICE_TO_WECHAT_CIRCLE = 9;
	public static final int JUMP_PAGE_SHARE_INCOME_TO_WECHAT = 10;
	public static final int JUMP_PAGE_SHARE_APPRENTICE_TO_WECHAT = 11;
	public static final int JUMP_PAGE_SHARE_APPRENTICE_TO_BIND_MOBILE = 12;
	public static final int JUMP_PAGE_ENTER_LIVING_ROOM = 13;  // 进入正在开播房间
    public static final int JUMP_PAGE_APPRENTICE_INPUT_CODE = 1002;


	public static final int REWARD_TYPE_COIN = 1;  // 金币
	public static final int REWARD_TYPE_MONEY = 2;  // 零钱
	public static final int REWARD_TYPE_APPRENTICE = 1001;  // 徒弟  自定义类型

	public long	id;
	public String title;
	public String description;
	public int taskType;
	public int rewardType;
	public int rewardCount;
	public int finishCount;
	/**
	 * Holds one of the FINISH_STATUS values; finishCount and targetNum track progress toward the
	 * goal.
	 */
	public int finishStatus;
	public int targetNum;
	public int jumpPage;
	public String jumpUrl;
	public boolean isExclusiveTask;

	/**
	 * Builds text with a leading plus. Coins print the raw count. Money and apprentice rewards
	 * divide by 100.0, e.g. rewardCount 50 gives +0.50 followed by the unit. Any other type gives
	 * an empty string.
	 */
	public String getRewardInfo(){
		if(rewardType == REWARD_TYPE_COIN){
			return String.format("+%d金币", rewardCount);
		}else if(rewardType == REWARD_TYPE_MONEY){
			return String.format("+%s零钱", MONEY_DF.format(rewardCount / 100.0));
		}else if(rewardType == REWARD_TYPE_APPRENTICE) {
			return String.format("+%s元", MONEY_DF.format(rewardCount / 100.0));
		}
		return "";
	}

    /**
     * Same mapping as getRewardInfo without the plus sign, e.g. a coin reward of 88 gives 88
     * followed by the coin label.
     */
    public String getRewardCount(){
        if(rewardType == REWARD_TYPE_COIN){
            return String.format("%d金币", rewardCount);
        }else if(rewardType == REWARD_TYPE_MONEY){
            return String.format("%s零钱", MONEY_DF.format(rewardCount / 100.0));
        }else if(rewardType == REWARD_TYPE_APPRENTICE) {
            return String.format("%s元", MONEY_DF.format(rewardCount / 100.0));
        }
        return "";
    }

	/**
	 * Any type other than coin, including apprentice, gets the money label.
	 */
	public static String getRewardTypeName(int type){
		return type == REWARD_TYPE_COIN ? "金币" : "零钱";
	}

	public boolean isRewardCoin(){
		return rewardType == REWARD_TYPE_COIN;
	}

	/**
	 * rewardCount 900 formats as 9.00, the same amount the description names. The task opens the
	 * apprentice page and is marked exclusive.
	 */
	public static TaskEntity createApprenticeTask1(){
		TaskEntity entity = new TaskEntity();
		entity.id = 1L;
		entity.taskType = TASK_TYPE_APPRENTICE;
		entity.title = "邀请徒弟可立即提现";
		entity.description = "每收一个徒弟奖励你9元现金，徒弟完成日常任务还会给你进贡大量金币。徒弟越多收益越高！";
		entity.rewardType = REWARD_TYPE_APPRENTICE;
		entity.rewardCount = 900;
		entity.targetNum = 0;
		entity.jumpPage = JUMP_PAGE_APPRENTICE;
		entity.isExclusiveTask = true;
		return entity;
	}

	/**
	 * rewardCount 50 formats as 0.50. The task leads to the custom invite-code page and is not
	 * marked exclusive.
	 */
	public static TaskEntity createApprenticeTask2(){
		TaskEntity entity = new TaskEntity();
		entity.id = 2L;
		entity.taskType = TASK_TYPE_APPRENTICE;
		entity.title = "输入邀请码";
		entity.description = "输入好友邀请码，双方各获得0.5元！";
		entity.rewardType = REWARD_TYPE_APPRENTICE;
		entity.rewardCount = 50;
		entity.targetNum = 0;
		entity.jumpPage = JUMP_PAGE_APPRENTICE_INPUT_CODE;
		return entity;
	}

    /**
     * The only preset with a coin reward, shown as +88 with the coin label. Its jump target is the
     * web URL type, with jumpUrl set.
     */
    public static TaskEntity createApprenticeTask3(){
        TaskEntity entity = new TaskEntity();
        entity.id = 3L;
        entity.taskType = TASK_TYPE_APPRENTICE;
        entity.title = "语音被设为精选";
        entity.description = "麻友们积极、认真的发言就有可能获得大量金币奖励哦";
        entity.rewardType = REWARD_TYPE_COIN;
        entity.rewardCount = 88;
        entity.targetNum = 0;
        entity.jumpPage = JUMP_PAGE_WEB_URL;
        entity.jumpUrl = "https://mp.weixin.qq.com/s/5dlY8Y-neuJzysNYEuCmwg";
        entity.isExclusiveTask = true;
        return entity;
    }
}
