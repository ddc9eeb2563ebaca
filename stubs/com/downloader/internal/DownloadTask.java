// Part of the PRDownloader stand-in (not the library's code): one run of a download over
// HttpURLConnection. It appends to "<file>.temp" from where an earlier run stopped (HTTP Range),
// renames it to the target when done, and stops when the request is paused or cancelled.
package com.downloader.internal;

import com.downloader.Error;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Status;
import com.downloader.request.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

final class DownloadTask implements Runnable {

    private static final long PROGRESS_INTERVAL_MS = 100;

    private final DownloadRequestQueue queue;
    private final DownloadRequest request;
    private final int generation;

    DownloadTask(DownloadRequestQueue queue, DownloadRequest request, int generation) {
        this.queue = queue;
        this.request = request;
        this.generation = generation;
    }

    @Override
    public void run() {
        synchronized (DownloadRequestQueue.lockOf(request)) {
            if (!queue.isCurrent(request, generation) || request.getStatus() != Status.QUEUED) {
                return;
            }
            request.setStatus(Status.RUNNING);
            request.deliverStartOrResume();
            try {
                download(true);
            } catch (IOException e) {
                if (stillRunning()) {
                    queue.finish(request, Status.FAILED);
                    request.deliverError(Error.connectionError(e));
                }
            }
            if (queue.isCancelledRequest(request, generation)) {
                request.getTempFile().delete();
            }
        }
    }

    private boolean stillRunning() {
        return queue.isCurrent(request, generation) && request.getStatus() == Status.RUNNING;
    }

    private void download(boolean allowRange) throws IOException {
        PRDownloaderConfig config = PRDownloader.getConfig();
        File dir = new File(request.getDirPath());
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        File temp = request.getTempFile();
        long existing = allowRange && temp.exists() ? temp.length() : 0;

        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(config.getConnectTimeout());
            connection.setReadTimeout(config.getReadTimeout());
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", config.getUserAgent());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = connection.getResponseCode();
            if (code == 416 && existing > 0) {
                // the partial file does not fit the server's copy any more: start over
                connection.disconnect();
                temp.delete();
                download(false);
                return;
            }
            if (code < 200 || code >= 300) {
                if (stillRunning()) {
                    queue.finish(request, Status.FAILED);
                    request.deliverError(Error.serverError(code, connection.getResponseMessage()));
                }
                return;
            }
            boolean append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            long downloaded = append ? existing : 0;
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : downloaded + length;
            request.setProgress(downloaded, total);

            byte[] buffer = new byte[16 * 1024];
            long lastProgress = 0;
            try (InputStream in = connection.getInputStream();
                 FileOutputStream out = new FileOutputStream(temp, append)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (!stillRunning()) {
                        // paused or cancelled: what is written so far stays for a resume
                        out.flush();
                        return;
                    }
                    out.write(buffer, 0, read);
                    downloaded += read;
                    request.setProgress(downloaded, total);
                    long now = System.currentTimeMillis();
                    if (now - lastProgress >= PROGRESS_INTERVAL_MS) {
                        lastProgress = now;
                        request.deliverProgress(downloaded, total);
                    }
                }
                out.getFD().sync();
            }
            if (!stillRunning()) {
                return;
            }
            if (total >= 0 && downloaded < total) {
                throw new IOException("connection closed after " + downloaded + " of " + total + " bytes");
            }
            request.deliverProgress(downloaded, total < 0 ? downloaded : total);
            File target = request.getTargetFile();
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp + " to " + target);
            }
            queue.finish(request, Status.COMPLETED);
            request.deliverComplete();
        } finally {
            connection.disconnect();
        }
    }
}
