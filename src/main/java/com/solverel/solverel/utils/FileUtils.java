package com.solverel.solverel.utils;

import java.io.File;
import java.io.FileFilter;

import javax.inject.Inject;

public class FileUtils {

    @Inject
    public FileUtils() {
    }

    public File createFile(File directory, String name) {
        return new File(directory, name);
    }

    /**
     * Deletes the file, or the folder with everything below it. With a filter, only what it
     * accepts is deleted; a null filter deletes everything.
     */
    public void recursiveDelete(File file, FileFilter filter) {
        if (filter != null && !filter.accept(file)) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                recursiveDelete(child, filter);
            }
        }
        file.delete();
    }
}
