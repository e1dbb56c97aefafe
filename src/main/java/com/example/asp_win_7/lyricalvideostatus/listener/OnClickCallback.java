/*
 * Callback that passes four values of caller-chosen types in one call.
 */
package com.example.asp_win_7.lyricalvideostatus.listener;

public interface OnClickCallback<A, B, C, D> {
    void onClickCallBack(A a, B b, C c, D d);
}
