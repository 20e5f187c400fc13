/*
 * Adds no behaviour of its own; AndNode's constructor and interpretation serve it.
 */
package org.jruby.ast;

public class OrNode extends AndNode {
    public OrNode(int line, Node first, Node second) {
        super(line, first, second);
    }
}
