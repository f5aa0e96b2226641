/*
 * Stores strings and serialised objects as one file per key, each file named by the MD5 hex of its
 * key. get returns one shared instance per cache directory. put encodes text as UTF-8 and hands it
 * to write, which goes through a temporary file and a rename, while getAsString and getAsObject
 * both go through read. write, read and remove lock the instance, so within this process a reader
 * never sees a half-written entry from another thread.
 */
package com.melbenex.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Small disk cache of values by key: one file per key under the app's cache dir ("ACache"). It
 * outlives the process, so the app keeps the user's session and settings in it.
 *
 * All instances for one directory are the same object, so concurrent writers are serialised.
 */
public class ACache {

    private static final String DEFAULT_DIR = "ACache";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Keyed by the absolute directory path and guarded by synchronizing on the map itself in get;
     * entries are never removed.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        // A failed mkdirs is only logged; write tries again before each store.
        if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
            LogUtil.e("ACache", "can't make dirs in " + mCacheDir.getAbsolutePath());
        }
    }

    public static ACache get(Context ctx) {
        // The application context keeps the shared, long-lived instance from holding on to an
        // Activity.
        Context context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        File dir = new File(context.getCacheDir(), DEFAULT_DIR);
        synchronized (INSTANCES) {
            String key = dir.getAbsolutePath();
            ACache cache = INSTANCES.get(key);
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(key, cache);
            }
            return cache;
        }
    }

    /**
     * Stores value under key; a null value removes the key.
     */
    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        write(key, value.getBytes(UTF8));
    }

    /**
     * The text stored under key, or null.
     */
    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, UTF8);
    }

    /**
     * The object serialised under key, or null when there is none or the entry is not an
     * object.
     */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new ByteArrayInputStream(data));
            // Any failure ends in null, such as a text entry with no stream header, a class that
            // no longer loads, or corrupt bytes.
            return ois.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(ois);
        }
    }

    private boolean remove(String key) {
        synchronized (this) {
            // False when no file existed for the key.
            return fileOf(key).delete();
        }
    }

    private void write(String key, byte[] data) {
        synchronized (this) {
            if (!mCacheDir.exists()) {
                mCacheDir.mkdirs();
            }
            File file = fileOf(key);
            // The data is first written whole to name.tmp beside the target, so a crash during the
            // write leaves the old entry intact.
            File tmp = new File(mCacheDir, file.getName() + ".tmp");
            OutputStream out = null;
            try {
                out = new FileOutputStream(tmp);
                out.write(data);
                out.flush();
                closeQuietly(out);
                // Cleared so the finally block does not close the stream a second time.
                out = null;
                if (!tmp.renameTo(file)) {
                    // rename over an existing file fails on some file systems
                    file.delete();
                    if (!tmp.renameTo(file)) {
                        LogUtil.e("ACache", "can't store " + key);
                    }
                }
            } catch (IOException e) {
                LogUtil.e("ACache", "can't store " + key + ": " + e.getMessage());
            } finally {
                closeQuietly(out);
                // After a successful rename the temp file is gone and this delete does nothing;
                // after a failure it removes the partial file.
                tmp.delete();
            }
        }
    }

    private byte[] read(String key) {
        synchronized (this) {
            File file = fileOf(key);
            if (!file.exists()) {
                return null;
            }
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                // Sized from the current file length; the loop keeps reading because one read call
                // may return fewer bytes than asked for.
                byte[] data = new byte[(int) file.length()];
                int off = 0;
                while (off < data.length) {
                    int n = in.read(data, off, data.length - off);
                    if (n < 0) {
                        break;
                    }
                    off += n;
                }
                // If the file ended early, only the bytes actually read are returned; for example,
                // 100 expected and 60 read gives a 60-byte array.
                if (off < data.length) {
                    byte[] shorter = new byte[off];
                    System.arraycopy(data, 0, shorter, 0, off);
                    return shorter;
                }
                return data;
            } catch (IOException e) {
                LogUtil.e("ACache", "can't read " + key + ": " + e.getMessage());
                return null;
            } finally {
                closeQuietly(in);
            }
        }
    }

    /**
     * Keys become file names through their MD5, so any text is a valid key.
     */
    private File fileOf(String key) {
        return new File(mCacheDir, md5(key == null ? "" : key));
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each of the 16 digest bytes becomes two lowercase hex digits, so names are 32
                // characters; b & 0xff turns a negative byte such as -1 into 255, written as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the decimal hash code is used instead, so different keys may then share
            // a file.
            return String.valueOf(text.hashCode());
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // closed
            }
        }
    }
}
