package com.syvora.emset.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

public class FileUtil {

    /**
     * Total size in bytes of the files under the folder; 0 when it does not exist.
     */
    public static long getFolderSize(String path) {
        return getSize(new File(path));
    }

    private static long getSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Adds every file under node to fileList as a path relative to sourceFolder, starting with a
     * separator (e.g. "/device/backup.json").
     */
    public static void generateFileList(File node, List<String> fileList, String sourceFolder) {
        if (node.isFile()) {
            Path relative = Paths.get(sourceFolder).toAbsolutePath().normalize()
                    .relativize(node.toPath().toAbsolutePath().normalize());
            fileList.add(File.separator + relative);
        }
        File[] children = node.listFiles();
        if (children != null) {
            for (File child : children) {
                generateFileList(child, fileList, sourceFolder);
            }
        }
    }

    /**
     * Writes the files of fileList, given relative to sourceFolder, into the zip file, each entry
     * named by its relative path.
     */
    public static void writeZipFile(List<String> fileList, String sourceFolder, String zipFile) throws IOException {
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (String file : fileList) {
                zos.putNextEntry(new ZipEntry(file));
                try (InputStream in = new FileInputStream(sourceFolder + File.separator + file)) {
                    IOUtils.copy(in, zos);
                }
                zos.closeEntry();
            }
        }
    }
}
