/*
 * Stores objects as JSON files in the app's cache directory, one file per name, using Gson. put
 * serialises a value and overwrites any earlier file. get reads it back into the requested class.
 * hasCache and clean check for or delete the file. get and put are synchronized on the instance,
 * so reads and writes through one cache object do not overlap.
 */
package com.dradario.custoppromos.promos.cache;

import android.content.Context;

import com.dradario.custoppromos.logger.Logger;
import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class GsonDiskCache implements Cache {

    private static final String TAG = "GsonDiskCache";

    private Context context;
    private Logger mLogger;

    private Gson mGson;

    public GsonDiskCache(Context context, Logger logger) {
        mGson = new Gson();
        this.context = context;
        this.mLogger = logger;
    }

    @Override
    public synchronized <T> T get(String name, Class<T> clazz) {
        // A missing file returns null before any reader is opened. Callers must treat null as a
        // cache miss.
        if (!hasCache(name)) {
            mLogger.d(TAG, "cache doesn't contain value for name : " + name);
            return null;
        }
        try {
            File file = new File(context.getCacheDir(), name);
            FileReader reader = new FileReader(file);
            try {
                // Gson maps the JSON onto clazz. A generic type passed as a raw Class loses its
                // type arguments.
                T result = mGson.fromJson(reader, clazz);
                mLogger.d(TAG, "received from cache result : " + result);
                return result;
            } finally {
                // The reader is closed in finally so the file handle is released on both the
                // success and the exception paths. A failure to close is only logged.
                try {
                    reader.close();
                } catch (IOException e) {
                    mLogger.e(TAG, "can't close cache file with name : " + name);
                }
            }
        } catch (FileNotFoundException e) {
            // Reached if the file disappears between the hasCache check and opening it. The method
            // then falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public synchronized <T> boolean put(String name, T value) {
        try {
            File file = new File(context.getCacheDir(), name);
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileWriter truncates an existing file, so put replaces earlier content rather than
            // appending.
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            writer.write(mGson.toJson(value));
            writer.close();
            mLogger.d(TAG, "data saved in cache with name : " + name);
            return true;
        } catch (IOException e) {
            mLogger.e(TAG, "can't write cache in file with name : " + name);
            return false;
        }
    }

    @Override
    public boolean hasCache(String name) {
        // Only checks that the file exists; an empty or partly written file still counts as
        // cached.
        Boolean result = new File(context.getCacheDir(), name).exists();
        mLogger.d(TAG, "contains key : " + name + " result : " + result);
        return result;
    }

    @Override
    public void clean(String name) {
        if (hasCache(name)) {
            new File(context.getCacheDir(), name).delete();
        }
    }

}
