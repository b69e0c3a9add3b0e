/*
 * Reads, writes and deletes the file a FileIODriver describes, either as raw text bytes or as one
 * Java-serialized object. Each method first resolves the parent folder with getPath. If that
 * yields an empty string, the method gives up at once. The full path is the parent path plus the
 * file name joined with no separator, so the parent must end with a slash. write, read and
 * readObject catch their own failures and report them only through their return value.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileIOUtils {
    /**
     * Created eagerly when the class loads. The class has no fields besides this instance.
     */
    private static  FileIOUtils fileIOUtils=new FileIOUtils();
    public static FileIOUtils getInstance(){
        return fileIOUtils;
    }

    /**
     * 写入文本到文件
     * @param context
     * @param fileIODriver
     * @return
     */
    public boolean write(Context context, FileIODriver fileIODriver){
        boolean isSuccess = false;
        try{
            String fileName = fileIODriver.getFileName();
            String fileParentPath = getPath(context,fileIODriver);
            // An empty path means the driver gave no path and storage is not mounted. The method
            // returns false without touching the file system.
            if(TextUtils.isEmpty(fileParentPath)){
                return  isSuccess;
            }
                File dirFile = new File(fileParentPath);

                // For example, parent "/sdcard/app/" and name "a.txt" give "/sdcard/app/a.txt". A
                // parent without the trailing slash would join the folder name onto the file name.
                File outFile = new File(fileParentPath + fileName);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                if (!outFile.exists()) {
                    outFile.createNewFile();
                }
                // A non-null object takes priority and the text content is ignored. The object is
                // written with ObjectOutputStream, so it must be Serializable; otherwise
                // writeObject throws and false is returned.
                if(fileIODriver.getObject()!=null) {
                    FileOutputStream out = new FileOutputStream(outFile);
                    try {
                        ObjectOutputStream oos = new ObjectOutputStream(out);
                        oos.writeObject(fileIODriver.getObject());
                        oos.close();
                    } finally {
                        // Closes the underlying stream even if serialization throws before
                        // oos.close.
                        out.close();
                    }
                }else{
                    // FileOutputStream opened without append truncates the file, so it holds only
                    // the new content.
                    FileOutputStream fos = new FileOutputStream(outFile);
                    try {
                        // getBytes uses the platform default charset, which matches what
                        // FileReader uses in read.
                        fos.write(fileIODriver.getContent().getBytes());
                    } finally {
                        fos.close();
                    }
                }
                // Reached only when no exception was thrown along the way.
                isSuccess = true;
        }catch (Exception e){
            e.printStackTrace();

        }
            return isSuccess;
    }

    /**
     * 从文件读取数据
     * @param context
     * @param fileIODriver
     * @return
     */
    public String read(Context context, FileIODriver fileIODriver){
        // Stays null when the folder or file is missing or reading fails. Only an unusable path
        // returns an empty string.
        String info = null;
        String fileParentPath = getPath(context,fileIODriver);
            if(TextUtils.isEmpty(fileParentPath)){
                return  "";
            }
            File dirFile = new File(fileParentPath);

            File outFile = new File(fileParentPath + fileIODriver.getFileName());
            if (!dirFile.exists()) {
                // A missing folder is created and null is returned without reading.
                dirFile.mkdirs();
            } else{
                if(outFile.exists()){
                    try {
                        BufferedReader br = new BufferedReader(new FileReader(outFile));
                        try {
                            StringBuffer sb = new StringBuffer();
                            // Reads in 1024-char chunks and appends only the n chars actually
                            // read. Unlike readLine, this keeps line endings.
                            char[] buf = new char[1024];
                            int n;
                            while ((n = br.read(buf)) != -1) {// 读到文件末尾结束循环
                                sb.append(buf, 0, n);
                            }
                            String str = sb.toString();
                            info = str;
                        } finally {
                            br.close();
                        }
                    } catch (Exception e) {

                    }
                }
            }
            return info;
    }

    /**
     * 从文件读取Object
     * @param context
     * @param fileIODriver
     * @return
     */
    public Object readObject(Context context, FileIODriver fileIODriver){
        // The result is null when the path is unusable, the folder or file is missing, or
        // deserialization fails. Callers cast it to the type that was written.
        Object actions = null;
        String fileParentPath = getPath(context,fileIODriver);
                if(TextUtils.isEmpty(fileParentPath)){
                    return  actions;
                }
                File dirFile = new File(fileParentPath);

                File inFile = new File(fileParentPath + fileIODriver.getFileName());
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                } else{
                    if(inFile.exists()){
                        try {
                            FileInputStream fis = new FileInputStream(inFile);
                            try {
                                // The file must hold a stream written by ObjectOutputStream, which
                                // write produces when the driver has an object. A plain text file
                                // fails here and yields null.
                                ObjectInputStream ois = new ObjectInputStream(fis);
                                actions = ois.readObject();
                                ois.close();
                            } finally {
                                fis.close();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        return actions;
    }

    /**
     * 删除文件内容
     * @param context
     * @param fileIODriver
     */
    public void delete(Context context,FileIODriver fileIODriver){
        String fileParentPath = getPath(context,fileIODriver);
                if(TextUtils.isEmpty(fileParentPath)){
                    return ;
                }
                File dirFile = new File(fileParentPath);

                File outFile = new File(fileParentPath + fileIODriver.getFileName() );
                // Removes only the file and leaves the folder. The result of delete is not
                // checked.
                if(dirFile.exists() && outFile.exists()){
                    outFile.delete();
                }
    }
    /**
     * The driver's path wins when it is non-empty. Otherwise the per-package folder, the same one
     * Builder(Context) presets, is used only when storage is MEDIA_MOUNTED. If neither applies,
     * the result is an empty string.
     */
    private String getPath(Context context,FileIODriver fileIODriver){
        String fileParentPath ="";
        if(!TextUtils.isEmpty(fileIODriver.getFileParentPath())){
            fileParentPath = fileIODriver.getFileParentPath();
        } else {
            if(Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)){
                fileParentPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/" + context.getPackageName() + "/";

            }
        }
        return fileParentPath;
    }
}
