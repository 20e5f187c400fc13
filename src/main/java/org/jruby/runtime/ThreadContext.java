package org.jruby.runtime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyModule;
import org.jruby.RubyThread;
import org.jruby.runtime.builtin.IRubyObject;

/** The state of Ruby execution on one Java thread: frames, scopes, $!, catch tags and thread events. */
public class ThreadContext {
    private final Ruby runtime;
    private RubyThread thread;
    private Frame[] frames = new Frame[64];
    private int frameIndex = -1;
    private DynamicScope[] scopes = new DynamicScope[64];
    private int scopeIndex = -1;
    private String[] javaNames = new String[64];
    private int[] javaOwners = new int[64];
    private int javaIndex = -1;
    private IRubyObject errorInfo;
    private final List<IRubyObject> catchTags = new ArrayList<IRubyObject>();
    /** How the last method_missing-bound call was made, for the error's message. */
    public CallType lastCallType = CallType.NORMAL;
    public Visibility lastVisibility = Visibility.PUBLIC;
    /** Set while a method_missing error describes its receiver (Helpers.describe). */
    public boolean describing;

    public ThreadContext(Ruby runtime) {
        this.runtime = runtime;
        errorInfo = runtime.getNil();
    }

    public Ruby getRuntime() {
        return runtime;
    }

    public RubyThread getThread() {
        return thread;
    }

    public void setThread(RubyThread thread) {
        this.thread = thread;
    }

    public void pushFrame(Frame frame) {
        if (++frameIndex == frames.length) frames = Arrays.copyOf(frames, frames.length * 2);
        frames[frameIndex] = frame;
    }

    public void popFrame() {
        frames[frameIndex--] = null;
    }

    public Frame getCurrentFrame() {
        return frames[frameIndex];
    }

    /** The frame below the current one: the caller of a framed Java method. */
    public Frame getPreviousFrame() {
        return frameIndex > 0 ? frames[frameIndex - 1] : null;
    }

    public int getFrameCount() {
        return frameIndex + 1;
    }

    /** The class a trace event names: the current method's, none at a top level or class body. */
    public RubyModule getFrameKlazz() {
        return getCurrentFrame().getName() == null ? null : getCurrentFrame().getKlazz();
    }

    public String getFile() {
        return frameIndex < 0 ? "-" : frames[frameIndex].getFile();
    }

    public int getLine() {
        return frameIndex < 0 ? 0 : frames[frameIndex].getLine();
    }

    public void setLine(int line) {
        frames[frameIndex].setLine(line);
    }

    public void pushScope(DynamicScope scope) {
        if (++scopeIndex == scopes.length) scopes = Arrays.copyOf(scopes, scopes.length * 2);
        scopes[scopeIndex] = scope;
    }

    public void popScope() {
        scopes[scopeIndex--] = null;
    }

    public DynamicScope getCurrentScope() {
        return scopes[scopeIndex];
    }

    /** Whether the scope is on this thread's stack: the method that opened it has not returned yet. */
    public boolean hasScope(DynamicScope scope) {
        for (int i = scopeIndex; i >= 0; i--) if (scopes[i] == scope) return true;
        return false;
    }

    /** $! */
    public IRubyObject getErrorInfo() {
        return errorInfo;
    }

    public IRubyObject setErrorInfo(IRubyObject errorInfo) {
        return this.errorInfo = errorInfo;
    }

    public void pushCatch(IRubyObject tag) {
        catchTags.add(tag);
    }

    public void popCatch() {
        catchTags.remove(catchTags.size() - 1);
    }

    public boolean isCatchActive(IRubyObject tag) {
        for (IRubyObject active : catchTags) if (active == tag) return true;
        return false;
    }

    /** Lets this thread take the events other threads sent it (raise, kill, critical section). */
    public void pollThreadEvents() {
        if (thread != null) thread.pollThreadEvents(this);
    }

    /** Records a call of an unframed Java method, so backtraces name it as Ruby names its built-in methods. */
    public void pushJavaCall(String name) {
        if (++javaIndex == javaNames.length) {
            javaNames = Arrays.copyOf(javaNames, javaNames.length * 2);
            javaOwners = Arrays.copyOf(javaOwners, javaOwners.length * 2);
        }
        javaNames[javaIndex] = name;
        javaOwners[javaIndex] = frameIndex;
    }

    /** The name the running unframed built-in method was called by, or null when none runs in this frame. */
    public String getCalledName() {
        return javaIndex >= 0 && javaOwners[javaIndex] == frameIndex ? javaNames[javaIndex] : null;
    }

    public void popJavaCall() {
        javaNames[javaIndex--] = null;
    }

    /**
     * The backtrace as Ruby prints it, newest first: file:line:in `method', skipping the given
     * number of newest entries. Built-in methods called from a frame show at that frame's line;
     * raise and caller, which make the backtrace, do not show. Under 1.9 the top level is <main>,
     * a required file's <top (required)>, a class body <class:Foo> and a block "block in ...".
     * Frames at line 0 (the boot frame) stand for no source position and are left out.
     */
    public RubyArray createBacktrace(int skip) {
        List<String> entries = new ArrayList<String>();
        int call = javaIndex;
        if (call >= 0 && javaOwners[call] == frameIndex && Arrays.asList("raise", "fail", "caller").contains(javaNames[call])) call--;
        for (int i = frameIndex; i >= 0; i--) {
            Frame frame = frames[i];
            for (; call >= 0 && javaOwners[call] == i; call--) {
                if (frame.getLine() != 0) entries.add(frame.getFile() + ":" + frame.getLine() + ":in `" + javaNames[call] + "'");
            }
            if (frame.getLine() == 0) continue;
            String label = label(frame);
            entries.add(frame.getFile() + ":" + frame.getLine() + (label == null ? "" : ":in `" + label + "'"));
        }
        RubyArray trace = RubyArray.newArray(runtime);
        for (int i = skip; i < entries.size(); i++) trace.append(runtime.newString(entries.get(i)));
        return trace;
    }

    private String label(Frame frame) {
        String name = frame.getName();
        if (!runtime.is1_9()) return name;
        if (name == null) {
            IRubyObject self = frame.getSelf();
            if (self instanceof org.jruby.MetaClass) {
                name = "singleton class";
            } else if (self instanceof RubyModule) {
                name = "<" + (((RubyModule) self).isClass() ? "class:" : "module:") + ((RubyModule) self).getBaseName() + ">";
            } else {
                name = runtime.getLoadService().isLoading(frame.getFile()) ? "<top (required)>" : "<main>";
            }
        }
        int levels = frame.getBlockLevels();
        return levels == 0 ? name : levels > 1 ? "block (" + levels + " levels) in " + name : "block in " + name;
    }
}
