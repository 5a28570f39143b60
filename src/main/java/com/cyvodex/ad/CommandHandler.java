/*
 * Declares a callback that takes a command string, a PrintWriter and optional string arguments and
 * returns a boolean, plus a holder whose shared INSTANCE stores and returns one registered
 * handler.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;

public interface CommandHandler {

    @NonNull
    public static final CommandHandlerHolder INSTANCE = CommandHandlerHolder.INSTANCE;

    boolean handle(@NonNull String str, @NonNull PrintWriter printWriter, @Nullable String[] strArr);

    public static final class CommandHandlerHolder {
        static final CommandHandlerHolder INSTANCE = new CommandHandlerHolder();

        @Nullable
        private static CommandHandler handler;

        private CommandHandlerHolder() {
        }

        @Nullable
        public final CommandHandler getHandler() {
            return handler;
        }

        public final void setHandler(@Nullable CommandHandler commandHandler) {
            handler = commandHandler;
        }
    }
}
