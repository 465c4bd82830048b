/*
 * Abstract base holding a single public PrintStream field and no behavior.
 */
package app.base;

import java.io.PrintStream;

public abstract class LogSink {
    public PrintStream printStream;
}
