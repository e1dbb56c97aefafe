// Stand-in for Fast Android Networking's download request (com.androidnetworking), which is not
// served here. Downloads with HttpURLConnection on a worker thread into dirPath/fileName, reporting
// progress against the real Content-Length, then completion or an ANError (HTTP error status or
// IOException; a partial file is removed). Every callback is posted to the main looper.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers only a progress listener and startDownload; the library's request also supports
 * cancelling and other request kinds, which this stub lacks.
 */
public class ANRequest {
    private final String url;
    private final File file;
    private DownloadProgressListener progressListener;

    ANRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public void startDownload(final DownloadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(main);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (final IOException e) {
                    file.delete();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new ANError(e.toString(), e));
                        }
                    });
                }
            }
        }, "download " + file.getName()).start();
    }

    private void download(Handler main) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            final long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            long done = 0;
            byte[] buffer = new byte[16384];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long bytes = done;
                    if (progressListener != null) {
                        final DownloadProgressListener progress = progressListener;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                progress.onProgress(bytes, total);
                            }
                        });
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Carries only url, folder and file name into build(); the library's builder also takes
     * headers, tags and priority, which this stub does not offer.
     */
    public static class DownloadBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public ANRequest build() {
            return new ANRequest(url, dirPath, fileName);
        }
    }
}
