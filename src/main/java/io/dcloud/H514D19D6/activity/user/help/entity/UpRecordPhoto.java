/*
 * Mutable record for one photo upload. It pairs a local URL with a service URL and carries two
 * booleans, uploadOss and uploadDlt. The single constructor sets all four values, and each has its
 * own getter and setter.
 */
package io.dcloud.H514D19D6.activity.user.help.entity;

public class UpRecordPhoto {
     /**
      * These initial values are overwritten by the only constructor, so they never reach a
      * constructed object.
      */
     String localUrl="";
     String serviceUrl="";
     boolean uploadOss=false;

    public UpRecordPhoto(String localUrl, String serviceUrl, boolean uploadOss, boolean uploadDlt) {
        this.localUrl = localUrl;
        this.serviceUrl = serviceUrl;
        this.uploadOss = uploadOss;
        this.uploadDlt = uploadDlt;
    }

    /**
     * Although it is declared after the constructor, this field is still initialized before the
     * constructor body runs, and the constructor then overwrites it.
     */
    boolean uploadDlt=false;

    public boolean isUploadOss() {
        return uploadOss;
    }

    public void setUploadOss(boolean uploadOss) {
        this.uploadOss = uploadOss;
    }

    public boolean isUploadDlt() {
        return uploadDlt;
    }

    public void setUploadDlt(boolean uploadDlt) {
        this.uploadDlt = uploadDlt;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }
}
