/*
 * The field is public and mutable, so senders create a new instance for each report.
 */
package com.cysalor.app.data.http.base.model;

/**
 * How far an upload or a download has come: fraction runs from 0 to 1.
 */
public class Progress {
    public float fraction;

    public Progress(float fraction) {
        this.fraction = fraction;
    }
}
