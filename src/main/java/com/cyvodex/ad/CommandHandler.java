package com.cyvodex.ad;

import java.io.PrintWriter;

public interface CommandHandler {

    @NotNull
    public static final CommandHandlerHolder INSTANCE = CommandHandlerHolder.INSTANCE;

    boolean handle(@NotNull String str, @NotNull PrintWriter printWriter, @MaybeNull String[] strArr);

    public static final class CommandHandlerHolder {
        static final CommandHandlerHolder INSTANCE = new CommandHandlerHolder();

        @MaybeNull
        private static CommandHandler handler;

        private CommandHandlerHolder() {
        }

        @MaybeNull
        public final CommandHandler getHandler() {
            return handler;
        }

        /**
         * Replaces any earlier handler; passing null clears it.
         */
        public final void setHandler(@MaybeNull CommandHandler commandHandler) {
            handler = commandHandler;
        }
    }
}
