package com.torvenix.cloudphone.util;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FileUtils {

    public static long getFileSize(File file) {
        return file == null ? 0 : file.length();
    }

    /**
     * Bytes as B, KB, MB or GB with two decimals above 1 KB, e.g. 1536 -> "1.50KB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.2f%s", value, units[unit]);
    }

    public static String formatSize(long size) {
        return formatFileSize(size);
    }

    /**
     * The entries of dir that pass the filter, folders first, each part sorted by name. An
     * unreadable or missing dir gives an empty list.
     */
    public static List<File> listFiles(String dir, FileFilter filter) {
        File[] files = new File(dir).listFiles(filter);
        if (files == null) {
            return new ArrayList<>();
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, (a, b) -> a.isDirectory() != b.isDirectory()
                ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        return list;
    }
}
