package com.calvoria.mewface.global;

public enum EventBusMsgType {

    MerChantInfoUpdate,//商户信息更新
    MerMainIndex,//商户首页折现信息更新
    AuthSucc,//实名认证信息
    FinishRecord,//订单记录有更改是刷新记录列表


}
