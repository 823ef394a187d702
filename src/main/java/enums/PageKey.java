package enums;

/**
 * The home screen tabs, by their position in the pager.
 */
public enum PageKey {
    /**
     * Positions must match the pager's tab order and stay distinct; fromPosition returns the first
     * match.
     */
    KEY_NEW_VIEW(0),
    KEY_STORE_VIEW(1),
    KEY_TREND_VIEW(2);

    private final int position;

    PageKey(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /** The tab at a pager position, or null when there is none. */
    public static PageKey fromPosition(int position) {
        for (PageKey key : values()) {
            if (key.position == position) {
                return key;
            }
        }
        return null;
    }
}
