/*
 * Declares the SQL operations on BaseBean_new: inserting a bean (skipped on key conflict),
 * counting rows, reading up to num rows, and deleting by primary key, for one bean or a list, or
 * by log_id.
 */
package com.sdk.bds.dispatcher.storage.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TrackDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertBaseBean(BaseBean baseBean);

    @Query("select count(*) from BaseBean_new")
    int queryCount();

    /**
     * 获取指定条数的数据
     */
    @Query("select * from BaseBean_new limit :num")
    List<BaseBean> queryList(int num);

    /**
     * 删除多条数据
     */
    @Delete
    void delete(List<BaseBean> bean);

    /**
     * 删除单条数据
     */
    @Delete
    void delete(BaseBean bean);


    /**
     * 按 log_id 删除单条数据
     */
    @Query("delete from basebean_new where log_id = :log_id")
    void delete(String log_id);
}
