package app.constant;

/**
 * Which image list a NewestEntry holds; the key is stored in is_newest.
 */
public enum SearchKey {
    /**
     * Stored in is_newest, and ImageDao keeps one list per key.
     */
    KEY_TOP(0),
    KEY_NEWEST(1);

    private final int key;

    SearchKey(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
