package org.jruby.ast;

/** bare identifier that is not a local variable */
public class VCallNode extends CallNode {
    public VCallNode(int line, String name) {
        super(line, null, name, EMPTY, null);
    }
}
