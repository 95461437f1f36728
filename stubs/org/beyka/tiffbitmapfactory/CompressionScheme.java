// Replacement for TiffBitmapFactory (org.beyka.tiffbitmapfactory is native only): the constant the app names.
package org.beyka.tiffbitmapfactory;

/**
 * Only LZW is defined here, while the library's enum also has NONE, JPEG, DEFLATE and more.
 */
public enum CompressionScheme {
    LZW
}
