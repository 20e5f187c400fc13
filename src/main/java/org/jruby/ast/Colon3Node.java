/*
 * Looks a constant up directly on Object, ignoring the lexical scope; a missing constant goes to
 * constMissing on Object.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** ::Name */
public class Colon3Node extends Node {
    public final String name;

    public Colon3Node(int line, String name) {
        super(line);
        this.name = name;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject value = runtime.getObject().getConstantAt(name);
        return value != null ? value : constMissing(runtime, runtime.getObject(), name);
    }
}
