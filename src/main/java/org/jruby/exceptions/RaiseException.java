/*
 * Wraps a RubyException so it can be thrown through Java code; no Java stack trace is kept, and
 * the Ruby backtrace is prepared from the current thread context when it is constructed.
 */
package org.jruby.exceptions;

import org.jruby.RubyException;

/** A Ruby exception in flight. */
public class RaiseException extends RuntimeException {
    private final RubyException exception;

    public RaiseException(RubyException exception) {
        super(null, null, false, false);
        this.exception = exception;
        exception.prepareBacktrace(exception.getRuntime().getCurrentContext());
    }

    public RubyException getException() {
        return exception;
    }

    @Override
    public String getMessage() {
        return exception.toString();
    }
}
