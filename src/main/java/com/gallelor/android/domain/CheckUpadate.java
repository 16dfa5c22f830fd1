/*
 * Declares an empty domain class with no fields or methods.
 */
package com.gallelor.android.domain;

public class CheckUpadate {
}
