package org.jruby.exceptions;

import org.jruby.runtime.builtin.IRubyObject;

/**
 * The non-local jumps of break, next, redo, retry, return and throw. They carry no Java stack
 * trace and pass through Java methods untouched until the code they target catches them.
 */
public class JumpException extends RuntimeException {
    private final Object target;
    private final IRubyObject value;

    public JumpException(Object target, IRubyObject value) {
        super(null, null, false, false);
        this.target = target;
        this.value = value;
    }

    public Object getTarget() {
        return target;
    }

    public IRubyObject getValue() {
        return value;
    }

    /** break: target is the escape of the block broken out of, or the loop. */
    public static class BreakJump extends JumpException {
        public BreakJump(Object target, IRubyObject value) {
            super(target, value);
        }
    }

    public static class NextJump extends JumpException {
        public NextJump(IRubyObject value) {
            super(null, value);
        }
    }

    public static class RedoJump extends JumpException {
        public RedoJump() {
            super(null, null);
        }
    }

    public static class RetryJump extends JumpException {
        public RetryJump() {
            super(null, null);
        }
    }

    /** return: target identifies the method (or lambda) activation to return from. */
    public static class ReturnJump extends JumpException {
        public ReturnJump(Object target, IRubyObject value) {
            super(target, value);
        }
    }

    /** throw: target is the tag. */
    public static class ThrowJump extends JumpException {
        public ThrowJump(IRubyObject tag, IRubyObject value) {
            super(tag, value);
        }
    }
}
