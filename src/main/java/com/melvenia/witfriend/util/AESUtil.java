package com.melvenia.witfriend.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数加密：AES/ECB/PKCS5Padding，密钥为 EncyptConfig.PASSWORD，结果以 Base64 输出，放进表单字段。
 * The WitFriend server (and its stand-in in stubs/) decodes the same scheme.
 */
public class AESUtil {

    public static String encode(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(EncyptConfig.PASSWORD.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
