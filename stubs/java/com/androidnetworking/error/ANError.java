// Stand-in for Fast Android Networking's error (com.androidnetworking), which is not served here:
// what the download stand-in hands to DownloadListener.onError.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
