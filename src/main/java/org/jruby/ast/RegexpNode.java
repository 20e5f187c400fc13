/*
 * Builds the regexp from the literal's bytes and option bits on the first interpretation and keeps
 * it in the node.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyRegexp;
import org.jruby.RubyString;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.ByteList;

/** Regexp literal without interpolation: source bytes as written (escapes kept) and option bits. */
public class RegexpNode extends Node {
    /**
     * Option bits combine by OR, e.g. IGNORECASE|MULTILINE is 5, and they go to newRegexp
     * unchanged.
     */
    public static final int IGNORECASE = 1, EXTENDED = 2, MULTILINE = 4, ONCE = 8, KCODE_NONE = 16, KCODE_EUC = 32,
        KCODE_SJIS = 64, KCODE_UTF8 = 128;
    public final byte[] value;
    public final int options;

    public RegexpNode(int line, byte[] value, int options) {
        super(line);
        this.value = value;
        this.options = options;
    }

    /**
     * Filled lazily by interpret; after that, every evaluation of this literal returns the same
     * RubyRegexp object.
     */
    private RubyRegexp regexp;

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        if (regexp == null) regexp = RubyRegexp.newRegexp(runtime, RubyString.newString(runtime, new ByteList(value)).toMatchString(), options);
        return regexp;
    }
}
