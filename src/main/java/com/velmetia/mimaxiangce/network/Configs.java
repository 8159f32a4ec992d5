/*
 * Holds a single public string constant, reachable as Configs.NEXT_PERMISSIONS_TIME.
 */
package com.velmetia.mimaxiangce.network;

public class Configs {
    public static final String NEXT_PERMISSIONS_TIME = "next_permissions_time";

}
