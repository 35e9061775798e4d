/*
 * Callbacks for the exit flow: fail on cancel, ExitSuccess once exit completes.
 */
package com.renritix.common;

public interface ExitListener {
    void fail(String msg);

    void ExitSuccess(String msg);
}
