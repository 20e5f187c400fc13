package org.jruby.ast;

/** call without receiver (private allowed) */
public class FCallNode extends CallNode {
    public FCallNode(int line, String name, Node[] args, Node iter) {
        super(line, null, name, args, iter);
    }
}
