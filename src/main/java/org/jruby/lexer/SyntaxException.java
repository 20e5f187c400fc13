/*
 * Signals malformed source as an unchecked exception that keeps the file and line separately from
 * its message for callers to read.
 */
package org.jruby.lexer;

/** Malformed source; the message reads "file:line: syntax error, ...". */
public class SyntaxException extends RuntimeException {
    private final String file;
    private final int line;

    public SyntaxException(String file, int line, String message) {
        super(file + ":" + line + ": " + message);
        this.file = file;
        this.line = line;
    }

    public String getFile() {
        return file;
    }

    public int getLine() {
        return line;
    }
}
