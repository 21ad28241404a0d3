/*
 * Wraps a response code and a nested record holding a version name, content text, a download URL
 * string and a force_update flag, all stored as given with no parsing or validation.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;

public class UpdateVersionBean implements Serializable {
    private int code;
    /**
     * Null until setLatest_version runs, so callers must check it before reading the nested
     * fields.
     */
    private LatestVersionBean latest_version;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LatestVersionBean getLatest_version() {
        return latest_version;
    }

    public void setLatest_version(LatestVersionBean latest_version) {
        this.latest_version = latest_version;
    }

    public static class LatestVersionBean implements Serializable {
        private String version_name;
        private String content;
        /**
         * Kept as a plain String, so no URL parsing happens here and malformed values pass through
         * unchanged.
         */
        private String download_url;
        /**
         * A boolean defaults to false, so an instance whose flag was never set reads as not
         * forced.
         */
        private boolean force_update;

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public boolean isForce_update() {
            return force_update;
        }

        public void setForce_update(boolean force_update) {
            this.force_update = force_update;
        }
    }
}
