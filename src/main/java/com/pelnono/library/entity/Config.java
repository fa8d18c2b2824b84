/*
 * Holds the file-storage path, picture upload/download addresses, port and debug switches, built
 * through the nested Builder. Callers fill the Builder's public fields or setters, then call
 * build(), which passes the Builder to the private constructor to copy all seven values into a new
 * Config. Only references and primitives are assigned, so later changes to the Builder do not
 * alter a Config already built. Config itself stays mutable through its public fields and setters.
 * Unset strings and the port remain null, and the three debug flags default to false.
 */
package com.pelnono.library.entity;

public class Config {

    public String PATH; // 文件的存放目录地址
    /**
     * Master debug switch; the upload and download flags below are separate values, and nothing
     * here ties them to this one.
     */
    public boolean debug = false;
    public boolean debug_upload = false;
    public boolean debug_download = false;
    public String pic_upload_url; // 图片上传地址
    public String pic_download_url; // 图片下载地址
    /**
     * Boxed Integer, so an unset port stays null rather than 0; unboxing it to int while null
     * throws NullPointerException.
     */
    public Integer port; //端口号

    public String getPATH() {
        return PATH;
    }

    public String getPic_download_url() {
        return pic_download_url;
    }

    public String getPic_upload_url() {
        return pic_upload_url;
    }

    public Integer getPort() {
        return port;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDebug_download() {
        return debug_download;
    }

    public boolean isDebug_upload() {
        return debug_upload;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDebug_download(boolean debug_download) {
        this.debug_download = debug_download;
    }

    public void setDebug_upload(boolean debug_upload) {
        this.debug_upload = debug_upload;
    }

    public void setPATH(String PATH) {
        this.PATH = PATH;
    }

    public void setPic_download_url(String pic_download_url) {
        this.pic_download_url = pic_download_url;
    }

    public void setPic_upload_url(String pic_upload_url) {
        this.pic_upload_url = pic_upload_url;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    /**
     * Private, so Builder.build() is the only way to get a Config; every Builder value is read
     * through its getter and copied once, at construction.
     */
    private  Config(Builder builder){
        setPATH(builder.getPATH());
        setDebug(builder.isDebug());
        setDebug_download(builder.isDebug_download());
        setDebug_upload(builder.isDebug_upload());
        setPic_download_url(builder.getPic_download_url());
        setPic_upload_url(builder.getPic_upload_url());
        setPort(builder.getPort());
    }

    public static class Builder {


        /**
         * Mirrors the Config fields one for one with the same defaults; a field added here must
         * also be added to Config and to its copying constructor, or it will not carry over.
         */
        public String PATH; // 文件的存放目录地址
        public boolean debug = false;
        public boolean debug_upload = false;
        public boolean debug_download = false;
        public String pic_upload_url; // 图片上传地址
        public String pic_download_url; // 图片下载地址
        public Integer port; //端口号

        /**
         * Returns a fresh Config on each call, so one Builder can produce several independent
         * instances.
         */
        public Config build(){
            return new Config(this);
        }

        public String getPATH() {
            return PATH;
        }

        public String getPic_download_url() {
            return pic_download_url;
        }

        public String getPic_upload_url() {
            return pic_upload_url;
        }

        public Integer getPort() {
            return port;
        }

        public boolean isDebug() {
            return debug;
        }

        public boolean isDebug_download() {
            return debug_download;
        }

        public boolean isDebug_upload() {
            return debug_upload;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public void setDebug_download(boolean debug_download) {
            this.debug_download = debug_download;
        }

        public void setDebug_upload(boolean debug_upload) {
            this.debug_upload = debug_upload;
        }

        public void setPATH(String PATH) {
            this.PATH = PATH;
        }

        public void setPic_download_url(String pic_download_url) {
            this.pic_download_url = pic_download_url;
        }

        public void setPic_upload_url(String pic_upload_url) {
            this.pic_upload_url = pic_upload_url;
        }

        public void setPort(Integer port) {
            this.port = port;
        }

        @Override
        public String toString() {
            // Lists all seven builder values in a fixed order under the label JobBuilder, e.g.
            // PATH='/data', pic_upload_url='...', port=8080, debug=false and so on.
            return "JobBuilder{" +
                    "PATH='" + PATH + '\'' +
                    ", pic_upload_url='" + pic_upload_url + '\'' +
                    ", pic_download_url='" + pic_download_url + '\'' +
                    ", port=" + port +
                    ", debug=" + debug +
                    ", debug_upload=" + debug_upload +
                    ", debug_download=" + debug_download +
                    '}';
        }
    }

}
