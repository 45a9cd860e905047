package com.quavovan.app.data.db;

/**
 * Base of every repository: the database manager and the key-based reads and writes of one
 * entity type.
 */
public abstract class BaseDao<T> {

    protected DbManager manager = DbManager.getInstance();

    /**
     * An entity's id is its key, so this is the same lookup as queryByKey.
     */
    public T queryById(Long id, Class<T> entityClass) {
        return queryByKey(id, entityClass);
    }

    /**
     * Null when no row has the key.
     */
    public T queryByKey(Long key, Class<T> entityClass) {
        return manager.getReadableSession().load(entityClass, key);
    }

    /**
     * Inserts a new row, or replaces the row with the same key; a new entity gets its key set.
     */
    public void insertOrUpdate(T entity) {
        manager.getWritableSession().insertOrReplace(entity);
    }

    public void update(T entity) {
        manager.getWritableSession().update(entity);
    }

    public void delete(T entity) {
        manager.getWritableSession().delete(entity);
    }
}
