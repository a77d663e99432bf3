package com.calvoria.mewface.net.bean;

/**
 * Version check response. versionJson holds the latest version number and its download address.
 */
public class VersionBean extends BaseBean {
    private VersionInfo versionJson;

    public VersionInfo getVersionJson() {
        return versionJson;
    }

    /**
     * Latest version of one app type, as raw strings.
     */
    public static class VersionInfo {

        private String versionNo;
        private String downUrl;

        public String getVersionNo() {
            return versionNo;
        }

        public String getDownUrl() {
            return downUrl;
        }
    }
}
