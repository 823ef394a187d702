/*
 * Holds one image saved in a library together with its library's id and name, and compares by
 * value.
 */
package app.entity;

import java.util.Objects;

/**
 * An image saved in a library: one row of tableDetailLibrariesModel.
 */
public class ImageItem {
    /** id_image */
    public String imageId;
    /** id_pin */
    public String libraryId;
    /** link_img */
    public String imageUrl;
    /** link_thumb */
    public String imagePath;
    /** pin_name */
    public String libraryName;

    /**
     * Equal when all five fields are equal, nulls included; hashCode hashes the same fields, so
     * equal items hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        ImageItem i = (ImageItem) o;
        return Objects.equals(imageId, i.imageId) && Objects.equals(libraryId, i.libraryId)
                && Objects.equals(imageUrl, i.imageUrl) && Objects.equals(imagePath, i.imagePath)
                && Objects.equals(libraryName, i.libraryName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(imageId, libraryId, imageUrl, imagePath, libraryName);
    }
}
