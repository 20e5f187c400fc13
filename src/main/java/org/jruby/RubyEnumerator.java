/*
 * Builds Enumerator objects that record a receiver, a method name and arguments, and replay
 * object.method(*args) with a block for each, with_index and each_with_index, so Enumerable's
 * methods work through each. External iteration by next runs that same call on a daemon thread and
 * passes yielded values across a SynchronousQueue, so the producer and the caller strictly
 * alternate. rewind interrupts that thread, and the next call to next starts over.
 * createEnumeratorClass registers the class (top level under 1.9, under Enumerable otherwise) and
 * the 1.8 Kernel#to_enum and enum_for.
 */
package org.jruby;

import java.lang.ref.Cleaner;
import java.util.Arrays;
import java.util.concurrent.SynchronousQueue;
import org.jruby.anno.RubyMethodDef;
import org.jruby.parser.StaticScope;
import org.jruby.runtime.Block;
import org.jruby.runtime.CallBlock;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.Frame;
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
    /**
     * Thread running the underlying method for next; it is null before the first next and after
     * rewind, which is how next knows to start one.
     */
    private Thread producer;
    /**
     * Shared by the producer thread and next; each producer gets a fresh queue.
     */
    private SynchronousQueue<Object> queue;
    /**
     * Set to END once the method has finished, so later next calls raise StopIteration without
     * starting a new producer until rewind clears it.
     */
    private Object done;
    /**
     * Handed over by the producer when the method returns normally; it is a distinct object, so no
     * Ruby value or exception can match it.
     */
    private static final Object END = new Object();
    /**
     * Thrown inside the producer thread when it is interrupted, which unwinds it out of the
     * underlying method; the producer recognises it and hands nothing back.
     */
    private static final RuntimeException STOP = new RuntimeException();
    /**
     * Interrupts a parked producer once its enumerator becomes unreachable.
     */
    private static final Cleaner CLEANER = Cleaner.create();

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
            // With no arguments the method is each; otherwise the first argument names it and the
            // rest become its arguments, so to_enum(:each_slice, 2) gives method each_slice with
            // args [2]. Math.min keeps the copy range valid for an empty args.
            String method = args.length > 0 ? args[0].asJavaString() : "each";
            return enumeratorize(context.getRuntime(), self, method, Arrays.copyOfRange(args, Math.min(1, args.length), args.length));
        }
    }

    /** dup and clone enumerate the same object, method and arguments, from the start. */
    @Override
    public synchronized void copyInstanceVariablesFrom(RubyBasicObject other) {
        super.copyInstanceVariablesFrom(other);
        // Only the recipe is shared, including the same args array; producer, queue and done stay
        // null on the copy, so its next starts its own thread.
        RubyEnumerator original = (RubyEnumerator) other;
        object = original.object;
        method = original.method;
        args = original.args;
    }

    /** What a blockless call returns: an Enumerator over object.method(*args). */
    public static IRubyObject enumeratorize(Ruby runtime, IRubyObject object, String method, IRubyObject... args) {
        // The class is always the runtime's Enumerator, and the args array is kept as passed.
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
        // For a single argument Math.min makes the range 1..1, so args becomes empty.
        this.args = Arrays.copyOfRange(args, Math.min(2, args.length), args.length);
        return this;
    }

    /** Runs the underlying method with the block; without a block, self. */
    @RubyMethodDef(name = "each")
    public IRubyObject each(ThreadContext context, Block block) {
        // The result is whatever the underlying method returns, such as the receiver for
        // Array#each.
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
        // Without a block, returns an enumerator over this one's with_index or each_with_index,
        // carrying the offset as its argument.
        if (!block.isGiven()) return enumeratorize(runtime, this, name, offset);
        // A one-element array lets the closure increment the index; a nil or absent offset starts
        // at 0, and with_index(1) over [a, b] yields (a, 1) and then (b, 2).
        final long[] index = {offset.length == 0 || offset[0].isNil() ? 0 : TypeConverter.toLong(offset[0])};
        // Arity -1 accepts whatever the method yields; the values are packed into one object, and
        // the post-incremented index follows as the second block argument.
        return each(context, CallBlock.newCallClosure(context, -1, (ctx, values, unused) -> block.yieldSpecific(ctx, value(runtime, values), runtime.newFixnum(index[0]++))));
    }

    /** One yielded value as a single object: nil for none, an Array for several. */
    private static IRubyObject value(Ruby runtime, IRubyObject[] values) {
        // yield 1, 2 arrives as [1, 2], and a yield with no values arrives as nil.
        return values.length == 0 ? runtime.getNil() : values.length == 1 ? values[0] : runtime.newArray(values);
    }

    /**
     * The next value. A producer thread runs each and hands over one value per call through the queue,
     * parking in between (a fiber's handoff, so an endless each works); rewind or collection ends it.
     */
    @RubyMethodDef(name = "next")
    public IRubyObject next(ThreadContext context) {
        // Once done is set, every call skips straight to StopIteration.
        if (done == null) {
            Object value = null;
            try {
                // On later calls, nil goes to the parked producer first; that nil becomes the
                // value of its yield and resumes the method up to the next yield.
                if (producer == null) produce(context);
                else handoff(context, queue, runtime.getNil());
                // Waits for the next yielded value, for END, or for the exception the method
                // raised.
                value = handoff(context, queue, null);
            } finally {
                // Anything but a value stops the producer and clears its state, including a
                // handoff that threw and left value null, so after reporting the end or an error
                // the following call restarts from the beginning.
                if (!(value instanceof IRubyObject)) rewind(context);
            }
            if (value instanceof IRubyObject) return (IRubyObject) value;
            if (value instanceof Error) throw (Error) value;
            // An exception raised by the method on the producer thread is rethrown here, on the
            // caller's thread.
            if (value != END) throw (RuntimeException) value;
            done = value;
        }
        throw runtime.newStopIteration("iteration reached at end");
    }

    private void produce(ThreadContext context) {
        // The queue is also kept in a local, so this thread's handoffs stay on its own queue even
        // after rewind and a new produce replace the field.
        SynchronousQueue<Object> queue = this.queue = new SynchronousQueue<Object>();
        // The thread captures only these locals and never this, so the enumerator can become
        // unreachable while the thread is parked, and the Cleaner can then act.
        IRubyObject object = this.object, args[] = this.args;
        String method = this.method, file = context.getFile();
        producer = new Thread(() -> {
            Ruby runtime = object.getRuntime();
            ThreadContext ctx = runtime.getCurrentContext();
            // Before any Ruby method runs, the new thread's context gets a top-level frame, tagged
            // with the caller's current file, and a module scope.
            ctx.pushFrame(new Frame(runtime.getTopSelf(), null, runtime.getObject(), Block.NULL_BLOCK, file, 0));
            ctx.pushScope(DynamicScope.newModuleScope(new StaticScope(null, false), runtime.getObject(), null));
            Object last = END;
            try {
                object.callMethod(ctx, method, args, CallBlock.newCallClosure(ctx, -1, (c, yielded, unused) -> {
                    // Each yield hands over its packed values, then waits for the nil that next
                    // sends; that nil is the yield's result.
                    handoff(null, queue, value(runtime, yielded));
                    return (IRubyObject) handoff(null, queue, null);
                }));
            } catch (RuntimeException | Error e) {
                last = e;
            }
            // After rewind no one waits on the queue, so an ending caused by STOP hands nothing
            // over.
            if (last != STOP) handoff(null, queue, last);
        });
        // A daemon thread, so a producer parked forever does not keep the JVM running.
        producer.setDaemon(true);
        CLEANER.register(this, producer::interrupt);
        producer.start();
    }

    /** Puts value into queue (or takes from it when null); the consumer (context given) takes its thread's events meanwhile. */
    private static Object handoff(ThreadContext context, SynchronousQueue<Object> queue, Object value) {
        for (;;) {
            try {
                // A null value asks for a take; SynchronousQueue refuses null elements, so null is
                // free to serve as that flag.
                if (value == null) return queue.take();
                queue.put(value);
                return null;
            } catch (InterruptedException e) {
                // The producer unwinds on interrupt; the caller instead runs pollThreadEvents,
                // which may raise into it, and otherwise waits again.
                if (context == null) throw STOP;
                context.pollThreadEvents();
            }
        }
    }

    @RubyMethodDef(name = "rewind")
    public IRubyObject rewind(ThreadContext context) {
        // The interrupt makes the producer's pending handoff throw STOP; clearing done lets the
        // next call to next start a fresh producer.
        if (producer != null) producer.interrupt();
        producer = null;
        done = null;
        return this;
    }

    @RubyMethodDef(name = "inspect", compat = CompatVersion.RUBY1_9)
    public IRubyObject inspect(ThreadContext context) {
        // Gives, for example, #<Enumerator: [1, 2]:each_slice(2)>; with no arguments the
        // parentheses are left out.
        StringBuilder out = new StringBuilder("#<").append(getType().getName()).append(": ").append(object.callMethod(context, "inspect")).append(':').append(method);
        // The first argument opens the parenthesis, later ones are separated by commas, and the
        // last one closes it.
        for (int i = 0; i < args.length; i++) out.append(i == 0 ? "(" : ", ").append(args[i].callMethod(context, "inspect")).append(i == args.length - 1 ? ")" : "");
        return runtime.newString(out.append('>').toString());
    }
}
