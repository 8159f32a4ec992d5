package com.velmetia.mimaxiangce.mvp.model;

import com.gallatix.wallet.core.data.beans.BeanBase;

/**
 * Description:服务端第一层返回的数据
 */

public abstract class BaseModel extends BeanBase {

    //错误码
    public String errorCode = "200";
    //错误信息
    public String errorMsg = "";
    //是否处理成功
    public boolean success;

}
