package dortetix.clicka.es;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
