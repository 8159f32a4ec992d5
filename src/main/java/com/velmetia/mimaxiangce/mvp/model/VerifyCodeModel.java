/*
 * Reply of the send-code call; apart from BaseModel, only returnCode is parsed.
 */
package com.velmetia.mimaxiangce.mvp.model;

/**
 * Description:发送验证码返回（只用到第一层字段）
 */
public class VerifyCodeModel extends BaseModel {

    private String returnCode;
}
