/*
 * Saves and loads a string as a named file in the app's internal files directory, taking the
 * Application from TaskMaker. addJsonToCache replaces the whole file with the string's bytes in
 * the platform default charset. getJsonFromCache reads the file back line by line. Both print and
 * swallow exceptions, so a failed write leaves no sign and a missing file reads as an empty
 * string.
 */
package com.fendatro.reporter.util;

import android.app.Application;

import com.fendatro.reporter.TaskMaker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

public class FileUtil {
    //存文件
    public static void addJsonToCache(String jsonstr,String filename){
        Application app= TaskMaker.getInstance().getApplication();
        File mDirFile = new File(""+app.getFilesDir());
        File mFileFile = new File(app.getFilesDir()+"/"+filename);
        try {
            if(!mDirFile.exists()){
                mDirFile.mkdirs();
            }
            // Opened without append mode, so any earlier content is truncated.
            FileOutputStream fos5= new FileOutputStream(mFileFile);
            try {
                fos5.write(jsonstr.getBytes());
            } finally {
                fos5.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取Json数据
    public static String getJsonFromCache(String filename){
        String str="";
        Application app= TaskMaker.getInstance().getApplication();
        File mDirFile=new File(""+app.getFilesDir());
        File mFileFile=new File(app.getFilesDir()+"/"+filename);
        if(!mDirFile.exists()){
            mDirFile.mkdirs();
        }
        BufferedReader br=null;
        try {
            br = new BufferedReader(new FileReader(mFileFile));
            String readline="";
            StringBuffer sb = new StringBuffer();
            // readLine drops line endings and none are added back, so a stored "a\nb" comes back
            // as "ab".
            while ((readline=br.readLine())!=null){
                sb.append(readline);
            }
            str=sb.toString();
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns "" when the file is missing or reading fails before the buffer is filled.
        return str;
    }


}
