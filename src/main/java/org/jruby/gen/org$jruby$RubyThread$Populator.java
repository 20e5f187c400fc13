/*
 * Installs the Ruby-callable methods of Thread on a RubyModule and on its singleton class, each
 * backed by a Java method of org.jruby.RubyThread. Every block follows the same steps on the
 * shared dm variable. It builds a JavaMethod holder for the target class with a visibility, gives
 * populateMethod an arity and the Java name, describes the Java signature with setNativeCall, and
 * installs the holder under one or more Ruby names with addMethodAtBootTimeOnly. Class-level
 * methods come first, then instance methods, and each group ends with runtime.addBoundMethod calls
 * that pair the qualified Java name with a Ruby name. The compatVersion read at the start decides
 * which of three optional groups are installed at all.
 */
package org.jruby.gen;

import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyThread$i$0$0$abort_on_exception;
import org.jruby.RubyThread$i$0$0$alive_p;
import org.jruby.RubyThread$i$0$0$backtrace;
import org.jruby.RubyThread$i$0$0$group;
import org.jruby.RubyThread$i$0$0$initialize;
import org.jruby.RubyThread$i$0$0$inspect;
import org.jruby.RubyThread$i$0$0$keys;
import org.jruby.RubyThread$i$0$0$kill;
import org.jruby.RubyThread$i$0$0$kill_bang;
import org.jruby.RubyThread$i$0$0$priority;
import org.jruby.RubyThread$i$0$0$run;
import org.jruby.RubyThread$i$0$0$safe_level;
import org.jruby.RubyThread$i$0$0$status;
import org.jruby.RubyThread$i$0$0$stop_p;
import org.jruby.RubyThread$i$0$0$value;
import org.jruby.RubyThread$i$0$0$wakeup;
import org.jruby.RubyThread$i$0$1$join;
import org.jruby.RubyThread$i$0$3$raise;
import org.jruby.RubyThread$i$1$0$abort_on_exception_set;
import org.jruby.RubyThread$i$1$0$key_p;
import org.jruby.RubyThread$i$1$0$op_aref;
import org.jruby.RubyThread$i$1$0$priority_set;
import org.jruby.RubyThread$i$2$0$op_aset;
import org.jruby.RubyThread$s$0$0$abort_on_exception_x;
import org.jruby.RubyThread$s$0$0$critical;
import org.jruby.RubyThread$s$0$0$current;
import org.jruby.RubyThread$s$0$0$list;
import org.jruby.RubyThread$s$0$0$main;
import org.jruby.RubyThread$s$0$0$newInstance;
import org.jruby.RubyThread$s$0$0$pass;
import org.jruby.RubyThread$s$0$0$s_exit;
import org.jruby.RubyThread$s$0$0$start;
import org.jruby.RubyThread$s$0$0$stop;
import org.jruby.RubyThread$s$1$0$abort_on_exception_set_x;
import org.jruby.RubyThread$s$1$0$critical_set;
import org.jruby.RubyThread$s$1$0$kill;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.JavaMethod;

/**
 * A TypePopulator subclass whose only member is populate. It fills a class passed in by its caller
 * rather than keeping any state of its own.
 */
public class org$jruby$RubyThread$Populator extends TypePopulator {
    @Override
    public void populate(RubyModule cls, Class clazz) {
        // Reused by every block. Each block assigns a fresh holder to it before configuring and
        // installing it, so no holder is configured twice and nothing carries over from the block
        // before.
        JavaMethod dm;
        // Target for all class-level methods. Their holders are constructed with it and installed
        // on it, so calls such as current or list are answered by the class object rather than by
        // instances.
        RubyClass singletonClass = cls.getSingletonClass();
        // Read once and compared against RUBY1_8, RUBY1_9 and BOTH in three guards below. For
        // example, RUBY1_8 gets critical, critical= and the kill! names but not backtrace, RUBY1_9
        // gets only backtrace, and BOTH gets all of them.
        org.jruby.CompatVersion compatVersion = cls.getRuntime().getInstanceConfig().getCompatVersion();
        // Taken from the same module so that every addBoundMethod call goes to the runtime that
        // owns cls.
        org.jruby.Ruby runtime = cls.getRuntime();

        // The stop holder's native signature starts with a ThreadContext and then the receiver,
        // yet the arity given is 0, because neither of those is a Ruby argument.
        dm = new RubyThread$s$0$0$stop(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        // In every block the arity is the count of IRubyObject parameters in the Java signature,
        // leaving out the leading receiver on class-level entries and any ThreadContext or Block,
        // or -1 when the signature takes an IRubyObject[]. For example, class-level kill has
        // (IRubyObject, IRubyObject, Block), which gives 1. The name passed here and to
        // setNativeCall is always the Java method name, never the Ruby one.
        populateMethod(dm, 0, "stop", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        // The final true matches the true given to populateMethod; every class-level block passes
        // true to both calls and every instance block passes false to both.
        dm.setNativeCall(org.jruby.RubyThread.class, "stop", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        singletonClass.addMethodAtBootTimeOnly("stop", dm);

        // Arity -1 because the Java signature takes an IRubyObject[] along with the receiver and a
        // Block, so any number of Ruby arguments is accepted.
        dm = new RubyThread$s$0$0$newInstance(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, -1, "newInstance", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "newInstance", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class}, true);
        // One holder serves two Ruby names, so new and fork on the class behave identically. Only
        // new is passed to addBoundMethod in the list below.
        singletonClass.addMethodAtBootTimeOnly("new", dm);
        singletonClass.addMethodAtBootTimeOnly("fork", dm);

        // Takes the same parameter shape as newInstance but declares RubyThread as its return
        // type, and it is installed only as start.
        dm = new RubyThread$s$0$0$start(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, -1, "start", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "start", org.jruby.RubyThread.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class}, true);
        singletonClass.addMethodAtBootTimeOnly("start", dm);

        // Arity 0: the single IRubyObject parameter is the receiver, which is the class itself.
        dm = new RubyThread$s$0$0$current(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 0, "current", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "current", org.jruby.RubyThread.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, true);
        singletonClass.addMethodAtBootTimeOnly("current", dm);

        // The class-level kill takes one Ruby argument plus a block, while the instance kill
        // further down takes none. Both use the Java name kill and the same addBoundMethod key.
        dm = new RubyThread$s$1$0$kill(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 1, "kill", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "kill", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
        singletonClass.addMethodAtBootTimeOnly("kill", dm);

        // The only class-level entry whose declared Java return type is RubyArray.
        dm = new RubyThread$s$0$0$list(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 0, "list", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "list", org.jruby.RubyArray.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, true);
        singletonClass.addMethodAtBootTimeOnly("list", dm);

        // s_exit is installed and bound on the singleton class under the Ruby name "exit".
        dm = new RubyThread$s$0$0$s_exit(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        // This makes Thread.exit on the class a holder separate from exit on an instance, which
        // shares the instance kill holder installed later.
        populateMethod(dm, 0, "s_exit", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "s_exit", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
        singletonClass.addMethodAtBootTimeOnly("exit", dm);

        // The same Ruby name, abort_on_exception, is installed again later on instances with its
        // own holder backed by a different Java method. The two do not replace each other because
        // they go to different classes.
        dm = new RubyThread$s$0$0$abort_on_exception_x(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 0, "abort_on_exception_x", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "abort_on_exception_x", org.jruby.RubyBoolean.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, true);
        singletonClass.addMethodAtBootTimeOnly("abort_on_exception", dm);

        // Arity 1 although the Java signature has two IRubyObject parameters: the first is the
        // receiver and the second is the new value.
        dm = new RubyThread$s$1$0$abort_on_exception_set_x(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 1, "abort_on_exception_set_x", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "abort_on_exception_set_x", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        singletonClass.addMethodAtBootTimeOnly("abort_on_exception=", dm);

        // A no-argument class-level call; the sole IRubyObject parameter is the receiver.
        dm = new RubyThread$s$0$0$pass(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 0, "pass", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "pass", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, true);
        singletonClass.addMethodAtBootTimeOnly("pass", dm);

        // Declares RubyThread as its return type, like current, and takes only the receiver.
        dm = new RubyThread$s$0$0$main(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 0, "main", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "main", org.jruby.RubyThread.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, true);
        singletonClass.addMethodAtBootTimeOnly("main", dm);

        // One call per class-level holder, in installation order. Where a holder has several Ruby
        // names, as newInstance does with new and fork, only the first is given here.
        runtime.addBoundMethod("org.jruby.RubyThread.stop", "stop");
        runtime.addBoundMethod("org.jruby.RubyThread.newInstance", "new");
        runtime.addBoundMethod("org.jruby.RubyThread.start", "start");
        runtime.addBoundMethod("org.jruby.RubyThread.current", "current");
        runtime.addBoundMethod("org.jruby.RubyThread.kill", "kill");
        runtime.addBoundMethod("org.jruby.RubyThread.list", "list");
        runtime.addBoundMethod("org.jruby.RubyThread.s_exit", "exit");
        runtime.addBoundMethod("org.jruby.RubyThread.abort_on_exception_x", "abort_on_exception");
        runtime.addBoundMethod("org.jruby.RubyThread.abort_on_exception_set_x", "abort_on_exception=");
        runtime.addBoundMethod("org.jruby.RubyThread.pass", "pass");
        runtime.addBoundMethod("org.jruby.RubyThread.main", "main");

        // critical and critical= are installed and bound together inside this guard, so a RUBY1_9
        // runtime gets neither of them from this method.
        if (compatVersion == org.jruby.CompatVersion.RUBY1_8 || compatVersion == org.jruby.CompatVersion.BOTH) {
            dm = new RubyThread$s$0$0$critical(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(dm, 0, "critical", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            dm.setNativeCall(org.jruby.RubyThread.class, "critical", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, true);
            singletonClass.addMethodAtBootTimeOnly("critical", dm);

            // The setter takes the receiver plus the new value, giving arity 1, and is installed
            // under the Ruby name with a trailing equals sign.
            dm = new RubyThread$s$1$0$critical_set(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(dm, 1, "critical_set", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            dm.setNativeCall(org.jruby.RubyThread.class, "critical_set", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
            singletonClass.addMethodAtBootTimeOnly("critical=", dm);

            // These bindings sit inside the guard too, so no binding exists for a method that was
            // not installed.
            runtime.addBoundMethod("org.jruby.RubyThread.critical", "critical");
            runtime.addBoundMethod("org.jruby.RubyThread.critical_set", "critical=");
        }

        // Instance methods start here: holders are built with cls instead of singletonClass and
        // pass false for both flags. A Java name ending in _p is installed with a trailing
        // question mark, as alive_p becomes alive?.
        dm = new RubyThread$i$0$0$alive_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 0, "alive_p", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "alive_p", org.jruby.RubyBoolean.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("alive?", dm);

        // op_aref is installed as the Ruby indexing operator []. It takes one argument, and its
        // instance signature has no receiver parameter.
        dm = new RubyThread$i$1$0$op_aref(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 1, "op_aref", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "op_aref", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("[]", dm);

        // Arity -1 because the Java signature takes an IRubyObject[] together with a Block.
        dm = new RubyThread$i$0$3$raise(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, -1, "raise", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "raise", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class}, false);
        cls.addMethodAtBootTimeOnly("raise", dm);

        // Takes no arguments; the empty parameter array means the instance itself is the only
        // input.
        dm = new RubyThread$i$0$0$status(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 0, "status", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "status", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("status", dm);

        // Declares RubyArray as its Java return type, like the class-level list.
        dm = new RubyThread$i$0$0$keys(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 0, "keys", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "keys", org.jruby.RubyArray.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("keys", dm);

        // One holder is installed under three Ruby names, kill, exit and terminate, so the three
        // behave the same. Only kill is passed to addBoundMethod below.
        dm = new RubyThread$i$0$0$kill(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 0, "kill", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "kill", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("kill", dm);
        cls.addMethodAtBootTimeOnly("exit", dm);
        cls.addMethodAtBootTimeOnly("terminate", dm);

        // The arity of -1 comes from the IRubyObject[] parameter, so join accepts a varying number
        // of Ruby arguments.
        dm = new RubyThread$i$0$1$join(cls, org.jruby.runtime.Visibility.PUBLIC);
        // The only block in this file that uses FrameBacktraceScopeNone; every other block uses
        // FrameNoneScopeNone.
        populateMethod(dm, -1, "join", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameBacktraceScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "join", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("join", dm);

        // run takes no arguments and returns IRubyObject.
        dm = new RubyThread$i$0$0$run(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 0, "run", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "run", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("run", dm);

        // The instance setter takes only the new value, since on instances the receiver is not a
        // parameter, giving arity 1.
        dm = new RubyThread$i$1$0$abort_on_exception_set(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 1, "abort_on_exception_set", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "abort_on_exception_set", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("abort_on_exception=", dm);

        // Installed as priority=, the counterpart of the priority reader below.
        dm = new RubyThread$i$1$0$priority_set(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 1, "priority_set", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "priority_set", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("priority=", dm);

        // safe_level takes no arguments and is installed under its Java name unchanged.
        dm = new RubyThread$i$0$0$safe_level(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 0, "safe_level", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "safe_level", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("safe_level", dm);

        // Installed as stop?, which is distinct from the class-level stop installed on the
        // singleton class.
        dm = new RubyThread$i$0$0$stop_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 0, "stop_p", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "stop_p", org.jruby.RubyBoolean.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("stop?", dm);

        // Installed as key?, with one argument and a RubyBoolean return type.
        dm = new RubyThread$i$1$0$key_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 1, "key_p", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "key_p", org.jruby.RubyBoolean.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("key?", dm);

        // The only entry that declares RubyFixnum as its Java return type.
        dm = new RubyThread$i$0$0$priority(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 0, "priority", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "priority", org.jruby.RubyFixnum.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("priority", dm);

        // Declares RubyThread as its Java return type and takes no arguments.
        dm = new RubyThread$i$0$0$wakeup(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 0, "wakeup", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "wakeup", org.jruby.RubyThread.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("wakeup", dm);

        // value takes no arguments and returns IRubyObject.
        dm = new RubyThread$i$0$0$value(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 0, "value", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "value", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("value", dm);

        // group takes no arguments and returns IRubyObject.
        dm = new RubyThread$i$0$0$group(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 0, "group", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "group", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("group", dm);

        // The instance reader for abort_on_exception; its setter, abort_on_exception=, was
        // installed above.
        dm = new RubyThread$i$0$0$abort_on_exception(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 0, "abort_on_exception", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "abort_on_exception", org.jruby.RubyBoolean.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("abort_on_exception", dm);

        // inspect is installed here on cls, so it applies to instances.
        dm = new RubyThread$i$0$0$inspect(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 0, "inspect", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "inspect", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("inspect", dm);

        // The only holder in this file created with PRIVATE visibility.
        dm = new RubyThread$i$0$0$initialize(cls, org.jruby.runtime.Visibility.PRIVATE);
        populateMethod(dm, -1, "initialize", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        // Its Java signature takes a ThreadContext, an IRubyObject[] and a Block. The array is why
        // the arity is -1.
        dm.setNativeCall(org.jruby.RubyThread.class, "initialize", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class}, false);
        cls.addMethodAtBootTimeOnly("initialize", dm);

        // Arity 2, for the key and the value, installed as the Ruby operator []=.
        dm = new RubyThread$i$2$0$op_aset(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(dm, 2, "op_aset", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        dm.setNativeCall(org.jruby.RubyThread.class, "op_aset", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("[]=", dm);

        // One binding per instance holder, in installation order, using the first Ruby name where
        // a holder has several.
        runtime.addBoundMethod("org.jruby.RubyThread.alive_p", "alive?");
        runtime.addBoundMethod("org.jruby.RubyThread.op_aref", "[]");
        runtime.addBoundMethod("org.jruby.RubyThread.raise", "raise");
        runtime.addBoundMethod("org.jruby.RubyThread.status", "status");
        runtime.addBoundMethod("org.jruby.RubyThread.keys", "keys");
        // The same qualified key and Ruby name as the class-level kill binding, since both Java
        // methods are named kill.
        runtime.addBoundMethod("org.jruby.RubyThread.kill", "kill");
        runtime.addBoundMethod("org.jruby.RubyThread.join", "join");
        runtime.addBoundMethod("org.jruby.RubyThread.run", "run");
        runtime.addBoundMethod("org.jruby.RubyThread.abort_on_exception_set", "abort_on_exception=");
        runtime.addBoundMethod("org.jruby.RubyThread.priority_set", "priority=");
        runtime.addBoundMethod("org.jruby.RubyThread.safe_level", "safe_level");
        runtime.addBoundMethod("org.jruby.RubyThread.stop_p", "stop?");
        runtime.addBoundMethod("org.jruby.RubyThread.key_p", "key?");
        runtime.addBoundMethod("org.jruby.RubyThread.priority", "priority");
        runtime.addBoundMethod("org.jruby.RubyThread.wakeup", "wakeup");
        runtime.addBoundMethod("org.jruby.RubyThread.value", "value");
        runtime.addBoundMethod("org.jruby.RubyThread.group", "group");
        runtime.addBoundMethod("org.jruby.RubyThread.abort_on_exception", "abort_on_exception");
        runtime.addBoundMethod("org.jruby.RubyThread.inspect", "inspect");
        // initialize is bound here like the other instance methods, even though it was installed
        // as PRIVATE.
        runtime.addBoundMethod("org.jruby.RubyThread.initialize", "initialize");
        runtime.addBoundMethod("org.jruby.RubyThread.op_aset", "[]=");
        // The same guard as the critical group. Under RUBY1_9 none of kill!, exit! or terminate!
        // is installed.
        if (compatVersion == org.jruby.CompatVersion.RUBY1_8 || compatVersion == org.jruby.CompatVersion.BOTH) {
            dm = new RubyThread$i$0$0$kill_bang(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(dm, 0, "kill_bang", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            dm.setNativeCall(org.jruby.RubyThread.class, "kill_bang", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {}, false);
            cls.addMethodAtBootTimeOnly("kill!", dm);
            cls.addMethodAtBootTimeOnly("exit!", dm);
            cls.addMethodAtBootTimeOnly("terminate!", dm);

            // As with kill, only the first of the three Ruby names is bound.
            runtime.addBoundMethod("org.jruby.RubyThread.kill_bang", "kill!");
        }
        // Unlike the other two guards, this one accepts RUBY1_9 rather than RUBY1_8, so backtrace
        // is absent under RUBY1_8 and present under BOTH.
        if (compatVersion == org.jruby.CompatVersion.RUBY1_9 || compatVersion == org.jruby.CompatVersion.BOTH) {
            dm = new RubyThread$i$0$0$backtrace(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(dm, 0, "backtrace", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            dm.setNativeCall(org.jruby.RubyThread.class, "backtrace", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("backtrace", dm);

            // Bound inside the guard, so the binding exists exactly when the backtrace method was
            // installed.
            runtime.addBoundMethod("org.jruby.RubyThread.backtrace", "backtrace");
        }
    }
}
