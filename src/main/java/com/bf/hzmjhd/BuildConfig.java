package com.bf.hzmjhd;

final public class BuildConfig {
        final static public boolean DEBUG = true; 
    }
