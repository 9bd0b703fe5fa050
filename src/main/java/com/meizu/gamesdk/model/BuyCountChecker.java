/*
 * Returns a buy count in the range 1 to 5 unchanged and maps anything else to 101.
 */
package com.meizu.gamesdk.model;

public class BuyCountChecker {

    public static int checkBuyCount(int buyCount) {
        return (buyCount > 0 && buyCount <= 5) ? buyCount : 101;
    }
}
