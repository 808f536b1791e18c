package com.google.android.ump;

/** Stand-in for a UMP form error; the consent stand-in never reports one. */
public class FormError {
    private FormError() {
    }
}
