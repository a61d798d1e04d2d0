// Stand-in for Aria's DownloadReceiver (com.arialyy.aria): the task list, kept as JSON in the app's files folder.
package com.arialyy.aria.core.download;

import android.content.Context;

import com.arialyy.aria.core.inf.AbsEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadReceiver {
    // Guarded by DownloadReceiver.class: the task lists by store file, and the running tasks with their worker's token.
    private static final Map<String, List<AbsEntity>> STORES = new HashMap<>();
    static final Map<AbsEntity, Object> RUNNING = new HashMap<>();
    private static File lastStore;

    private final File store;
    final List<AbsEntity> tasks;

    private DownloadReceiver(File store, List<AbsEntity> tasks) {
        this.store = store;
        this.tasks = tasks;
    }

    /** A null context (a fragment not yet attached) uses the store seen last. */
    public static synchronized DownloadReceiver of(Context context) {
        File store = context != null ? new File(context.getApplicationContext().getFilesDir(), "aria_tasks.json") : lastStore;
        if (store == null) {
            throw new IllegalStateException("Aria needs a Context first");
        }
        lastStore = store;
        List<AbsEntity> tasks = STORES.get(store.getPath());
        if (tasks == null) {
            tasks = read(store);
            STORES.put(store.getPath(), tasks);
        }
        return new DownloadReceiver(store, tasks);
    }

    private static class Saved {
        List<DownloadEntity> single = new ArrayList<>();
        List<DownloadGroupEntity> group = new ArrayList<>();
    }

    private static List<AbsEntity> read(File store) {
        List<AbsEntity> tasks = new ArrayList<>();
        if (store.exists()) {
            try (Reader in = new InputStreamReader(new FileInputStream(store), "UTF-8")) {
                Saved saved = new Gson().fromJson(in, Saved.class);
                if (saved != null) {
                    tasks.addAll(saved.single);
                    tasks.addAll(saved.group);
                }
            } catch (IOException | JsonParseException e) {
                // An unreadable list starts empty.
            }
        }
        for (AbsEntity task : tasks) {
            if (task.getState() >= 3 && task.getState() <= 6) {
                task.setState(2); // the app ended while it ran
            }
        }
        return tasks;
    }

    /**
     * The whole list is rewritten as JSON through a temporary file on every change, whereas Aria
     * keeps each task as a record in its SQLite database.
     */
    void save() {
        synchronized (DownloadReceiver.class) {
            Saved saved = new Saved();
            for (AbsEntity task : tasks) {
                if (task instanceof DownloadEntity) {
                    saved.single.add((DownloadEntity) task);
                } else {
                    saved.group.add((DownloadGroupEntity) task);
                }
            }
            File temp = new File(store.getPath() + ".tmp");
            try (Writer out = new OutputStreamWriter(new FileOutputStream(temp), "UTF-8")) {
                new Gson().toJson(saved, out);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot save the download list", e);
            }
            temp.renameTo(store);
        }
    }

    /** The app registers for callbacks but declares none. */
    public void register() {
    }

    public List<AbsEntity> getTotleTaskList() {
        synchronized (DownloadReceiver.class) {
            return new ArrayList<>(tasks);
        }
    }

    public DownloadTarget load(DownloadEntity entity) {
        return new DownloadTarget(this, entity);
    }

    public DownloadTarget loadFtp(DownloadEntity entity) {
        return new DownloadTarget(this, entity);
    }

    public DownloadTarget load(DownloadGroupEntity entity) {
        return new DownloadTarget(this, entity);
    }

    /** A group of these URLs: the task already listed for them, or a new one. */
    public DownloadTarget load(List<String> urls) {
        String name;
        try {
            name = new BigInteger(1, MessageDigest.getInstance("MD5").digest(urls.toString().getBytes("UTF-8"))).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        synchronized (DownloadReceiver.class) {
            for (AbsEntity task : tasks) {
                if (task instanceof DownloadGroupEntity && name.equals(((DownloadGroupEntity) task).groupName)) {
                    return new DownloadTarget(this, task);
                }
            }
        }
        DownloadGroupEntity group = new DownloadGroupEntity();
        group.groupName = name;
        group.urls = new ArrayList<>(urls);
        return new DownloadTarget(this, group);
    }
}
