// Stand-in for Fast Android Networking (com.androidnetworking), which is not served here: download
// progress, called on the main thread; totalBytes is the Content-Length (-1 when the server sends none).
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
