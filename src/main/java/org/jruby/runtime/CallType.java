package org.jruby.runtime;

/** How a method was called: with an explicit receiver, as a function, as a bare word, or through super. */
public enum CallType {
    NORMAL, FUNCTIONAL, VARIABLE, SUPER
}
