/*
 * Holds the details of one file operation: parent folder, file name, text content and an optional
 * object. It is built through the nested Builder and read by FileIOUtils. When the object is set,
 * write serializes it in place of the text.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.os.Environment;

public class FileIODriver {


    private String fileParentPath="";
    private String fileName="";
    private String content ="";
    private Object object;
    /**
     * Copies the builder's fields, so later builder calls do not change this instance.
     */
    public FileIODriver(Builder builder){
        this.fileName = builder.fileName;
        this.content = builder.content;
        this.fileParentPath = builder.fileParentPath;
        this.object = builder.object;
    }

    public Object getObject() {
        return object;
    }

    public String getContent() {
        return content;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileParentPath() {
        return fileParentPath;
    }
    public static class Builder{
        /**
         * Empty by default. FileIOUtils then falls back to the per-package folder on mounted
         * external storage.
         */
        String fileParentPath = "";
        String fileName = "";
        String content ="";
        Object object;
        public Builder(){

        }

        /**
         * Presets a per-package folder that ends in a slash, so a file name can be appended
         * directly. For example, package com.example.game gives <storage>/com.example.game/.
         */
        public Builder(Context context) {
            this.fileParentPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/" + context.getPackageName() + "/";
        }
        /**
         * Each setter returns this, so calls chain before build.
         */
        public Builder setFileName(String fileName){
            this.fileName = fileName;
            return this;
        }
        public Builder setFileContent(String content){
            this.content = content;
            return this;
        }
        public Builder setFileParentPath(String path){
            this.fileParentPath = path;
            return this;
        }
        public Builder setObject(Object object){
            this.object = object;
            return this;
        }
        public FileIODriver build(){
            return new FileIODriver(this);
        }
    }
}
