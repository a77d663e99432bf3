package com.calvoria.mewface.net.bean;

/**
 * Public key response on top of BaseBean's code and msgbox: publicKey is the base64 X.509 key.
 */
public class PublicKeyBean extends BaseBean {
    private String publicKey;

    public String getPublicKey() {
        return publicKey;
    }
}
