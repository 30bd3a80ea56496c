/*
 * Abstract base whose subclasses must handle progress, readiness, active flag, reset and integer
 * state; setVisible does nothing by default.
 */
package unnamed;

public abstract class AbstractStateListener {

    public void setVisible(boolean visible) {
    }

    public abstract void setProgress(int progress);

    public abstract boolean isReady();

    public abstract void setActive(boolean active);

    public abstract void reset();

    public abstract void setState(int state);
}
