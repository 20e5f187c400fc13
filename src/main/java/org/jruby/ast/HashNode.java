/*
 * Builds a hash literal by evaluating each key and then its value, left to right, and storing the
 * pair with []=, so a later duplicate key overwrites the earlier value.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyHash;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** key, value, key, value... */
public class HashNode extends Node {
    public final Node[] pairs;

    public HashNode(int line, Node[] pairs) {
        super(line);
        this.pairs = pairs;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        RubyHash hash = RubyHash.newHash(runtime);
        // pairs must have an even length: index i holds a key and i + 1 holds its value.
        for (int i = 0; i < pairs.length; i += 2) {
            hash.op_aset(context, pairs[i].interpret(runtime, context, self, aBlock), pairs[i + 1].interpret(runtime, context, self, aBlock));
        }
        return hash;
    }
}
