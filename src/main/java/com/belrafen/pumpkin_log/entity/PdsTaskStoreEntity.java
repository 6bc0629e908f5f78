/*
 * Room row for one download task in pds_task_table, keyed by taskId, holding its device id,
 * creation time, progress, state, parent id, file location and file metadata. Room fills every
 * persisted column through the fourteen-argument constructor and exposes them through plain
 * getters and setters. The three @Ignore fields (isShow, speedString, errorDescCode) are not
 * stored. They exist only on the in-memory object and take their initial values (true, null, null)
 * whenever a row is built or read back.
 */
package com.belrafen.pumpkin_log.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "pds_task_table")
public class PdsTaskStoreEntity {

    @PrimaryKey
    @NonNull
    private String taskId;

    private String driverId;
    /**
     * The numeric columns use boxed types like this one, so each of them can be stored as null
     * instead of zero.
     */
    private Long createTime;
    /**
     * progress and downloadProgress are separate columns with different types (Integer and Long).
     * Neither the constructor nor the setters derive one from the other.
     */
    private Integer progress;
    private Integer state;
    private String parentFileId;    //父任务ID
    private String filePath;
    private String fileName;
    private String fileShowUrl;
    private String fileType;
    private String category;    //资源可用范围
    private Long size;  //资源文件的大小
    private String fileId;
    private Long downloadProgress;//ts 文件下载进度

    @Ignore
    boolean isShow = true; //是否显示
    @Ignore
    private String speedString; //下载时显示速度信息
    @Ignore
    Integer errorDescCode;

    /**
     * @param taskId           主键
     * @param driverId         设备ID
     * @param createTime       创建时间
     * @param progress         下载完成进度
     * @param state            状态
     * @param parentFileId     父任务ID
     * @param filePath         文件路径
     * @param fileName         文件名称
     * @param fileShowUrl      封面图 URL
     * @param fileType         文件格式
     * @param category         资源可用范围
     * @param size             文件大小
     * @param fileId           文件id
     * @param downloadProgress 下载进度
     */
    public PdsTaskStoreEntity(@NonNull String taskId, String driverId, Long createTime, Integer progress, Integer state, String parentFileId, String filePath, String fileName, String fileShowUrl, String fileType, String category, Long size, String fileId, Long downloadProgress) {
        // Room can build rows through this constructor because each parameter name matches a
        // column field. It assigns all fourteen persisted fields and leaves the @Ignore ones at
        // their initial values.
        this.taskId = taskId;
        this.driverId = driverId;
        this.createTime = createTime;
        this.progress = progress;
        this.state = state;
        this.parentFileId = parentFileId;
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileShowUrl = fileShowUrl;
        this.fileType = fileType;
        this.category = category;
        this.size = size;
        this.fileId = fileId;
        this.downloadProgress = downloadProgress;
    }

    public String getCategory() {
        return category;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getDownloadProgress() {
        return downloadProgress;
    }

    public String getDriverId() {
        return driverId;
    }

    public Integer getErrorDescCode() {
        return errorDescCode;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileShowUrl() {
        return fileShowUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public String getParentFileId() {
        return parentFileId;
    }

    public Integer getProgress() {
        return progress;
    }

    public Long getSize() {
        return size;
    }

    public String getSpeedString() {
        return speedString;
    }

    public Integer getState() {
        return state;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Returns true for every newly built or reloaded row unless setShow has changed it, since the
     * field is not persisted.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDownloadProgress(Long downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setErrorDescCode(Integer errorDescCode) {
        this.errorDescCode = errorDescCode;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileShowUrl(String fileShowUrl) {
        this.fileShowUrl = fileShowUrl;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setParentFileId(String parentFileId) {
        this.parentFileId = parentFileId;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setSpeedString(String speedString) {
        this.speedString = speedString;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * The value set here must be non-null and unique before the entity is inserted, because taskId
     * is the primary key.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
