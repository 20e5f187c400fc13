/*
 * Method visibilities; MODULE_FUNCTION answers false to both checks below.
 */
package org.jruby.runtime;

public enum Visibility {
    PUBLIC, PROTECTED, PRIVATE, MODULE_FUNCTION;

    public boolean isPrivate() {
        return this == PRIVATE;
    }

    public boolean isProtected() {
        return this == PROTECTED;
    }
}
