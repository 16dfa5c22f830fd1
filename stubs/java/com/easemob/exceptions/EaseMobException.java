// Plain stand-in for the Easemob chat SDK (chat and sign-in service that cannot be had here): only
// the members this project calls. The signed-in user, groups and contacts live in memory.
package com.easemob.exceptions;

/** A chat service call that failed, e.g. one made while nobody is signed in. */
public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
