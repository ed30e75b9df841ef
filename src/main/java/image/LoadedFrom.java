/*
 * Names the three sources an image can be loaded from.
 */
package image;

public enum LoadedFrom {
    NETWORK,
    DISC_CACHE,
    MEMORY_CACHE
}
