/*
 * Splits on commas, trims each part, and keeps only the parts that parse as an int, so numbers
 * beyond int range are dropped too.
 */
package com.ss.android.common.util;

/**
 * Reads a comma-separated list of numbers such as "1,3,12"; blanks and words are skipped.
 */
public class IntListParser {

    public static int[] parse(String list) {
        if (StringUtils.isEmpty(list)) {
            return new int[0];
        }
        String[] parts = list.split(",");
        // Sized for every part, then cut to the count that parsed. Example: "1, x,,12" gives parts
        // 1, x, empty and 12, and the result [1, 12].
        int[] values = new int[parts.length];
        int count = 0;
        for (String part : parts) {
            try {
                values[count] = Integer.parseInt(part.trim());
                count++;
            } catch (NumberFormatException e) {
                // not a number: skipped
            }
        }
        int[] result = new int[count];
        System.arraycopy(values, 0, result, 0, count);
        return result;
    }
}
