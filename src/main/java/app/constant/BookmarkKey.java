package app.constant;

/**
 * The list an image entry belongs to, or the screen a detail list was opened from. The key is
 * stored in open_img_from_view.
 */
public enum BookmarkKey {
    /**
     * These numbers are stored, so changing one misreads rows already saved.
     */
    KEY_DEFAULT(0),
    KEY_BOOKMARK(1),
    KEY_HISTORY(2),
    KEY_DT_LIBRARIES(3),
    KEY_DT_TAG_NORMAL(4),
    KEY_DT_TAG_SPECIAL(5);

    private final int key;

    BookmarkKey(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
