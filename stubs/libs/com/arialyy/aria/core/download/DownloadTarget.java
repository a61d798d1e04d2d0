// Stand-in for Aria's download targets (com.arialyy.aria): start, stop, cancel or forget one task.
package com.arialyy.aria.core.download;

import android.net.Uri;

import com.arialyy.aria.core.inf.AbsEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadTarget {
    private final DownloadReceiver receiver;
    private final AbsEntity entity;

    DownloadTarget(DownloadReceiver receiver, AbsEntity entity) {
        this.receiver = receiver;
        this.entity = entity;
    }

    public DownloadTarget setSubFileName(List<String> names) {
        ((DownloadGroupEntity) entity).subFileNames = new ArrayList<>(names);
        return this;
    }

    public DownloadTarget setDownloadDirPath(String dirPath) {
        ((DownloadGroupEntity) entity).dirPath = dirPath;
        return this;
    }

    public DownloadTarget setGroupAlias(String alias) {
        ((DownloadGroupEntity) entity).alias = alias;
        return this;
    }

    /** The FTP path's encoding; the platform's URL handling is used as is. */
    public DownloadTarget charSet(String charSet) {
        return this;
    }

    /** Lists the task and fetches what is still missing on a worker thread. */
    public void start() {
        final Object token = new Object();
        synchronized (DownloadReceiver.class) {
            if (!receiver.tasks.contains(entity)) {
                receiver.tasks.add(entity);
            }
            if (entity.getState() == 1 || DownloadReceiver.RUNNING.containsKey(entity)) {
                return;
            }
            DownloadReceiver.RUNNING.put(entity, token);
            entity.setState(4);
            receiver.save();
        }
        // Every started task gets its own thread at once, unlike Aria, which queues tasks and runs
        // only as many at a time as its configured limit allows.
        new Thread(() -> fetch(token), "download " + entity.getKey()).start();
    }

    public void stop() {
        synchronized (DownloadReceiver.class) {
            DownloadReceiver.RUNNING.remove(entity);
            if (entity.getState() != 1) {
                entity.setState(2);
            }
            receiver.save();
        }
    }

    public void cancel(boolean removeFile) {
        removeRecord();
        entity.setState(7);
        if (removeFile) {
            for (File file : files()) {
                file.delete();
            }
        }
    }

    /** Drops the task from the list and keeps its files. */
    public void removeRecord() {
        synchronized (DownloadReceiver.class) {
            DownloadReceiver.RUNNING.remove(entity);
            receiver.tasks.remove(entity);
            receiver.save();
        }
    }

    private List<String> urls() {
        return entity instanceof DownloadGroupEntity ? ((DownloadGroupEntity) entity).urls : Collections.singletonList(((DownloadEntity) entity).url);
    }

    private List<File> files() {
        List<File> files = new ArrayList<>();
        if (entity instanceof DownloadEntity) {
            files.add(new File(((DownloadEntity) entity).filePath));
            return files;
        }
        DownloadGroupEntity group = (DownloadGroupEntity) entity;
        for (int i = 0; i < group.urls.size(); i++) {
            String name = i < group.subFileNames.size() ? group.subFileNames.get(i) : Uri.parse(group.urls.get(i)).getLastPathSegment();
            files.add(new File(group.dirPath, name));
        }
        return files;
    }

    private boolean running(Object token) {
        synchronized (DownloadReceiver.class) {
            return DownloadReceiver.RUNNING.get(entity) == token;
        }
    }

    /** Fetches each URL into its file, resuming a part already there where the server allows it. */
    private void fetch(Object token) {
        List<String> urls = urls();
        List<File> files = files();
        long done = 0;
        int state = 1;
        try {
            for (int i = 0; i < urls.size(); i++) {
                File file = files.get(i);
                file.getParentFile().mkdirs();
                long have = file.length();
                // Each file comes over one connection read straight through, whereas Aria can
                // split a file into blocks fetched by several threads.
                URLConnection connection = new URL(urls.get(i)).openConnection();
                int code = 200;
                if (connection instanceof HttpURLConnection) {
                    if (have > 0) {
                        connection.setRequestProperty("Range", "bytes=" + have + "-");
                    }
                    code = ((HttpURLConnection) connection).getResponseCode();
                }
                if (code == 416) { // nothing left to fetch
                    done += have;
                    continue;
                }
                if (code >= 400) {
                    throw new IOException("HTTP " + code + " for " + urls.get(i));
                }
                if (code != 206) {
                    have = 0;
                }
                entity.setFileSize(done + have + Math.max(connection.getContentLength(), 0));
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, have > 0)) {
                    byte[] buffer = new byte[16384];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        if (!running(token)) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        have += n;
                        entity.setCurrentProgress(done + have);
                    }
                }
                done += have;
            }
        } catch (IOException e) {
            state = 0;
        }
        synchronized (DownloadReceiver.class) {
            if (DownloadReceiver.RUNNING.get(entity) != token) {
                return;
            }
            DownloadReceiver.RUNNING.remove(entity);
            entity.setState(state);
            if (state == 1) {
                entity.setFileSize(done);
                entity.setCurrentProgress(done);
            }
            receiver.save();
        }
    }
}
