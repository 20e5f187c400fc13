/*
 * Base class for ordinary Ruby objects. OBJECT_ALLOCATOR builds a plain RubyObject whenever a
 * class using it allocates an instance. TopSelf holds the methods of the top-level self, whose
 * to_s and inspect both answer "main".
 */
package org.jruby;

import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyObject extends RubyBasicObject {
    public static final ObjectAllocator OBJECT_ALLOCATOR = new ObjectAllocator() {
        public RubyObject allocate(Ruby runtime, RubyClass klass) {
            return new RubyObject(runtime, klass);
        }
    };

    public RubyObject(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
    }

    /** The singleton methods of the top-level self. */
    public static class TopSelf {
        /**
         * One method is registered under both Ruby names, so to_s and inspect of the top-level
         * self always agree.
         */
        @RubyMethodDef(name = {"to_s", "inspect"})
        public static IRubyObject to_s(ThreadContext context, IRubyObject self) {
            return context.getRuntime().newString("main");
        }
    }
}
