/*
 * Persists one protobuf message per instance in an app-private file, with reads and writes wrapped
 * as asynchronous callables. Both file operations lock on the store itself, so reads and writes
 * through one instance never overlap.
 */
package com.cyvodex.ad;

import android.app.Application;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Reads and writes a protobuf message in an app-private file.
 */
@SingleInstance
public class ProtoFileStore {
    private final Application application;
    private final String fileName;

    public ProtoFileStore(Application application, String fileName) {
        this.application = application;
        this.fileName = fileName;
    }

    public <T extends com.google.protobuf.a> AsyncValue<T> readAsync(ProtoParser<T> parser) {
        return AsyncValue.fromCallable(() -> {
            return readFromFile(parser);
        });
    }

    private <T extends com.google.protobuf.a> T readFromFile(ProtoParser<T> parser) throws Exception {
        synchronized (this) {
            try (FileInputStream inputStream = application.openFileInput(fileName)) {
                return parser.parseFrom(inputStream);
            } catch (InvalidProtocolBufferException | FileNotFoundException e) {
                Logger.log("Recoverable exception while reading cache: " + e.getMessage());
                return null;
            }
        }
    }

    public AsyncCompletion writeAsync(com.google.protobuf.a proto) {
        return AsyncCompletion.fromCallable(() -> writeToFile(proto));
    }

    private Object writeToFile(com.google.protobuf.a proto) throws Exception {
        synchronized (this) {
            // MODE_PRIVATE without append truncates the file, so each write replaces the whole
            // previous message.
            try (FileOutputStream outputStream = application.openFileOutput(fileName, Application.MODE_PRIVATE)) {
                outputStream.write(proto.toByteArray());
            }
        }
        // Returns the message that was written, after the lock is released.
        return proto;
    }
}
