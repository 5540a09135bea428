package com.ss.android.socialbase.downloader.model;

import java.io.File;

/**
 * What is known about one download: its id, the file it is written to, its MIME type and the
 * package name of the APK it holds. The short names (c0, F0, q0, ...) are the forms the installer
 * calls.
 */
public class DownloadInfo {
    /**
     * id, directory and file name are fixed at construction. The other fields stay null or false
     * until set.
     */
    private final int id;
    private final String outputDirectory;
    private final String outputFileName;
    private String mimeType;
    private String packageName;
    private boolean installCheckRequired;
    private boolean installCheckPassed;
    private String extra;

    public DownloadInfo(int id, String outputDirectory, String outputFileName) {
        this.id = id;
        this.outputDirectory = outputDirectory;
        this.outputFileName = outputFileName;
    }

    public int getId() {
        return id;
    }

    public String getOutputDirectory() {
        return outputDirectory;
    }

    public String getOutputFileName() {
        return outputFileName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** When a check is required (d1), auto-install waits for it to pass (R1). */
    public void setInstallCheck(boolean required, boolean passed) {
        this.installCheckRequired = required;
        this.installCheckPassed = passed;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The id. */
    public int c0() {
        return getId();
    }

    /** The directory the file is written to. */
    public String F0() {
        return getOutputDirectory();
    }

    /** The file name. */
    public String q0() {
        return getOutputFileName();
    }

    /** Full path of the downloaded file. */
    public String R() {
        // For example, "/sdcard/Download" and "a.apk" give "/sdcard/Download/a.apk". With a null
        // directory the path is the file name alone.
        return new File(outputDirectory, outputFileName).getPath();
    }

    /** MIME type of the download. */
    public String m0() {
        return mimeType;
    }

    /** Package name of the APK, when the download names it. */
    public String v0() {
        // Null unless setPackageName was called.
        return packageName;
    }

    /** Whether auto-install needs a check first. */
    public boolean d1() {
        return installCheckRequired;
    }

    /** Whether that check passed. */
    public boolean R1() {
        return installCheckPassed;
    }

    /** Extra text handed to the install-status monitor. */
    public String M() {
        // Null unless setExtra was called.
        return extra;
    }
}
