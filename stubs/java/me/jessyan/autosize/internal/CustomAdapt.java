package me.jessyan.autosize.internal;

/** Stand-in for AndroidAutoSize's CustomAdapt: an activity's own design size (the stand-in does no scaling). */
public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
