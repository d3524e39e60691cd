/*
 * Holds a shared event name and currency code as public, mutable static strings.
 */
package com.melverio.game.helper;

public class MobilerEventsUtil {
    public static String FIRST_PURCHASE = "mobiler_first_purchase";
    public static String CURRENCY_TYPE = "USD";

}
