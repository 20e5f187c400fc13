package org.jruby.runtime;

import org.jruby.runtime.builtin.IRubyObject;

/** What a block or Kernel#binding captures: self, the frame, the local scope and the position. */
public class Binding {
    private final IRubyObject self;
    private final Frame frame;
    private final DynamicScope scope;
    private final String file;
    private final int line;

    public Binding(IRubyObject self, Frame frame, DynamicScope scope, String file, int line) {
        this.self = self;
        this.frame = frame;
        this.scope = scope;
        this.file = file;
        this.line = line;
    }

    /** The binding of the code running now in this context. */
    public static Binding current(ThreadContext context) {
        Frame frame = context.getCurrentFrame();
        return new Binding(frame.getSelf(), frame, context.getCurrentScope(), context.getFile(), context.getLine());
    }

    public IRubyObject getSelf() {
        return self;
    }

    public Frame getFrame() {
        return frame;
    }

    public DynamicScope getScope() {
        return scope;
    }

    public String getFile() {
        return file;
    }

    public int getLine() {
        return line;
    }
}
