/*
 * Carries a response envelope made of status strings (error code, error info, message, timestamp
 * and date) and a nested ContentBean that describes one app release, including version, download
 * path, size, checksum and update flags. Both classes implement Serializable, so a populated
 * instance can be written with standard Java serialization and read back with the same field
 * layout. Every String getter turns a null field into the empty string, so callers can test or
 * display values without null checks. The int fields read 0 until set, and getContent may return
 * null. Setters store exactly what they receive, with no validation or conversion.
 */
package com.belrafen.xmoviehall.entity;

import java.io.Serializable;

public class AppInfo implements Serializable {

    private String error_code;
    private String error_info;
    private String timestamp;
    private String message;
    private String date;
    private ContentBean content;



    /**
     * Fixed stream identifier for Java serialization; changing it makes streams written with the
     * old value fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = -8610373627046044369L;

    /**
     * Exposes the serialization identifier through a static accessor; calling it has no effect on
     * serialization.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getError_code() {

        // Returns "" rather than null, so an unset code and an empty code look the same to
        // callers.
        return error_code == null ? "" : error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_info() {

        return error_info == null ? "" : error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public String getTimestamp() {

        return timestamp == null ? "" : timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getMessage() {

        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {

        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Unlike the String getters, this returns null when no content was set, so callers must check
     * it before reading ContentBean fields.
     */
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Release details nested in AppInfo; because the class is static, it can be created and
     * serialized without an enclosing AppInfo.
     */
    public static class ContentBean implements Serializable {

        /**
         * A primitive int reads 0 when never set, which cannot be told apart from an explicit 0.
         */
        private int id;
        private String name;
        private String version;
        private String updateContent;
        private String path;
        private String createDate;
        private String createUser;
        private String fileSize;
        private String releaseDate;
        private String species;
        private String channels;
        /**
         * Held as text rather than a boolean, so its meaning depends on the stored string; an
         * unset value reads back as "".
         */
        private String isForceUpdate;
        /**
         * Stored checksum text, returned as "" when absent; nothing here computes or verifies it.
         */
        private String md5;
        /**
         * Plain int flag, 0 when unset, with no range enforced.
         */
        private int isUserGroupUpgrade;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {

            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVersion() {

            return version == null ? "" : version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUpdateContent() {

            return updateContent == null ? "" : updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public String getPath() {

            return path == null ? "" : path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getCreateDate() {

            return createDate == null ? "" : createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateUser() {

            return createUser == null ? "" : createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        /**
         * Size is kept as text, so any numeric use must parse it and handle the "" returned for
         * null.
         */
        public String getFileSize() {

            return fileSize == null ? "" : fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getReleaseDate() {

            return releaseDate == null ? "" : releaseDate;
        }

        public void setReleaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
        }

        public String getSpecies() {

            return species == null ? "" : species;
        }

        public void setSpecies(String species) {
            this.species = species;
        }

        public String getChannels() {

            return channels == null ? "" : channels;
        }

        public void setChannels(String channels) {
            this.channels = channels;
        }

        public String getIsForceUpdate() {

            return isForceUpdate == null ? "" : isForceUpdate;
        }

        public void setIsForceUpdate(String isForceUpdate) {
            this.isForceUpdate = isForceUpdate;
        }

        public String getMd5() {

            return md5 == null ? "" : md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public int getIsUserGroupUpgrade() {
            return isUserGroupUpgrade;
        }

        public void setIsUserGroupUpgrade(int isUserGroupUpgrade) {
            this.isUserGroupUpgrade = isUserGroupUpgrade;
        }
    }
}
