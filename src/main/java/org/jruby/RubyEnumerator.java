package org.jruby;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.Block;
import org.jruby.runtime.CallBlock;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.TypeConverter;

/** An Enumerator (Enumerable::Enumerator under 1.8): an object, a method name and its arguments. */
public class RubyEnumerator extends RubyObject {
    private IRubyObject object;
    private String method;
    private IRubyObject[] args;
    private List<IRubyObject> buffer;
    private int position;

    public RubyEnumerator(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public static RubyClass createEnumeratorClass(Ruby runtime) {
        RubyModule parent = runtime.is1_9() ? runtime.getObject() : runtime.getEnumerable();
        RubyClass klass = parent.defineClassUnder("Enumerator", runtime.getObject(), new ObjectAllocator() {
            public IRubyObject allocate(Ruby runtime, RubyClass klass) {
                return new RubyEnumerator(runtime, klass);
            }
        });
        klass.includeModule(runtime.getEnumerable());
        klass.defineAnnotatedMethods(RubyEnumerator.class);
        runtime.getKernel().defineAnnotatedMethods(KernelMethods.class);
        return klass;
    }

    /** Kernel#to_enum and enum_for under 1.8, where the enumerator library defines them (1.9's are Kernel's). */
    public static class KernelMethods {
        @RubyMethodDef(name = {"to_enum", "enum_for"}, compat = CompatVersion.RUBY1_8)
        public static IRubyObject to_enum(ThreadContext context, IRubyObject self, IRubyObject[] args) {
            String method = args.length > 0 ? args[0].asJavaString() : "each";
            return enumeratorize(context.getRuntime(), self, method, Arrays.copyOfRange(args, Math.min(1, args.length), args.length));
        }
    }

    /** What a blockless call returns: an Enumerator over object.method(*args). */
    public static IRubyObject enumeratorize(Ruby runtime, IRubyObject object, String method, IRubyObject... args) {
        RubyEnumerator enumerator = new RubyEnumerator(runtime, runtime.getEnumerator());
        enumerator.object = object;
        enumerator.method = method;
        enumerator.args = args;
        return enumerator;
    }

    @RubyMethodDef(name = "initialize", visibility = Visibility.PRIVATE)
    public IRubyObject initialize(ThreadContext context, IRubyObject[] args) {
        if (args.length == 0) throw runtime.newArgumentError(0, 1);
        object = args[0];
        method = args.length > 1 ? args[1].asJavaString() : "each";
        this.args = Arrays.copyOfRange(args, Math.min(2, args.length), args.length);
        return this;
    }

    /** Runs the underlying method with the block; without a block, self. */
    @RubyMethodDef(name = "each")
    public IRubyObject each(ThreadContext context, Block block) {
        return block.isGiven() ? object.callMethod(context, method, args, block) : this;
    }

    @RubyMethodDef(name = "with_index")
    public IRubyObject with_index(ThreadContext context, Block block) {
        return withIndex(context, block, "with_index");
    }

    @RubyMethodDef(name = "with_index", compat = CompatVersion.RUBY1_9)
    public IRubyObject with_index(ThreadContext context, IRubyObject offset, Block block) {
        return withIndex(context, block, "with_index", offset);
    }

    @RubyMethodDef(name = "each_with_index")
    public IRubyObject each_with_index(ThreadContext context, Block block) {
        return withIndex(context, block, "each_with_index");
    }

    /** Yields each value with its index (from the offset) and gives what the underlying method returns. */
    private IRubyObject withIndex(ThreadContext context, final Block block, String name, IRubyObject... offset) {
        if (!block.isGiven()) return enumeratorize(runtime, this, name, offset);
        final long[] index = {offset.length == 0 || offset[0].isNil() ? 0 : TypeConverter.toLong(offset[0])};
        return each(context, CallBlock.newCallClosure(context, -1, (ctx, values, unused) -> block.yieldSpecific(ctx, value(values), runtime.newFixnum(index[0]++))));
    }

    /** One yielded value as a single object: nil for none, an Array for several. */
    private IRubyObject value(IRubyObject[] values) {
        return values.length == 0 ? runtime.getNil() : values.length == 1 ? values[0] : runtime.newArray(values);
    }

    /** The next value; the values are gathered by one run of each, until rewind. */
    @RubyMethodDef(name = "next")
    public IRubyObject next(ThreadContext context) {
        if (buffer == null) {
            final List<IRubyObject> values = new ArrayList<IRubyObject>();
            each(context, CallBlock.newCallClosure(context, -1, (ctx, yielded, unused) -> {
                values.add(value(yielded));
                return runtime.getNil();
            }));
            buffer = values;
        }
        if (position >= buffer.size()) throw runtime.newStopIteration("iteration reached at end");
        return buffer.get(position++);
    }

    @RubyMethodDef(name = "rewind")
    public IRubyObject rewind(ThreadContext context) {
        buffer = null;
        position = 0;
        return this;
    }

    @RubyMethodDef(name = "inspect", compat = CompatVersion.RUBY1_9)
    public IRubyObject inspect(ThreadContext context) {
        StringBuilder out = new StringBuilder("#<").append(getType().getName()).append(": ").append(object.callMethod(context, "inspect")).append(':').append(method);
        for (int i = 0; i < args.length; i++) out.append(i == 0 ? "(" : ", ").append(args[i].callMethod(context, "inspect")).append(i == args.length - 1 ? ")" : "");
        return runtime.newString(out.append('>').toString());
    }
}
