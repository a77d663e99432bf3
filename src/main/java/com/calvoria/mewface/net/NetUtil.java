/*
 * Builds Retrofit ApiService clients with 30-second timeouts, an RxJava call adapter and the app's
 * own converter, and can add a form-encoded Content-Type header. It also signs request parameters.
 * getService and getPayService differ only in base path. getSignStr joins the parameters into a
 * key=value string and appends the sign key. It then hashes the string with MD5, RSA-encrypts the
 * hash and URL-encodes the result.
 */
package com.calvoria.mewface.net;

import com.welderel.basicframe.logs.Logs;
import com.welderel.basicframe.utils.Md5Util;
import com.calvoria.mewface.util.RSAUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

//实例化ApiService
public class NetUtil {

    public static final String SignKey = "YOUR_SIGN_KEY";
    public static final String BaseUrl = "https://api.paygate.example/appWeb/";
    public static final String MainUrl = BaseUrl + "slm/merchant/";//主URL
    public static final String PayUrl = BaseUrl + "slm/pay/";//下发URL
    public static final String PublicKeyUrl = BaseUrl + "slm/";

    public static ApiService getService(boolean isForm, String baseUrl) {
        String server = System.getProperty("mewface.server");//设置后替换协议和主机
        if (server != null && !server.isEmpty()) {
            baseUrl = server.replaceAll("/+$", "") + baseUrl.substring(baseUrl.indexOf('/', baseUrl.indexOf("//") + 2));
        }
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        // The header is added to every request made through this client, and both no-argument
        // factories pass true.
        if(isForm){
            builder.addInterceptor(new Interceptor(){
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    request = request.newBuilder()
                            .addHeader("Content-Type", "application/x-www-form-urlencoded")
                            .build();
                    return chain.proceed(request);
                }
            });
        }

        OkHttpClient client = builder.build();


        // Retrofit requires baseUrl to end with '/', and every URL constant here does.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(MyConverterFactory.create())
                .client(client)
                .build();

        // Each call builds a new OkHttpClient and Retrofit instance, and nothing is cached.
        return retrofit.create(ApiService.class);
    }

    //返回固定路径的ApiService
    public static ApiService getService(){
        return getService(true,MainUrl);
    }
    //返回下发路径的ApiService
    public static ApiService getPayService(){
        return getService(true,PayUrl);
    }


    //计算签名
    public static String getSignStr(SortedMap<String, String> sortedMap) {
        StringBuilder sb = new StringBuilder();
        //将sortedMap中的key取出来，按不区分大小写的规则排序,并遍历
        List<String> keyList = new ArrayList<>(sortedMap.keySet());
        // The keys are sorted again case-insensitively, whatever the map's own order. So {C=1,
        // b=2} becomes "b=2&C=1", and SignKey is then appended with no separator.
        Collections.sort(keyList, String.CASE_INSENSITIVE_ORDER);
        for (String key : keyList){
            sb.append(key);
            sb.append("=");
            sb.append(sortedMap.get(key));
            sb.append("&");
        }
        // Drops the trailing '&'. With an empty map the builder is empty, and deleteCharAt(-1)
        // throws.
        sb.deleteCharAt(sb.length() - 1);
        sb.append(SignKey);

        String md5 = null;
        try {
            // UTF-8 is always available on the platform, so the catch branch is not expected to
            // run.
            md5 = Md5Util.byte2MD5(sb.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.v("qmjlog", "md5加密后=" + md5);

        // URLEncoder.encode without a charset argument uses the platform default encoding.
        return URLEncoder.encode(RSAUtil.publicEncrypt(md5));
    }

}
