package velleZa.FACpack.flashingalarmclock;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
