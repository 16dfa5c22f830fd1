// Stands in for xUtils 2 (com.lidroid.xutils): working replacement, only the members this project calls.
package com.lidroid.xutils.exception;

/** A failed DbUtils operation. */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
