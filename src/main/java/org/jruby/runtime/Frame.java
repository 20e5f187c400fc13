package org.jruby.runtime;

import org.jruby.RubyModule;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * One method, class-body or block activation: self, the method name, the module the method was
 * found in (for super), the block it was given, the default visibility for def, the module def
 * defines into, and the per-method $~ and $_. A block's frame shares $~ and $_ with its home frame.
 */
public class Frame {
    private final IRubyObject self;
    private final String name;
    private final RubyModule klazz;
    private final Block block;
    private final Frame home;
    private RubyModule definee;
    private Visibility visibility = Visibility.PUBLIC;
    private IRubyObject backRef, lastLine;
    private String file;
    private int line, levels;

    public Frame(IRubyObject self, String name, RubyModule klazz, Block block, String file, int line) {
        this(self, name, klazz, block, null, file, line);
    }

    private Frame(IRubyObject self, String name, RubyModule klazz, Block block, Frame home, String file, int line) {
        this.self = self;
        this.name = name;
        this.klazz = klazz;
        this.block = block;
        this.home = home;
        this.file = file;
        this.line = line;
        this.definee = klazz;
    }

    /**
     * A frame for running a block (or eval) whose binding captured this frame: same name and block,
     * shared $~ and $_; self and definee may be replaced (instance_eval, class_exec: def is then public).
     */
    public Frame forBlock(boolean isBlock, IRubyObject self, RubyModule definee, String file, int line) {
        Frame frame = new Frame(self == null ? this.self : self, name, klazz, block, homeFrame(), file, line);
        frame.levels = isBlock ? levels + 1 : levels;
        frame.definee = definee == null ? this.definee : definee;
        frame.visibility = definee == null ? visibility : Visibility.PUBLIC;
        return frame;
    }

    private Frame homeFrame() {
        return home == null ? this : home;
    }

    public IRubyObject getSelf() {
        return self;
    }

    public String getName() {
        return name;
    }

    public RubyModule getKlazz() {
        return klazz;
    }

    public Block getBlock() {
        return block;
    }

    public RubyModule getDefinee() {
        return definee;
    }

    public void setDefinee(RubyModule definee) {
        this.definee = definee;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    public IRubyObject getBackRef() {
        return home != null ? home.getBackRef() : backRef;
    }

    public void setBackRef(IRubyObject backRef) {
        if (home != null) home.setBackRef(backRef);
        else this.backRef = backRef;
    }

    public IRubyObject getLastLine() {
        return home != null ? home.getLastLine() : lastLine;
    }

    public void setLastLine(IRubyObject lastLine) {
        if (home != null) home.setLastLine(lastLine);
        else this.lastLine = lastLine;
    }

    public String getFile() {
        return file;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    /** How many blocks deep this frame runs in its method (1.9 "block (2 levels) in foo"). */
    public int getBlockLevels() {
        return levels;
    }
}
