package unnamed;

/** The names React knows native views by: a module's views are registered under its adapter's. */
public final class ViewNames {
    private ViewNames() {
    }

    public static String resolve(String moduleName) {
        return "ViewManagerAdapter_" + moduleName;
    }
}
