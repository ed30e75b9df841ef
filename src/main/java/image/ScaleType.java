/*
 * Names the two scale types, FIT_INSIDE and CROP.
 */
package image;

public enum ScaleType {
    FIT_INSIDE,
    CROP
}
