/*
 * Holds the mod identifier and the shared logger that the ban and account stores write their
 * errors and migrations to.
 */
package com.dornelor.myutilitiesplus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyUtilitiesPlus {
    public static final String MOD_ID = "mup";
    public static final Logger LOGGER = LoggerFactory.getLogger("My Utilities+");
}
