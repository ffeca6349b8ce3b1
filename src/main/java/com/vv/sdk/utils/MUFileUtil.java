/*
 * Manages files on external storage. init and deleteAll work only when media is mounted, creating
 * or clearing then recreating an iatc folder under the storage root. Recursive deletion,
 * single-file deletion and folder creation are built on java.io.File. copyFile reports its outcome
 * as a numeric status instead of throwing. The two instance methods sum folder sizes in megabytes
 * and list the entry names in a folder.
 */
package com.vv.sdk.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MUFileUtil {

    /**
     * 判断是否有SD卡
     *
     * @return
     */
    private static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount also returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 初始化根目录
     */
    public static void init() {
        if (hasSdcard()) {
            MULog.d("",
                    Environment.getExternalStorageDirectory().getPath()
                            + "/iatc");
            // makeDir uses mkdir, so the folder appears only if the storage root already exists.
            makeDir(Environment.getExternalStorageDirectory().getPath()
                    + "/iatc");
        }
    }

    /**
     * 清除所有的的文件
     */
    public static void deleteAll() {
        if (hasSdcard()) {
            deleteFolder(Environment.getExternalStorageDirectory().getPath()
                    + "/iatc");
            // Recreates the emptied folder so that the folder exists again after clearing.
            makeDir(Environment.getExternalStorageDirectory().getPath()
                    + "/iatc");
        }
    }

    public static void deleteFolder(String uri) {
        File folder = new File(uri);
        // Children are deleted depth-first before their parent, because File.delete fails on a
        // non-empty directory; a plain file skips the loop and is deleted directly.
        if (folder.isDirectory()) {
            File[] tmpList = folder.listFiles();
            for (int i = 0; i < tmpList.length; i++) {
                deleteFolder(tmpList[i].getAbsolutePath());
            }
        }

        folder.delete();
    }

    /*
       删除单个文件
     */
    public static void delete(String uri) {
        File cache = new File(uri);
        if (cache.exists()) {
            cache.delete();
            MULog.d("MU", "FileDeletedSuccessful:[" + uri + "]");
        } else {
            MULog.d("MU", "FileNotFound:[" + uri + "]");
        }
    }

    public static void makeDir(String uri) {
        File cache = new File(uri);
        if (!cache.exists()) {
            // Creates one level only; missing parent directories make this a no-op that reports
            // nothing.
            cache.mkdir();
        }
    }


    /**
     * 复制文件
     *
     * @param srcFile  源文件
     * @param destFile 目标文件
     * @param rewrite  目标文件已存在且为 true 时不复制
     * @return 0源文件不存在 1源文件不是文件 2源文件不可读 3目标文件已存在 4复制出错 -1已执行复制
     */
    public static int copyFile(File srcFile, File destFile, boolean rewrite) {


        // Checks run in order and the first failure returns, e.g. a missing source yields 0 before
        // readability is tested.
        int state = 0;
        // 源文件不存在

        if (!srcFile.exists()) {

            return state;

        }
        // 源文件不是文件
        if (!srcFile.isFile()) {
            state = 1;

            return state;

        }
        // 源文件不可读

        if (!srcFile.canRead()) {

            state = 2;

            return state;

        }
        // 目标文件的父级目录不存在

        if (!destFile.getParentFile().exists()) {

            // 新建父级目录

            destFile.getParentFile().mkdirs();

        }
        // 目标文件已存在

        if (destFile.exists() && rewrite) {

            // Returns 3 when the destination exists and rewrite is true; with rewrite false an
            // existing destination is truncated and overwritten by FileOutputStream.
            state = 3;

            return state;

        }

        // 复制文件

        try (FileInputStream in = new FileInputStream(srcFile);
             FileOutputStream out = new FileOutputStream(destFile)) {

            // Copies in 1024-byte chunks; read returns -1 at end of file, which ends the loop, and
            // try-with-resources closes both streams even on error.
            byte[] buffer = new byte[1024];

            int byteread; // 读取的字节数

            while ((byteread = in.read(buffer)) > 0) {

                // Writes only the bytes read, since the last chunk may be partial: a 2500-byte
                // file copies as 1024, 1024 and 452.
                out.write(buffer, 0, byteread);

            }
        } catch (Exception e) {
            Log.e("readfile", e.getMessage());
            // Any I/O error logs and returns 4; the destination may already exist, partly written
            // or empty.
            return 4;
        }
        // -1 marks a completed copy.
        state = -1;
        return state;
    }


    /*
	 * 取得文件夹大小
	 */
    public double getDirSize(File file) {
        // 判断文件是否存在
        if (file.exists()) {
            // 如果是目录则递归计算其内容的总大小
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                double size = 0;
                // A folder's size is the sum over its children, recursing into subfolders.
                for (File f : children)
                    size += getDirSize(f);
                return size;
            } else {// 如果是文件则直接返回其大小,以“兆”为单位
                // Bytes are divided by 1024 twice, so 524288 bytes gives 0.5 and a folder holding
                // two such files gives 1.0.
                double size = (double) file.length() / 1024 / 1024;
                return size;
            }
        } else {
            // A missing path counts as 0.0, so a deleted child does not fail the sum.
            return 0.0;
        }
    }


    /*
    返回文件夹中的文件名称
     */
    public List<String> readFileDir(String path) {
        List<String> fileNames=new ArrayList<>();
        File dir = new File(path);
        // File.list returns null for a path that is not a readable directory, so the method then
        // returns null rather than an empty list; callers must check.
        if (dir.list()==null){
            fileNames=null;
        }else {
            // Each pass calls dir.list() again and takes the name at index i from that fresh
            // array.
            for (int i = 0; i < dir.list().length; i++) {
                String filename = dir.list()[i];

                fileNames.add(filename);
            }
        }
        return fileNames ;
    }

}
