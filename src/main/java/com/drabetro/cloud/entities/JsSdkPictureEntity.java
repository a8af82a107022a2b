package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The photos uploaded for a web page: status "complete" with the images, or "failed".
 */
public class JsSdkPictureEntity {

    private String status;
    private List<Imgs> imgs;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Imgs> getImgs() {
        return imgs;
    }

    public void setImgs(List<Imgs> imgs) {
        this.imgs = imgs;
    }

    /** One uploaded photo: its url, its size in KB, when it was uploaded and where. */
    public static class Imgs {
        private String url;
        private double size;
        private long createAt;
        private JsSdkLocationEntity.JSLocation location;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public double getSize() {
            return size;
        }

        public void setSize(double size) {
            this.size = size;
        }

        public long getCreateAt() {
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public JsSdkLocationEntity.JSLocation getLocation() {
            return location;
        }

        public void setLocation(JsSdkLocationEntity.JSLocation location) {
            this.location = location;
        }
    }
}
