/*
 * Wraps the Music DAO for load, delete, raw-filtered lists and status updates, and its list
 * methods return an empty list instead of null.
 */
package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.po.Music;

import java.util.ArrayList;
import java.util.List;

public class MusicRepository extends BaseDao<Music> {
	
	public void deleteByKey(long id) {
		manager.getWritableSession().getMusicDao().deleteByKey(id);
	}
	
	public Music get(long id) {
		return manager.getReadableSession().getMusicDao().load(id);
	}
	
	public List<Music> loadAll() {
		List<Music> list = manager.getReadableSession().getMusicDao().loadAll();
		
		return list != null ? list : new ArrayList<>();
	}
	
	// 只取有本地路径的音乐
	public List<Music> loadAllLocal() {
		List<Music> list = manager.getReadableSession().getMusicDao().queryRaw("WHERE PATH IS NOT NULL");
		
		return list != null ? list : new ArrayList<>();
	}
	
	public List<Music> loadAllAvailable() {
		// Keeps rows with no PATH and any row whose STATUS is 1, so a row with a stored path and
		// any other status is left out.
		List<Music> list = manager.getReadableSession().getMusicDao().queryRaw("WHERE PATH IS NULL OR STATUS=1");
		
		return list != null ? list : new ArrayList<>();
	}
	
	public long insertOrReplace(Music music) {
		return manager.getWritableSession().insertOrReplace(music);
	}
	
	/**
	 * Read-modify-write: loads the row, sets the status and writes the whole row back with
	 * insertOrReplace; an unknown id does nothing.
	 */
	public void update(Long kId, int status) {
		Music music = get(kId);
		if (music != null) {
			music.setStatus(status);
			insertOrReplace(music);
		}
	}
	
}
