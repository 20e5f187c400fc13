package org.jruby.ast;

import org.jruby.parser.StaticScope;

/** 1.9 ->(args) { body } */
public class LambdaNode extends IterNode {
    public LambdaNode(int line, StaticScope scope, ArgsNode args, Node body) {
        super(line, scope, args, body);
    }
}
