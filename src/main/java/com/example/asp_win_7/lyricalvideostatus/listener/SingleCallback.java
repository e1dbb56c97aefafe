/*
 * Callback that passes three values of caller-chosen types in one call.
 */
package com.example.asp_win_7.lyricalvideostatus.listener;

public interface SingleCallback<A, B, C> {
    void onSingleCallback(A a, B b, C c);
}
