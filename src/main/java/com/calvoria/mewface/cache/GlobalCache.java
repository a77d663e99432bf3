/*
 * Process-wide static session state: user, merchant and key identifiers, plus the last home-page
 * and auth-info beans, shared across the app.
 */
package com.calvoria.mewface.cache;

import com.calvoria.mewface.net.bean.MainIndexBean;
import com.calvoria.mewface.net.bean.MerAuthInfo;

public class GlobalCache {

    public static String UserID;
    public static String MerchantID;
    public static String OnlyID;
    public static String PublicKey;


    public static MainIndexBean mMainIndexBean;

    public static MerAuthInfo mMerAuthInfo;

    public static String CheckState;

}
