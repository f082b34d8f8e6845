/*
 * Extracts ZIP archives into a directory, lists entry names, and writes a file tree into a ZIP
 * using two recursive compressors. Extraction can go through a Commons Compress random-access
 * ZipFile, a Commons Compress stream, or a java.util.zip stream. Each of these three extractors
 * passes every target path through ensureInsideDir, which compares canonical paths and throws
 * IOException for an entry outside the destination before creating anything. ZipFolder drives
 * ZipFiles, while toZip drives compress with an optional flat layout; the only state shared
 * between calls is the log tag constant.
 */
package com.hh.holyolm.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.compress.utils.IOUtils;

public class ZipUtils {


    /**
     * Log tag used by every android.util.Log call in this class.
     */
    public static final String TAG = "FileLookLog";

    /**
     * 解压zip文件到目标指定目录
     *
     * @param desFile 目标文件
     * @param destDir 解压后文件存在目录地址
     * @return 是否解压成功
     * @throws IOException 可能发生的异常
     */

    public static boolean upZipFile2(File desFile, String destDir) throws IOException {
        //第一步，创建解压缩包
        ZipFile zipFile = new ZipFile(desFile);
        // 准备一个buffer
        byte[] buffer = new byte[4096];
        // 开始获取zip包中所有的部件
        Enumeration<ZipArchiveEntry> e = zipFile.getEntries();
        // 开始遍历
        while (e.hasMoreElements()) {
            ZipArchiveEntry zipEntry = e.nextElement();
            // Directory entries are skipped, and each file's parent directories are created on
            // demand instead, so empty directories in the archive are not recreated.
            if (zipEntry.isDirectory())
                continue;
            //.................如果是文件，创建其文件路径
            File desTemp = new File(destDir + zipEntry.getName());
            // destDir is joined to the entry name with no separator added. With destDir "/out/"
            // and entry "a/b.txt" the target is /out/a/b.txt; with "/out" it becomes /outa/b.txt,
            // which this check rejects. The check runs before mkdirs, so a rejected entry leaves
            // nothing on disk.
            ensureInsideDir(destDir, desTemp);
            if (!desTemp.getParentFile().exists()) {
                desTemp.getParentFile().mkdirs();
            }
            // 获取输入输出流
            InputStream in = zipFile.getInputStream(zipEntry);
            FileOutputStream out = new FileOutputStream(desTemp);
            try {
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                // The partly written file is removed and the error goes to the caller.
                out.close();
                desTemp.delete();
                zipFile.close();
                throw e1;
            } finally {
                // This block also runs after the IOException handler has already closed out; on a
                // FileOutputStream, flush and a second close do nothing further.
                out.flush();
                out.close();
                in.close();
            }

        }
        // Reached only when every entry was copied, so the result is always true; failures surface
        // as exceptions instead.
        zipFile.close();
        return true;
    }

    /**
     * Reads the archive in order through ZipArchiveInputStream, not through the central directory.
     * It joins destDir and the entry name with File.separator, so destDir needs no trailing
     * separator. Entries for which canReadEntryData is false are logged and skipped, and
     * extraction continues with the next one.
     */
    public static void unZipFile3(File desFile, String destDir) throws IOException {

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(desFile);

            ArchiveInputStream inputStream = new ZipArchiveInputStream(fis);
            //获取输入流复合到压缩包
            ArchiveEntry entry = null;
            while ((entry = inputStream.getNextEntry()) != null) {
                //通过entry是否能读取
                if (!inputStream.canReadEntryData(entry)) {
                    Log.e(TAG, "canReadEntryData:" + entry.getName());
                    continue;
                }
                String entryName = entry.getName();


                //打印解压的文件
                String destDirFile = destDir + File.separator + entryName;
                Log.d(TAG, "解压出来的文件 = " + destDirFile);
                //创建新的文件和目录
                File newFile = new File(destDirFile);
                ensureInsideDir(destDir, newFile);

                if (entry.isDirectory()) {
                    // A directory that already exists is accepted; only a failed mkdirs on a
                    // missing directory throws.
                    if (!newFile.isDirectory() && !newFile.mkdirs()) {
                        throw new IOException("failed to create directory " + newFile);
                    }
                } else {
                    File parent = newFile.getParentFile();
                    if (!parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("failed to create directory " + parent);
                    }

                    // IOUtils.copy reads from the archive stream until the current entry ends.
                    // Try-with-resources closes each output file even when the copy throws.
                    try (OutputStream o = Files.newOutputStream(newFile.toPath())) {
                        IOUtils.copy(inputStream, o);
                    }
                }
            }


        } catch (FileNotFoundException e) {
            // A missing archive therefore reaches the caller as an unchecked RuntimeException
            // rather than the declared IOException.
            throw new RuntimeException(e);
        } finally {
            // fis is still null when the archive could not be opened, and the null check skips the
            // close in that case.
            if (fis != null) fis.close();
        }


    }

    /**
     * Canonical paths resolve .. segments and symbolic links, so an entry named ../x under base
     * /out resolves to /x and fails the prefix test. Adding the trailing separator stops a sibling
     * such as /out2/f from passing for base /out. A null or empty destDir means the current
     * directory.
     */
    private static void ensureInsideDir(String destDir, File target) throws IOException {
        File base = new File(destDir == null || destDir.isEmpty() ? "." : destDir);
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        String targetPath = target.getCanonicalPath();
        if (!targetPath.startsWith(basePath)) {
            throw new IOException("Entry is outside of the target dir: " + target);
        }
    }

    /**
     * Splits absFileName on / and rebuilds it as nested File objects under baseDir. It creates the
     * parent directories but not the file: base /d with "a/b/c.txt" makes /d/a/b and returns
     * /d/a/b/c.txt. A name with no / gives a single segment, and baseDir itself is returned.
     */
    public static File getRealFileName(String baseDir, String absFileName) {

        String[] dirs = absFileName.split("/");
        File ret = new File(baseDir);
        String substr = null;
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {

                substr = dirs[i];//将前n-1个部分变成目录
                try {
                    substr = new String(substr.getBytes("UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ret = new File(ret, substr);

            }
            Log.d(TAG, "给定一个目录 = " + ret);

            if (!ret.exists())
                ret.mkdirs();
            //.............如果文件名已经存在，那么同名的文件会被覆盖
            substr = dirs[dirs.length - 1];
            Log.d(TAG, "文件名 = " + substr);
            try {
                substr = new String(substr.getBytes("UTF-8"), "UTF-8");
                Log.d(TAG, "返回一个文件名 = " + substr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, substr);
            Log.d(TAG, "完成的文件路径 = " + ret);
            return ret;
        }

        return ret;
    }

    /**
     * 解压zip到指定的路径
     *
     * @param zipfile  zip文件路径
     * @param descDir  文件解压到的目录
     * @param getPaths 压缩文件中的项目名称
     * @throws Exception
     */
    @SuppressWarnings("rawtypes")
    public static void UnZipFolder(String zipfile, String descDir, String getPaths) throws Exception {
        // Reads with java.util.zip, which decodes entry names as UTF-8 unless another charset is
        // given.
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipfile));
        String zipEntryName;
        ZipEntry zipEntry;
        // 开始读取
        while ((zipEntry = inZip.getNextEntry()) != null) {
            zipEntryName = zipEntry.getName();
            if (zipEntry.isDirectory()) {// 是目录
                // 创建目录
                File folder = new File(descDir + File.separator + zipEntryName);
                ensureInsideDir(descDir, folder);
                folder.mkdirs();
            } else {// 是文件
                Log.e(TAG, descDir + File.separator + zipEntryName);

                File file = new File(descDir + File.separator + zipEntryName);
                ensureInsideDir(descDir, file);
                // Parent directories and an empty file are created only when the target is
                // missing; an existing file is overwritten by the FileOutputStream opened below.
                if (!file.exists()) {
                    Log.e(TAG, "创建文件夹:" + descDir + File.separator + zipEntryName);
                    file.getParentFile().mkdirs();// 如果指定文件的目录不存在,则创建之.
                    file.createNewFile();
                }
                // 获取文件的输出流
                FileOutputStream out = new FileOutputStream(file);
                int len = 0;
                byte[] buff = new byte[1024];
                // 读取（字节）字节到缓冲区
                while ((len = inZip.read(buff)) != -1) {
                    out.write(buff, 0, len);
                    out.flush();
                }
                out.close();
            }
        }

        inZip.close();
    }

    /**
     * ZIP文件压缩（生成的ZIP文件名称和目录名称相同）
     *
     * @param zipPath 例：D:\\TTT
     * @throws Exception
     */
    public static void ZipFolder(String zipPath, String descDir) throws Exception {
        // descDir is the path of the ZIP file to create, not a directory. zipPath is split into
        // its parent and name, and ZipFiles then resolves every child against that parent.
        ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(descDir));
        try {
            File zipFile = new File(zipPath);
            ZipFiles(zipFile.getParent() + File.separator, zipFile.getName(), outZip);
            // finish writes the archive's central directory, and the finally block closes the
            // output even when compressing fails.
            outZip.finish();
        } finally {
            outZip.close();
        }
    }

    /**
     * 递归压缩文件夹
     *
     * @param folderpath 压缩文件夹目录
     * @param filename   文件名称
     * @param zipout     压缩输出流
     * @throws Exception
     */
    private static void ZipFiles(String folderpath, String filename, ZipOutputStream zipout) throws Exception {
        if (zipout == null)
            return;
        File file = new File(folderpath + filename);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(filename);
            FileInputStream inputStream = new FileInputStream(file);
            zipout.putNextEntry(zipEntry);
            int len;
            byte[] buffer = new byte[4096];
            while ((len = inputStream.read(buffer)) != -1) {
                zipout.write(buffer, 0, len);
            }
            inputStream.close();
            zipout.closeEntry();
        } else {
            String fileList[] = file.list();
            // 如果没有子文件, 则添加进去即可
            if (fileList.length <= 0) {
                // An empty folder is recorded as its bare name plus File.separator; this is the
                // only case in which a directory entry is written.
                ZipEntry zipEntry = new ZipEntry(filename + File.separator);
                zipout.putNextEntry(zipEntry);
                zipout.closeEntry();
            }
            // 如果有子文件, 遍历子文件
            for (int i = 0; i < fileList.length; i++) {
                ZipFiles(folderpath + filename + "/", fileList[i], zipout);
            }
        }
    }

    /**
     * 获取压缩文件中的文件路径链表
     *
     * @param zipFile   压缩文件
     * @param getDirs   是否返回文件夹名称
     * @param getfolder 是否返回文件名称
     * @return 返回文件路径链表
     * @throws Exception
     */
    @SuppressWarnings("rawtypes")
    public static List<File> GetFileList(String zipFile, boolean getDirs, boolean getfolder) throws Exception {
        // Returns names only, as relative File objects not tied to any location on disk. getDirs
        // selects directory entries and getfolder selects file entries. Directory names lose their
        // trailing slash, so entry a/b/ becomes File a/b.
        List<File> list = new ArrayList<>();
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile));
        ZipEntry zipEntry;
        String szName;
        // 开始读取
        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();
            // 是文件夹
            if (zipEntry.isDirectory()) {
                // 获取文件夹名称
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(szName);
                if (getDirs) {
                    list.add(folder);
                }
            } else {// 是文件
                File file = new File(szName);
                if (getfolder) {
                    list.add(file);
                }
            }
        }
        inZip.close();
        return list;
    }

    /**
     * 压缩文件
     *
     * @param sourcePath 源文件
     * @param os         输出流
     * @param KeepDirStructure 是否保留原来的目录结构,true:保留目录结构;
     *                         false:所有文件跑到压缩包根目录下(注意：不保留目录结构可能会出现同名文件,会压缩失败)
     * @throws RuntimeException 压缩失败会抛出运行时异常
     */
    public static void toZip(String sourcePath, OutputStream os, boolean KeepDirStructure)
            throws RuntimeException{
        // The timing is used only for the console message printed on success.
        long start = System.currentTimeMillis();
        ZipOutputStream zos = null;
        try {
            // Any failure, including a missing source, is rethrown wrapped in a RuntimeException.
            // Closing zos in the finally block also closes the caller's os, since ZipOutputStream
            // closes the stream it wraps.
            zos = new ZipOutputStream(os);
            File sourceFile = new File(sourcePath);
            compress(sourceFile,zos,sourceFile.getName(),KeepDirStructure);
            long end = System.currentTimeMillis();
            System.out.println("压缩完成，耗时："+ (end - start) +" ms");
        } catch (Exception e) {
            throw new RuntimeException("zip error from ZipUtils",e);
        }finally{
            if(zos != null){
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * With KeepDirStructure, each entry name carries the path from the source's own name down, so
     * source folder docs holding sub/a.txt gives docs/sub/a.txt. Without it, the same file becomes
     * a.txt and empty folders are left out. A null listFiles result is treated like an empty
     * folder.
     */
    private static void compress(File sourceFile, ZipOutputStream zos, String name,
                                 boolean KeepDirStructure) throws Exception{
        byte[] buf = new byte[2 * 1024];
        if(sourceFile.isFile()){
            // 压缩单个文件
            // 压缩后的文件名
            zos.putNextEntry(new ZipEntry(name));
            // copy文件到zip输出流中
            int len;
            FileInputStream in = new FileInputStream(sourceFile);
            try {
                while ((len = in.read(buf)) != -1){
                    zos.write(buf, 0, len);
                }
                zos.closeEntry();
            } finally {
                // Closes the source file even when a write to the archive throws.
                in.close();
            }
        } else {
            File[] listFiles = sourceFile.listFiles();
            if(listFiles == null || listFiles.length == 0){
                // 需要保留原来的文件结构时,需要对空文件夹进行处理
                if(KeepDirStructure){
                    // 空文件夹的处理
                    zos.putNextEntry(new ZipEntry(name + "/"));
                    // 没有文件，不需要文件的copy
                    zos.closeEntry();
                }

            }else {
                for (File file : listFiles) {
                    // 判断是否需要保留原来的文件结构
                    if (KeepDirStructure) {
                        // 注意：file.getName()前面需要带上父文件夹的名字加一斜杠,
                        // 不然最后压缩包中就不能保留原来的文件结构,即：所有文件都跑到压缩包根目录下了
                        compress(file, zos, name + "/" + file.getName(),KeepDirStructure);
                    } else {
                        compress(file, zos, file.getName(),KeepDirStructure);
                    }
                }
            }

        }
    }


}
