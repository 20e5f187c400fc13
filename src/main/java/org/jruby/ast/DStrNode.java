package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyBasicObject;
import org.jruby.RubyString;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** string with interpolation: StrNode parts are literal, other parts are converted with to_s */
public class DStrNode extends Node {
    public final Node[] parts;

    public DStrNode(int line, Node[] parts) {
        super(line);
        this.parts = parts;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return build(runtime, context, self, aBlock);
    }

    /** The parts joined as << joins them (encodings and taint), each value that is not a String through to_s; a leading literal gives the start encoding. */
    RubyString build(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        RubyString result = RubyString.newEmptyString(runtime);
        for (Node part : parts) {
            IRubyObject value = eval(part, runtime, context, self, aBlock);
            if (part == parts[0] && part instanceof StrNode) result.setEncoding(((RubyString) value).getEncoding());
            if (!(value instanceof RubyString)) {
                IRubyObject string = value.callMethod(context, "to_s");
                value = string instanceof RubyString ? string : runtime.newString(((RubyBasicObject) value).anyToString());
            }
            result.concat(value);
        }
        return result;
    }
}
