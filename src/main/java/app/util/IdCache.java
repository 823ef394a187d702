/*
 * Keeps two separate string-to-int lookup tables in one process-wide instance. putFirst and
 * putSecond record an id for a non-blank key, and getFirstId and getSecondId read it back,
 * returning -1 when the key, the table or the value is absent. The first id stored for a key is
 * kept, and later puts for that key are ignored. clear empties and drops both maps, and the next
 * put recreates the map it writes to.
 */
package app.util;

import java.util.HashMap;

public class IdCache {
    private static volatile IdCache instance;
    private HashMap<String, Integer> firstValues;
    private HashMap<String, Integer> secondValues;

    private IdCache() {
        firstValues = new HashMap<>();
        secondValues = new HashMap<>();
    }

    public static synchronized IdCache getInstance() {
        if (instance == null) {
            synchronized (IdCache.class) {
                if (instance == null) {
                    instance = new IdCache();
                }
            }
        }

        return instance;
    }

    /**
     * After clear, both getters return -1 until a put recreates the map they read.
     */
    public void clear() {
        if (firstValues != null) {
            firstValues.clear();
            firstValues = null;
        }
        if (secondValues != null) {
            secondValues.clear();
            secondValues = null;
        }
    }

    public int getFirstId(String key) {
        int id = -1;
        // A blank key yields -1; the put methods never store one anyway.
        if (firstValues != null && firstValues.get(key) != null
                && StringUtils.getInstance().isNotBlank(key)) {
            if (firstValues != null && firstValues.containsKey(key)) {
                Integer i = firstValues.get(key);
                id = (i == null ? -1 : i);
            }
        }

        return id;
    }

    public int getSecondId(String key) {
        int id = -1;
        if (secondValues != null && secondValues.get(key) != null
                && StringUtils.getInstance().isNotBlank(key)) {
            if (secondValues != null && secondValues.containsKey(key)) {
                Integer i = secondValues.get(key);
                id = (i == null ? -1 : i);
            }
        }

        return id;
    }

    public void putFirst(String key, int id) {
        if (!StringUtils.getInstance().isNotBlank(key)) {
            return;
        }

        if (firstValues == null) {
            firstValues = new HashMap<>();
        }

        // Write-once per key: putFirst("a", 5) followed by putFirst("a", 9) leaves 5.
        if (!firstValues.containsKey(key)) {
            firstValues.put(key, id);
        }
    }

    public void putSecond(String key, int id) {
        if (!StringUtils.getInstance().isNotBlank(key)) {
            return;
        }

        if (secondValues == null) {
            secondValues = new HashMap<>();
        }

        if (!secondValues.containsKey(key)) {
            secondValues.put(key, id);
        }
    }
}
