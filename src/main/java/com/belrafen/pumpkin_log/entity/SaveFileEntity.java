/*
 * Room row in save_file_table that maps a non-null string id, its primary key, to a stored file
 * path, filled through the two-argument constructor.
 */
package com.belrafen.pumpkin_log.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "save_file_table")
public class SaveFileEntity {

    @PrimaryKey
    @NonNull
    private String id;

    private String filePath;

    public SaveFileEntity(@NonNull String id, String filePath) {
        this.id = id;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }
}
