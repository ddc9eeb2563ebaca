// Stand-in for PRDownloader's com.downloader.internal.DownloadRequestQueue (not the library's
// code): written from the app's callers. It keeps the live requests in "currentRequestMap" (the
// app reads that field by reflection) and runs each download on a background thread.
package com.downloader.internal;

import com.downloader.Status;
import com.downloader.request.DownloadRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequestQueue {

    private static volatile DownloadRequestQueue instance;

    /** Queued, running and paused requests by download id. */
    private final Map<Integer, DownloadRequest> currentRequestMap = new ConcurrentHashMap<>();
    /** How requests that left the queue ended (completed, cancelled, failed). */
    private final Map<Integer, Status> finishedStatusMap = new ConcurrentHashMap<>();
    /** Bumped on every start/resume/pause/cancel so that an older worker stops. */
    private final Map<Integer, AtomicInteger> generations = new ConcurrentHashMap<>();
    private final ExecutorService executor;

    private DownloadRequestQueue() {
        final AtomicInteger count = new AtomicInteger();
        executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "PRDownloader-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static DownloadRequestQueue getInstance() {
        if (instance == null) {
            synchronized (DownloadRequestQueue.class) {
                if (instance == null) {
                    instance = new DownloadRequestQueue();
                }
            }
        }
        return instance;
    }

    public void addRequest(DownloadRequest request) {
        int id = request.getDownloadId();
        // the same download started again takes over from the earlier request
        DownloadRequest previous = currentRequestMap.put(id, request);
        if (previous != null) {
            previous.setStatus(Status.CANCELLED);
        }
        finishedStatusMap.remove(id);
        request.setStatus(Status.QUEUED);
        submit(request);
    }

    public void pause(int downloadId) {
        DownloadRequest request = currentRequestMap.get(downloadId);
        if (request == null) {
            return;
        }
        Status status = request.getStatus();
        if (status == Status.QUEUED || status == Status.RUNNING) {
            request.setStatus(Status.PAUSED);
            nextGeneration(downloadId);
            request.deliverPause();
        }
    }

    public void resume(int downloadId) {
        DownloadRequest request = currentRequestMap.get(downloadId);
        if (request == null || request.getStatus() != Status.PAUSED) {
            return;
        }
        request.setStatus(Status.QUEUED);
        submit(request);
    }

    public void cancel(int downloadId) {
        final DownloadRequest request = currentRequestMap.remove(downloadId);
        if (request == null) {
            return;
        }
        request.setStatus(Status.CANCELLED);
        finishedStatusMap.put(downloadId, Status.CANCELLED);
        final int generation = nextGeneration(downloadId);
        request.deliverCancel();
        // the partial file goes once no worker writes it any more
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lockOf(request)) {
                    if (isCancelledRequest(request, generation)) {
                        request.getTempFile().delete();
                    }
                }
            }
        });
    }

    public void cancelAll() {
        for (Integer id : currentRequestMap.keySet()) {
            cancel(id);
        }
    }

    public Status getStatus(int downloadId) {
        DownloadRequest request = currentRequestMap.get(downloadId);
        if (request != null) {
            return request.getStatus();
        }
        Status finished = finishedStatusMap.get(downloadId);
        return finished != null ? finished : Status.UNKNOWN;
    }

    void finish(DownloadRequest request, Status status) {
        int id = request.getDownloadId();
        if (currentRequestMap.remove(id, request)) {
            finishedStatusMap.put(id, status);
        }
        request.setStatus(status);
    }

    boolean isCurrent(DownloadRequest request, int generation) {
        return generationOf(request.getDownloadId()).get() == generation
                && currentRequestMap.get(request.getDownloadId()) == request;
    }

    boolean isCancelledRequest(DownloadRequest request, int generation) {
        return request.getStatus() == Status.CANCELLED
                && generationOf(request.getDownloadId()).get() == generation;
    }

    private void submit(DownloadRequest request) {
        int generation = nextGeneration(request.getDownloadId());
        executor.execute(new DownloadTask(this, request, generation));
    }

    private int nextGeneration(int downloadId) {
        return generationOf(downloadId).incrementAndGet();
    }

    private AtomicInteger generationOf(int downloadId) {
        AtomicInteger generation = generations.get(downloadId);
        if (generation == null) {
            generations.putIfAbsent(downloadId, new AtomicInteger());
            generation = generations.get(downloadId);
        }
        return generation;
    }

    /** One lock per target file: a new worker waits until the previous one has let go of it. */
    static Object lockOf(DownloadRequest request) {
        return FileLocks.of(request.getTempFile().getAbsolutePath());
    }

    private static final class FileLocks {
        private static final Map<String, Object> LOCKS = new ConcurrentHashMap<>();

        static Object of(String path) {
            Object lock = LOCKS.get(path);
            if (lock == null) {
                LOCKS.putIfAbsent(path, new Object());
                lock = LOCKS.get(path);
            }
            return lock;
        }
    }
}
