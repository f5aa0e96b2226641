/*
 * Holds one server-configuration reply as plain mutable state: an envelope of content, type,
 * message and status around a nested Data object that carries the configuration values themselves.
 * Nothing here parses, checks or fetches anything, so every field holds exactly what a caller or a
 * setter put there. A reply is built either through the no-argument constructor followed by
 * setters, or in one step with the five-argument constructor. toString renders the envelope and
 * then calls Data.toString for the nested part, giving a single readable line for the whole reply.
 */
package com.melbenex.beans;

/**
 * 服务器配置参数返回值类
 */

public class ServerConfigBean {

    /**
     * Typed as Object, so any value can be stored here and a reader must check or cast it before
     * use; type below follows the same rule.
     */
    private Object content;
    private Object type;
    private String message;
    /**
     * A primitive int, so a reply built without setting it reports 0, not null.
     */
    private int status;
    /**
     * Stays null until set; callers must check for null before reaching any configuration value
     * through getData().
     */
    private Data data;

    /**
     * Builds a JSON-like line with unquoted keys and only message quoted; status 200 with message
     * "ok" and nothing else set gives {content:null, type:null, message:'ok', status:200,
     * data:null}.
     */
    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so this never throws on an
        // empty reply.
        return "{" +
                "content:" + content +
                ", type:" + type +
                ", message:'" + message + '\'' +
                ", status:" + status +
                ", data:" + data +
                '}';
    }

    /**
     * Leaves the three reference fields of the envelope and data as null and status as 0 until
     * setters fill them.
     */
    public ServerConfigBean() {
    }

    /**
     * Parameters follow the order content, type, message, status, data, which differs from the
     * order toString prints them in.
     */
    public ServerConfigBean(Object content, Object type, String message, int status, Data data) {
        this.content = content;
        this.type = type;
        this.message = message;
        this.status = status;
        this.data = data;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * An inner class, not a static one, so each Data instance is tied to an enclosing
     * ServerConfigBean and is created as outer.new Data(); it declares no constructor, so only the
     * implicit one exists.
     */
    public class Data {

        /**
         * A boxed Long, so it can be null when no value was set, unlike isUpdate below.
         */
        private Long signatureTime;
        private String code;
        private String imageBucket;
        private String endPoint;
        private String accessKeySecret;
        private String accessKeyId;
        private String inBucket;
        /**
         * A primitive int that defaults to 0 when never set.
         */
        private int isUpdate;
        private String headImgLocation;
        private String videoimgLocation;
        private String authImgLocation;
        private String smallFlowDir;
        private String lessFlowDir;
        private String mediumFlowDir;
        private String topFlowDir;
        /**
         * Kept apart from endPoint; the getters return each one as stored and nothing chooses
         * between them.
         */
        private String customEndpoint;
        private String customInEndpoint;
        private String outbucket;
        private String materialBucket;
        private String materialLocation;
        /**
         * These six values, from smooth to jaw, are kept as Strings with no parsing or range check
         * here.
         */
        private String smooth;
        private String red;
        private String white;
        private String face;
        private String eye;
        private String jaw;

        /**
         * Prints the fields in an order that differs from their declaration order, and wraps every
         * String in single quotes, so a null String shows as 'null' while the Long and the int
         * print bare.
         */
        @Override
        public String toString() {
            return "{" +
                    "accessKeyId:'" + accessKeyId + '\'' +
                    ", inBucket:'" + inBucket + '\'' +
                    ", endPoint:'" + endPoint + '\'' +
                    ", accessKeySecret:'" + accessKeySecret + '\'' +
                    ", isUpdate:" + isUpdate +
                    ", code:'" + code + '\'' +
                    ", smallFlowDir:'" + smallFlowDir + '\'' +
                    ", lessFlowDir:'" + lessFlowDir + '\'' +
                    ", mediumFlowDir:'" + mediumFlowDir + '\'' +
                    ", topFlowDir:'" + topFlowDir + '\'' +
                    ", imageBucket:'" + imageBucket + '\'' +
                    ", signatureTime:" + signatureTime +
                    ", headImgLocation:'" + headImgLocation + '\'' +
                    ", videoimgLocation:'" + videoimgLocation + '\'' +
                    ", authImgLocation:'" + authImgLocation + '\'' +
                    ", customEndpoint:'" + customEndpoint + '\'' +
                    ", customInEndpoint:'" + customInEndpoint + '\'' +
                    ", outbucket:'" + outbucket + '\'' +
                    ", materialBucket:'" + materialBucket + '\'' +
                    ", materialLocation:'" + materialLocation + '\'' +
                    ", smooth:'" + smooth + '\'' +
                    ", red:'" + red + '\'' +
                    ", white:'" + white + '\'' +
                    ", face:'" + face + '\'' +
                    ", eye:'" + eye + '\'' +
                    ", jaw:'" + jaw + '\'' +
                    '}';
        }

        public String getHeadImgLocation() {
            return headImgLocation;
        }

        public void setHeadImgLocation(String headImgLocation) {
            this.headImgLocation = headImgLocation;
        }

        public String getVideoimgLocation() {
            return videoimgLocation;
        }

        public void setVideoimgLocation(String videoimgLocation) {
            this.videoimgLocation = videoimgLocation;
        }

        public String getAuthImgLocation() {
            return authImgLocation;
        }

        public void setAuthImgLocation(String authImgLocation) {
            this.authImgLocation = authImgLocation;
        }

        public String getCustomEndpoint() {
            return customEndpoint;
        }

        public void setCustomEndpoint(String customEndpoint) {
            this.customEndpoint = customEndpoint;
        }

        public String getCustomInEndpoint() {
            return customInEndpoint;
        }

        public void setCustomInEndpoint(String customInEndpoint) {
            this.customInEndpoint = customInEndpoint;
        }

        public String getOutbucket() {
            return outbucket;
        }

        public void setOutbucket(String outbucket) {
            this.outbucket = outbucket;
        }

        public String getImageBucket() {
            return imageBucket;
        }

        public void setImageBucket(String imageBucket) {
            this.imageBucket = imageBucket;
        }

        /**
         * Returns the boxed value; assigning it to a primitive long when it is null throws a
         * NullPointerException.
         */
        public Long getSignatureTime() {
            return signatureTime;
        }

        public void setSignatureTime(Long signatureTime) {
            this.signatureTime = signatureTime;
        }

        public String getSmallFlowDir() {
            return smallFlowDir;
        }

        public void setSmallFlowDir(String smallFlowDir) {
            this.smallFlowDir = smallFlowDir;
        }

        public String getLessFlowDir() {
            return lessFlowDir;
        }

        public void setLessFlowDir(String lessFlowDir) {
            this.lessFlowDir = lessFlowDir;
        }

        public String getMediumFlowDir() {
            return mediumFlowDir;
        }

        public void setMediumFlowDir(String mediumFlowDir) {
            this.mediumFlowDir = mediumFlowDir;
        }

        public String getTopFlowDir() {
            return topFlowDir;
        }

        public void setTopFlowDir(String topFlowDir) {
            this.topFlowDir = topFlowDir;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getInBucket() {
            return inBucket;
        }

        public void setInBucket(String inBucket) {
            this.inBucket = inBucket;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public void setEndPoint(String endPoint) {
            this.endPoint = endPoint;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        /**
         * Returns 0 when the value was never set, since the field is primitive.
         */
        public int getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(int isUpdate) {
            this.isUpdate = isUpdate;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMaterialBucket() {
            return materialBucket;
        }

        public void setMaterialBucket(String materialBucket) {
            this.materialBucket = materialBucket;
        }

        public String getMaterialLocation() {
            return materialLocation;
        }

        public void setMaterialLocation(String materialLocation) {
            this.materialLocation = materialLocation;
        }

        public String getSmooth() {
            return smooth;
        }

        public void setSmooth(String smooth) {
            this.smooth = smooth;
        }

        public String getRed() {
            return red;
        }

        public void setRed(String red) {
            this.red = red;
        }

        public String getWhite() {
            return white;
        }

        public void setWhite(String white) {
            this.white = white;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getEye() {
            return eye;
        }

        public void setEye(String eye) {
            this.eye = eye;
        }

        public String getJaw() {
            return jaw;
        }

        public void setJaw(String jaw) {
            this.jaw = jaw;
        }
    }
}
