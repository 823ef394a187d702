package app.entity;

import java.util.Objects;

/**
 * A user library: one row of tableLibraryTableModel.
 */
public class LibraryData {
    /** id_pin */
    public String id;
    /** id_user: the package url of the app */
    public String packageUrl;
    /** link_thumb */
    public String imagePath;
    /** pin_name */
    public String name;
    /** total_img: read back as the number of images in the library */
    public int total;

    /**
     * total is compared, so a library whose image count changed is no longer equal to its old
     * copy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LibraryData)) return false;
        LibraryData l = (LibraryData) o;
        return total == l.total && Objects.equals(id, l.id) && Objects.equals(packageUrl, l.packageUrl)
                && Objects.equals(imagePath, l.imagePath) && Objects.equals(name, l.name);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields of equals, so equal libraries hash alike.
        return Objects.hash(id, packageUrl, imagePath, name, total);
    }
}
