// Stand-in for a datatransport start-up task (not available here): kind 8 runs a WorkInitializer's start-up work.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public final class InitializerTask implements Runnable {
    public final int kind;
    public final Object target;

    public InitializerTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 8:
                ((WorkInitializer) this.target).start();
                return;
        }
    }
}
