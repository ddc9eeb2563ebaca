// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves.
// Only the members that the app's code uses.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    /** Back press handed to the top fragment; true when it consumed it. */
    boolean onBackPressedSupport();
}
