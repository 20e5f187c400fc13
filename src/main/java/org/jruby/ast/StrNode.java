/*
 * String literal: each evaluation creates a new RubyString over a copy of the stored bytes, tagged
 * with the literal's encoding when one is named.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyEncoding;
import org.jruby.RubyString;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.ByteList;

public class StrNode extends Node {
    public final byte[] value;
    /** 1.9: the literal's encoding name (null: the runtime's default). */
    public String encoding;

    public StrNode(int line, byte[] value) {
        super(line);
        this.value = value;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        // Cloning keeps changes to one returned string from reaching the node's bytes and later
        // evaluations.
        RubyString s = RubyString.newString(runtime, new ByteList(value.clone()));
        // A null name or a lookup that yields null leaves the encoding newString chose.
        RubyEncoding e = encoding == null ? null : RubyEncoding.lookup(runtime, encoding);
        if (e != null) s.setEncoding(e);
        return s;
    }
}
