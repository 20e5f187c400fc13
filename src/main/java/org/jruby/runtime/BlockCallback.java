package org.jruby.runtime;

import org.jruby.runtime.builtin.IRubyObject;

/** The Java code of a block that Java methods pass to Ruby methods (Enumerable to each, say). */
public interface BlockCallback {
    IRubyObject call(ThreadContext context, IRubyObject[] args, Block block);
}
