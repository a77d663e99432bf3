/*
 * Holds the merchant authentication form's values in static fields so separate screens can fill
 * and read them: uploaded picture ids, ID-card details, company licence details and a confirm-page
 * bitmap.
 */
package com.calvoria.mewface.cache;

import android.graphics.Bitmap;

public class AuthCache {

    public static int AuthFirmType;//公司类型

    //银行卡图片
    public static String PicBankId;

    //个人身份证图片
    public static String PicIdFrontId;
    public static String PicIdReverseId;//反面

    //工商注册证图片
    public static String PicLicenseId;

    //用户名
    public static String IdCardName;
    //个人身份证
    public static String IdCardNo;
    //个人身份证失效日期
    public static String IdInvalid;
    public static String IdSignDate;


    //公司名称
    public static String LicenseName;
    //公司统一信用代码
    public static String LicenseNo;
    //法人名称
    public static String LegalName;



    //保存确认页的图片
    public static Bitmap ConfirmInfo_Bitmap;

}
