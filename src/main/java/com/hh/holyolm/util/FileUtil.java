/*
 * Wraps Commons IO directory copying, and adds a recursive delete that prints each removed file
 * and directory name to standard output.
 */
package com.hh.holyolm.util;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class FileUtil {
    /**
     * 复制文件夹
     *
     * @param srcPath  源文件夹
     * @param destPath 复制到的位置
     * @throws IOException
     */
    public static void copyDirectory(String srcPath, String destPath) throws IOException {
        FileUtils.copyDirectory(new File(srcPath), new File(destPath));
    }

    /**
     * 删除目录下的文件
     *
     * @param dir 要删除的目录或文件
     * @return 删除成功返回 true，否则返回 false。
     */
    public static Boolean deleteFile(File dir) {
        // Subdirectories are recursed into first, so each one is emptied before its own delete.
        // The result depends only on whether dir existed on entry, not on what the delete calls
        // return. For a plain file, listFiles gives null, so only the final delete runs.
        if (null != dir && dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteFile(file);
                    } else {
                        file.delete();
                        System.out.println("文件名：" + file.getName());
                    }
                }
            }
            dir.delete();// 删除目录本身
            System.out.println("目录名：" + dir.getName());
            return true;
        } else {
            System.out.println("文件删除失败,请检查文件是否存在以及文件路径是否正确");
            return false;
        }
    }

}
