/*
 * Generic reply with a return code and a plain string result, both readable through getters.
 */
package com.velmetia.mimaxiangce.mvp.model;

/**
 * Description:通用返回（result 为字符串）
 */
public class PublicModel extends BaseModel {

    private String returnCode;
    private String result;

    public String getReturnCode() {
        return returnCode;
    }

    public String getResult() {
        return result;
    }
}
