/*
 * Holds the push-message permission name as a string constant for code references.
 */
package com.melvenia.witfriend;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.melvenia.witfriend.permission.JPUSH_MESSAGE";
  }
}
