/*
 * Decrypts hex-encoded AES-CBC ciphertext with no padding, using one Constant value as both key
 * and IV. Each getDecriptData call reinitializes the shared cipher, decodes the hex with
 * getChiperText and returns plaintext bytes, or null on any failure.
 */
package com.example.asp_win_7.lyricalvideostatus.utils;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESAlgoritham {

    private IvParameterSpec ivParameterSpec;
    private SecretKeySpec secretKeySpec;
    private Cipher cipher;

    public AESAlgoritham() {
        // Key and IV share these bytes, so the constant must be exactly 16 bytes long.
        ivParameterSpec = new IvParameterSpec(Constant.EncriptKey.getBytes());
        secretKeySpec = new SecretKeySpec(Constant.EncriptKey.getBytes(), "AES");

        try {
            // With NoPadding, input must be a multiple of 16 bytes, and any padding stays in the
            // output.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    // Decodes a hex string into bytes; returns null for null or too short input.
    public static byte[] getChiperText(String s) {
        if (s == null || s.length() < 2) {
            return null;
        }
        int length = s.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Each hex pair becomes one byte, e.g. "ff" gives -1 after the cast; an odd trailing
            // digit is dropped.
            bytes[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public byte[] getDecriptData(String data) {
        byte[] decrypted;

        // Empty input only prints a trace; decryption then fails and returns null.
        if (data == null || data.length() == 0) {
            try {
                throw new Exception("Empty string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

            decrypted = cipher.doFinal(getChiperText(data));
            return decrypted;
        }catch (Exception e){
            try {
                throw new Exception("[decrypt] " + e.getMessage());
            } catch (Exception e2) {
                e2.printStackTrace();
                return null;
            }
        }
    }
}
