package app.constant;

/**
 * Kind of a tag; the value is stored in eChild_One, so normal tags sort first.
 */
public enum ItemType {
    /**
     * Stored numbers: renumbering changes the sort order and misreads existing rows.
     */
    KEY_TYPE_TAG_NORMAL(1),
    KEY_TYPE_TAG_SPECIAL(2);

    private final int value;

    ItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
