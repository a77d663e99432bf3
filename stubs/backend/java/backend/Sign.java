// Stand-in for the app's server: the key pair it hands out and the request signature check.
package backend;

import com.calvoria.mewface.net.NetUtil;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Holds a fresh RSA key pair. The app encrypts, with the public half, the MD5 hex of its sorted
 * parameters plus the shared sign key; verify() decrypts that with the private half and compares.
 */
public class Sign {

    /** Shared with the app (NetUtil.SignKey); a compile-time constant, so no app class is needed at run time. */
    public static final String SIGN_KEY = NetUtil.SignKey;

    private final KeyPair keyPair;

    public Sign() {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            keyPair = gen.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public half: base64 of the X.509 SubjectPublicKeyInfo, no PEM lines, no line breaks. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /** k1=v1&...&kn=vn in case-insensitive key order, the sign key appended, as MD5 hex. */
    private static String md5Of(Map<String, String> fields) {
        List<String> keys = new ArrayList<>(fields.keySet());
        Collections.sort(keys, String.CASE_INSENSITIVE_ORDER);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) sb.append('&');
            sb.append(key).append('=').append(fields.get(key));
        }
        sb.append(SIGN_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Checks signStr (as it stands after form decoding: still URL-encoded once by the app) against
     * the other fields, which must not hold signStr or any unsigned field.
     */
    public boolean verify(String signStr, Map<String, String> fields) {
        if (signStr == null || signStr.isEmpty()) return false;
        try {
            String s = signStr;
            if (s.indexOf('%') >= 0) s = URLDecoder.decode(s, "UTF-8");
            s = s.replace(' ', '+').replaceAll("\\s", "");
            byte[] data = Base64.getDecoder().decode(s);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            String md5 = new String(cipher.doFinal(data), StandardCharsets.UTF_8).trim();
            return md5.equalsIgnoreCase(md5Of(fields));
        } catch (Exception e) {
            return false;
        }
    }
}
