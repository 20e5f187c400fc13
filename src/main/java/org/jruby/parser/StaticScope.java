package org.jruby.parser;

import java.util.Arrays;

/** The local variable names of one scope, in declaration order (parameters first). */
public class StaticScope {
    private final StaticScope enclosing;
    private final boolean block;
    private String[] variables = {};

    public StaticScope(StaticScope enclosing, boolean isBlockScope) {
        this.enclosing = enclosing;
        this.block = isBlockScope;
    }

    /** A script's top level, which a return cannot leave. */
    public boolean isScript() {
        return enclosing == null;
    }

    public String[] getVariables() {
        return variables;
    }

    public int getNumberOfVariables() {
        return variables.length;
    }

    /** Index of name in this scope alone, or -1. */
    public int exists(String name) {
        for (int i = 0; i < variables.length; i++) if (variables[i].equals(name)) return i;
        return -1;
    }

    public int addVariable(String name) {
        int i = exists(name);
        if (i >= 0) return i;
        variables = Arrays.copyOf(variables, variables.length + 1);
        variables[i = variables.length - 1] = name;
        return i;
    }

    /** (depth << 16) | index of a new local no program can name ("*n") in the nearest scope that is not a block's. */
    public int addHiddenVariable() {
        int depth = 0;
        StaticScope s = this;
        for (; s.block; s = s.enclosing) depth++;
        return depth << 16 | s.addVariable("*" + s.variables.length);
    }

    /** (depth << 16) | index of name, searching outwards through block scopes; -1 if not found. */
    public int isDefined(String name) {
        int depth = 0;
        for (StaticScope s = this; s != null; s = s.block ? s.enclosing : null, depth++) {
            int i = s.exists(name);
            if (i >= 0) return depth << 16 | i;
        }
        return -1;
    }
}
