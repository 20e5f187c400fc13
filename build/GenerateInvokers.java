/*
 * Scans the top-level .java files of the directory in args[0] for constructor calls whose class
 * name contains a '$'. For each distinct name it writes a stub class under the output root
 * args[1], placed by package. Each stub extends JavaMethod and passes a (RubyModule, Visibility)
 * pair to its superclass constructor. Names go into a sorted set first, so each stub is written
 * once however many files call it.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/** Writes one JavaMethod subclass for every invoker class name the populators instantiate. */
public class GenerateInvokers {
    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[1]);
        Pattern imp = Pattern.compile("import\\s+([\\w.$]+)\\s*;"), ctor = Pattern.compile("new\\s+([\\w.]*\\w+\\$[\\w$]+)\\s*\\(");
        Set<String> names = new TreeSet<>();
        try (DirectoryStream<Path> dir = Files.newDirectoryStream(Paths.get(args[0]), "*.java")) {
            for (Path file : dir) {
                String src = Files.readString(file);
                Map<String, String> imports = new HashMap<>();
                // Maps each import's last segment to its full name, e.g. import
                // org.example.Foo$Bar gives Foo$Bar -> org.example.Foo$Bar, so a constructor call
                // written with the simple name resolves to its package.
                for (Matcher m = imp.matcher(src); m.find(); ) imports.put(m.group(1).substring(m.group(1).lastIndexOf('.') + 1), m.group(1));
                // A matched name with no matching import is kept as written, so the package split
                // below needs it to be qualified already.
                for (Matcher m = ctor.matcher(src); m.find(); ) names.add(imports.getOrDefault(m.group(1), m.group(1)));
            }
        }
        for (String name : names) {
            int dot = name.lastIndexOf('.');
            String pkg = name.substring(0, dot), simple = name.substring(dot + 1);
            // Example: org.example.Foo$Bar becomes out/org/example/Foo$Bar.java declaring class
            // Foo$Bar in package org.example.
            Path file = out.resolve(pkg.replace('.', '/')).resolve(simple + ".java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, "package " + pkg + ";\n\npublic class " + simple
                    + " extends org.jruby.internal.runtime.methods.JavaMethod {\n    public " + simple
                    + "(org.jruby.RubyModule module, org.jruby.runtime.Visibility visibility) {\n        super(module, visibility);\n    }\n}\n");
        }
        System.out.println("Generated " + names.size() + " invokers into " + out);
    }
}
