// Replacement for the doodle library (cn.hzw.doodle is not served): the form of a stroke.
package cn.hzw.doodle;

public enum DoodleShape {
    /** a line along the finger, as wide as the size */
    HAND_WRITE,
    /** a filled circle around the touch-down point, out to the finger */
    FILL_CIRCLE
}
