// Replacement for the doodle library (cn.hzw.doodle is not served): what a stroke paints.
package cn.hzw.doodle;

public enum DoodlePen {
    /** paints with the doodle's colour */
    BRUSH,
    /** paints with the doodle's colour, a mosaic one from DoodlePath.getMosaicColor */
    MOSAIC,
    /** paints the picture back */
    ERASER
}
