package org.jruby.exceptions;

/** exit!: ends the program at once with the status, without at_exit blocks. */
public class MainExitException extends RuntimeException {
    private final int status;

    public MainExitException(int status) {
        super(null, null, false, false);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
