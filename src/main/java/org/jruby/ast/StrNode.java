package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyString;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.ByteList;

public class StrNode extends Node {
    public final byte[] value;

    public StrNode(int line, byte[] value) {
        super(line);
        this.value = value;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return RubyString.newString(runtime, new ByteList(value.clone()));
    }
}
