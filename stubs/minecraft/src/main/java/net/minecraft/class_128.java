package net.minecraft;

import java.io.*;
import java.nio.charset.StandardCharsets;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Stand-in for Minecraft's CrashReport (class_128): a message and its cause, written to a file. */
public class class_128 {
    /** LOGGER */
    private static final Logger field_1091 = LoggerFactory.getLogger("CrashReport");
    private final String message;
    private final Throwable cause;

    public class_128(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    /** getCause */
    public Throwable method_564() { return cause; }

    /** writeToFile: the whole report in one Writer.write(String) call, the writer closed before it returns; false on failure. */
    public boolean method_569(File file) {
        file.getAbsoluteFile().getParentFile().mkdirs();
        StringWriter trace = new StringWriter();
        cause.printStackTrace(new PrintWriter(trace));
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write("---- Minecraft Crash Report ----\nDescription: " + message + "\n\n" + trace);
            return true;
        } catch (Exception e) {
            field_1091.error("Could not save crash report to {}", file, e);
            return false;
        }
    }
}
