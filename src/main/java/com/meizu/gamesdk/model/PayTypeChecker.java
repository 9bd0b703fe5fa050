package com.meizu.gamesdk.model;

public class PayTypeChecker {

    /**
     * Values 1 to 5 pass through unchanged; anything else, including 0 or a negative, maps to 101.
     */
    public static int checkPayType(int payType) {
        return (payType > 0 && payType <= 5) ? payType : 101;
    }

}
