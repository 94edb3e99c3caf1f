/*
 * Supplies the random four-digit codes and dot positions that CheckView draws.
 */
package com.nk.lq.bike.widget.check;

import java.util.Random;

public class RandomUtil {


    private static StringBuilder buffer = new StringBuilder();
    private static Random random = new Random();
    private static final char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    public static String nextCode(){
        // The shared builder is cleared first, so each code has exactly four digits, leading zeros
        // included, such as 0427.
        buffer.delete(0, buffer.length());
        for (int i = 0; i < 4; i++) {
            char c = digits[random.nextInt(digits.length)];
            buffer.append(c);
        }
        return buffer.toString();
    }

    // returns {x, y, 0, 0} with x within width and y within height
    public static int[]randomPoint(int height,int width){
        int[] point = new int[]{0, 0, 0, 0};
        // Math.random is below 1, so width 300 yields 0 to 299.
        point[0] = (int) (Math.random() * width);
        point[1] = (int) (Math.random() * height);
        return point;
    }


}
