package com.melvenia.witfriend.util;

/**
 * Declares no fields or methods.
 */
public class DataHanderUtil {

}
