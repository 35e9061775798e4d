/*
 * Writes content as UTF-8 to renritix/user.txt under the external storage root. It creates the
 * directory first, overwrites any earlier file, and only prints IO errors.
 */
package com.renritix.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把账号写到外部存储的文件中 (账号:密码:uid#...)
 */
public class UserInfo {
    public static final String FILE_NAME = "renritix/user.txt";

    public void saveUserInfo(String user, String password, String uid, String content) {
        File file = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
