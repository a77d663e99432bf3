/*
 * Static transaction-record search filters, each starting as an empty string, so an unset filter
 * reads as blank rather than null.
 */
package com.calvoria.mewface.cache;

//搜索筛选记录的类
public class RecordFilterCache {

    //搜索-开始时间-结束时间
    public static String FILTER_START_TIME = "";
    public static String FILTER_END_TIME = "";
    //搜索-收款门店
    public static String FILTER_SOTRE = "";
    //搜索-收款员工
    public static String FILTER_STAFF = "";
    //搜索-付款方式
    public static String FILTER_PAY_TYPE = "";
    //搜索-订单状态
    public static String FILTER_PAY_STATE = "";

}
