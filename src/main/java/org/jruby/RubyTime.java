/*
 * Wraps a java.time Instant as a Ruby Time: <=> compares two instants and Comparable derives the
 * other operators from it. to_i gives whole epoch seconds, and to_s formats in the JVM's default
 * time zone.
 */
package org.jruby;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.builtin.IRubyObject;

/** Time: the instants File.mtime, atime and ctime give, compared and shown in local time. */
public class RubyTime extends RubyObject {
    private final Instant instant;

    RubyTime(Ruby runtime, Instant instant) {
        super(runtime, (RubyClass) runtime.getClass("Time"));
        this.instant = instant;
    }

    public static RubyClass createTimeClass(Ruby runtime) {
        RubyClass klass = runtime.defineClass("Time", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE);
        klass.includeModule(runtime.getComparable());
        klass.defineAnnotatedMethods(RubyTime.class);
        return klass;
    }

    @RubyMethodDef(name = "<=>")
    public IRubyObject op_cmp(IRubyObject other) {
        // signum maps compareTo to -1, 0 or 1; a non-Time gives nil.
        return other instanceof RubyTime ? runtime.newFixnum(Integer.signum(instant.compareTo(((RubyTime) other).instant))) : runtime.getNil();
    }

    @RubyMethodDef(name = "to_i")
    public IRubyObject to_i() {
        // Sub-second parts are dropped; getEpochSecond floors toward earlier times.
        return runtime.newFixnum(instant.getEpochSecond());
    }

    @RubyMethodDef(name = {"to_s", "inspect"})
    public IRubyObject to_s() {
        // 1.9 puts year-month-day first; 1.8 starts with weekday and month names and ends with the
        // year. Locale.US keeps those names English.
        String format = runtime.is1_9() ? "yyyy-MM-dd HH:mm:ss Z" : "EEE MMM dd HH:mm:ss Z yyyy";
        return runtime.newString(DateTimeFormatter.ofPattern(format, Locale.US).format(instant.atZone(ZoneId.systemDefault())));
    }
}
