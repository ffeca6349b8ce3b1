/*
 * Plain holder of one video's id, title, file path, duration and size, with public fields and no
 * behavior.
 */
package com.qualevex.gl.hx.domain;

public class VideoEntity {
    public int ID;
    public String title;
    public String filePath;
    public int duration;
    public int size;

}
