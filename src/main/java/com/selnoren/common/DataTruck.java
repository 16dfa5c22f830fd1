package com.selnoren.common;

import com.selnoren.common.util.ContactData;

/**
 * Carries the outcome of the last card recognition from the recognition screens to the screen
 * that started the capture.
 */
public class DataTruck {

    public enum RecogStatus {
        /** No recognition since the capture started. */
        none,
        succ,
        fail
    }

    private static final DataTruck INSTANCE = new DataTruck();

    private volatile RecogStatus recogStatus = RecogStatus.none;
    private volatile ContactData rResult;

    public static DataTruck get() {
        return INSTANCE;
    }

    public RecogStatus getRecogStatus() {
        return recogStatus;
    }

    public void setRecogStatus(RecogStatus recogStatus) {
        this.recogStatus = recogStatus;
    }

    public ContactData getrResult() {
        return rResult;
    }

    public void setrResult(ContactData rResult) {
        this.rResult = rResult;
    }

    public void cleanrResult() {
        rResult = null;
    }
}
