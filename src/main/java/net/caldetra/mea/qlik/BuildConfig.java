package net.caldetra.mea.qlik;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
