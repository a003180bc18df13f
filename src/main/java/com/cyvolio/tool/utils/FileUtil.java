/*
 * Reads UTF-8 text from app assets or the file system and writes text to files, creating missing
 * directories first. Both readers join lines with their line breaks dropped. Read failures are
 * swallowed after printing the stack trace, so callers get an empty string (or null for a
 * directory) instead of an exception.
 */
package com.cyvolio.tool.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class FileUtil {

    public static String readAssetText(Context context, String path) {
        // Stays empty if the asset cannot be opened; text read before a later failure is kept.
        String result = "";
        try (InputStream is = context.getAssets().open(path)) {

            BufferedReader bufferReader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            String line = "";
            while (bufferReader != null) {
                line = bufferReader.readLine();
                if (line == null)
                    break;
                result += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public  static void  writeFile(String text, String filePath, String fileName) throws  IOException {
        createFileIfAbsent(filePath, fileName);
        // filePath is joined to fileName with no separator here, while createFileIfAbsent inserts
        // '/', so filePath must end with a separator for both to name the same file.
        File file = new File(filePath + fileName);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // Replaces any existing contents; getBytes uses the platform default charset.
            stream.write(text.getBytes());
        }
    }

    public static boolean fileExists(String filePath) {
        boolean exists;
        try {
            File file = new File(filePath);
            exists = file.exists();
        } catch (Exception e) {
            // Any exception, such as a null path, is reported as not existing.
            exists = false;
        }
        return exists;
    }


    public  static  boolean  createFileIfAbsent(String dir, String fileName){
        File fileDir = new File(dir);
        if (!fileDir.exists()){
            fileDir.mkdirs();
        }

        File file = new File(fileDir + "/" + fileName);
        if (!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                // False only when creation throws; an existing file or a successful create both
                // give true.
                return false;
            }
        }
        return true;
    }


    public static String readFile(String path, String name) {
        File file = new File(path + name);
        String result = null;
        // A directory yields null, unlike a missing or unreadable file, which yields an empty
        // string.
        if (file.isDirectory()) {
            LogUtil.logDebugWithTag("readTxtFromFile", "The File doesn't not exist.");
        } else {
            // 不是目录时读取文件内容
            result =  "";
            try (InputStream is = new FileInputStream(file)) {

                BufferedReader bufferReader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                String line = "";
                while (bufferReader != null) {
                    line = bufferReader.readLine();
                    if (line == null)
                        break;
                    result += line;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return result;
    }

}
