package com.drabetro.cloud.entities;

import java.util.List;

/**
 * A photo gallery: its title, its photos, and the galleries recommended after its last photo.
 */
public class GalleryDeailEntity {

    private String title;
    private List<GalleryImages> images;
    private List<NewItem> commends;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GalleryImages> getImages() {
        return images;
    }

    public void setImages(List<GalleryImages> images) {
        this.images = images;
    }

    public List<NewItem> getCommends() {
        return commends;
    }

    public void setCommends(List<NewItem> commends) {
        this.commends = commends;
    }

    /** One page of the gallery: a photo with its caption, or (commendsImgs set) the end page. */
    public static class GalleryImages {
        private String image;
        private String description;
        private List<NewItem> commendsImgs;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<NewItem> getCommendsImgs() {
            return commendsImgs;
        }

        public void setCommendsImgs(List<NewItem> commendsImgs) {
            this.commendsImgs = commendsImgs;
        }
    }
}
