/*
 * Hands out one shared instance per repository type, created lazily on the first call to its
 * create method and kept in a static field for the life of the class. Later calls return that same
 * object, so any state a repository holds is shared by every caller. Nothing ever clears the
 * fields, and each method only checks for null before constructing.
 */
package com.quavovan.app.data.repository;

public class RepositoryFactory {
	
	/**
	 * Each field is null until its create method first runs and is never assigned again
	 * afterwards.
	 */
	private static AccountRepository accountRepository;
	private static ChannelRepository channelRepository;
	private static ConversationRepository conversationRepository;
	private static UserRepository userRepository;
	private static ChatMessageRepository chatMessageRepository;
	private static SysMessageRepository sysMessageRepository;
	private static UserInfoRepository userInfoRepository;
	private static UserThankRecordRepository userThankRecordRepository;
	private static ResourceRepository resourceRepository;
	private static RoomInfoRepository roomInfoRepository;
	private static MusicRepository musicRepository;
	
	/**
	 * Despite the name, this creates an AccountRepository only on the first call, and every later
	 * call returns the cached one; the other create methods follow the same pattern.
	 */
	public static AccountRepository createAccountRepository(){
		if (accountRepository == null) {
			accountRepository = new AccountRepository();
		}
		return accountRepository;
	}
	
	public static ChannelRepository createChannelRepository(){
		if (channelRepository == null) {
			channelRepository = new ChannelRepository();
		}
		return channelRepository;
	}
	
	public static ConversationRepository createConversationRepository(){
		if (conversationRepository == null) {
			conversationRepository = new ConversationRepository();
		}
		return conversationRepository;
	}
	
	public static UserRepository createUserRepository(){
		if (userRepository == null) {
			userRepository = new UserRepository();
		}
		return userRepository;
	}
	
	public static ChatMessageRepository createChatMessageRepository(){
		if (chatMessageRepository == null) {
			chatMessageRepository = new ChatMessageRepository();
		}
		return chatMessageRepository;
	}
	
	public static SysMessageRepository createSysMessageRepository(){
		if (sysMessageRepository == null) {
			sysMessageRepository = new SysMessageRepository();
		}
		return sysMessageRepository;
	}
	
	public static UserInfoRepository createUserInfoRepository(){
		if (userInfoRepository == null) {
			userInfoRepository = new UserInfoRepository();
		}
		return userInfoRepository;
	}
	
	public static UserThankRecordRepository createUserThankRecordRepository(){
		if (userThankRecordRepository == null) {
			userThankRecordRepository = new UserThankRecordRepository();
		}
		return userThankRecordRepository;
	}
	
	public static ResourceRepository createResourceRepository(){
		if (resourceRepository == null) {
			resourceRepository = new ResourceRepository();
		}
		return resourceRepository;
	}
	
	public static RoomInfoRepository createRoomInfoRepository(){
		if (roomInfoRepository == null) {
			roomInfoRepository = new RoomInfoRepository();
		}
		return roomInfoRepository;
	}
	
	public static MusicRepository createMusicRepository(){
		if (musicRepository == null) {
			musicRepository = new MusicRepository();
		}
		return musicRepository;
	}
	
}
