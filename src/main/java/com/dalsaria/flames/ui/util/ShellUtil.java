/*
 * Runs a shell command line through Runtime.exec, behind a single shared instance that the nested
 * holder class creates the first time getInstance is called.
 */
package com.dalsaria.flames.ui.util;

import java.io.IOException;

public class ShellUtil {
    private ShellUtil() {

    }

    public static ShellUtil getInstance() {
        return ShellHolder.INSTANCE;
    }

    static class ShellHolder {
        private static final ShellUtil INSTANCE =new ShellUtil();
    }

    public Process doCommand(Runtime run, String command) throws IOException {
        return run.exec(command);
    }
}
