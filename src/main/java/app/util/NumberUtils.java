/*
 * Number helpers: parseNumber pulls the digits out of free text into a long, and randomInt picks a
 * uniform integer from an inclusive range; both return 0 when an exception is thrown.
 */
package app.util;

import java.util.Random;

public class NumberUtils {
    private static volatile NumberUtils instance;

    private NumberUtils() {
    }

    public static synchronized NumberUtils getInstance() {
        if (instance == null) {
            synchronized (NumberUtils.class) {
                if (instance == null) {
                    instance = new NumberUtils();
                }
            }
        }

        return instance;
    }

    public long parseNumber(String val) {
        long result = 0;

        try {
            //Loại bỏ dấu trong chuỗi
            if (StringUtils.getInstance().isNotBlank(val)) {
                String strTmp = StringUtils.getInstance().stripAccents(val);
                // All non-digits are dropped and the remaining digits joined: "Giá 1.200 đ" gives
                // 1200, and text with no digits makes parseLong throw, leaving 0.
                String filter = strTmp.replaceAll("\\D+", "");
                result = Long.parseLong(filter);
            }
        } catch (Exception ex) {
            Logger.getInstance().log("getNumberSolarForString " + ex.getMessage());
        }

        return result;
    }

    public int randomInt(int min, int max) {
        int result = 0;
        try {
            // add 1 so that max is inclusive
            result = (int) (min + (long) (new Random().nextDouble() * ((long) max - min + 1)));
        } catch (Exception ex) {
            Logger.getInstance().log("getRandomInteger " + ex.getMessage());
        }

        return result;
    }
}
