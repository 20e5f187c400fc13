/*
 * Builds the Encoding class and a fixed set of frozen encodings, each pairing a Ruby name with a
 * java.nio Charset, and resolves names to them. createEncodings makes the class, its constants and
 * the name map it returns; lookup and forName then resolve names through runtime.getEncoding,
 * after mapping the two aliases. createEncodingErrors defines four classes under Encoding, and
 * needs runtime.getClass to find both Encoding and EncodingError.
 */
package org.jruby;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** A string encoding, backed by a java.nio charset (ASCII-8BIT reads bytes as ISO-8859-1). */
public class RubyEncoding extends RubyObject {
    private final String name;
    private final Charset charset;

    private RubyEncoding(Ruby runtime, RubyClass klass, String name, Charset charset) {
        super(runtime, klass);
        this.name = name;
        this.charset = charset;
        // Every encoding is frozen as soon as it is built, so Ruby code cannot change its state.
        setFrozen(true);
    }

    /** Makes the Encoding class (a constant only under 1.9) and the encodings the runtime knows, by name. */
    public static Map<String, RubyEncoding> createEncodings(Ruby runtime) {
        RubyClass klass = RubyClass.newClass(runtime, runtime.getObject(), null, ObjectAllocator.NOT_ALLOCATABLE, null, false);
        klass.setBaseName("Encoding");
        // Before 1.9 the class and its encoding constants still exist, but no top-level constant
        // names the class.
        if (runtime.is1_9()) runtime.getObject().setConstant("Encoding", klass);
        // A LinkedHashMap keeps the table's order, so iteration over the returned map starts with
        // UTF-8.
        Map<String, RubyEncoding> encodings = new LinkedHashMap<String, RubyEncoding>();
        Object[][] table = {
            {"UTF-8", StandardCharsets.UTF_8}, {"ASCII-8BIT", StandardCharsets.ISO_8859_1}, {"US-ASCII", StandardCharsets.US_ASCII},
            {"ISO-8859-1", StandardCharsets.ISO_8859_1}, {"UTF-16LE", StandardCharsets.UTF_16LE}, {"UTF-16BE", StandardCharsets.UTF_16BE}
        };
        for (Object[] row : table) {
            RubyEncoding encoding = new RubyEncoding(runtime, klass, (String) row[0], (Charset) row[1]);
            encodings.put(encoding.name, encoding);
            // Constant names cannot contain '-', so "UTF-8" becomes Encoding::UTF_8 and
            // "ASCII-8BIT" becomes ASCII_8BIT, while the map keeps the dashed names.
            klass.setConstant(encoding.name.replace('-', '_'), encoding);
        }
        // BINARY names the very object ASCII_8BIT does.
        klass.setConstant("BINARY", encodings.get("ASCII-8BIT"));
        klass.defineAnnotatedMethods(RubyEncoding.class);
        return encodings;
    }

    /** Encoding's errors under EncodingError (1.9, once the exception classes exist). */
    public static void createEncodingErrors(Ruby runtime) {
        RubyModule klass = runtime.getClass("Encoding");
        RubyClass error = (RubyClass) runtime.getClass("EncodingError");
        for (String name : new String[] {"CompatibilityError", "UndefinedConversionError", "InvalidByteSequenceError", "ConverterNotFoundError"}) {
            klass.defineClassUnder(name, error, null);
        }
    }

    /** The encoding of that name or alias (BINARY, ASCII), or null. */
    public static RubyEncoding lookup(Ruby runtime, String name) {
        // Only the two aliases are matched without regard to case, so "Binary" finds ASCII-8BIT;
        // every other name goes to runtime.getEncoding exactly as given.
        return runtime.getEncoding(name.equalsIgnoreCase("binary") ? "ASCII-8BIT" : name.equalsIgnoreCase("ascii") ? "US-ASCII" : name);
    }

    /** Encoding.find's lookup: ArgumentError "unknown encoding name - foo" for an unknown name. */
    public static RubyEncoding forName(Ruby runtime, String name) {
        RubyEncoding encoding = lookup(runtime, name);
        if (encoding == null) throw runtime.newArgumentError("unknown encoding name - " + name);
        return encoding;
    }

    @RubyMethodDef(name = "find", meta = true)
    public static IRubyObject find(ThreadContext context, IRubyObject recv, IRubyObject name) {
        // An Encoding argument is returned as it is; anything else goes through convertToString
        // before the lookup.
        return name instanceof RubyEncoding ? name : forName(context.getRuntime(), name.convertToString().toString());
    }

    @RubyMethodDef(name = {"name", "to_s"})
    public IRubyObject name(ThreadContext context) {
        return runtime.newString(name);
    }

    @RubyMethodDef(name = "inspect")
    public IRubyObject inspect(ThreadContext context) {
        return runtime.newString("#<Encoding:" + name + ">");
    }

    public String getName() {
        return name;
    }

    public Charset getCharset() {
        return charset;
    }

    @Override
    public String toString() {
        return name;
    }
}
