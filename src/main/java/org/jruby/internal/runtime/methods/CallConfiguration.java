/*
 * Call setups for Java-bound methods; isFramed tells JavaMethod.call whether to push a full Frame.
 */
package org.jruby.internal.runtime.methods;

public enum CallConfiguration {
    FrameFullScopeNone(true), FrameNoneScopeNone(false), FrameBacktraceScopeNone(true);

    private final boolean framed;

    CallConfiguration(boolean framed) {
        this.framed = framed;
    }

    public boolean isFramed() {
        return framed;
    }
}
