package org.jruby.runtime.builtin;

import java.util.List;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyInteger;
import org.jruby.RubyString;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;

/**
 * A Ruby value. equals and hashCode follow Ruby's eql? and hash, so Java collections hold Ruby
 * values as Ruby would.
 */
public interface IRubyObject {
    IRubyObject[] NULL_ARRAY = new IRubyObject[0];

    Ruby getRuntime();

    /** The singleton class when there is one, else the class. */
    RubyClass getMetaClass();

    /** The real class, skipping singleton classes. */
    RubyClass getType();

    RubyClass getSingletonClass();

    boolean isNil();

    boolean isTrue();

    boolean isFrozen();

    void setFrozen(boolean frozen);

    boolean isTaint();

    void setTaint(boolean taint);

    boolean isUntrusted();

    void setUntrusted(boolean untrusted);

    /** Raises the frozen error for this object when it is frozen. */
    void checkFrozen();

    IRubyObject callMethod(ThreadContext context, String name);

    IRubyObject callMethod(ThreadContext context, String name, IRubyObject arg);

    IRubyObject callMethod(ThreadContext context, String name, IRubyObject[] args);

    IRubyObject callMethod(ThreadContext context, String name, IRubyObject[] args, Block block);

    /** True when a public or protected method of that name exists (what respond_to? answers by default). */
    boolean respondsTo(String name);

    IRubyObject getInstanceVariable(String name);

    IRubyObject setInstanceVariable(String name, IRubyObject value);

    boolean hasInstanceVariable(String name);

    IRubyObject removeInstanceVariable(String name);

    List<String> getInstanceVariableNames();

    /** to_s as a RubyString (an object whose to_s is no String gives the default #<Foo:0x...>). */
    RubyString asString();

    /** The Java string of a String or Symbol; others raise TypeError. */
    String asJavaString();

    /** The result of calling inspect. */
    IRubyObject inspect();

    RubyString convertToString();

    RubyArray convertToArray();

    RubyInteger convertToInteger();

    /** to_str when the object responds to it, else nil. */
    IRubyObject checkStringType();

    /** to_ary when the object responds to it, else nil. */
    IRubyObject checkArrayType();

    IRubyObject dup();

    IRubyObject rbClone();

    /** The object_id, as Ruby reports it. */
    IRubyObject id();

    long getObjectId();

    boolean eql(IRubyObject other);
}
