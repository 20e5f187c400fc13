package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyBasicObject;
import org.jruby.RubyString;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.ByteList;

/** string with interpolation: StrNode parts are literal, other parts are converted with to_s */
public class DStrNode extends Node {
    public final Node[] parts;

    public DStrNode(int line, Node[] parts) {
        super(line);
        this.parts = parts;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return RubyString.newString(runtime, build(runtime, context, self, aBlock));
    }

    /** The parts joined, each value that is not a String through to_s. */
    ByteList build(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        ByteList bytes = new ByteList();
        for (Node part : parts) {
            if (part instanceof StrNode) {
                bytes.append(((StrNode) part).value);
                continue;
            }
            IRubyObject value = eval(part, runtime, context, self, aBlock);
            if (!(value instanceof RubyString)) {
                IRubyObject string = value.callMethod(context, "to_s");
                value = string instanceof RubyString ? string : runtime.newString(((RubyBasicObject) value).anyToString());
            }
            bytes.append(((RubyString) value).getByteList());
        }
        return bytes;
    }
}
