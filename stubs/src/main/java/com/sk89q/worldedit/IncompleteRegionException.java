package com.sk89q.worldedit;

/** Stand-in of WorldEdit's IncompleteRegionException (not the real one): no selection in that world. */
public class IncompleteRegionException extends Exception {
    public IncompleteRegionException() {
        super("Make a region selection first.");
    }
}
