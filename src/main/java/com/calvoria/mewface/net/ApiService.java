package com.calvoria.mewface.net;

import com.calvoria.mewface.net.bean.BankListBean;
import com.calvoria.mewface.net.bean.BaseBean;
import com.calvoria.mewface.net.bean.BusinessCategoryBean;
import com.calvoria.mewface.net.bean.BuyDeviceListBean;
import com.calvoria.mewface.net.bean.LoginBean;
import com.calvoria.mewface.net.bean.MainIndexBean;
import com.calvoria.mewface.net.bean.MerAuthInfo;
import com.calvoria.mewface.net.bean.MyDeviceListBean;
import com.calvoria.mewface.net.bean.OcrAllBean;
import com.calvoria.mewface.net.bean.PayResultBean;
import com.calvoria.mewface.net.bean.PublicKeyBean;
import com.calvoria.mewface.net.bean.RegionBean;
import com.calvoria.mewface.net.bean.RegisterBean;
import com.calvoria.mewface.net.bean.ScanPayBean;
import com.calvoria.mewface.net.bean.StaffDetailBean;
import com.calvoria.mewface.net.bean.StaffListBean;
import com.calvoria.mewface.net.bean.StoreDetailBean;
import com.calvoria.mewface.net.bean.StoreListBean;
import com.calvoria.mewface.net.bean.StoreOptBean;
import com.calvoria.mewface.net.bean.TransactionBean;
import com.calvoria.mewface.net.bean.UploadFileBean;
import com.calvoria.mewface.net.bean.VerifyForgetPwdCodeBean;
import com.calvoria.mewface.net.bean.VersionBean;

import java.util.SortedMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

// 接口数据的网络请求
public interface ApiService {

    /*************************************
     * 账户
     *************************************/

    //获取公匙
    @POST("sys/getPublicKey")
    Observable<PublicKeyBean> getPublicKey();

    //注册
    @FormUrlEncoded
    @POST("APP/register")
    Observable<RegisterBean> register(@FieldMap SortedMap<String, String> mapStr);

    //发送验证码
    @FormUrlEncoded
    @POST("sendSms")
    Observable<BaseBean> sendCode(@FieldMap SortedMap<String, String> mapStr);

    //登录
    @FormUrlEncoded
    @POST("APP/userLoginPassword")
    Observable<LoginBean> login(@FieldMap SortedMap<String, String> mapStr);


    //忘记密码1
    @FormUrlEncoded
    @POST("APP/forgetPassword1")
    Observable<VerifyForgetPwdCodeBean> forgetPwd1(@FieldMap SortedMap<String, String> mapStr);

    //忘记密码2
    @FormUrlEncoded
    @POST("APP/forgetPassword2")
    Observable<BaseBean> forgetPwd2(@FieldMap SortedMap<String, String> mapStr);

    //修改密码
    @FormUrlEncoded
    @POST("APP/updatePassword")
    Observable<BaseBean> modifyPwd(@FieldMap SortedMap<String, String> mapStr);

    //版本检测
    @FormUrlEncoded
    @POST("APP/getVersion")
    Observable<VersionBean> versionCheck(@FieldMap SortedMap<String, String> mapStr);


    /*************************************
     * 商户
     *************************************/
    //首页数据
    @FormUrlEncoded
    @POST("APP/getIndex")
    Observable<MainIndexBean> getMainIndex(@FieldMap SortedMap<String, String> mapStr);

    //获取地区三级列表
    @FormUrlEncoded
    @POST("getRegion")
    Observable<RegionBean> getRegion(@FieldMap SortedMap<String, String> mapStr);

    //获取经营类目列表
    @FormUrlEncoded
    @POST("getBusinessCategoryInfo")
    Observable<BusinessCategoryBean> getBusinessCategory(@FieldMap SortedMap<String, String> mapStr);

    //上传(暂存商户(公司)认证图片)
    @FormUrlEncoded
    @POST("APP/uploadTemporaryPic")
    Observable<UploadFileBean> uploadTemporaryPic(@FieldMap SortedMap<String, String> mapStr);

    //获取商户(公司)认证信息
    @FormUrlEncoded
    @POST("APP/getMerAuthInfo")
    Observable<MerAuthInfo> getMerAuthInfo(@FieldMap SortedMap<String, String> mapStr);

    //商户认证
    @FormUrlEncoded
    @POST("APP/merAuthInfo")
    Observable<BaseBean> userRealNameAuth(@FieldMap SortedMap<String, String> mapStr);

    //身份证识别
    @FormUrlEncoded
    @POST("APP/getBaseInfoByPic")
    Observable<OcrAllBean> ocrPic(@FieldMap SortedMap<String, String> mapStr);

    //获取银行列表
    @FormUrlEncoded
    @POST("getBankInfo")
    Observable<BankListBean> getBankInfo(@FieldMap SortedMap<String, String> mapStr);

    //获取门店列表
    @FormUrlEncoded
    @POST("APP/getStoreList")
    Observable<StoreListBean> getStoreList(@FieldMap SortedMap<String, String> mapStr);

    //获取门店详情
    @FormUrlEncoded
    @POST("APP/getStoreDetail")
    Observable<StoreDetailBean> getStoreDetail(@FieldMap SortedMap<String, String> mapStr);

    //新增门店
    @FormUrlEncoded
    @POST("APP/addStoreInfo")
    Observable<StoreOptBean> addStore(@FieldMap SortedMap<String, String> mapStr);

    //更新门店
    @FormUrlEncoded
    @POST("APP/updateStoreInfo")
    Observable<StoreOptBean> modifyStore(@FieldMap SortedMap<String, String> mapStr);

    //获取员工列表
    @FormUrlEncoded
    @POST("APP/getStaffInfo")
    Observable<StaffListBean> getStaffList(@FieldMap SortedMap<String, String> mapStr);

    //新增员工
    @FormUrlEncoded
    @POST("APP/addStaffInfo")
    Observable<BaseBean> optStaff(@FieldMap SortedMap<String, String> mapStr);

    //员工详情
    @FormUrlEncoded
    @POST("APP/getStaffDetail")
    Observable<StaffDetailBean> staffDetail(@FieldMap SortedMap<String, String> mapStr);

    //绑定设备
    @FormUrlEncoded
    @POST("APP/bindEquipment")
    Observable<BaseBean> bindDevice(@FieldMap SortedMap<String, String> mapStr);

    //获取设备列表
    @FormUrlEncoded
    @POST("APP/getEquipmentInfo")
    Observable<MyDeviceListBean> myDeviceList(@FieldMap SortedMap<String, String> mapStr);

    //购买设备列表
    @FormUrlEncoded
    @POST("APP/getBuyEquipmentInfo")
    Observable<BuyDeviceListBean> buyDeviceList(@FieldMap SortedMap<String, String> mapStr);

    //获取交易记录
    @FormUrlEncoded
    @POST("APP/merTransactionList")
    Observable<TransactionBean> transactionList(@FieldMap SortedMap<String, String> mapStr);


    /*************************************
     * 支付
     *************************************/

    //被扫支付
    @FormUrlEncoded
    @POST("APP/submitBesweptPay_dy")
    Observable<PayResultBean> besweptPay(@FieldMap SortedMap<String, String> mapStr);

    //主扫支付
    @FormUrlEncoded
    @POST("APP/submitScanPay_dy")
    Observable<ScanPayBean> scanPay(@FieldMap SortedMap<String, String> mapStr);

    //获取交易结果
    @FormUrlEncoded
    @POST("APP/selectPayResult_dy")
    Observable<PayResultBean> payResult(@FieldMap SortedMap<String, String> mapStr);

}
