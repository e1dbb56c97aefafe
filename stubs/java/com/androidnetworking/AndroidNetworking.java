// Stand-in for Fast Android Networking (com.androidnetworking), which is not served here. Only the
// download the app uses: download(url, dir, name).build().setDownloadProgressListener(..)
// .startDownload(..) fetches the file for real; see ANRequest.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }
}
