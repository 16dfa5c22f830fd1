package com.melvenia.witfriend.demain;

/**
 * An industry of the work-history screen. The screen only declares a list of them.
 */
public class Business {
}
