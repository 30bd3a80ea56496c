/*
 * Abstract subclass of Adapter that declares no members of its own.
 */
package unnamed;

public abstract class BaseAdapter extends Adapter {
}
