// Replacement for LitePal's model base (org.litepal is not served): only PictureInfo's superclass; nothing is saved through it.
package org.litepal.crud;

public class LitePalSupport {
}
