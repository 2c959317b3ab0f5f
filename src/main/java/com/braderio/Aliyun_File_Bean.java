/*
 * Immutable pair of a local image path, whose file becomes the uploaded object body, and a tag
 * that begins the file-name part of the object's storage key.
 */
package com.braderio;

/** 上传图片bean
 */
public class Aliyun_File_Bean {

    // 图片路径
    private String filePicturePath;

    // 图片标识
    private String serverTagName;

    public Aliyun_File_Bean(String filePicturePath, String serverTagName) {
        this.filePicturePath = filePicturePath;
        this.serverTagName = serverTagName;
    }

    public String getFilePicturePath() {
        return filePicturePath;
    }

    public String getServerTagName() {
        return serverTagName;
    }
}
