/*
 * Holds a version-update reply: a return code and a nested result whose versionInfoVo carries a
 * version, title, content, link and force flag. The classes expose only getters, so callers can
 * read these values but not change them.
 */
package com.velmetia.mimaxiangce.mvp.model;

/**
 * Description:基础配置（版本更新信息）
 */
public class AppBaseModel extends BaseModel {

    private String returnCode;
    private ResultBean result;

    public String getReturnCode() {
        return returnCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private VersionInfoVoBean versionInfoVo;

        public VersionInfoVoBean getVersionInfoVo() {
            return versionInfoVo;
        }

        public static class VersionInfoVoBean {
            private String version;
            private String title;
            private String content;
            private String linkUrl;
            private boolean forceUp;

            public String getVersion() {
                return version;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            /**
             * A primitive, so it reads false whenever the value was never set.
             */
            public boolean isForceUp() {
                return forceUp;
            }
        }
    }
}
