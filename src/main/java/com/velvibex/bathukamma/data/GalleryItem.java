/*
 * Plain holder for one gallery entry: an id, a title, a description and two image references, set
 * and read without any checks.
 */
package com.velvibex.bathukamma.data;

public class GalleryItem {

    private int galleryId;
    /**
     * thumb is the URL GalleryAdapter puts in grid cells, and imageName is the full image
     * GalleryPagerAdapter loads as a URL.
     */
    private String title, description, imageName, thumb;

    public int getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(int galleryId) {
        this.galleryId = galleryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
