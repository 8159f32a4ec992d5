/*
 * Reply listing payment channels: result is a list with one entry per channel, each giving a type
 * code and a description.
 */
package com.velmetia.mimaxiangce.mvp.model;

import java.util.List;

/**
 * Description:支付渠道列表
 */
public class PlayModel extends BaseModel {

    private String returnCode;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        //ALI_PAY 或 WECHAT_PAY
        private String type;
        private String desc;

        public String getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }
    }
}
