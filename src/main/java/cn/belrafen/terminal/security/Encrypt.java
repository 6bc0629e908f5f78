/*
 * Encrypts log bytes under the constant LOG_KEY with a new random IV on each call, so equal inputs
 * give different outputs. A reader takes the first 16 bytes as the IV and the rest as ciphertext.
 */
package cn.belrafen.terminal.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 日志加密：AES/CBC/PKCS5Padding，随机的 16 字节 IV 放在密文之前
 */
public class Encrypt {
    public static final byte[] LOG_KEY = "pumpkin-log-key!".getBytes(StandardCharsets.UTF_8);

    public static byte[] encryptionLogInfoByByte(byte[] data) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(LOG_KEY, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(data);
        // The output is 16 bytes of IV plus the input padded to the next multiple of 16 above its
        // length; 20 input bytes give 48.
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return out;
    }
}
