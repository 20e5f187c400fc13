/*
 * Selects 1.8 or 1.9 behaviour; is19 holds for both RUBY1_9 and BOTH.
 */
package org.jruby;

public enum CompatVersion {
    RUBY1_8, RUBY1_9, BOTH;

    public boolean is19() {
        return this != RUBY1_8;
    }
}
