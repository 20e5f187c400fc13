package org.jruby.compiler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The names of methods that reach into their caller's frame or scope, as the populators declare them. */
public class ASTInspector {
    public static final Set<String> FRAME_AWARE_METHODS = Collections.synchronizedSet(new HashSet<String>());
    public static final Set<String> SCOPE_AWARE_METHODS = Collections.synchronizedSet(new HashSet<String>());

    public static void addFrameAwareMethods(String... methods) {
        Collections.addAll(FRAME_AWARE_METHODS, methods);
    }

    public static void addScopeAwareMethods(String... methods) {
        Collections.addAll(SCOPE_AWARE_METHODS, methods);
    }
}
