/*
 * Holds one resource-show row, keyed by the millisecond time it was created. The getters turn a
 * null user or activity id into an empty string, and the table then stores that empty string when
 * the row is written.
 */
package com.belrafen.pumpkin_log.database.resource_show;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class ResourceShowEntity {

    //入表的时间戳记录（主键）
    @PrimaryKey
    private long currentTimes;
    //记录的用户ID信息
    private String user_id;
    //活动id
    private String activity_id;
    //当前活动的展示次数
    private int show_times;

    /**
     * No-argument constructor used when rows are read back; the fields are then filled through the
     * setters.
     */
    public ResourceShowEntity(){
    }

    public String getActivity_id() {
        return activity_id == null? "" : activity_id;
    }

    public long getCurrentTimes() {
        return currentTimes;
    }

    public int getShow_times() {
        return show_times;
    }

    public String getUser_id() {
        return user_id == null? "" : user_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setCurrentTimes(long currentTimes) {
        this.currentTimes = currentTimes;
    }

    public void setShow_times(int show_times) {
        this.show_times = show_times;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
