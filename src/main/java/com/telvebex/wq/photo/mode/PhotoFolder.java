/*
 * Holds one folder's path, cover image, display name and photo count for the folder list.
 */
package com.telvebex.wq.photo.mode;

public class PhotoFolder {

    // 文件夹路径
    private String path;

    // 封面
    private String cover;

    // 文件夹名
    private String name;

    // 文件夹里面总图片数量
    private int count;

    /**
     * The name is cut at the last slash and keeps that slash, so /DCIM/Camera gives /Camera. A
     * path with no slash throws, because lastIndexOf returns -1.
     */
    public void setPath(String path) {
        this.path = path;
        name = path.substring(path.lastIndexOf("/"));
    }

    public String getPath() {
        return path;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
