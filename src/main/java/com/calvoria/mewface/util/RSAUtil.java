/*
 * RSA and hashing helpers built on the standard JCA classes, plus storage encryption for the saved
 * login password. Keys can come from a PEM file, from two bundled asset PEMs joined into one
 * private key, or from the Base64 text in GlobalCache.PublicKey. A separate key pair is kept under
 * a fixed alias in the Android keystore. The String wrappers such as publicEncrypt and priSign
 * fetch a key through MyApplication.appContext, convert text as UTF-8, carry binary results as
 * Base64, and turn any exception into "" or false. sealLoginPwd and openLoginPwd create the
 * keystore pair on first use; SharedUtil relies on this pair.
 */
package com.calvoria.mewface.util;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.support.annotation.RequiresApi;

import com.welderel.basicframe.logs.Logs;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.global.MyApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public final class RSAUtil {
    /**
     * Algorithm name passed to KeyFactory and KeyPairGenerator for every key built here.
     */
    public static final String KEY_ALGORITHM = "RSA";
    public static final String KEY_MD5 = "MD5";
    /**
     * "SHA" is the JCA alias for SHA-1.
     */
    public static final String KEY_SHA = "SHA";
    /**
     * Used by both sign and verify, so every signature here is RSA over a SHA-256 digest.
     */
    public static final String SIGNATURE_ALGORITHM = "SHA256withRSA";
    private static final int Base_Flags = 0;
    // 保存的登录密码用平台密钥库里的这对密钥加密，私钥不离开密钥库
    private static final String LOGIN_KEY_ALIAS = "mewface_login";

    // 签名
    public static String sign(byte[] data, PrivateKey pk) throws Exception {
        // A new Signature per call means sign and verify share no state between calls.
        java.security.Signature sig = java.security.Signature.getInstance(SIGNATURE_ALGORITHM);
        sig.initSign(pk);
        sig.update(data);
        // Raw signature bytes, one modulus long (128 bytes for a 1024-bit key), are returned as
        // Base64 text.
        return encryptBASE64(sig.sign());
    }

    // 验签
    public static boolean verify(byte[] data, PublicKey publicKey, String sign) throws Exception {
        java.security.Signature sig = java.security.Signature.getInstance(SIGNATURE_ALGORITHM);
        sig.initVerify(publicKey);
        sig.update(data);
        // A Base64 '+' often arrives as a space after URL form decoding; this swap restores it.
        // decryptBASE64 repeats the swap, which changes nothing on the second pass.
        if (sign != null && !sign.equals("")) {
            sign = sign.replace(' ', '+');
        }
        // The data is fed through update before the decoded signature is checked against it; false
        // means the signature does not match.
        return sig.verify(decryptBASE64(sign));
    }

    /**
     * 私钥解密
     *
     * @param encryptedData
     *            已加密数据
     * @param privateKey
     *            私钥
     * @return 解密后的数据
     * @throws Exception
     */
    public static byte[] decryptByPrivateKey(byte[] encryptedData, PrivateKey privateKey) throws Exception {
        // PKCS#1 padding in ECB mode handles exactly one RSA block: ciphertext must be one modulus
        // long (128 bytes for a 1024-bit key), and doFinal rejects larger input instead of
        // splitting it.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(encryptedData);
    }

    /**
     * 公钥解密
     *
     * @param encryptedData
     *            已加密数据
     * @param publicKey
     *            公钥
     * @return 解密后的数据
     * @throws Exception
     */
    public static byte[] decryptByPublicKey(byte[] encryptedData, PublicKey publicKey) throws Exception {
        // Pairs with encryptByPrivateKey: what one key of a pair encrypts, only the other key
        // decrypts.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        return cipher.doFinal(encryptedData);
    }

    /**
     * 公钥加密
     */
    public static byte[] encryptByPublicKey(byte[] data, PublicKey publicKey) throws Exception {
        // Plaintext may be at most the modulus length minus 11 bytes of padding, e.g. 117 bytes
        // with a 1024-bit key; longer input makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    /**
     * 私钥加密
     */
    public static byte[] encryptByPrivateKey(byte[] data, PrivateKey privateKey) throws Exception {
        // Same single-block size limit as encryptByPublicKey.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        return cipher.doFinal(data);
    }

    /**
     * Reads a PKCS#8 PEM file and decodes its body into an RSA private key. The first line is
     * skipped, and every later line up to the first one starting with '-' is collected as the
     * Base64 body.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static PrivateKey getPrivateKeyFromPem(String pemPath) throws Exception {
        String strKey = "";
        String strTemp;
        try (BufferedReader br = new BufferedReader(new FileReader(pemPath))) {
            strTemp = br.readLine();
            // The loop stops at the first line beginning with '-', normally the END footer. A
            // blank line makes charAt(0) throw, and a missing footer makes readLine return null,
            // so both end in an exception.
            for (strTemp = br.readLine(); strTemp.charAt(0) != '-'; strTemp = br.readLine()) {
                strKey += strTemp + "\r";
            }
        }
        byte[] b = Base64Utils.decode(strKey);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(b);
        return keyFactory.generatePrivate(keySpec);
    }

    /**
     * Reads the bodies of two asset PEM files the same way and concatenates their Base64 text, the
     * 512 file first. The joined string is then decoded as a single PKCS#8 private key. Both
     * assets are reread on every call; nothing is cached.
     */
    public static PrivateKey getPrivateKeyFromAssetsPem(Context act) throws Exception {
        String strKey512 = "";
        String strTemp512;
        try (InputStream in512 = act.getAssets().open("pkcs8_rsa_private_key_512.pem")) {
            InputStreamReader inputStreamReader512 = new InputStreamReader(in512);
            BufferedReader br512 = new BufferedReader(inputStreamReader512);

            strTemp512 = br512.readLine();
            for (strTemp512 = br512.readLine(); strTemp512.charAt(0) != '-'; strTemp512 = br512.readLine()) {
                strKey512 += strTemp512 + "\r";
            }
        }

        String strKey1024 = "";
        String strTemp1024;
        try (InputStream in1024 = act.getAssets().open("pkcs8_rsa_private_key_1024.pem")) {
            InputStreamReader inputStreamReader1024 = new InputStreamReader(in1024);
            BufferedReader br1024 = new BufferedReader(inputStreamReader1024);

            strTemp1024 = br1024.readLine();
            for (strTemp1024 = br1024.readLine(); strTemp1024.charAt(0) != '-'; strTemp1024 = br1024.readLine()) {
                strKey1024 += strTemp1024 + "\r";
            }
        }

        // The order of the two bodies is fixed: the text from the 512 file comes first in the
        // decoded bytes.
        byte[] b = Base64Utils.decode(strKey512 + strKey1024);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(b);// 生成私钥
        return keyFactory.generatePrivate(keySpec);
    }

    /**
     * Uses the same PEM reading as getPrivateKeyFromPem, but parses the body as an X.509
     * SubjectPublicKeyInfo public key.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static PublicKey getPublicKeyFromPem(String pemPath) throws Exception {
        String strKey = "";
        String strTemp;
        try (BufferedReader br = new BufferedReader(new FileReader(pemPath))) {
            strTemp = br.readLine();
            for (strTemp = br.readLine(); strTemp.charAt(0) != '-'; strTemp = br.readLine()) {
                strKey += strTemp + "\r";
            }
        }

        byte[] b = Base64Utils.decode(strKey);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(b);// 生成公钥
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * No asset is read: the Base64 text comes from GlobalCache.PublicKey via pubKeyStr. That field
     * must be filled before publicEncrypt, privateVerify or runTest runs.
     */
    public static PublicKey getPublicKeyFromAssetsPem(Context act) throws Exception {
        byte[] b = Base64Utils.decode(pubKeyStr(act));
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(b);
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * The Context argument is ignored; the value is whatever GlobalCache.PublicKey holds at call
     * time.
     */
    private static String pubKeyStr(Context act) throws IOException {
        return GlobalCache.PublicKey;
    }

    /**
     * BASE64解码
     */
    public static byte[] decryptBASE64(String key) throws Exception {
        // Only Base64 decoding happens here, after the same space-to-plus repair as in verify;
        // null and "" reach Base64Utils unchanged.
        if (key != null && !key.equals("")) {
            key = key.replace(' ', '+');
        }
        return Base64Utils.decode(key);
    }

    /**
     * BASE64编码
     */
    public static String encryptBASE64(byte[] key) throws Exception {
        // Plain Base64 encoding, the counterpart of decryptBASE64; no key is involved.
        return Base64Utils.encode(key);
    }

    /**
     * MD5加密
     */
    public static byte[] encryptMD5(byte[] data) throws Exception {
        // One-shot digest: update followed by digest returns the 16-byte MD5 hash, and a fresh
        // MessageDigest keeps calls independent.
        MessageDigest md5 = MessageDigest.getInstance(KEY_MD5);
        md5.update(data);
        return md5.digest();
    }

    /**
     * SHA加密
     */
    public static byte[] encryptSHA(byte[] data) throws Exception {
        // Returns the 20-byte SHA-1 hash of data.
        MessageDigest sha = MessageDigest.getInstance(KEY_SHA);
        sha.update(data);
        return sha.digest();
    }

    public static String publicEncrypt(String str) {
        // Takes the application Context so callers need none; MyApplication.appContext must
        // already be set.
        Context act = MyApplication.appContext;
        try {
            PublicKey pk = getPublicKeyFromAssetsPem(act);
            // The UTF-8 bytes of str must fit one RSA block. A null str, a too-long str or an
            // unset GlobalCache.PublicKey all land in the catch.
            byte[] b = encryptByPublicKey(str.getBytes("UTF-8"), pk);
            return encryptBASE64(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A successful result is never empty, so "" marks failure.
        return "";
    }

    public static String privateDecrypt(String str) {
        Context act = MyApplication.appContext;
        try {
            // Rebuilds the private key from both asset files on every call.
            PrivateKey privateKey = getPrivateKeyFromAssetsPem(act);
            // Input is the Base64 of one RSA block; decryptBASE64 first turns spaces back into
            // '+'.
            byte[] result = decryptByPrivateKey(decryptBASE64(str), privateKey);
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns "" on any failure, such as a wrong key or corrupt ciphertext; an empty plaintext
        // also comes back as "".
        return "";
    }

    /**
     * Checks the signature with the public key from GlobalCache.PublicKey. False covers both a
     * mismatching signature and any exception on the way.
     */
    public static boolean privateVerify(String str, String signStr) {
        boolean b = false;
        Context act = MyApplication.appContext;
        try {
            PublicKey pk = getPublicKeyFromAssetsPem(act);
            b = verify(str.getBytes("UTF-8"), pk, signStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Signs the UTF-8 bytes of str with the asset private key and returns the Base64 signature, or
     * "" on failure.
     */
    public static String priSign(String str) {
        Context act = MyApplication.appContext;
        try {
            PrivateKey pk = getPrivateKeyFromAssetsPem(act);
            return sign(str.getBytes("UTF-8"), pk);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the login key entry, generating the pair the first time the alias is missing.
     */
    private static KeyStore.PrivateKeyEntry getLoginKeyEntry() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // An AndroidKeyStore instance must be loaded, with a null parameter, before it can be
        // queried.
        keyStore.load(null);
        // A pair is generated only when the alias is absent, so the same pair is reused across
        // launches and saved passwords stay decryptable. Removing the alias would leave earlier
        // sealed values unreadable.
        if (!keyStore.containsAlias(LOGIN_KEY_ALIAS)) {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // The pair's self-signed certificate gets a subject, serial 1 and a validity window
            // running 30 years from first generation.
            end.add(Calendar.YEAR, 30);
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGORITHM, "AndroidKeyStore");
            generator.initialize(new KeyPairGeneratorSpec.Builder(MyApplication.appContext)
                    .setAlias(LOGIN_KEY_ALIAS)
                    .setSubject(new X500Principal("CN=" + LOGIN_KEY_ALIAS))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build());
            // The returned pair is not kept; generateKeyPair stores it in the keystore under the
            // alias, and the entry is read back below.
            generator.generateKeyPair();
        }
        // AndroidKeyStore entries are read with null protection parameters, i.e. no password.
        return (KeyStore.PrivateKeyEntry) keyStore.getEntry(LOGIN_KEY_ALIAS, null);
    }

    // 加密要保存的登录密码；密钥库不可用时返回""，即不保存密码
    public static String sealLoginPwd(String pwd) {
        // Null and "" are returned unchanged, so an empty password is stored as is.
        if (pwd == null || pwd.equals("")) {
            return pwd;
        }
        try {
            // The public half comes from the entry's certificate.
            PublicKey pk = getLoginKeyEntry().getCertificate().getPublicKey();
            // The RSA output is stored as Base64 text; the password's UTF-8 bytes must fit one RSA
            // block.
            return encryptBASE64(encryptByPublicKey(pwd.getBytes("UTF-8"), pk));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 解密保存的登录密码；解不开（如旧版本存的明文）时返回""
    public static String openLoginPwd(String sealed) {
        // Null and "" pass through unchanged, matching sealLoginPwd and the "" default used by
        // SharedUtil.getSaveLoginPwd.
        if (sealed == null || sealed.equals("")) {
            return sealed;
        }
        try {
            PrivateKey privateKey = getLoginKeyEntry().getPrivateKey();
            // Base64 decode, one-block RSA decrypt, then UTF-8 decode: the exact reverse of
            // sealLoginPwd.
            return new String(decryptByPrivateKey(decryptBASE64(sealed), privateKey), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Diagnostic routine that prints both asset-derived keys and round-trips a sample string
     * through encryptByPublicKey and decryptByPrivateKey. It also signs and verifies the sample,
     * then decrypts a fixed Base64 ciphertext with the asset private key and prints it as Base64
     * and UTF-8. Output goes to System.out and Logs, and any step's exception propagates.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void runTest(Context act) throws Exception {
        String inputStr = "1234abcd1234abcdefght";
        PublicKey pk = getPublicKeyFromAssetsPem(act);// 公钥
        PrivateKey privateKey = getPrivateKeyFromAssetsPem(act);// 私钥
        System.out.println("读取的公钥：");
        System.out.println(encryptBASE64(pk.getEncoded()));
        System.out.println("读取的私钥：");
        System.out.println(encryptBASE64(privateKey.getEncoded()));

        // 加密
        byte[] data = encryptByPublicKey(inputStr.getBytes("UTF-8"), pk);
        System.out.println("公钥加密后：");
        System.out.println(encryptBASE64(data));
        // 解密
        byte[] deData = decryptByPrivateKey(data, privateKey);
        String outputStr = new String(deData, "UTF-8");
        System.out.println("私钥解密后：");
        System.out.println(outputStr);
        // 签名
        String sign = sign(inputStr.getBytes("UTF-8"), privateKey);
        System.out.println("私钥的签名：" + sign);
        boolean flag = verify(inputStr.getBytes("UTF-8"), pk, sign);
        System.out.println("公钥验证签名结果：" + flag);

        String test64 =
                "E7DrZ14lCenNUrn1MwJORrbijwRtTEeAcuVLJxIxoIcgdDyFd4tWF99J2aUm6orm+JpBNVdaAg0CC/eSeWf/5P/FNBX2Ybk9htTUSdV0s3ZIpixjYsPjLMt2EHiU1YUl1+8GjIKezK3NKm69MA+YXobnervoJBJMMjkUM4tqKyAlDgFjmPRf6wfoXAZpL3bY5P2soUh0mt2f5PaRXTyKWK0MneARFQp+918r5XKHGGl8Xsv8lpL8QXInvqBvh+KbP48uVTy9i7caGMqiSsPiM+oh+AlxZGu+S3vLzf9sXbuSrG6U37kz4Gt/ENxuZMmUemst/ZtEBYUNon4iZbYAqA==";
        byte[] dataa = decryptBASE64(test64);
        Logs.v("qmjlog","test64结果："+ Arrays.toString(dataa));

        byte[] deData1 = decryptByPrivateKey(dataa, privateKey);
        Logs.v("qmjlog","length="+deData1.length);
        String outputStr1 = encryptBASE64(deData1);
        System.out.println("csharp私钥解密后aaaa：");
        System.out.println(outputStr1);
        String outputStr2 = new String(deData1, "UTF-8");
        System.out.println("csharp私钥解密后：");
        System.out.println(outputStr2);

    }
}
