/*
 * Value carried over EventBus once an APK file is ready: its local path, a message, a store URL
 * and the file name, set only through the constructor.
 */
package com.norsatia.sportTeamApp.service;

public class ApkDownloadEvent {

    private String apkFilePath;
    private String message;
    private String storeUrl;
    private String fileName;

    public ApkDownloadEvent(String apkFilePath, String message, String storeUrl, String fileName) {
        this.apkFilePath = apkFilePath;
        this.message = message;
        this.storeUrl = storeUrl;
        this.fileName = fileName;
    }

    public String getApkFilePath() {
        return apkFilePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMessage() {
        return message;
    }

    public String getStoreUrl() {
        return storeUrl;
    }
}
