/*
 * Declares an empty class with no fields or methods.
 */
package cn.com.lanrator.utils;

public class StartMeeting {
}
